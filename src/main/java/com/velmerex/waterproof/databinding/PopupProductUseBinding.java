/*
 * Binds the popup_product_use layout: a LinearLayout root holding a SuperRecyclerView and two
 * ShapeTextViews. Both inflate overloads end in bind, which finds the three children and builds
 * the instance. Its fields match PopupSpecialPrdBinding, but it inflates a different layout
 * resource, and the two classes are distinct types.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.waterproof.R;

public final class PopupProductUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final ShapeTextView vTvOk;

  @NonNull
  public final ShapeTextView vTvRest;

  private PopupProductUseBinding(@NonNull LinearLayout rootView,
      @NonNull SuperRecyclerView vRvContent, @NonNull ShapeTextView vTvOk,
      @NonNull ShapeTextView vTvRest) {
    this.rootView = rootView;
    this.vRvContent = vRvContent;
    this.vTvOk = vTvOk;
    this.vTvRest = vTvRest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupProductUseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupProductUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the root is attached only on request, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_product_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupProductUseBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vTvOk;
      ShapeTextView vTvOk = rootView.findViewById(id);
      if (vTvOk == null) {
        break missingId;
      }

      id = R.id.vTvRest;
      ShapeTextView vTvRest = rootView.findViewById(id);
      if (vTvRest == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when rootView is not a LinearLayout.
      return new PopupProductUseBinding((LinearLayout) rootView, vRvContent, vTvOk, vTvRest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
