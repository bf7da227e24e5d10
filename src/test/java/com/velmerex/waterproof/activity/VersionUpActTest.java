/*
 * Opens the update screen for a model whose URL is files/waterplus.apk under HttpProvider's Java
 * address, taps confirm and expects the screen to finish, showing 100% and having started an
 * ACTION_VIEW intent. VersionUpAct.Companion.start only records its intent on the plain launching
 * activity, so the screen is then built and resumed from that recorded intent.
 */
package com.velmerex.waterproof.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.await;
import static testsupport.AppSession.tap;

import android.app.Activity;
import android.content.Intent;

import com.briverel.base.https.HttpProvider;
import com.velmerex.waterproof.databinding.ActVersionUpBinding;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import briverel.common.model.VersionModel;
import briverel.common.ui.application.CommonApp;
import testsupport.ServerRule;
import testsupport.ShadowMMKV;

/** The update prompt's download, against the stand-in's update package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApp.class, shadows = ShadowMMKV.class)
public class VersionUpActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void anUpdateWhoseLengthIsNotGivenIsDownloadedAndOffered() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        VersionModel model = new VersionModel();
        model.setNewVersion("1");
        model.setVersion("V2.0.0");
        model.setUrl(HttpProvider.getJavaUrl() + "files/waterplus.apk");
        VersionUpAct.Companion.start(main, model);
        VersionUpAct act = Robolectric.buildActivity(VersionUpAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Robolectric's package manager reports by default that this app may not request package
        // installs.
        shadowOf(act.getPackageManager()).setCanRequestPackageInstalls(true);
        ActVersionUpBinding b = act.getBinding();
        tap(b.vConfirm);
        // The screen finishing is taken as the end of the download flow; await throws if that
        // hasn't happened within its limit.
        await(act::isFinishing);
        assertEquals("100%", b.vProcess.getText().toString());
        assertEquals(Intent.ACTION_VIEW, shadowOf(act).getNextStartedActivity().getAction());
    }
}
