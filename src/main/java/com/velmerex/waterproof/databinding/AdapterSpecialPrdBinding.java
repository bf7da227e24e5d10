/*
 * Binds adapter_special_prd: a LinearLayout root holding three CommonAddOrReduceWidget fields
 * (modeThirtyTwo, modeTwenty and modeTwentyFive), a LinearLayout vWidgetContent and an
 * ExpandLayout vWidgetTitle. Both inflate overloads finish in bind, which resolves these five
 * children by id. bind returns a binding only when all five are present. Otherwise the first
 * absent id, in the order checked, becomes the NullPointerException message through its resource
 * name.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;
import com.velmerex.waterproof.widget.CommonAddOrReduceWidget;

import briverel.common.widget.common.ExpandLayout;

public final class AdapterSpecialPrdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonAddOrReduceWidget modeThirtyTwo;

  @NonNull
  public final CommonAddOrReduceWidget modeTwenty;

  @NonNull
  public final CommonAddOrReduceWidget modeTwentyFive;

  @NonNull
  public final LinearLayout vWidgetContent;

  @NonNull
  public final ExpandLayout vWidgetTitle;

  private AdapterSpecialPrdBinding(@NonNull LinearLayout rootView,
      @NonNull CommonAddOrReduceWidget modeThirtyTwo,
      @NonNull CommonAddOrReduceWidget modeTwenty,
      @NonNull CommonAddOrReduceWidget modeTwentyFive,
      @NonNull LinearLayout vWidgetContent, @NonNull ExpandLayout vWidgetTitle) {
    this.rootView = rootView;
    this.modeThirtyTwo = modeThirtyTwo;
    this.modeTwenty = modeTwenty;
    this.modeTwentyFive = modeTwentyFive;
    this.vWidgetContent = vWidgetContent;
    this.vWidgetTitle = vWidgetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSpecialPrdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_ attributes unapplied until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSpecialPrdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops automatic attaching, yet a non-null parent still determines the root's
    // LayoutParams type.
    View root = inflater.inflate(R.layout.adapter_special_prd, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSpecialPrdBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The three widgets share one type, so only the id tells them apart; if the ids were swapped
      // in the layout, the fields would silently refer to the other widgets.
      id = R.id.modeThirtyTwo;
      CommonAddOrReduceWidget modeThirtyTwo = rootView.findViewById(id);
      if (modeThirtyTwo == null) {
        break missingId;
      }

      id = R.id.modeTwenty;
      CommonAddOrReduceWidget modeTwenty = rootView.findViewById(id);
      if (modeTwenty == null) {
        break missingId;
      }

      id = R.id.modeTwentyFive;
      CommonAddOrReduceWidget modeTwentyFive = rootView.findViewById(id);
      if (modeTwentyFive == null) {
        break missingId;
      }

      id = R.id.vWidgetContent;
      // vWidgetContent shares the LinearLayout type with the root, but findViewById matches by id,
      // so the root is returned here only if it carries this id.
      LinearLayout vWidgetContent = rootView.findViewById(id);
      if (vWidgetContent == null) {
        break missingId;
      }

      id = R.id.vWidgetTitle;
      ExpandLayout vWidgetTitle = rootView.findViewById(id);
      if (vWidgetTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the five child references are all non-null
      // at this point.
      return new AdapterSpecialPrdBinding((LinearLayout) rootView, modeThirtyTwo, modeTwenty,
          modeTwentyFive, vWidgetContent, vWidgetTitle);
    }
    // For example, a layout lacking modeTwenty but containing modeThirtyTwo breaks out at the
    // second check, and the message names modeTwenty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
