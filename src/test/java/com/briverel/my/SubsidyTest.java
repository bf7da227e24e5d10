package com.briverel.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.app.Activity;
import android.view.View;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.SubsidyActivity;
import com.briverel.my.activity.SubsidyAddActivity;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerRule;
import testsupport.FragmentHost;

/** Subsidies: the profile tab opens the worker's subsidies, the ones to apply for first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SubsidyTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void theFirstTabListsTheOrdersToApplyFor() {
        login("13800000012");
        MeFragment me = new MeFragment();
        FragmentHost.show(me);
        tap(me.requireView().findViewById(R.id.vSubsidyManagement));
        SubsidyActivity subsidy = next(SubsidyActivity.class);
        await(() -> shows(shown(subsidy), "2025-06-09 15:00:00"));
        assertTrue(shows(shown(subsidy), "补贴申请"));
    }

    @Test
    public void theApplicationNeedsTheAmountAndThePipeUse() {
        login("13800000012");
        SubsidyActivity subsidy = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
        await(() -> shows(shown(subsidy), "补贴申请"));
        tap(find(shown(subsidy), "补贴申请"));
        SubsidyAddActivity form = next(SubsidyAddActivity.class);
        await(() -> "刘芳".equals(((briverel.common.widget.item.CommonSelectedHLayout) form.findViewById(R.id.vNameOwner)).getRightTextContent()));
        ((briverel.common.widget.item.CommonEditHLayout) form.findViewById(R.id.vName)).setEditTextContent("李明");
        ((briverel.common.widget.item.CommonEditHLayout) form.findViewById(R.id.vPhone)).setEditTextContent("13800000012");
        ((briverel.common.widget.item.CommonEditHLayout) form.findViewById(R.id.vMoney)).setEditTextContent("");
        tap(find(shown(form), "提交"));
        assertEquals("请输入补贴金额！", ShadowToast.getTextOfLatestToast());
        ((briverel.common.widget.item.CommonEditHLayout) form.findViewById(R.id.vMoney)).setEditTextContent("50");
        tap(find(shown(form), "提交"));
        assertEquals("请输入总用管量！", ShadowToast.getTextOfLatestToast());
    }
}
