/*
 * Holds the title and content TextViews of the adapter_jf_count layout together with its
 * LinearLayout root. Callers either inflate the layout or bind an existing view, and both go
 * through bind. bind resolves vTvContent and then vTvTitle by ID, and it either returns a complete
 * binding or throws, naming the first missing view.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

public final class AdapterJfCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vTvContent;

  @NonNull
  public final TextView vTvTitle;

  private AdapterJfCountBinding(@NonNull LinearLayout rootView, @NonNull TextView vTvContent,
      @NonNull TextView vTvTitle) {
    this.rootView = rootView;
    this.vTvContent = vTvContent;
    this.vTvTitle = vTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterJfCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterJfCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the row root; attaching, when requested, is done by
    // addView below.
    View root = inflater.inflate(R.layout.adapter_jf_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterJfCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // vTvContent is checked first, so it is the one named if both views are missing.
      id = R.id.vTvContent;
      TextView vTvContent = rootView.findViewById(id);
      if (vTvContent == null) {
        break missingId;
      }

      id = R.id.vTvTitle;
      TextView vTvTitle = rootView.findViewById(id);
      if (vTvTitle == null) {
        break missingId;
      }

      // Both views were found; the root is cast to LinearLayout, which throws for any other root
      // type.
      return new AdapterJfCountBinding((LinearLayout) rootView, vTvContent, vTvTitle);
    }
    // id is the last ID assigned before the break: R.id.vTvContent or R.id.vTvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
