/*
 * ViewPager that builds its own FragmentPagerAdapter from a list of fragments and can link a tab
 * indicator to itself. The public setFragment overloads differ only in which FragmentManager they
 * pick: an activity's support manager or a fragment's child manager. Both funnel into one private
 * overload that copies the list and installs the adapter. bindIndicator wraps the given
 * CommonNavigatorAdapter in a CommonNavigator and binds the indicator to this pager's page
 * changes.
 */
package com.prisavel.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisavel.viewpager.magicindicator.MyMagicIndicator;
import com.prisavel.viewpager.magicindicator.ViewPagerHelper;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager of fragments with a tab indicator: the ViewPager counterpart of SuperViewPager2.
 */
public class SuperViewPager extends ViewPager {

    public SuperViewPager(@NonNull Context context) {
        super(context);
    }

    public SuperViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T extends Fragment> SuperViewPager setFragment(FragmentActivity activity, List<T> fragments) {
        return setFragment(activity.getSupportFragmentManager(), fragments);
    }

    /** Pages of a fragment: its child fragments. */
    public <T extends Fragment> SuperViewPager setFragment(Fragment fragment, List<T> fragments) {
        return setFragment(fragment.getChildFragmentManager(), fragments);
    }

    private <T extends Fragment> SuperViewPager setFragment(FragmentManager manager, List<T> fragments) {
        // A copy is made, so later changes to the caller's list do not reach the adapter; a null
        // list yields zero pages.
        final List<Fragment> pages = new ArrayList<>();
        if (fragments != null) pages.addAll(fragments);
        setAdapter(new FragmentPagerAdapter(manager,
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the stored instance itself. FragmentPagerAdapter calls getItem only when
                // the manager holds no fragment for that position yet.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // With more than two pages, every fragment is kept alive offscreen.
        if (pages.size() > 2) setOffscreenPageLimit(pages.size());
        return this;
    }

    public void bindIndicator(MyMagicIndicator magicIndicator, CommonNavigatorAdapter adapter) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // The indicator follows whatever adapter this pager has when it scrolls, so tab count and
        // page count match only if the navigator adapter agrees with setFragment's list.
        ViewPagerHelper.bind(magicIndicator, this);
    }
}
