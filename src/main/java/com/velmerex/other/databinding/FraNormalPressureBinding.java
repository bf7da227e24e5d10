/*
 * Holds typed references to the views of the fra_normal_pressure layout, whose root is a
 * ConsecutiveScrollerLayout: three InputWidget fields, two SuperRecyclerView lists and two
 * TextView titles. The inflate methods build the view tree and pass its root to bind, which finds
 * every required id and then either returns a complete binding that cannot change or throws,
 * naming the first id it could not find.
 */
package com.velmerex.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.recyclerview.SuperRecyclerView;
import com.velmerex.other.R;

import briverel.common.widget.common.InputWidget;
import briverel.common.widget.consecutivescroller.ConsecutiveScrollerLayout;

public final class FraNormalPressureBinding implements ViewBinding {
  /**
   * Typed to ConsecutiveScrollerLayout because bind casts the root to it; a root of another class
   * fails at that cast.
   */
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
  public final SuperRecyclerView vRvPass;

  @NonNull
  public final TextView vTvSTitle;

  @NonNull
  public final TextView vTvSTitle1;

  private FraNormalPressureBinding(@NonNull ConsecutiveScrollerLayout rootView,
      @NonNull InputWidget endPress, @NonNull InputWidget enterPress,
      @NonNull InputWidget startPress, @NonNull SuperRecyclerView vRvContent,
      @NonNull SuperRecyclerView vRvPass, @NonNull TextView vTvSTitle,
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
  public static FraNormalPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraNormalPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout's own root, which bind needs. The
    // view is attached afterwards only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fra_normal_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ids in the order written, endPress first, and id always holds the id being searched.
   * If endPress, enterPress and startPress exist but vRvContent does not, the error names
   * vRvContent and nothing after it is checked.
   */
  @NonNull
  public static FraNormalPressureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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
      SuperRecyclerView vRvPass = rootView.findViewById(id);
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

      return new FraNormalPressureBinding((ConsecutiveScrollerLayout) rootView, endPress,
          enterPress, startPress, vRvContent, vRvPass, vTvSTitle, vTvSTitle1);
    }
    // Reached only through a break, so id here is always a required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
