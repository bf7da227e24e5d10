/*
 * Binds the act_material_info_add layout to seven child views: a TextView, two ImageViews, three
 * RecyclerViews and one SuperRecyclerView, all held beside a ConsecutiveScrollerLayout root.
 * inflate creates the tree and passes it to bind, which finds each view by ID in a fixed order.
 * The first ID not found ends the search with a NullPointerException carrying that ID's resource
 * name, so no binding object ever holds a null view.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.waterproof.R;

import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class ActMaterialInfoAddBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final TextView materialCheckArea;

  @NonNull
  public final ImageView vIvAddFjx;

  @NonNull
  public final ImageView vIvAddWl;

  @NonNull
  public final RecyclerView vRvAdditional;

  @NonNull
  public final RecyclerView vRvMaterialInfo;

  @NonNull
  public final RecyclerView vRvRoomInfoAdd;

  /**
   * Declared as SuperRecyclerView, not RecyclerView. The layout must use that class or the
   * assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final SuperRecyclerView vRvRoomSg;

  /**
   * Private; bind is the only caller, and only after every lookup has succeeded.
   */
  private ActMaterialInfoAddBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull TextView materialCheckArea, @NonNull ImageView vIvAddFjx,
      @NonNull ImageView vIvAddWl, @NonNull RecyclerView vRvAdditional,
      @NonNull RecyclerView vRvMaterialInfo, @NonNull RecyclerView vRvRoomInfoAdd,
      @NonNull SuperRecyclerView vRvRoomSg) {
    this.rootView = rootView;
    this.materialCheckArea = materialCheckArea;
    this.vIvAddFjx = vIvAddFjx;
    this.vIvAddWl = vIvAddWl;
    this.vRvAdditional = vRvAdditional;
    this.vRvMaterialInfo = vRvMaterialInfo;
    this.vRvRoomInfoAdd = vRvRoomInfoAdd;
    this.vRvRoomSg = vRvRoomSg;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMaterialInfoAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMaterialInfoAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches manually, so a given parent resolves the root's XML layout params.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.act_material_info_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMaterialInfoAddBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's ID so the code after the block can name the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.materialCheckArea;
      TextView materialCheckArea = rootView.findViewById(id);
      if (materialCheckArea == null) {
        break missingId;
      }

      id = R.id.vIvAddFjx;
      ImageView vIvAddFjx = rootView.findViewById(id);
      if (vIvAddFjx == null) {
        break missingId;
      }

      id = R.id.vIvAddWl;
      ImageView vIvAddWl = rootView.findViewById(id);
      if (vIvAddWl == null) {
        break missingId;
      }

      id = R.id.vRvAdditional;
      RecyclerView vRvAdditional = rootView.findViewById(id);
      if (vRvAdditional == null) {
        break missingId;
      }

      id = R.id.vRvMaterialInfo;
      RecyclerView vRvMaterialInfo = rootView.findViewById(id);
      if (vRvMaterialInfo == null) {
        break missingId;
      }

      id = R.id.vRvRoomInfoAdd;
      RecyclerView vRvRoomInfoAdd = rootView.findViewById(id);
      if (vRvRoomInfoAdd == null) {
        break missingId;
      }

      id = R.id.vRvRoomSg;
      SuperRecyclerView vRvRoomSg = rootView.findViewById(id);
      if (vRvRoomSg == null) {
        break missingId;
      }

      // Reached only if all seven lookups succeeded. Casting rootView here throws
      // ClassCastException if the layout root is not a ConsecutiveScrollerLayout.
      return new ActMaterialInfoAddBinding((ConsecutiveScrollerLayout) rootView, materialCheckArea,
          vIvAddFjx, vIvAddWl, vRvAdditional, vRvMaterialInfo, vRvRoomInfoAdd, vRvRoomSg);
    }
    // Example: a layout without vIvAddWl passes the first two checks, leaves id at R.id.vIvAddWl,
    // and the message ends in that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
