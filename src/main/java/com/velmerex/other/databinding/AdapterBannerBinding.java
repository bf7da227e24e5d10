/*
 * Wraps the adapter_banner item layout and gives direct access to its icon ImageView under a
 * LinearLayout root. Both inflate overloads lead to bind, so inflating a new item and binding an
 * existing item view pass through the same check.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

public final class AdapterBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vIvIcon;

  private AdapterBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView vIvIcon) {
    this.rootView = rootView;
    this.vIvIcon = vIvIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so inflate returns it rather than the parent. When
    // attachToParent is true it is added below; otherwise the caller attaches it.
    View root = inflater.inflate(R.layout.adapter_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // vIvIcon is the only required view; if it is absent, id points at it when the exception is
      // built.
      id = R.id.vIvIcon;
      ImageView vIvIcon = rootView.findViewById(id);
      if (vIvIcon == null) {
        break missingId;
      }

      // The cast assumes the item root is a LinearLayout.
      return new AdapterBannerBinding((LinearLayout) rootView, vIvIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
