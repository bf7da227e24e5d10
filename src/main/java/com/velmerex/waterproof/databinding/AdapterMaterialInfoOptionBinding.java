/*
 * Binds the adapter_material_info_option layout to its LinearLayout root, an ImageView and a
 * TextView. Callers reach bind either directly with an inflated view or through inflate. bind
 * finds vIvDel then vTvValue by id and throws a NullPointerException naming the first one missing,
 * so a returned binding never holds a null view.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

public final class AdapterMaterialInfoOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vIvDel;

  @NonNull
  public final TextView vTvValue;

  private AdapterMaterialInfoOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vIvDel, @NonNull TextView vTvValue) {
    this.rootView = rootView;
    this.vIvDel = vIvDel;
    this.vTvValue = vTvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMaterialInfoOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMaterialInfoOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so only layout params come from the parent. The view joins the
    // parent through addView below, only when attachToParent is true, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_material_info_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMaterialInfoOptionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept in {@code id}.
    int id;
    missingId: {
      id = R.id.vIvDel;
      ImageView vIvDel = rootView.findViewById(id);
      if (vIvDel == null) {
        break missingId;
      }

      id = R.id.vTvValue;
      TextView vTvValue = rootView.findViewById(id);
      if (vTvValue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new AdapterMaterialInfoOptionBinding((LinearLayout) rootView, vIvDel, vTvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
