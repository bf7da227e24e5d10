/*
 * Typed view holder for the act_points_detail layout, pairing a tab indicator with a view pager
 * under a LinearLayout root. inflate loads the layout and passes its root to bind. bind looks both
 * children up by id and throws if either is absent, so a returned binding never holds nulls.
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

public final class ActPointsDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MyMagicIndicator vIndicator;
    public final SuperViewPager vVpContent;

    private ActPointsDetailBinding(LinearLayout linearLayout, MyMagicIndicator myMagicIndicator, SuperViewPager superViewPager) {
        this.rootView = linearLayout;
        this.vIndicator = myMagicIndicator;
        this.vVpContent = superViewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActPointsDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActPointsDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attach false, the inflater returns the layout's own root even when a parent is
        // given. The parent only supplies layout params, and attaching is done manually next.
        View inflate = layoutInflater.inflate(R.layout.act_points_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActPointsDetailBinding bind(View view) {
        int id = R.id.vIndicator;
        MyMagicIndicator myMagicIndicator = (MyMagicIndicator) view.findViewById(id);
        if (myMagicIndicator != null) {
            id = R.id.vVpContent;
            SuperViewPager superViewPager = (SuperViewPager) view.findViewById(id);
            if (superViewPager != null) {
                return new ActPointsDetailBinding((LinearLayout) view, myMagicIndicator, superViewPager);
            }
        }
        // id names whichever lookup failed first: R.id.vIndicator if the indicator is absent,
        // otherwise R.id.vVpContent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
