/*
 * A bare FrameLayout with the context-and-attributes constructor that XML inflation uses and no
 * behavior of its own.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class LotteryCommandBubbleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
