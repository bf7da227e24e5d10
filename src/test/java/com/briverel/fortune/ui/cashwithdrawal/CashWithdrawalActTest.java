/*
 * Drives the cash withdrawal screen against the test server. withdraw() opens the activity and
 * waits for the balance line. It then types an amount, taps the withdraw button and makes six taps
 * on the password keypad dialog. The first two tests share that path and differ in the logged-in
 * account and in what they wait for afterwards. The third test calls the failure callback
 * directly.
 */
package com.briverel.fortune.ui.cashwithdrawal;

import testsupport.ServerRule;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.login;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;
import static testsupport.AppSession.tapRow;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.fortune.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Withdrawal of the subsidy balance to the bank card, with the password keypad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CashWithdrawalActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    private static CashWithdrawalAct withdraw(String amount) {
        CashWithdrawalAct act = Robolectric.buildActivity(CashWithdrawalAct.class).setup().get();
        TextView money = act.findViewById(R.id.mTvMoney);
        // Typing waits for this text because the balance line is filled in only after the screen's
        // data arrives.
        await(() -> money.getText().toString().startsWith("补贴可用余额"));
        type(act.findViewById(R.id.mEtMoney), amount);
        tap(act.findViewById(R.id.mTvDrwal));
        // The keypad is a dialog fragment found by its tag. If the tap did not show it, the lookup
        // gives null and the next line throws.
        DialogFragment keypad = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("mDialogInput");
        RecyclerView keys = keypad.getDialog().findViewById(R.id.mRvMaths);
        // Rows 0 to 5 of the key grid are tapped once each; the tests that follow expect the
        // withdrawal to be sent after these six taps.
        for (int key = 0; key < 6; key++) tapRow(keys, key);
        return act;
    }

    @Test
    public void theAmountGoesToTheBoundCardAndTheScreenCloses() {
        login("13800000011");
        CashWithdrawalAct act = withdraw("50");
        // Success is observed only as the activity finishing.
        await(act::isFinishing);
    }

    @Test
    public void aLockedPasswordShowsTheLockedDialog() {
        login("13800000020");
        withdraw("10");
        await(() -> dialogShows("提现密码已被锁定，请3小时以后再试!"));
    }

    @Test
    public void aWrongPasswordOffersToTypeItAgain() {
        login("13800000011");
        CashWithdrawalAct act = Robolectric.buildActivity(CashWithdrawalAct.class).setup().get();
        // The failure callback is called directly with code 12140 instead of being reached by
        // submitting through the keypad.
        act.OnFailed(12140);
        assertTrue(dialogShows("提现密码输入错误!"));
    }
}
