/*
 * Checks changing the login password. The password menu opens the login-password form, where a
 * four-character new password is refused with the format toast. An eight-character password of
 * letters and digits is then saved, and the form finishes. The same form is filled again for the
 * second attempt, because the refusal leaves it open.
 */
package com.briverel.my;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.await;
import static testsupport.AppSession.login;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import android.content.Intent;

import com.briverel.base.base.application.BaseApplication;
import com.briverel.my.activity.LoginPwdUpdateActivity;
import com.briverel.my.activity.PwdUpdateActivity;

import org.junit.Test;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerRule;

/** The login password: 8 to 20 letters or digits, changed with the old one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PasswordTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Types the old password, then the new one twice so the confirmation always matches, and taps
     * save. A mismatch is therefore never the cause of a refusal here.
     */
    private static void fill(LoginPwdUpdateActivity act, String old, String pwd) {
        type(act.findViewById(R.id.vPwdOld), old);
        type(act.findViewById(R.id.vPwdNew), pwd);
        type(act.findViewById(R.id.vPwdConfirm), pwd);
        tap(act.getWindow().getDecorView(), "保存");
    }

    @Test
    public void aShortPasswordIsRefusedAndAGoodOneIsSaved() {
        login("13800000012");
        PwdUpdateActivity menu = Robolectric.buildActivity(PwdUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(), PwdUpdateActivity.class)).setup().get();
        tap(menu.findViewById(R.id.vLoginPwd));
        LoginPwdUpdateActivity act = next(LoginPwdUpdateActivity.class);
        // "ab12" has four characters, below the minimum of eight in the expected toast.
        fill(act, "a1234567", "ab12");
        assertEquals("请输入正确格式8-20位字母或数字!", ShadowToast.getTextOfLatestToast());
        fill(act, "a1234567", "b7654321");
        // Finishing marks the save as accepted, after which the success toast is the latest one.
        await(act::isFinishing);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
    }
}
