/*
 * Room settings that the screen fills from its launching Intent before creating LiveRoom, which
 * returns mediaType from getRoomMediaType.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;

public class LPRoomInfo extends LPDataModel {
    public LPConstants.LPRoomType roomType;
    public LPConstants.LPMediaType mediaType;
    // Set where the partner hides the Xunlong functions: the red-packet ranking then closes by itself.
    public boolean hideXunlong;
}
