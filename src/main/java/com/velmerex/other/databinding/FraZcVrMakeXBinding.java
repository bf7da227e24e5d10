/*
 * Binds the fra_zc_vr_make_x layout, whose root is a LinearLayout, to seven typed final fields: a
 * progress bar, a RecyclerView, a title row, two shape widgets, a text view and an X5WebView.
 * Either inflate overload builds the view tree and passes its root to bind. bind finds every child
 * by id and calls the private constructor only when all seven are present. getRoot returns that
 * same root.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeRelativeLayout;
import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.other.R;

import briverel.common.x5webview.X5WebView;

public final class FraZcVrMakeXBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar vProgressBar;

  @NonNull
  public final RecyclerView vRvContent;

  @NonNull
  public final LinearLayout vTitle;

  @NonNull
  public final ShapeTextView vTvSaveMake;

  @NonNull
  public final TextView vTvVR2;

  @NonNull
  public final ShapeRelativeLayout vWidgetSaveMake2;

  @NonNull
  public final X5WebView webview;

  /**
   * This constructor is private, so instances come only from bind, and each argument has already
   * passed bind's null check.
   */
  private FraZcVrMakeXBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar vProgressBar,
      @NonNull RecyclerView vRvContent, @NonNull LinearLayout vTitle,
      @NonNull ShapeTextView vTvSaveMake, @NonNull TextView vTvVR2,
      @NonNull ShapeRelativeLayout vWidgetSaveMake2, @NonNull X5WebView webview) {
    this.rootView = rootView;
    this.vProgressBar = vProgressBar;
    this.vRvContent = vRvContent;
    this.vTitle = vTitle;
    this.vTvSaveMake = vTvSaveMake;
    this.vTvVR2 = vTvVR2;
    this.vWidgetSaveMake2 = vWidgetSaveMake2;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraZcVrMakeXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraZcVrMakeXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params. The false argument makes
    // inflate return the layout root rather than the parent, which is the view bind must search.
    View root = inflater.inflate(R.layout.fra_zc_vr_make_x, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException. The one-argument overload passes false, so it never reaches this
      // line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraZcVrMakeXBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still set to the
    // view that was missing. Lookups run in field order, so if vTitle and webview are both absent,
    // only vTitle is reported.
    missingId: {
      id = R.id.vProgressBar;
      ProgressBar vProgressBar = (ProgressBar) rootView.findViewById(id);
      if (vProgressBar == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      RecyclerView vRvContent = (RecyclerView) rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vTitle;
      LinearLayout vTitle = (LinearLayout) rootView.findViewById(id);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.vTvSaveMake;
      ShapeTextView vTvSaveMake = (ShapeTextView) rootView.findViewById(id);
      if (vTvSaveMake == null) {
        break missingId;
      }

      id = R.id.vTvVR2;
      TextView vTvVR2 = (TextView) rootView.findViewById(id);
      if (vTvVR2 == null) {
        break missingId;
      }

      id = R.id.vWidgetSaveMake2;
      ShapeRelativeLayout vWidgetSaveMake2 = (ShapeRelativeLayout) rootView.findViewById(id);
      if (vWidgetSaveMake2 == null) {
        break missingId;
      }

      id = R.id.webview;
      X5WebView webview = (X5WebView) rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FraZcVrMakeXBinding((LinearLayout) rootView, vProgressBar, vRvContent, vTitle,
          vTvSaveMake, vTvVR2, vWidgetSaveMake2, webview);
    }
    // getResourceName gives a name of the form package:id/vTitle, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
