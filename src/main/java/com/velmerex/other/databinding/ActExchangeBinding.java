/*
 * Wraps the act_exchange layout with no child references, keeping its root as a plain View, so
 * bind accepts any view type without a cast.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

public final class ActExchangeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActExchangeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.act_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActExchangeBinding bind(@NonNull View rootView) {
    // Without this check a null root would be stored and only surface later in getRoot callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActExchangeBinding(rootView);
  }
}
