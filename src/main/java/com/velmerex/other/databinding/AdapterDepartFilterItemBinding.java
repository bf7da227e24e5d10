/*
 * Gives typed access to the four views of the adapter_depart_filter_item row: two ImageViews, a
 * divider View and a name TextView, all under a LinearLayout root. inflate creates the row and
 * hands it to bind, and bind is also the entry point for a row view that already exists. bind
 * checks the views one by one and builds the binding only after all four are found.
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

public final class AdapterDepartFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vIvEnter;

  @NonNull
  public final View vLine;

  @NonNull
  public final ImageView vTvIcon;

  @NonNull
  public final TextView vTvName;

  private AdapterDepartFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vIvEnter, @NonNull View vLine, @NonNull ImageView vTvIcon,
      @NonNull TextView vTvName) {
    this.rootView = rootView;
    this.vIvEnter = vIvEnter;
    this.vLine = vLine;
    this.vTvIcon = vTvIcon;
    this.vTvName = vTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDepartFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDepartFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_depart_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDepartFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order vIvEnter, vLine, vTvIcon, vTvName, and whichever is missing first
      // is the one reported.
      id = R.id.vIvEnter;
      ImageView vIvEnter = rootView.findViewById(id);
      if (vIvEnter == null) {
        break missingId;
      }

      // vLine is looked up as a plain View, so a view of any type carrying this ID satisfies it.
      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vTvIcon;
      ImageView vTvIcon = rootView.findViewById(id);
      if (vTvIcon == null) {
        break missingId;
      }

      id = R.id.vTvName;
      TextView vTvName = rootView.findViewById(id);
      if (vTvName == null) {
        break missingId;
      }

      // All four views were found; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new AdapterDepartFilterItemBinding((LinearLayout) rootView, vIvEnter, vLine, vTvIcon,
          vTvName);
    }
    // For example, a row lacking only vTvName reaches here with id equal to R.id.vTvName, and the
    // message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
