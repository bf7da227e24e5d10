/*
 * Binds adapter_service_prepare_pic, whose root is a TitlePicWidget that is also exposed as
 * vWidgetTitlePic, so both names refer to one view. inflate hands the inflated root to bind, which
 * does no id lookup: it rejects null with NullPointerException and casts the root.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.TitlePicWidget;

public final class AdapterServicePreparePicBinding implements ViewBinding {
  @NonNull
  private final TitlePicWidget rootView;

  @NonNull
  public final TitlePicWidget vWidgetTitlePic;

  private AdapterServicePreparePicBinding(@NonNull TitlePicWidget rootView,
      @NonNull TitlePicWidget vWidgetTitlePic) {
    this.rootView = rootView;
    this.vWidgetTitlePic = vWidgetTitlePic;
  }

  @Override
  @NonNull
  public TitlePicWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterServicePreparePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterServicePreparePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False defers attaching to the lines below, while a given parent still supplies the
    // LayoutParams type.
    View root = inflater.inflate(R.layout.adapter_service_prepare_pic, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterServicePreparePicBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with ClassCastException; with no child lookup, no
    // missing-view error can occur.
    TitlePicWidget vWidgetTitlePic = (TitlePicWidget) rootView;

    return new AdapterServicePreparePicBinding((TitlePicWidget) rootView, vWidgetTitlePic);
  }
}
