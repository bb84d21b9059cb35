/*
 * Wraps an already inflated FrameLayout as a ViewBinding; the constructor is private, so bind is
 * the only way in.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for R.layout.bjy_show_layout_placeholder, which holds no view with an id of its own.
 */
public final class BjyShowLayoutPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BjyShowLayoutPlaceholderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutPlaceholderBinding bind(@NonNull View rootView) {
    // Checked even though the parameter is @NonNull, because Java callers are not stopped from
    // passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    return new BjyShowLayoutPlaceholderBinding((FrameLayout) rootView);
  }
}
