/*
 * Holds the view of the adapter_product_use_popup layout, whose root is itself a ShapeTextView, so
 * vTvValue and getRoot() hand back the same single view. inflate builds the layout and passes it
 * to bind, which throws NullPointerException on a null root and otherwise casts it.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.waterproof.R;

public final class AdapterProductUsePopupBinding implements ViewBinding {
  @NonNull
  private final ShapeTextView rootView;

  @NonNull
  public final ShapeTextView vTvValue;

  private AdapterProductUsePopupBinding(@NonNull ShapeTextView rootView,
      @NonNull ShapeTextView vTvValue) {
    this.rootView = rootView;
    this.vTvValue = vTvValue;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterProductUsePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterProductUsePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // gives the root matching LayoutParams; attaching is done by hand below.
    View root = inflater.inflate(R.layout.adapter_product_use_popup, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterProductUsePopupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the root is the value view; a root of any other type fails
    // here with ClassCastException.
    ShapeTextView vTvValue = (ShapeTextView) rootView;

    return new AdapterProductUsePopupBinding((ShapeTextView) rootView, vTvValue);
  }
}
