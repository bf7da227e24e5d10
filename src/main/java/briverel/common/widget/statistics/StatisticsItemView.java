/*
 * Builds one horizontal table row of fixed-size text cells, each styled by a numeric mode. Callers
 * must call setShowMode and setItemNumber before addItem, because addItem reads both fields. Each
 * addItem call appends cells rather than replacing existing ones. The first cell takes the row
 * mode; later cells keep it only in mode 1 and otherwise fall back to grey mode 0.
 */
package briverel.common.widget.statistics;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import briverel.common.R;
import briverel.common.utils.CommonUtils;
import briverel.common.utils.StringUtils;

public class StatisticsItemView extends LinearLayout {
    private Context mCtx;
    /**
     * Cell style code: 0 is grey, 1 and 3 are dark bold, and 2 is green underlined bold. Any other
     * value leaves the TextView's default colour.
     */
    private int mMode;
    /**
     * Number of cells addItem creates, whatever the length of the titles array.
     */
    private int mNumber;

    public StatisticsItemView(Context context) {
        super(context);
        initView(context);
    }

    public StatisticsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatisticsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mCtx = context;
        setOrientation(HORIZONTAL);
    }

    public void setShowMode(int value) {
        this.mMode = value;
    }

    public void setItemNumber(int value) {
        this.mNumber = value;
    }

    public void addItem(String[] titles) {
        for (int i = 0; i < this.mNumber; i++) {
            String content = "";
            // A missing title becomes an empty cell. For example, mNumber 4 with 2 titles yields
            // titles[0], titles[1], then two blank cells. Titles beyond mNumber are ignored.
            if (titles.length - 1 >= i) {
                content = titles[i];
            }
            // In mode 2 or 3 only the first cell is emphasised and the rest are grey, whereas a
            // mode 1 header styles every cell alike.
            if (i == 0) {
                addItemView(this.mMode, content);
            } else if (this.mMode == 1) {
                addItemView(this.mMode, content);
            } else {
                addItemView(0, content);
            }
        }
    }

    private void addItemView(int itemMode, String content) {
        String value = StringUtils.getNumberWan(content);
        TextView textView = new TextView(mCtx);
        textView.setGravity(Gravity.CENTER);
        textView.setText(value);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textView.setWidth(CommonUtils.getDimen(R.dimen.dp_128));
        textView.setHeight(CommonUtils.getDimen(R.dimen.dp_50));
        switch (itemMode) {
            case 0:
                textView.setTextColor(CommonUtils.getColor(R.color.cl_9B9B9B));
                break;
            case 1:
                textView.setTextColor(CommonUtils.getColor(R.color.cl_111928));
                textView.getPaint().setFakeBoldText(true);
                break;
            case 2:
                textView.setTextColor(CommonUtils.getColor(R.color.cl_049377));
                // setFlags replaces the paint's whole flag set with underline only, so
                // setFakeBoldText must come after it or the bold flag would be lost.
                textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                textView.getPaint().setFakeBoldText(true);
                break;
            case 3:
                textView.setTextColor(CommonUtils.getColor(R.color.cl_111928));
                textView.getPaint().setFakeBoldText(true);
                break;
        }
        textView.setBackgroundResource(R.drawable.drawable_bg_statistics);
        addView(textView);
    }
}
