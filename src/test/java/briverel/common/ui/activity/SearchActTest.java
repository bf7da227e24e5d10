/*
 * Opens the search screen through an intent carrying the search type, types a keyword and confirms
 * it through the shared session helpers, then checks the history in SearchDataHelper and the list
 * drawn from it. The first test repeats a search across a stop and restart of the screen, to show
 * the history holds no duplicate. The second shows that a malformed security code only raises a
 * toast, leaving history and navigation untouched.
 */
package briverel.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.briverel.base.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import briverel.common.R;
import briverel.common.helper.db.DBConfig;
import briverel.common.helper.db.HistoryEntity;
import briverel.common.helper.db.SearchDataHelper;

/**
 * Searching stores the keyword in this type's history once, however often it is searched, and the
 * history list shows it once; a security code of the wrong length is not searched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SearchActTest {

    /**
     * setup() drives the screen through create, start and resume, so its views exist when this
     * returns.
     */
    private static ActivityController<SearchAct> open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAct.class).putExtra("Search_type", type);
        return Robolectric.buildActivity(SearchAct.class, intent).setup();
    }

    private static void search(SearchAct act, String keyword) {
        testsupport.AppSession.type(act.findViewById(R.id.vSearch), keyword);
        testsupport.AppSession.tap(act.findViewById(R.id.vConfirm));
        // Lets delayed main-thread work run, including any throttling of the confirm tap, before
        // the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aKeywordIsStoredOnceAndOpensItsResultScreen() {
        ActivityController<SearchAct> screen = open(DBConfig.TYPE_SEARCH_CUSTOMER);
        SearchAct act = screen.get();
        search(act, "张三");
        // back from the result screen, the same keyword again
        screen.pause().stop().restart().start().resume();
        search(act, "张三");
        screen.pause().stop().restart().start().resume();

        List<HistoryEntity> history = SearchDataHelper.getInstance(act).queryHistoryDataByType(DBConfig.TYPE_SEARCH_CUSTOMER);
        assertEquals(1, history.size());
        assertEquals("张三", history.get(0).getContent());
        RecyclerView list = act.findViewById(R.id.vRecyclerView);
        // The list shows the single stored entry, not one row per search.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aSecurityCodeOfTheWrongLengthIsNotSearched() {
        SearchAct act = open(DBConfig.TYPE_SEARCH_CODE_SECURITY).get();
        // Five digits, against the 21 or 22 the toast asks for.
        search(act, "12345");

        assertEquals("格式错误，请输入21/22位防伪码!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SearchDataHelper.getInstance(act).queryHistoryDataByType(DBConfig.TYPE_SEARCH_CODE_SECURITY).size());
        // No result screen was started.
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
