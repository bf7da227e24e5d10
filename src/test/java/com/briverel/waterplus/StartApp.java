/*
 * Runs the app from its launcher: installs ContextProvider, builds SplashAct and agrees to the
 * privacy dialog. It then builds whichever activity the splash started, using the component and
 * extras of the intent left behind. After three seconds of wall time it collects the shown texts
 * of that screen and prints them under the class name. Finally it draws the decor view into a
 * bitmap saved as PNG. The qualifiers fix a 360 by 720 dp screen at xhdpi.
 */
package com.briverel.waterplus;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSession.await;
import static testsupport.AppSession.dialogShows;
import static testsupport.AppSession.tap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briverel.waterplus.activity.SplashAct;
import com.smart.pressure.ContextProvider;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import testsupport.ServerRule;
import testsupport.ShadowMMKV;

/**
 * The README's start command (not a test: `mvn test` leaves it out by its name): HydrHomeApp and the launcher
 * SplashAct as Android starts them, against the server stand-in; agrees to the privacy prompt, then prints the
 * visible texts of the screen reached and writes its screenshot to app/target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(ContextProvider.class);
        Robolectric.buildActivity(SplashAct.class).setup();
        await(() -> dialogShows("同意并继续"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意并继续");
        // peek leaves the intent in the queue, so the next line can still take it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric records started activities without creating them, so the reached screen is
        // built here from the intent's class name and the intent itself.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // end is fixed once, so the condition turns true three seconds of wall time after this
        // line, whatever happens on screen meanwhile.
        long end = System.currentTimeMillis() + 3000;
        await(() -> System.currentTimeMillis() > end);
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        System.out.println("Screen: " + screen.getClass().getName() + "\n" + texts);
        // At xhdpi's scale of 2, the 360 dp width comes to 720 pixels if the decor view fills the
        // screen. GraphicsMode NATIVE is what makes draw put real pixels into the bitmap.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 does not change the file.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A depth-first walk that appends every shown TextView with non-empty text, one per line and
     * indented by two spaces. Buttons and edit fields count too, since they extend TextView.
     * isShown also requires every ancestor to be visible.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) out.append("  ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
}
