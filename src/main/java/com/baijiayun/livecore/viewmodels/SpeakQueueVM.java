/*
 * Keeps the raise-hand queue in step with the room's apply, answer and deny frames, and runs this
 * user's own apply countdown. The constructor's subscriptions change applyList on the socket
 * thread, while getApplyList hands callers a copy. requestSpeakApply starts the countdown, and a
 * new apply, cancelSpeakApply or an answer about this user stops it. The other getters only give
 * types to the room's frames for speak invites, media control, drawing and microphone flags, and
 * follow-read rounds.
 */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPFollowReadingInviteModel;
import com.baijiayun.livecore.models.LPResRoomUserModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The raise-hand queue of the room, speak invites, media control and follow-read.
 */
public class SpeakQueueVM {
    /**
     * Seconds the countdown runs; also passed as timeOut with each tick.
     */
    public static final int SPEAK_APPLY_TIMEOUT = 30;
    private final LiveRoom liveRoom;
    /**
     * Copy-on-write because the socket thread changes the list while other threads read it; each
     * iteration walks a snapshot.
     */
    private final List<LPUserModel> applyList = new CopyOnWriteArrayList<>();
    /**
     * At most one countdown runs at a time, because every start first disposes the previous one.
     */
    private Disposable countDown;

    public SpeakQueueVM(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        // Subscribed before any listener of the room, so the list is current when they hear of it.
        getObservableOfSpeakApply().subscribe(it -> {
            // Removing first moves a repeated applicant to the end instead of listing it twice:
            // [A, B] plus a new apply from A becomes [B, A].
            remove(it.user);
            applyList.add(it.user);
        });
        getObservableOfSpeakResponse().subscribe(it -> {
            // An answered user leaves the queue whether the apply was agreed or refused.
            remove(it.getUser());
            // Only an answer about this user stops its own countdown, and after that onTimeOut is
            // not called.
            if (it.getUser().getUserId().equals(liveRoom.getCurrentUser().getUserId())) {
                RxUtils.dispose(countDown);
            }
        });
        getObservableOfSpeakApplyDeny().subscribe(it -> applyList.clear());
    }

    private void remove(LPUserModel user) {
        for (LPUserModel applied : applyList) {
            // Matches by user id, not by object identity, and removes every entry with that id;
            // removing inside the loop works because the loop walks a snapshot.
            if (applied.getUserId().equals(user.getUserId())) applyList.remove(applied);
        }
    }

    public List<LPUserModel> getApplyList() {
        // Returns a copy, so callers get a fixed state and cannot change the queue.
        return new ArrayList<>(applyList);
    }

    public Observable<LPResRoomUserModel> getObservableOfSpeakApply() {
        return liveRoom.getObservableOf("speak_apply", LPResRoomUserModel.class);
    }

    // The room server has closed raise-hand: every pending apply is dropped.
    public Observable<LPResRoomUserModel> getObservableOfSpeakApplyDeny() {
        return liveRoom.getObservableOf("speak_apply_deny", LPResRoomUserModel.class);
    }

    public Observable<IMediaControlModel> getObservableOfSpeakResponse() {
        // Parsed as the concrete class and emitted through the interface type.
        return liveRoom.getObservableOf("speak_apply_res", LPResRoomMediaControlModel.class);
    }

    public Observable<IMediaControlModel> getObservableOfMediaControl() {
        return liveRoom.getObservableOf("media_control", LPResRoomMediaControlModel.class);
    }

    public Observable<JsonObject> getObservableOfMediaDeny() {
        return liveRoom.getObservableOf("media_deny");
    }

    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        return liveRoom.getObservableOf("speak_invite", LPSpeakInviteModel.class);
    }

    public Observable<Boolean> getPublishSubjectOfStudentDrawingAuth() {
        return liveRoom.getObservableOfStatus("student_drawing_auth");
    }

    public Observable<Boolean> getObservableOfMicApply() {
        return liveRoom.getObservableOfStatus("mic_apply_res");
    }

    public Observable<List<String>> getObservableOfFollowReadStart() {
        return users("follow_read_start");
    }

    public Observable<List<String>> getObservableOfFollowReadLocalStart() {
        return users("follow_read_local_start");
    }

    private Observable<List<String>> users(String type) {
        return liveRoom.getObservableOf(type).map(it -> {
            List<String> userIds = new ArrayList<>();
            // Collects the string ids of the users array: {"users":["1","2"]} emits the list "1",
            // "2".
            for (JsonElement userId : it.getAsJsonArray("users")) userIds.add(userId.getAsString());
            return userIds;
        });
    }

    public Observable<LPFollowReadingInviteModel> getObservableOfFollowReadInvite() {
        return liveRoom.getObservableOf("follow_read_invite", LPFollowReadingInviteModel.class);
    }

    public Observable<JsonObject> getObservableOfFollowReadStudentConfirm() {
        return liveRoom.getObservableOf("follow_read_student_confirm");
    }

    public Observable<JsonObject> getObservableOfFollowReadCancel() {
        return liveRoom.getObservableOf("follow_read_cancel");
    }

    public Observable<JsonObject> getObservableOfFollowReadEnd() {
        return liveRoom.getObservableOf("follow_read_end");
    }

    /**
     * Sends the apply and counts a second at a time until the teacher answers, the apply is
     * cancelled or SPEAK_APPLY_TIMEOUT seconds pass.
     */
    public void requestSpeakApply(OnSpeakApplyCountDownListener listener) {
        LPResRoomUserModel apply = new LPResRoomUserModel();
        apply.user = liveRoom.getCurrentUser();
        // The apply carries only the current user; sendFrame adds message_type.
        liveRoom.sendFrame("speak_apply", apply);
        // Stops any earlier countdown, so a repeated apply restarts from 1.
        RxUtils.dispose(countDown);
        // interval emits 0, 1, 2 and so on once a second, and take stops it after
        // SPEAK_APPLY_TIMEOUT ticks; the ticks reach the listener on the main thread.
        countDown = Observable.interval(1, TimeUnit.SECONDS)
                .take(SPEAK_APPLY_TIMEOUT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    // Ticks start at 0, so counter runs from 1 to 30: at tick 29 the listener gets
                    // onTimeCountDown(30, 30) and then onTimeOut.
                    int counter = time.intValue() + 1;
                    listener.onTimeCountDown(counter, SPEAK_APPLY_TIMEOUT);
                    if (counter == SPEAK_APPLY_TIMEOUT) listener.onTimeOut();
                });
    }

    // Withdrawing is answered as a refusal sent by the user itself.
    public void cancelSpeakApply() {
        RxUtils.dispose(countDown);
        // A fresh model leaves apply_agreed and both media flags false.
        LPResRoomMediaControlModel cancel = new LPResRoomMediaControlModel();
        cancel.user = liveRoom.getCurrentUser();
        cancel.sender_id = cancel.user.getUserId();
        liveRoom.sendFrame("speak_apply_res", cancel);
    }

    public void sendSpeakInvite(int confirm) {
        JsonObject answer = new JsonObject();
        answer.addProperty("user_id", liveRoom.getCurrentUser().getUserId());
        // confirm is sent unchanged as the invite value, together with this user's id.
        answer.addProperty("invite", confirm);
        liveRoom.sendFrame("speak_invite_res", answer);
    }
}
