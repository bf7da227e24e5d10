/*
 * Wraps the fra_owner_info layout, rooted in a ConsecutiveScrollerLayout, and exposes nine child
 * views: four InputWidgets, three ItemClickListWidgets, a RecyclerView and a LinearLayout. inflate
 * builds the view tree and hands its root to bind, which looks up each child by ID in a fixed
 * order and passes them to the private constructor. Since that constructor is reached only after
 * every lookup has returned a view, each public field of a returned binding is non-null.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickListWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class FraOwnerInfoBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, so the whole layout is attached or shown
   * through that accessor.
   */
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final InputWidget customerName;

  @NonNull
  public final InputWidget customerPhone;

  @NonNull
  public final ItemClickListWidget isCustomerPresent;

  @NonNull
  public final ItemClickListWidget isPresent;

  @NonNull
  public final InputWidget orderPerson;

  @NonNull
  public final InputWidget orderPersonPhone;

  @NonNull
  public final ItemClickListWidget orderPersonType;

  @NonNull
  public final RecyclerView vRvZbkzp;

  @NonNull
  public final LinearLayout vWidgetZbk;

  private FraOwnerInfoBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull InputWidget customerName, @NonNull InputWidget customerPhone,
      @NonNull ItemClickListWidget isCustomerPresent, @NonNull ItemClickListWidget isPresent,
      @NonNull InputWidget orderPerson, @NonNull InputWidget orderPersonPhone,
      @NonNull ItemClickListWidget orderPersonType, @NonNull RecyclerView vRvZbkzp,
      @NonNull LinearLayout vWidgetZbk) {
    this.rootView = rootView;
    this.customerName = customerName;
    this.customerPhone = customerPhone;
    this.isCustomerPresent = isCustomerPresent;
    this.isPresent = isPresent;
    this.orderPerson = orderPerson;
    this.orderPersonPhone = orderPersonPhone;
    this.orderPersonType = orderPersonType;
    this.vRvZbkzp = vRvZbkzp;
    this.vWidgetZbk = vWidgetZbk;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraOwnerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup from which to build layout parameters, so the
    // root's layout_* attributes from the XML are not applied; use the three-argument form when
    // the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraOwnerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout parameters for the root;
    // attachment is left to the next line, which means attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fra_owner_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraOwnerInfoBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when the labeled block is left early it still holds the ID
    // of the view that was not found; for example, if customerName and customerPhone resolve but
    // isCustomerPresent does not, the exception names isCustomerPresent and the remaining six IDs
    // are never searched.
    int id;
    missingId: {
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

      id = R.id.isCustomerPresent;
      ItemClickListWidget isCustomerPresent = rootView.findViewById(id);
      if (isCustomerPresent == null) {
        break missingId;
      }

      id = R.id.isPresent;
      ItemClickListWidget isPresent = rootView.findViewById(id);
      if (isPresent == null) {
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

      id = R.id.vRvZbkzp;
      RecyclerView vRvZbkzp = rootView.findViewById(id);
      if (vRvZbkzp == null) {
        break missingId;
      }

      id = R.id.vWidgetZbk;
      LinearLayout vWidgetZbk = rootView.findViewById(id);
      if (vWidgetZbk == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view given to bind is a
      // ConsecutiveScrollerLayout, so bind must receive this layout's root, not one of its
      // children.
      return new FraOwnerInfoBinding((ConsecutiveScrollerLayout) rootView, customerName,
          customerPhone, isCustomerPresent, isPresent, orderPerson, orderPersonPhone,
          orderPersonType, vRvZbkzp, vWidgetZbk);
    }
    // getResourceName gives the full package:type/entry form of the ID, which points the exception
    // message at the exact layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
