/*
 * Enters several users into one shared TestRoom through LiveShowActivity, sends room frames with
 * room.send, and checks that view models, toasts and recorders respond. Each test picks roles and
 * intent extras per user. It reads frames the screens sent through room.receivedFrame and steps
 * the clock with room.advance before reading results that show later.
 */
package com.baijiayun

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveshow.ui.LiveShowActivity
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity.Companion.EXTRA_AUDITION
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity.Companion.EXTRA_GROUP_ID
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity.Companion.EXTRA_MEDIA_TYPE
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity.Companion.EXTRA_ROOM_TYPE
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData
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

/** Class start and end, drawing, follow-read, own mic and camera, menus and speaker mode (J9–J13). */
@RunWith(RobolectricTestRunner::class)
class ClassTest {
    /**
     * JUnit creates one instance per test, so each test gets its own room and shares nothing.
     */
    private val room = TestRoom()

    @After
    fun close() = room.close()

    /**
     * Extras follow the role as key-value pairs, e.g. EXTRA_MEDIA_TYPE, "Audio".
     */
    private fun enter(userId: String, type: String, vararg extras: Any) = room.enter(LiveShowActivity::class.java, userId, type, *extras)

    /**
     * advance(0) runs pending posts first, then only the latest toast is compared with the string
     * resource.
     */
    private fun toast(id: Int) = room.advance(0).let { assertEquals(RuntimeEnvironment.getApplication().getString(id), ShadowToast.getTextOfLatestToast()) }

    /**
     * The source and shape are fixed, so each changeDrawing outcome depends only on the edit mode.
     */
    private fun shape(mode: LPConstants.PPTEditMode) = ShapeChangeData(BaseUIConstant.SelectSrc.Brush, mode, LPConstants.ShapeType.Doodle)

    @Test
    fun teacherStartsTheClassAndItEnds() {
        val teacher = enter("t1", "Teacher")
        val student = enter("s1", "Student")
        assertTrue(teacher.pptViewModel.canStartClass())
        assertFalse(student.pptViewModel.canStartClass())
        teacher.binding.btnStartClass.performClick()
        room.receivedFrame("class_start")
        room.send("{message_type:'noop'}")
        assertTrue(student.liveRoom.isClassStarted)
        assertFalse(teacher.pptViewModel.canStartClass())
        assertEquals(true, teacher.pptViewModel.enableSpeakerMode.value)

        // A pending apply is withdrawn by class_end: status back to 0, a cancel notice posted, and
        // the class no longer started.
        student.pptViewModel.speakApply()
        room.send("{message_type:'class_end'}")
        assertEquals(0, student.routerViewModel.speakApplyStatus.value)
        assertEquals(Unit, student.pptViewModel.showSpeakApplyCanceled.value)
        assertFalse(student.liveRoom.isClassStarted)
    }

    @Test
    fun classEndAndBroadcastStopSpeakersAndAssistants() {
        val student = enter("s1", "Student")
        val assistant = enter("a1", "Assistant")
        // The student is marked speaking (2) and both users publish. After class_end the status
        // must be 0 and both recorders stopped, the assistant's included.
        student.routerViewModel.speakApplyStatus.value = 2
        student.liveRoom.recorder.attachAudio()
        assistant.liveRoom.recorder.attachVideo()
        room.send("{message_type:'class_end'}")
        assertEquals(0, student.routerViewModel.speakApplyStatus.value)
        assertFalse(student.liveRoom.recorder.isPublishing)
        assertFalse(assistant.liveRoom.recorder.isPublishing)

        student.pptViewModel.speakApply()
        // With broadcast_begin status false the apply stays pending at 1; status true resets it to
        // 0.
        room.send("{message_type:'broadcast_begin',status:false}")
        assertEquals(1, student.routerViewModel.speakApplyStatus.value)
        room.send("{message_type:'broadcast_begin',status:true}")
        assertEquals(0, student.routerViewModel.speakApplyStatus.value)
    }

    @Test
    fun drawingNeedsAuthAndAStartedClass() {
        val student = enter("s1", "Student")
        val drawing = student.routerViewModel.actionNavigateToPPTDrawing
        student.pptViewModel.changeDrawing(shape(LPConstants.PPTEditMode.ShapeMode))
        toast(R.string.live_cant_draw)
        room.send("{message_type:'student_drawing_auth',to:'s1',status:true}")
        // The draw button is read only after 200 ms.
        room.advance(200)
        assertEquals(true, student.pptViewModel.showPPTDrawBtn.value)
        student.pptViewModel.changeDrawing(shape(LPConstants.PPTEditMode.ShapeMode))
        toast(R.string.live_cant_draw_class_not_start)
        student.pptViewModel.changeDrawing(shape(LPConstants.PPTEditMode.Normal))
        assertEquals(LPConstants.PPTEditMode.Normal, drawing.value!!.pptEditMode)
        room.send("{message_type:'class_start'}")
        student.pptViewModel.changeDrawing(shape(LPConstants.PPTEditMode.ShapeMode))
        assertEquals(LPConstants.PPTEditMode.ShapeMode, drawing.value!!.pptEditMode)
        room.send("{message_type:'student_drawing_auth',to:'s1',status:false}")
        room.advance(200)
        assertEquals(false, student.pptViewModel.showPPTDrawBtn.value)
        assertEquals(LPConstants.PPTEditMode.Normal, drawing.value!!.pptEditMode)
        assertFalse(student.routerViewModel.isGetDrawingAuth)
    }

    @Test
    fun adminAuthWithoutPainterStopsTheAssistantDrawing() {
        val assistant = enter("a1", "Assistant")
        room.send("{message_type:'admin_auth',to:'a1',painter:false}")
        assertFalse(assistant.pptViewModel.showAssistantMenu.value!!.painter)
        assertEquals(LPConstants.PPTEditMode.Normal, assistant.routerViewModel.actionNavigateToPPTDrawing.value!!.pptEditMode)
        assistant.pptViewModel.changeDrawing(shape(LPConstants.PPTEditMode.ShapeMode))
        toast(R.string.live_room_paint_permission_forbid)
        room.send("{message_type:'admin_auth',to:'a1',painter:true}")
        assistant.pptViewModel.changeDrawing(shape(LPConstants.PPTEditMode.ShapeMode))
        assertEquals(LPConstants.PPTEditMode.ShapeMode, assistant.routerViewModel.actionNavigateToPPTDrawing.value!!.pptEditMode)
    }

    @Test
    fun followRead() {
        val student = enter("s1", "Student")
        val router = student.routerViewModel
        // The invite's id and countdown arrive parsed into notifyFollowReadInvite.
        room.send("{message_type:'follow_read_invite',to:'s1',invite_id:'f1',countdown_seconds:10,end_time:99}")
        assertEquals("f1", router.notifyFollowReadInvite.value!!.invite_id)
        assertEquals(10, router.notifyFollowReadInvite.value!!.countdown_seconds)
        room.send("{message_type:'follow_read_student_confirm',to:'s1'}")
        toast(R.string.bjy_base_follow_read_wait_agree)
        // A start listing the student sets status 2 and attaches audio, and the end resets to 0
        // and stops publishing.
        room.send("{message_type:'follow_read_start',users:['s1']}")
        toast(R.string.bjy_base_follow_read_mode_start)
        assertEquals(2, router.speakApplyStatus.value)
        assertTrue(student.liveRoom.recorder.isAudioAttached)
        room.send("{message_type:'follow_read_end'}")
        toast(R.string.bjy_base_follow_read_mode_end)
        assertEquals(0, router.speakApplyStatus.value)
        assertFalse(student.liveRoom.recorder.isPublishing)

        // A student already speaking on video is switched to audio only; the (video, audio) pair
        // reads (false, true).
        router.speakApplyStatus.value = 2
        student.liveRoom.recorder.attachVideo()
        room.send("{message_type:'follow_read_start',users:['s1']}")
        assertEquals(Pair(false, true), router.actionAttachLocalVideoAndAudio.value)
        assertTrue(student.liveRoom.recorder.isAudioAttached && !student.liveRoom.recorder.isVideoAttached)
        // A local start for the same user ends speaking and publishing.
        room.send("{message_type:'follow_read_local_start',users:['s1']}")
        assertEquals(0, router.speakApplyStatus.value)
        assertFalse(student.liveRoom.recorder.isPublishing)
        // A cancel sets the cancel notice to true and shows its toast.
        room.send("{message_type:'follow_read_cancel',to:'s1'}")
        assertEquals(true, router.notifyFollowReadInviteCancel.value)
        toast(R.string.bjy_base_follow_read_canceled)
    }

    @Test
    fun ownMicAndCamera() {
        val student = enter("s1", "Student")
        val recorder = student.liveRoom.recorder
        student.pptViewModel.changeAudio()
        room.advance(0)
        assertTrue(recorder.isAudioAttached && recorder.isPublishing)
        assertEquals(true, student.pptViewModel.showAudioStatus.value)
        student.pptViewModel.changeVideo()
        room.advance(0)
        assertTrue(recorder.isVideoAttached)
        assertEquals(true, student.pptViewModel.showVideoStatus.value)
        student.pptViewModel.changeAudio()
        assertTrue(!recorder.isAudioAttached && recorder.isPublishing)
        student.pptViewModel.changeVideo()
        assertTrue(!recorder.isVideoAttached && !recorder.isPublishing)

        // In an Audio media room, changeVideo toasts the audio-room error and attaches no video.
        val audioOnly = enter("s2", "Student", EXTRA_MEDIA_TYPE, "Audio")
        audioOnly.pptViewModel.changeVideo()
        toast(R.string.live_audio_room_error)
        assertFalse(audioOnly.liveRoom.recorder.isVideoAttached)
    }

    @Test
    fun menusAuditionH5AuthAndSpeakerModeFollowRoleAndRoomType() {
        val teacher = enter("t1", "Teacher")
        val groupTeacher = enter("t2", "Teacher", EXTRA_GROUP_ID, 3)
        val student = enter("s1", "Student", EXTRA_AUDITION, true)
        val groupStudent = enter("s2", "Student", EXTRA_ROOM_TYPE, "SmallGroup")
        assertEquals(true, teacher.pptViewModel.showTeacherMenu.value)
        assertEquals(false, groupTeacher.pptViewModel.showTeacherMenu.value)
        assertEquals(Unit, student.pptViewModel.showStudentMenu.value)
        assertNull(teacher.pptViewModel.showStudentMenu.value)
        assertEquals(Unit, student.pptViewModel.setAudition.value)
        assertNull(groupStudent.pptViewModel.setAudition.value)
        assertEquals(2, groupStudent.routerViewModel.speakApplyStatus.value)
        assertEquals(false, groupStudent.pptViewModel.showAutoSpeak.value)
        // An h5_ppt_auth frame with status true turns the student's H5 PPT auth on.
        room.send("{message_type:'h5_ppt_auth',status:true}")
        assertEquals(true, student.pptViewModel.showH5PPTAuth.value)

        // After class start, speaker mode is on for both teachers and the SmallGroup student, and
        // off for the audition student.
        room.send("{message_type:'class_start'}")
        assertEquals(true, teacher.pptViewModel.enableSpeakerMode.value)
        assertEquals(true, groupTeacher.pptViewModel.enableSpeakerMode.value)
        assertEquals(true, groupStudent.pptViewModel.enableSpeakerMode.value)
        assertEquals(false, student.pptViewModel.enableSpeakerMode.value)
    }
}
