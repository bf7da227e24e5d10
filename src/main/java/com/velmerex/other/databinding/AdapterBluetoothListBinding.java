/*
 * Wraps the adapter_bluetooth_list row layout, exposing a name TextView and a ShapeTextView held
 * in vTvConnect. A row is built either by inflating the layout or by binding a view that is
 * already inflated. Both paths run bind, which finds the two views by ID in a fixed order and
 * throws on the first one that is missing.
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

import com.prisavel.base.widget.shape.view.ShapeTextView;
import com.velmerex.other.R;

public final class AdapterBluetoothListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeTextView vTvConnect;

  @NonNull
  public final TextView vTvName;

  private AdapterBluetoothListBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView vTvConnect, @NonNull TextView vTvName) {
    this.rootView = rootView;
    this.vTvConnect = vTvConnect;
    this.vTvName = vTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBluetoothListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBluetoothListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_bluetooth_list, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBluetoothListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // vTvConnect is looked up first, so if both views are missing the message names vTvConnect.
      id = R.id.vTvConnect;
      ShapeTextView vTvConnect = rootView.findViewById(id);
      if (vTvConnect == null) {
        break missingId;
      }

      id = R.id.vTvName;
      TextView vTvName = rootView.findViewById(id);
      if (vTvName == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a LinearLayout for the cast to pass.
      return new AdapterBluetoothListBinding((LinearLayout) rootView, vTvConnect, vTvName);
    }
    // id is the last ID assigned before the break: R.id.vTvConnect or R.id.vTvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
