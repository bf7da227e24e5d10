/*
 * Holds direct references to the arrow icon, leading icon and title views of the
 * adapter_jxs_mine_item row layout, so callers skip repeated lookups. Both inflate overloads build
 * the view tree and pass it to bind. bind resolves every child by ID and throws at once if one is
 * absent. bind can also be called alone on a view inflated elsewhere.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

public final class AdapterJxsMineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vArrow;

  @NonNull
  public final ImageView vIvIcon;

  @NonNull
  public final TextView vTvTitle;

  private AdapterJxsMineItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView vArrow,
      @NonNull ImageView vIvIcon, @NonNull TextView vTvTitle) {
    this.rootView = rootView;
    this.vArrow = vArrow;
    this.vIvIcon = vIvIcon;
    this.vTvTitle = vTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterJxsMineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterJxsMineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent without attaching, so attaching is done below only when asked.
    View root = inflater.inflate(R.layout.adapter_jxs_mine_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterJxsMineItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break out of this block leaves it set to the
    // first missing view, which the error then names.
    missingId: {
      id = R.id.vArrow;
      ImageView vArrow = rootView.findViewById(id);
      if (vArrow == null) {
        break missingId;
      }

      id = R.id.vIvIcon;
      ImageView vIvIcon = rootView.findViewById(id);
      if (vIvIcon == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      return new AdapterJxsMineItemBinding((LinearLayout) rootView, vArrow, vIvIcon, vTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
