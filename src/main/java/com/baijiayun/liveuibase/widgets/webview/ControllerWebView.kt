package com.baijiayun.liveuibase.widgets.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView with the inflation constructor and no behavior of its own yet.
 */
class ControllerWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
