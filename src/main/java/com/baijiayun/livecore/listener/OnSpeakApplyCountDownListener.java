/*
 * Callbacks of SpeakQueueVM's apply countdown: one per second's tick, plus the final timeout.
 */
package com.baijiayun.livecore.listener;

public interface OnSpeakApplyCountDownListener {
    void onTimeOut();

    void onTimeCountDown(int counter, int timeOut);
}
