/*
 * Loads the order list: getData() optionally shows progress and posts through HttpTask, and the
 * answer returns as an EventBus event that is filtered by the orders action id. The constructor
 * binds itself to the view via setPresenter, then registers on the default bus. A success parses
 * the payload's JSON text into OrderBean objects for showOrderInfo, and a failure is passed to
 * showRequestFail.
 */
package com.obbenix.yzds_dilivery.presenter;

import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.contract.OrderContract;
import com.obbenix.yzds_dilivery.model.ResultFailBean;
import com.obbenix.yzds_dilivery.model.bean.OrderBean;
import com.obbenix.yzds_dilivery.model.bean.ResultBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.tasks.HttpTask;
import com.obbenix.yzds_dilivery.presenter.base.BasePresenter;
import com.obbenix.yzds_dilivery.utils.FJson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPresenter extends BasePresenter implements OrderContract.IOrderPresenter {
    private final OrderContract.OrderView mOrderView;
    private final HttpTask mHttpTask;

    public OrderPresenter(OrderContract.OrderView view)
    {
        super(view);
        mOrderView = (OrderContract.OrderView) getView();
        mOrderView.setPresenter(this);

        // EventBus注册
        EventBus.getDefault().register(this);
        mHttpTask = new HttpTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetSuccess(ResultBean result) {
        int actionId = result.getActionId();

        switch (actionId) {
            case Urls.ActionId.orders: // 获取订单
                // getData() must be non-null, since toString() is called on it before parsing.
                List<OrderBean> orderData = FJson.getObjects(result.getResult().getData().toString(), OrderBean.class);
                // Neither this branch nor the failure handler calls hideProgress; the view only
                // receives the list or the error.
                mOrderView.showOrderInfo(orderData);
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetFailure(ResultFailBean exc) {
        // Failures from other presenters also arrive here, and this id check ignores them.
        if (exc.getActionId() == Urls.ActionId.orders) {
            System.out.println("OrderPresenter===onLoginFailure==" + exc.getActionId());
            mOrderView.showRequestFail(exc);
        }
    }

    @Override
    public void getData(OkHttpParam param, String url, int actionId, boolean isShow) {
        if (isShow) {
            mOrderView.showProgress("");
        }
        mHttpTask.postEntry(param, url, actionId);
    }
}
