/*
 * Opens PicturePreviewAct through its companion start from a plain host activity, passing three
 * image addresses and index 1. The test takes the intent the host started and launches the
 * activity from it. It then expects the pager to hold all three pages and open on the given index,
 * with the counter showing the 1-based position over the count and following each page change.
 */
package com.prisavel.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prisavel.base.R;
import com.prisavel.base.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PicturePreviewActTest {

    @Test
    public void opensOnTheTappedImageAndCountsThePagesWhileSwiping() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PicturePreviewAct.Companion.start(host, new ArrayList<>(Arrays.asList(
                "http://img.example/1.jpg", "http://img.example/2.jpg", "http://img.example/3.jpg")), 1, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PicturePreviewAct act = Robolectric.buildActivity(PicturePreviewAct.class, intent).setup().get();

        ViewPager pager = act.findViewById(R.id.viewPager);
        TextView counter = act.findViewById(R.id.viewGroup);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Index 1 of 3 shows as "2/3", because the counter is 1-based.
        assertEquals("2/3", counter.getText().toString());

        // Changing the page is expected to update both the counter and mCurrentPosition.
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
        assertEquals(2, act.getMCurrentPosition());
    }
}
