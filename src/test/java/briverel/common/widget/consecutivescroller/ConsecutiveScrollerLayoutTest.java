package briverel.common.widget.consecutivescroller;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briverel.base.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The sections a layout declares in the scroller stand in one column, in their order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConsecutiveScrollerLayoutTest {
    @Test
    public void twoDeclaredSectionsAreStackedInOneColumn() {
        ConsecutiveScrollerLayout scroller = new ConsecutiveScrollerLayout(RuntimeEnvironment.getApplication(), null);
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        // as LayoutInflater does: each child added with its layout params, then the end of inflation
        scroller.addView(first, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        scroller.addView(second, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        scroller.onFinishInflate();

        assertEquals(1, scroller.getChildCount());
        ViewGroup column = (ViewGroup) scroller.getChildAt(0);
        assertEquals(2, column.getChildCount());
        assertEquals(first, column.getChildAt(0));
        assertEquals(second, column.getChildAt(1));
    }
}
