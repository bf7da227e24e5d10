/*
 * Drives the service-booking screen under Robolectric against a server rule shared by the class.
 * form() logs a booker in, caches a Hangzhou address and routes to the booking screen. It then
 * fills every field except the booker's phone, and the first two tests type a phone that either
 * completes the form or breaks it. The 提交 button's selected state is read as the sign that
 * submitting is on. The application's queue of started activities shows whether a tap moved on to
 * the preview. The third test routes the same screen with type 1 and checks the organisation
 * picker's dialog.
 */
package com.briverel.order.ui.service;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.find;
import static testsupport.AppSession.loaded;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.route;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import android.widget.TextView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;
import com.briverel.order.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import briverel.common.helper.cache.CacheHelper;
import briverel.common.model.AddressModel;
import briverel.common.widget.common.ItemSelectLayout;
import testsupport.ShadowMMKV;

/** Booking a service: 提交 stays off until every needed field is filled, a malformed phone is refused, and the preview books it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class AddServiceActTest {
    /**
     * As a JUnit ClassRule, the server is set up once before the first test of the class and torn
     * down after the last.
     */
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Fills a select row without opening its picker: name becomes the shown text and tag the
     * value, e.g. service type 管路试压 with tag "1"; the time row gets an empty tag, so only its
     * content carries the date.
     */
    private static void pick(AddServiceAct act, int id, String name, String tag) {
        ItemSelectLayout row = act.findViewById(id);
        row.setContent(name);
        row.setTag(tag);
    }

    /** The booking form of a booker, filled but for the booker's phone; 提交 not yet on. */
    private static AddServiceAct form() {
        login("13800000015");
        // The address is put in the cache before the screen is routed, so it is already there when
        // the screen loads.
        CacheHelper.getVal().putEntity("address", new AddressModel("浙江省", "330000", "杭州市", "330100", "滨江区", "330108", "", "", ""));
        // type 0 routes the booking variant; the phone-order test routes the same path with type
        // 1.
        AddServiceAct act = route(Router.instance().build("/service/addservice").withInt("type", 0), AddServiceAct.class);
        loaded(act);
        type(act.findViewById(R.id.mServiceCardNo), "HZ000001");
        pick(act, R.id.mOrderServiceType, "管路试压", "1");
        pick(act, R.id.mOrderServiceTime, "2026-12-20", "");
        pick(act, R.id.mOrderPersonType, "业主", "1");
        type(act.findViewById(R.id.mOrderPerson), "刘芳");
        // The booker's phone is still empty here, so 提交 must not be selected yet; each caller
        // types the phone itself.
        assertFalse(find(act.getWindow().getDecorView(), "提交").isSelected());
        return act;
    }

    @Test
    public void theFormBooksOnceEveryNeededFieldIsFilled() {
        AddServiceAct act = form();
        // An 11-digit phone fills the last needed field, which must turn 提交 on.
        type(act.findViewById(R.id.mOrderPersonPhone), "13800000015");
        TextView submit = find(act.getWindow().getDecorView(), "提交");
        assertTrue(submit.isSelected());
        tap(submit);
        // The tap starts the preview asynchronously, so the test waits until the application has a
        // started activity queued before next() takes it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PreviewServiceAct preview = next(PreviewServiceAct.class);
        await(() -> shows(preview.getWindow().getDecorView(), "刘芳")); // its field list has come: the loading layout is gone
        tap(preview.findViewById(R.id.mTvSubmit));
        // Submitting in the preview finishes it, and that finishing is what this test takes as the
        // booking going through.
        await(preview::isFinishing);
    }

    @Test
    public void aMalformedBookerPhoneIsRefused() {
        AddServiceAct act = form();
        // Seven digits are too short for a phone, so submitting must show the format toast and
        // start nothing.
        type(act.findViewById(R.id.mOrderPersonPhone), "1380000");
        tap(act.getWindow().getDecorView(), "提交");
        assertEquals("手机号格式不对", ShadowToast.getTextOfLatestToast());
        // Nothing was started in this test's Robolectric environment, so the queue of started
        // activities stays empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aPhoneOrderOffersTheNetworksOfTheCachedAddress() {
        login("13800000013");
        CacheHelper.getVal().putEntity("address", new AddressModel("浙江省", "330000", "杭州市", "330100", "滨江区", "330108", "", "", ""));
        // type 1 routes the phone-order variant of the same screen, with the same cached Hangzhou
        // address.
        AddServiceAct act = route(Router.instance().build("/service/addservice").withInt("type", 1), AddServiceAct.class);
        loaded(act);
        // Tapping the organisation row opens a dialog whose list must include the centre of the
        // cached city.
        tap(act.findViewById(R.id.mOrg));
        await(() -> dialogShows("杭州服务中心"));
    }
}
