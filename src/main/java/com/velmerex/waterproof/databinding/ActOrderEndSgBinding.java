/*
 * Wraps the act_order_end_sg layout, whose root is a LinearLayout, and exposes no child views,
 * only that root through getRoot. inflate builds the layout and passes it to bind, which checks
 * the view for null and casts it.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

public final class ActOrderEndSgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private so that instances are made only through bind.
   */
  private ActOrderEndSgBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActOrderEndSgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActOrderEndSgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_order_end_sg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActOrderEndSgBinding bind(@NonNull View rootView) {
    // Having no child lookups, bind does no other validation: a null view throws
    // NullPointerException with the message rootView, and a root that is not a LinearLayout throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActOrderEndSgBinding((LinearLayout) rootView);
  }
}
