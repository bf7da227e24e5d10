/*
 * Covers withdrawal to a WeChat account. The activity is opened with the type extra set to 1, and
 * the account is entered on a separate entry screen. The withdrawal screen then shows the account
 * masked, before the amount and keypad steps run as in the bank card withdrawal. A second test
 * checks that the amount field keeps both its text and its cursor when a decimal digit is refused.
 */
package com.briverel.fortune.ui.cashwithother;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;
import static testsupport.AppSession.tapRow;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Withdrawal to WeChat: the account is entered on its own screen and comes back masked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CashOtherActTest {
    /**
     * One server for the whole class, started around all tests rather than each.
     */
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void anEnteredWeChatAccountTakesTheWithdrawal() {
        login("13800000011");
        // The type extra selects the withdrawal kind; the second test opens the screen the same
        // way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashOtherAct.class).putExtra("type", 1);
        CashOtherAct act = Robolectric.buildActivity(CashOtherAct.class, intent).setup().get();
        // Waits for the balance line so that the screen's data has loaded before the account row
        // is tapped.
        await(() -> ((TextView) act.findViewById(R.id.mTvMoney)).getText().toString().startsWith("补贴可用余额"));

        tap(act.findViewById(R.id.mllyEnter));
        // next() picks up the activity started by the tap, here the info entry form.
        CashInfoEntryAct entry = next(CashInfoEntryAct.class);
        RecyclerView form = entry.findViewById(R.id.mRvCash);
        // The form fields sit in RecyclerView rows that exist only after a layout pass, so the
        // list is laid out before the fields are looked up.
        layout(form);
        type(form.findViewById(R.id.mEtName), "王建国");
        type(form.findViewById(R.id.mEtAccount), "wxid_12345");
        type(form.findViewById(R.id.mEtPhone), "13800000011");
        // Submits the form by tapping the view whose text is 确定.
        tap(entry.getWindow().getDecorView(), "确定");
        await(entry::isFinishing);
        // The account typed as wxid_12345 comes back as :wxi****345: a leading colon, the first
        // three and last three characters, and four stars between them.
        await(() -> ":wxi****345".contentEquals(((TextView) act.findViewById(R.id.mTvAccount)).getText()));

        type(act.findViewById(R.id.mEtMoney), "20");
        tap(act.findViewById(R.id.mTvDrwal));
        // The password keypad is found by tag and given six row taps, as on the bank card screen.
        DialogFragment keypad = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("mDialogInput");
        RecyclerView keys = keypad.getDialog().findViewById(R.id.mRvMaths);
        for (int key = 0; key < 6; key++) tapRow(keys, key);
        // The screen closing is the only sign that the withdrawal went through.
        await(act::isFinishing);
    }

    @Test
    public void aRefusedDecimalLeavesTheCursorAfterTheAmount() {
        login("13800000011");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashOtherAct.class).putExtra("type", 1);
        EditText money = Robolectric.buildActivity(CashOtherAct.class, intent).setup().get().findViewById(R.id.mEtMoney);
        type(money, "20.");
        // The cursor is placed at position 3, the end of 20., so the insert below lands where
        // typing would.
        money.setSelection(3);
        money.getText().insert(3, "5"); // as a keyboard types it; the field takes whole amounts only
        // The refused digit leaves the text exactly as it was.
        assertEquals("20.", money.getText().toString());
        // The cursor stays at 3 instead of moving past a character that was never added.
        assertEquals(3, money.getSelectionStart());
    }
}
