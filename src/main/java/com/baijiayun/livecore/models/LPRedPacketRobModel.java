/*
 * Data of a cloud rob answer, which LiveRoom unwraps from LPShortResult.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPRedPacketRobModel extends LPDataModel {
    // 0: scored score_amount; otherwise nothing was left in the packet.
    public int status;
    public int score_amount;
}
