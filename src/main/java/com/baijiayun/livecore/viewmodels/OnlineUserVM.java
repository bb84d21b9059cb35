/*
 * Exposes the room's active-user add, remove and deny frames as parsed LPResRoomUserModel streams.
 * It keeps no state: every call goes to LiveRoom, which creates the subject on first request and
 * shares it. A subscriber sees only frames that arrive after it subscribed.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPResRoomUserModel;

import io.reactivex.Observable;

public class OnlineUserVM {
    private final LiveRoom liveRoom;

    public OnlineUserVM(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public Observable<LPResRoomUserModel> getPublishSubjectOfActiveUserAdd() {
        return liveRoom.getObservableOf("active_user_add", LPResRoomUserModel.class);
    }

    public Observable<LPResRoomUserModel> getPublishSubjectOfActiveUserRemove() {
        return liveRoom.getObservableOf("active_user_remove", LPResRoomUserModel.class);
    }

    public Observable<LPResRoomUserModel> getPublishSubjectOfActiveUserAddDeny() {
        return liveRoom.getObservableOf("active_user_add_deny", LPResRoomUserModel.class);
    }
}
