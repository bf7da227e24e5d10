/*
 * A ViewPager subclass that adds no behaviour; its two constructors serve creation from code and
 * inflation from XML.
 */
package com.briverel.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the tabbed pages. */
public class SuperViewPager extends ViewPager {

    public SuperViewPager(Context context) {
        super(context);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
