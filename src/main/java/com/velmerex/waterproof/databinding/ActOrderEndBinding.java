/*
 * Wraps the view tree of the act_order_end layout, whose root is a ConsecutiveScrollerLayout, and
 * exposes ten of its child views as final fields. Callers get an instance in one of two ways:
 * inflate builds the layout from a LayoutInflater and hands the root to bind, or bind is called
 * directly on a tree that is already built. bind looks up each child by id and only constructs the
 * object when all of them are present, so every public field is non-null for the life of the
 * instance.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.waterproof.R;

import briverel.common.ui.widget.PayerPointsWidget;
import briverel.common.widget.common.InputWidget;
import briverel.common.widget.common.ItemClickWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class ActOrderEndBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts the view it receives to this type, so the
   * layout's root must be a ConsecutiveScrollerLayout.
   */
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final InputWidget remark;

  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final RecyclerView vRvPic;

  @NonNull
  public final TextView vTvTitle;

  @NonNull
  public final View vView1;

  @NonNull
  public final View vView2;

  @NonNull
  public final View vView3;

  /**
   * vWidgetJc and vWidgetsg share the type ItemClickWidget, so only the ids used in bind tell them
   * apart; swapping those ids would still compile but bind each field to the other view.
   */
  @NonNull
  public final ItemClickWidget vWidgetJc;

  @NonNull
  public final PayerPointsWidget vWidgetPayerPoints;

  @NonNull
  public final ItemClickWidget vWidgetsg;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private ActOrderEndBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull InputWidget remark, @NonNull SuperRecyclerView vRvContent,
      @NonNull RecyclerView vRvPic, @NonNull TextView vTvTitle, @NonNull View vView1,
      @NonNull View vView2, @NonNull View vView3, @NonNull ItemClickWidget vWidgetJc,
      @NonNull PayerPointsWidget vWidgetPayerPoints, @NonNull ItemClickWidget vWidgetsg) {
    this.rootView = rootView;
    this.remark = remark;
    this.vRvContent = vRvContent;
    this.vRvPic = vRvPic;
    this.vTvTitle = vTvTitle;
    this.vView1 = vView1;
    this.vView2 = vView2;
    this.vView3 = vView3;
    this.vWidgetJc = vWidgetJc;
    this.vWidgetPayerPoints = vWidgetPayerPoints;
    this.vWidgetsg = vWidgetsg;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActOrderEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActOrderEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater with attach set to false so it can shape the root's
    // layout params, while attaching is done by hand below; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.act_order_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActOrderEndBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.remark;
      InputWidget remark = rootView.findViewById(id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vRvPic;
      RecyclerView vRvPic = rootView.findViewById(id);
      if (vRvPic == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      id = R.id.vView1;
      View vView1 = rootView.findViewById(id);
      if (vView1 == null) {
        break missingId;
      }

      id = R.id.vView2;
      View vView2 = rootView.findViewById(id);
      if (vView2 == null) {
        break missingId;
      }

      id = R.id.vView3;
      View vView3 = rootView.findViewById(id);
      if (vView3 == null) {
        break missingId;
      }

      id = R.id.vWidgetJc;
      ItemClickWidget vWidgetJc = rootView.findViewById(id);
      if (vWidgetJc == null) {
        break missingId;
      }

      id = R.id.vWidgetPayerPoints;
      PayerPointsWidget vWidgetPayerPoints = rootView.findViewById(id);
      if (vWidgetPayerPoints == null) {
        break missingId;
      }

      id = R.id.vWidgetsg;
      ItemClickWidget vWidgetsg = rootView.findViewById(id);
      if (vWidgetsg == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the view
      // passed in is not a ConsecutiveScrollerLayout.
      return new ActOrderEndBinding((ConsecutiveScrollerLayout) rootView, remark, vRvContent,
          vRvPic, vTvTitle, vView1, vView2, vView3, vWidgetJc, vWidgetPayerPoints, vWidgetsg);
    }
    // id still holds the last id tried, so the message names the first missing view; for example,
    // if remark is found but vRvContent is not, the name resolved is the one for R.id.vRvContent,
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
