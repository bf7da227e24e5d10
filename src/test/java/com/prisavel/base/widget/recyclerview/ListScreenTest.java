/*
 * ListScreen records the page of each request in asked and does no network work; the tests answer
 * each request by calling deliver or fail, and drain the main looper after each step. reachEnd
 * scrolls to the last position to trigger the load-more footer. The tests then check the footer
 * text, the page the list advanced to and whether a further request was recorded. The binding and
 * the rows are built in code, so no layout resource is involved.
 */
package com.prisavel.base.widget.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alibaba.vlayout.base.BaseViewHolder;
import com.prisavel.base.R;
import com.prisavel.base.base.activity.BaseActivity;
import com.prisavel.base.base.adapter.BaseAdapter;
import com.prisavel.base.base.application.BaseApplication;
import com.prisavel.base.base.viewmodel.BaseViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * A paged list screen on the module's skeleton (BaseActivity, its status list, SuperRecyclerView with
 * its load-more footer), wired the way the app's list screens are: the list's listener asks for the
 * next page, page 1 replaces the list, later pages are appended, a failure goes to loadFailed.
 */
@RunWith(RobolectricTestRunner.class)
// a small phone, shorter than a page of rows, so that the end of the list is reached by scrolling
@Config(application = BaseApplication.class, qualifiers = "w320dp-h470dp-mdpi")
public class ListScreenTest {

    /**
     * Has the inflate(LayoutInflater) and getRoot() shape of a generated binding, with the
     * SuperRecyclerView as the whole content view.
     */
    public static class ListBinding implements ViewBinding {
        final SuperRecyclerView list;

        ListBinding(SuperRecyclerView list) {
            this.list = list;
        }

        public static ListBinding inflate(LayoutInflater inflater) {
            return new ListBinding(new SuperRecyclerView(inflater.getContext(), null));
        }

        @NonNull
        @Override
        public View getRoot() {
            return list;
        }
    }

    /**
     * Empty: the loading, error and hide calls used by ListScreen come from BaseViewModel.
     */
    public static class ListVM extends BaseViewModel {
    }

    public static class RowAdapter extends BaseAdapter<String> {
        @Override
        public int inflaterItemLayout(int viewType) {
            return 0;
        }

        /** A row as tall as a list row (48dp), so that a page of rows is taller than the screen. */
        @Override
        public View inflaterView(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 48dp at mdpi (density 1) is 48px, so ten rows take 480px, more than the 470dp
            // screen; without this height, reaching the end would need no scroll.
            row.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
            return row;
        }

        @Override
        public void bindData(BaseViewHolder holder, int position, String model) {
            ((TextView) holder.itemView).setText(model);
        }

        @Override
        public void onItemClickListener(View itemView, int position, String model) {
        }
    }

    public static class ListScreen extends BaseActivity<ListBinding, ListVM> {
        /**
         * Added to the list once in initView, then passed again with each page to setAdapter or
         * setLoadMore.
         */
        final RowAdapter adapter = new RowAdapter();
        /**
         * The first entry comes from initView's request, so it is [1] right after start.
         */
        final List<Integer> asked = new ArrayList<>();

        @Override
        public void initView(Bundle savedInstanceState) {
            list().addAdapter(adapter);
            // The listener ignores its page argument; request reads the page from the list, which
            // the test expects to have already advanced to 2.
            list().setOnLoadMoreListener(page -> {
                request();
                return Unit.INSTANCE;
            });
            setUiLoadLayout();
            request();
        }

        @Override
        public void request() {
            // Records the page only; the test answers it later with deliver or fail.
            asked.add(list().getPage());
        }

        @Override
        public void initObserve() {
        }

        SuperRecyclerView list() {
            return getBinding().list;
        }

        /** What the screen does with a page of the answer, as the app's list screens do. */
        void deliver(List<String> rows) {
            getMViewModel().hideUILoading();
            // The page tells the first answer from a later one: page 1 replaces the rows, and any
            // later page appends to them.
            if (list().getPage() == 1) list().setAdapter(adapter, rows);
            else list().setLoadMore(adapter, rows);
        }

        /**
         * Two parts react to a failure: the screen's status layout (errorUILoading) and the list's
         * footer (loadFailed). On page 1 the test retries through vTvRefresh, and on page 2
         * through the footer.
         */
        void fail() {
            getMViewModel().errorUILoading();
            list().loadFailed();
        }
    }

    /**
     * rows("row ", 3) gives "row 1", "row 2", "row 3".
     */
    private static List<String> rows(String prefix, int n) {
        List<String> rows = new ArrayList<>();
        for (int i = 1; i <= n; i++) rows.add(prefix + i);
        return rows;
    }

    private static ListScreen start() {
        ActivityController<ListScreen> controller = Robolectric.buildActivity(ListScreen.class);
        controller.get().setTheme(R.style.BaseAppTheme);
        return controller.setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list scrolled to its end: the footer's place is reached. */
    private static void reachEnd(ListScreen screen) {
        SuperRecyclerView list = screen.list();
        // The last position of the list's adapter is where the footer sits; the idle lets the
        // scroll and the load-more callback run.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    private static String text(ListScreen screen, int id) {
        TextView view = screen.findViewById(id);
        // Null when the view is absent, as the footer is once the empty state shows.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void fullPagesAskForTheNextPageAtTheEndAndAShortPageEndsTheList() {
        ListScreen screen = start();
        assertEquals(Collections.singletonList(1), screen.asked);

        screen.deliver(rows("row ", 10));
        idle();
        assertEquals(10, screen.adapter.getItemCount());

        // Because a full page of 10 was delivered, reaching the end shows the loading footer,
        // moves the page to 2 and records one request for it.
        reachEnd(screen);
        assertEquals("加载中...", text(screen, R.id.vTvLoading));
        assertEquals(2, screen.list().getPage());
        assertEquals(2, (int) screen.asked.get(1));

        // A page of 3, short of a full page, appends to 13 rows; the next reachEnd shows the
        // no-more text and records no third request.
        screen.deliver(rows("more ", 3));
        idle();
        assertEquals(13, screen.adapter.getItemCount());
        assertEquals("more 3", screen.adapter.getData().get(12));
        reachEnd(screen);
        assertEquals("没有更多了", text(screen, R.id.vTvLoading));
        assertEquals(2, screen.asked.size());
    }

    @Test
    public void failedPagesOfferARetryAndAnEmptyAnswerShowsTheEmptyState() {
        ListScreen screen = start();
        screen.fail();
        idle();
        // The retry after a page-1 failure asks for page 1 again, so asked becomes [1, 1].
        testsupport.AppSession.tap(screen.findViewById(R.id.vTvRefresh));
        assertEquals(2, screen.asked.size());

        screen.deliver(rows("row ", 10));
        reachEnd(screen);
        screen.fail();
        idle();
        assertEquals("加载失败，点击重试", text(screen, R.id.vTvLoading));
        // The footer's clickable area is the loading text's parent. Retrying asks for page 2 again
        // without advancing, so asked[3] is 2.
        testsupport.AppSession.tap((View) screen.findViewById(R.id.vTvLoading).getParent());
        assertEquals(2, (int) screen.asked.get(3));

        // Going back to page 1 by hand and answering with no rows leaves the adapter empty, shows
        // the empty-state text and removes the footer.
        screen.list().setPage(1);
        screen.request();
        screen.deliver(Collections.emptyList());
        idle();
        assertEquals(0, screen.adapter.getItemCount());
        assertNotNull(text(screen, R.id.vTvText));
        assertNull(screen.findViewById(R.id.vTvLoading));
    }
}
