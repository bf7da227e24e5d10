/*
 * Binds the fra_house_info layout, a ConsecutiveScrollerLayout root with ten required rows: nine
 * ItemClickListWidget fields and one ItemClickWidget, roomType. inflate creates the tree and calls
 * bind. bind finds each id in the order the fields are declared, and the constructor runs only
 * once all ten are non-null. A caller therefore gets either a binding with every field usable or a
 * NullPointerException naming the first absent id, never a partial binding.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.ItemClickListWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class FraHouseInfoBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  /**
   * Each public field is final and set once by the private constructor. The only way to get an
   * instance is through inflate or bind.
   */
  @NonNull
  public final ItemClickListWidget blockInfo;

  @NonNull
  public final ItemClickListWidget decorationInfo;

  @NonNull
  public final ItemClickListWidget decorationType;

  @NonNull
  public final ItemClickListWidget houseType;

  @NonNull
  public final ItemClickListWidget main;

  @NonNull
  public final ItemClickListWidget mainLocation;

  @NonNull
  public final ItemClickListWidget modifyType;

  @NonNull
  public final ItemClickListWidget pipingDirection;

  @NonNull
  public final ItemClickListWidget propertyType;

  /**
   * roomType is the only field typed ItemClickWidget. The generic findViewById result is checked
   * against that type on assignment in bind, so a view with this id of an unrelated class fails
   * there with ClassCastException.
   */
  @NonNull
  public final ItemClickWidget roomType;

  private FraHouseInfoBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull ItemClickListWidget blockInfo, @NonNull ItemClickListWidget decorationInfo,
      @NonNull ItemClickListWidget decorationType, @NonNull ItemClickListWidget houseType,
      @NonNull ItemClickListWidget main, @NonNull ItemClickListWidget mainLocation,
      @NonNull ItemClickListWidget modifyType, @NonNull ItemClickListWidget pipingDirection,
      @NonNull ItemClickListWidget propertyType, @NonNull ItemClickWidget roomType) {
    this.rootView = rootView;
    this.blockInfo = blockInfo;
    this.decorationInfo = decorationInfo;
    this.decorationType = decorationType;
    this.houseType = houseType;
    this.main = main;
    this.mainLocation = mainLocation;
    this.modifyType = modifyType;
    this.pipingDirection = pipingDirection;
    this.propertyType = propertyType;
    this.roomType = roomType;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraHouseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false. A non-null parent also supplies layout
   * parameters for the root even when it is not attached.
   */
  @NonNull
  public static FraHouseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fra_house_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraHouseInfoBinding bind(@NonNull View rootView) {
    // Example: if houseType is missing, blockInfo, decorationInfo and decorationType are found
    // first. id is left at R.id.houseType, the break skips the remaining six lookups, and the
    // message names houseType.
    int id;
    missingId: {
      id = R.id.blockInfo;
      ItemClickListWidget blockInfo = rootView.findViewById(id);
      if (blockInfo == null) {
        break missingId;
      }

      id = R.id.decorationInfo;
      ItemClickListWidget decorationInfo = rootView.findViewById(id);
      if (decorationInfo == null) {
        break missingId;
      }

      id = R.id.decorationType;
      ItemClickListWidget decorationType = rootView.findViewById(id);
      if (decorationType == null) {
        break missingId;
      }

      id = R.id.houseType;
      ItemClickListWidget houseType = rootView.findViewById(id);
      if (houseType == null) {
        break missingId;
      }

      id = R.id.main;
      ItemClickListWidget main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.mainLocation;
      ItemClickListWidget mainLocation = rootView.findViewById(id);
      if (mainLocation == null) {
        break missingId;
      }

      id = R.id.modifyType;
      ItemClickListWidget modifyType = rootView.findViewById(id);
      if (modifyType == null) {
        break missingId;
      }

      id = R.id.pipingDirection;
      ItemClickListWidget pipingDirection = rootView.findViewById(id);
      if (pipingDirection == null) {
        break missingId;
      }

      id = R.id.propertyType;
      ItemClickListWidget propertyType = rootView.findViewById(id);
      if (propertyType == null) {
        break missingId;
      }

      id = R.id.roomType;
      ItemClickWidget roomType = rootView.findViewById(id);
      if (roomType == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null. The root must be a
      // ConsecutiveScrollerLayout or the cast throws.
      return new FraHouseInfoBinding((ConsecutiveScrollerLayout) rootView, blockInfo,
          decorationInfo, decorationType, houseType, main, mainLocation, modifyType, pipingDirection,
          propertyType, roomType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
