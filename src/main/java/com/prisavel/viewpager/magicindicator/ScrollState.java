/*
 * Integer codes for pager scroll states: idle, dragging and settling.
 */
package com.prisavel.viewpager.magicindicator;

/**
 * ViewPager页面获取状态
 */
public interface ScrollState {

    int SCROLL_STATE_IDLE = 0;

    int SCROLL_STATE_DRAGGING = 1;

    int SCROLL_STATE_SETTLING = 2;
}
