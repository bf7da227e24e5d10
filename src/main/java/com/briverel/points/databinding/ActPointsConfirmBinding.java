/*
 * Typed view holder for the act_points_confirm layout. inflate loads the layout and passes its
 * root to bind. bind looks up the indicator, search layout and view pager by id and stores them in
 * final fields, throwing as soon as one is absent. The root must be a LinearLayout, because bind
 * casts it to one.
 */
package com.briverel.points.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.prisavel.viewpager.SuperViewPager;
import com.prisavel.viewpager.magicindicator.MyMagicIndicator;
import com.briverel.points.R;

import briverel.common.widget.common.SearchJtLayout;

public final class ActPointsConfirmBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MyMagicIndicator vIndicator;
    public final SearchJtLayout vSearch;
    public final SuperViewPager vVpContent;

    private ActPointsConfirmBinding(LinearLayout linearLayout, MyMagicIndicator myMagicIndicator, SearchJtLayout searchJtLayout, SuperViewPager superViewPager) {
        this.rootView = linearLayout;
        this.vIndicator = myMagicIndicator;
        this.vSearch = searchJtLayout;
        this.vVpContent = superViewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActPointsConfirmBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActPointsConfirmBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attach false, a non-null parent only supplies layout params and the call returns
        // the layout's own root. Attaching is done by hand below, so bind always receives that
        // root rather than the parent.
        View inflate = layoutInflater.inflate(R.layout.act_points_confirm, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActPointsConfirmBinding bind(View view) {
        int id = R.id.vIndicator;
        MyMagicIndicator myMagicIndicator = (MyMagicIndicator) view.findViewById(id);
        if (myMagicIndicator != null) {
            id = R.id.vSearch;
            SearchJtLayout searchJtLayout = (SearchJtLayout) view.findViewById(id);
            if (searchJtLayout != null) {
                id = R.id.vVpContent;
                SuperViewPager superViewPager = (SuperViewPager) view.findViewById(id);
                if (superViewPager != null) {
                    return new ActPointsConfirmBinding((LinearLayout) view, myMagicIndicator, searchJtLayout, superViewPager);
                }
            }
        }
        // id still holds the first lookup that returned null, so the message names that view. For
        // example, if vIndicator is found but vSearch is not, the message names R.id.vSearch.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
