/*
 * Binds the adapter_order_finish_status layout, whose root element is itself a ShapeTextView. bind
 * checks the root for null and then uses that same view as both the root and vTvValue.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.waterproof.R;

public final class AdapterOrderFinishStatusBinding implements ViewBinding {
  @NonNull
  private final ShapeTextView rootView;

  @NonNull
  public final ShapeTextView vTvValue;

  private AdapterOrderFinishStatusBinding(@NonNull ShapeTextView rootView,
      @NonNull ShapeTextView vTvValue) {
    this.rootView = rootView;
    this.vTvValue = vTvValue;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOrderFinishStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOrderFinishStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_order_finish_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOrderFinishStatusBinding bind(@NonNull View rootView) {
    // There are no child lookups and so no id to report; a null root gets this plain message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById here: vTvValue and getRoot return the same object, so a change made through
    // either one affects a single view.
    ShapeTextView vTvValue = (ShapeTextView) rootView;

    // Both casts throw ClassCastException if the root is not a ShapeTextView.
    return new AdapterOrderFinishStatusBinding((ShapeTextView) rootView, vTvValue);
  }
}
