/*
 * Connects to the room server over one WebSocket and hands each incoming JSON frame to the
 * PublishSubject for its message_type. Those subjects are created on first request, so a frame of
 * a type nobody has asked for is dropped. Typed getters parse frames with Gson or read their
 * status flag, and sendFrame serializes a body and stamps its message_type before sending. The
 * constructor subscribes its own state fields and builds the speak-queue and online-user view
 * models before it opens the socket, so no early frame for them is missed. Red-packet rob and
 * ranking calls go to an optional Retrofit cloud API and unwrap its code and data envelope; they
 * fail with LPException when the code is nonzero or no cloud address was given.
 */
package com.baijiayun.livecore.context;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPException;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPBroadcastModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPRedPacketRobModel;
import com.baijiayun.livecore.models.LPRoomInfo;
import com.baijiayun.livecore.models.LPShortResult;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.RedPacketTopList;
import com.baijiayun.livecore.network.retrofit.LPCloudApi;
import com.baijiayun.livecore.network.retrofit.interceptor.HeaderInterceptor;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;
import com.baijiayun.livecore.wrapper.Recorder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A client of the room server over one WebSocket. Every frame is a JSON object with a
 * message_type; a frame with a "to" reaches only that user. Each observable is the frames of one
 * type, emitted on the socket's thread.
 */
public class LiveRoom {
    private static final String TAG = "LiveRoom";
    /**
     * The socket thread looks subjects up here while other threads create them; computeIfAbsent
     * keeps exactly one subject per type even when two threads ask at once.
     */
    private final Map<String, PublishSubject<JsonObject>> frames = new ConcurrentHashMap<>();
    private final LPUserModel currentUser;
    private final LPRoomInfo roomInfo;
    private final boolean autoOpenCamera;
    private final LPCloudApi cloudApi;
    private final WebSocket webSocket;
    private final Recorder recorder = new Recorder();
    private final SpeakQueueVM speakQueueVM;
    private final OnlineUserVM onlineUserVM;
    private final ToolBoxVM toolBoxVM;
    /**
     * Both flags start false and are written from the socket thread by the constructor's
     * subscriptions while the UI reads them, hence volatile; each follows the latest frame of its
     * type.
     */
    private volatile boolean classStarted, forbidRaiseHand;
    /**
     * Null until the first admin_auth frame arrives.
     */
    private volatile LPAdminAuthModel adminAuth;

    public LiveRoom(Context context, String roomUrl, String cloudUrl, LPUserModel currentUser, LPRoomInfo roomInfo, boolean autoOpenCamera) {
        this.currentUser = currentUser;
        this.roomInfo = roomInfo;
        this.autoOpenCamera = autoOpenCamera;
        // The same client, with its header interceptor, serves both the WebSocket and the cloud
        // API.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor(context)).build();
        // An empty or null cloudUrl leaves cloudApi null, and the request methods then fail with
        // LPException(-1) instead of calling out; createAsync runs each call on OkHttp's own
        // threads.
        cloudApi = TextUtils.isEmpty(cloudUrl) ? null : new Retrofit.Builder().baseUrl(cloudUrl).client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(LPCloudApi.class);
        // Bonus points are enabled exactly when a cloud API exists.
        toolBoxVM = new ToolBoxVM(cloudApi != null);
        getObservableOfClassStart().subscribe(it -> classStarted = true);
        getObservableOfClassEnd().subscribe(it -> classStarted = false);
        getObservableOfForbidRaiseHand().subscribe(it -> forbidRaiseHand = it);
        getObservableOfAdminAuth().subscribe(it -> adminAuth = it);
        // Built before the socket opens, so their subscriptions already exist when the first
        // frames arrive.
        speakQueueVM = new SpeakQueueVM(this);
        onlineUserVM = new OnlineUserVM(this);
        // The socket starts connecting as soon as this line runs, and the listener callbacks run
        // on OkHttp's thread.
        webSocket = client.newWebSocket(new Request.Builder().url(roomUrl).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
                JsonElement to = frame.get("to");
                // A frame addressed to someone else is dropped: for user id "7", a frame carrying
                // "to":"42" reaches no subject, while a frame with no "to" reaches everyone.
                if (to != null && !to.getAsString().equals(currentUser.getUserId())) return;
                // A type with no subject yet has no listener, so its frame is discarded, not
                // buffered.
                PublishSubject<JsonObject> subject = frames.get(frame.get("message_type").getAsString());
                if (subject != null) subject.onNext(frame);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LPLogger.e(TAG, "room server: " + t);
            }
        });
    }

    public Observable<JsonObject> getObservableOf(String messageType) {
        // PublishSubject does not replay, so a subscriber sees only frames that arrive after it
        // subscribes.
        return frames.computeIfAbsent(messageType, type -> PublishSubject.create());
    }

    public <T> Observable<T> getObservableOf(String messageType, Class<? extends T> clazz) {
        // Gson receives the whole frame, including message_type and to, and ignores fields the
        // class does not declare.
        return getObservableOf(messageType).map(it -> LPJsonUtils.parseJsonObject(it, clazz));
    }

    public Observable<Boolean> getObservableOfStatus(String messageType) {
        // Reads the boolean status key: {"message_type":"forbid_raise_hand","status":true} emits
        // true.
        return getObservableOf(messageType).map(it -> it.get("status").getAsBoolean());
    }

    public void sendFrame(String messageType, Object body) {
        // The body must serialize to a JSON object; a null body gives an empty one.
        JsonObject frame = body == null ? new JsonObject() : LPJsonUtils.gson.toJsonTree(body).getAsJsonObject();
        // Added last, so it overrides any message_type field in the body; requestClassStart
        // therefore sends {"message_type":"class_start"}.
        frame.addProperty("message_type", messageType);
        webSocket.send(frame.toString());
    }

    public void quitRoom() {
        // 1000 is the WebSocket normal-closure code.
        webSocket.close(1000, null);
    }

    public LPUserModel getCurrentUser() {
        return currentUser;
    }

    public LPRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public LPConstants.LPMediaType getRoomMediaType() {
        return roomInfo.mediaType;
    }

    public boolean getAutoOpenCameraStatus() {
        return autoOpenCamera;
    }

    public boolean isTeacher() {
        return currentUser.getType() == LPConstants.LPUserType.Teacher;
    }

    // A teacher or assistant of a group holds that role only in the group.
    public boolean isTeacherOrAssistant() {
        // Group id 0 is the main room: an Assistant in group 0 passes here, while one in group 3
        // passes only isGroupTeacherOrAssistant.
        return currentUser.getGroupId() == 0 && currentUser.getType() != LPConstants.LPUserType.Student;
    }

    public boolean isGroupTeacherOrAssistant() {
        return currentUser.getGroupId() != 0 && currentUser.getType() != LPConstants.LPUserType.Student;
    }

    public boolean isAudition() {
        return currentUser.isAudition();
    }

    public boolean isClassStarted() {
        return classStarted;
    }

    public boolean getForbidRaiseHandStatus() {
        return forbidRaiseHand;
    }

    public LPAdminAuthModel getAdminAuth() {
        return adminAuth;
    }

    public Recorder getRecorder() {
        return recorder;
    }

    public SpeakQueueVM getSpeakQueueVM() {
        return speakQueueVM;
    }

    public OnlineUserVM getOnlineUserVM() {
        return onlineUserVM;
    }

    public ToolBoxVM getToolBoxVM() {
        return toolBoxVM;
    }

    public Observable<JsonObject> getObservableOfClassStart() {
        return getObservableOf("class_start");
    }

    public Observable<JsonObject> getObservableOfClassEnd() {
        return getObservableOf("class_end");
    }

    public Observable<LPBroadcastModel> getObservableOfBroadcastBegin() {
        return getObservableOf("broadcast_begin", LPBroadcastModel.class);
    }

    public Observable<Boolean> getObservableOfH5PPTAuth() {
        return getObservableOfStatus("h5_ppt_auth");
    }

    public Observable<LPAdminAuthModel> getObservableOfAdminAuth() {
        return getObservableOf("admin_auth", LPAdminAuthModel.class);
    }

    public Observable<Boolean> getObservableOfForbidAllAudioStatus() {
        return getObservableOfStatus("forbid_all_audio");
    }

    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        return getObservableOfStatus("forbid_raise_hand");
    }

    public Observable<LPRedPacketModel> getObservableOfRedPacket() {
        return getObservableOf("red_packet", LPRedPacketModel.class);
    }

    public Observable<String> getObservableOfRedPacketFinish() {
        // Only the packet id of the finish frame is passed on.
        return getObservableOf("red_packet_finish").map(it -> it.get("id").getAsString());
    }

    public Observable<RedPacketTopList> getObservableOfRedPacketRankList() {
        return getObservableOf("red_packet_rank_list", RedPacketTopList.class);
    }

    public void requestClassStart() {
        sendFrame("class_start", null);
    }

    public void requestPublishRedPacket(LPRedPacketModel redPacket) {
        sendFrame("red_packet", redPacket);
    }

    public void sendRedPacketRankListBroadcast(JsonObject rankList) {
        sendFrame("red_packet_rank_list", rankList);
    }

    public Observable<LPRedPacketRobModel> requestCloudRobRedPacket(int id) {
        // Sends the packet id with the current user's id and name; data then unwraps the answer's
        // envelope.
        return cloudApi == null ? noCloud() : cloudApi.robRedPacket(id, currentUser.getUserId(), currentUser.getName()).map(this::data);
    }

    public Observable<JsonObject> requestCloudRedPacketRankList(int id) {
        // Unwraps the envelope, then takes the data as a JSON object.
        return cloudApi == null ? noCloud() : cloudApi.getRedPacketRankList(id).map(this::data).map(JsonElement::getAsJsonObject);
    }

    private <T> T data(LPShortResult<T> result) throws LPException {
        // Thrown inside map, so it reaches subscribers as onError: an answer with code 3 and msg
        // "x" becomes an LPException with errorCode 3.
        if (result.code != 0) throw new LPException(result.code, result.msg);
        return result.data;
    }

    private <T> Observable<T> noCloud() {
        // Subscribers get this error and no value, the same way a failed cloud answer is reported.
        return Observable.error(new LPException(-1, "the room has no cloud API address"));
    }
}
