/*
 * Wraps an already inflated LinearLayout as a ViewBinding; the constructor is private, so bind is
 * the only way in.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for R.layout.bjy_show_layout_header, which holds no view with an id of its own.
 */
public final class BjyShowLayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BjyShowLayoutHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutHeaderBinding bind(@NonNull View rootView) {
    // Checked even though the parameter is @NonNull, because Java callers are not stopped from
    // passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout throws ClassCastException here.
    return new BjyShowLayoutHeaderBinding((LinearLayout) rootView);
  }
}
