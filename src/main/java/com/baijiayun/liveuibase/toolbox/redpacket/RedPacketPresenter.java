/*
 * Runs one red-packet round for a live-room view in three phases. First comes a three-second
 * countdown. Next is a rain phase lasting model.duration seconds, where each rob request goes to
 * the cloud. Last is a result and ranking phase. startRedPacket and startRedPacketFinished both
 * open a round, guarded by isRobRedPacket. robFinish closes it, triggered by the rain timer or the
 * room's finish broadcast. Students then see their score and the ranking, while other users fetch
 * the rank list and rebroadcast it. Timers are held as separate Disposables, and room
 * subscriptions share one CompositeDisposable that release clears.
 */
package com.baijiayun.liveuibase.toolbox.redpacket;

import android.text.TextUtils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPException;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.RedPacketTopList;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.liveuibase.base.RouterListener;
import com.baijiayun.liveuibase.toolbox.redpacket.widget.MoveModel;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RedPacketPresenter implements RedPacketContract.Presenter {

    private final String TAG = "RedPacketPresenter";
    private final long TIME_RED_PACKET_START = 3; //开始3秒倒计时
    private RedPacketContract.View mView;
    private RouterListener mRouter;
    private boolean isRobRedPacket = false;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private RedPacketTopList mTopList;
    /**
     * Sum of every successful rob in the current rain, written from rob callbacks and reset when
     * the rain starts; robFinish reads it to choose the empty-result or won-result screen.
     */
    private volatile int mScoreAmount = 0;
    /**
     * model is the constructor's packet and is never replaced; mLPRedPacketModel points to it only
     * while a round is active and is nulled by release, which makes robRedPacket a no-op outside a
     * round.
     */
    private LPRedPacketModel model, mLPRedPacketModel;
    private boolean isStudent = true; //是否为学生
    private String nowPacketId = null; //本次红包 ID

    /**
     * These counters are static, so they are shared by all presenters; each new presenter resets
     * them in its constructor.
     */
    public static float SENSITIVITY = 0;
    public static int ROB_FAIL_SENSITIVE_COUNT = 0;  //错误码 -1046 的失败次数
    public static int ROB_FAIL_COUNT = 0;  //抢包失败次数
    public static int ROB_SUCCESS_COUNT = 0;  //抢包成功次数
    public static int ROB_COUNT = 0;  //抢包次数

    public RedPacketPresenter(final RedPacketContract.View view, final LPRedPacketModel model) {
        mView = view;
        this.model = model;

        ROB_FAIL_SENSITIVE_COUNT = 0;
        ROB_FAIL_COUNT = 0;
        ROB_SUCCESS_COUNT = 0;
        ROB_COUNT = 0;

        SENSITIVITY = model.sensitivity;
    }

    @Override
    public void setRouter(RouterListener router) {
        mRouter = router;
    }

    @Override
    public void robRedPacket(final MoveModel moveModel) {
        // Taps arriving before startRedPacket or after release are ignored and not counted.
        if (mLPRedPacketModel == null) {
            return;
        }
        ROB_COUNT++;
        // The tap is marked as robbed immediately, before the request answers; isOpen is set only
        // once a result arrives.
        moveModel.isRob = true;
        // The packet id is a string parsed to int, so a non-numeric id throws here.
        mCompositeDisposable.add(mRouter.getLiveRoom().requestCloudRobRedPacket(Integer.parseInt(mLPRedPacketModel.id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rpModel -> {
                    // Status 0 is a win: its score_amount is added to the round total and shown on
                    // the tapped item.
                    if (rpModel.status == 0) {
                        LPLogger.d(TAG, "requestCloudRobRedPacket mScoreAmount=" + mScoreAmount + ", 这次抢到了" + rpModel.score_amount);
                        mScoreAmount += rpModel.score_amount;

                        moveModel.scoreAmount = rpModel.score_amount;

                        ROB_SUCCESS_COUNT++;
                    } else {
                        LPLogger.d(TAG, "requestCloudRobRedPacket status!=0 失败");
                        moveModel.scoreAmount = 0;
                        ROB_FAIL_COUNT++;
                    }
                    moveModel.isOpen = true;
                }, error -> {
                    // Error -1046 opens the item with zero score and openTime -1 and is counted
                    // separately; any other error is only logged, leaving the item robbed but
                    // unopened.
                    if (error instanceof LPException && ((LPException) error).getErrorCode() == -1046) {
                        moveModel.isOpen = true;
                        moveModel.scoreAmount = 0;
                        moveModel.openTime = -1;
                        ROB_FAIL_SENSITIVE_COUNT++;
                    } else {
                        AliYunLogHelper.getInstance().addErrorLog("抢红包报错 : error " + error.getMessage());
                    }
                }));
    }


    /**
     * 开始弹出红包
     */
    @Override
    public void startRedPacket() {
        // Cancels a pending auto-exit from an earlier ranking screen so it cannot close the new
        // round.
        RxUtils.dispose(disposableOfTimer);
        // Only students outside audition mode may rob; everyone else watches with robbing
        // disabled.
        isStudent = mRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student && !mRouter.getLiveRoom().isAudition();
        mView.setRobEnable(isStudent);
        LPLogger.d(TAG, "startRedPacket " + isRobRedPacket);
        // A round already running only gets its rob permission refreshed.
        if (isRobRedPacket) {
            return;
        }
        release();

        isRobRedPacket = true;
        mTopList = null;
        mLPRedPacketModel = model;
        // Ticks 0,1,2,3 become 3,2,1,0; at 0 the countdown stops and the rain starts before the
        // view receives 0.
        mTimeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    LPLogger.d(TAG, "startRedPacket : time : " + time);
                    time = TIME_RED_PACKET_START - time;
                    if (time <= 0) {
                        RxUtils.dispose(mTimeDisposable);
                        startRedPacketRain(model);
                    }
                    mView.updateRedPacketTime(time);
                });
        mCompositeDisposable.add(mRouter.getLiveRoom().getObservableOfRedPacketRankList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    LPLogger.d(TAG, "getObservableOfRedPacketRankList");
                    mTopList = list;
                }));

        // The room's finish broadcast can end the rain before its own timer does.
        mCompositeDisposable.add(mRouter.getLiveRoom().getObservableOfRedPacketFinish()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    LPLogger.d(TAG, "getObservableOfRedPacketFinish");
                    robFinish(id);
                }));
    }

    /**
     * 红包已结束时直接进入结果阶段
     */
    @Override
    public void startRedPacketFinished(String id) {
        RxUtils.dispose(disposableOfTimer);
        isStudent = mRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student && !mRouter.getLiveRoom().isAudition();
        mView.setRobEnable(isStudent);
        if (isRobRedPacket) {
            return;
        }
        release();

        isRobRedPacket = true;
        mTopList = null;
        mLPRedPacketModel = model;
        // Stored so showResultList can request this packet's ranking.
        nowPacketId = id;
        mCompositeDisposable.add(mRouter.getLiveRoom().getObservableOfRedPacketRankList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> mTopList = list));

        // When joining an ended packet, a student sees state 5, then the ranking five seconds
        // later.
        if (isStudent) {
            mView.switchRedPacketStart(5);
            disposableOfRankListTimer = Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> showResultList());
        } else {
            mView.switchRedPacketStart(7);
            // Non-students fetch the rank list only when an id exists and bonus points are
            // enabled, then rebroadcast it with the id added.
            if (!TextUtils.isEmpty(nowPacketId) && mRouter.getLiveRoom().getToolBoxVM().enableUseBonusPoints()) {
                mCompositeDisposable.add(mRouter.getLiveRoom().requestCloudRedPacketRankList(Integer.parseInt(nowPacketId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(jsonObject -> {
                            jsonObject.addProperty("id", nowPacketId);
                            mRouter.getLiveRoom().sendRedPacketRankListBroadcast(jsonObject);
                        }));
            }
        }
    }

    /**
     * 开始下红包雨阶段
     *
     * @param model 红包信息
     */
    private void startRedPacketRain(final LPRedPacketModel model) {
        mScoreAmount = 0;
        mView.switchRedPacketStart(2);
        mRedPacketRain = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    LPLogger.d(TAG, "startRedPackRain time : " + time);
                    // With duration 10, ticks 0 through 9 pass and tick 10 calls robFinish, which
                    // disposes this interval.
                    if (time >= model.duration) {
                        robFinish(model.id);
                    }
                });
    }


    /**
     * Ends the round from either source; stopping the rain timer here also stops a second call
     * from the timer after a broadcast finish.
     */
    private void robFinish(final String id) {
        //结束红包雨，停止计时器
        RxUtils.dispose(mTimeDisposable);
        RxUtils.dispose(disposableOfRankListTimer);
        RxUtils.dispose(mRedPacketRain);
        // Clearing the flag allows the next startRedPacket to open a new round.
        isRobRedPacket = false;

        if (isStudent) {
            // A zero total shows state 5 and a positive total shows state 6.
            if (mScoreAmount <= 0) {
                mView.switchRedPacketStart(5);
            } else {
                mView.switchRedPacketStart(6);
            }
            // After five seconds the ranking appears if the rank-list stream has delivered one;
            // otherwise the red-packet UI closes.
            disposableOfRankListTimer = Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (mTopList != null) {
                            switchState(3);
                        } else {
                            exit(false);
                        }
                    });

        } else {
            mView.switchRedPacketStart(7);
            // The finish id replaces nowPacketId for the rank-list request.
            nowPacketId = id;
            if (!TextUtils.isEmpty(nowPacketId) && mRouter.getLiveRoom().getToolBoxVM().enableUseBonusPoints()) {
                mCompositeDisposable.add(mRouter.getLiveRoom().requestCloudRedPacketRankList(Integer.parseInt(nowPacketId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(jsonObject -> {
                            jsonObject.addProperty("id", nowPacketId);
                            mRouter.getLiveRoom().sendRedPacketRankListBroadcast(jsonObject);
                        }));
            }
        }
    }

    /**
     * 直播间内学生显示排名榜
     */
    @Override
    public void showResultList() {
        // Without a packet id there is nothing to request, and the view is left unchanged.
        if (TextUtils.isEmpty(nowPacketId)) {
            return;
        }
        mCompositeDisposable.add(mRouter.getLiveRoom().requestCloudRedPacketRankList(Integer.parseInt(nowPacketId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultList -> {
                    mTopList = LPJsonUtils.parseJsonObject(resultList, RedPacketTopList.class);
                    switchState(3);
                }, error -> {
                    LPLogger.e(TAG, "requestCloudRedPacketRankList : " + error.getMessage());
                    switchState(3);
                }));
    }

    //退出结束界面
    @Override
    public void exit(boolean republish) {
        // Republishing is signalled to the router before the red-packet UI is hidden.
        if (republish) {
            mRouter.onRepublishRedPacket();
        }
        mRouter.switchRedPacketUI(false, null);
    }

    //释放资源
    @Override
    public void release() {
        RxUtils.dispose(mTimeDisposable);
        RxUtils.dispose(mRedPacketRain);
        RxUtils.dispose(disposableOfRankListTimer);
        RxUtils.dispose(disposableOfTimer);
        // clear disposes the current subscriptions but keeps the container usable for the next
        // round.
        mCompositeDisposable.clear();
        mTimeDisposable = null;
        mRedPacketRain = null;
        isRobRedPacket = false;
        mLPRedPacketModel = null;
    }

    //释放资源
    @Override
    public void destroy() {
        release();
        // After dispose, the container disposes anything later added to it, so the presenter
        // cannot start another round.
        mCompositeDisposable.dispose();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public int getScoreAmount() {
        return mScoreAmount;
    }

    @Override
    public boolean isRobRedPacket() {
        return isRobRedPacket;
    }

    @Override
    public boolean isTeacher() {
        // Returns false instead of failing when no router has been set.
        return mRouter != null && mRouter.getLiveRoom().isTeacher();
    }

    @Override
    public void switchState(int state) {
        // State 3 shows the ranking, with a null list if none arrived; when hideFunctionXunlong
        // holds for the room, it closes itself after five seconds.
        if (state == 3) {
            mView.switchRedPacketRankingList(mTopList == null ? null : mTopList.list);
            if (mRouter.getLiveRoom() != null && BaseUtilsKt.hideFunctionXunlong(mRouter.getLiveRoom()))
                disposableOfTimer = Observable.timer(5, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> exit(false));
        } else {
            mView.switchRedPacketStart(state);
        }
    }

    /**
     * disposableOfTimer holds the ranking auto-exit; disposableOfRankListTimer holds the
     * five-second delay before the ranking.
     */
    private Disposable disposableOfTimer, disposableOfRankListTimer;
    private Disposable mRedPacketRain, mTimeDisposable;
}
