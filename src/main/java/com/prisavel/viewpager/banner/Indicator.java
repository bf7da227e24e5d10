/*
 * Banner indicator contract: supplies its view and placement, receives page-change callbacks, and
 * is told the page count.
 */
package com.prisavel.viewpager.banner;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

public interface Indicator extends ViewPager.OnPageChangeListener{
	/**
	 * indicator的显示位置等的布局参数
	 */
	RelativeLayout.LayoutParams getParams();
	/**
	 * 返回的是Indicator的View
	 */
	View getView();

	void initIndicatorCount(int total);


}
