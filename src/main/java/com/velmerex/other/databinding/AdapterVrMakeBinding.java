/*
 * Wraps the adapter_vr_make view tree: its root RelativeLayout, an ImageView, a WHImageView and a
 * TextView, each fetched by id in bind. The inflate overloads only build the tree and delegate to
 * bind, so bind is the one place where a missing or mistyped view surfaces.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

import briverel.common.widget.imageview.WHImageView;

public final class AdapterVrMakeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vIvDel;

  @NonNull
  public final WHImageView vIvIcon;

  @NonNull
  public final TextView vTvName;

  private AdapterVrMakeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView vIvDel,
      @NonNull WHImageView vIvIcon, @NonNull TextView vTvName) {
    this.rootView = rootView;
    this.vIvDel = vIvDel;
    this.vIvIcon = vIvIcon;
    this.vTvName = vTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVrMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVrMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_vr_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVrMakeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view. With vIvDel found but vIvIcon
    // missing, id still holds R.id.vIvIcon and the message ends in a name like "…:id/vIvIcon";
    // later views are not checked.
    missingId: {
      id = R.id.vIvDel;
      ImageView vIvDel = rootView.findViewById(id);
      if (vIvDel == null) {
        break missingId;
      }

      id = R.id.vIvIcon;
      WHImageView vIvIcon = rootView.findViewById(id);
      if (vIvIcon == null) {
        break missingId;
      }

      id = R.id.vTvName;
      TextView vTvName = rootView.findViewById(id);
      if (vTvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
      return new AdapterVrMakeBinding((RelativeLayout) rootView, vIvDel, vIvIcon, vTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
