/*
 * View binding for act_offline_list, a RelativeLayout root holding an add image and a
 * SuperRecyclerView, both required. inflate always delegates to bind, which looks up both views
 * and throws on the first one missing.
 */
package com.briverel.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.briverel.offline.R;

public final class ActOfflineListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vIvAdd;

  @NonNull
  public final SuperRecyclerView vRvContent;

  private ActOfflineListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView vIvAdd,
      @NonNull SuperRecyclerView vRvContent) {
    this.rootView = rootView;
    this.vIvAdd = vIvAdd;
    this.vRvContent = vRvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActOfflineListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActOfflineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null; it receives the root through
    // addView.
    View root = inflater.inflate(R.layout.act_offline_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActOfflineListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // vIvAdd is checked first, so when both views are absent the message names vIvAdd.
    missingId: {
      id = R.id.vIvAdd;
      ImageView vIvAdd = rootView.findViewById(id);
      if (vIvAdd == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout.
      return new ActOfflineListBinding((RelativeLayout) rootView, vIvAdd, vRvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
