/*
 * Binds the act_base_info_add layout to a typed holder. inflate builds the view tree and hands it
 * to bind, which looks up eighteen child views by ID and stores them in public final fields next
 * to the root. Callers read the widgets through those fields and place getRoot() on screen. Every
 * lookup must succeed: the first missing ID stops the search and ends in a NullPointerException
 * naming that ID. A layout edit that drops or renames one of these IDs therefore fails at bind
 * time, not later.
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

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickListWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.common.ItemTextWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class ActBaseInfoAddBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts the view it is given to ConsecutiveScrollerLayout,
   * so the layout's root must be of that type or bind throws ClassCastException.
   */
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  /**
   * Each field's declared type must match the view class used in the layout. findViewById returns
   * a generic T, so a mismatch throws ClassCastException inside bind instead of returning null.
   */
  @NonNull
  public final InputWidget cbaName;

  @NonNull
  public final InputWidget constructArea;

  @NonNull
  public final ItemClickListWidget constructType;

  @NonNull
  public final InputWidget customerName;

  @NonNull
  public final InputWidget customerPhone;

  @NonNull
  public final InputWidget decorateCompany;

  @NonNull
  public final InputWidget distributorName;

  @NonNull
  public final ItemClickListWidget installFlag;

  @NonNull
  public final ItemClickListWidget pipingBrand;

  @NonNull
  public final InputWidget projectManagerName;

  @NonNull
  public final InputWidget projectManagerPhone;

  @NonNull
  public final InputWidget serviceCardNo;

  @NonNull
  public final InputWidget serviceHouse;

  @NonNull
  public final ItemTextWidget sgArea;

  @NonNull
  public final ItemClickWidget vWidgetServiceAddress;

  @NonNull
  public final LinearLayout vWidgetServiceCardNo;

  @NonNull
  public final ItemClickListWidget waterFlag;

  @NonNull
  public final ItemClickListWidget waterType;

  /**
   * Private, so bind is the only caller, and it calls only after every lookup is non-null; no
   * field can therefore hold null.
   */
  private ActBaseInfoAddBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull InputWidget cbaName, @NonNull InputWidget constructArea,
      @NonNull ItemClickListWidget constructType, @NonNull InputWidget customerName,
      @NonNull InputWidget customerPhone, @NonNull InputWidget decorateCompany,
      @NonNull InputWidget distributorName, @NonNull ItemClickListWidget installFlag,
      @NonNull ItemClickListWidget pipingBrand, @NonNull InputWidget projectManagerName,
      @NonNull InputWidget projectManagerPhone, @NonNull InputWidget serviceCardNo,
      @NonNull InputWidget serviceHouse, @NonNull ItemTextWidget sgArea,
      @NonNull ItemClickWidget vWidgetServiceAddress, @NonNull LinearLayout vWidgetServiceCardNo,
      @NonNull ItemClickListWidget waterFlag, @NonNull ItemClickListWidget waterType) {
    this.rootView = rootView;
    this.cbaName = cbaName;
    this.constructArea = constructArea;
    this.constructType = constructType;
    this.customerName = customerName;
    this.customerPhone = customerPhone;
    this.decorateCompany = decorateCompany;
    this.distributorName = distributorName;
    this.installFlag = installFlag;
    this.pipingBrand = pipingBrand;
    this.projectManagerName = projectManagerName;
    this.projectManagerPhone = projectManagerPhone;
    this.serviceCardNo = serviceCardNo;
    this.serviceHouse = serviceHouse;
    this.sgArea = sgArea;
    this.vWidgetServiceAddress = vWidgetServiceAddress;
    this.vWidgetServiceCardNo = vWidgetServiceCardNo;
    this.waterFlag = waterFlag;
    this.waterType = waterType;
  }

  /**
   * Returns the same view bind was given, typed as ConsecutiveScrollerLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActBaseInfoAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBaseInfoAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view below. A non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.act_base_info_add, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActBaseInfoAddBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found, which the message below reports.
    int id;
    // Labeled block: a null lookup breaks out and skips the return, falling through to the
    // exception. Lookups run in a fixed order and stop at the first miss; later IDs are never
    // checked. Example: if customerPhone is absent, the four earlier lookups succeed, id is left
    // at R.id.customerPhone, and the message ends with that entry's resource name.
    missingId: {
      id = R.id.cbaName;
      InputWidget cbaName = rootView.findViewById(id);
      if (cbaName == null) {
        break missingId;
      }

      id = R.id.constructArea;
      InputWidget constructArea = rootView.findViewById(id);
      if (constructArea == null) {
        break missingId;
      }

      id = R.id.constructType;
      ItemClickListWidget constructType = rootView.findViewById(id);
      if (constructType == null) {
        break missingId;
      }

      id = R.id.customerName;
      InputWidget customerName = rootView.findViewById(id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customerPhone;
      InputWidget customerPhone = rootView.findViewById(id);
      if (customerPhone == null) {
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

      id = R.id.installFlag;
      ItemClickListWidget installFlag = rootView.findViewById(id);
      if (installFlag == null) {
        break missingId;
      }

      id = R.id.pipingBrand;
      ItemClickListWidget pipingBrand = rootView.findViewById(id);
      if (pipingBrand == null) {
        break missingId;
      }

      id = R.id.projectManagerName;
      InputWidget projectManagerName = rootView.findViewById(id);
      if (projectManagerName == null) {
        break missingId;
      }

      id = R.id.projectManagerPhone;
      InputWidget projectManagerPhone = rootView.findViewById(id);
      if (projectManagerPhone == null) {
        break missingId;
      }

      id = R.id.serviceCardNo;
      InputWidget serviceCardNo = rootView.findViewById(id);
      if (serviceCardNo == null) {
        break missingId;
      }

      id = R.id.serviceHouse;
      InputWidget serviceHouse = rootView.findViewById(id);
      if (serviceHouse == null) {
        break missingId;
      }

      id = R.id.sgArea;
      ItemTextWidget sgArea = rootView.findViewById(id);
      if (sgArea == null) {
        break missingId;
      }

      id = R.id.vWidgetServiceAddress;
      ItemClickWidget vWidgetServiceAddress = rootView.findViewById(id);
      if (vWidgetServiceAddress == null) {
        break missingId;
      }

      id = R.id.vWidgetServiceCardNo;
      LinearLayout vWidgetServiceCardNo = rootView.findViewById(id);
      if (vWidgetServiceCardNo == null) {
        break missingId;
      }

      id = R.id.waterFlag;
      ItemClickListWidget waterFlag = rootView.findViewById(id);
      if (waterFlag == null) {
        break missingId;
      }

      id = R.id.waterType;
      ItemClickListWidget waterType = rootView.findViewById(id);
      if (waterType == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view. The cast of rootView happens here,
      // last, so a wrong root type gives ClassCastException rather than the missing-ID message.
      return new ActBaseInfoAddBinding((ConsecutiveScrollerLayout) rootView, cbaName, constructArea,
          constructType, customerName, customerPhone, decorateCompany, distributorName, installFlag,
          pipingBrand, projectManagerName, projectManagerPhone, serviceCardNo, serviceHouse, sgArea,
          vWidgetServiceAddress, vWidgetServiceCardNo, waterFlag, waterType);
    }
    // getResourceName returns the package:type/entry form, such as a name ending in
    // id/customerPhone, so the message identifies the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
