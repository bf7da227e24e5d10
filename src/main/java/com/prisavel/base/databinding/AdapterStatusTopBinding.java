/*
 * Binds the adapter_status_top layout, pairing a StatusBarView with an included app bar that gets
 * its own nested WidgetAppBarBinding. bind finds the app bar by id and hands it to
 * WidgetAppBarBinding.bind before it looks up the status bar. Any exception from that nested call
 * escapes before vStatusBar is checked.
 */
package com.prisavel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.R;
import com.prisavel.base.ui.widget.StatusBarView;

public final class AdapterStatusTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a nested binding for the included app bar, not a raw View.
   */
  @NonNull
  public final WidgetAppBarBinding vAppBar;

  @NonNull
  public final StatusBarView vStatusBar;

  private AdapterStatusTopBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetAppBarBinding vAppBar, @NonNull StatusBarView vStatusBar) {
    this.rootView = rootView;
    this.vAppBar = vAppBar;
    this.vStatusBar = vStatusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStatusTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStatusTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_status_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStatusTopBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.vAppBar;
      // Fetched as a plain View, with no cast, because it is handed to WidgetAppBarBinding.bind.
      View vAppBar = rootView.findViewById(id);
      if (vAppBar == null) {
        break missingId;
      }
      // Runs only when the app bar view exists. A failure inside this call propagates instead of
      // reaching the missing-id handler below.
      WidgetAppBarBinding binding_vAppBar = WidgetAppBarBinding.bind(vAppBar);

      id = R.id.vStatusBar;
      StatusBarView vStatusBar = (StatusBarView) rootView.findViewById(id);
      if (vStatusBar == null) {
        break missingId;
      }

      // Both parts are resolved at this point. The root cast requires a LinearLayout.
      return new AdapterStatusTopBinding((LinearLayout) rootView, binding_vAppBar, vStatusBar);
    }
    // id names vAppBar when the app bar view was not found, and vStatusBar when the app bar was
    // bound but the status bar was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
