/*
 * Typed view holder for the act_points_entry layout, whose RelativeLayout root holds a close image
 * and a StatusbarNoView. inflate loads the layout and forwards its root to bind. bind resolves
 * both children by id and throws when one is missing.
 */
package com.briverel.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.briverel.base.theme.layout.StatusbarNoView;
import com.briverel.points.R;

public final class ActPointsEntryBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView vIvClose;
    public final StatusbarNoView vStatusbarNoView;

    private ActPointsEntryBinding(RelativeLayout relativeLayout, ImageView imageView, StatusbarNoView statusbarNoView) {
        this.rootView = relativeLayout;
        this.vIvClose = imageView;
        this.vStatusbarNoView = statusbarNoView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActPointsEntryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActPointsEntryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.act_points_entry, viewGroup, false);
        // viewGroup must be non-null here. The view is added after inflation so that bind still
        // receives the inflated root rather than the parent.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActPointsEntryBinding bind(View view) {
        int id = R.id.vIvClose;
        ImageView imageView = (ImageView) view.findViewById(id);
        if (imageView != null) {
            id = R.id.vStatusbarNoView;
            StatusbarNoView statusbarNoView = (StatusbarNoView) view.findViewById(id);
            if (statusbarNoView != null) {
                // The root is cast to RelativeLayout, matching getRoot's return type. A layout
                // with another root type fails with ClassCastException.
                return new ActPointsEntryBinding((RelativeLayout) view, imageView, statusbarNoView);
            }
        }
        // If vIvClose is found but vStatusbarNoView is not, id is R.id.vStatusbarNoView and its
        // resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
