/*
 * Binds the fra_web_view layout, a LinearLayout root with a ProgressBar and an X5WebView found by
 * id. inflate builds the layout and delegates to bind, which checks vProgressBar before vWebView
 * and builds the binding only once both are present.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;
import com.prisavel.base.webview.X5WebView;

public final class FraWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar vProgressBar;

  @NonNull
  public final X5WebView vWebView;

  private FraWebViewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar vProgressBar,
      @NonNull X5WebView vWebView) {
    this.rootView = rootView;
    this.vProgressBar = vProgressBar;
    this.vWebView = vWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens through addView, so bind
    // always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fra_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraWebViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.vProgressBar;
      ProgressBar vProgressBar = rootView.findViewById(id);
      if (vProgressBar == null) {
        break missingId;
      }

      id = R.id.vWebView;
      // Assigning to X5WebView casts the match, so a view of another type under this id throws
      // ClassCastException instead of reaching the null check.
      X5WebView vWebView = rootView.findViewById(id);
      if (vWebView == null) {
        break missingId;
      }

      return new FraWebViewBinding((LinearLayout) rootView, vProgressBar, vWebView);
    }
    // Example: with vProgressBar present but no vWebView, id still holds R.id.vWebView, so the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
