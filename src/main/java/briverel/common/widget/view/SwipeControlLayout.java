/*
 * Decides, before its children see each touch, whether the parent may intercept the gesture.
 * During a mostly horizontal move, a rightward step lets the parent intercept and a leftward step
 * blocks it. Up and cancel block it again. It exposes whether a gesture is in progress through
 * isOnTouch. Positions are raw screen coordinates, refreshed after every event, so each move is
 * compared with the previous event rather than with touch-down.
 */
package briverel.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SwipeControlLayout extends RelativeLayout {
    float curX = 0;
    float curY = 0;
    boolean isOnTouch = false;

    public SwipeControlLayout(Context context) {
        this(context, null);
    }

    public SwipeControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOnTouch() {
        return isOnTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isOnTouch = true;
                getXY(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving from (200,300) to (190,302) gives a horizontal change of 10 against a
                // vertical change of 2, and the change is leftward, so the parent is blocked.
                // Mostly vertical moves change nothing.
                if (Math.abs(event.getRawX() - curX) > Math.abs(event.getRawY() - curY)) {
                    if (event.getRawX() - curX > 0) {
                        //向右
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        //向左
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isOnTouch = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                isOnTouch = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        // Runs for every action, including down, so the next move measures only the latest step.
        getXY(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * A failure while reading the raw position is printed, and the previous coordinates are kept.
     */
    private void getXY(MotionEvent event) {
        try {
            curX = event.getRawX();
            curY = event.getRawY();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

}
