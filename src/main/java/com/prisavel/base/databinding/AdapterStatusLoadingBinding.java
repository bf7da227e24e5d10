/*
 * Binds the adapter_status_loading layout, exposing one ImageView, vIvAnim, under a LinearLayout
 * root. inflate builds the tree and passes it to bind. bind returns a binding only when that view
 * is found, and otherwise throws with the view's resource name.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;

public final class AdapterStatusLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vIvAnim;

  private AdapterStatusLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView vIvAnim) {
    this.rootView = rootView;
    this.vIvAnim = vIvAnim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStatusLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStatusLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; it is added to parent only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.adapter_status_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStatusLoadingBinding bind(@NonNull View rootView) {
    // Looks up the required view; a missing id is reported.
    int id;
    missingId: {
      id = R.id.vIvAnim;
      ImageView vIvAnim = (ImageView) rootView.findViewById(id);
      if (vIvAnim == null) {
        break missingId;
      }

      // The view was found. The root cast requires a LinearLayout.
      return new AdapterStatusLoadingBinding((LinearLayout) rootView, vIvAnim);
    }
    // Reached only when vIvAnim is absent, so id can only be that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
