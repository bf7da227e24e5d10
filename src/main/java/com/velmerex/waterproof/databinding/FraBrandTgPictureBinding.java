/*
 * Binds the fra_brand_tg_picture layout, whose LinearLayout root holds one required
 * SuperRecyclerView, vRvContent. inflate produces the tree and calls bind. bind looks up that
 * single id and either returns the binding or throws.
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
import com.velmerex.waterproof.R;

public final class FraBrandTgPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found with findViewById, so it may sit at any depth under the root, not only as a direct
   * child.
   */
  @NonNull
  public final SuperRecyclerView vRvContent;

  private FraBrandTgPictureBinding(@NonNull LinearLayout rootView,
      @NonNull SuperRecyclerView vRvContent) {
    this.rootView = rootView;
    this.vRvContent = vRvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraBrandTgPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraBrandTgPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fra_brand_tg_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraBrandTgPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any failure message names vRvContent. The root cast to LinearLayout
      // is checked only after this lookup succeeds.
      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      return new FraBrandTgPictureBinding((LinearLayout) rootView, vRvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
