/*
 * Holds typed references to the views of the fra_my_order_service layout, so callers reach each
 * widget through a field instead of looking it up again. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or passes an already inflated
 * root straight to bind. bind resolves every required id under the root in a fixed order, then
 * either builds the object with all of them or throws on the first id it cannot find. Once built,
 * the object does not change: every field is final and is assigned once, in the private
 * constructor.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemSelectSecLayout;
import briverel.common.widget.common.TitleInputSecLayout;

/**
 * Instances come only from bind, since the constructor is private; implementing ViewBinding lets
 * generic code reach the root through getRoot.
 */
public final class FraMyOrderServiceBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it receives to that class, so a root of any
   * other class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is the view found under the root by the id of the same name; bind returns an
   * object only after every one of them was found, so none is null.
   */
  @NonNull
  public final ItemSelectSecLayout constructPerson;

  @NonNull
  public final ItemSelectSecLayout servicePerson;

  @NonNull
  public final ItemSelectSecLayout sgArea;

  @NonNull
  public final LinearLayout vHas;

  @NonNull
  public final ImageView vIvHas;

  @NonNull
  public final ImageView vIvNo;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final LinearLayout vNo;

  @NonNull
  public final LinearLayout vOwner;

  @NonNull
  public final ItemSelectSecLayout vPressureTester;

  @NonNull
  public final EditText vServiceCard;

  @NonNull
  public final TextView vTvOrderService;

  @NonNull
  public final TextView vTvSelected;

  @NonNull
  public final InputWidget vWidgetAddressDetail;

  @NonNull
  public final InputWidget vWidgetCommunity;

  @NonNull
  public final InputWidget vWidgetCustomerName;

  @NonNull
  public final InputWidget vWidgetCustomerPhone;

  @NonNull
  public final LinearLayout vWidgetFill;

  @NonNull
  public final InputWidget vWidgetOrderPerson;

  @NonNull
  public final InputWidget vWidgetOrderPersonPhone;

  @NonNull
  public final ItemSelectSecLayout vWidgetOrderPersonType;

  @NonNull
  public final ItemSelectSecLayout vWidgetOrderServiceTime;

  @NonNull
  public final ItemSelectSecLayout vWidgetOrderServiceType;

  @NonNull
  public final TitleInputSecLayout vWidgetRemark;

  @NonNull
  public final ItemSelectSecLayout vWidgetSSQ;

  @NonNull
  public final ItemSelectSecLayout waterType;

  /**
   * Stores views that bind has already checked, with no checks of its own. The arguments must stay
   * in the same order as the call in bind: nine neighbouring parameters are ItemSelectSecLayout
   * and six are InputWidget, so swapping two of the same type would still compile but would put
   * the wrong widget in a field.
   */
  private FraMyOrderServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSelectSecLayout constructPerson, @NonNull ItemSelectSecLayout servicePerson,
      @NonNull ItemSelectSecLayout sgArea, @NonNull LinearLayout vHas, @NonNull ImageView vIvHas,
      @NonNull ImageView vIvNo, @NonNull View vLine, @NonNull LinearLayout vNo,
      @NonNull LinearLayout vOwner, @NonNull ItemSelectSecLayout vPressureTester,
      @NonNull EditText vServiceCard, @NonNull TextView vTvOrderService,
      @NonNull TextView vTvSelected, @NonNull InputWidget vWidgetAddressDetail,
      @NonNull InputWidget vWidgetCommunity, @NonNull InputWidget vWidgetCustomerName,
      @NonNull InputWidget vWidgetCustomerPhone, @NonNull LinearLayout vWidgetFill,
      @NonNull InputWidget vWidgetOrderPerson, @NonNull InputWidget vWidgetOrderPersonPhone,
      @NonNull ItemSelectSecLayout vWidgetOrderPersonType,
      @NonNull ItemSelectSecLayout vWidgetOrderServiceTime,
      @NonNull ItemSelectSecLayout vWidgetOrderServiceType,
      @NonNull TitleInputSecLayout vWidgetRemark, @NonNull ItemSelectSecLayout vWidgetSSQ,
      @NonNull ItemSelectSecLayout waterType) {
    this.rootView = rootView;
    this.constructPerson = constructPerson;
    this.servicePerson = servicePerson;
    this.sgArea = sgArea;
    this.vHas = vHas;
    this.vIvHas = vIvHas;
    this.vIvNo = vIvNo;
    this.vLine = vLine;
    this.vNo = vNo;
    this.vOwner = vOwner;
    this.vPressureTester = vPressureTester;
    this.vServiceCard = vServiceCard;
    this.vTvOrderService = vTvOrderService;
    this.vTvSelected = vTvSelected;
    this.vWidgetAddressDetail = vWidgetAddressDetail;
    this.vWidgetCommunity = vWidgetCommunity;
    this.vWidgetCustomerName = vWidgetCustomerName;
    this.vWidgetCustomerPhone = vWidgetCustomerPhone;
    this.vWidgetFill = vWidgetFill;
    this.vWidgetOrderPerson = vWidgetOrderPerson;
    this.vWidgetOrderPersonPhone = vWidgetOrderPersonPhone;
    this.vWidgetOrderPersonType = vWidgetOrderPersonType;
    this.vWidgetOrderServiceTime = vWidgetOrderServiceTime;
    this.vWidgetOrderServiceType = vWidgetOrderServiceType;
    this.vWidgetRemark = vWidgetRemark;
    this.vWidgetSSQ = vWidgetSSQ;
    this.waterType = waterType;
  }

  /**
   * Returns the root that was passed to bind, narrowed to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container and the returned view is attached to nothing.
   */
  @NonNull
  public static FraMyOrderServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build the root's layout parameters; attaching is done by hand
   * afterwards. Passing attachToParent as true therefore needs a non-null parent, because addView
   * is called on it.
   */
  @NonNull
  public static FraMyOrderServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root rather than the parent, and bind needs
    // that root both to find the views and for its cast.
    View root = inflater.inflate(R.layout.fra_my_order_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id with findViewById, which also checks rootView itself, in the order
   * written. Each lookup stores its id in id before searching, so when a lookup returns null the
   * block is left with id still naming that view, and no later lookup runs. For example, if
   * constructPerson and servicePerson are found but sgArea is not, the error names sgArea even
   * when views after it are also absent.
   */
  @NonNull
  public static FraMyOrderServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break skips the return at the end of this block, so control reaches the throw below only
    // when some view is missing; finishing the block normally always returns.
    missingId: {
      id = R.id.constructPerson;
      ItemSelectSecLayout constructPerson = rootView.findViewById(id);
      if (constructPerson == null) {
        break missingId;
      }

      id = R.id.servicePerson;
      ItemSelectSecLayout servicePerson = rootView.findViewById(id);
      if (servicePerson == null) {
        break missingId;
      }

      id = R.id.sgArea;
      ItemSelectSecLayout sgArea = rootView.findViewById(id);
      if (sgArea == null) {
        break missingId;
      }

      id = R.id.vHas;
      LinearLayout vHas = rootView.findViewById(id);
      if (vHas == null) {
        break missingId;
      }

      id = R.id.vIvHas;
      ImageView vIvHas = rootView.findViewById(id);
      if (vIvHas == null) {
        break missingId;
      }

      id = R.id.vIvNo;
      ImageView vIvNo = rootView.findViewById(id);
      if (vIvNo == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vNo;
      LinearLayout vNo = rootView.findViewById(id);
      if (vNo == null) {
        break missingId;
      }

      id = R.id.vOwner;
      LinearLayout vOwner = rootView.findViewById(id);
      if (vOwner == null) {
        break missingId;
      }

      id = R.id.vPressureTester;
      ItemSelectSecLayout vPressureTester = rootView.findViewById(id);
      if (vPressureTester == null) {
        break missingId;
      }

      id = R.id.vServiceCard;
      EditText vServiceCard = rootView.findViewById(id);
      if (vServiceCard == null) {
        break missingId;
      }

      id = R.id.vTvOrderService;
      TextView vTvOrderService = rootView.findViewById(id);
      if (vTvOrderService == null) {
        break missingId;
      }

      id = R.id.vTvSelected;
      TextView vTvSelected = rootView.findViewById(id);
      if (vTvSelected == null) {
        break missingId;
      }

      id = R.id.vWidgetAddressDetail;
      InputWidget vWidgetAddressDetail = rootView.findViewById(id);
      if (vWidgetAddressDetail == null) {
        break missingId;
      }

      id = R.id.vWidgetCommunity;
      InputWidget vWidgetCommunity = rootView.findViewById(id);
      if (vWidgetCommunity == null) {
        break missingId;
      }

      id = R.id.vWidgetCustomerName;
      InputWidget vWidgetCustomerName = rootView.findViewById(id);
      if (vWidgetCustomerName == null) {
        break missingId;
      }

      id = R.id.vWidgetCustomerPhone;
      InputWidget vWidgetCustomerPhone = rootView.findViewById(id);
      if (vWidgetCustomerPhone == null) {
        break missingId;
      }

      id = R.id.vWidgetFill;
      LinearLayout vWidgetFill = rootView.findViewById(id);
      if (vWidgetFill == null) {
        break missingId;
      }

      id = R.id.vWidgetOrderPerson;
      InputWidget vWidgetOrderPerson = rootView.findViewById(id);
      if (vWidgetOrderPerson == null) {
        break missingId;
      }

      id = R.id.vWidgetOrderPersonPhone;
      InputWidget vWidgetOrderPersonPhone = rootView.findViewById(id);
      if (vWidgetOrderPersonPhone == null) {
        break missingId;
      }

      id = R.id.vWidgetOrderPersonType;
      ItemSelectSecLayout vWidgetOrderPersonType = rootView.findViewById(id);
      if (vWidgetOrderPersonType == null) {
        break missingId;
      }

      id = R.id.vWidgetOrderServiceTime;
      ItemSelectSecLayout vWidgetOrderServiceTime = rootView.findViewById(id);
      if (vWidgetOrderServiceTime == null) {
        break missingId;
      }

      id = R.id.vWidgetOrderServiceType;
      ItemSelectSecLayout vWidgetOrderServiceType = rootView.findViewById(id);
      if (vWidgetOrderServiceType == null) {
        break missingId;
      }

      id = R.id.vWidgetRemark;
      TitleInputSecLayout vWidgetRemark = rootView.findViewById(id);
      if (vWidgetRemark == null) {
        break missingId;
      }

      id = R.id.vWidgetSSQ;
      ItemSelectSecLayout vWidgetSSQ = rootView.findViewById(id);
      if (vWidgetSSQ == null) {
        break missingId;
      }

      id = R.id.waterType;
      ItemSelectSecLayout waterType = rootView.findViewById(id);
      if (waterType == null) {
        break missingId;
      }

      // This cast succeeds only when the view passed in is a LinearLayout.
      return new FraMyOrderServiceBinding((LinearLayout) rootView, constructPerson, servicePerson,
          sgArea, vHas, vIvHas, vIvNo, vLine, vNo, vOwner, vPressureTester, vServiceCard,
          vTvOrderService, vTvSelected, vWidgetAddressDetail, vWidgetCommunity, vWidgetCustomerName,
          vWidgetCustomerPhone, vWidgetFill, vWidgetOrderPerson, vWidgetOrderPersonPhone,
          vWidgetOrderPersonType, vWidgetOrderServiceTime, vWidgetOrderServiceType, vWidgetRemark,
          vWidgetSSQ, waterType);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails as a whole: no partly filled object is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
