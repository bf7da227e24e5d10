/*
 * Opens the smart pressure screen, follows its 设置 button into the preset settings screen, types 20
 * as the holding pressure and saves. The check reads only the latest toast, so the range message
 * must be the last toast the save shows.
 */
package com.velmerex.other.activity;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSession.next;
import static testsupport.AppSession.tap;
import static testsupport.AppSession.type;

import com.briverel.base.base.application.BaseApplication;
import com.velmerex.other.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.ShadowMMKV;

/** The device's preset groups, opened from the smart test's 设置: a holding pressure outside 7~16 kg is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowMMKV.class)
public class PressureSettingActTest {
    @Test
    public void aPressureOutsideTheRangeIsRefused() {
        // The provider is registered before the smart screen is built, because that screen is set
        // up on the very next line.
        Robolectric.setupContentProvider(com.smart.pressure.ContextProvider.class);
        SmartPressureAct smart = Robolectric.buildActivity(SmartPressureAct.class).setup().get();
        tap(smart.findViewById(R.id.vTvSetting));
        PressureSettingAct setting = next(PressureSettingAct.class);
        // 20 lies above the top of the 7 to 16 range, so the save must be refused.
        type(setting.findViewById(R.id.vWidgetK1), "20");
        tap(setting.getWindow().getDecorView(), "保存");
        assertEquals("保压水压范围为7~16千克", ShadowToast.getTextOfLatestToast());
    }
}
