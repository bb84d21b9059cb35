/*
 * Show-room screen built on LiveRoomBaseActivity. It inflates its layout, offers the start-class
 * button, and supplies its toolbox window layer as the place where the red-packet view is added.
 */
package com.baijiayun.liveshow.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.baijiayun.liveshow.ui.databinding.BjyShowActivityLiveShowBinding
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity

class LiveShowActivity : LiveRoomBaseActivity() {
    lateinit var binding: BjyShowActivityLiveShowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BjyShowActivityLiveShowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // super.onCreate has already created pptViewModel, so it can be asked here.
        binding.btnStartClass.visibility = if (pptViewModel.canStartClass()) View.VISIBLE else View.GONE
        binding.btnStartClass.setOnClickListener {
            pptViewModel.startClass()
            // Hidden after one click, so this button cannot send the start request again.
            it.visibility = View.GONE
        }
    }

    override fun isLiveEE() = false

    override fun getToolboxLayer(): ViewGroup = binding.liveShowToolboxWindowLayer
}
