/*
 * Wraps the adapter_head_line layout and exposes its single TextView under a LinearLayout root.
 * The inflate overloads and bind share one path that ends in bind, which throws if the text view
 * is absent.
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

public final class AdapterHeadLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vTvName;

  private AdapterHeadLineBinding(@NonNull LinearLayout rootView, @NonNull TextView vTvName) {
    this.rootView = rootView;
    this.vTvName = vTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHeadLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHeadLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root and not the parent. The
    // one-argument overload passes a null parent, which leaves the root without parent layout
    // params.
    View root = inflater.inflate(R.layout.adapter_head_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHeadLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing vTvName is the only way to reach the exception below.
      id = R.id.vTvName;
      TextView vTvName = rootView.findViewById(id);
      if (vTvName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed.
      return new AdapterHeadLineBinding((LinearLayout) rootView, vTvName);
    }
    // id still holds R.id.vTvName, which becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
