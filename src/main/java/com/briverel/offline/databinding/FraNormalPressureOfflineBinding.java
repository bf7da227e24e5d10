/*
 * Gives typed access to the views of the fra_normal_pressure_offline layout, whose root is a
 * ConsecutiveScrollerLayout: three InputWidgets, two recycler views and two TextViews. Both
 * inflate overloads inflate the layout unattached, add the root to the parent only when asked, and
 * pass it to bind. bind looks up each view by id in a fixed order and either returns a fully
 * populated instance or throws, so a built binding has no null field.
 */
package com.briverel.offline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.briverel.offline.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;
import briverel.common.widget.recyclerview.OptionItemRecyclerView;

public final class FraNormalPressureOfflineBinding implements ViewBinding {
  @NonNull
  private final ConsecutiveScrollerLayout rootView;

  @NonNull
  public final InputWidget endPress;

  @NonNull
  public final InputWidget enterPress;

  @NonNull
  public final InputWidget startPress;

  @NonNull
  public final SuperRecyclerView vRvContent;

  @NonNull
  public final OptionItemRecyclerView vRvPass;

  @NonNull
  public final TextView vTvSTitle;

  @NonNull
  public final TextView vTvSTitle1;

  private FraNormalPressureOfflineBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull InputWidget endPress, @NonNull InputWidget enterPress,
      @NonNull InputWidget startPress, @NonNull SuperRecyclerView vRvContent,
      @NonNull OptionItemRecyclerView vRvPass, @NonNull TextView vTvSTitle,
      @NonNull TextView vTvSTitle1) {
    this.rootView = rootView;
    this.endPress = endPress;
    this.enterPress = enterPress;
    this.startPress = startPress;
    this.vRvContent = vRvContent;
    this.vRvPass = vRvPass;
    this.vTvSTitle = vTvSTitle;
    this.vTvSTitle1 = vTvSTitle1;
  }

  @Override
  @NonNull
  public ConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FraNormalPressureOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot generate layout params for the root, so the root's XML
    // layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraNormalPressureOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fra_normal_pressure_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FraNormalPressureOfflineBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block serves as an early exit: any null lookup breaks to the code after it with
    // id left at the failing view. For example, if vRvContent is absent, the first three lookups
    // succeed and the message names vRvContent's resource.
    missingId: {
      id = R.id.endPress;
      InputWidget endPress = rootView.findViewById(id);
      if (endPress == null) {
        break missingId;
      }

      id = R.id.enterPress;
      InputWidget enterPress = rootView.findViewById(id);
      if (enterPress == null) {
        break missingId;
      }

      id = R.id.startPress;
      InputWidget startPress = rootView.findViewById(id);
      if (startPress == null) {
        break missingId;
      }

      id = R.id.vRvContent;
      SuperRecyclerView vRvContent = rootView.findViewById(id);
      if (vRvContent == null) {
        break missingId;
      }

      id = R.id.vRvPass;
      OptionItemRecyclerView vRvPass = rootView.findViewById(id);
      if (vRvPass == null) {
        break missingId;
      }

      id = R.id.vTvSTitle;
      TextView vTvSTitle = rootView.findViewById(id);
      if (vTvSTitle == null) {
        break missingId;
      }

      id = R.id.vTvSTitle1;
      TextView vTvSTitle1 = rootView.findViewById(id);
      if (vTvSTitle1 == null) {
        break missingId;
      }

      // This is reached only when all seven lookups returned non-null; a layout whose root is not
      // a ConsecutiveScrollerLayout fails this cast with ClassCastException.
      return new FraNormalPressureOfflineBinding((ConsecutiveScrollerLayout) rootView, endPress,
          enterPress, startPress, vRvContent, vRvPass, vTvSTitle, vTvSTitle1);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; this
    // line runs only after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
