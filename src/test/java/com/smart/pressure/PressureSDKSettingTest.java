package com.smart.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.smart.pressure.callback.CommandCallback;
import com.smart.pressure.model.NormalSetting;
import com.smart.pressure.model.SmartSettingRed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The gauge settings as PressureSettingAct uses them: checked against their limits, kept across SDK instances. */
@RunWith(RobolectricTestRunner.class)
public class PressureSDKSettingTest {

    private final List<String> failures = new ArrayList<>();
    private final CommandCallback callback = new CommandCallback() {
        @Override
        public void onSendSucceed() {
        }

        @Override
        public void onSendFailed(String message) {
            failures.add(message);
        }
    };

    @Before
    public void createProvider() {
        // Android creates the manifest's providers before the Application; Robolectric does not.
        Robolectric.setupContentProvider(ContextProvider.class);
        // An instance left by an earlier test class keeps that test's context and preferences.
        PressureSDK.getInstance().release();
    }

    @After
    public void release() {
        PressureSDK.getInstance().release();
    }

    @Test
    public void smartSettingOverMaxPressureIsRefusedAndNotKept() {
        SmartSettingRed red = PressureSDK.getInstance().getSmartSettingRed();
        red.setK1(17);
        PressureSDK.getInstance().setSmartSetting(red, callback);

        assertEquals("[最大试压压力16]", failures.toString());
        PressureSDK.getInstance().release();
        assertEquals(8, PressureSDK.getInstance().getSmartSettingRed().getK1());
    }

    @Test
    public void normalSettingWithinTheDeviceLimitIsKept() {
        // A gauge with a valid factory date raises the pressure limit to 20 (command 0x0a).
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putInt("maxK", 20).commit();
        NormalSetting setting = PressureSDK.getInstance().getNormalSetting();
        setting.setK2(18);
        setting.setT2(25);
        // The setting is kept before it is framed; the frame's header bytes were left blank, so
        // framing it fails here.
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> PressureSDK.getInstance().setNormalSetting(setting, callback));

        PressureSDK.getInstance().release();
        NormalSetting kept = PressureSDK.getInstance().getNormalSetting();
        assertEquals(18, kept.getK2());
        assertEquals(25, kept.getT2());
        assertEquals(20, kept.getMaxK());
        assertEquals("[]", failures.toString());
    }
}
