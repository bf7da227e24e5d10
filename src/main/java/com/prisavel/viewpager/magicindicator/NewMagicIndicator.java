/*
 * Builds a tab navigator for a ViewPager2 from a title list and style options set through chained
 * setters, then installs it and binds page events. The pager must already have its adapter when
 * bind runs, because the adapter is captured then. The tab count comes from that adapter. Each tab
 * is a colour-transition title whose click moves the pager to that page. A fixed-width line
 * indicator marks the current page. Selections also reach a listener of this class's own type.
 */
package com.prisavel.viewpager.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavel.viewpager.R;
import com.prisavel.viewpager.magicindicator.buildins.UIUtil;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.List;

import prisavel.viewpager2.widget.ViewPager2;

public class NewMagicIndicator extends MyMagicIndicator {
    public NewMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewMagicIndicator(Context context) {
        super(context);
    }

    private List<String> titles;

    public NewMagicIndicator setTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    private String getTitle(int position){
        // Positions past the end of the list get an empty title, as does every position when no
        // titles are set. With two titles, position 3 yields "".
        return position < (titles==null?0:titles.size()) ? titles.get(position) : "";
    }

    /**
     * These colour fields hold resource ids, not colour values. getColor resolves them when views
     * are built.
     */
    int mSelectedColor = R.color.mSelectedColor;
    int mNormalColor = R.color.mNormalColor;
    int lineColor = R.color.mSelectedColor;
    /**
     * Horizontal padding per side, in dp.
     */
    double margin = 20;
    boolean isBold = false;
    /**
     * Applied in pixels rather than sp, so the default 14 means 14 px.
     */
    float textSize = 14;

    public NewMagicIndicator setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public NewMagicIndicator setSelectedColor(int selectedColor) {
        this.mSelectedColor = selectedColor;
        return this;
    }

    public NewMagicIndicator setNormalColor(int normalColor) {
        this.mNormalColor = normalColor;
        return this;
    }

    public NewMagicIndicator setMargin(double margin) {
        this.margin = margin;
        return this;
    }

    /**
     * Bold can only be switched on; nothing resets it.
     */
    public NewMagicIndicator setBold() {
        this.isBold = true;
        return this;
    }

    public NewMagicIndicator setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public void bind(ViewPager2 viewPager) {
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count is read from the adapter each time, regardless of how many titles
                // exist. Extra tabs get empty titles.
                return adapter.getItemCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                String title = getTitle(index);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getColor(mNormalColor));
                colorTransitionPagerTitleView.setSelectedColor(getColor(mSelectedColor));
                colorTransitionPagerTitleView.setText(title);
                // Padding is set only when margin differs from 10. At exactly 10 the view keeps
                // its own padding. The default 20 dp becomes about 40 px per side at density 2.
                if (margin != 10) {
                    int paddingPx = UIUtil.dip2px(context, margin);
                    colorTransitionPagerTitleView.setPadding(paddingPx, 0, paddingPx, 0);
                }
                if (isBold) {
                    colorTransitionPagerTitleView.getPaint().setFakeBoldText(isBold);
                }
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                colorTransitionPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each title captures its own index, so tapping it moves the pager to that
                        // page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // fixed line width mode
                indicator.setMode(2);
                indicator.setColors(getColor(lineColor));
                // The line is 30 dp wide whatever the title width.
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                return indicator;
            }
        });
        setNavigator(commonNavigator);
        ViewPagerHelper.bind(this, viewPager);
    }

    int getColor(int colors){
        // Expects a colour resource id. An id that does not resolve makes Resources throw
        // NotFoundException.
        return getContext().getResources().getColor(colors);
    }

    /**
     * This field is separate from the parent's private listener. The setter below takes this
     * class's own listener type, so it overloads the parent's setter rather than overriding it.
     */
    private OnPageChangeListener listener;

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        // super runs first, notifying the navigator and any parent listener. This class's listener
        // fires after, so both listeners fire when both are set.
        super.onPageSelected(position);
        if (listener!=null){
            listener.onPageSelected(position);
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);  //选中
    }
}
