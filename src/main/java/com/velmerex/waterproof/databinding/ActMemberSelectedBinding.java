/*
 * Binds the act_member_selected layout to six child views under a RelativeLayout root. They
 * include an IndexBar, a search input, a content list, and a history list with its LinearLayout
 * container. inflate creates the tree and hands it to bind. bind looks each view up by ID and
 * builds the object only when all are found; otherwise it reports the first missing ID, in lookup
 * order, in a NullPointerException.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.waterproof.R;

import briverel.common.widget.common.SearchInputWidget;
import briverel.common.widget.indexlib.IndexBar.widget.IndexBar;

public final class ActMemberSelectedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IndexBar vIndexBar;

  @NonNull
  public final RecyclerView vRvContent;

  /**
   * The history list is declared as SuperRecyclerView, while vRvContent is a plain RecyclerView.
   * Each type must match the class used in the layout or findViewById's cast fails.
   */
  @NonNull
  public final SuperRecyclerView vRvHistory;

  @NonNull
  public final TextView vTvHint;

  @NonNull
  public final LinearLayout vWidgetHistory;

  @NonNull
  public final SearchInputWidget vWidgetSearch;

  private ActMemberSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull IndexBar vIndexBar, @NonNull RecyclerView vRvContent,
      @NonNull SuperRecyclerView vRvHistory, @NonNull TextView vTvHint,
      @NonNull LinearLayout vWidgetHistory, @NonNull SearchInputWidget vWidgetSearch) {
    this.rootView = rootView;
    this.vIndexBar = vIndexBar;
    this.vRvContent = vRvContent;
    this.vRvHistory = vRvHistory;
    this.vTvHint = vTvHint;
    this.vWidgetHistory = vWidgetHistory;
    this.vWidgetSearch = vWidgetSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMemberSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMemberSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root itself. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.act_member_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMemberSelectedBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks to the code after the block with id still set to the ID just
    // searched. Example: if the first three views exist but vTvHint does not, id is R.id.vTvHint.
    missingId: {
      id = R.id.vIndexBar;
      IndexBar vIndexBar = rootView.findViewById(id);
      if (vIndexBar == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      RecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vRvHistory;
      SuperRecyclerView vRvHistory = rootView.findViewById(id);
      if (vRvHistory == null) {
        break missingId;
      }

      id = R.id.vTvHint;
      TextView vTvHint = rootView.findViewById(id);
      if (vTvHint == null) {
        break missingId;
      }

      id = R.id.vWidgetHistory;
      LinearLayout vWidgetHistory = rootView.findViewById(id);
      if (vWidgetHistory == null) {
        break missingId;
      }

      id = R.id.vWidgetSearch;
      SearchInputWidget vWidgetSearch = rootView.findViewById(id);
      if (vWidgetSearch == null) {
        break missingId;
      }

      // rootView is cast only here, after all six lookups, so a wrong root type surfaces as
      // ClassCastException, not as the missing-ID message.
      return new ActMemberSelectedBinding((RelativeLayout) rootView, vIndexBar, vRvContent,
          vRvHistory, vTvHint, vWidgetHistory, vWidgetSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
