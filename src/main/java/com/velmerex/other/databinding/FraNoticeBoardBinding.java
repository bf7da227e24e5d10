/*
 * Holds typed references to the views of the fra_notice_board layout, so callers reach them
 * through fields instead of repeated lookups. Either inflate overload builds the layout and hands
 * its root to bind. bind finds seventeen required child views by id and passes them, with the root
 * cast to LinearLayout, to the private constructor. No instance exists unless every lookup
 * succeeded, so each public field is non-null for the binding's lifetime. The first missing id
 * ends the lookups and raises an exception naming that id's resource.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.prisavel.base.widget.shape.layout.ShapeRecyclerView;
import com.velmerex.other.R;

import briverel.common.widget.common.DateIntervalLayout;
import briverel.common.widget.common.ItemTitleWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;
import briverel.common.widget.ptr.PtrHTFrameLayout;
import briverel.common.widget.textview.TextViewDrawable;

public final class FraNoticeBoardBinding implements ViewBinding {
  /**
   * The layout's own root view, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart vChart;

  @NonNull
  public final ConsecutiveScrollerLayout vConsecutive;

  @NonNull
  public final PtrHTFrameLayout vRefresh;

  @NonNull
  public final RecyclerView vRvRank;

  @NonNull
  public final ShapeRecyclerView vRvTotalYwc;

  @NonNull
  public final ShapeRecyclerView vRvTz;

  @NonNull
  public final TextView vTvCountMonth;

  @NonNull
  public final TextView vTvCountTotal;

  @NonNull
  public final TextViewDrawable vTvOrg;

  @NonNull
  public final TextView vTvScan;

  @NonNull
  public final TextView vTvTitle1;

  @NonNull
  public final TextView vTvTitle2;

  @NonNull
  public final TextView vTvTitle3;

  @NonNull
  public final TextView vTvZfwl;

  @NonNull
  public final ItemTitleWidget vWidgetRank;

  @NonNull
  public final DateIntervalLayout vWidgetSyqk;

  @NonNull
  public final ItemTitleWidget vWigetTitleTz;

  /**
   * Only bind calls this, after each view has been found, so every argument is already non-null
   * and the fields never change afterward.
   */
  private FraNoticeBoardBinding(@NonNull LinearLayout rootView, @NonNull LineChart vChart,
      @NonNull ConsecutiveScrollerLayout vConsecutive, @NonNull PtrHTFrameLayout vRefresh,
      @NonNull RecyclerView vRvRank, @NonNull ShapeRecyclerView vRvTotalYwc,
      @NonNull ShapeRecyclerView vRvTz, @NonNull TextView vTvCountMonth,
      @NonNull TextView vTvCountTotal, @NonNull TextViewDrawable vTvOrg, @NonNull TextView vTvScan,
      @NonNull TextView vTvTitle1, @NonNull TextView vTvTitle2, @NonNull TextView vTvTitle3,
      @NonNull TextView vTvZfwl, @NonNull ItemTitleWidget vWidgetRank,
      @NonNull DateIntervalLayout vWidgetSyqk, @NonNull ItemTitleWidget vWigetTitleTz) {
    this.rootView = rootView;
    this.vChart = vChart;
    this.vConsecutive = vConsecutive;
    this.vRefresh = vRefresh;
    this.vRvRank = vRvRank;
    this.vRvTotalYwc = vRvTotalYwc;
    this.vRvTz = vRvTz;
    this.vTvCountMonth = vTvCountMonth;
    this.vTvCountTotal = vTvCountTotal;
    this.vTvOrg = vTvOrg;
    this.vTvScan = vTvScan;
    this.vTvTitle1 = vTvTitle1;
    this.vTvTitle2 = vTvTitle2;
    this.vTvTitle3 = vTvTitle3;
    this.vTvZfwl = vTvZfwl;
    this.vWidgetRank = vWidgetRank;
    this.vWidgetSyqk = vWidgetSyqk;
    this.vWigetTitleTz = vWigetTitleTz;
  }

  /**
   * Narrows the return type to LinearLayout, so callers get the concrete root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraNoticeBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraNoticeBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because, with a non-null parent and true, LayoutInflater
    // would return the parent instead of the inflated root, and bind would then search and cast
    // the wrong view. The parent is still passed so the root's layout parameters are generated
    // from it.
    View root = inflater.inflate(R.layout.fra_notice_board, parent, false);
    // Attaching is done by hand after inflation, and a true attachToParent needs a non-null parent
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any expected id; when attachToParent was true, the
    // root has already been added to the parent by then.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, such as a layout inflated elsewhere;
   * findViewById searches rootView itself and all its descendants.
   */
  @NonNull
  public static FraNoticeBoardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.vChart;
      // findViewById's generic result is cast to the declared type here, so a view with this id
      // but a different class throws ClassCastException rather than the missing-view exception.
      LineChart vChart = rootView.findViewById(id);
      if (vChart == null) {
        break missingId;
      }

      // Lookups run in a fixed order: if vChart is found but vConsecutive is not, id still holds
      // R.id.vConsecutive when the block is left, and none of the later views are looked up.
      id = R.id.vConsecutive;
      ConsecutiveScrollerLayout vConsecutive = rootView.findViewById(id);
      if (vConsecutive == null) {
        break missingId;
      }

      id = R.id.vRefresh;
      PtrHTFrameLayout vRefresh = rootView.findViewById(id);
      if (vRefresh == null) {
        break missingId;
      }

      id = R.id.vRvRank;
      RecyclerView vRvRank = rootView.findViewById(id);
      if (vRvRank == null) {
        break missingId;
      }

      id = R.id.vRvTotalYwc;
      ShapeRecyclerView vRvTotalYwc = rootView.findViewById(id);
      if (vRvTotalYwc == null) {
        break missingId;
      }

      id = R.id.vRvTz;
      ShapeRecyclerView vRvTz = rootView.findViewById(id);
      if (vRvTz == null) {
        break missingId;
      }

      id = R.id.vTvCountMonth;
      TextView vTvCountMonth = rootView.findViewById(id);
      if (vTvCountMonth == null) {
        break missingId;
      }

      id = R.id.vTvCountTotal;
      TextView vTvCountTotal = rootView.findViewById(id);
      if (vTvCountTotal == null) {
        break missingId;
      }

      id = R.id.vTvOrg;
      TextViewDrawable vTvOrg = rootView.findViewById(id);
      if (vTvOrg == null) {
        break missingId;
      }

      id = R.id.vTvScan;
      TextView vTvScan = rootView.findViewById(id);
      if (vTvScan == null) {
        break missingId;
      }

      id = R.id.vTvTitle1;
      TextView vTvTitle1 = rootView.findViewById(id);
      if (vTvTitle1 == null) {
        break missingId;
      }

      id = R.id.vTvTitle2;
      TextView vTvTitle2 = rootView.findViewById(id);
      if (vTvTitle2 == null) {
        break missingId;
      }

      id = R.id.vTvTitle3;
      TextView vTvTitle3 = rootView.findViewById(id);
      if (vTvTitle3 == null) {
        break missingId;
      }

      id = R.id.vTvZfwl;
      TextView vTvZfwl = rootView.findViewById(id);
      if (vTvZfwl == null) {
        break missingId;
      }

      id = R.id.vWidgetRank;
      ItemTitleWidget vWidgetRank = rootView.findViewById(id);
      if (vWidgetRank == null) {
        break missingId;
      }

      id = R.id.vWidgetSyqk;
      DateIntervalLayout vWidgetSyqk = rootView.findViewById(id);
      if (vWidgetSyqk == null) {
        break missingId;
      }

      id = R.id.vWigetTitleTz;
      ItemTitleWidget vWigetTitleTz = rootView.findViewById(id);
      if (vWigetTitleTz == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the cast requires the root
      // itself to be a LinearLayout, otherwise ClassCastException is thrown here.
      return new FraNoticeBoardBinding((LinearLayout) rootView, vChart, vConsecutive, vRefresh,
          vRvRank, vRvTotalYwc, vRvTz, vTvCountMonth, vTvCountTotal, vTvOrg, vTvScan, vTvTitle1,
          vTvTitle2, vTvTitle3, vTvZfwl, vWidgetRank, vWidgetSyqk, vWigetTitleTz);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact id
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown so that a missing view fails at binding time rather than
    // leaving a null in a field declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
