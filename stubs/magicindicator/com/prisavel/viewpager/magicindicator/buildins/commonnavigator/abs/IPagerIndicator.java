// MagicIndicator stand-in: the mark under (or behind) the current tab.
package com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs;

import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Where the titles lie, each time the navigator is laid out. */
    void onPositionDataProvide(List<PositionData> dataList);
}
