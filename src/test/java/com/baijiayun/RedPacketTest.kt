/*
 * Runs red-packet rounds end to end. The cloud side is given a packet with an amount and
 * sensitivity, the room announces it, and each test reads the countdown, state and ranking texts
 * off the screens and the presenter each screen holds. A round runs a 3 s countdown, then the rain
 * for the announced seconds, then the result, and 5 s later the ranking; whether the screen then
 * closes depends on EXTRA_HIDE_XUNLONG.
 */
package com.baijiayun

import android.util.Log
import android.view.View
import android.widget.TextView
import com.baijiayun.livebase.context.LPException
import com.baijiayun.liveshow.ui.LiveShowActivity
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity.Companion.EXTRA_HIDE_XUNLONG
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketPresenter
import com.baijiayun.liveuibase.toolbox.redpacket.widget.MoveModel
import com.baijiayun.liveuiee.LiveRoomActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

/** The red-packet rain through the screens, the room and the cloud stand-in (J14–J17, J1). */
@RunWith(RobolectricTestRunner::class)
class RedPacketTest {
    private val room = TestRoom()

    @After
    fun close() = room.close()

    /**
     * Null when the screen no longer has the view, e.g. after its round was removed.
     */
    private fun text(screen: LiveRoomBaseActivity, id: Int) = screen.findViewById<TextView>(id)?.text?.toString()

    /**
     * The cloud gets the packet first so robs and rank requests for that id succeed. The frame
     * then starts the round, with duration in seconds and 5 by default.
     */
    private fun redPacket(id: Int, amount: Int, sensitivity: Float, duration: Int = 5) {
        room.cloud.addRedPacket(id, amount, sensitivity)
        room.send("{message_type:'red_packet',id:'$id',sensitivity:$sensitivity,duration:$duration}")
    }

    @Test
    fun studentRobsAndSeesTheRankingTheTeacherBroadcasts() {
        val student = room.enter(LiveRoomActivity::class.java, "s1", "Student")
        val teacher = room.enter(LiveShowActivity::class.java, "t1", "Teacher")
        redPacket(7, 100, 0f)
        room.advance(0)
        // The countdown shows 3 at 0 ms and 1 at 2000 ms, and the rain text appears at 3000 ms.
        assertEquals("3", text(student, R.id.red_packet_time_tv))
        room.advance(2000)
        assertEquals("1", text(student, R.id.red_packet_time_tv))
        room.advance(1000)
        assertEquals("Tap the red packets!", text(student, R.id.red_packet_state_tv))
        student.findViewById<View>(R.id.red_packet_iv)!!.performClick()
        // The rob finishes asynchronously, so the test polls for a positive score instead of
        // stepping the clock.
        TestRoom.await { student.redPacketPresenter!!.scoreAmount > 0 }
        val score = student.redPacketPresenter!!.scoreAmount
        // The teacher taps too, but later the rank list holds a single entry, the student's.
        teacher.findViewById<View>(R.id.red_packet_iv)!!.performClick()
        room.advance(4000)
        assertTrue(student.redPacketPresenter!!.isRobRedPacket)
        room.advance(1000)
        // With duration 5, the result shows 5 s into the rain: 4000 + 1000 ms.
        assertEquals("You got $score points", text(student, R.id.red_packet_state_tv))
        assertEquals("The red packet rain is over", text(teacher, R.id.red_packet_state_tv))
        // The teacher's frame carries the packet id and the student's score as its only entry.
        val rankList = room.receivedFrame("red_packet_rank_list")
        assertEquals("7", rankList.get("id").asString)
        assertEquals(score, rankList.getAsJsonArray("list")[0].asJsonObject.get("score_amount").asInt)
        assertEquals(1, rankList.getAsJsonArray("list").size())
        room.send("{message_type:'noop'}")
        room.advance(5000)
        // Header, then "name  score": the user name here is "name-s1".
        assertEquals("Ranking\nname-s1  $score", text(student, R.id.red_packet_state_tv))
        assertEquals(1, RedPacketPresenter.ROB_SUCCESS_COUNT)

        // The rob request to the cloud must carry the version headers and a User-Agent ending in
        // the app version field.
        val request = room.cloud.takeRequest()
        assertEquals("2.6.0", request.getHeader("version"))
        assertEquals("20261111", request.getHeader("VERSION-CODE"))
        assertTrue(request.getHeader("User-Agent")!!.endsWith("|1.0.0"))
    }

    @Test
    fun studentWithNothingRobbedAndNoRankListLeaves() {
        val student = room.enter(LiveRoomActivity::class.java, "s1", "Student")
        redPacket(8, 100, 0f, duration = 0)
        room.advance(3000)
        assertEquals("No luck this time", text(student, R.id.red_packet_state_tv))
        room.advance(5000)
        assertNull(student.redPacketPresenter)
        assertEquals(0, student.binding.liveToolboxLayer.childCount)
    }

    @Test
    fun aFinishDuringTheCountdownEndsTheRound() {
        val student = room.enter(LiveRoomActivity::class.java, "s1", "Student")
        redPacket(14, 100, 0f)
        room.advance(1000)
        room.send("{message_type:'red_packet_finish',id:'14'}")
        room.advance(2000)
        assertEquals("No luck this time", text(student, R.id.red_packet_state_tv))
        room.advance(3000)
        assertNull(student.redPacketPresenter)
    }

    @Test
    fun robErrors() {
        val student = room.enter(LiveRoomActivity::class.java, "s1", "Student")
        redPacket(9, 100, 60f)
        room.advance(3000)
        val presenter = student.redPacketPresenter!!
        presenter.robRedPacket(MoveModel())
        TestRoom.await { RedPacketPresenter.ROB_SUCCESS_COUNT == 1 }
        val tooFast = MoveModel()
        presenter.robRedPacket(tooFast)
        TestRoom.await { tooFast.isOpen }
        assertEquals(-1, tooFast.openTime)
        assertEquals(1, RedPacketPresenter.ROB_FAIL_SENSITIVE_COUNT)

        room.cloud.addRedPacket(9, 0, 0f)
        presenter.robRedPacket(MoveModel())
        TestRoom.await { RedPacketPresenter.ROB_FAIL_COUNT == 1 }

        for (request in listOf(student.liveRoom.requestCloudRobRedPacket(99), student.liveRoom.requestCloudRedPacketRankList(99)))
            request.test().awaitDone(5, TimeUnit.SECONDS).assertError { it is LPException && it.errorCode == 1 }

        room.cloud.close()
        val failed = MoveModel()
        presenter.robRedPacket(failed)
        TestRoom.await { ShadowLog.getLogsForTag("AliYunLog").isNotEmpty() }
        assertTrue(failed.isRob && !failed.isOpen)
        assertEquals(4, RedPacketPresenter.ROB_COUNT)
    }

    @Test
    fun aFinishedRedPacketOpensAtItsResult() {
        val student = room.enter(LiveRoomActivity::class.java, "s1", "Student")
        val teacher = room.enter(LiveShowActivity::class.java, "t1", "Teacher")
        room.cloud.addRedPacket(10, 100, 0f)
        room.send("{message_type:'red_packet_finish',id:'10'}")
        assertEquals("No luck this time", text(student, R.id.red_packet_state_tv))
        assertEquals("The red packet rain is over", text(teacher, R.id.red_packet_state_tv))
        assertEquals("10", room.receivedFrame("red_packet_rank_list").get("id").asString)
        room.advance(5000)
        TestRoom.await { text(student, R.id.red_packet_state_tv) == "Ranking" }
        assertTrue(ShadowLog.getLogsForTag("RedPacketPresenter").none { it.type == Log.ERROR })
        // A screen that never saw the packet republishes nothing.
        room.received.clear()
        teacher.findViewById<View>(R.id.red_packet_again_btn)!!.performClick()
        // The noop round trip makes sure any republish frame would already have been received
        // before the check.
        teacher.liveRoom.sendFrame("noop", null)
        room.receivedFrame("noop")
        assertTrue(room.received.none { it.get("message_type").asString == "red_packet" })
        assertNull(teacher.redPacketPresenter)
    }

    @Test
    fun exitRepublishesOrCloses() {
        val teacher = room.enter(LiveShowActivity::class.java, "t1", "Teacher")
        redPacket(11, 100, 0f)
        val first = teacher.redPacketPresenter!!
        room.received.clear()
        teacher.findViewById<View>(R.id.red_packet_again_btn)!!.performClick()
        val republished = room.receivedFrame("red_packet")
        assertEquals("11", republished.get("id").asString)
        assertEquals(5, republished.get("duration").asInt)
        room.send("{message_type:'noop'}")
        assertTrue(teacher.redPacketPresenter !== first)
        val destroyed = MoveModel()
        first.robRedPacket(destroyed)
        assertFalse(destroyed.isRob)
        teacher.findViewById<View>(R.id.red_packet_close_btn)!!.performClick()
        assertNull(teacher.redPacketPresenter)
        assertEquals(0, teacher.binding.liveShowToolboxWindowLayer.childCount)
    }

    @Test
    fun rankingClosesByItselfOnlyWhereXunlongIsHidden() {
        val hidden = room.enter(LiveRoomActivity::class.java, "s1", "Student", EXTRA_HIDE_XUNLONG, true)
        val shown = room.enter(LiveRoomActivity::class.java, "s2", "Student")
        redPacket(12, 100, 0f, duration = 0)
        room.send("{message_type:'red_packet_rank_list',id:'12',list:[]}")
        // Round 12 shows its result at 3000 ms and its ranking at 8000 ms, on both screens.
        room.advance(3000)
        room.advance(5000)
        assertEquals("Ranking", text(hidden, R.id.red_packet_state_tv))
        // A new round within the 5 s stays open past the last ranking's auto-close.
        room.advance(4000)
        redPacket(13, 100, 0f, duration = 0)
        room.send("{message_type:'red_packet_rank_list',id:'13',list:[]}")
        room.advance(1000)
        // At 13000 ms, 5 s after round 12's ranking, round 13's countdown still reads 2 on the
        // hidden screen.
        assertEquals("2", text(hidden, R.id.red_packet_time_tv))
        room.advance(2000)
        room.advance(5000)
        assertEquals("Ranking", text(shown, R.id.red_packet_state_tv))
        assertEquals("Ranking", text(hidden, R.id.red_packet_state_tv))
        // 5 s after this ranking the hidden screen has closed the round, while the shown one keeps
        // it.
        room.advance(5000)
        assertNull(hidden.redPacketPresenter)
        assertEquals("Ranking", text(shown, R.id.red_packet_state_tv))
    }
}
