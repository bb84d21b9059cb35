package com.xiaomi.push;

import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for the push SDK's notification builder, which no registry here serves: a plain
 * Notification.Builder.
 */
public class dw extends Notification.Builder {
    public dw(Context context, String channelId) {
        super(context, channelId);
    }
}
