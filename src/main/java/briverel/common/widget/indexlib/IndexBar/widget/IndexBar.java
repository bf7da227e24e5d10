/*
 * Draws a column of index letters and maps touches on it to a letter, then scrolls a
 * LinearLayoutManager to the first row carrying that tag. setmSourceDatas must run before touches
 * can scroll. It converts each bean's target to pinyin, gives it an A–Z or # tag, and sorts the
 * given list in place. When needRealIndex is set, it also narrows the letters to those present.
 * The header count shifts every scroll target, and the optional pressed TextView echoes the
 * current letter.
 */
package briverel.common.widget.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import briverel.common.widget.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 右侧字母索引条：按下字母时显示提示并滚动列表到该字母分组
 */
public class IndexBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexes = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> sourceDatas = new ArrayList<>();
    private boolean needRealIndex;
    private int headerViewCount;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // Fills indexes with the full A–Z# column whichever flag is passed; narrowing happens only
        // in setmSourceDatas.
        setNeedRealIndex(false);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        pressedShowTextView = textView;
        return this;
    }

    /** true 只显示数据中出现的字母，false 显示 A-Z# */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        indexes = new ArrayList<>();
        for (char c : LETTERS.toCharArray()) indexes.add(String.valueOf(c));
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    /** 计算拼音与分组字母并排序（改变传入列表的顺序） */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        sourceDatas = datas;
        for (BaseIndexPinyinBean bean : datas) {
            if (bean.isNeedToPinyin()) bean.setBaseIndexPinyin(toPinyin(bean.getTarget()));
            String pinyin = bean.getBaseIndexPinyin();
            // Only the first character of the pinyin matters. 北京 gives BEIJING and tag B; abc
            // passes through and uppercases to A; a digit, a symbol or an empty pinyin falls to #.
            char first = pinyin == null || pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
            bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        }
        // Sorts by tag with # last, then by pinyin ignoring case, so tags #, B, A come out as A,
        // B, #.
        Collections.sort(datas, (a, b) -> {
            if (!a.getBaseIndexTag().equals(b.getBaseIndexTag())) {
                if ("#".equals(a.getBaseIndexTag())) return 1;
                if ("#".equals(b.getBaseIndexTag())) return -1;
                return a.getBaseIndexTag().compareTo(b.getBaseIndexTag());
            }
            return String.valueOf(a.getBaseIndexPinyin()).compareToIgnoreCase(String.valueOf(b.getBaseIndexPinyin()));
        });
        if (needRealIndex) {
            indexes = new ArrayList<>();
            for (BaseIndexPinyinBean bean : datas) {
                // Letters appear in sorted order of first occurrence, each once.
                if (!indexes.contains(bean.getBaseIndexTag())) indexes.add(bean.getBaseIndexTag());
            }
        }
        return this;
    }

    private static String toPinyin(String text) {
        if (text == null) return "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            try {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // A character with several readings takes its first; characters with no pinyin are
                // kept as they are.
                sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c));
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexes.isEmpty()) return;
        float itemHeight = (float) getHeight() / indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            // Each letter sits at the centre of an equal slot: 540 px and 27 letters give 20 px
            // slots. Subtracting half of ascent plus descent centres the glyph vertically on that
            // point.
            canvas.drawText(indexes.get(i), getWidth() / 2f, itemHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) return super.onTouchEvent(event);
        // Maps the touch to a slot, clamped to both ends: y 100 on a 540 px bar with 27 letters
        // gives index 5, which is F.
        int index = Math.max(0, Math.min(indexes.size() - 1, (int) (event.getY() / getHeight() * indexes.size())));
        String letter = indexes.get(index);
        boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        if (pressedShowTextView != null) {
            // Lift or cancel hides the letter preview; down and move show it.
            pressedShowTextView.setVisibility(up ? GONE : VISIBLE);
            pressedShowTextView.setText(letter);
        }
        if (!up && layoutManager != null) {
            // Positions come from the sorted source list, so they match the adapter's rows only if
            // it shows that same list in that order. A letter with no row scrolls nowhere.
            for (int i = 0; i < sourceDatas.size(); i++) {
                if (letter.equals(sourceDatas.get(i).getBaseIndexTag())) {
                    layoutManager.scrollToPositionWithOffset(i + headerViewCount, 0);
                    break;
                }
            }
        }
        // The event is always consumed, so moves keep arriving during a drag.
        return true;
    }
}
