/*
 * Parsed speak_invite frame; LiveRoom drops it unless to matches the current user.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPSpeakInviteModel extends LPDataModel {
    public String to;
    public int invite;
}
