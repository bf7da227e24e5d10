/*
 * Binds adapter_service_picture_add_item, a RelativeLayout root wrapping one TitlePicWidget,
 * vWidgetPic. inflate creates the view and hands it to bind, which resolves vWidgetPic by id. bind
 * then returns the binding, or throws NullPointerException naming the id if the widget is absent.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.TitlePicWidget;

public final class AdapterServicePictureAddItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitlePicWidget vWidgetPic;

  private AdapterServicePictureAddItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TitlePicWidget vWidgetPic) {
    this.rootView = rootView;
    this.vWidgetPic = vWidgetPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterServicePictureAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterServicePictureAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False prevents attaching during inflation, while a given parent still supplies the root's
    // LayoutParams type.
    View root = inflater.inflate(R.layout.adapter_service_picture_add_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterServicePictureAddItemBinding bind(@NonNull View rootView) {
    // The required view is looked up; if missing, this breaks out with its id.
    int id;
    missingId: {
      id = R.id.vWidgetPic;
      TitlePicWidget vWidgetPic = rootView.findViewById(id);
      if (vWidgetPic == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose root has another type fails with
      // ClassCastException.
      return new AdapterServicePictureAddItemBinding((RelativeLayout) rootView, vWidgetPic);
    }
    // id still holds R.id.vWidgetPic, the only lookup, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
