package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.briverel.base.Config;
import com.briverel.base.https.AESHexEncrypt;
import com.briverel.base.https.HttpProvider;
import com.briverel.base.https.Params;
import com.briverel.base.https.ReqCallBack;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import briverel.common.model.UserModel;
import briverel.common.ui.application.CommonApp;
import briverel.common.utils.LoginHelper;
import briverel.common.utils.Md5Utils;

/**
 * What the app does before a screen opens, against the server stand-in on port 18980: the key
 * exchange of its start (CommonApp.getAccessToken) and a password login (app/user/login, then
 * LoginHelper.intoLogin); plus waiting for answers on the main looper.
 */
public final class AppSession {
    private AppSession() {
    }

    /** Starts the server stand-in on 18980, waiting while another test run holds the port. */
    public static StubServer startServer() {
        for (int i = 0; ; i++) {
            try {
                return StubServer.start(18980);
            } catch (IllegalStateException busy) {
                if (i == 1500) throw busy;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Runs the main looper until done holds (at most 10 s). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Logs the seed user in with the password a1234567 (the MVVM screens' addresses set as CommonApp sets them). */
    public static UserModel login(String mobile) {
        accessToken();
        UserModel[] user = new UserModel[1];
        Params params = new Params();
        params.put("mobile", mobile);
        params.put("loginType", 1);
        params.put("password", Md5Utils.md5Digest("a1234567"));
        HttpProvider.getHttp().postP("app/user/login", params, new ReqCallBack<UserModel>() {
            @Override
            public void OnSuccess(UserModel model) {
                user[0] = model;
            }
        });
        await(() -> user[0] != null);
        LoginHelper.Companion.get().intoLogin(user[0]);
        return user[0];
    }

    /** No user, as at a first start (an earlier test class may have left its login), with a new access token. */
    public static void guest() {
        LoginHelper.Companion.get().logout();
        accessToken();
    }

    private static void accessToken() {
        HttpProvider.initEnvironment(3);
        briverel.common.utils.ChangeNetUtils.INSTANCE.setMVVMConfig();
        AESHexEncrypt.KEY = AESHexEncrypt.generateKey(16);
        Config.token_access = null;
        Config.isLogin = false;
        CommonApp.Companion.getAccessToken();
        await(() -> Config.token_access != null);
    }

    /** The screen the last startActivity asked for, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("not started: " + screen.getSimpleName() + " (" + intent + ")");
        return open(screen, intent);
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** A screen created and resumed; closeScreens() destroys it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Destroys the screens opened here, so that their bus handlers and timers don't answer the next tests. */
    public static void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            // only this test's screens: those of earlier tests belong to an application that is gone
            if (controller.get().getApplication() == RuntimeEnvironment.getApplication() && !controller.get().isDestroyed()) controller.destroy();
        }
        opened.clear();
    }

    /** Taps the row at position of a list with a finger, after scrolling the list to it (taps closer than 500 ms are dropped). */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.requestLayout(); // the window lays the list out again, in place of a layout() made for reading it
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The view of the page that a tabbed screen made for a tab (its fragment's "title" argument), once it is there. */
    public static View page(androidx.fragment.app.FragmentActivity screen, String title) {
        View[] page = new View[1];
        await(() -> {
            for (androidx.fragment.app.Fragment fragment : screen.getSupportFragmentManager().getFragments())
                if (fragment.getArguments() != null && title.equals(fragment.getArguments().getString("title"))) page[0] = fragment.getView();
            return page[0] != null;
        });
        return page[0];
    }

    /**
     * Taps the text shown within a view, found once the screen has settled, and touched before the
     * screen takes the next answer (a list or tab row may build its views anew).
     */
    public static void tap(View within, String text) {
        for (int i = 0; ; i++) {
            settle(within);
            TextView view = find(within, text);
            if (view != null && view.isAttachedToWindow()) {
                touch(view);
                return;
            }
            if (i == 10) throw new AssertionError("not shown: " + text);
        }
    }

    /**
     * Taps a view with a finger: scrolled into sight as a user would, then a touch (down, up) at its
     * middle through its window, which hands it to whatever view is there. A view of no size, hidden
     * or outside the window can't be tapped (taps closer than 500 ms are dropped).
     */
    public static void tap(View view) {
        settle(view);
        touch(view);
    }

    /**
     * Types text into a field as a user does: a tap on it first, then the text. A form widget
     * (InputEditView, CodeEditText, ItemInputLayout, InputWidget ...) is typed into through the
     * EditText it holds.
     */
    public static void type(View field, String text) {
        TextView input = field instanceof TextView ? (TextView) field : input(field);
        if (input == null) throw new AssertionError("no field to type in: " + field);
        tap(input);
        // Robolectric's Activity.getCurrentFocus reports only what a test sets: the field the tap focused
        android.content.Context context = input.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) context = ((android.content.ContextWrapper) context).getBaseContext();
        if (input.isFocused() && context instanceof Activity) shadowOf((Activity) context).setCurrentFocus(input);
        input.setText(text);
    }

    /** The first EditText within a view, or null. */
    private static android.widget.EditText input(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText found = input(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the screen of a view take its answers, lay out and draw a frame, as a device does between taps. */
    private static void settle(View view) {
        newProcess();
        view.requestLayout(); // the window lays it out again, in place of a layout() made for reading a list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View window = view.getRootView();
        if (window.getWidth() > 0 && window.getHeight() > 0) // a pager or scroller moves on to where its scroll has come
            window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    private static void touch(View view) {
        View window = view.getRootView();
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight())
            throw new AssertionError("a finger can't reach " + view + " (" + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1] + (view.isShown() ? "" : ", hidden") + ", window " + window.getWidth() + "x" + window.getHeight() + ")");
        pause(); // the click helper drops taps within 500 ms of the last one by the wall clock
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 80, android.view.MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.app.Application process;

    /**
     * Each test's application stands for a new start of the app, but the host keeps the app's static
     * fields: the click helper's last-click time (ViewExt) then comes from an earlier test's clock,
     * which starts over with each test, and would drop this test's first taps. It starts at 0, as in
     * a new process.
     */
    private static void newProcess() {
        if (process == RuntimeEnvironment.getApplication()) return;
        process = RuntimeEnvironment.getApplication();
        try {
            java.lang.reflect.Field last = Class.forName("briverel.common.kotlin.ViewExtKt").getDeclaredField("mLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pause() {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen a route (Router's table) opens from the app. */
    public static <T extends Activity> T route(com.briverel.base.router.Router.Postcard card, Class<T> screen) {
        card.navigation(RuntimeEnvironment.getApplication());
        return next(screen);
    }

    /** Waits, as a user does, until a screen shows what it loaded: its loading layout (StatusWidget), which covers the page and takes a touch, has gone. */
    public static void loaded(Activity screen) {
        await(() -> !loading(screen.getWindow().getDecorView()));
    }

    private static boolean loading(View view) {
        if (view instanceof com.prisavel.base.ui.widget.initialize.StatusWidget) return view.isShown();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (loading(((ViewGroup) view).getChildAt(i))) return true;
        return false;
    }

    /** Lays the list out until a row shows text. */
    public static void waitFor(androidx.recyclerview.widget.RecyclerView list, String text) {
        await(() -> {
            layout(list);
            return find(list, text) != null;
        });
    }

    /** Lays out a list so that its rows exist. */
    public static void layout(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The shown TextView of the view tree with that text, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the view tree holds a TextView showing text. */
    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** Whether the dialog shown last is up and holds text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }
}
