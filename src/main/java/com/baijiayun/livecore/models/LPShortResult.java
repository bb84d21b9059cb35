/*
 * LiveRoom's data step throws LPException on a nonzero code and otherwise returns data.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * An answer of the cloud API: data when code is 0, else msg.
 */
public class LPShortResult<T> extends LPDataModel {
    public int code;
    public String msg;
    public T data;
}
