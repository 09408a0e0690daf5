/*
 * Checks how HttpTask reports replies on the default EventBus. A reply the server accepts arrives
 * as a ResultBean, and a refusal as a ResultFailBean with the server's message and no exception. A
 * transport failure arrives as a ResultFailBean with error "-1" and an exception. Each event
 * carries the caller's action id. The second test checks that the login screen's presenter reacts
 * only to action id 4 among the ids posted.
 */
package com.obbenix.yzds_dilivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obbenix.yzds_dilivery.model.ResultFailBean;
import com.obbenix.yzds_dilivery.model.bean.ResultBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.tasks.HttpTask;
import com.obbenix.yzds_dilivery.view.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HttpTaskTest extends AppTest {
    /**
     * Filled by both subscribers and cleared before each request, so index 0 holds that request's
     * reply.
     */
    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onSuccess(ResultBean result) {
        events.add(result);
    }

    @Subscribe
    public void onFailure(ResultFailBean result) {
        events.add(result);
    }

    /**
     * waitFor runs the main looper and polls every 20 ms, failing after 15 s if no event arrives.
     */
    Object post(String url, OkHttpParam param, int actionId) throws Exception {
        events.clear();
        new HttpTask().postEntry(param, url, actionId);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !events.isEmpty();
            }
        });
        return events.get(0);
    }

    @Test
    public void successRefusalAndTransportFailureAreRoutedByActionId() throws Exception {
        // Registered only for this test and unregistered in finally, so events posted by later
        // tests do not land in the list.
        EventBus.getDefault().register(this);
        try {
            ResultBean ok = (ResultBean) post("order/orderStatus", new OkHttpParam().add("orderid", 1201), 20);
            assertEquals(20, ok.getActionId());
            // Order 1201 comes back with status 4 in the result data.
            assertEquals(4, ok.getResult().getData());
            ResultFailBean refused = (ResultFailBean) post("order/orderStatus", new OkHttpParam().add("orderid", 1), 20);
            assertEquals("订单不存在", refused.getError());
            assertNull(refused.getExc());
            // An unknown path fails at the transport level rather than being refused by the
            // server.
            ResultFailBean broken = (ResultFailBean) post("no/such", new OkHttpParam(), 20);
            assertEquals("-1", broken.getError());
            assertNotNull(broken.getExc());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aPresenterTakesOnlyItsOwnActionIds() throws Exception {
        start(LoginActivity.class, null);
        EventBus.getDefault().post(new ResultFailBean(null, "修改失败", 5));
        EventBus.getDefault().post(new ResultFailBean(null, "加载失败", 8));
        // Ids 5 and 8 are ignored by the login screen, so no toast exists yet.
        assertNull(ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new ResultFailBean(null, "登录失败", 4));
        assertEquals("登录失败", toast());
    }
}
