/*
 * Gives screen parts the live room and lets them ask the host to republish a red packet or show or
 * hide its view.
 */
package com.baijiayun.liveuibase.base;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPRedPacketModel;

public interface RouterListener {
    LiveRoom getLiveRoom();

    void onRepublishRedPacket();

    void switchRedPacketUI(boolean show, LPRedPacketModel redPacketModel);
}
