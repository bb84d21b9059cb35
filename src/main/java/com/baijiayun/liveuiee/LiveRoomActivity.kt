/*
 * The room screen that inflates its own binding after the base onCreate, reports itself as EE, and
 * gives the base its toolbox layer as the container tool views go into.
 */
package com.baijiayun.liveuiee

import android.os.Bundle
import android.view.ViewGroup
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuiee.databinding.BjyEeActivityLiveRoomBinding

class LiveRoomActivity : LiveRoomBaseActivity() {
    lateinit var binding: BjyEeActivityLiveRoomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so getToolboxLayer must not be called before this line has run.
        binding = BjyEeActivityLiveRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun isLiveEE() = true

    override fun getToolboxLayer(): ViewGroup = binding.liveToolboxLayer
}
