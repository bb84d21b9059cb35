/*
 * Parsed body of a broadcast_begin frame, holding only its status flag.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPBroadcastModel extends LPDataModel {
    public boolean status;
}
