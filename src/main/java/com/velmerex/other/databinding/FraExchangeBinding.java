/*
 * Binds the fra_exchange layout to a RelativeLayout root and eleven child views, including three
 * InputEditView fields, a CodeEditText, a ShapeLinearLayout and two RelativeLayout containers. The
 * inflate overloads build the tree and pass it to bind, which checks the eleven ids one after
 * another and constructs the binding only when all are found. Callers then reach the views through
 * the final public fields, which never change after construction.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.velmerex.other.R;

import briverel.common.widget.common.CodeEditText;
import briverel.common.widget.common.InputEditView;

public final class FraExchangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vIvClose;

  @NonNull
  public final ImageView vIvLeft;

  @NonNull
  public final ImageView vIvRight;

  @NonNull
  public final TextView vTvExchange;

  @NonNull
  public final InputEditView vTvJfGrade;

  @NonNull
  public final CodeEditText vWidgetCode;

  @NonNull
  public final ShapeLinearLayout vWidgetContent;

  @NonNull
  public final RelativeLayout vWidgetJfCount;

  @NonNull
  public final RelativeLayout vWidgetJfDetail;

  @NonNull
  public final InputEditView vWidgetMobile;

  @NonNull
  public final InputEditView vWidgetRemark;

  /**
   * Private so that only bind can create an instance. The arguments go in field order, and several
   * share a type (three ImageView, three InputEditView, two RelativeLayout), so swapping two of
   * them would still compile but point fields at the wrong views.
   */
  private FraExchangeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView vIvClose,
      @NonNull ImageView vIvLeft, @NonNull ImageView vIvRight, @NonNull TextView vTvExchange,
      @NonNull InputEditView vTvJfGrade, @NonNull CodeEditText vWidgetCode,
      @NonNull ShapeLinearLayout vWidgetContent, @NonNull RelativeLayout vWidgetJfCount,
      @NonNull RelativeLayout vWidgetJfDetail, @NonNull InputEditView vWidgetMobile,
      @NonNull InputEditView vWidgetRemark) {
    this.rootView = rootView;
    this.vIvClose = vIvClose;
    this.vIvLeft = vIvLeft;
    this.vIvRight = vIvRight;
    this.vTvExchange = vTvExchange;
    this.vTvJfGrade = vTvJfGrade;
    this.vWidgetCode = vWidgetCode;
    this.vWidgetContent = vWidgetContent;
    this.vWidgetJfCount = vWidgetJfCount;
    this.vWidgetJfDetail = vWidgetJfDetail;
    this.vWidgetMobile = vWidgetMobile;
    this.vWidgetRemark = vWidgetRemark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. When
    // attachToParent is true, addView does the attach, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fra_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraExchangeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the shared throw below,
    // with id left at the id that failed.
    missingId: {
      id = R.id.vIvClose;
      ImageView vIvClose = rootView.findViewById(id);
      if (vIvClose == null) {
        break missingId;
      }

      id = R.id.vIvLeft;
      ImageView vIvLeft = rootView.findViewById(id);
      if (vIvLeft == null) {
        break missingId;
      }

      id = R.id.vIvRight;
      ImageView vIvRight = rootView.findViewById(id);
      if (vIvRight == null) {
        break missingId;
      }

      id = R.id.vTvExchange;
      TextView vTvExchange = rootView.findViewById(id);
      if (vTvExchange == null) {
        break missingId;
      }

      id = R.id.vTvJfGrade;
      // vTvJfGrade is typed InputEditView, and the generic findViewById casts on assignment, so a
      // view of another class at this id throws ClassCastException rather than the missing-view
      // error.
      InputEditView vTvJfGrade = rootView.findViewById(id);
      if (vTvJfGrade == null) {
        break missingId;
      }

      id = R.id.vWidgetCode;
      CodeEditText vWidgetCode = rootView.findViewById(id);
      if (vWidgetCode == null) {
        break missingId;
      }

      id = R.id.vWidgetContent;
      ShapeLinearLayout vWidgetContent = rootView.findViewById(id);
      if (vWidgetContent == null) {
        break missingId;
      }

      id = R.id.vWidgetJfCount;
      RelativeLayout vWidgetJfCount = rootView.findViewById(id);
      if (vWidgetJfCount == null) {
        break missingId;
      }

      id = R.id.vWidgetJfDetail;
      RelativeLayout vWidgetJfDetail = rootView.findViewById(id);
      if (vWidgetJfDetail == null) {
        break missingId;
      }

      id = R.id.vWidgetMobile;
      InputEditView vWidgetMobile = rootView.findViewById(id);
      if (vWidgetMobile == null) {
        break missingId;
      }

      id = R.id.vWidgetRemark;
      InputEditView vWidgetRemark = rootView.findViewById(id);
      if (vWidgetRemark == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a tree whose root is another class throws
      // ClassCastException only after all eleven lookups succeed.
      return new FraExchangeBinding((RelativeLayout) rootView, vIvClose, vIvLeft, vIvRight,
          vTvExchange, vTvJfGrade, vWidgetCode, vWidgetContent, vWidgetJfCount, vWidgetJfDetail,
          vWidgetMobile, vWidgetRemark);
    }
    // For a missing vWidgetMobile, say, getResourceName gives "package:id/vWidgetMobile" and the
    // message becomes "Missing required view with ID: package:id/vWidgetMobile".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
