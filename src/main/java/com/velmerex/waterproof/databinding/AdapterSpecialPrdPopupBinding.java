/*
 * Wraps a layout whose root is itself a single ShapeTextView, so the binding exposes that one view
 * object both through getRoot() and as vTvValue. Both inflate overloads end in bind, which only
 * checks for null and casts.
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

public final class AdapterSpecialPrdPopupBinding implements ViewBinding {
  @NonNull
  private final ShapeTextView rootView;

  /**
   * Same object as rootView, because bind passes the one cast view for both constructor arguments.
   */
  @NonNull
  public final ShapeTextView vTvValue;

  private AdapterSpecialPrdPopupBinding(@NonNull ShapeTextView rootView,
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
  public static AdapterSpecialPrdPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpecialPrdPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_special_prd_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpecialPrdPopupBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException naming rootView before the cast. A
    // non-null root that is not a ShapeTextView fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException(
          "rootView");
    }

    ShapeTextView vTvValue = (ShapeTextView) rootView;

    return new AdapterSpecialPrdPopupBinding((ShapeTextView) rootView, vTvValue);
  }
}
