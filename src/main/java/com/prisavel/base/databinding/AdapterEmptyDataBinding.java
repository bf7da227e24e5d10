/*
 * Binds the adapter_empty_data layout, pairing an icon ImageView and a TextView with a
 * LinearLayout root. inflate creates the tree, attaches it when asked, and calls bind. bind finds
 * both views by id and builds the binding only after both are found, so neither field is ever
 * null.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;

public final class AdapterEmptyDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vIvIcon;

  @NonNull
  public final TextView vTvText;

  private AdapterEmptyDataBinding(@NonNull LinearLayout rootView, @NonNull ImageView vIvIcon,
      @NonNull TextView vTvText) {
    this.rootView = rootView;
    this.vIvIcon = vIvIcon;
    this.vTvText = vTvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached. When attachToParent is true, the root is added to
    // parent afterwards, so parent must then not be null.
    View root = inflater.inflate(R.layout.adapter_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterEmptyDataBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.vIvIcon;
      ImageView vIvIcon = (ImageView) rootView.findViewById(id);
      if (vIvIcon == null) {
        break missingId;
      }

      id = R.id.vTvText;
      TextView vTvText = (TextView) rootView.findViewById(id);
      if (vTvText == null) {
        break missingId;
      }

      // Both lookups passed. The root cast needs the layout's root to be a LinearLayout.
      return new AdapterEmptyDataBinding((LinearLayout) rootView, vIvIcon, vTvText);
    }
    // Only reached through a break, with id set to the first view not found: vIvIcon is checked
    // first, then vTvText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
