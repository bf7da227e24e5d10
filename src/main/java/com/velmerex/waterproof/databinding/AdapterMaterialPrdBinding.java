/*
 * Binds the adapter_material_prd layout, which exposes no child views. bind only checks that the
 * root is non-null and wraps it as a LinearLayout, and inflate feeds its result to bind.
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

public final class AdapterMaterialPrdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AdapterMaterialPrdBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMaterialPrdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMaterialPrdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_material_prd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMaterialPrdBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root gets its own message instead
    // of the missing-view one.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new AdapterMaterialPrdBinding((LinearLayout) rootView);
  }
}
