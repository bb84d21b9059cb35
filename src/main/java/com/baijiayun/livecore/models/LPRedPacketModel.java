/*
 * A red-packet round as received from or sent to the room; its id also keys the finish frame and
 * the cloud calls.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPRedPacketModel extends LPDataModel {
    public String id;
    // Shortest time in seconds between two robs of one user.
    public float sensitivity;
    // Seconds of rain.
    public int duration;
}
