/*
 * Binding for the act_water_points layout, which exposes no child views. bind only wraps the given
 * root, and getRoot returns it as a plain View.
 */
package com.briverel.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.briverel.points.R;

import java.util.Objects;

public final class ActWaterPointsBinding implements ViewBinding {
    private final View rootView;

    private ActWaterPointsBinding(View view) {
        this.rootView = view;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static ActWaterPointsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActWaterPointsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.act_water_points, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActWaterPointsBinding bind(View view) {
        // Nothing is looked up by id, so the only check is that view is non-null. A null view
        // throws NullPointerException with the message rootView.
        Objects.requireNonNull(view, "rootView");
        return new ActWaterPointsBinding(view);
    }
}
