/*
 * Holds the selection-source enum, whose only value is Brush.
 */
package com.baijiayun.liveuibase.base;

public class BaseUIConstant {
    public enum SelectSrc {Brush}
}
