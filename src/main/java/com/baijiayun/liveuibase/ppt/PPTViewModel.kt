/*
 * Turns live-room events and user taps into LiveData signals for the document area's toolbar and
 * dialogs. It covers the hand-raise list, the current user's speaking state (mic and camera
 * publishing), drawing permission and follow-read mode. Construction resets the shared speak-apply
 * status and loads the hand-up list. subscribe() must then be called to wire the Rx streams into
 * compositeDisposable, and onCleared disposes them. State shared with other screens lives on
 * routerViewModel: speakApplyStatus, isGetDrawingAuth, the follow-read lists and the action
 * LiveData that ask for local audio or video to be attached. This class keeps only drawingMode for
 * itself.
 */
package com.baijiayun.liveuibase.ppt

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener
import com.baijiayun.livecore.models.LPAdminAuthModel
import com.baijiayun.livecore.models.imodels.IMediaControlModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.utils.BaseUtilsKt
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * Every room access goes through routerViewModel. State that other components also read is written
 * there rather than kept here: the speak status, the drawing-auth flag and the attach/navigate
 * actions.
 */
class PPTViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {
    /**
     * Both delegates are lazy, but init calls loadHandsUpList, so both are resolved during
     * construction.
     */
    val liveRoom by lazy { routerViewModel.liveRoom }
    val handsUpList by lazy { routerViewModel.handsupList }
    //hands up
    val hasRead = MutableLiveData<Boolean>()
    /**
     * Set once in subscribe(). It is true for teacher or assistant roles unless
     * BaseUtilsKt.isGroupAuthInParentRoom holds for the room.
     */
    val showTeacherMenu = MutableLiveData<Boolean>()
    /**
     * Unit-typed fields here are one-shot events: only the fact that a value was set matters.
     */
    val showStudentMenu = MutableLiveData<Unit>()
    val showH5PPTAuth = MutableLiveData<Boolean>()
    val showSpeakApplyCanceled = MutableLiveData<Unit>()
    /**
     * Carries isEnableDrawing at the moment the student was put on stage automatically.
     */
    val showAutoSpeak = MutableLiveData<Boolean>()
    /**
     * Holds the invite field of a speak-invite message, set only when the message's target is the
     * current user.
     */
    val showSpeakInviteDlg = MutableLiveData<Int>()
    val setAudition = MutableLiveData<Unit>()
    /**
     * Receives every admin-auth model as it arrives. This happens after any drawing reset it
     * triggers.
     */
    val showAssistantMenu = MutableLiveData<LPAdminAuthModel>()
    val showVideoStatus = MutableLiveData<Boolean>()
    val showAudioStatus = MutableLiveData<Boolean>()
    /**
     * Forced to false for non-teacher roles in subscribe(). It is then recomputed by
     * initSpeakerModeLiveData and set or cleared by the speaking paths.
     */
    val enableSpeakerMode = MutableLiveData<Boolean>()
    val showForceSpeakDenyByServer = MutableLiveData<Unit>()
    val showSpeakClosedByServer = MutableLiveData<Unit>()
    val showSpeakApplyAgreed = MutableLiveData<Boolean>()
    val showSpeakApplyDisagreed = MutableLiveData<Unit>()
    val showPPTDrawBtn = MutableLiveData<Boolean>()
    val showForceSpeak = MutableLiveData<Boolean>()
    val showSpeakClosedByTeacher = MutableLiveData<Boolean>()
    /**
     * The pair is (seconds remaining, total timeout) from the speak-apply countdown.
     */
    val showSpeakApplyCountDown = MutableLiveData<Pair<Int,Int>>()
    /**
     * Holds a string resource id picked in showForceSpeakDlg.
     */
    val showForceSpeakDlg = MutableLiveData<Int>()
    /**
     * This is null until the first changeDrawingStatus call or an explicit reset to Normal.
     * isDrawing treats null as drawing.
     */
    private var drawingMode : LPConstants.PPTEditMode?= null

    /**
     * LiveData.value requires the main thread, so this ViewModel must be constructed there.
     */
    init {
        // speak apply status: 0 idle, 1 applying, 2 speaking
        routerViewModel.speakApplyStatus.value = 0
        loadHandsUpList()
    }

    /**
     * Any mode other than Normal counts as drawing, including the initial null. So the first
     * teardown path also sends a Normal reset.
     */
    private fun isDrawing() : Boolean{
        return drawingMode!= LPConstants.PPTEditMode.Normal
    }

    /**
     * Uses postValue, so delivery happens later on the main thread. Several posts before delivery
     * collapse into the last one.
     */
    private fun showToastMessage(@StringRes id: Int){
        showToastMessage.postValue(id)
    }

    /**
     * Posts a fresh snapshot of speakQueueVM.applyList. It is reached from init and from the
     * apply/deny/response streams, which are not moved to the main thread, hence postValue.
     */
    private fun loadHandsUpList(){
        handsUpList.postValue(liveRoom.speakQueueVM.applyList)
        hasRead.postValue(false)
    }

    /**
     * Registers every subscription into compositeDisposable. Several LiveData are also set
     * synchronously with value, so call this once on the main thread after construction.
     */
    override fun subscribe() {
        //hands up
        liveRoom.speakQueueVM.run {
            // Apply and deny events both only trigger a list reload. Deny is also handled
            // separately below for the user's own status.
            compositeDisposable.add(observableOfSpeakApply
                    .mergeWith(observableOfSpeakApplyDeny)
                    .subscribe {loadHandsUpList()})  //收到举手申请, 更新举手列表

            // A response also drives the current user's own status in the subscription further
            // down. This one only refreshes the list.
            compositeDisposable.add(observableOfSpeakResponse
                    .subscribe {loadHandsUpList()})  //收到举手回复, 更新举手列表
        }

        //订阅文档显示类型
        liveRoom.run {
            // Teacher and assistant roles, including group ones, get the teacher menu flag.
            // Everyone else gets the student menu event.
            if (isTeacherOrAssistant || isGroupTeacherOrAssistant){
                //老师或助教不关心文档类型.
                showTeacherMenu.value = !BaseUtilsKt.isGroupAuthInParentRoom(liveRoom)
            }else{
                showStudentMenu.value = Unit
            }

            // The H5 document auth flag is forwarded unchanged.
            compositeDisposable.add(observableOfH5PPTAuth
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { showH5PPTAuth.value = it }
            )

            // Only a broadcast start with status true matters. An emission with status false is
            // ignored.
            compositeDisposable.add(observableOfBroadcastBegin
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // While applying, the pending request is withdrawn. While speaking, the
                        // full teardown runs. An idle user is left alone.
                        if (it.status) {
                            if (routerViewModel.speakApplyStatus.value == 1) {
                                routerViewModel.speakApplyStatus.value = 0
                                speakQueueVM.cancelSpeakApply()
                                showSpeakApplyCanceled.value = Unit
                            } else if (routerViewModel.speakApplyStatus.value == 2) {
                                cancelStudentSpeaking()
                            }
                        }
                    }
            )

            // The when branches are exclusive, checked in order. Applying cancels the request.
            // Speaking stops publishing and resets drawing. The assistant branch runs only when
            // the status is neither 1 nor 2.
            compositeDisposable.add(observableOfClassEnd
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        when {
                            routerViewModel.speakApplyStatus.value == 1 -> {
                                routerViewModel.speakApplyStatus.value = 0
                                speakQueueVM.cancelSpeakApply()
                                showSpeakApplyCanceled.value = Unit
                            }
                            // This mirrors cancelStudentSpeaking, but resets drawing through
                            // navigateToPPTDrawing and sets drawingMode by hand.
                            // navigateToPPTDrawing does not update drawingMode itself.
                            routerViewModel.speakApplyStatus.value == 2 -> {
                                routerViewModel.speakApplyStatus.value = 0
                                disableSpeakerMode()
                                showSpeakApplyCanceled.value = Unit
                                if (isDrawing()){
                                    navigateToPPTDrawing(false)
                                    drawingMode = LPConstants.PPTEditMode.Normal
                                }
                            }
                            (liveRoom.currentUser?.type == LPConstants.LPUserType.Assistant) -> {//如果课程已经结束，助教则关闭麦克风和摄像了
                                disableAssistant()
                            }
                        }
                        // Cleared on every class end. Without this, the first drawing grant in the
                        // next class would be swallowed by the duplicate check in the drawing-auth
                        // subscription.
                        routerViewModel.isGetDrawingAuth = false
                    }
            )

            //全体视频后进房间,且当前没有申请上麦,则调用直播
            if (currentUser.type == LPConstants.LPUserType.Student &&
                    roomInfo.roomType != LPConstants.LPRoomType.Multi) {
                // A student in any non-Multi room is treated as already speaking (status 2) as
                // soon as subscribe() runs.
                showAutoSpeak.value = isEnableDrawing
                routerViewModel.speakApplyStatus.value = 2
            }

            //收到老师邀请直播消息
            compositeDisposable.add(speakQueueVM.observableOfSpeakInvite
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { !routerViewModel.isLiveEE() }
                    .subscribe {
                        // The stream is filtered out entirely when isLiveEE() is true. Otherwise
                        // only invites addressed to the current user's id open the dialog.
                        if (currentUser.userId == it.to) showSpeakInviteDlg.value = it.invite
                    })

            // setAudition fires once, only when the room reports isAudition at subscribe time.
            if (isAudition) setAudition.value = Unit
            // Losing painter rights sends a Normal-mode drawing reset before the auth model is
            // published.
            compositeDisposable.add(observableOfAdminAuth
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (!it.painter) {
                            navigateToPPTDrawing(false)
                        }
                        showAssistantMenu.value = it
                    }
            )

            // Camera and mic on/off states from the recorder are mirrored into LiveData on the
            // main thread.
            compositeDisposable.add(recorder.observableOfCameraOn.observeOn(AndroidSchedulers.mainThread()).subscribe { showVideoStatus.value = it })
            compositeDisposable.add(recorder.observableOfMicOn.observeOn(AndroidSchedulers.mainThread()).subscribe { showAudioStatus.value = it })

            // Group teacher or assistant roles that are not isTeacherOrAssistant also start at
            // false. initSpeakerModeLiveData later turns it on for them.
            if (!isTeacherOrAssistant) {
                enableSpeakerMode.value = false
            }

            // If the class is already running, speaker mode is set now. Otherwise it is set when
            // observableOfClassStart emits.
            if (isClassStarted) {
                initSpeakerModeLiveData()
            }

            compositeDisposable.add(observableOfClassStart
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { initSpeakerModeLiveData() }
            )

            // This has no observeOn, so detachAudio runs on the thread that emits. It acts only
            // when the ban is on, the user is not a teacher or assistant, and audio is attached.
            compositeDisposable.add(observableOfForbidAllAudioStatus
                    .subscribe{
                        if (it && !liveRoom.isTeacherOrAssistant && liveRoom.recorder.isAudioAttached){
                            liveRoom.recorder.detachAudio()
                        }
                    }
            )

            // All subscriptions below are registered for any user type other than Teacher, so
            // assistants receive them too.
            if (currentUser.type != LPConstants.LPUserType.Teacher) {
                //收到禁止媒体权限
                compositeDisposable.add(speakQueueVM.observableOfMediaDeny
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // A media deny clears the follow-read list, shows the deny notice and
                            // tears down speaking. In non-Multi rooms it then re-offers auto-speak
                            // with the current isEnableDrawing.
                            routerViewModel.notifyFollowReadStart.value = mutableListOf()
                            showForceSpeakDenyByServer.value = Unit
                            cancelStudentSpeaking()
                            if (roomInfo.roomType != LPConstants.LPRoomType.Multi) {
                                showAutoSpeak.value = isEnableDrawing
                            }
                        })

                //禁用举手
                compositeDisposable.add(speakQueueVM.observableOfSpeakApplyDeny
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The user's own raise-hand state is reset and the request withdrawn,
                            // with a server-closed notice.
                            routerViewModel.speakApplyStatus.value = 0
                            speakQueueVM.cancelSpeakApply()
                            showSpeakClosedByServer.value = Unit
                        })

                // The filter runs before the thread switch. Assistants only get their streams
                // synced. Every other non-teacher goes through showStudentMediaControl, which also
                // changes speakApplyStatus.
                compositeDisposable.add(speakQueueVM.observableOfMediaControl
                        .filter { !routerViewModel.isLiveEE() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (currentUser.type == LPConstants.LPUserType.Assistant) {
                                showAssistantMediaControl(it)
                            } else {
                                showStudentMediaControl(it)
                            }
                        }
                )

                //收到激活用戶的消息
                compositeDisposable.add(onlineUserVM.publishSubjectOfActiveUserAdd
                        .filter { it.user.userId.equals(routerViewModel.liveRoom.currentUser.userId) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Being made an active user puts the current user on stage. The video
                            // attach request follows autoOpenCameraStatus: false posts a detach.
                            routerViewModel.isActiveUserAdd = true
                            routerViewModel.speakApplyStatus.value = 2
                            enableSpeakerMode.value = true
                            showForceSpeak.value = isEnableDrawing
                            routerViewModel.actionAttachLocalVideo.value = routerViewModel.liveRoom.autoOpenCameraStatus
                        })

                //收到取消激活用戶的消息
                compositeDisposable.add(onlineUserVM.publishSubjectOfActiveUserRemove
                        .filter { it.user.userId.equals(routerViewModel.liveRoom.currentUser.userId) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Removal from the active users runs the same teardown as a manual
                            // stop.
                            cancelStudentSpeaking()
                        })

                //收到禁止激活用戶的消息
                compositeDisposable.add(onlineUserVM.publishSubjectOfActiveUserAddDeny
                        .filter { it.user.userId.equals(routerViewModel.liveRoom.currentUser.userId) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { showToastMessage(R.string.bjy_base_seat_full_tip) })


                // Only responses about the current user are handled. Agreement exits full screen
                // and marks the user speaking. Refusal resets the status to idle.
                compositeDisposable.add(speakQueueVM.observableOfSpeakResponse
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter { it.user.userId == liveRoom.currentUser.userId }
                        .subscribe {
                            // agree
                            if (it.isApplyAgreed) {
                                //发布摄像头或者声音
                                routerViewModel.exitFullScreen()
                                routerViewModel.speakApplyStatus.value = 2
                                enableSpeakerMode.value = true
                                showSpeakApplyAgreed.value = isEnableDrawing
                                // Without auto camera only audio is requested. With it, only the
                                // missing streams are requested. Example: video already attached,
                                // audio not → needAttachVideo false, needAttachAudio true → only
                                // actionAttachLocalAudio is posted.
                                if (!liveRoom.autoOpenCameraStatus) {
                                    if (liveRoom.recorder != null && !liveRoom.recorder.isAudioAttached) {
                                        routerViewModel.actionAttachLocalAudio.value = true
                                    }
                                } else {
                                    val needAttachVideo = liveRoom.recorder != null && !liveRoom.recorder.isVideoAttached
                                    val needAttachAudio = liveRoom.recorder != null && !liveRoom.recorder.isAudioAttached
                                    when {
                                        needAttachVideo && needAttachAudio -> routerViewModel.actionAttachLocalAVideo.value = true
                                        needAttachVideo -> routerViewModel.actionAttachLocalVideo.value = true
                                        needAttachAudio -> routerViewModel.actionAttachLocalAudio.value = true
                                    }
                                }
                            } else {
                                routerViewModel.speakApplyStatus.value = 0
                                //拒绝,不是自己操作时则提示
                                if (it.senderUserId != liveRoom.currentUser.userId) {
                                    // The refusal notice is skipped when the sender is the current
                                    // user, so withdrawing one's own request shows nothing.
                                    showSpeakApplyDisagreed.value = Unit
                                }
                            }
                        })

                // Grants and revokes are delayed by 200 ms, then handled on the main thread.
                // isGetDrawingAuth drops repeats. Example: true, true → the second returns early.
                // Then false → revoked once.
                compositeDisposable.add(
                        speakQueueVM.publishSubjectOfStudentDrawingAuth
                                .delay(200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    if (it) {
                                        if (routerViewModel.isGetDrawingAuth) {
                                            return@subscribe
                                        }
                                        routerViewModel.isGetDrawingAuth = true
                                        showPPTDrawBtn.value = true
                                    } else {
                                        if (!routerViewModel.isGetDrawingAuth) {
                                            return@subscribe
                                        }
                                        routerViewModel.isGetDrawingAuth = false
                                        showPPTDrawBtn.value = false

                                    }
                                    // Both a grant and a revoke leave the board in Normal mode. A
                                    // grant only reveals the draw button, and the user must pick a
                                    // tool.
                                    navigateToPPTDrawing(false)
                                    drawingMode = LPConstants.PPTEditMode.Normal
                                }
                )

                // The answer to the user's request to open the mic: agreement shows a toast and
                // asks to attach audio, refusal only shows a toast.
                compositeDisposable.add(speakQueueVM.observableOfMicApply
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (it) {
                                showToastMessage(R.string.bjy_base_request_open_mic_agree)
                                routerViewModel.actionAttachLocalAudio.value = true
                            } else {
                                showToastMessage(R.string.bjy_base_request_open_mic_deny)
                            }
                        }
                )

                // The follow-read list is stored first, since isFollowReading() is checked right
                // after. A non-speaking user is put on stage with audio. A speaking user is moved
                // toward audio only.
                compositeDisposable.add(speakQueueVM.observableOfFollowReadStart
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            routerViewModel.notifyFollowReadStart.value = it
                            if (routerViewModel.isFollowReading()) {
                                showToastMessage(R.string.bjy_base_follow_read_mode_start)
                                if (routerViewModel.speakApplyStatus.value != 2) {
                                    routerViewModel.speakApplyStatus.value = 2
                                    enableSpeakerMode.value = true
                                    showForceSpeak.value = isEnableDrawing
                                    routerViewModel.actionAttachLocalAudio.value = true
                                } else {
                                    // Neither stream → attach audio. Video only → post Pair(false,
                                    // true). Both streams → drop the camera. Audio only → nothing
                                    // is posted.
                                    if (!routerViewModel.liveRoom.recorder.isVideoAttached() || !routerViewModel.liveRoom.recorder.isAudioAttached()) {
                                        //当前若无摄像头和音频推流则发布音频
                                        if (!routerViewModel.liveRoom.recorder.isVideoAttached() && !routerViewModel.liveRoom.recorder.isAudioAttached()) {
                                            routerViewModel.actionAttachLocalAudio.value = true

                                        } else if (routerViewModel.liveRoom.recorder.isVideoAttached()) { //只推流摄像头, 切换为开启音频
                                            routerViewModel.actionAttachLocalVideoAndAudio.value = Pair(false, true)
                                        }
                                    } else {
                                        //取消摄像头发布流
                                        routerViewModel.actionAttachLocalVideo.value = false
                                    }
                                }
                            }
                        }
                )

                // Local read start takes the user off stage. This is the same teardown as
                // cancelStudentSpeaking, written inline, with speaker mode kept for teacher roles.
                compositeDisposable.add(speakQueueVM.observableOfFollowReadLocalStart
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            routerViewModel.notifyFollowReadLocalStart.value = it
                            if (routerViewModel.isLocalRead()) {
                                showToastMessage(R.string.bjy_base_follow_read_mode_start)
                                routerViewModel.speakApplyStatus.value = 0
                                if (!isTeacherOrAssistant && !isGroupTeacherOrAssistant) {
                                    enableSpeakerMode.value = false
                                }
                                liveRoom.recorder.stopPublishing()
                                routerViewModel.actionAttachLocalAVideo.value = false
                                showSpeakApplyCanceled.value = Unit
                                if (isDrawing()){
                                    cancelDrawingAuth()
                                }
                            }
                        }
                )

                // Invite, confirm-wait and cancel events are only forwarded to routerViewModel or
                // shown as toasts. No speaking state changes here.
                compositeDisposable.add(speakQueueVM.observableOfFollowReadInvite
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { routerViewModel.notifyFollowReadInvite.value = it })

                compositeDisposable.add(speakQueueVM.observableOfFollowReadStudentConfirm
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { showToastMessage(R.string.bjy_base_follow_read_wait_agree) })

                compositeDisposable.add(speakQueueVM.observableOfFollowReadCancel
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            routerViewModel.notifyFollowReadInviteCancel.value = true
                            showToastMessage(R.string.bjy_base_follow_read_canceled)
                        })

                compositeDisposable.add(speakQueueVM.observableOfFollowReadEnd
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Both flags are read before the two follow-read lists are cleared
                            // below, so the checks use the state from when the end event arrived.
                            val inMyFollowRead = routerViewModel.isFollowReading()
                            val inOtherFollowRead = routerViewModel.isInFollowReading()
                            routerViewModel.notifyFollowReadStart.value = mutableListOf()
                            routerViewModel.notifyFollowReadLocalStart.value = mutableListOf()

                            //其他的跟读模式结束
                            if (inOtherFollowRead) {
                                showToastMessage(R.string.bjy_base_follow_read_mode_end)
                            }

                            // The teardown runs only if this user was in the follow-read and is
                            // still speaking. Another user's follow-read ending only shows a
                            // toast.
                            if (inMyFollowRead && routerViewModel.speakApplyStatus.value == 2) {
                                routerViewModel.speakApplyStatus.value = 0
                                if (!isTeacherOrAssistant && !isGroupTeacherOrAssistant) {
                                    enableSpeakerMode.value = false
                                }
                                liveRoom.recorder.stopPublishing()
                                routerViewModel.actionAttachLocalAVideo.value = false
                                showSpeakApplyCanceled.value = Unit
                                if (isDrawing()){
                                    cancelDrawingAuth()
                                }
                            }
                        })

                // Only students are told when raising hands is forbidden or allowed again. Other
                // roles get no message.
                compositeDisposable.add(observableOfForbidRaiseHand
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (liveRoom.currentUser.type == LPConstants.LPUserType.Student) {
                                showToastMessage(if (it) R.string.bjy_base_raise_hand_forbidden else R.string.bjy_base_raise_hand_allowed)
                            }
                        })
            }
        }
    }

    /**
     * && binds tighter than ||, so this is (student && not Multi) || teacher/assistant || group
     * teacher/assistant. Example: a student in a Multi room → false, an assistant anywhere → true.
     */
    private fun initSpeakerModeLiveData() {
        enableSpeakerMode.value = liveRoom.currentUser.type == LPConstants.LPUserType.Student
                && liveRoom.roomInfo.roomType != LPConstants.LPRoomType.Multi
                || liveRoom.isTeacherOrAssistant
                || liveRoom.isGroupTeacherOrAssistant
        // Students outside Multi rooms are also marked speaking, matching the auto-speak branch in
        // subscribe().
        if (liveRoom.currentUser.type == LPConstants.LPUserType.Student &&
                liveRoom.roomInfo.roomType != LPConstants.LPRoomType.Multi) {
            routerViewModel.speakApplyStatus.value = 2
        }
    }

    /**
     * Agreed while speaking syncs the streams to the model. Agreed while not speaking forces the
     * user on stage. Not agreed takes the user off stage. The final check can still tear down
     * after either agreed branch.
     */
    private fun showStudentMediaControl(iMediaControlModel: IMediaControlModel){
        if (iMediaControlModel.isApplyAgreed) {
            if (routerViewModel.speakApplyStatus.value == 2) {//控制其他流，如老师开关摄像头和麦克风
                if (iMediaControlModel.isAudioOn) {
                    routerViewModel.actionAttachLocalAudio.value = true
                } else {
                    liveRoom.recorder.detachAudio()
                }
                // The camera is attached or dropped only when the recorder's state differs from
                // the requested one.
                if (iMediaControlModel.isVideoOn) {
                    if (!liveRoom.recorder.isVideoAttached) {
                        routerViewModel.actionAttachLocalVideo.value = true
                    }
                } else if (!iMediaControlModel.isVideoOn && liveRoom.recorder.isVideoAttached) {
                    routerViewModel.actionAttachLocalVideo.value = false
                }
            } else { //老师允许你发言，但未上麦
                // The status changes before the dialog so that speakApply() already sees 2 if the
                // user taps while it is shown.
                routerViewModel.speakApplyStatus.value = 2

                enableSpeakerMode.value = true
                showForceSpeak.value = isEnableDrawing
                showForceSpeakDlg(iMediaControlModel)
            }
        } else {
            // Multi rooms stop everything and reset drawing. Other room types only drop the camera
            // and stop publishing, leaving speaker mode and drawing as they were.
            routerViewModel.speakApplyStatus.value = 0

            if (liveRoom.roomInfo.roomType == LPConstants.LPRoomType.Multi) {
                disableSpeakerMode()
                if (isDrawing()) {
                    cancelDrawingAuth()
                }
            } else {
                routerViewModel.actionAttachLocalVideo.value = false
                liveRoom.recorder.stopPublishing()
            }

            // Shown only when someone else closed the stream. The posted value is true only for
            // SmallGroup rooms.
            if (iMediaControlModel.senderUserId != liveRoom.currentUser.userId)
                showSpeakClosedByTeacher.value = liveRoom.roomInfo.roomType == LPConstants.LPRoomType.SmallGroup
        }

        //没音频且没视频了,取消本地举手
        if (!iMediaControlModel.isAudioOn &&
                !iMediaControlModel.isVideoOn &&
                liveRoom.roomInfo.roomType == LPConstants.LPRoomType.Multi) {
            // In Multi rooms a model with neither audio nor video ends speaking. Example: agreed,
            // audio off, video off → detach and camera-off requests, then status 0 and full
            // teardown.
            cancelStudentSpeaking()
        }
    }

    /**
     * This never changes speakApplyStatus. A refusal stops publishing and resets drawing.
     * Agreement only syncs audio and camera to the model.
     */
    private fun showAssistantMediaControl(iMediaControlModel: IMediaControlModel){
        if (!iMediaControlModel.isApplyAgreed) {
            disableSpeakerMode()
            if (isDrawing()) {
                cancelDrawingAuth()
            }
        } else {
            //控制其他流，如老师开关摄像头和麦克风
            if (iMediaControlModel.isAudioOn && !liveRoom.recorder.isAudioAttached) {
                routerViewModel.actionAttachLocalAudio.value = true
            } else if (!iMediaControlModel.isAudioOn) {
                liveRoom.recorder.detachAudio()
            }

            if (iMediaControlModel.isVideoOn) {
                if (!liveRoom.recorder.isVideoAttached) {
                    routerViewModel.actionAttachLocalVideo.value = true
                }
            } else if (!iMediaControlModel.isVideoOn && liveRoom.recorder.isVideoAttached) {
                routerViewModel.actionAttachLocalVideo.value = false
            }
        }
    }

    /**
     * Records the mode, then forwards the request. This is the only place drawingMode takes a mode
     * from outside, and cancelDrawingAuth reaches it too.
     */
    fun changeDrawingStatus(shapeChangeData: ShapeChangeData) {
        drawingMode = shapeChangeData.pptEditMode
        routerViewModel.actionNavigateToPPTDrawing.value = shapeChangeData
    }

    fun canStudentDraw(): Boolean {
        return routerViewModel.canStudentDraw()
    }

    /**
     * The checks run in order and the first match wins. Example: a student before class start
     * choosing ShapeMode gets the not-started toast, but choosing Normal is let through.
     */
    fun changeDrawing(shapeChangeData: ShapeChangeData) {
        when {
            !routerViewModel.canStudentDraw() -> {
                showToastMessage(R.string.live_cant_draw)
            }

            // Applies only when adminAuth has arrived. A null adminAuth does not block an
            // assistant.
            liveRoom.currentUser.type == LPConstants.LPUserType.Assistant && liveRoom.adminAuth != null && !liveRoom.adminAuth.painter -> {
                showToastMessage(R.string.live_room_paint_permission_forbid)
            }

            !(liveRoom.isTeacherOrAssistant || liveRoom.isGroupTeacherOrAssistant || liveRoom.isClassStarted)
                    && shapeChangeData.pptEditMode != LPConstants.PPTEditMode.Normal -> {
                showToastMessage(R.string.live_cant_draw_class_not_start)
            }

            else -> {
                changeDrawingStatus(shapeChangeData)
            }
        }
    }

    //点击申请上麦
    fun speakApply() {
        // Tapping cycles through the status. 0 sends a request unless raising hands is forbidden.
        // 1 withdraws the request. 2 stops speaking. A null status does nothing.
        when(routerViewModel.speakApplyStatus.value){
            0->{
                if (liveRoom.forbidRaiseHandStatus) {
                    showToastMessage(R.string.live_forbid_raise_hand)
                } else {
                    liveRoom.speakQueueVM.requestSpeakApply(object : OnSpeakApplyCountDownListener {
                        override fun onTimeOut() {
                            // On timeout the same cancel as a manual withdrawal runs, plus a
                            // timeout toast.
                            routerViewModel.speakApplyStatus.value = 0
                            liveRoom.speakQueueVM.cancelSpeakApply()
                            showSpeakApplyCanceled.value = Unit
                            showToastMessage(R.string.live_media_speak_apply_timeout)
                        }

                        override fun onTimeCountDown(counter: Int, timeOut: Int) {
                            // Example: counter 3 with timeOut 30 posts (27, 30).
                            showSpeakApplyCountDown.value = Pair(timeOut - counter,timeOut)
                        }
                    })
                    // Set only after requestSpeakApply has been called. Hitting the forbidden
                    // branch leaves the status at 0.
                    routerViewModel.speakApplyStatus.value = 1
                    showToastMessage(R.string.live_waiting_speak_apply_agree)
                }
            }
            1->{
                routerViewModel.speakApplyStatus.value = 0
                liveRoom.speakQueueVM.cancelSpeakApply()
                showSpeakApplyCanceled.value = Unit
            }
            2->cancelStudentSpeaking()
        }
    }

    /**
     * Teacher and group teacher roles keep speaker mode on. Publishing is stopped and audio/video
     * detach is requested for every role.
     */
    private fun disableSpeakerMode() {
        if (!liveRoom.isTeacherOrAssistant && !liveRoom.isGroupTeacherOrAssistant) {
            enableSpeakerMode.value = false
        }
        liveRoom.recorder.stopPublishing()
        routerViewModel.actionAttachLocalAVideo.value = false
    }

    /**
     * The shared teardown for a speaking user. It resets the status, stops publishing, signals
     * cancellation, and clears the drawing mode only when one is active.
     */
    private fun cancelStudentSpeaking() {
        routerViewModel.speakApplyStatus.value = 0
        disableSpeakerMode()
        showSpeakApplyCanceled.value = Unit
        if (isDrawing()) {
            cancelDrawingAuth()
        }
    }

    /**
     * Goes through changeDrawingStatus, so drawingMode also becomes Normal. navigateToPPTDrawing
     * does not update it.
     */
    private fun cancelDrawingAuth() {
        changeDrawingStatus(ShapeChangeData(BaseUIConstant.SelectSrc.Brush,LPConstants.PPTEditMode.Normal,null))
    }

    /**
     * Recomputed on every read, so each LiveData above captures the value at the moment it fires.
     */
    val isEnableDrawing: Boolean
        get() = BaseUtilsKt.isEnableDrawing(routerViewModel)

    /**
     * Unlike liveRoom.isTeacherOrAssistant alone, this also counts group teacher and assistant
     * roles.
     */
    fun isTeacherOrAssistant(): Boolean {
        return routerViewModel.liveRoom.isTeacherOrAssistant || routerViewModel.liveRoom.isGroupTeacherOrAssistant
    }

    fun canStartClass() : Boolean{
        return BaseUtilsKt.enableStartClass(routerViewModel.liveRoom)
    }

    /**
     * Only sends the request. Speaker mode is updated when observableOfClassStart later emits.
     */
    fun startClass() {
        liveRoom.requestClassStart()
    }

    /**
     * Turning audio off with no video attached stops publishing entirely. Turning it on is
     * delegated to the attach action.
     */
    fun changeAudio() {
        if (liveRoom.recorder.isAudioAttached) {
            liveRoom.recorder.detachAudio()
            if (!liveRoom.recorder.isVideoAttached) {
                liveRoom.recorder.stopPublishing()
            }
        } else {
            routerViewModel.actionAttachLocalAudio.value = true
        }
    }

    /**
     * Audio-only rooms refuse the camera with a toast. Turning the camera off with no audio stops
     * publishing. Turning it on publishes, then asks for the camera.
     */
    fun changeVideo() {
        when {
            liveRoom.roomMediaType == LPConstants.LPMediaType.Audio -> showToastMessage(R.string.live_audio_room_error)
            liveRoom.recorder.isVideoAttached -> {
                routerViewModel.actionAttachLocalVideo.value = false
                if (!liveRoom.recorder.isAudioAttached) {
                    liveRoom.recorder.stopPublishing()
                }
            }
            else -> {
                liveRoom.recorder.publish()
                routerViewModel.actionAttachLocalVideo.value = true
            }
        }
    }

    //同意或拒绝老师的连麦邀请
    fun onSpeakInvite(confirm: Int) {
        // The reply is sent for any value. Only 1 changes local state. The attach choice matches
        // the agreed speak-response path.
        liveRoom.speakQueueVM.sendSpeakInvite(confirm)
        if (confirm == 1) {
            routerViewModel.speakApplyStatus.value = 2
            if (liveRoom.autoOpenCameraStatus) {
                val needAttachVideo = liveRoom.recorder != null && !liveRoom.recorder.isVideoAttached
                val needAttachAudio = liveRoom.recorder != null && !liveRoom.recorder.isAudioAttached
                when {
                    needAttachVideo && needAttachAudio -> routerViewModel.actionAttachLocalAVideo.value = true
                    needAttachVideo -> routerViewModel.actionAttachLocalVideo.value = true
                    needAttachAudio -> routerViewModel.actionAttachLocalAudio.value = true
                }
            } else {
                if (liveRoom.recorder != null && !liveRoom.recorder.isAudioAttached) {
                    routerViewModel.actionAttachLocalAudio.value = true
                }
            }
            showForceSpeak.value = isEnableDrawing
            enableSpeakerMode.value = true
        }
    }

    /**
     * Used at class end for assistants who were not applying or speaking. It stops publishing and
     * asks for the camera to be dropped.
     */
    private fun disableAssistant() {
        liveRoom.recorder.stopPublishing()
        routerViewModel.actionAttachLocalVideo.value = false
    }

    /**
     * Example: auto camera on and audio off → video attach with the video tip. Neither on →
     * nothing attached, and the default all-streams tip is still shown.
     */
    private fun showForceSpeakDlg(iMediaControlModel: IMediaControlModel) {
        var tip = R.string.live_force_speak_tip_all
        if (liveRoom.autoOpenCameraStatus && iMediaControlModel.isAudioOn) {
            routerViewModel.actionAttachLocalAVideo.value = true
            tip = R.string.live_force_speak_tip_all
        } else if (liveRoom.autoOpenCameraStatus) {
            routerViewModel.actionAttachLocalVideo.value = true
            tip = R.string.live_force_speak_tip_video
        } else if (iMediaControlModel.isAudioOn) {
            routerViewModel.actionAttachLocalAudio.value = true
            tip = R.string.live_force_speak_tip_audio
        }
        showForceSpeakDlg.value = tip
    }

    /**
     * Always sends the Brush source with the Doodle shape. Only the mode depends on the flag.
     * drawingMode is left for the caller to update.
     */
    private fun navigateToPPTDrawing(isAllowDrawing : Boolean){
        routerViewModel.actionNavigateToPPTDrawing.value = ShapeChangeData(BaseUIConstant.SelectSrc.Brush,
                if (isAllowDrawing) LPConstants.PPTEditMode.ShapeMode else LPConstants.PPTEditMode.Normal,
                LPConstants.ShapeType.Doodle)
    }

    /**
     * Disposes every subscription added in subscribe(), so no stream writes to these LiveData
     * after clearing.
     */
    override fun onCleared() {
        super.onCleared()
        RxUtils.dispose(compositeDisposable)
    }
}
