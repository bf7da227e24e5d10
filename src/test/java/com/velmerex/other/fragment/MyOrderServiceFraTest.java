/*
 * Logs in, hosts the booking fragment, and waits for the service type field to be preset to 水管试压.
 * It then checks the field's tag and the tester row.
 */
package com.velmerex.other.fragment;

import testsupport.ServerRule;
import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;

import com.velmerex.other.R;
import com.briverel.base.base.application.BaseApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import briverel.common.widget.common.ItemSelectSecLayout;
import testsupport.FragmentHost;
import testsupport.ShadowMMKV;

/** The booking tab: the field list gives the service types, the first one preset with the tester row shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class MyOrderServiceFraTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theFormPresetsTheFirstServiceType() {
        login("13800000015");
        MyOrderServiceFra fra = new MyOrderServiceFra();
        FragmentHost.show(fra);
        ItemSelectSecLayout type = fra.requireView().findViewById(R.id.vWidgetOrderServiceType);
        await(() -> "水管试压".equals(type.getText()));
        // The tag holds 1 next to the shown name, so the chosen value is preset as well as its
        // text.
        assertEquals("1", type.getTag());
        // The tester row is visible once this first type is chosen.
        assertEquals(android.view.View.VISIBLE, fra.requireView().findViewById(R.id.vPressureTester).getVisibility());
    }
}
