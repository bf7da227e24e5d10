/*
 * Wraps the view tree of the adapter_type_info layout, holding its root LinearLayout plus an
 * ImageView and a TextView found by id. Both inflate overloads create the tree and pass its root
 * to bind, which performs every lookup. The constructor is private and only bind calls it, after
 * each lookup has succeeded, so every field of a returned instance is non-null.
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

public final class AdapterTypeInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vIvIcon;

  @NonNull
  public final TextView vTvTitle;

  private AdapterTypeInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView vIvIcon,
      @NonNull TextView vTvTitle) {
    this.rootView = rootView;
    this.vIvIcon = vIvIcon;
    this.vTvTitle = vTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTypeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTypeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it build layout params for the root, while attaching is
    // left to addView below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_type_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTypeInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it naming the view that was not found.
    int id;
    missingId: {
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

      return new AdapterTypeInfoBinding((LinearLayout) rootView, vIvIcon, vTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
