/*
 * Drives a courier's accept and deliver actions from rows of the order list and checks where each
 * order ends up. The first test accepts order 1001 on tab 0, waits for the dialog message, and
 * checks that the order has left the waiting list and shows status 3 on tab 1 after a pull. It
 * then delivers the order and finds it on tab 2 after a pull. The second test has user 103 take
 * order 1011 first, so the accept is refused, and checks that the row count is unchanged.
 */
package com.obbenix.yzds_dilivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obbenix.yzds_dilivery.view.activity.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** Changes orders 1001, 1002 and 1011, which no other test reads. */
public class AcceptDeliverTest extends AppTest {

    /**
     * Builds a fresh row view from the adapter, so its buttons can be clicked even when the row is
     * off screen; position throws if the id is not loaded.
     */
    static View row(ListView list, int id) {
        return list.getAdapter().getView(OrderListTest.position(list, id), null, list);
    }

    @Test
    public void anAcceptedOrderMovesToDispatchingAndADeliveredOneToDone() throws Exception {
        MainActivity main = MainTest.main(101, "13800000001");
        ListView waiting = OrderListTest.tab(main, 0);
        View receive = row(waiting, 1001).findViewById(R.id.tv_receive);
        assertEquals(View.VISIBLE, receive.getVisibility());
        receive.performClick();
        clickDialog("确认");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView msg = (TextView) latestDialog().findViewById(R.id.txt_msg);
                return msg != null && "接单成功".contentEquals(msg.getText());
            }
        });
        // loaded waits out any refresh that the accept started before the list is searched.
        assertNull(OrderListTest.order(OrderListTest.loaded(waiting), 1001));

        // The pull makes the tab fetch after the accept instead of keeping a page loaded earlier.
        ListView dispatching = OrderListTest.pull(OrderListTest.tab(main, 1));
        assertEquals(3, OrderListTest.order(dispatching, 1001).getOrderstatus());
        row(dispatching, 1001).findViewById(R.id.tv_finish).performClick();
        clickDialog("确认");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "订单已送达".equals(toast());
            }
        });
        assertNotNull(OrderListTest.order(OrderListTest.pull(OrderListTest.tab(main, 2)), 1001));
    }

    @Test
    public void aRefusedAcceptLeavesTheListAsItWas() throws Exception {
        MainActivity main = MainTest.main(101, "13800000001");
        ListView waiting = OrderListTest.tab(main, 0);
        int shown = OrderListTest.rows(waiting);
        OrderDetailTest.takenBy(103, 1011);
        row(waiting, 1011).findViewById(R.id.tv_receive).performClick();
        clickDialog("确认");
        OrderDetailTest.waitToast("服务器繁忙，请稍候再试");
        // A refused accept must not drop the row, so the count read before the click still holds.
        assertEquals(shown, OrderListTest.rows(waiting));
    }
}
