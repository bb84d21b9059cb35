/*
 * Gson fills the snake_case fields from frame keys of the same names. A missing key leaves a flag
 * false and sender_id null, which is also what cancelSpeakApply sends when it withdraws an apply.
 * The getters only expose these fields and the inherited user through the interface.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPResRoomUserModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;

/**
 * The answer to a speak apply, or a media control of the teacher: user is the one it concerns.
 */
public class LPResRoomMediaControlModel extends LPResRoomUserModel implements IMediaControlModel {
    public boolean apply_agreed;
    public boolean audio_on;
    public boolean video_on;
    public String sender_id;

    @Override
    public boolean isApplyAgreed() {
        return apply_agreed;
    }

    @Override
    public boolean isAudioOn() {
        return audio_on;
    }

    @Override
    public boolean isVideoOn() {
        return video_on;
    }

    @Override
    public String getSenderUserId() {
        return sender_id;
    }

    @Override
    public LPUserModel getUser() {
        return user;
    }
}
