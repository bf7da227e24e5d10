/*
 * Navigates by path from a plain activity and reads the intent Robolectric recorded as started. A
 * known path gives an intent to the class in the route table, with its int extra. An unknown path
 * starts nothing.
 */
package com.briverel.base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.briverel.base.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A path opens the screen the route table names, with the extras given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RouterTest {

    @Test
    public void aPathOpensItsScreenWithTheExtras() {
        // setup() gives a resumed activity to navigate from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // as RouterHelper.buildSearchGao
        Router.instance().build("/searchgao/searchgao").withInt("type", 2).navigation(from);
        // getNextStartedActivity also takes the intent off the queue, so the null check below only
        // sees what the unknown path starts.
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals("com.briverel.order.ui.search.SearchGaoAct", opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("type", 0));

        // No route matches, so nothing is started and no exception escapes.
        Router.instance().build("/no/such/path").navigation(from);
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
