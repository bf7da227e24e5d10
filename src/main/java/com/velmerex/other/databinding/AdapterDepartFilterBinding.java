/*
 * Binds the adapter_depart_filter layout, whose root is a RecyclerView with nothing else in it.
 * bind uses the root both for getRoot and for vRvContent, so either reference drives the same
 * list.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velmerex.other.R;

public final class AdapterDepartFilterBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Identical to rootView, so setting an adapter or layout manager through either field affects
   * the one RecyclerView.
   */
  @NonNull
  public final RecyclerView vRvContent;

  private AdapterDepartFilterBinding(@NonNull RecyclerView rootView,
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
  public static AdapterDepartFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDepartFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_depart_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDepartFilterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view fills both constructor parameters; a root of any other type fails the cast
    // with ClassCastException.
    return new AdapterDepartFilterBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
