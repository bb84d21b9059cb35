/*
 * Gson fills user from the frame's user object; a frame without one leaves it null.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * A room frame about one user: a speak apply, an active user added, removed or denied.
 */
public class LPResRoomUserModel extends LPDataModel {
    public LPUserModel user;
}
