/*
 * Wraps the one view of the adapter_tab_effect layout: inflate builds it and hands it to bind,
 * which does no id lookup.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;

public final class AdapterTabEffectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View vView;

  private AdapterTabEffectBinding(@NonNull View rootView, @NonNull View vView) {
    this.rootView = rootView;
    this.vView = vView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTabEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTabEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and addView does the attaching, so passing true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_tab_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTabEffectBinding bind(@NonNull View rootView) {
    // Null is rejected here because nothing below dereferences the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the exposed view, so vView and getRoot return one object.
    View vView = rootView;

    return new AdapterTabEffectBinding(rootView, vView);
  }
}
