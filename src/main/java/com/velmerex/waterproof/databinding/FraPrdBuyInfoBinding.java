/*
 * Wraps the fra_prd_buy_info layout, rooted in a ConsecutiveScrollerLayout, and gives typed access
 * to ten of its children: six InputWidgets, three ItemClickListWidgets and an ImageView. inflate
 * creates the view tree and passes the root to bind, which resolves each child by ID in a fixed
 * order before calling the private constructor. A returned binding therefore never holds a null
 * field, and a missing child surfaces as a NullPointerException naming the first ID that was not
 * found.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickListWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class FraPrdBuyInfoBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which is the view to attach to a container or return from
   * a screen's view creation.
   */
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final ItemClickListWidget brandReason;

  @NonNull
  public final ItemClickListWidget buySource;

  @NonNull
  public final InputWidget cbaName;

  @NonNull
  public final ItemClickListWidget cooperateType;

  @NonNull
  public final InputWidget decorateCompany;

  @NonNull
  public final InputWidget distributorName;

  @NonNull
  public final InputWidget serviceCardNo;

  @NonNull
  public final InputWidget sourceManager;

  @NonNull
  public final InputWidget sourceManagerPhone;

  /**
   * The only plain ImageView here; the other nine children are input or item-click list widgets.
   */
  @NonNull
  public final ImageView vIvScan;

  private FraPrdBuyInfoBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull ItemClickListWidget brandReason, @NonNull ItemClickListWidget buySource,
      @NonNull InputWidget cbaName, @NonNull ItemClickListWidget cooperateType,
      @NonNull InputWidget decorateCompany, @NonNull InputWidget distributorName,
      @NonNull InputWidget serviceCardNo, @NonNull InputWidget sourceManager,
      @NonNull InputWidget sourceManagerPhone, @NonNull ImageView vIvScan) {
    this.rootView = rootView;
    this.brandReason = brandReason;
    this.buySource = buySource;
    this.cbaName = cbaName;
    this.cooperateType = cooperateType;
    this.decorateCompany = decorateCompany;
    this.distributorName = distributorName;
    this.serviceCardNo = serviceCardNo;
    this.sourceManager = sourceManager;
    this.sourceManagerPhone = sourceManagerPhone;
    this.vIvScan = vIvScan;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraPrdBuyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes have no ViewGroup to produce layout
    // parameters and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraPrdBuyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment off gives the root parent-specific layout parameters;
    // attachment is done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fra_prd_buy_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraPrdBuyInfoBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after an early break, it still names the absent child;
    // for example, if the first three children resolve but cooperateType does not, the exception
    // names cooperateType and the last six IDs are not searched.
    int id;
    missingId: {
      id = R.id.brandReason;
      ItemClickListWidget brandReason = rootView.findViewById(id);
      if (brandReason == null) {
        break missingId;
      }

      id = R.id.buySource;
      ItemClickListWidget buySource = rootView.findViewById(id);
      if (buySource == null) {
        break missingId;
      }

      id = R.id.cbaName;
      InputWidget cbaName = rootView.findViewById(id);
      if (cbaName == null) {
        break missingId;
      }

      id = R.id.cooperateType;
      ItemClickListWidget cooperateType = rootView.findViewById(id);
      if (cooperateType == null) {
        break missingId;
      }

      id = R.id.decorateCompany;
      InputWidget decorateCompany = rootView.findViewById(id);
      if (decorateCompany == null) {
        break missingId;
      }

      id = R.id.distributorName;
      InputWidget distributorName = rootView.findViewById(id);
      if (distributorName == null) {
        break missingId;
      }

      id = R.id.serviceCardNo;
      InputWidget serviceCardNo = rootView.findViewById(id);
      if (serviceCardNo == null) {
        break missingId;
      }

      id = R.id.sourceManager;
      InputWidget sourceManager = rootView.findViewById(id);
      if (sourceManager == null) {
        break missingId;
      }

      id = R.id.sourceManagerPhone;
      InputWidget sourceManagerPhone = rootView.findViewById(id);
      if (sourceManagerPhone == null) {
        break missingId;
      }

      id = R.id.vIvScan;
      ImageView vIvScan = rootView.findViewById(id);
      if (vIvScan == null) {
        break missingId;
      }

      // All ten lookups succeeded to get here; the cast still throws ClassCastException if bind
      // was given a view that is not a ConsecutiveScrollerLayout.
      return new FraPrdBuyInfoBinding((ConsecutiveScrollerLayout) rootView, brandReason, buySource,
          cbaName, cooperateType, decorateCompany, distributorName, serviceCardNo, sourceManager,
          sourceManagerPhone, vIvScan);
    }
    // getResourceName expands the saved ID into package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
