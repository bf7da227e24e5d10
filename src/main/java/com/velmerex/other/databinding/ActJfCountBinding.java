/*
 * Wraps the act_jf_count layout in a holder exposing its vRvContent list as a ShapeRecyclerView.
 * Both inflate overloads pass through bind, so a layout lacking vRvContent fails the same way
 * whether inflated here or bound from an existing view.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeRecyclerView;
import com.velmerex.other.R;

public final class ActJfCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeRecyclerView vRvContent;

  private ActJfCountBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeRecyclerView vRvContent) {
    this.rootView = rootView;
    this.vRvContent = vRvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActJfCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActJfCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from it
    // without attaching; attaching happens only on request.
    View root = inflater.inflate(R.layout.act_jf_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActJfCountBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw below, with id holding the lookup that failed.
    missingId: {
      id = R.id.vRvContent;
      ShapeRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      return new ActJfCountBinding((LinearLayout) rootView, vRvContent);
    }
    // getResourceName gives the full package:type/entry name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
