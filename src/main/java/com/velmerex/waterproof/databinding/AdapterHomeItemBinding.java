/*
 * Binds the adapter_home_item layout, whose root is a ShapeRelativeLayout, to an ImageView and two
 * TextViews. Both inflate methods end in bind, which looks up vIvIcon, vTvDec and vTvTitle in that
 * order and stops at the first one missing. The fields are final and non-null, so any binding that
 * exists holds all three views.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeRelativeLayout;
import com.velmerex.waterproof.R;

public final class AdapterHomeItemBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ImageView vIvIcon;

  @NonNull
  public final TextView vTvDec;

  @NonNull
  public final TextView vTvTitle;

  private AdapterHomeItemBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ImageView vIvIcon, @NonNull TextView vTvDec, @NonNull TextView vTvTitle) {
    this.rootView = rootView;
    this.vIvIcon = vIvIcon;
    this.vTvDec = vTvDec;
    this.vTvTitle = vTvTitle;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to produce the root's layout params. Attaching is left to the
    // addView call, which runs when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept in {@code id}.
    int id;
    missingId: {
      id = R.id.vIvIcon;
      ImageView vIvIcon = rootView.findViewById(id);
      if (vIvIcon == null) {
        break missingId;
      }

      id = R.id.vTvDec;
      TextView vTvDec = rootView.findViewById(id);
      if (vTvDec == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a
      // ShapeRelativeLayout throws ClassCastException.
      return new AdapterHomeItemBinding((ShapeRelativeLayout) rootView, vIvIcon, vTvDec, vTvTitle);
    }
    // With vTvDec absent, id is R.id.vTvDec here and vTvTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
