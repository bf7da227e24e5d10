/*
 * Wraps the act_bluetooth_list layout in a holder with typed references to its vRvContent list and
 * vTvSearch text view. Both inflate overloads end in bind, which looks up each child by ID and
 * either builds the holder or throws naming the first ID not found.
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

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.other.R;

public final class ActBluetoothListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final TextView vTvSearch;

  private ActBluetoothListBinding(@NonNull LinearLayout rootView,
      @NonNull SuperRecyclerView vRvContent, @NonNull TextView vTvSearch) {
    this.rootView = rootView;
    this.vRvContent = vRvContent;
    this.vTvSearch = vTvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBluetoothListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActBluetoothListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only supplies layout parameters; attaching is done
    // below, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.act_bluetooth_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBluetoothListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on break it holds the ID that came back null.
    missingId: {
      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vTvSearch;
      TextView vTvSearch = rootView.findViewById(id);
      if (vTvSearch == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ActBluetoothListBinding((LinearLayout) rootView, vRvContent, vTvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
