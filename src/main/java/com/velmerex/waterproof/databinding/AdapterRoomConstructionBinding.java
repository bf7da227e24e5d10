/*
 * Binds adapter_room_construction, a LinearLayout root with two text views, vTvName and vTvValue.
 * inflate creates the view, adds it to a parent if asked, and passes it to bind. bind looks up
 * both children and returns the binding, or throws NullPointerException with the resource name of
 * the first child it cannot find.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

public final class AdapterRoomConstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vTvName;

  @NonNull
  public final TextView vTvValue;

  private AdapterRoomConstructionBinding(@NonNull LinearLayout rootView, @NonNull TextView vTvName,
      @NonNull TextView vTvValue) {
    this.rootView = rootView;
    this.vTvName = vTvName;
    this.vTvValue = vTvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRoomConstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRoomConstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here still lets a given parent decide the root's LayoutParams type; adding to the
    // parent is done on the next line when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_room_construction, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRoomConstructionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // vTvName is checked before vTvValue, so if both are absent the error names vTvName.
      id = R.id.vTvName;
      TextView vTvName = rootView.findViewById(id);
      if (vTvName == null) {
        break missingId;
      }

      id = R.id.vTvValue;
      TextView vTvValue = rootView.findViewById(id);
      if (vTvValue == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AdapterRoomConstructionBinding((LinearLayout) rootView, vTvName, vTvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
