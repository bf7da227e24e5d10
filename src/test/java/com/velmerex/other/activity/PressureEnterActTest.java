/*
 * Enters the pressure device flow through its router path. With location providers on, the device
 * list opens and shows its search view. With them off, the entry screen is expected to show a
 * dialog asking for location first. The location permissions are always granted, so the only thing
 * that varies is whether the providers are on.
 */
package com.velmerex.other.activity;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.next;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.base.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.ShadowMMKV;

/** The smart pressure device's entry: with location on it goes to the device list; with location off it asks for it first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class PressureEnterActTest {
    @Before
    public void grant() {
        // Robolectric does not create the manifest's providers before the application, so the
        // pressure SDK's ContextProvider is set up by hand.
        Robolectric.setupContentProvider(com.smart.pressure.ContextProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted, so no permission prompt gets in the way of the
        // location check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void location(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS and network are switched together, so either test sees location fully on or fully
        // off.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    private static void enter() {
        // Navigation uses the application context, and next then picks up the activity it started.
        Router.instance().build("/other/pressureEnter").navigation(RuntimeEnvironment.getApplication());
        next(PressureEnterAct.class);
    }

    @Test
    public void withLocationOnTheDeviceListOpens() {
        location(true);
        enter();
        BluetoothListAct list = next(BluetoothListAct.class);
        // The list fills asynchronously, so the test waits for its search view.
        await(() -> list.findViewById(com.velmerex.other.R.id.vTvSearch) != null);
    }

    @Test
    public void withLocationOffItAsksToTurnItOn() {
        location(false);
        enter();
        await(() -> dialogShows("搜索蓝牙设备需要开启定位服务，否则搜不到设备"));
    }
}
