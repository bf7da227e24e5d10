/*
 * Binds the act_offline_det layout to twelve child views under a RelativeLayout root: an
 * ItemTextWidget, six TextViews, a SuperRecyclerView, two ShapeLinearLayouts and two plain
 * LinearLayouts. inflate creates the tree and passes it to bind, which finds each view by ID in a
 * fixed order. bind constructs the object only after all twelve are found. Otherwise the first ID
 * that findViewById cannot resolve stops the lookups and is reported by resource name in a
 * NullPointerException. A layout change that renames, removes or retypes one of these views
 * therefore breaks bind.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.velmerex.waterproof.R;

import briverel.common.widget.common.ItemTextWidget;

public final class ActOfflineDetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemTextWidget orderName;

  @NonNull
  public final TextView orderServiceTypeName;

  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final TextView vTvEntryStartService;

  @NonNull
  public final TextView vTvOrderNum;

  @NonNull
  public final TextView vTvPrompt;

  @NonNull
  public final TextView vTvStartService;

  @NonNull
  public final TextView vTvUnit;

  /**
   * Typed as ShapeLinearLayout like vWigetvEntryStartService, while vWidgetPrompt and
   * vWidgetStartService are plain LinearLayouts. Each type must match its layout class or the cast
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeLinearLayout vWidgetBg;

  @NonNull
  public final LinearLayout vWidgetPrompt;

  @NonNull
  public final LinearLayout vWidgetStartService;

  @NonNull
  public final ShapeLinearLayout vWigetvEntryStartService;

  /**
   * Private; only bind constructs it, passing views it has already null-checked.
   */
  private ActOfflineDetBinding(@NonNull RelativeLayout rootView, @NonNull ItemTextWidget orderName,
      @NonNull TextView orderServiceTypeName, @NonNull SuperRecyclerView vRvContent,
      @NonNull TextView vTvEntryStartService, @NonNull TextView vTvOrderNum,
      @NonNull TextView vTvPrompt, @NonNull TextView vTvStartService, @NonNull TextView vTvUnit,
      @NonNull ShapeLinearLayout vWidgetBg, @NonNull LinearLayout vWidgetPrompt,
      @NonNull LinearLayout vWidgetStartService,
      @NonNull ShapeLinearLayout vWigetvEntryStartService) {
    this.rootView = rootView;
    this.orderName = orderName;
    this.orderServiceTypeName = orderServiceTypeName;
    this.vRvContent = vRvContent;
    this.vTvEntryStartService = vTvEntryStartService;
    this.vTvOrderNum = vTvOrderNum;
    this.vTvPrompt = vTvPrompt;
    this.vTvStartService = vTvStartService;
    this.vTvUnit = vTvUnit;
    this.vWidgetBg = vWidgetBg;
    this.vWidgetPrompt = vWidgetPrompt;
    this.vWidgetStartService = vWidgetStartService;
    this.vWigetvEntryStartService = vWigetvEntryStartService;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActOfflineDetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActOfflineDetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attaching, then added by hand. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.act_offline_det, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActOfflineDetBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it names the view that was not found.
    int id;
    // Lookups run in field order and stop at the first null. Example: if vTvPrompt and vTvUnit are
    // both missing, the first five checks pass, id ends at R.id.vTvPrompt, and vTvUnit is never
    // searched.
    missingId: {
      id = R.id.orderName;
      ItemTextWidget orderName = rootView.findViewById(id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.orderServiceTypeName;
      TextView orderServiceTypeName = rootView.findViewById(id);
      if (orderServiceTypeName == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vTvEntryStartService;
      TextView vTvEntryStartService = rootView.findViewById(id);
      if (vTvEntryStartService == null) {
        break missingId;
      }

      id = R.id.vTvOrderNum;
      TextView vTvOrderNum = rootView.findViewById(id);
      if (vTvOrderNum == null) {
        break missingId;
      }

      id = R.id.vTvPrompt;
      TextView vTvPrompt = rootView.findViewById(id);
      if (vTvPrompt == null) {
        break missingId;
      }

      id = R.id.vTvStartService;
      TextView vTvStartService = rootView.findViewById(id);
      if (vTvStartService == null) {
        break missingId;
      }

      id = R.id.vTvUnit;
      TextView vTvUnit = rootView.findViewById(id);
      if (vTvUnit == null) {
        break missingId;
      }

      id = R.id.vWidgetBg;
      ShapeLinearLayout vWidgetBg = rootView.findViewById(id);
      if (vWidgetBg == null) {
        break missingId;
      }

      id = R.id.vWidgetPrompt;
      LinearLayout vWidgetPrompt = rootView.findViewById(id);
      if (vWidgetPrompt == null) {
        break missingId;
      }

      id = R.id.vWidgetStartService;
      LinearLayout vWidgetStartService = rootView.findViewById(id);
      if (vWidgetStartService == null) {
        break missingId;
      }

      id = R.id.vWigetvEntryStartService;
      ShapeLinearLayout vWigetvEntryStartService = rootView.findViewById(id);
      if (vWigetvEntryStartService == null) {
        break missingId;
      }

      // Reachable only when all twelve checks passed. The RelativeLayout cast on rootView is made
      // here, so a wrong root type gives ClassCastException.
      return new ActOfflineDetBinding((RelativeLayout) rootView, orderName, orderServiceTypeName,
          vRvContent, vTvEntryStartService, vTvOrderNum, vTvPrompt, vTvStartService, vTvUnit,
          vWidgetBg, vWidgetPrompt, vWidgetStartService, vWigetvEntryStartService);
    }
    // Resource names take the package:type/entry form, so the message shows an entry such as
    // id/vTvPrompt instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
