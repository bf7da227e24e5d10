/*
 * Tests the login screen and the screens it opens; each test starts as a guest and ends with all
 * screens closed. Private helpers build LoginAct, switch its mode, type into fields by id and fill
 * in SMS codes. smsCode types the phone, taps for a code, waits until the server holds one for
 * that number and types it in. The tests cover password login, a wrong password, an empty phone,
 * registration, a password reset, a first password after SMS login and WeChat binding. Most of
 * them end on Config.isLogin and on which screens are finishing.
 */
package com.briverel.waterplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSession.await;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.briverel.base.Config;
import com.briverel.waterplus.R;
import com.smart.pressure.ContextProvider;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerRule;
import testsupport.ShadowMMKV;

import com.haiqi.wechat.model.WxUserModel;

import briverel.common.helper.router.RouterHelper;
import briverel.common.utils.LoginHelper;
import briverel.common.widget.common.BottomBarWidget;

/** The login screen's jobs against the server stand-in: password login, SMS registration, a forgotten and a first password, binding a WeChat sign-in to a phone. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowMMKV.class)
public class LoginActTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @org.junit.After
    public void closeScreens() {
        testsupport.AppSession.closeScreens(); // MainAct's bus handlers would answer the next tests' events
    }

    /** No user, and the key exchange of the app's start, awaited. */
    @Before
    public void session() {
        testsupport.AppSession.guest();
    }

    /**
     * setup drives create, start, resume and visible, so the returned LoginAct already has its
     * views in place.
     */
    private static LoginAct login() {
        return Robolectric.buildActivity(LoginAct.class).setup().get();
    }

    /**
     * Looks the field up under the root view it is given, so one helper serves LoginAct,
     * RegisterAct, ForgetPwdAct, SetPwdAct and BindPhoneAct alike.
     */
    private static void type(View screen, int id, String text) {
        testsupport.AppSession.type(screen.findViewById(id), text);
    }

    /** Asks for the SMS code of the phone field and types what the stand-in sent. */
    private static void smsCode(View screen, String mobile) {
        type(screen, R.id.mCEtPhone, mobile);
        tap(screen.findViewById(R.id.mTvGetCode));
        // The code is read from the server only once it exists, since it may not be there right
        // after the tap.
        await(() -> server.smsCode(mobile) != null);
        type(screen, R.id.mIEdCode, server.smsCode(mobile));
    }

    /** Switches the login mode (password or SMS code, the last one used is remembered) to the one with that phone field. */
    private static void mode(LoginAct act, int phoneField) {
        // mTvChange is tapped only while the wanted field is hidden. An unconditional tap would
        // switch away from the right mode whenever the remembered mode already matches.
        if (act.findViewById(phoneField).getVisibility() != View.VISIBLE) tap(act.findViewById(R.id.mTvChange));
    }

    private static void passwordLogin(LoginAct act, String mobile, String password) {
        View root = act.getWindow().getDecorView();
        // mIEtPhone is the phone field of the password mode, while mCEtPhone belongs to the code
        // mode used by the other tests.
        mode(act, R.id.mIEtPhone);
        type(root, R.id.mIEtPhone, mobile);
        type(root, R.id.mIEtPwd, password);
        tap(act.findViewById(R.id.mTvLogin));
    }

    @Test
    public void logsInFromMainWithPhoneAndPasswordAndTheTabsFollowTheRole() {
        // MainAct is opened before login is requested through RouterHelper, so the test can watch
        // MainAct's tabs react to the login.
        Robolectric.setupContentProvider(ContextProvider.class);
        MainAct main = testsupport.AppSession.open(MainAct.class, null);
        RouterHelper.INSTANCE.buildLogin(null);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        LoginAct act = next(LoginAct.class);
        passwordLogin(act, "13800000011", "a1234567");
        BottomBarWidget tabs = main.findViewById(R.id.vWidgetTab);
        // Waiting for five tabs lets MainAct rebuild its bar before the assertions run. The
        // logged-out MainAct in SplashActTest has four.
        await(() -> tabs.getData().size() == 5); // 首页, 积分, 财吧, 消息, 我的
        assertTrue(Config.isLogin && act.isFinishing());
        // For this worker account the second tab is 积分, where the installer in SplashActTest gets
        // 订单.
        assertEquals("积分", tabs.getData().get(1).getTitle());
        assertEquals("王师傅", LoginHelper.Companion.get().currentUser().getNickname());
    }

    @Test
    public void aWrongPasswordShowsTheError() {
        LoginAct act = login();
        passwordLogin(act, "13800000011", "a7654321");
        // The toast text is awaited and must match exactly. After it, neither the login flag nor
        // the finishing state may have changed.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Config.isLogin || act.isFinishing());
    }

    @Test
    public void anEmptyPhoneIsCaughtBeforeAnyCodeIsSent() {
        LoginAct act = login();
        mode(act, R.id.mCEtPhone);
        // Typing an empty string clears the field, so the check meets empty input even if the
        // field held text before.
        type(act.getWindow().getDecorView(), R.id.mCEtPhone, "");
        tap(act.findViewById(R.id.mTvGetCode));
        // Asserted without await, so the toast must already be raised while the tap itself is
        // handled.
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registersInTwoStepsWithAnSmsCode() {
        LoginAct act = login();
        tap(act.findViewById(R.id.mTvRegister));
        RegisterAct reg = next(RegisterAct.class);
        View root = reg.getWindow().getDecorView();
        smsCode(root, "13900000123");
        tap(reg.findViewById(R.id.mTvNext));
        // mTvNext must move the register ViewPager from page 0 to page 1, where the password
        // fields are, before any typing.
        await(() -> ((ViewPager) reg.findViewById(R.id.mVpRegister)).getCurrentItem() == 1);
        type(root, R.id.mIEtPwd, "a1234567");
        type(root, R.id.mIEtPwdAgain, "a1234567");
        tap(reg.findViewById(R.id.vCbAgress));
        tap(reg.findViewById(R.id.mTvRegister));
        await(() -> Config.isLogin);
        assertEquals("13900000123", LoginHelper.Companion.get().currentUser().getMobile());
        // Completing registration finishes RegisterAct and the LoginAct beneath it.
        assertTrue(reg.isFinishing() && act.isFinishing());
    }

    @Test
    public void resetsAForgottenPassword() {
        LoginAct act = login();
        tap(act.findViewById(R.id.mTvForget));
        ForgetPwdAct forget = next(ForgetPwdAct.class);
        View root = forget.getWindow().getDecorView();
        smsCode(root, "13800000018");
        type(root, R.id.mIEtPwd, "b7654321");
        tap(forget.findViewById(R.id.mTvSubimit));
        // The new password is used on LoginAct, still open beneath, only after ForgetPwdAct has
        // finished.
        await(forget::isFinishing);
        passwordLogin(act, "13800000018", "b7654321");
        await(() -> Config.isLogin);
    }

    @Test
    public void anAccountWithoutPasswordSetsItFirst() {
        LoginAct act = login();
        mode(act, R.id.mCEtPhone);
        smsCode(act.getWindow().getDecorView(), "13800000019");
        // For 13800000019 the SMS login must start SetPwdAct instead of logging in, and the test
        // waits for that start before taking it.
        tap(act.findViewById(R.id.mTvLogin));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SetPwdAct set = next(SetPwdAct.class);
        View root = set.getWindow().getDecorView();
        type(root, R.id.mIEtPwd, "c1234567");
        type(root, R.id.mIEtPwdAgain, "c1234567");
        tap(set.findViewById(R.id.mTvSave));
        await(() -> Config.isLogin);
        assertTrue(set.isFinishing() && act.isFinishing());
    }

    @Test
    public void aWeChatUserWithoutAccountBindsAPhoneAndSetsAPassword() throws Exception {
        LoginAct act = login();
        // The presenter is called directly with a WxUserModel holding only an openid, and the test
        // expects BindPhoneAct to start from it.
        act.getPresenter().thirdWXLogin(new WxUserModel("wx-openid-1"));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BindPhoneAct bind = next(BindPhoneAct.class);
        View root = bind.getWindow().getDecorView();
        smsCode(root, "13900000456");
        tap(bind.findViewById(R.id.mTvBinding));
        // As in registration, mTvBinding must move the ViewPager to its second page, where the
        // password is set.
        await(() -> ((ViewPager) bind.findViewById(R.id.mVpBinding)).getCurrentItem() == 1);
        type(root, R.id.mIEtPwd, "a1234567");
        type(root, R.id.mIEtPwdAgain, "a1234567");
        tap(bind.findViewById(R.id.mTvRegister));
        await(() -> Config.isLogin);
        assertEquals("13900000456", LoginHelper.Companion.get().currentUser().getMobile());
        assertTrue(bind.isFinishing() && act.isFinishing());
    }
}
