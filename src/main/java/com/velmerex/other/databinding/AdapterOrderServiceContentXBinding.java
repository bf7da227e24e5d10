/*
 * Binds adapter_order_service_content_x, a layout whose root is itself an InputWidget. The single
 * exposed field vWidgetItem and the root therefore refer to the same object. inflate builds the
 * view and bind wraps it without any child lookup.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

import briverel.common.widget.common.InputWidget;

public final class AdapterOrderServiceContentXBinding implements ViewBinding {
  @NonNull
  private final InputWidget rootView;

  @NonNull
  public final InputWidget vWidgetItem;

  private AdapterOrderServiceContentXBinding(@NonNull InputWidget rootView,
      @NonNull InputWidget vWidgetItem) {
    this.rootView = rootView;
    this.vWidgetItem = vWidgetItem;
  }

  @Override
  @NonNull
  public InputWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOrderServiceContentXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOrderServiceContentXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_order_service_content_x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOrderServiceContentXBinding bind(@NonNull View rootView) {
    // With no children to find, the only check is on the root itself; a null root is reported by
    // name instead of failing at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as vWidgetItem, so no findViewById is done; a root of another type throws
    // ClassCastException.
    InputWidget vWidgetItem = (InputWidget) rootView;

    return new AdapterOrderServiceContentXBinding((InputWidget) rootView, vWidgetItem);
  }
}
