/*
 * One shared instance forwards each error log line to the local error log under the tag AliYunLog.
 */
package com.baijiayun.livebase.network.alilog;

import com.baijiayun.bjyutils.log.LPLogger;

/**
 * The remote log service is outside this app: error logs are written to the local log.
 */
public class AliYunLogHelper {
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final AliYunLogHelper INSTANCE = new AliYunLogHelper();

    public static AliYunLogHelper getInstance() {
        return INSTANCE;
    }

    public void addErrorLog(String log) {
        LPLogger.e("AliYunLog", log);
    }
}
