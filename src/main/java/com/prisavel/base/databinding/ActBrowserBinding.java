/*
 * Binds the act_browser layout to typed fields: a ProgressBar and an X5WebView under a
 * LinearLayout root. Callers either call inflate, which builds the view tree and then calls bind,
 * or call bind on a tree they already have. bind finds each view by id, and the private
 * constructor runs only after every lookup succeeds, so the public fields are never null.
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

public final class ActBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar vProgressBar;

  @NonNull
  public final X5WebView vWebView;

  private ActBrowserBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar vProgressBar,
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
  public static ActBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done below only on request, while
    // parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.act_browser, parent, false);
    if (attachToParent) {
      // parent is nullable, so calling with attachToParent true and a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBrowserBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.vProgressBar;
      ProgressBar vProgressBar = (ProgressBar) rootView.findViewById(id);
      if (vProgressBar == null) {
        break missingId;
      }

      id = R.id.vWebView;
      X5WebView vWebView = (X5WebView) rootView.findViewById(id);
      if (vWebView == null) {
        break missingId;
      }

      // This cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActBrowserBinding((LinearLayout) rootView, vProgressBar, vWebView);
    }
    // Only the break statements lead here, and id holds the failing lookup, for example the
    // vWebView id when the progress bar was found but the web view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
