/*
 * Carries the numeric code of a failed cloud answer with its message; LiveRoom uses -1 when the
 * room has no cloud address.
 */
package com.baijiayun.livebase.context;

/**
 * An answer of the cloud API whose code is not 0.
 */
public class LPException extends Exception {
    private final int errorCode;

    public LPException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
