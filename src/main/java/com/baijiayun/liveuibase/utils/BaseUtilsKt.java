/*
 * Static role and room checks over LiveRoom and RouterViewModel, each one expression read at call
 * time.
 */
package com.baijiayun.liveuibase.utils;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public class BaseUtilsKt {
    // The room entered is the parent room of its groups, so a group's teacher or assistant is here
    // with the group's auth.
    public static boolean isGroupAuthInParentRoom(LiveRoom liveRoom) {
        return liveRoom.isGroupTeacherOrAssistant();
    }

    /**
     * True for a teacher or assistant, or for anyone whose view model holds the drawing auth flag.
     */
    public static boolean isEnableDrawing(RouterViewModel routerViewModel) {
        return routerViewModel.getLiveRoom().isTeacherOrAssistant() || routerViewModel.isGetDrawingAuth();
    }

    /**
     * Only a teacher whose class has not started yet may start it; once started, this is false for
     * everyone.
     */
    public static boolean enableStartClass(LiveRoom liveRoom) {
        return liveRoom.isTeacher() && !liveRoom.isClassStarted();
    }

    public static boolean hideFunctionXunlong(LiveRoom liveRoom) {
        return liveRoom.getRoomInfo().hideXunlong;
    }
}
