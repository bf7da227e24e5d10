/*
 * Binds the adapter_smart_setting_selector layout, a LinearLayout, to its single ShapeTextView
 * vTvName. inflate builds the tree and passes it to bind. bind checks that vTvName exists before
 * building the binding.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.other.R;

public final class AdapterSmartSettingSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeTextView vTvName;

  private AdapterSmartSettingSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView vTvName) {
    this.rootView = rootView;
    this.vTvName = vTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSmartSettingSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSmartSettingSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, but it still receives the parent for layout params; the
    // explicit attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_smart_setting_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSmartSettingSelectorBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block; the lookup and its failure check sit inline.
    int id = R.id.vTvName;
    // The view under this ID must be a ShapeTextView; a plain TextView fails with
    // ClassCastException on assignment.
    ShapeTextView vTvName = rootView.findViewById(id);
    if (vTvName == null) {
      // The package-qualified resource name, such as package:id/vTvName, makes the failure point
      // at the layout entry.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a LinearLayout; any other root throws
    // ClassCastException.
    return new AdapterSmartSettingSelectorBinding((LinearLayout) rootView, vTvName);
  }
}
