/*
 * Identity and role of a room member, filled either by the constructor from Intent extras or by
 * Gson from frames. The snake_case field names are the JSON keys that Gson matches by default, so
 * renaming a field breaks parsing and changes what sendFrame writes. A group_id of 0 marks the
 * main room.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;

public class LPUserModel extends LPDataModel {
    private String user_id;
    private String name;
    private LPConstants.LPUserType type;
    private int group_id;
    private boolean audition;

    public LPUserModel(String userId, String name, LPConstants.LPUserType type, int groupId, boolean audition) {
        this.user_id = userId;
        this.name = name;
        this.type = type;
        this.group_id = groupId;
        this.audition = audition;
    }

    public String getUserId() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public LPConstants.LPUserType getType() {
        return type;
    }

    public int getGroupId() {
        return group_id;
    }

    public boolean isAudition() {
        return audition;
    }
}
