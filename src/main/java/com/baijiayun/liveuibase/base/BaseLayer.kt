/*
 * A FrameLayout that can be inflated from XML and adds no behaviour of its own.
 */
package com.baijiayun.liveuibase.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BaseLayer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
