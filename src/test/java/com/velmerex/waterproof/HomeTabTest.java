/*
 * Starts the main screen in three ways. A guest lands on the home tab with its booking entry. A
 * seller's first tab is the exchange, and his 我的 tab is the distributor page. A user who scans a
 * QR picture from the album reaches the booking with the card number filled in. The shown helper
 * picks the visible page of the main container, and the @After closing of screens stops each main
 * screen from reacting in later tests.
 */
package com.velmerex.waterproof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.await;
import static testsupport.AppSession.shows;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.briverel.waterplus.activity.MainAct;
import com.smart.pressure.ContextProvider;
import com.velmerex.other.activity.OrderServiceAct;
import com.velmerex.other.fragment.ExchangeFra;
import com.velmerex.other.fragment.JxsMineFra;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import briverel.common.ui.application.CommonApp;
import briverel.common.widget.common.InputWidget;
import cn.bingoogolapple.qrcode.QrcodeScanAct;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import testsupport.ServerRule;
import testsupport.ShadowMMKV;

/** The main screen's tabs: before anyone logs in it opens on home, with its bookings and its scan; a seller's open on his exchange. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApp.class, shadows = ShadowMMKV.class)
public class HomeTabTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @org.junit.After
    public void closeScreens() {
        testsupport.AppSession.closeScreens(); // MainAct's bus handlers would answer the next tests' events
    }

    @Test
    public void aGuestSeesTheHomeTabFirst() {
        Robolectric.setupContentProvider(ContextProvider.class);
        testsupport.AppSession.guest();
        MainAct main = testsupport.AppSession.open(MainAct.class, null);
        // The home fragment may not be added yet, so the test waits for it before reading its
        // view.
        await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFra));
        HomeFra home = (HomeFra) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFra).findFirst().get();
        // Laying out the content list binds its rows, so the booking entry can be found.
        testsupport.AppSession.layout(home.requireView().findViewById(R.id.vRvContent));
        assertTrue(shows(home.requireView(), "防水直刷预约"));
    }

    @Test
    public void aSellerOpensOnHisExchangeTabAndHasHisOwnProfile() {
        Robolectric.setupContentProvider(ContextProvider.class);
        testsupport.AppSession.login("13800000017");
        MainAct main = testsupport.AppSession.open(MainAct.class, null);
        // No wait is needed here: the seller's exchange page is already in view when the main
        // screen opens.
        assertTrue(shown(main) instanceof ExchangeFra);
        testsupport.AppSession.tap(testsupport.AppSession.find(main.findViewById(R.id.vWidgetTab), "我的"));
        assertTrue(shown(main) instanceof JxsMineFra);
    }

    /** 扫一扫, then 相册: a picked picture holding a service card's code opens the booking with that card. */
    @Test
    public void aServiceCardPictureFromTheAlbumOpensItsBooking() throws Exception {
        Robolectric.setupContentProvider(ContextProvider.class);
        testsupport.AppSession.login("13800000015");
        // Camera and storage permissions are granted up front, so no permission prompt comes
        // between the taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picture is a 400-pixel QR code written as a PNG to the cache directory; the text
            // it encodes carries the card number HZ000001.
            QRCodeEncoder.syncEncodeQRCode("https://card.example/card?dh=HZ000001", 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeatureInfo camera = new FeatureInfo(); // a phone's camera
        camera.name = PackageManager.FEATURE_CAMERA;
        // Registering the camera feature lets the scan screen run as it would on a phone that has
        // a camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(camera);
        MainAct main = testsupport.AppSession.open(MainAct.class, null);
        await(() -> shown(main) instanceof HomeFra);
        testsupport.AppSession.tap(shown(main).requireView().findViewById(R.id.vWidgetScan));
        QrcodeScanAct scan = testsupport.AppSession.next(QrcodeScanAct.class);
        testsupport.AppSession.tap(scan.findViewById(R.id.albumLayout));
        // The album button first brings up a dialog, and its 确定 leads to the picker.
        testsupport.AppSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The picker is started for a result, so its intent is taken from the started-for-result
        // queue.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the picture's file Uri as the picked result makes the scan screen decode it
        // and open the booking.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        OrderServiceAct booking = testsupport.AppSession.next(OrderServiceAct.class);
        InputWidget card = booking.findViewById(R.id.serviceCardNo);
        await(() -> "HZ000001".equals(card.getContent()));
    }

    /** The page of the main screen in sight. */
    private static Fragment shown(MainAct main) {
        // Tab pages live in the vFlyMain container. The first one that is not hidden is taken as
        // the page in sight, and null comes back when there is none.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.vFlyMain && !f.isHidden()).findFirst().orElse(null);
    }
}
