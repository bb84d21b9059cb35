/*
 * Admin authorization frame; Gson fills painter from the JSON key of the same name.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPAdminAuthModel extends LPDataModel {
    public boolean painter;
}
