/*
 * Exercises the settings screens against the test server, and the @Before method signs in before
 * each test. The rule is an instance @Rule, so every test gets a fresh server, and a nickname or
 * phone number changed in one test does not carry into the next. settings() opens the settings
 * screen and waits for the loaded profile before a test reads any rows. right() reads the value a
 * settings row shows on its right side.
 */
package com.briverel.my;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.find;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.PhoneActivity;
import com.briverel.my.activity.PhoneUpdateActivity;
import com.briverel.my.activity.SetupActivity;
import com.briverel.my.activity.UsernameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import briverel.common.ui.application.CommonApp;
import briverel.common.widget.item.CommonSelectedHLayout;
import testsupport.ServerRule;

/** Settings as the profile tab opens them: the profile rows, a new nickname, a new phone number, logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SettingsTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        login("13800000013");
    }

    /**
     * Casts the view to the row widget. An id that names some other view type fails with
     * ClassCastException.
     */
    private static String right(Activity act, int id) {
        return ((CommonSelectedHLayout) act.findViewById(id)).getRightTextContent();
    }

    private static SetupActivity settings() {
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetupActivity.class)).setup().get();
        // The nickname row is filled from the server after the screen starts. Waiting for the
        // seeded nickname means the rows read afterwards hold loaded data rather than their
        // initial text.
        await(() -> "张经理".equals(right(setup, R.id.vUsername)));
        return setup;
    }

    @Test
    public void theRowsShowTheAccountAndTheCardRowStaysForAnUnboundCard() {
        SetupActivity setup = settings();
        assertEquals("13800000013", right(setup, R.id.vPhone));
        // An account without a bank card shows the unbound label, while the bind row itself stays
        // visible.
        assertEquals("未绑定", ((TextView) setup.findViewById(R.id.vEmptyBank)).getText().toString());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.vBankBind).getVisibility());
        tap(setup.findViewById(R.id.vPhone));
        next(PhoneActivity.class);
    }

    @Test
    public void aNewNicknameIsSaved() {
        SetupActivity setup = settings();
        tap(setup.findViewById(R.id.vUsername));
        UsernameActivity name = next(UsernameActivity.class);
        type(name.findViewById(R.id.vUsername), "张总");
        // The save action is found by its label within the window rather than by id.
        tap(name.getWindow().getDecorView(), "保存");
        await(name::isFinishing);
        // The settings screen, still open underneath, shows the new name once the editing screen
        // has closed.
        await(() -> "张总".equals(right(setup, R.id.vUsername)));
    }

    @Test
    public void aNewPhoneNumberNeedsTheSmsCodeSentToIt() {
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class)).setup().get();
        tap(phone.findViewById(R.id.vPhoneUpdate));
        PhoneUpdateActivity update = next(PhoneUpdateActivity.class);
        type(update.findViewById(R.id.vPhone), "13900000099");
        View confirm = find(update.getWindow().getDecorView(), "确定");
        tap(confirm);
        // Confirming before any code has been sent is refused with a toast, and the toast is
        // checked immediately after the tap, with no wait.
        assertEquals("请先发送验证码!", ShadowToast.getTextOfLatestToast());
        tap(update.findViewById(R.id.vCodeSend));
        await(() -> "验证码已发送!".equals(ShadowToast.getTextOfLatestToast()));
        // The code is taken from the server rule for that exact number, so a code sent to the
        // signed-in number would not pass here.
        type(update.findViewById(R.id.vCode), server.smsCode("13900000099"));
        tap(confirm);
        await(update::isFinishing);
        // The app-wide user object holds the new number once the update screen has finished.
        assertEquals("13900000099", CommonApp.Companion.getUser().getMobile());
    }

    @Test
    public void loggingOutClosesSettings() {
        SetupActivity setup = settings();
        tap(setup.findViewById(R.id.vLogout));
        // Logging out asks first, and the dialog is found by its question text.
        await(() -> testsupport.AppSession.dialogShows("是否退出登录?"));
        // The button is tapped by its label inside the newest dialog's window.
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        await(setup::isFinishing);
    }
}
