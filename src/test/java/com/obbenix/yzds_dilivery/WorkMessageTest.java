package com.obbenix.yzds_dilivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obbenix.yzds_dilivery.model.bean.MessageBean;
import com.obbenix.yzds_dilivery.model.bean.OrderBean;
import com.obbenix.yzds_dilivery.view.activity.MainActivity;
import com.obbenix.yzds_dilivery.view.activity.OrderDetailActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

public class WorkMessageTest extends AppTest {

    static View page(MainActivity main, int item) {
        MainTest.menu(main, item);
        return MainTest.shown(main).getView();
    }

    @Test
    public void workListsOnTimeAndLateDeliveriesAndOpensTheDetail() throws Exception {
        MainActivity main = MainTest.main(101, "13800000001");
        final View work = page(main, R.id.nav_work);
        final ListView list = OrderListTest.loaded(work, R.id.lv_order);
        assertEquals(10, OrderListTest.rows(list));
        OrderListTest.scrollToEnd(list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return OrderListTest.rows(list) > 10;
            }
        });
        work.findViewById(R.id.rg_no_normal).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return OrderListTest.rows(list) == 3;
            }
        });
        OrderBean late = (OrderBean) list.getItemAtPosition(0);
        assertEquals(1215, late.getOrderid());
        assertTrue(serverLog().contains("isdelay=1"));
        assertTrue(serverLog().contains("https /api/order/deliverWorkList"));
        AcceptDeliverTest.row(list, 1215).performClick();
        assertTrue(next(main) instanceof OrderDetailActivity);

        main = MainTest.main(102, "13800000002");
        View empty = page(main, R.id.nav_work);
        OrderListTest.loaded(empty, R.id.lv_order);
        assertEquals("  暂无统计数据", ((TextView) empty.findViewById(R.id.tv_empty_text)).getText().toString());
        empty.findViewById(R.id.rg_no_normal).performClick();
        final TextView emptyText = (TextView) empty.findViewById(R.id.tv_empty_text);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "  暂无延迟订单".contentEquals(emptyText.getText());
            }
        });
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void messagesShowBothTypesAndPageAndAnEmptyViewAtNone() throws Exception {
        MainActivity main = MainTest.main(101, "13800000001");
        final ListView list = OrderListTest.loaded(page(main, R.id.nav_message), R.id.lv_message);
        assertEquals(10, OrderListTest.rows(list));
        for (int i = 0; i < 3; i++) {
            MessageBean message = (MessageBean) list.getItemAtPosition(i);
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(message.getMsg(), ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
            int pay = row.findViewById(R.id.ll_pay_tiem).getVisibility();
            assertEquals(message.getMsgtype() == 2 ? View.VISIBLE : View.GONE, pay);
            if (message.getMsgtype() == 2) {
                row.findViewById(R.id.tv_pay_agree).performClick();
                assertEquals("同意", toast());
                row.findViewById(R.id.tv_pay_refuse).performClick();
                assertEquals("拒绝", toast());
            }
        }
        OrderListTest.scrollToEnd(list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return OrderListTest.rows(list) == 12;
            }
        });

        main = MainTest.main(102, "13800000002");
        View empty = page(main, R.id.nav_message);
        OrderListTest.loaded(empty, R.id.lv_message);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_empty).getVisibility());
    }
}
