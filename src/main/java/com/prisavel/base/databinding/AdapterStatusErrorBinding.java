/*
 * Binds the adapter_status_error layout, exposing two TextViews, vTvPrompt and vTvRefresh, under a
 * LinearLayout root. inflate creates the tree, attaches it when asked, and calls bind. bind finds
 * each view by id in turn, and the constructor runs only after both are found, so neither field is
 * null.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;

public final class AdapterStatusErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vTvPrompt;

  @NonNull
  public final TextView vTvRefresh;

  private AdapterStatusErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView vTvPrompt,
      @NonNull TextView vTvRefresh) {
    this.rootView = rootView;
    this.vTvPrompt = vTvPrompt;
    this.vTvRefresh = vTvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStatusErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStatusErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true, parent must be non-null for
    // the addView call below.
    View root = inflater.inflate(R.layout.adapter_status_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStatusErrorBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.vTvPrompt;
      TextView vTvPrompt = (TextView) rootView.findViewById(id);
      if (vTvPrompt == null) {
        break missingId;
      }

      id = R.id.vTvRefresh;
      TextView vTvRefresh = (TextView) rootView.findViewById(id);
      if (vTvRefresh == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. A non-LinearLayout root throws
      // ClassCastException.
      return new AdapterStatusErrorBinding((LinearLayout) rootView, vTvPrompt, vTvRefresh);
    }
    // Only the breaks lead here. id names vTvPrompt if it was missing; otherwise it names
    // vTvRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
