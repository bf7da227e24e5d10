/*
 * Wraps the fra_jf_detail_item layout, whose root LinearLayout holds a single required
 * SuperRecyclerView. inflate builds the tree and hands it to bind, which fetches that one child
 * and creates the binding only if it exists.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.other.R;

public final class FraJfDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperRecyclerView vRvContent;

  private FraJfDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull SuperRecyclerView vRvContent) {
    this.rootView = rootView;
    this.vRvContent = vRvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraJfDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraJfDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and addView needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fra_jf_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraJfDetailItemBinding bind(@NonNull View rootView) {
    // With one lookup, id can only be R.id.vRvContent when the throw below runs, so the message
    // always names vRvContent.
    int id;
    missingId: {
      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      return new FraJfDetailItemBinding((LinearLayout) rootView, vRvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
