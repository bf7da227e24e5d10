/*
 * Binds the adapter_brand_tg_picture layout. Either inflate method inflates it and passes the root
 * to bind, which looks up the single TitlePicWidget by id and wraps it with the LinearLayout root.
 * If the widget is missing, bind throws a NullPointerException naming its resource id.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.TitlePicWidget;

public final class AdapterBrandTgPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitlePicWidget vWidgetPic;

  private AdapterBrandTgPictureBinding(@NonNull LinearLayout rootView,
      @NonNull TitlePicWidget vWidgetPic) {
    this.rootView = rootView;
    this.vWidgetPic = vWidgetPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBrandTgPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBrandTgPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only shapes the layout
    // params. The explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_brand_tg_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBrandTgPictureBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept in {@code id}.
    int id;
    missingId: {
      id = R.id.vWidgetPic;
      TitlePicWidget vWidgetPic = rootView.findViewById(id);
      if (vWidgetPic == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root element is not a LinearLayout.
      return new AdapterBrandTgPictureBinding((LinearLayout) rootView, vWidgetPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
