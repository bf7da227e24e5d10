/*
 * Launches UpdatesAct through its companion start with a VersionModel, taking the intent the host
 * started. For a forced update, the test expects the title built from the version name, the change
 * text, a hidden close button and a back press that is ignored. A tap on update is expected to
 * open the system screen for allowing installs from this app. When the model's first argument is
 * false, start is expected to launch nothing.
 */
package com.prisavel.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prisavel.base.R;
import com.prisavel.base.base.application.BaseApplication;
import com.prisavel.base.ui.model.VersionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UpdatesActTest {

    /**
     * The theme is applied to the activity before setup() creates it, so the AppCompat host has
     * its theme in place at creation.
     */
    private AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.BaseAppTheme);
        return controller.setup().get();
    }

    @Test
    public void forcedUpdatePromptCannotBeClosedAndAsksToAllowInstalls() {
        AppCompatActivity host = host();
        // The sixth argument becomes the title prefix ("1.9.6" + the title suffix) and the seventh
        // becomes the body text.
        UpdatesAct.Companion.start(host, new VersionModel(true, 1, 1, "196", "http://127.0.0.1:1/app.apk", "1.9.6", "修复已知问题"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        UpdatesAct act = Robolectric.buildActivity(UpdatesAct.class, intent).setup().get();

        assertEquals("1.9.6版本更新", ((TextView) act.findViewById(R.id.vTvTitle)).getText().toString());
        assertEquals("修复已知问题", ((TextView) act.findViewById(R.id.vTvUpContent)).getText().toString());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.vIvClose).getVisibility());
        // A forced prompt is expected to ignore back, so the screen stays open.
        act.onBackPressed();
        assertFalse(act.isFinishing());

        testsupport.AppSession.tap(act.findViewById(R.id.vTvUpdate));
        // Instead of downloading at once, the update tap is expected to start the
        // unknown-app-sources settings action.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(act).getNextStartedActivity().getAction());
    }

    @Test
    public void noPromptWhenNoUpdateIsNeeded() {
        AppCompatActivity host = host();
        UpdatesAct.Companion.start(host, new VersionModel(false, 0, 1, "196", null, "1.9.6", null));
        // A null next intent means start launched nothing at all.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
