/*
 * Checks the order detail screen opened by clicking a row in the waiting tab. open clicks an
 * adapter-built row and starts the activity that MainActivity asked for. takenBy posts straight to
 * the server's sendOrder endpoint with OkHttp, so an order changes without the app. The first test
 * compares the shown name, phone, address, price and goods count with the list's OrderBean, then
 * accepts and delivers order 1002 and checks the times and buttons. The second test has user 103
 * take order 1010 and checks that a pull redraws the status.
 */
package com.obbenix.yzds_dilivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.model.bean.OrderBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.view.activity.MainActivity;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;

/** Changes orders 1002 and 1010, which no other test reads. */
public class OrderDetailTest extends AppTest {

    static Activity open(MainActivity main, ListView list, int id) throws Exception {
        // The row click makes MainActivity ask for the detail screen; next starts it from that
        // intent.
        AcceptDeliverTest.row(list, id).performClick();
        return next(main);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits up to 15 s for the latest toast to equal the text exactly; an earlier toast with the
     * same text also satisfies it.
     */
    static void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    /** Another courier takes the order, straight at the server. */
    static void takenBy(int userId, int orderId) throws Exception {
        // execute blocks until the server answers, and close releases the response, whose body is
        // ignored.
        new OkHttpClient().newCall(new Request.Builder().url(Urls.URL + "AndroidPush/sendOrder")
                .post(new OkHttpParam().add("orderid", orderId).add("userid", userId).build()).build()).execute().close();
    }

    @Test
    public void showsTheOrderAndAcceptsAndDeliversIt() throws Exception {
        MainActivity main = MainTest.main(101, "13800000001");
        ListView waiting = OrderListTest.tab(main, 0);
        OrderBean order = OrderListTest.order(waiting, 1002);
        Activity detail = open(main, waiting, 1002);
        assertEquals(order.getReceivename() + "      " + order.getReceivetel(), text(detail, R.id.tv_phone));
        assertEquals(order.getReceiveaddr(), text(detail, R.id.tv_addr));
        // The shown price is the goods price plus the freight, e.g. goods 30 and freight 5 give
        // "￥35(包含5元运费)".
        int price = order.getGoodsprice() + order.getFreight();
        assertEquals("￥" + price + "(包含" + order.getFreight() + "元运费)", text(detail, R.id.tv_price));
        assertEquals("亲密付", text(detail, R.id.tv_payType));
        // Goods come as one comma-separated string with a list row per item, e.g. "a,b,c" gives 3
        // rows.
        assertEquals(order.getGoodslist().split(",").length, ((ListView) detail.findViewById(R.id.lv_goods)).getCount());
        // The finish button stays hidden until the order is accepted.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_finish).getVisibility());

        detail.findViewById(R.id.bt_jiedan).performClick();
        clickDialog("确认");
        waitToast("接单成功");
        // Accepting fills the first time field.
        assertTrue(text(detail, R.id.tv_order_time1).startsWith("20"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_finish).getVisibility());
        detail.findViewById(R.id.bt_finish).performClick();
        clickDialog("确认");
        waitToast("配送成功");
        assertTrue(text(detail, R.id.tv_order_time2).startsWith("20"));
        // After delivery the finish button hides again.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_finish).getVisibility());

        detail.findViewById(R.id.ll_kefu).performClick();
        clickDialog("确定");
        assertEquals("tel:10000000000", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aPullShowsTheStatusAnotherCourierGaveTheOrder() throws Exception {
        MainActivity main = MainTest.main(101, "13800000001");
        final Activity detail = open(main, OrderListTest.tab(main, 0), 1010);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_jiedan).getVisibility());
        takenBy(103, 1010);
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) detail.findViewById(R.id.swipeLayout);
        // The pull fires the layout's listener the way OrderListTest.pull does, and the wait ends
        // once refreshing stops.
        OrderListTest.pull(swipe);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !swipe.isRefreshing();
            }
        });
        // After the refresh the screen shows the order as taken: accept is hidden, finish is shown
        // and the first status icon is green, while the first time field stays empty.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_jiedan).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_finish).getVisibility());
        assertEquals(R.drawable.green, shadowOf(((ImageView) detail.findViewById(R.id.iv_status_one)).getDrawable()).getCreatedFromResId());
        assertEquals("", text(detail, R.id.tv_order_time1));
    }
}
