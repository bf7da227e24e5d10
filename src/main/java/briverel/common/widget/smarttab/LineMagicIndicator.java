/*
 * Turns a ViewPager's page titles into a tab strip with an underline. Each bind call builds a
 * CommonNavigator whose adapter reads the page count and titles from the pager's adapter. It
 * creates one clickable ColorTransitionPagerTitleView per page and one LinePagerIndicator, then
 * ViewPagerHelper links the pager to the strip. bindBar keeps its adapter in mAdapter and shares
 * curItem and color_2 with it, so setColor or a tab click can rebuild every tab. Selections
 * reaching onPageSelected are forwarded to an optional listener.
 */
package briverel.common.widget.smarttab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.briverel.base.utils.BaseUtils;

import com.prisavel.viewpager.magicindicator.MyMagicIndicator;
import com.prisavel.viewpager.magicindicator.ViewPagerHelper;
import com.prisavel.viewpager.magicindicator.buildins.UIUtil;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import briverel.common.R;
import briverel.common.utils.CommonUtils;
import briverel.common.utils.DensityUtils;

public class LineMagicIndicator extends MyMagicIndicator {

    public LineMagicIndicator(Context context) {
        super(context);
    }

    public LineMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(final ViewPager viewPager) {
        // The shortcut overloads fill in margin 10, text size sp_16, grey normal and green
        // selected colours, and no bold; margin 10 keeps the title views' own padding.
        this.bind(viewPager, 10, R.dimen.sp_16, R.color.cl_9BA0AA, R.color.cl_005B4E, false);
    }

    public void bind(final ViewPager viewPager, final int margin, final int textsize) {
        this.bind(viewPager, margin, textsize, R.color.cl_9BA0AA, R.color.cl_005B4E, false);

    }

    public void bind(final ViewPager viewPager, final int margin, final int textsize, final boolean isBold) {
        this.bind(viewPager, margin, textsize, R.color.cl_9BA0AA, R.color.cl_005B4E, isBold);

    }

    /**
     * textsize, defalut and selected are resource ids, resolved each time a title view is built.
     */
    public void bind(final ViewPager viewPager, final int margin, final int textsize, final int defalut, final int selected, final boolean isBold) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read on every call, so the pager needs its adapter before the navigator builds
                // its tabs.
                return viewPager.getAdapter().getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                CharSequence str = viewPager.getAdapter().getPageTitle(index);
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(CommonUtils.getColor(defalut));
                simplePagerTitleView.setSelectedColor(CommonUtils.getColor(selected));
                simplePagerTitleView.setText(str);
                // 10 means keep the title view's default padding; any other value, say 16, becomes
                // 16dp in pixels on both the left and the right.
                if (margin != 10) {
                    int pading = UIUtil.dip2px(context, margin);
                    simplePagerTitleView.setPadding(pading, 0, pading, 0);
                }
                if (isBold) {
                    simplePagerTitleView.getPaint().setFakeBoldText(true);
                }
                BaseUtils.setTvSize(simplePagerTitleView, textsize);
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The line colour is fixed here and does not follow the selected argument.
                indicator.setColors(CommonUtils.getColor(R.color.cl_005B4E));
                indicator.setLineWidth(DensityUtils.dp2px(30.0F));
                return indicator;
            }
        });
        this.setNavigator(commonNavigator);
        // Links the pager to this indicator so the strip follows the pager's scrolling and
        // selection.
        ViewPagerHelper.bind(this, viewPager);
    }

    /**
     * Set only by bindBar; setColor checks it for null before asking for a rebuild.
     */
    private CommonNavigatorAdapter mAdapter;

    /**
     * Index of the last tab clicked in bindBar. It decides which title is bold, and a value of 1
     * switches every title and the line to cl_1F2736. Swipes do not change it, because
     * onPageSelected leaves it alone.
     */
    private int curItem = 0;

    /**
     * A colour resource id for bindBar's titles and line whenever curItem is not 1.
     */
    private int color_2 = R.color.white;

    /**
     * If bindBar has already run, notifying the adapter rebuilds the titles and the indicator with
     * the new id; otherwise the id applies when bindBar first builds them.
     */
    public void setColor(int colorId) {
        color_2 = colorId;
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }


    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Its styling depends on curItem and color_2, with a fixed 35dp side padding, sp_18 text and a
     * 20dp line.
     */
    public void bindBar(final ViewPager viewPager) {

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        mAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return viewPager.getAdapter().getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                CharSequence str = viewPager.getAdapter().getPageTitle(index);
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                if (curItem == 1) {
                    simplePagerTitleView.setNormalColor(CommonUtils.getColor(R.color.cl_1F2736));
                    // Normal and selected colours are equal, so the colour transition shows no
                    // change and only bold marks the current tab.
                    simplePagerTitleView.setSelectedColor(CommonUtils.getColor(R.color.cl_1F2736));
                } else {
                    simplePagerTitleView.setNormalColor(CommonUtils.getColor(color_2));
                    simplePagerTitleView.setSelectedColor(CommonUtils.getColor(color_2));
                }

                simplePagerTitleView.setText(str);
                int padding = UIUtil.dip2px(context, 35.0);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);

                if (index == curItem) {
                    simplePagerTitleView.getPaint().setFakeBoldText(true);
                } else {
                    simplePagerTitleView.getPaint().setFakeBoldText(false);
                }
                BaseUtils.setTvSize(simplePagerTitleView, R.dimen.sp_18);
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores a click on a tab that is both the recorded item and the pager's
                        // current item. Otherwise it records the index, moves the pager and calls
                        // the adapter's notifyDataSetChanged, which rebuilds every title and the
                        // line. For example, clicking tab 1 turns them all cl_1F2736.
                        if (curItem == index && viewPager.getCurrentItem() == index) return;
                        curItem = index;
                        viewPager.setCurrentItem(index);
                        notifyDataSetChanged();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                if (curItem == 1) {
                    indicator.setColors(CommonUtils.getColor(R.color.cl_1F2736));
                } else {
                    indicator.setColors(CommonUtils.getColor(color_2));
                }
                indicator.setLineWidth(DensityUtils.dp2px(20.0F));
                return indicator;
            }
        };
        commonNavigator.setAdapter(mAdapter);
        this.setNavigator(commonNavigator);
        ViewPagerHelper.bind(this, viewPager);
    }

    private OnPageChangeListener listener;

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Passes the selection on after the base class has handled it; with no listener set,
        // nothing more happens.
        if (listener != null)
            listener.onPageSelected(position);
    }

}
