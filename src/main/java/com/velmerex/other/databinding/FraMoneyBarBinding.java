/*
 * Binds the fra_money_bar layout, holding its root RelativeLayout and thirteen child views. These
 * include a HeaderViewPager, a PtrHTFrameLayout, a SuperRecyclerView and a plain RecyclerView, two
 * Banner views with an IndicatorView, a StatusBarView and a ShapeLinearLayout. inflate builds the
 * tree and passes its root to bind, which resolves the thirteen ids in field order and calls the
 * private constructor only when all are present. The public fields are final, so they keep
 * pointing at those views for the life of the binding.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.ui.widget.StatusBarView;
import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.prisavel.base.widget.viewpager.HeaderViewPager;
import com.prisavel.viewpager.pager2banner.Banner;
import com.prisavel.viewpager.pager2banner.IndicatorView;
import com.velmerex.other.R;

import briverel.common.widget.ptr.PtrHTFrameLayout;

public final class FraMoneyBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HeaderViewPager vConsecutive;

  @NonNull
  public final ImageView vIvAddPost;

  @NonNull
  public final ImageView vIvSet;

  @NonNull
  public final PtrHTFrameLayout vRefresh;

  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final RecyclerView vRvTab;

  @NonNull
  public final StatusBarView vTop;

  @NonNull
  public final RelativeLayout vWidgetAppBar;

  /**
   * vWidgetBanner and vWidgetHeadLine share the Banner type and differ only by id, so exchanging
   * their ids in the layout would silently swap which view each field holds.
   */
  @NonNull
  public final Banner vWidgetBanner;

  @NonNull
  public final Banner vWidgetHeadLine;

  @NonNull
  public final LinearLayout vWidgetHeadLineContent;

  @NonNull
  public final IndicatorView vWidgetIndicator;

  @NonNull
  public final ShapeLinearLayout vWidgetSearch;

  /**
   * Arguments follow field order. Pairs of the same type (two ImageView, two Banner) would still
   * compile in swapped positions, so a change here must keep each argument beside its field.
   */
  private FraMoneyBarBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderViewPager vConsecutive, @NonNull ImageView vIvAddPost,
      @NonNull ImageView vIvSet, @NonNull PtrHTFrameLayout vRefresh,
      @NonNull SuperRecyclerView vRvContent, @NonNull RecyclerView vRvTab, @NonNull StatusBarView vTop,
      @NonNull RelativeLayout vWidgetAppBar, @NonNull Banner vWidgetBanner,
      @NonNull Banner vWidgetHeadLine, @NonNull LinearLayout vWidgetHeadLineContent,
      @NonNull IndicatorView vWidgetIndicator, @NonNull ShapeLinearLayout vWidgetSearch) {
    this.rootView = rootView;
    this.vConsecutive = vConsecutive;
    this.vIvAddPost = vIvAddPost;
    this.vIvSet = vIvSet;
    this.vRefresh = vRefresh;
    this.vRvContent = vRvContent;
    this.vRvTab = vRvTab;
    this.vTop = vTop;
    this.vWidgetAppBar = vWidgetAppBar;
    this.vWidgetBanner = vWidgetBanner;
    this.vWidgetHeadLine = vWidgetHeadLine;
    this.vWidgetHeadLineContent = vWidgetHeadLineContent;
    this.vWidgetIndicator = vWidgetIndicator;
    this.vWidgetSearch = vWidgetSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraMoneyBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraMoneyBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The attach happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fra_money_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraMoneyBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id behind. For example, with
    // the first nine views found and vWidgetHeadLine absent, id is R.id.vWidgetHeadLine and the
    // later three ids are never checked.
    missingId: {
      id = R.id.vConsecutive;
      HeaderViewPager vConsecutive = rootView.findViewById(id);
      if (vConsecutive == null) {
        break missingId;
      }

      id = R.id.vIvAddPost;
      ImageView vIvAddPost = rootView.findViewById(id);
      if (vIvAddPost == null) {
        break missingId;
      }

      id = R.id.vIvSet;
      ImageView vIvSet = rootView.findViewById(id);
      if (vIvSet == null) {
        break missingId;
      }

      id = R.id.vRefresh;
      PtrHTFrameLayout vRefresh = rootView.findViewById(id);
      if (vRefresh == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vRvTab;
      // vRvTab is looked up as a plain RecyclerView, so any RecyclerView subclass at that id is
      // accepted, whereas vRvContent must be a SuperRecyclerView.
      RecyclerView vRvTab = rootView.findViewById(id);
      if (vRvTab == null) {
        break missingId;
      }

      id = R.id.vTop;
      StatusBarView vTop = rootView.findViewById(id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.vWidgetAppBar;
      RelativeLayout vWidgetAppBar = rootView.findViewById(id);
      if (vWidgetAppBar == null) {
        break missingId;
      }

      id = R.id.vWidgetBanner;
      Banner vWidgetBanner = rootView.findViewById(id);
      if (vWidgetBanner == null) {
        break missingId;
      }

      id = R.id.vWidgetHeadLine;
      Banner vWidgetHeadLine = rootView.findViewById(id);
      if (vWidgetHeadLine == null) {
        break missingId;
      }

      id = R.id.vWidgetHeadLineContent;
      LinearLayout vWidgetHeadLineContent = rootView.findViewById(id);
      if (vWidgetHeadLineContent == null) {
        break missingId;
      }

      id = R.id.vWidgetIndicator;
      IndicatorView vWidgetIndicator = rootView.findViewById(id);
      if (vWidgetIndicator == null) {
        break missingId;
      }

      id = R.id.vWidgetSearch;
      ShapeLinearLayout vWidgetSearch = rootView.findViewById(id);
      if (vWidgetSearch == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups, so a root that is not a
      // RelativeLayout throws ClassCastException even when every id is found.
      return new FraMoneyBarBinding((RelativeLayout) rootView, vConsecutive, vIvAddPost, vIvSet,
          vRefresh, vRvContent, vRvTab, vTop, vWidgetAppBar, vWidgetBanner, vWidgetHeadLine,
          vWidgetHeadLineContent, vWidgetIndicator, vWidgetSearch);
    }
    // getResourceName turns the int id into a "package:id/name" string, such as
    // "…:id/vWidgetSearch", which the message appends so the failing layout id is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
