package briverel.common.widget.smarttab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briverel.base.R;

import java.util.HashMap;
import java.util.Map;

public class TagTabProvider implements SmartTabLayout.TabProvider {
    private LayoutInflater inflater;
    private int mLayoutId;
    private SmartTabLayout mTabLayout;
    /**
     * key:position
     * value:tagShow is show tag;
     * number: the number of tag
     */
    private Map<Integer, TabEntity> mTagData = new HashMap<>();

    public TagTabProvider(Context context, SmartTabLayout tabLayout, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.mTabLayout = tabLayout;
        this.mLayoutId = layoutId;
    }

    /**
     * refresh  tab tag hide
     *
     * @param position your pager tab position
     * @param number   tag text num
     * @param viewPager from tab layout bind for viewPager
     */
    public void hideTag(int position, int number, ViewPager viewPager) {
        // The number is stored even though a hidden tag never displays it.
        mTagData.put(position, new TabEntity(false, number));
        // Map changes reach the views only through createTabView, so the pager is bound again
        // after each change.
        mTabLayout.setViewPager(viewPager);

    }

    /**
     * refresh  tab tag show
     *
     * @param position your pager tab position
     * @param number tag text num
     * @param viewPager from tab layout bind for viewPager
     */
    public void showTag(int position, int number, ViewPager viewPager) {
        mTagData.put(position, new TabEntity(true, number));
        mTabLayout.setViewPager(viewPager);
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View tabContainer = null;
        // With a layout id of -1 no view is inflated and null is returned.
        if (mLayoutId != -1) {
            tabContainer = inflater.inflate(mLayoutId, container, false);
            // The inflated layout must contain both of these ids.
            final TextView content = (TextView) tabContainer.findViewById(R.id.id_smarttaglayout_content);
            final TextView tag = (TextView) tabContainer.findViewById(R.id.id_smarttaglayout_tag);
            content.setText(adapter.getPageTitle(position));
            TabEntity tabEntity = mTagData.get(position);
            // A tab with no entry keeps the tag visibility set in the layout and gets a hidden,
            // zero entry for later builds.
            if (tabEntity == null) {
                mTagData.put(position, new TabEntity(false, 0));
            } else {
                if (tabEntity.isTagShow()) {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText(String.valueOf(tabEntity.getNumber()));
                } else {
                    tag.setVisibility(View.GONE);
                }
            }
        }
        return tabContainer;
    }
}
