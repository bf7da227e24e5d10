// MagicIndicator stand-in: what MyMagicIndicator hosts and relays the pager's callbacks to.
package com.prisavel.viewpager.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
