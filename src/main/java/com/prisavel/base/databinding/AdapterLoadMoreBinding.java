/*
 * Binds the adapter_load_more layout, a LinearLayout holding a loading ProgressBar and a loading
 * TextView. Callers either call inflate, which creates a detached tree and then calls bind, or
 * call bind on an existing tree. bind looks up the progress bar first and the text second, and
 * throws with the name of whichever id is absent.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;

public final class AdapterLoadMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar vPbLoading;

  @NonNull
  public final TextView vTvLoading;

  private AdapterLoadMoreBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar vPbLoading,
      @NonNull TextView vTvLoading) {
    this.rootView = rootView;
    this.vPbLoading = vPbLoading;
    this.vTvLoading = vTvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. A later addView runs only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.adapter_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLoadMoreBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.vPbLoading;
      ProgressBar vPbLoading = (ProgressBar) rootView.findViewById(id);
      if (vPbLoading == null) {
        break missingId;
      }

      id = R.id.vTvLoading;
      TextView vTvLoading = (TextView) rootView.findViewById(id);
      if (vTvLoading == null) {
        break missingId;
      }

      // Both views exist at this point. The root is cast to LinearLayout to match the return type
      // of getRoot.
      return new AdapterLoadMoreBinding((LinearLayout) rootView, vPbLoading, vTvLoading);
    }
    // Only a break leads here. If both views were absent, id would name vPbLoading, because that
    // lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
