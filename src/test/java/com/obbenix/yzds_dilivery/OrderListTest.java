/*
 * Checks the three order tabs in MainActivity's pager. Each tab lists orders of its own status,
 * pages by tens on scroll, shows an empty view for a user with no orders, stops asking past the
 * last page, toasts on a refused or failed load and recovers on retry. A test also checks that the
 * app does not crash when the activity is destroyed mid-load. tab selects a page, runs the looper
 * and waits until its SwipeRefreshLayout stops refreshing. pull fires the layout's private refresh
 * listener by reflection, and order and position search the loaded rows, leaving out footer views.
 * The server log confirms which requests went out.
 */
package com.obbenix.yzds_dilivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.obbenix.yzds_dilivery.model.bean.OrderBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpTools;
import com.obbenix.yzds_dilivery.view.activity.MainActivity;
import com.obbenix.yzds_dilivery.view.fragment.OrderItemFragment;

import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

public class OrderListTest extends AppTest {

    /** The list of the order tab at that position, once its first page is in. */
    static ListView tab(MainActivity main, int position) throws Exception {
        final ViewPager pager = (ViewPager) main.findViewById(R.id.vp_order);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment for that position is fetched through the adapter to reach its list view.
        final Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return loaded(tab.getView(), R.id.lv_frag_order);
    }

    static ListView loaded(View page, int listId) throws Exception {
        return loaded((ListView) page.findViewById(listId));
    }

    /** The list once its refresh is over. */
    static ListView loaded(final ListView list) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list's parent must be a SwipeRefreshLayout, or the cast fails.
                return !((SwipeRefreshLayout) list.getParent()).isRefreshing();
            }
        });
        return list;
    }

    /** Pulls the list down as a person would, and waits for the reply. */
    static ListView pull(ListView list) throws Exception {
        pull((SwipeRefreshLayout) list.getParent());
        return loaded(list);
    }

    static void pull(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing(true) alone does not call the listener, so the private mListener field is
        // read by reflection and called after the spinner is turned on, as a real pull would do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static int rows(ListView list) {
        // Footer views count in getCount but are not orders, e.g. 10 orders plus one footer give
        // getCount 11 and rows 10.
        return list.getCount() - list.getFooterViewsCount();
    }

    /**
     * Returns null when the id is not among the rows, whereas position throws instead.
     */
    static OrderBean order(ListView list, int id) {
        for (int i = 0; i < rows(list); i++) {
            OrderBean order = (OrderBean) list.getItemAtPosition(i);
            if (order.getOrderid() == id) {
                return order;
            }
        }
        return null;
    }

    static int position(ListView list, int id) {
        for (int i = 0; i < rows(list); i++) {
            if (((OrderBean) list.getItemAtPosition(i)).getOrderid() == id) {
                return i;
            }
        }
        throw new AssertionError("no order " + id);
    }

    /** Scrolls to the end and lets the load-more delay pass. */
    static void scrollToEnd(ListView list) {
        // Scrolls one list height at a time, at most 20 times, until the last position, footer
        // included, is visible.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
        }
        // Advances the main looper's clock 2.1 s so that a load-more delayed on it can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    @Test
    public void eachTabListsItsOwnOrdersAndPagesByTen() throws Exception {
        MainActivity main = MainTest.main(101, "13800000001");
        ListView waiting = tab(main, 0);
        // The first page holds exactly 10 rows, all with status 1.
        assertEquals(10, rows(waiting));
        for (int i = 0; i < rows(waiting); i++) {
            assertEquals(1, ((OrderBean) waiting.getItemAtPosition(i)).getOrderstatus());
        }
        scrollToEnd(waiting);
        final ListView list = waiting;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A second page makes the rows exceed 10.
                return rows(list) > 10;
            }
        });
        ListView dispatching = tab(main, 1);
        // The dispatching tab holds at least 3 orders, each with status 2 or 3.
        assertTrue(rows(dispatching) >= 3);
        for (int i = 0; i < rows(dispatching); i++) {
            int status = ((OrderBean) dispatching.getItemAtPosition(i)).getOrderstatus();
            assertTrue(status == 2 || status == 3);
        }
        ListView signed = tab(main, 2);
        assertEquals(10, rows(signed));
        assertEquals(4, ((OrderBean) signed.getItemAtPosition(0)).getOrderstatus());
        // The server log must show each tab's own orderstatus value.
        String log = serverLog();
        assertTrue(log.contains("orderstatus=all"));
        assertTrue(log.contains("orderstatus=dispatching"));
        assertTrue(log.contains("orderstatus=signIn"));
    }

    @Test
    public void emptyViewAtCountZeroNoRequestPastTheCountAndARefusedListToasts() throws Exception {
        // User 102 has no dispatching orders, so the page shows iv_empty and hides the swipe
        // layout.
        MainActivity main = MainTest.main(102, "13800000002");
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_order);
        tab(main, 1);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.swipeLayout).getVisibility());

        main = MainTest.main(101, "13800000001");
        final ListView signed = tab(main, 2);
        scrollToEnd(signed);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(signed) > 10;
            }
        });
        int all = rows(signed);
        scrollToEnd(signed);
        // Once all orders are in, another scroll and the load-more delay add no rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(all, rows(signed));
        // The log holds a signIn request with page=10 but none with page=20.
        assertTrue(serverLog().contains("orderstatus=signIn, page=10"));
        assertTrue(!serverLog().contains("orderstatus=signIn, page=20"));

        // A tab fragment with an unknown type is refused by the server, which must show a toast
        // and leave the list empty.
        OrderItemFragment refused = new OrderItemFragment();
        Bundle args = new Bundle();
        args.putString("type", "unknown");
        refused.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, refused).commitNow();
        // loaded waits for the refresh to end before the toast is read.
        loaded(refused.getView(), R.id.lv_frag_order);
        assertEquals("服务器繁忙，请稍候再试", toast());
        assertEquals(0, rows((ListView) refused.getView().findViewById(R.id.lv_frag_order)));
    }

    @Test
    public void offlineAPullAndAnAcceptLeaveNothingSpinning() throws Exception {
        MainActivity main = MainTest.main(101, "13800000001");
        ListView waiting = tab(main, 0);
        // Clearing the active network makes the app see no connection before it sends any request.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pull((SwipeRefreshLayout) waiting.getParent());
        assertEquals("当前网络不通，请检查网络", toast());
        // The offline pull toasts and turns the spinner off instead of leaving it on.
        assertFalse(((SwipeRefreshLayout) waiting.getParent()).isRefreshing());
        // An accept confirmed while offline must also leave no dialog showing.
        waiting.getAdapter().getView(0, null, waiting).findViewById(R.id.tv_receive).performClick();
        clickDialog("确认");
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void aLoadMoreThatFailsIsAskedAgain() throws Exception {
        MainActivity main = MainTest.main(101, "13800000001");
        final ListView signed = tab(main, 2);
        // A 500 ms timeout lets the held server fail the load-more quickly.
        OkHttpTools.getOkHttp().setTimeOut(500);
        // The server stays busy until the socket closes, so the load-more times out and toasts.
        Socket hold = holdServer();
        scrollToEnd(signed);
        OrderDetailTest.waitToast("服务器繁忙，请稍候再试");
        // After the socket closes, the second scroll asks for the page again and succeeds.
        hold.close();
        scrollToEnd(signed);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(signed) > 10;
            }
        });
    }

    @Test
    public void leavingWhileAListLoadsIsNoCrash() throws Exception {
        // Uncaught exceptions from any thread are collected instead of ending the run, and the old
        // handler is restored in finally.
        final List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                crashes.add(e);
            }
        });
        try {
            // The number of split pieces grows by one with each further orderstatus=all request,
            // e.g. text with two such requests followed by more text splits into 3 pieces.
            final int asked = serverLog().split("orderstatus=all").length;
            Socket hold = holdServer();
            MainTest.main(101, "13800000001");
            // The activity is destroyed while its first list request waits on the held server.
            destroyStarted();
            hold.close();
            // The wait ends once the server logs the delayed request; the reply then returns to a
            // destroyed screen, and the extra 500 ms gives its handling time to crash if it would.
            waitFor(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return serverLog().split("orderstatus=all").length > asked;
                }
            });
            Thread.sleep(500);
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
