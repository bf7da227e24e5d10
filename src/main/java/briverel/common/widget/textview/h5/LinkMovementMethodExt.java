/*
 * Extends link movement so that a tap on an ImageSpan hands the image's source to a listener. Link
 * handling on the base class runs whenever the touch moved too far or hit no image. Touch-down
 * coordinates are kept in fields between the down and up events. There is one shared instance from
 * getInstance, so every TextView using it shares the listener and those coordinates. Setting a
 * listener replaces the previous one.
 */
package briverel.common.widget.textview.h5;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 扩展 LinkMovementMethod ，处理图片的点击
 */
public class LinkMovementMethodExt extends LinkMovementMethod {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static LinkMovementMethodExt sInstance;
    private OnClickImgListener listener;
    int upX,upY;
    int downX,downY;
    public static LinkMovementMethodExt getInstance() {
        if (sInstance == null)
            sInstance = new LinkMovementMethodExt();

        return sInstance;
    }

    @Override
    public boolean canSelectArbitrarily() {
        return true;
    }

    /**
     * Always returns false, leaving key-up events unconsumed here.
     */
    public boolean onKeyUp(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP){
            upX = (int) event.getX();
            upY = (int) event.getY();
            // A tap moves under 10 px on both axes: down (100,50) and up (108,55) qualifies, while
            // up (112,50) does not.
            if(Math.abs(downX - upX)<10 && Math.abs(downY - upY)<10){
                // Shifts view coordinates into layout coordinates by removing padding and adding
                // the current scroll.
                upX -= widget.getTotalPaddingLeft();
                upY -= widget.getTotalPaddingTop();

                upX += widget.getScrollX();
                upY += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(upY);
                int off = layout.getOffsetForHorizontal(line, upX);//点中了图片上了
                // An empty range at the offset returns the spans covering that character.
                ImageSpan link[] = buffer.getSpans(off, off, ImageSpan.class);
                if (link.length != 0) {
                    ImageSpan imageSpan = link[link.length - 1];
                    if (imageSpan instanceof ImageSpan) {
                        String source = imageSpan.getSource();
                        if(listener != null)
                            listener.clickImg(source);
                    }
                    // An image hit consumes the event even with no listener, so the base class
                    // never also handles the tap.
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);

    }

    public void setOnClickImgListener(OnClickImgListener listener) {
        this.listener = listener;
    }

    public interface OnClickImgListener {
        void clickImg(String source);
    }
}
