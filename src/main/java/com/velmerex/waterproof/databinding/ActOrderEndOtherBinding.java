/*
 * Wraps the view tree of the act_order_end_other layout, rooted in a ConsecutiveScrollerLayout,
 * and exposes twelve child views as final fields. inflate builds the layout and passes its root to
 * bind, which looks up each child by id and builds the object only when every lookup succeeds;
 * otherwise it throws, naming the first id it could not find. Once constructed, an instance holds
 * non-null references that never change, so callers can use any field without checking.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.velmerex.waterproof.R;

import briverel.common.ui.widget.PayerPointsWidget;
import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class ActOrderEndOtherBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConsecutiveScrollerLayout, so a different root
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  /**
   * backAgain and vRvContent are both SuperRecyclerView, and vWidgetPic and widgetBackAgain are
   * both LinearLayout; within each pair only the ids in bind keep the fields apart.
   */
  @NonNull
  public final SuperRecyclerView backAgain;

  @NonNull
  public final InputWidget remark;

  @NonNull
  public final View vLine;

  @NonNull
  public final SuperRecyclerView vRvContent;

  /**
   * vTvTitle and vTvTitle1 are two distinct TextViews found by separate ids, so changing one
   * leaves the other untouched.
   */
  @NonNull
  public final TextView vTvTitle;

  @NonNull
  public final TextView vTvTitle1;

  @NonNull
  public final View vView1;

  @NonNull
  public final PayerPointsWidget vWidgetPayerPoints;

  @NonNull
  public final LinearLayout vWidgetPic;

  @NonNull
  public final ItemClickWidget vWidgetSmsj;

  @NonNull
  public final ShapeLinearLayout vWidgetWcqk;

  @NonNull
  public final LinearLayout widgetBackAgain;

  /**
   * Private; the only caller is bind, after each of the twelve views has been found.
   */
  private ActOrderEndOtherBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull SuperRecyclerView backAgain, @NonNull InputWidget remark, @NonNull View vLine,
      @NonNull SuperRecyclerView vRvContent, @NonNull TextView vTvTitle,
      @NonNull TextView vTvTitle1, @NonNull View vView1,
      @NonNull PayerPointsWidget vWidgetPayerPoints, @NonNull LinearLayout vWidgetPic,
      @NonNull ItemClickWidget vWidgetSmsj, @NonNull ShapeLinearLayout vWidgetWcqk,
      @NonNull LinearLayout widgetBackAgain) {
    this.rootView = rootView;
    this.backAgain = backAgain;
    this.remark = remark;
    this.vLine = vLine;
    this.vRvContent = vRvContent;
    this.vTvTitle = vTvTitle;
    this.vTvTitle1 = vTvTitle1;
    this.vView1 = vView1;
    this.vWidgetPayerPoints = vWidgetPayerPoints;
    this.vWidgetPic = vWidgetPic;
    this.vWidgetSmsj = vWidgetSmsj;
    this.vWidgetWcqk = vWidgetWcqk;
    this.widgetBackAgain = widgetBackAgain;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActOrderEndOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActOrderEndOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the parent only supplies layout params; the explicit addView
    // below does the attaching, which is why attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.act_order_end_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActOrderEndOtherBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.backAgain;
      SuperRecyclerView backAgain = rootView.findViewById(id);
      if (backAgain == null) {
        break missingId;
      }

      id = R.id.remark;
      InputWidget remark = rootView.findViewById(id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      id = R.id.vTvTitle1;
      TextView vTvTitle1 = rootView.findViewById(id);
      if (vTvTitle1 == null) {
        break missingId;
      }

      id = R.id.vView1;
      View vView1 = rootView.findViewById(id);
      if (vView1 == null) {
        break missingId;
      }

      id = R.id.vWidgetPayerPoints;
      PayerPointsWidget vWidgetPayerPoints = rootView.findViewById(id);
      if (vWidgetPayerPoints == null) {
        break missingId;
      }

      id = R.id.vWidgetPic;
      LinearLayout vWidgetPic = rootView.findViewById(id);
      if (vWidgetPic == null) {
        break missingId;
      }

      id = R.id.vWidgetSmsj;
      ItemClickWidget vWidgetSmsj = rootView.findViewById(id);
      if (vWidgetSmsj == null) {
        break missingId;
      }

      id = R.id.vWidgetWcqk;
      ShapeLinearLayout vWidgetWcqk = rootView.findViewById(id);
      if (vWidgetWcqk == null) {
        break missingId;
      }

      id = R.id.widgetBackAgain;
      LinearLayout widgetBackAgain = rootView.findViewById(id);
      if (widgetBackAgain == null) {
        break missingId;
      }

      // Reached only after all twelve lookups pass, in the order backAgain first and
      // widgetBackAgain last.
      return new ActOrderEndOtherBinding((ConsecutiveScrollerLayout) rootView, backAgain, remark,
          vLine, vRvContent, vTvTitle, vTvTitle1, vView1, vWidgetPayerPoints, vWidgetPic,
          vWidgetSmsj, vWidgetWcqk, widgetBackAgain);
    }
    // Because id is overwritten before each lookup, it names the first view that was missing; if
    // every view but widgetBackAgain is found, the eleven earlier checks pass and the message
    // gives the resource name for R.id.widgetBackAgain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
