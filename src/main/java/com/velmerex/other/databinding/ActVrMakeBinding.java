/*
 * Binds the act_vr_make layout, whose FrameLayout root is itself the content container. Both
 * inflate overloads and bind produce a binding in which getRoot and vWidgetContent refer to the
 * same view.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

public final class ActVrMakeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both parameters, so views added here
   * go straight into the root.
   */
  @NonNull
  public final FrameLayout vWidgetContent;

  private ActVrMakeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout vWidgetContent) {
    this.rootView = rootView;
    this.vWidgetContent = vWidgetContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVrMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVrMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_vr_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVrMakeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Passes the root twice, once as the root and once as the content; both casts throw
    // ClassCastException unless the root is a FrameLayout.
    return new ActVrMakeBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
