/*
 * Makes each inline image in parsed HTML clickable. On every "img" tag event, it finds the last
 * ImageSpan on the final character of the output built so far. It appends that span's source to a
 * shared list and covers the same character with a ClickableImage holding the source and its index
 * in the list. When clicked, the span reads that same list to check its index.
 */
package briverel.common.widget.textview.h5;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import briverel.common.utils.Logger;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class DetailTagHandler implements Html.TagHandler {
    private Context context;
    private ArrayList<String> strings;

    public DetailTagHandler(Context context) {
        this.context = context;
        strings = new ArrayList<>();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Lower-cased with the default locale, and the opening flag is not checked, so both
        // opening and closing events reach this block.
        if ("img".equals(tag.toLowerCase(Locale.getDefault()))) {
            // 获取长度
            int len = output.length();
            // 获取图片地址
            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
            if (images.length > 0) {
                // If several image spans cover that character, the last one returned is used.
                String imgURL = images[images.length - 1].getSource();
                strings.add(imgURL);
                // The index of this URL in the list; for example, the third recorded image gets 2.
                int position = strings.size() - 1;
                // 使图片可点击
                Logger.error("len = " + len);
                // Exclusive at both ends, so text later inserted at either edge of the image is
                // not made clickable.
                output.setSpan(new ClickableImage(context, position, imgURL), len-1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (tag.equalsIgnoreCase("font")) {

        }
    }

    /**
     * Inner, not static, so it reads the handler's URL list at click time.
     */
    private class ClickableImage extends ClickableSpan {
        private String url;
        private int position = 0;
        private Context context;

        public ClickableImage(Context context, int position, String url) {
            this.context = context;
            this.position = position;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (strings.size() == 0) return;
            Logger.error("position = " + position);
            Logger.error("position = " + url);
            // The clamp is stored back into the field: index 5 with 3 recorded URLs becomes 2 and
            // stays 2.
            if (position >= strings.size()) {
                position = strings.size()-1;
            }
        }
    }
}
