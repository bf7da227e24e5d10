/*
 * View binding for the pull-to-refresh header layout: inflate builds the view tree and passes it
 * to bind, which looks up vIvAnim and wraps both in this holder, throwing if that view is missing.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;

/**
 * Holds the animated image of R.layout.widget_ptr_header, the pull-to-refresh header.
 */
public final class WidgetPtrHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vIvAnim;

  private WidgetPtrHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView vIvAnim) {
    this.rootView = rootView;
    this.vIvAnim = vIvAnim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPtrHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPtrHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds to parent by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.widget_ptr_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPtrHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error naming
    // the missing view's resource.
    missingId: {
      id = R.id.vIvAnim;
      ImageView vIvAnim = (ImageView) rootView.findViewById(id);
      if (vIvAnim == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast fails.
      return new WidgetPtrHeaderBinding((LinearLayout) rootView, vIvAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
