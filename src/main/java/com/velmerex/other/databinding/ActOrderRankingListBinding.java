/*
 * Wraps the act_order_ranking_list layout in a holder exposing its vRvRank list and three title
 * text views, vTvTitle1 to vTvTitle3. bind checks the four children in field order, recording each
 * ID before its lookup, and stops at the first that is absent. The holder is built only when all
 * four are found, so every public field is non-null once bind returns.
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

import com.velmerex.other.R;

public final class ActOrderRankingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView vRvRank;

  @NonNull
  public final TextView vTvTitle1;

  @NonNull
  public final TextView vTvTitle2;

  @NonNull
  public final TextView vTvTitle3;

  private ActOrderRankingListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView vRvRank, @NonNull TextView vTvTitle1, @NonNull TextView vTvTitle2,
      @NonNull TextView vTvTitle3) {
    this.rootView = rootView;
    this.vRvRank = vRvRank;
    this.vTvTitle1 = vTvTitle1;
    this.vTvTitle2 = vTvTitle2;
    this.vTvTitle3 = vTvTitle3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActOrderRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActOrderRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout parameters; attachment happens in
    // the next step when asked.
    View root = inflater.inflate(R.layout.act_order_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActOrderRankingListBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id naming the child just looked up, skipping the
    // constructor call.
    missingId: {
      id = R.id.vRvRank;
      RecyclerView vRvRank = rootView.findViewById(id);
      if (vRvRank == null) {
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

      // Argument order must match the constructor: vRvRank, then titles 1 to 3.
      return new ActOrderRankingListBinding((LinearLayout) rootView, vRvRank, vTvTitle1, vTvTitle2,
          vTvTitle3);
    }
    // For example, if vTvTitle2 is absent, the message names vTvTitle2 even when vTvTitle3 is
    // absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
