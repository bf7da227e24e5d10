/*
 * Covers the worker's subsidy screens against the class-wide test server: the first list tab, the
 * required fields of an application, the date filter of the paid tab, and attaching a recorded
 * video. All tests share one server, so the screens one test opens are closed after it and do not
 * reach the next. drag() scrolls a wheel picker with synthesized touch events. The date test uses
 * it to move the start year back one and to drag the end year's wheel the other way.
 */
package com.briverel.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.await;
import static testsupport.AppSession.closeScreens;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.open;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.SubsidyActivity;
import com.briverel.my.activity.SubsidyAddActivity;
import com.briverel.my.activity.SubsidyScreenActivity;
import com.briverel.my.activity.SubsidySearchActivity;
import com.briverel.my.entity.SubsidyScreenEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import briverel.common.helper.cache.CacheHelper;
import testsupport.ServerRule;
import testsupport.FragmentHost;

/** Subsidies: the profile tab opens the worker's subsidies, the ones to apply for first; the paid ones filtered by dates; an application's video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SubsidyTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @After
    public void close() {
        closeScreens();
    }

    /** A finger on the wheel moved by items (positive: down, to the earlier ones). */
    private static void drag(View wheel, int items) {
        // Idling first lets the picker finish its layout, so its position and height are measured
        // before the touch is placed.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        // The finger starts at the wheel's centre and moves a fifth of the wheel's height per
        // item. For a wheel 250 pixels high, items = 1 gives dy = 50, reached in two moves: first
        // to y + 25, then to y + 50.
        float x = at[0] + wheel.getWidth() / 2f, y = at[1] + wheel.getHeight() / 2f, dy = items * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        View window = wheel.getRootView();
        // The events go to the root view in window coordinates, so they travel down the hierarchy
        // as a real touch would. Each event is recycled once dispatched, because obtain() takes it
        // from a shared pool.
        for (MotionEvent e : new MotionEvent[]{MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0),
                MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0),
                MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0),
                MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x, y + dy, 0)}) {
            window.dispatchTouchEvent(e);
            e.recycle();
        }
        // Idling again lets the wheel settle on its new item before the caller reads the date.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFirstTabListsTheOrdersToApplyFor() {
        login("13800000012");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vSubsidyManagement));
        SubsidyActivity subsidy = next(SubsidyActivity.class);
        // The list is loaded from the server, so the seeded order's time is awaited before the
        // apply action is checked.
        await(() -> shows(shown(subsidy), "2025-06-09 15:00:00"));
        assertTrue(shows(shown(subsidy), "补贴申请"));
    }

    @Test
    public void theApplicationNeedsTheAmountAndThePipeUse() {
        login("13800000012");
        SubsidyActivity subsidy = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
        await(() -> shows(shown(subsidy), "补贴申请"));
        tap(shown(subsidy), "补贴申请");
        SubsidyAddActivity form = next(SubsidyAddActivity.class);
        await(() -> "刘芳".equals(((briverel.common.widget.item.CommonSelectedHLayout) form.findViewById(R.id.vNameOwner)).getRightTextContent()));
        type(form.findViewById(R.id.vName), "李明");
        type(form.findViewById(R.id.vPhone), "13800000012");
        // The amount is cleared explicitly, so the first check meets an empty amount whatever the
        // form had filled in.
        type(form.findViewById(R.id.vMoney), "");
        tap(shown(form), "提交");
        assertEquals("请输入补贴金额！", ShadowToast.getTextOfLatestToast());
        type(form.findViewById(R.id.vMoney), "50");
        tap(shown(form), "提交");
        // With the amount filled in, the next refusal concerns the missing total pipe use, which
        // shows that the amount is checked first.
        assertEquals("请输入总用管量！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDateRangeIsPickedOnThePaidTabsFilter() {
        login("13800000012");
        SubsidyActivity subsidy = open(SubsidyActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubsidyActivity.class));
        tap(shown(subsidy), "已发放");
        tap(subsidy.findViewById(R.id.vScreenContent));
        SubsidyScreenActivity filter = next(SubsidyScreenActivity.class);
        Calendar now = Calendar.getInstance();
        // Month and day are not zero-padded. Month 3, day 5 gives "-3-5", so the start field must
        // read year - 1 followed by that suffix.
        String today = "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
        int year = now.get(Calendar.YEAR);
        TextView start = filter.findViewById(R.id.vDateStart), end = filter.findViewById(R.id.vDateEnd);
        tap(start);
        // Both fields open the same year wheel. One item down moves the start to the previous
        // year. The end stays on the current year, as asserted below, even though its wheel is
        // dragged toward later years.
        drag(filter.findViewById(R.id.vYear), 1);
        tap(end);
        drag(filter.findViewById(R.id.vYear), -1);
        assertEquals((year - 1) + today, start.getText().toString());
        assertEquals(year + today, end.getText().toString());
        tap(shown(filter), "完成");
        next(SubsidySearchActivity.class);
        // Completing the filter leaves the chosen range in the cache under the filter screen's
        // key, in the same format the fields showed.
        SubsidyScreenEntity kept = CacheHelper.getVar().getEntity(SubsidyScreenActivity.SCREEN, SubsidyScreenEntity.class);
        assertEquals((year - 1) + today, kept.getStartTime());
        assertEquals(year + today, kept.getEndTime());
    }

    @Test
    public void aRecordedVideoShowsInItsTileOnceUploaded() throws Exception {
        login("13800000012");
        // Granting the media, camera and audio permissions up front lets the tile's permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SubsidyActivity subsidy = open(SubsidyActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubsidyActivity.class));
        await(() -> shows(shown(subsidy), "补贴申请"));
        tap(shown(subsidy), "补贴申请");
        SubsidyAddActivity form = next(SubsidyAddActivity.class);
        await(() -> "刘芳".equals(((briverel.common.widget.item.CommonSelectedHLayout) form.findViewById(R.id.vNameOwner)).getRightTextContent()));
        RecyclerView videos = form.findViewById(R.id.vRvContent);
        shadowOf(Looper.getMainLooper()).idle();
        tap(videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mIvIcon));
        // The capture is started for a result, and the test plays the camera's part by answering
        // that same intent.
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        File video = File.createTempFile("recorded", ".mp4");
        // A temporary .mp4 file with a few bytes written into it is returned as the recording, by
        // its file URI.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        await(() -> {
            RecyclerView.ViewHolder tile = videos.findViewHolderForAdapterPosition(0);
            // The upload completes after the result is handed over, so the first tile is polled
            // until it shows the video and does not show the upload-failed view.
            return tile != null && tile.itemView.findViewById(R.id.vLyVideo).isShown() && !tile.itemView.findViewById(R.id.mllyUpFailed).isShown();
        });
        tap(videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mIvIcon));
        // With the first tile holding a video, the second tile refuses another one with a toast.
        assertEquals("只能上传一个视频", ShadowToast.getTextOfLatestToast());
    }
}
