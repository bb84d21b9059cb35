package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout with the inflation constructor and no behavior of its own yet.
 */
class DragFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
