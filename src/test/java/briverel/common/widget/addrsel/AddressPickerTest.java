/*
 * Copies the address database out of the assets, points the query manager at it, and drives the
 * address dialog by tapping one row per level before confirming. RxJava's io and main schedulers
 * are swapped for trampoline around each test, so the database queries run on the calling thread
 * and their rows are present when the test looks. The dialog's callback catches the picked
 * AddressModel, which is then checked field by field.
 */
package briverel.common.widget.addrsel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.Config;
import com.briverel.base.base.application.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import briverel.common.R;
import briverel.common.model.AddressModel;
import briverel.common.widget.addrsel.rxsql.DBManager;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;

/**
 * The address picker lists the provinces of the shipped database, then the cities of the picked
 * province and the districts of the picked city, and hands back the three names and codes.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = BaseApplication.class)
public class AddressPickerTest {

    @Before
    public void inline() {
        // Trampoline runs each scheduled task at once on the current thread; otherwise the queries
        // could finish after tap has already searched for rows.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        // Restores the real schedulers for later tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second after the last tap, taps the row showing the name. */
    private static void tap(RecyclerView list, String name) {
        // Waiting a second lets any tap-throttling window from the previous tap lapse, and lets
        // posted updates draw the rows of the new level.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows already laid out are matched, so a name below the visible rows is not
            // found.
            if (name.equals(((TextView) row.findViewById(R.id.tv_content)).getText().toString())) {
                testsupport.AppSession.tap(row);
                return;
            }
        }
        // Fails naming the missing row, instead of tapping nothing and failing later on a null
        // address.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void picksProvinceCityAndDistrictFromTheShippedDatabase() throws Exception {
        // as the main screen does at start: copy the database out of the assets, then point the queries at it
        AssetHelper.instance().doCopy(Config.DB_ADDRESS_NAME);
        File db = new File(Config.path + Config.DB_ADDRESS_NAME);
        // Polls until the copied file has content, for at most 400 × 10 ms = 4 s. After that it
        // goes on silently, so a missing copy shows up as a failed tap.
        for (int i = 0; i < 400 && db.length() == 0; i++) Thread.sleep(10);
        // The queries read the path the asset helper reports, not the file checked above.
        DBManager.get().setPath(AssetHelper.instance().getDatabaseFilepath());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda store the result, since a captured local must be
        // effectively final.
        AddressModel[] picked = new AddressModel[1];
        AddrSelDialog dialog = new AddrSelDialog(3);
        dialog.setOnAddr(model -> {
            picked[0] = model;
            // The callback is a Kotlin function returning Unit, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "address");
        idle();

        RecyclerView list = dialog.requireView().findViewById(R.id.rv_addr);
        tap(list, "浙江省");
        tap(list, "杭州市");
        tap(list, "西湖区");
        // Confirming hands the selection to the callback set above.
        testsupport.AppSession.tap(dialog.requireView().findViewById(R.id.tv_sel));
        idle();

        AddressModel address = picked[0];
        assertEquals("浙江省", address.getProvince());
        assertEquals("杭州市", address.getCity());
        assertEquals("西湖区", address.getArea());
        assertEquals("330106", address.getAreaId());
    }
}
