/*
 * One view model per room screen, carrying the room and LiveData that screen parts set and observe
 * instead of calling each other. The boolean flags are plain fields that notify nobody. The
 * follow-read checks compare the current user's id with the posted lists at the moment they are
 * called.
 */
package com.baijiayun.liveuibase.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPFollowReadingInviteModel
import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData

/**
 * What the parts of a room screen share: the room, the speak state and the actions they ask of
 * the screen.
 */
class RouterViewModel(val liveRoom: LiveRoom, private val liveEE: Boolean) : ViewModel() {
    val handsupList = MutableLiveData<List<LPUserModel>>()
    /**
     * canStudentDraw treats 2 as speaking. The tests also see 0 after class end and 1 while an
     * apply is pending.
     */
    val speakApplyStatus = MutableLiveData<Int>()
    var isGetDrawingAuth = false
    var isActiveUserAdd = false
    val actionAttachLocalAudio = MutableLiveData<Boolean>()
    val actionAttachLocalVideo = MutableLiveData<Boolean>()
    val actionAttachLocalAVideo = MutableLiveData<Boolean>()
    // (video, audio)
    val actionAttachLocalVideoAndAudio = MutableLiveData<Pair<Boolean, Boolean>>()
    val actionNavigateToPPTDrawing = MutableLiveData<ShapeChangeData>()
    val actionExitFullScreen = MutableLiveData<Unit>()
    // The user ids of the follow-read that publishes, and of the one read locally.
    val notifyFollowReadStart = MutableLiveData<MutableList<String>>()
    val notifyFollowReadLocalStart = MutableLiveData<MutableList<String>>()
    val notifyFollowReadInvite = MutableLiveData<LPFollowReadingInviteModel>()
    val notifyFollowReadInviteCancel = MutableLiveData<Boolean>()

    fun isLiveEE() = liveEE

    fun exitFullScreen() {
        // Unit carries no data, but each set still notifies observers, so this acts as an event.
        actionExitFullScreen.value = Unit
    }

    /**
     * Before any list is posted the value is null, and null == true gives false.
     */
    fun isFollowReading() = notifyFollowReadStart.value?.contains(liveRoom.currentUser.userId) == true

    fun isLocalRead() = notifyFollowReadLocalStart.value?.contains(liveRoom.currentUser.userId) == true

    /**
     * True while either list holds any user, not only the current one.
     */
    fun isInFollowReading() = !notifyFollowReadStart.value.isNullOrEmpty() || !notifyFollowReadLocalStart.value.isNullOrEmpty()

    // Students draw with the teacher's drawing auth or while they speak.
    fun canStudentDraw() = liveRoom.isTeacherOrAssistant || liveRoom.isGroupTeacherOrAssistant
            || isGetDrawingAuth || speakApplyStatus.value == 2
}
