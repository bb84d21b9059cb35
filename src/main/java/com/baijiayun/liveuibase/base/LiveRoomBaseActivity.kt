/*
 * Builds the room user and settings from Intent extras, opens a LiveRoom, and creates
 * RouterViewModel and PPTViewModel through a factory that gives them the room and each other.
 * Router LiveData actions become Recorder attach and detach calls. Red-packet frames open or
 * replace a single RedPacketView and its presenter in the layer that a subclass supplies.
 * redPacketModel remembers the last published packet so it can be republished, and onDestroy
 * closes the round, drops the subscriptions and leaves the room, in that order.
 */
package com.baijiayun.liveuibase.base

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPRedPacketModel
import com.baijiayun.livecore.models.LPRoomInfo
import com.baijiayun.livecore.models.LPUserModel
import com.baijiayun.liveuibase.ppt.PPTViewModel
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketPresenter
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketView
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * A room screen: enters the room that the launching Intent names, runs its view models, drives
 * the recorder and opens the red-packet round in the toolbox layer.
 */
abstract class LiveRoomBaseActivity : AppCompatActivity(), RouterListener {
    private lateinit var room: LiveRoom
    lateinit var routerViewModel: RouterViewModel
    lateinit var pptViewModel: PPTViewModel
    var redPacketPresenter: RedPacketPresenter? = null
    private var redPacketView: RedPacketView? = null
    private var redPacketModel: LPRedPacketModel? = null
    /**
     * Holds the red-packet subscriptions so that onDestroy can stop them together.
     */
    private val disposables = CompositeDisposable()

    protected abstract fun isLiveEE(): Boolean

    protected abstract fun getToolboxLayer(): ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val roomInfo = LPRoomInfo()
        // A missing extra falls back to the default name, but an unknown name such as "multi"
        // makes valueOf throw IllegalArgumentException.
        roomInfo.roomType = LPConstants.LPRoomType.valueOf(intent.getStringExtra(EXTRA_ROOM_TYPE) ?: "Multi")
        roomInfo.mediaType = LPConstants.LPMediaType.valueOf(intent.getStringExtra(EXTRA_MEDIA_TYPE) ?: "Video")
        roomInfo.hideXunlong = intent.getBooleanExtra(EXTRA_HIDE_XUNLONG, false)
        // A missing group id gives 0, the main room, so isTeacherOrAssistant holds for any
        // non-student.
        val user = LPUserModel(intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_USER_NAME),
                LPConstants.LPUserType.valueOf(intent.getStringExtra(EXTRA_USER_TYPE) ?: "Student"),
                intent.getIntExtra(EXTRA_GROUP_ID, 0), intent.getBooleanExtra(EXTRA_AUDITION, false))
        // Constructing the room opens its socket at once.
        room = LiveRoom(this, intent.getStringExtra(EXTRA_ROOM_URL), intent.getStringExtra(EXTRA_CLOUD_URL), user,
                roomInfo, intent.getBooleanExtra(EXTRA_AUTO_CAMERA, false))

        val provider = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (if (modelClass == RouterViewModel::class.java) RouterViewModel(room, isLiveEE()) else PPTViewModel(routerViewModel)) as T
        })
        routerViewModel = provider[RouterViewModel::class.java]
        pptViewModel = provider[PPTViewModel::class.java]
        pptViewModel.subscribe()
        pptViewModel.showToastMessage.observe(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        // The four actions change audio only, video only, both streams to one value, or both
        // streams to separate values from a pair.
        routerViewModel.actionAttachLocalAudio.observe(this) { attach(null, it) }
        routerViewModel.actionAttachLocalVideo.observe(this) { attach(it, null) }
        routerViewModel.actionAttachLocalAVideo.observe(this) { attach(it, it) }
        routerViewModel.actionAttachLocalVideoAndAudio.observe(this) { attach(it.first, it.second) }

        // Moved to the main thread because the handler changes views; switchRedPacketUI closes any
        // open round before opening the new one.
        disposables.add(room.observableOfRedPacket.observeOn(AndroidSchedulers.mainThread())
                .subscribe { switchRedPacketUI(true, it) })
        // A round that ends while no round is open here, as for a user who came in during the
        // rain, opens at its result.
        disposables.add(room.observableOfRedPacketFinish.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A round already open on this screen finishes inside its own presenter, so a
                    // round opens here only when none is open.
                    if (redPacketPresenter == null) {
                        // "Send again" republishes only a packet that this screen saw published.
                        if (redPacketModel?.id != it) redPacketModel = null
                        val model = LPRedPacketModel()
                        model.id = it
                        openRedPacket(model).startRedPacketFinished(it)
                    }
                })
    }

    // null leaves that stream as it is.
    private fun attach(video: Boolean?, audio: Boolean?) {
        val recorder = room.recorder
        // Attaching also turns publishing on in the recorder, and detaching leaves it on.
        if (video == true) recorder.attachVideo() else if (video == false) recorder.detachVideo()
        if (audio == true) recorder.attachAudio() else if (audio == false) recorder.detachAudio()
    }

    override fun getLiveRoom() = room

    override fun onRepublishRedPacket() {
        // Nothing is sent when no packet is remembered.
        redPacketModel?.let { room.requestPublishRedPacket(it) }
    }

    override fun switchRedPacketUI(show: Boolean, redPacketModel: LPRedPacketModel?) {
        // The old round is torn down before any new one opens, so the layer never holds two
        // red-packet views.
        redPacketPresenter?.destroy()
        redPacketView?.let { getToolboxLayer().removeView(it) }
        redPacketPresenter = null
        redPacketView = null
        if (show && redPacketModel != null) {
            // Closing with show false keeps the remembered packet, so it can still be republished.
            this.redPacketModel = redPacketModel
            openRedPacket(redPacketModel).startRedPacket()
        }
    }

    private fun openRedPacket(model: LPRedPacketModel): RedPacketPresenter {
        val view = RedPacketView(this)
        val presenter = RedPacketPresenter(view, model)
        // The view and the presenter are linked both ways, and the presenter reports back through
        // this activity as its router.
        view.setPresenter(presenter)
        presenter.setRouter(this)
        getToolboxLayer().addView(view)
        redPacketView = view
        // Recorded so that the next switchRedPacketUI removes exactly this view and presenter.
        redPacketPresenter = presenter
        return presenter
    }

    override fun onDestroy() {
        switchRedPacketUI(false, null)
        // Disposing before quitRoom means frames that still arrive are no longer delivered to this
        // screen.
        disposables.dispose()
        room.quitRoom()
        super.onDestroy()
    }

    companion object {
        /**
         * Keys of the launching Intent's extras, which onCreate reads.
         */
        const val EXTRA_ROOM_URL = "room_url"
        const val EXTRA_CLOUD_URL = "cloud_url"
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_USER_NAME = "user_name"
        const val EXTRA_USER_TYPE = "user_type"
        const val EXTRA_GROUP_ID = "group_id"
        const val EXTRA_AUDITION = "audition"
        const val EXTRA_ROOM_TYPE = "room_type"
        const val EXTRA_MEDIA_TYPE = "media_type"
        const val EXTRA_AUTO_CAMERA = "auto_camera"
        const val EXTRA_HIDE_XUNLONG = "hide_xunlong"
    }
}
