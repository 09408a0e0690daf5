/*
 * Order detail contract: the view shows details for an order id and is told which action code
 * succeeded, so one view can tell apart the several request kinds made through the presenter's
 * getData.
 */
package com.obbenix.yzds_dilivery.contract;

import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.presenter.IPresenter;
import com.obbenix.yzds_dilivery.view.IView;

/**
 * OrderDetailContract
 */

public interface OrderDetailContract {

    interface OrderDetailView extends IView<OrderDetailPresenter> {
        void showOrderDetailInfo(int orderId);

        void showRequestSucceed(int actionId);
    }

    interface OrderDetailPresenter extends IPresenter {
        void getData(OkHttpParam params, String url, int actionId, boolean isShow);
    }
}
