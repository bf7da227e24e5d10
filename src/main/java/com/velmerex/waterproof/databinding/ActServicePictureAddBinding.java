/*
 * Wraps the act_service_picture_add layout, whose root is a RecyclerView that also serves as its
 * only exposed child. inflate builds the layout and passes it to bind, which checks the view for
 * null and casts it.
 */
package com.velmerex.waterproof.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.waterproof.R;

public final class ActServicePictureAddBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same object as rootView, so changes made through vRvContent show up on getRoot
   * and the reverse.
   */
  @NonNull
  public final RecyclerView vRvContent;

  private ActServicePictureAddBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView vRvContent) {
    this.rootView = rootView;
    this.vRvContent = vRvContent;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActServicePictureAddBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActServicePictureAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; addView below does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.act_service_picture_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActServicePictureAddBinding bind(@NonNull View rootView) {
    // Only this null check and the cast validate the view; no child lookup runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the list, so no findViewById is needed, and a root that is not a
    // RecyclerView throws ClassCastException here.
    RecyclerView vRvContent = (RecyclerView) rootView;

    return new ActServicePictureAddBinding((RecyclerView) rootView, vRvContent);
  }
}
