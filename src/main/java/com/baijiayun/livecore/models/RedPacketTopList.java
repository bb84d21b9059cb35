/*
 * Ranking of one red-packet round: its id, and the users with the score each one took.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

public class RedPacketTopList extends LPDataModel {
    public String id;
    public List<TopItem> list;

    public static class TopItem extends LPDataModel {
        public String user_id;
        public String user_name;
        public int score_amount;
    }
}
