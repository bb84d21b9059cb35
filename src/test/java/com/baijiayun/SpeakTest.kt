/*
 * Drives a student's LiveShowActivity through TestRoom. The test calls view-model methods for the
 * student's own actions, and the teacher socket sends lenient-JSON frames for the other side. The
 * tests check LiveData values, the recorder's attach state, toasts and the frames the screen sent.
 * room.send returns only after every entered screen has handled the frame, so assertions can
 * follow it at once. Countdowns run on TestRoom's virtual clock and move only through advance.
 */
package com.baijiayun

import com.baijiayun.liveshow.ui.LiveShowActivity
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity.Companion.EXTRA_AUTO_CAMERA
import com.baijiayun.liveuiee.LiveRoomActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Raise hand, the teacher's answers, invites, media control and the server's controls (J4–J8). */
@RunWith(RobolectricTestRunner::class)
class SpeakTest {
    private val room = TestRoom()

    @After
    fun close() = room.close()

    /**
     * Enters as s1 with the Student type. Extras pass through as name/value pairs, e.g.
     * student(EXTRA_AUTO_CAMERA, true) puts a Boolean extra.
     */
    private fun student(vararg extras: Any) = room.enter(LiveShowActivity::class.java, "s1", "Student", *extras)

    /**
     * advance(0) runs pending main-thread work and Rx actions already due without moving the
     * clock. The expected text is resolved through the application, so it matches the locale of
     * the run. Only the latest toast is compared, so an earlier one that was replaced goes unseen.
     */
    private fun toast(id: Int) = room.advance(0).let { assertEquals(RuntimeEnvironment.getApplication().getString(id), ShadowToast.getTextOfLatestToast()) }

    @Test
    fun raiseHandCountsDownAndTimesOut() {
        val screen = student()
        // In these tests, status 1 follows an apply, 2 follows an agreed apply, invite or media
        // control, and 0 follows a cancel, refusal or timeout.
        screen.pptViewModel.speakApply()
        assertEquals(1, screen.routerViewModel.speakApplyStatus.value)
        toast(R.string.live_waiting_speak_apply_agree)
        // The screen's own apply frame names the applying user under user.user_id.
        assertEquals("s1", room.receivedFrame("speak_apply").getAsJsonObject("user").get("user_id").asString)
        room.advance(1000)
        // One virtual second into a 30-second window, the pair reads (29, 30).
        assertEquals(Pair(29, 30), screen.pptViewModel.showSpeakApplyCountDown.value)
        // 1000 + 29000 ms reaches the full 30 s, so the apply times out and the screen itself
        // sends speak_apply_res.
        room.advance(29000)
        assertEquals(0, screen.routerViewModel.speakApplyStatus.value)
        toast(R.string.live_media_speak_apply_timeout)
        assertEquals("s1", room.receivedFrame("speak_apply_res").get("sender_id").asString)
    }

    @Test
    fun raiseHandCancelsStopsSpeakingAndMayBeForbidden() {
        val screen = student()
        val status = screen.routerViewModel.speakApplyStatus
        screen.pptViewModel.speakApply()
        // A second apply while waiting cancels the first instead of sending another.
        screen.pptViewModel.speakApply()
        assertEquals(0, status.value)
        assertEquals(Unit, screen.pptViewModel.showSpeakApplyCanceled.value)
        // Setting status 2 and attaching audio by hand makes a speaking student without any server
        // frame. speakApply must then stop publishing as well as reset the status.
        status.value = 2
        screen.liveRoom.recorder.attachAudio()
        screen.pptViewModel.speakApply()
        assertEquals(0, status.value)
        assertFalse(screen.liveRoom.recorder.isPublishing)
        room.send("{message_type:'forbid_raise_hand',status:true}")
        toast(R.string.bjy_base_raise_hand_forbidden)
        // While raising hands is forbidden, an apply is refused on the spot with a different
        // toast, and the status stays 0.
        screen.pptViewModel.speakApply()
        toast(R.string.live_forbid_raise_hand)
        assertEquals(0, status.value)
        room.send("{message_type:'forbid_raise_hand',status:false}")
        toast(R.string.bjy_base_raise_hand_allowed)
    }

    @Test
    fun teacherAgreesOrRefusesAndTheHandsUpListFollows() {
        val screen = student()
        // Another student's apply lands in this screen's hands-up list.
        room.send("{message_type:'speak_apply',user:{user_id:'s2'}}")
        assertEquals(listOf("s2"), screen.pptViewModel.handsUpList.value!!.map { it.userId })
        // The room echoes the teacher's frames, so received already holds the speak_apply for s2.
        // Without this clear, receivedFrame would return that frame at once instead of waiting for
        // the screen's own.
        room.received.clear()
        screen.pptViewModel.speakApply()
        // Waiting for the screen's apply makes the teacher's answer arrive after it.
        room.receivedFrame("speak_apply")
        room.send("{message_type:'speak_apply_res',user:{user_id:'s1'},apply_agreed:true,sender_id:'t1'}")
        // An answer for s1 leaves s2's entry in place.
        assertEquals(listOf("s2"), screen.pptViewModel.handsUpList.value!!.map { it.userId })
        assertEquals(2, screen.routerViewModel.speakApplyStatus.value)
        assertEquals(true, screen.pptViewModel.enableSpeakerMode.value)
        assertTrue(screen.liveRoom.recorder.isAudioAttached)
        // Without auto camera, an agreed apply attaches audio only.
        assertFalse(screen.liveRoom.recorder.isVideoAttached)
        // 30 s is past the timeout window, yet the agreed status stays 2, so no countdown is left
        // running.
        room.advance(30000)
        assertEquals(2, screen.routerViewModel.speakApplyStatus.value)

        room.send("{message_type:'speak_apply_res',user:{user_id:'s2'},apply_agreed:false,sender_id:'t1'}")
        assertEquals(listOf<String>(), screen.pptViewModel.handsUpList.value!!.map { it.userId })
        // Posing as waiting by hand avoids sending another apply frame. The refusal must still
        // reset the status and raise the disagreed event.
        screen.routerViewModel.speakApplyStatus.value = 1
        room.send("{message_type:'speak_apply_res',user:{user_id:'s1'},apply_agreed:false,sender_id:'t1'}")
        assertEquals(0, screen.routerViewModel.speakApplyStatus.value)
        assertEquals(Unit, screen.pptViewModel.showSpeakApplyDisagreed.value)
    }

    @Test
    fun agreedApplyWithAutoCameraAttachesBothStreams() {
        val screen = student(EXTRA_AUTO_CAMERA, true)
        screen.pptViewModel.speakApply()
        room.receivedFrame("speak_apply")
        room.send("{message_type:'speak_apply_res',user:{user_id:'s1'},apply_agreed:true,sender_id:'t1'}")
        // With EXTRA_AUTO_CAMERA true, the same agreed answer also attaches video.
        assertEquals(true, screen.routerViewModel.actionAttachLocalAVideo.value)
        assertTrue(screen.liveRoom.recorder.isVideoAttached && screen.liveRoom.recorder.isAudioAttached)
    }

    @Test
    fun speakInviteToThisUserOpensTheDialogAndTheAnswerIsSent() {
        val screen = student()
        room.send("{message_type:'speak_invite',to:'s2',invite:1}")
        // An invite addressed to another user leaves this screen's dialog unset.
        assertNull(screen.pptViewModel.showSpeakInviteDlg.value)
        room.send("{message_type:'speak_invite',to:'s1',invite:1}")
        assertEquals(1, screen.pptViewModel.showSpeakInviteDlg.value)
        // Accepting both answers the server with invite 1 and starts speaking with audio.
        screen.pptViewModel.onSpeakInvite(1)
        assertEquals(1, room.receivedFrame("speak_invite_res").get("invite").asInt)
        assertEquals(2, screen.routerViewModel.speakApplyStatus.value)
        assertTrue(screen.liveRoom.recorder.isAudioAttached)
        // Cleared so that the wait below cannot be met by the earlier reply that carried invite 1.
        room.received.clear()
        screen.pptViewModel.onSpeakInvite(0)
        assertEquals(0, room.receivedFrame("speak_invite_res").get("invite").asInt)
    }

    @Test
    fun teacherMediaControlMakesAStudentSpeakAndStopsIt() {
        val screen = student()
        val recorder = screen.liveRoom.recorder
        room.send("{message_type:'media_control',to:'s1',user:{user_id:'s1'},apply_agreed:true,audio_on:true,sender_id:'t1'}")
        assertEquals(2, screen.routerViewModel.speakApplyStatus.value)
        assertEquals(R.string.live_force_speak_tip_audio, screen.pptViewModel.showForceSpeakDlg.value)
        assertTrue(recorder.isAudioAttached)
        // A frame with only video_on leaves audio detached, so each control frame sets the whole
        // media state, not just the flags it names.
        room.send("{message_type:'media_control',to:'s1',user:{user_id:'s1'},apply_agreed:true,video_on:true,sender_id:'t1'}")
        assertTrue(recorder.isVideoAttached)
        assertFalse(recorder.isAudioAttached)
        room.send("{message_type:'media_control',to:'s1',user:{user_id:'s1'},apply_agreed:false,sender_id:'t1'}")
        assertEquals(0, screen.routerViewModel.speakApplyStatus.value)
        assertEquals(false, screen.pptViewModel.enableSpeakerMode.value)
        // In a normal class the closed-by-teacher event carries false; the SmallGroup case below
        // expects true.
        assertEquals(false, screen.pptViewModel.showSpeakClosedByTeacher.value)
        assertFalse(recorder.isPublishing)
    }

    @Test
    fun mediaControlRulesForAutoCameraSmallGroupAssistantAndTheEeScreen() {
        val camera = student(EXTRA_AUTO_CAMERA, true)
        room.send("{message_type:'media_control',to:'s1',user:{user_id:'s1'},apply_agreed:true,video_on:true,sender_id:'t1'}")
        assertEquals(R.string.live_force_speak_tip_video, camera.pptViewModel.showForceSpeakDlg.value)
        assertTrue(camera.liveRoom.recorder.isVideoAttached)

        // room_type goes in as a String extra. A SmallGroup student is already at status 2 on
        // entry, before any frame.
        val group = room.enter(LiveShowActivity::class.java, "s2", "Student", "room_type", "SmallGroup")
        assertEquals(2, group.routerViewModel.speakApplyStatus.value)
        room.send("{message_type:'media_control',to:'s2',user:{user_id:'s2'},apply_agreed:false,sender_id:'t1'}")
        assertEquals(0, group.routerViewModel.speakApplyStatus.value)
        assertEquals(true, group.pptViewModel.showSpeakClosedByTeacher.value)

        // An Assistant's media is switched on and off by the teacher, but its apply status never
        // leaves 0.
        val assistant = room.enter(LiveShowActivity::class.java, "a1", "Assistant")
        room.send("{message_type:'media_control',to:'a1',user:{user_id:'a1'},apply_agreed:true,audio_on:true,video_on:true,sender_id:'t1'}")
        assertTrue(assistant.liveRoom.recorder.isAudioAttached && assistant.liveRoom.recorder.isVideoAttached)
        assertEquals(0, assistant.routerViewModel.speakApplyStatus.value)
        room.send("{message_type:'media_control',to:'a1',user:{user_id:'a1'},apply_agreed:false,sender_id:'t1'}")
        assertFalse(assistant.liveRoom.recorder.isPublishing)

        // Earlier screens stay entered, so from here each room.send waits for four sync frames.
        val ee = room.enter(LiveRoomActivity::class.java, "s3", "Student")
        room.send("{message_type:'media_control',to:'s3',user:{user_id:'s3'},apply_agreed:true,audio_on:true,sender_id:'t1'}")
        assertEquals(0, ee.routerViewModel.speakApplyStatus.value)
        // LiveRoomActivity ignores the same control frame that LiveShowActivity obeys.
        assertNull(ee.pptViewModel.showForceSpeakDlg.value)
    }

    @Test
    fun serverSideControls() {
        val screen = student()
        val status = screen.routerViewModel.speakApplyStatus
        val recorder = screen.liveRoom.recorder
        // Status 2 is set by hand so the server's deny has something to reset.
        status.value = 2
        room.send("{message_type:'media_deny',to:'s1'}")
        assertEquals(Unit, screen.pptViewModel.showForceSpeakDenyByServer.value)
        assertEquals(0, status.value)

        screen.pptViewModel.speakApply()
        room.receivedFrame("speak_apply")
        room.send("{message_type:'speak_apply_deny'}")
        assertEquals(0, status.value)
        assertEquals(Unit, screen.pptViewModel.showSpeakClosedByServer.value)
        // The server's deny also empties the local apply queue.
        assertEquals(listOf<Any>(), screen.liveRoom.speakQueueVM.applyList)

        room.send("{message_type:'active_user_add',user:{user_id:'s2'}}")
        assertEquals(0, status.value)
        // Only an active_user_add naming this user starts speaking, and it leaves local video off.
        room.send("{message_type:'active_user_add',user:{user_id:'s1'}}")
        assertEquals(2, status.value)
        assertTrue(screen.routerViewModel.isActiveUserAdd)
        assertEquals(false, screen.routerViewModel.actionAttachLocalVideo.value)
        room.send("{message_type:'active_user_remove',user:{user_id:'s1'}}")
        assertEquals(0, status.value)
        room.send("{message_type:'active_user_add_deny',user:{user_id:'s1'}}")
        toast(R.string.bjy_base_seat_full_tip)

        room.send("{message_type:'mic_apply_res',to:'s1',status:true}")
        toast(R.string.bjy_base_request_open_mic_agree)
        assertTrue(recorder.isAudioAttached)
        // forbid_all_audio detaches audio the teacher had opened a moment before.
        room.send("{message_type:'forbid_all_audio',status:true}")
        assertFalse(recorder.isAudioAttached)
        room.send("{message_type:'mic_apply_res',to:'s1',status:false}")
        toast(R.string.bjy_base_request_open_mic_deny)
    }
}
