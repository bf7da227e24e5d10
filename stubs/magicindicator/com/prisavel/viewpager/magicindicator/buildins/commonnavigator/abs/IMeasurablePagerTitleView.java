// MagicIndicator stand-in: a tab title that tells where its content (text) lies, in its parent's coordinates.
package com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
