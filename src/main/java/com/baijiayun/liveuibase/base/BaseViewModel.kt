/*
 * Base of the screen view models: a toast LiveData that the activity observes, a bag of
 * disposables, and subscribe, which LiveRoomBaseActivity calls once after creating the model.
 */
package com.baijiayun.liveuibase.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {
    // A string resource id that the screen shows as a toast.
    val showToastMessage = MutableLiveData<Int>()
    val compositeDisposable = CompositeDisposable()

    abstract fun subscribe()
}
