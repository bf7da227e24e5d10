/*
 * Wraps the act_service_picture_entry layout, rooted in a RelativeLayout, and exposes an ImageView
 * and a SuperRecyclerView found by id. inflate builds the layout and passes it to bind, which
 * constructs the object only when both children exist and otherwise throws, naming the first one
 * missing.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.waterproof.R;

public final class ActServicePictureEntryBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vIvAdd;

  @NonNull
  public final SuperRecyclerView vRvContent;

  /**
   * Private; bind calls it only after finding both children.
   */
  private ActServicePictureEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView vIvAdd, @NonNull SuperRecyclerView vRvContent) {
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
  public static ActServicePictureEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActServicePictureEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching is left to addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.act_service_picture_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActServicePictureEntryBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one breaks out with its id.
    int id;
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

      // Reached only when both lookups succeed; a root of another type throws ClassCastException
      // at the cast.
      return new ActServicePictureEntryBinding((RelativeLayout) rootView, vIvAdd, vRvContent);
    }
    // id holds whichever lookup failed first; with vIvAdd present and vRvContent absent, the
    // message names R.id.vRvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
