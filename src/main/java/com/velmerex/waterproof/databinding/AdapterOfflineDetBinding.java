/*
 * Binds the adapter_offline_det layout, with a RelativeLayout root, to an ImageView, a
 * RatioImageView and a TextView found by id. Both inflate methods finish in bind, which checks
 * vIvComplete, vIvIcon and vTvName in that order. bind throws on the first missing view, so no
 * partial binding is ever built.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.ratio.RatioImageView;

public final class AdapterOfflineDetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vIvComplete;

  @NonNull
  public final RatioImageView vIvIcon;

  @NonNull
  public final TextView vTvName;

  private AdapterOfflineDetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView vIvComplete, @NonNull RatioImageView vIvIcon, @NonNull TextView vTvName) {
    this.rootView = rootView;
    this.vIvComplete = vIvComplete;
    this.vIvIcon = vIvIcon;
    this.vTvName = vTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOfflineDetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOfflineDetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only informs the layout params. attachToParent triggers
    // the explicit addView below, which requires the parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_offline_det, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOfflineDetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept in {@code id}.
    int id;
    missingId: {
      id = R.id.vIvComplete;
      ImageView vIvComplete = rootView.findViewById(id);
      if (vIvComplete == null) {
        break missingId;
      }

      id = R.id.vIvIcon;
      // findViewById is generic, so the result is assigned as RatioImageView with no visible cast;
      // a view of another class under this id throws ClassCastException at this assignment.
      RatioImageView vIvIcon = rootView.findViewById(id);
      if (vIvIcon == null) {
        break missingId;
      }

      id = R.id.vTvName;
      TextView vTvName = rootView.findViewById(id);
      if (vTvName == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a root that is not a RelativeLayout throws
      // ClassCastException.
      return new AdapterOfflineDetBinding((RelativeLayout) rootView, vIvComplete, vIvIcon, vTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
