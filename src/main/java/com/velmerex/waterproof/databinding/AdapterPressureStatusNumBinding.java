/*
 * Binds the adapter_pressure_status_num layout, with a ShapeLinearLayout root, to two TextViews,
 * vTvNum and vTvTitle. inflate hands the inflated root to bind, which looks up both by id in
 * order. bind either returns a binding holding both views or throws a NullPointerException naming
 * the first missing id.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.velmerex.waterproof.R;

public final class AdapterPressureStatusNumBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final TextView vTvNum;

  @NonNull
  public final TextView vTvTitle;

  private AdapterPressureStatusNumBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView vTvNum, @NonNull TextView vTvTitle) {
    this.rootView = rootView;
    this.vTvNum = vTvNum;
    this.vTvTitle = vTvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPressureStatusNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPressureStatusNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since attachToRoot is false. addView below attaches
    // when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_pressure_status_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPressureStatusNumBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept in {@code id}.
    int id;
    missingId: {
      id = R.id.vTvNum;
      TextView vTvNum = rootView.findViewById(id);
      if (vTvNum == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      // A root of any class other than ShapeLinearLayout throws ClassCastException at this cast.
      return new AdapterPressureStatusNumBinding((ShapeLinearLayout) rootView, vTvNum, vTvTitle);
    }
    // If vTvNum is missing, id is R.id.vTvNum and vTvTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
