/*
 * Shows a table split into a fixed left column and a content area of StatisticsItemView rows,
 * inflated from a layout with title, left and content containers. Callers set the mode and column
 * count first, then call addTabTitle and addTabContent; changing either setting clears all rows,
 * so it must come before adding. Each row adds one StatisticsItemView to vContent and one
 * truncated copy of its first cell to vContentLeft, which keeps the two containers row-aligned. In
 * MODE_ONE both a row and its left cell report clicks with the row index, while the header reports
 * none.
 */
package briverel.common.widget.statistics;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import briverel.common.R;
import briverel.common.utils.CommonUtils;

public class TabScrollView extends LinearLayout {
    private Context mCtx;
    TextView vTitle;
    LinearLayout vContent;
    LinearLayout vContentLeft;
    private TabMode mMode;
    private int mNumber;
    /**
     * Read at click time rather than captured, so a listener set after the rows are built still
     * receives clicks.
     */
    public ItemClickListener onItemClickListener;

    public TabScrollView(Context context) {
        super(context);
        initView(context);
    }

    public TabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mCtx = context;
        LayoutInflater.from(context).inflate(R.layout.layout_tab_scrollview, this, true);
        vTitle = (TextView) findViewById(R.id.vTitle);
        vContent = (LinearLayout) findViewById(R.id.vContent);
        vContentLeft = (LinearLayout) findViewById(R.id.vContentLeft);
    }

    public TabScrollView setShowMode(TabMode mode) {
        // Clearing here prevents rows drawn under the old mode from mixing with rows drawn under
        // the new one.
        removeAllItems();
        this.mMode = mode;
        return this;
    }

    public TabScrollView setItemNumber(int value) {
        removeAllItems();
        this.mNumber = value;
        return this;
    }

    public TabScrollView setTitle(String title) {
        vTitle.setVisibility(View.VISIBLE);
        vTitle.setText(title);
        return this;
    }

    public void removeAllItems() {
        vContentLeft.removeAllViews();
        vContent.removeAllViews();
    }

    public TabScrollView addTabTitle(String[] title) {
        StatisticsItemView titleView = new StatisticsItemView(this.mCtx);
        // The header always uses cell mode 1, so every header cell is dark bold whatever mMode is.
        titleView.setShowMode(1);
        titleView.setItemNumber(this.mNumber);
        titleView.addItem(title);
        this.vContent.addView(titleView);
        // title[0] is read directly, so an empty array throws here after the header row was
        // already added. Position -1 marks the header, but its MODE_TWO left cell registers no
        // click.
        addLeftView(TabMode.MODE_TWO, title[0], -1);
        return this;
    }

    public TabScrollView addTabContent(ArrayList<String[]> contentList) {
        for (int i=0; i < contentList.size(); i++) {
            String[] itemlist = contentList.get(i);
            StatisticsItemView contentView = new StatisticsItemView(this.mCtx);
            // MODE_TWO rows use cell mode 3 and get no click listener; any other mode uses cell
            // mode 2 and is clickable.
            if (this.mMode == TabMode.MODE_TWO) {
                contentView.setShowMode(3);
            } else {
                // Copied into a final local so each anonymous listener reports its own row index;
                // for example, the third row reports 2.
                final int position = i;
                contentView.setShowMode(2);
                contentView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                });
            }
            contentView.setItemNumber(this.mNumber);
            contentView.addItem(itemlist);
            this.vContent.addView(contentView);
            // The left cell gets the same index i, so clicking it reports the same position as
            // clicking the row.
            addLeftView(this.mMode, itemlist[0], i);
        }
        return this;
    }

    private void addLeftView(TabMode mode, String content, final int position) {
        String text;
        // First cells longer than 7 characters are cut to 7 plus "...", so a 10-character name
        // shows its first 7 characters and an ellipsis. Text of 7 characters or fewer is shown
        // whole.
        if (content.length() > 7) {
            text = content.substring(0, 7) + "...";
        } else {
            text = content;
        }
        TextView textView = new TextView(this.mCtx);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textView.setWidth(CommonUtils.getDimen(R.dimen.dp_128));
        textView.setHeight(CommonUtils.getDimen(R.dimen.dp_50));
        if (mode == TabMode.MODE_ONE) {
            textView.setTextColor(CommonUtils.getColor(R.color.cl_049377));
            // setFlags replaces the whole paint flag set, which is why bold is applied afterwards
            // for both modes.
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        } else {
            textView.setTextColor(CommonUtils.getColor(R.color.cl_111928));
        }
        textView.getPaint().setFakeBoldText(true);
        textView.setBackgroundResource(R.drawable.drawable_bg_statistics);
        this.vContentLeft.addView(textView);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
