/*
 * Binds adapter_pressure_pic, whose root view is itself a TitlePicWidget. The root and the one
 * exposed field, vWidgetTitlePic, are the same object. inflate builds the view and bind wraps it
 * without searching for any child.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

import briverel.common.widget.common.TitlePicWidget;

public final class AdapterPressurePicBinding implements ViewBinding {
  @NonNull
  private final TitlePicWidget rootView;

  @NonNull
  public final TitlePicWidget vWidgetTitlePic;

  private AdapterPressurePicBinding(@NonNull TitlePicWidget rootView,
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
  public static AdapterPressurePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPressurePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_pressure_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPressurePicBinding bind(@NonNull View rootView) {
    // A null root is rejected with a message naming the parameter, before the cast below is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root serves as vWidgetTitlePic directly, so nothing is looked up; a root of another type
    // fails with ClassCastException.
    TitlePicWidget vWidgetTitlePic = (TitlePicWidget) rootView;

    return new AdapterPressurePicBinding((TitlePicWidget) rootView, vWidgetTitlePic);
  }
}
