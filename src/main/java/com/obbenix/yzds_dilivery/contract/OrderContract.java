/*
 * Order list contract: the presenter's getData issues a request by path and action code, and the
 * view, typed to the concrete OrderPresenter, receives the resulting OrderBean list.
 */
package com.obbenix.yzds_dilivery.contract;

import com.obbenix.yzds_dilivery.model.bean.OrderBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.presenter.IPresenter;
import com.obbenix.yzds_dilivery.presenter.OrderPresenter;
import com.obbenix.yzds_dilivery.view.IView;

import java.util.List;

/**
 * OrderContract
 */

public interface OrderContract {

    interface OrderView extends IView<OrderPresenter> {
        void showOrderInfo(List<OrderBean> list);

    }

    interface IOrderPresenter extends IPresenter {
        void getData(OkHttpParam params, String url, int actionId, boolean isShow);
    }
}
