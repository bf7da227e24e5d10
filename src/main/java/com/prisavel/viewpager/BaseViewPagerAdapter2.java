package com.prisavel.viewpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pages for SuperViewPager2, in the order they were added.
 */
public class BaseViewPagerAdapter2 extends FragmentStateAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public BaseViewPagerAdapter2(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public <T extends Fragment> void addAll(List<T> list) {
        fragments.addAll(list);
        notifyDataSetChanged();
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
