/*
 * Binds the adapter_zc_vr_make_x layout, exposing its root RelativeLayout and six descendants: an
 * ImageView, a WHImageView, a TextView, a LinearLayout, a ShapeLinearLayout and a
 * WHRelativeLayout. inflate builds the tree and hands its root to bind, which fetches each child
 * by id and only then calls the private constructor. A returned binding therefore has every field
 * set, and callers work with the views through the public fields.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.common.WHRelativeLayout;
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.velmerex.other.R;

import briverel.common.widget.imageview.WHImageView;

public final class AdapterZcVrMakeXBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vIvDel;

  @NonNull
  public final WHImageView vIvIcon;

  @NonNull
  public final TextView vTvName;

  @NonNull
  public final LinearLayout vWidgetName;

  @NonNull
  public final ShapeLinearLayout vWidgetNoUpload;

  @NonNull
  public final WHRelativeLayout vWigetIcon;

  private AdapterZcVrMakeXBinding(@NonNull RelativeLayout rootView, @NonNull ImageView vIvDel,
      @NonNull WHImageView vIvIcon, @NonNull TextView vTvName, @NonNull LinearLayout vWidgetName,
      @NonNull ShapeLinearLayout vWidgetNoUpload, @NonNull WHRelativeLayout vWigetIcon) {
    this.rootView = rootView;
    this.vIvDel = vIvDel;
    this.vIvIcon = vIvIcon;
    this.vTvName = vTvName;
    this.vWidgetName = vWidgetName;
    this.vWidgetNoUpload = vWidgetNoUpload;
    this.vWigetIcon = vWigetIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterZcVrMakeXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterZcVrMakeXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the third argument stays false, and the optional
    // attach is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_zc_vr_make_x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterZcVrMakeXBinding bind(@NonNull View rootView) {
    int id;
    // Only the first absent id in field order is reported. If vWidgetName and vWidgetNoUpload were
    // both missing, the break after vWidgetName leaves id at R.id.vWidgetName, and vWidgetNoUpload
    // is never looked up.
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

      id = R.id.vWidgetName;
      LinearLayout vWidgetName = rootView.findViewById(id);
      if (vWidgetName == null) {
        break missingId;
      }

      id = R.id.vWidgetNoUpload;
      ShapeLinearLayout vWidgetNoUpload = rootView.findViewById(id);
      if (vWidgetNoUpload == null) {
        break missingId;
      }

      id = R.id.vWigetIcon;
      // findViewById returns whatever view carries the id, and assigning it to WHRelativeLayout
      // casts it, so a view of another class under R.id.vWigetIcon throws ClassCastException
      // rather than reaching the missing-id message.
      WHRelativeLayout vWigetIcon = rootView.findViewById(id);
      if (vWigetIcon == null) {
        break missingId;
      }

      return new AdapterZcVrMakeXBinding((RelativeLayout) rootView, vIvDel, vIvIcon, vTvName,
          vWidgetName, vWidgetNoUpload, vWigetIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
