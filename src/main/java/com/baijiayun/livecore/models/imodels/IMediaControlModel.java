/*
 * Read-only view of a media-control or speak-answer frame, as emitted by the speak queue's
 * observables.
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.models.LPUserModel;

public interface IMediaControlModel {
    boolean isApplyAgreed();

    boolean isAudioOn();

    boolean isVideoOn();

    String getSenderUserId();

    LPUserModel getUser();
}
