/*
 * Holds whether bonus points may be used, fixed at construction by whether LiveRoom has a cloud
 * API.
 */
package com.baijiayun.livecore.viewmodels;

public class ToolBoxVM {
    private final boolean enableUseBonusPoints;

    // Bonus points are kept by the cloud API, so they are usable only where the room has its address.
    public ToolBoxVM(boolean enableUseBonusPoints) {
        this.enableUseBonusPoints = enableUseBonusPoints;
    }

    public boolean enableUseBonusPoints() {
        return enableUseBonusPoints;
    }
}
