/*
 * Binds the adapter_computer layout, whose root is a RatioRelativeLayout, to an ImageView and a
 * TextView found by id. inflate always routes to bind, which checks both children in order,
 * vIvIcon then vTvValue. bind either builds the binding or throws, naming the first child it could
 * not find.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

import briverel.common.widget.common.ratio.RatioRelativeLayout;

public final class AdapterComputerBinding implements ViewBinding {
  @NonNull
  private final RatioRelativeLayout rootView;

  @NonNull
  public final ImageView vIvIcon;

  @NonNull
  public final TextView vTvValue;

  private AdapterComputerBinding(@NonNull RatioRelativeLayout rootView,
      @NonNull ImageView vIvIcon, @NonNull TextView vTvValue) {
    this.rootView = rootView;
    this.vIvIcon = vIvIcon;
    this.vTvValue = vTvValue;
  }

  @Override
  @NonNull
  public RatioRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterComputerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterComputerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from it
    // without attaching. Attachment happens below only when attachToParent is true, which also
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_computer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterComputerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept in {@code id}.
    int id;
    missingId: {
      id = R.id.vIvIcon;
      ImageView vIvIcon = rootView.findViewById(id);
      if (vIvIcon == null) {
        break missingId;
      }

      id = R.id.vTvValue;
      TextView vTvValue = rootView.findViewById(id);
      if (vTvValue == null) {
        break missingId;
      }

      return new AdapterComputerBinding((RatioRelativeLayout) rootView, vIvIcon, vTvValue);
    }
    // If vIvIcon is present but vTvValue is not, id still holds R.id.vTvValue, and getResourceName
    // turns it into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
