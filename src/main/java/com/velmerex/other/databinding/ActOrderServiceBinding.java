/*
 * Wraps the act_order_service layout, rooted in a RelativeLayout, in a holder exposing 28 of its
 * child views as public final fields. These include InputWidget, ItemClickWidget and
 * ItemClickListWidget instances, image views, text views, a RecyclerView, a StatusBarView and
 * several container layouts. Callers get a holder from either inflate overload or by passing an
 * already inflated view to bind, and all paths go through bind. bind looks up every child by ID in
 * a fixed order and constructs the holder only when all are present; otherwise it throws naming
 * the first absent ID. The holder keeps no other state.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.ui.widget.StatusBarView;
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.velmerex.other.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickListWidget;
import briverel.common.widget.common.ItemClickWidget;

public final class ActOrderServiceBinding implements ViewBinding {
  /**
   * bind casts the inflated root to this type, so the layout's top element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields run in alphabetical order of their IDs, and the constructor parameters, assignments and
   * bind lookups use the same order; keeping a new view in the same slot everywhere keeps the long
   * argument lists easy to match.
   */
  @NonNull
  public final ItemClickWidget constructPerson;

  @NonNull
  public final ItemClickListWidget cooperateType;

  @NonNull
  public final InputWidget customerName;

  @NonNull
  public final InputWidget customerPhone;

  @NonNull
  public final InputWidget customerQuarter;

  @NonNull
  public final InputWidget orderPerson;

  @NonNull
  public final InputWidget orderPersonPhone;

  @NonNull
  public final ItemClickListWidget orderPersonType;

  @NonNull
  public final ItemClickWidget orderServiceTime;

  @NonNull
  public final ItemClickListWidget orderServiceType;

  /**
   * Typed as a plain EditText rather than an InputWidget, so only EditText and TextView methods
   * apply to it.
   */
  @NonNull
  public final EditText remark;

  @NonNull
  public final InputWidget serviceCardNo;

  @NonNull
  public final ItemClickWidget servicePerson;

  @NonNull
  public final ItemClickWidget sgArea;

  @NonNull
  public final ImageView vIvClose;

  @NonNull
  public final ImageView vIvScan;

  @NonNull
  public final LinearLayout vOwner;

  @NonNull
  public final ItemClickWidget vPressureTester;

  @NonNull
  public final RecyclerView vRvItem;

  @NonNull
  public final StatusBarView vStatusBarViewTop;

  @NonNull
  public final TextView vTvAddress;

  @NonNull
  public final TextView vTvOrder;

  @NonNull
  public final TextView vTvOrderTitle;

  @NonNull
  public final LinearLayout vWidgetAddress;

  /**
   * Shares the root's RelativeLayout type but is a separate child found by its own ID.
   */
  @NonNull
  public final RelativeLayout vWidgetAppBar;

  /**
   * The only ShapeLinearLayout here; if the layout declares another class for this ID, the
   * assignment in bind fails.
   */
  @NonNull
  public final ShapeLinearLayout vWidgetMobile;

  @NonNull
  public final LinearLayout vWidgetOrderService;

  @NonNull
  public final ItemClickListWidget waterType;

  private ActOrderServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemClickWidget constructPerson, @NonNull ItemClickListWidget cooperateType,
      @NonNull InputWidget customerName, @NonNull InputWidget customerPhone,
      @NonNull InputWidget customerQuarter, @NonNull InputWidget orderPerson,
      @NonNull InputWidget orderPersonPhone, @NonNull ItemClickListWidget orderPersonType,
      @NonNull ItemClickWidget orderServiceTime, @NonNull ItemClickListWidget orderServiceType,
      @NonNull EditText remark, @NonNull InputWidget serviceCardNo,
      @NonNull ItemClickWidget servicePerson, @NonNull ItemClickWidget sgArea,
      @NonNull ImageView vIvClose, @NonNull ImageView vIvScan, @NonNull LinearLayout vOwner,
      @NonNull ItemClickWidget vPressureTester, @NonNull RecyclerView vRvItem,
      @NonNull StatusBarView vStatusBarViewTop, @NonNull TextView vTvAddress,
      @NonNull TextView vTvOrder, @NonNull TextView vTvOrderTitle,
      @NonNull LinearLayout vWidgetAddress, @NonNull RelativeLayout vWidgetAppBar,
      @NonNull ShapeLinearLayout vWidgetMobile, @NonNull LinearLayout vWidgetOrderService,
      @NonNull ItemClickListWidget waterType) {
    // Each view is stored once in a final field, so a holder never switches to another layout's
    // views.
    this.rootView = rootView;
    this.constructPerson = constructPerson;
    this.cooperateType = cooperateType;
    this.customerName = customerName;
    this.customerPhone = customerPhone;
    this.customerQuarter = customerQuarter;
    this.orderPerson = orderPerson;
    this.orderPersonPhone = orderPersonPhone;
    this.orderPersonType = orderPersonType;
    this.orderServiceTime = orderServiceTime;
    this.orderServiceType = orderServiceType;
    this.remark = remark;
    this.serviceCardNo = serviceCardNo;
    this.servicePerson = servicePerson;
    this.sgArea = sgArea;
    this.vIvClose = vIvClose;
    this.vIvScan = vIvScan;
    this.vOwner = vOwner;
    this.vPressureTester = vPressureTester;
    this.vRvItem = vRvItem;
    this.vStatusBarViewTop = vStatusBarViewTop;
    this.vTvAddress = vTvAddress;
    this.vTvOrder = vTvOrder;
    this.vTvOrderTitle = vTvOrderTitle;
    this.vWidgetAddress = vWidgetAddress;
    this.vWidgetAppBar = vWidgetAppBar;
    this.vWidgetMobile = vWidgetMobile;
    this.vWidgetOrderService = vWidgetOrderService;
    this.waterType = waterType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActOrderServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent: the root gets no parent-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActOrderServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because attaching happens just below; with
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.act_order_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same checks as a view handed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActOrderServiceBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the block can report which one
    // failed.
    int id;
    // Any null lookup breaks out of this block and skips the constructor, so no holder is ever
    // built with an absent view; with 28 lookups, only the first absent ID in field order is
    // reported.
    missingId: {
      id = R.id.constructPerson;
      // findViewById is generic, so each assignment casts to the declared type; a view of another
      // class under this ID throws ClassCastException here rather than the absent-view exception.
      ItemClickWidget constructPerson = rootView.findViewById(id);
      if (constructPerson == null) {
        break missingId;
      }

      id = R.id.cooperateType;
      ItemClickListWidget cooperateType = rootView.findViewById(id);
      if (cooperateType == null) {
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

      id = R.id.customerQuarter;
      InputWidget customerQuarter = rootView.findViewById(id);
      if (customerQuarter == null) {
        break missingId;
      }

      id = R.id.orderPerson;
      InputWidget orderPerson = rootView.findViewById(id);
      if (orderPerson == null) {
        break missingId;
      }

      id = R.id.orderPersonPhone;
      InputWidget orderPersonPhone = rootView.findViewById(id);
      if (orderPersonPhone == null) {
        break missingId;
      }

      id = R.id.orderPersonType;
      ItemClickListWidget orderPersonType = rootView.findViewById(id);
      if (orderPersonType == null) {
        break missingId;
      }

      id = R.id.orderServiceTime;
      ItemClickWidget orderServiceTime = rootView.findViewById(id);
      if (orderServiceTime == null) {
        break missingId;
      }

      id = R.id.orderServiceType;
      ItemClickListWidget orderServiceType = rootView.findViewById(id);
      if (orderServiceType == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = rootView.findViewById(id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.serviceCardNo;
      InputWidget serviceCardNo = rootView.findViewById(id);
      if (serviceCardNo == null) {
        break missingId;
      }

      id = R.id.servicePerson;
      ItemClickWidget servicePerson = rootView.findViewById(id);
      if (servicePerson == null) {
        break missingId;
      }

      id = R.id.sgArea;
      ItemClickWidget sgArea = rootView.findViewById(id);
      if (sgArea == null) {
        break missingId;
      }

      id = R.id.vIvClose;
      ImageView vIvClose = rootView.findViewById(id);
      if (vIvClose == null) {
        break missingId;
      }

      id = R.id.vIvScan;
      ImageView vIvScan = rootView.findViewById(id);
      if (vIvScan == null) {
        break missingId;
      }

      id = R.id.vOwner;
      LinearLayout vOwner = rootView.findViewById(id);
      if (vOwner == null) {
        break missingId;
      }

      id = R.id.vPressureTester;
      ItemClickWidget vPressureTester = rootView.findViewById(id);
      if (vPressureTester == null) {
        break missingId;
      }

      id = R.id.vRvItem;
      // vRvItem is a plain androidx RecyclerView; no adapter or layout manager is set on it here.
      RecyclerView vRvItem = rootView.findViewById(id);
      if (vRvItem == null) {
        break missingId;
      }

      id = R.id.vStatusBarViewTop;
      StatusBarView vStatusBarViewTop = rootView.findViewById(id);
      if (vStatusBarViewTop == null) {
        break missingId;
      }

      id = R.id.vTvAddress;
      TextView vTvAddress = rootView.findViewById(id);
      if (vTvAddress == null) {
        break missingId;
      }

      id = R.id.vTvOrder;
      TextView vTvOrder = rootView.findViewById(id);
      if (vTvOrder == null) {
        break missingId;
      }

      id = R.id.vTvOrderTitle;
      TextView vTvOrderTitle = rootView.findViewById(id);
      if (vTvOrderTitle == null) {
        break missingId;
      }

      id = R.id.vWidgetAddress;
      LinearLayout vWidgetAddress = rootView.findViewById(id);
      if (vWidgetAddress == null) {
        break missingId;
      }

      id = R.id.vWidgetAppBar;
      RelativeLayout vWidgetAppBar = rootView.findViewById(id);
      if (vWidgetAppBar == null) {
        break missingId;
      }

      id = R.id.vWidgetMobile;
      ShapeLinearLayout vWidgetMobile = rootView.findViewById(id);
      if (vWidgetMobile == null) {
        break missingId;
      }

      id = R.id.vWidgetOrderService;
      LinearLayout vWidgetOrderService = rootView.findViewById(id);
      if (vWidgetOrderService == null) {
        break missingId;
      }

      id = R.id.waterType;
      ItemClickListWidget waterType = rootView.findViewById(id);
      if (waterType == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded; the arguments must follow constructor order,
      // and the RelativeLayout cast throws ClassCastException if the root is another type.
      return new ActOrderServiceBinding((RelativeLayout) rootView, constructPerson, cooperateType,
          customerName, customerPhone, customerQuarter, orderPerson, orderPersonPhone,
          orderPersonType, orderServiceTime, orderServiceType, remark, serviceCardNo, servicePerson,
          sgArea, vIvClose, vIvScan, vOwner, vPressureTester, vRvItem, vStatusBarViewTop,
          vTvAddress, vTvOrder, vTvOrderTitle, vWidgetAddress, vWidgetAppBar, vWidgetMobile,
          vWidgetOrderService, waterType);
    }
    // Example: a layout lacking only sgArea breaks out at the sgArea check with id equal to
    // R.id.sgArea, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
