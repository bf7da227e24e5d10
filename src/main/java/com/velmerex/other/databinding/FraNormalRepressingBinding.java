/*
 * Holds typed references to the views of the fra_normal_repressing layout. The fields and the flow
 * match FraNormalPressureBinding, except that vRvPass is an OptionItemRecyclerView here rather
 * than a SuperRecyclerView. Callers inflate through either inflate method or pass an existing root
 * to bind; bind checks every required id, then either builds a binding that cannot change or
 * throws, naming the first id it could not find.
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
import briverel.common.widget.recyclerview.OptionItemRecyclerView;

public final class FraNormalRepressingBinding implements ViewBinding {
  /**
   * Typed to ConsecutiveScrollerLayout because bind casts the root to it, so the layout's root
   * element must be of that class.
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

  /**
   * The view with this id must be an OptionItemRecyclerView or a subclass of it, otherwise the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final OptionItemRecyclerView vRvPass;

  @NonNull
  public final TextView vTvSTitle;

  @NonNull
  public final TextView vTvSTitle1;

  private FraNormalRepressingBinding(@NonNull ConsecutiveScrollerLayout rootView,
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

  /**
   * Inflates with no parent and attaches nothing; placing the returned root is left to the caller.
   */
  @NonNull
  public static FraNormalRepressingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FraNormalRepressingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the layout's own root comes back instead of the parent; when attachToParent is
    // true, the parent must then be non-null for addView.
    View root = inflater.inflate(R.layout.fra_normal_repressing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven ids in the order written, setting id before each search so that a null result
   * leaves id pointing at the missing view. If only vTvSTitle1 is absent, the first six lookups
   * succeed and the error names vTvSTitle1.
   */
  @NonNull
  public static FraNormalRepressingBinding bind(@NonNull View rootView) {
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

      // All seven views were found at this point; the cast is the last thing that can still fail.
      return new FraNormalRepressingBinding((ConsecutiveScrollerLayout) rootView, endPress,
          enterPress, startPress, vRvContent, vRvPass, vTvSTitle, vTvSTitle1);
    }
    // Reached only through a break, so the message always names the first required id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
