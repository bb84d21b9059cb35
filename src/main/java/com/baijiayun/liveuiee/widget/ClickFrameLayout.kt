package com.baijiayun.liveuiee.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout with the inflation constructor and no behavior of its own.
 */
class ClickFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
