/*
 * FragmentStateAdapter backed by a list of ready-made fragments. getItemCount is the list size,
 * and createFragment returns the stored instance at a position instead of building a new one.
 */
package com.prisavel.viewpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import prisavel.viewpager2.adapter.FragmentStateAdapter;

/**
 * The pages of a SuperViewPager2: one Fragment each, in the order added.
 */
public class BaseViewPagerAdapter2 extends FragmentStateAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public BaseViewPagerAdapter2(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void addAll(List<? extends Fragment> list) {
        // Only appends to the list; no notify call is made here.
        fragments.addAll(list);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
