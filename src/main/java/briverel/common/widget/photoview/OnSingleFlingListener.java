package briverel.common.widget.photoview;

import android.view.MotionEvent;

/**
 * The signature matches GestureDetector.OnGestureListener.onFling, so a detector's callback can be
 * forwarded unchanged.
 */
public interface OnSingleFlingListener {

    /**
     * A callback to receive a notification when the single Fling is confirmed to have occurred
     * 
     * @param e1        e1 The first down motion event that started the fling.
     * @param e2        e2 The move motion event that triggered the current onFling.
     * @param velocityX The velocity of this fling measured in pixels per second along the x axis.
     * @param velocityY The velocity of this fling measured in pixels per second along the y axis.
     * @return true if the event is consumed, else false
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
