/*
 * Checks the bank-card entry in Settings for two accounts. For one with a card bound, the entry
 * shows it as bound and opens the card screen with the bank name filled in. For one that is
 * verified but has no withdrawal password, tapping the entry shows a dialog asking for that
 * password first. Each test waits for Settings to show the account's state before tapping, so the
 * tap acts on loaded data.
 */
package com.briverel.my;

import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.shows;
import static testsupport.AppSession.tap;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.BankActivity;
import com.briverel.my.activity.SetupActivity;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.ServerRule;

/** Bank cards: a user with a card reaches it from Settings; one without a withdrawal password is sent to set it first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BankCardTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Returns the window's decor view, the root the text checks search.
     */
    private static View shown(Activity act) {
        return act.getWindow().getDecorView();
    }

    @Test
    public void theBoundCardOpensFromSettings() {
        login("13800000011");
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        await(() -> shows(shown(setup), "已绑定"));
        tap(setup.findViewById(R.id.vBankBind));
        BankActivity bank = next(BankActivity.class);
        // getText returns a CharSequence, so contentEquals compares it with the bank name without
        // converting it. The wait covers the card load after the screen opens.
        await(() -> "中国工商银行".contentEquals(((TextView) bank.findViewById(R.id.vBankName)).getText()));
    }

    @Test
    public void aUserWithoutAWithdrawalPasswordIsAskedToSetOneFirst() {
        login("13800000018"); // verified, no withdrawal password yet
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        await(() -> shows(shown(setup), "已认证"));
        tap(setup.findViewById(R.id.vBankBind));
        // No BankActivity is expected here, because the dialog takes the place of navigation.
        await(() -> testsupport.AppSession.dialogShows("为了您的资金安全，请先设置提现密码!"));
    }
}
