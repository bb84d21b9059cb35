/*
 * Plain data holder for an invite: an id, a countdown and an end time.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPFollowReadingInviteModel extends LPDataModel {

    public String invite_id;
    public int countdown_seconds;
    public long end_time;
}
