/*
 * Binds the fra_materials_used layout: a ConsecutiveScrollerLayout root with sixteen required
 * children of mixed types. They include input widgets, click rows, two RecyclerViews, plain
 * layouts, a divider View and a CommonAddOrReduceWidget. inflate builds the tree and passes it to
 * bind, which looks up all sixteen ids in declaration order and builds the binding only when every
 * one is found. The first absent id ends the lookup and is reported by name in a
 * NullPointerException. Layout edits that drop or rename any of these ids therefore make every
 * bind of this layout fail.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;
import com.velmerex.waterproof.widget.CommonAddOrReduceWidget;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickListWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class FraMaterialsUsedBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final InputWidget consumption;

  @NonNull
  public final ItemClickWidget manifoldProduct;

  @NonNull
  public final InputWidget manifoldSpecification;

  @NonNull
  public final InputWidget modeThirtyTwo;

  @NonNull
  public final InputWidget modeTwenty;

  @NonNull
  public final InputWidget modeTwentyFive;

  @NonNull
  public final ItemClickListWidget product;

  @NonNull
  public final ItemClickWidget productSelected;

  /**
   * vLine is typed as a plain View, so any view class with this id passes the lookup, and no
   * narrower type is assumed.
   */
  @NonNull
  public final View vLine;

  /**
   * Typed as the androidx RecyclerView, so only the standard RecyclerView API is reachable through
   * this field without a cast.
   */
  @NonNull
  public final RecyclerView vRvClqdz;

  @NonNull
  public final RecyclerView vRvSpecialPrd;

  @NonNull
  public final TextView vTvRequiredFlag;

  @NonNull
  public final LinearLayout vWidgetClqdz;

  @NonNull
  public final ItemClickWidget vWidgetSpecialPrd;

  @NonNull
  public final LinearLayout vWidgetWaterOutletNum;

  /**
   * CommonAddOrReduceWidget comes from com.velmerex.waterproof.widget, while the other custom
   * types in this file come from briverel.common. The lookup casts to it like any other field
   * type.
   */
  @NonNull
  public final CommonAddOrReduceWidget waterOutletNum;

  /**
   * The parameters follow the field order, and bind passes its locals in that same order. Five are
   * InputWidget and three are ItemClickWidget, so a swapped argument of the same type would still
   * compile and bind the wrong view to a field.
   */
  private FraMaterialsUsedBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull InputWidget consumption, @NonNull ItemClickWidget manifoldProduct,
      @NonNull InputWidget manifoldSpecification, @NonNull InputWidget modeThirtyTwo,
      @NonNull InputWidget modeTwenty, @NonNull InputWidget modeTwentyFive,
      @NonNull ItemClickListWidget product, @NonNull ItemClickWidget productSelected,
      @NonNull View vLine, @NonNull RecyclerView vRvClqdz, @NonNull RecyclerView vRvSpecialPrd,
      @NonNull TextView vTvRequiredFlag, @NonNull LinearLayout vWidgetClqdz,
      @NonNull ItemClickWidget vWidgetSpecialPrd, @NonNull LinearLayout vWidgetWaterOutletNum,
      @NonNull CommonAddOrReduceWidget waterOutletNum) {
    this.rootView = rootView;
    this.consumption = consumption;
    this.manifoldProduct = manifoldProduct;
    this.manifoldSpecification = manifoldSpecification;
    this.modeThirtyTwo = modeThirtyTwo;
    this.modeTwenty = modeTwenty;
    this.modeTwentyFive = modeTwentyFive;
    this.product = product;
    this.productSelected = productSelected;
    this.vLine = vLine;
    this.vRvClqdz = vRvClqdz;
    this.vRvSpecialPrd = vRvSpecialPrd;
    this.vTvRequiredFlag = vTvRequiredFlag;
    this.vWidgetClqdz = vWidgetClqdz;
    this.vWidgetSpecialPrd = vWidgetSpecialPrd;
    this.vWidgetWaterOutletNum = vWidgetWaterOutletNum;
    this.waterOutletNum = waterOutletNum;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraMaterialsUsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraMaterialsUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps the returned View equal to the
    // layout root, which bind needs for its ConsecutiveScrollerLayout cast. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fra_materials_used, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraMaterialsUsedBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so whichever lookup fails, the code after the labeled
    // block can resolve exactly that id.
    int id;
    missingId: {
      id = R.id.consumption;
      InputWidget consumption = rootView.findViewById(id);
      if (consumption == null) {
        break missingId;
      }

      id = R.id.manifoldProduct;
      ItemClickWidget manifoldProduct = rootView.findViewById(id);
      if (manifoldProduct == null) {
        break missingId;
      }

      id = R.id.manifoldSpecification;
      InputWidget manifoldSpecification = rootView.findViewById(id);
      if (manifoldSpecification == null) {
        break missingId;
      }

      id = R.id.modeThirtyTwo;
      InputWidget modeThirtyTwo = rootView.findViewById(id);
      if (modeThirtyTwo == null) {
        break missingId;
      }

      id = R.id.modeTwenty;
      InputWidget modeTwenty = rootView.findViewById(id);
      if (modeTwenty == null) {
        break missingId;
      }

      id = R.id.modeTwentyFive;
      InputWidget modeTwentyFive = rootView.findViewById(id);
      if (modeTwentyFive == null) {
        break missingId;
      }

      id = R.id.product;
      ItemClickListWidget product = rootView.findViewById(id);
      if (product == null) {
        break missingId;
      }

      id = R.id.productSelected;
      ItemClickWidget productSelected = rootView.findViewById(id);
      if (productSelected == null) {
        break missingId;
      }

      // Example: a layout lacking both vLine and vRvClqdz finds the first eight views, breaks at
      // vLine and reports only vLine. vRvClqdz is never looked up.
      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vRvClqdz;
      RecyclerView vRvClqdz = rootView.findViewById(id);
      if (vRvClqdz == null) {
        break missingId;
      }

      id = R.id.vRvSpecialPrd;
      RecyclerView vRvSpecialPrd = rootView.findViewById(id);
      if (vRvSpecialPrd == null) {
        break missingId;
      }

      id = R.id.vTvRequiredFlag;
      TextView vTvRequiredFlag = rootView.findViewById(id);
      if (vTvRequiredFlag == null) {
        break missingId;
      }

      id = R.id.vWidgetClqdz;
      LinearLayout vWidgetClqdz = rootView.findViewById(id);
      if (vWidgetClqdz == null) {
        break missingId;
      }

      id = R.id.vWidgetSpecialPrd;
      ItemClickWidget vWidgetSpecialPrd = rootView.findViewById(id);
      if (vWidgetSpecialPrd == null) {
        break missingId;
      }

      id = R.id.vWidgetWaterOutletNum;
      LinearLayout vWidgetWaterOutletNum = rootView.findViewById(id);
      if (vWidgetWaterOutletNum == null) {
        break missingId;
      }

      id = R.id.waterOutletNum;
      CommonAddOrReduceWidget waterOutletNum = rootView.findViewById(id);
      if (waterOutletNum == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new FraMaterialsUsedBinding((ConsecutiveScrollerLayout) rootView, consumption,
          manifoldProduct, manifoldSpecification, modeThirtyTwo, modeTwenty, modeTwentyFive,
          product, productSelected, vLine, vRvClqdz, vRvSpecialPrd, vTvRequiredFlag, vWidgetClqdz,
          vWidgetSpecialPrd, vWidgetWaterOutletNum, waterOutletNum);
    }
    // The message is the fixed prefix joined with the resource name from getResourceName. For
    // example, it ends in the entry name waterOutletNum when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
