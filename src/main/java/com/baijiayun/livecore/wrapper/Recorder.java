/*
 * Tracks whether the local camera and microphone are on, in two BehaviorSubjects that start false,
 * plus a publishing flag. Attaching either stream also turns publishing on, and stopPublishing
 * turns both streams off.
 */
package com.baijiayun.livecore.wrapper;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The local camera and microphone: what is attached and whether it is published.
 */
public class Recorder {
    private final BehaviorSubject<Boolean> cameraOn = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Boolean> micOn = BehaviorSubject.createDefault(false);
    private volatile boolean publishing;

    public Observable<Boolean> getObservableOfCameraOn() {
        // distinctUntilChanged hides repeats, so detaching a camera that is already detached emits
        // nothing new; a new subscriber first receives the current value.
        return cameraOn.distinctUntilChanged();
    }

    public Observable<Boolean> getObservableOfMicOn() {
        return micOn.distinctUntilChanged();
    }

    public boolean isVideoAttached() {
        return cameraOn.getValue();
    }

    public boolean isAudioAttached() {
        return micOn.getValue();
    }

    public boolean isPublishing() {
        return publishing;
    }

    public void publish() {
        publishing = true;
    }

    public void stopPublishing() {
        // Detaching a stream leaves publishing on; only this method clears the flag, and it turns
        // off both streams as well.
        publishing = false;
        cameraOn.onNext(false);
        micOn.onNext(false);
    }

    public void attachVideo() {
        publish();
        cameraOn.onNext(true);
    }

    public void detachVideo() {
        cameraOn.onNext(false);
    }

    public void attachAudio() {
        publish();
        micOn.onNext(true);
    }

    public void detachAudio() {
        micOn.onNext(false);
    }
}
