/*
 * Wraps the act_jf_detail layout in a holder exposing its vIndicator, a MyMagicIndicator, and
 * vVpContent, a SuperViewPager. Callers inflate through either overload or pass an existing view
 * to bind. In both cases bind resolves the two children in order and either returns the holder or
 * throws.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.viewpager.SuperViewPager;
import com.prisavel.viewpager.magicindicator.MyMagicIndicator;
import com.velmerex.other.R;

public final class ActJfDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyMagicIndicator vIndicator;

  @NonNull
  public final SuperViewPager vVpContent;

  private ActJfDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MyMagicIndicator vIndicator, @NonNull SuperViewPager vVpContent) {
    this.rootView = rootView;
    this.vIndicator = vIndicator;
    this.vVpContent = vVpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActJfDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout parameters and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActJfDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_jf_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActJfDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // vIndicator is checked first, so when both are absent the message names vIndicator.
      id = R.id.vIndicator;
      MyMagicIndicator vIndicator = rootView.findViewById(id);
      if (vIndicator == null) {
        break missingId;
      }

      id = R.id.vVpContent;
      SuperViewPager vVpContent = rootView.findViewById(id);
      if (vVpContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActJfDetailBinding((LinearLayout) rootView, vIndicator, vVpContent);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
