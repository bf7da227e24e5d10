/*
 * Typed view holder for the act_points_count layout: three text views, a circular progress bar, a
 * RecyclerView and a shaped container under a LinearLayout root. inflate loads the layout and
 * hands its root to bind. bind finds each child by id in a fixed order and builds the instance
 * only when all six are present, so callers can use every field without null checks.
 */
package com.briverel.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout;
import com.briverel.points.R;

import briverel.common.widget.view.CircularProgressBar;

public final class ActPointsCountBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView nowScore;
    public final TextView percentage;
    public final TextView scoreLimit;
    public final CircularProgressBar vProgressBar;
    public final RecyclerView vRvContent;
    public final ShapeLinearLayout vWidgetContent;

    private ActPointsCountBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, CircularProgressBar circularProgressBar, RecyclerView recyclerView, ShapeLinearLayout shapeLinearLayout) {
        this.rootView = linearLayout;
        this.nowScore = textView;
        this.percentage = textView2;
        this.scoreLimit = textView3;
        this.vProgressBar = circularProgressBar;
        this.vRvContent = recyclerView;
        this.vWidgetContent = shapeLinearLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActPointsCountBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActPointsCountBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for layout params. attachToParent is applied separately below
        // so that bind gets the inflated root, not the parent.
        View inflate = layoutInflater.inflate(R.layout.act_points_count, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup when attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups are nested, each guarded by a null check. id is updated before each lookup, so it
     * always names the one being tried.
     */
    public static ActPointsCountBinding bind(View view) {
        int id = R.id.nowScore;
        TextView textView = (TextView) view.findViewById(id);
        if (textView != null) {
            id = R.id.percentage;
            TextView textView2 = (TextView) view.findViewById(id);
            if (textView2 != null) {
                id = R.id.scoreLimit;
                TextView textView3 = (TextView) view.findViewById(id);
                if (textView3 != null) {
                    id = R.id.vProgressBar;
                    CircularProgressBar circularProgressBar = (CircularProgressBar) view.findViewById(id);
                    if (circularProgressBar != null) {
                        id = R.id.vRvContent;
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
                        if (recyclerView != null) {
                            id = R.id.vWidgetContent;
                            ShapeLinearLayout shapeLinearLayout = (ShapeLinearLayout) view.findViewById(id);
                            if (shapeLinearLayout != null) {
                                // The root is cast to LinearLayout, so the layout's top element
                                // must be one or this throws ClassCastException.
                                return new ActPointsCountBinding((LinearLayout) view, textView, textView2, textView3, circularProgressBar, recyclerView, shapeLinearLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached at the first missing child. For example, if the three text views and the
        // progress bar are found but vRvContent is not, id is R.id.vRvContent and its resource
        // name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
