/*
 * Logs in as the distributor, hosts the mine fragment on its own, and waits until its list shows
 * the user's name 孙老板 in the header.
 */
package com.velmerex.other.fragment;

import testsupport.ServerRule;
import static testsupport.AppSession.await;
import static testsupport.AppSession.layout;
import static testsupport.AppSession.login;
import static testsupport.AppSession.shows;

import com.briverel.base.base.application.BaseApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.FragmentHost;

/** The distributor's "mine" tab: the user's header. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class JxsMineFraTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void theHeaderShowsTheUser() {
        login("13800000017");
        JxsMineFra fra = new JxsMineFra();
        FragmentHost.show(fra);
        androidx.recyclerview.widget.RecyclerView list = fra.requireView().findViewById(com.velmerex.other.R.id.vRvContent);
        // The list is laid out on every poll, because its rows are bound only when layout runs,
        // and the header row can be searched only after that.
        await(() -> {
            layout(list);
            return shows(list, "孙老板");
        });
    }
}
