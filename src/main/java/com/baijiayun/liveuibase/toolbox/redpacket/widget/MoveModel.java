/*
 * A plain mutable holder that one tap passes to the presenter, which records that rob's outcome on
 * it.
 */
package com.baijiayun.liveuibase.toolbox.redpacket.widget;

/**
 * One falling red packet: whether it was tapped, opened, and what it held.
 */
public class MoveModel {
    public boolean isRob;
    public boolean isOpen;
    public int scoreAmount;
    public long openTime;
}
