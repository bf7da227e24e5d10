/*
 * View binding for the act_offline_add layout. It inflates the layout, looks up six required child
 * views by id and keeps them in final fields next to the LinearLayout root. inflate always goes
 * through bind, which checks the views in a fixed order and fails on the first one missing. A
 * binding object therefore exists only with all of its fields non-null.
 */
package com.briverel.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briverel.offline.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemTextWidget;
import briverel.common.widget.recyclerview.OptionItemRecyclerView;

public final class ActOfflineAddBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InputWidget orderName;

  @NonNull
  public final ItemTextWidget orderNum;

  @NonNull
  public final OptionItemRecyclerView vRvFszs;

  @NonNull
  public final OptionItemRecyclerView vRvServiceType;

  @NonNull
  public final TextView vTvAdd;

  @NonNull
  public final ItemTextWidget vWidgetFszs;

  private ActOfflineAddBinding(@NonNull LinearLayout rootView, @NonNull InputWidget orderName,
      @NonNull ItemTextWidget orderNum, @NonNull OptionItemRecyclerView vRvFszs,
      @NonNull OptionItemRecyclerView vRvServiceType, @NonNull TextView vTvAdd,
      @NonNull ItemTextWidget vWidgetFszs) {
    this.rootView = rootView;
    this.orderName = orderName;
    this.orderNum = orderNum;
    this.vRvFszs = vRvFszs;
    this.vRvServiceType = vRvServiceType;
    this.vTvAdd = vTvAdd;
    this.vWidgetFszs = vWidgetFszs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActOfflineAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActOfflineAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout parameters. Attaching is done explicitly below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.act_offline_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActOfflineAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of checks decides which id is reported when several views are missing. If both
    // orderNum and vTvAdd are absent, the error names orderNum.
    missingId: {
      id = R.id.orderName;
      InputWidget orderName = rootView.findViewById(id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.orderNum;
      ItemTextWidget orderNum = rootView.findViewById(id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.vRvFszs;
      OptionItemRecyclerView vRvFszs = rootView.findViewById(id);
      if (vRvFszs == null) {
        break missingId;
      }

      id = R.id.vRvServiceType;
      OptionItemRecyclerView vRvServiceType = rootView.findViewById(id);
      if (vRvServiceType == null) {
        break missingId;
      }

      id = R.id.vTvAdd;
      TextView vTvAdd = rootView.findViewById(id);
      if (vTvAdd == null) {
        break missingId;
      }

      id = R.id.vWidgetFszs;
      ItemTextWidget vWidgetFszs = rootView.findViewById(id);
      if (vWidgetFszs == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActOfflineAddBinding((LinearLayout) rootView, orderName, orderNum, vRvFszs,
          vRvServiceType, vTvAdd, vWidgetFszs);
    }
    // The id is turned into its resource name so the exception message names the view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
