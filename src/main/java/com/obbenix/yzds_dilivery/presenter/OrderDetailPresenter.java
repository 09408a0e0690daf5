/*
 * Handles three action ids (orderStatus, sendOrder, finishOrder) over one HttpTask, with all
 * answers arriving as EventBus events. getData() posts without showing progress, whatever isShow
 * says. An orderStatus success passes the payload, cast to Integer, to the view; sendOrder and
 * finishOrder successes each pass a fixed integer code to showRequestSucceed.
 */
package com.obbenix.yzds_dilivery.presenter;

import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.contract.OrderDetailContract;
import com.obbenix.yzds_dilivery.model.ResultFailBean;
import com.obbenix.yzds_dilivery.model.bean.ResultBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.tasks.HttpTask;
import com.obbenix.yzds_dilivery.presenter.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailPresenter extends BasePresenter implements OrderDetailContract.OrderDetailPresenter {

	private final OrderDetailContract.OrderDetailView mOrderDetailView;
	private final HttpTask mHttpTask;

	public OrderDetailPresenter(OrderDetailContract.OrderDetailView view) {
		super(view);
		mOrderDetailView = (OrderDetailContract.OrderDetailView) getView();
		// EventBus注册
		EventBus.getDefault().register(this);
		mHttpTask = new HttpTask();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetSuccess(ResultBean result) {
		int actionId = result.getActionId();
		// hideProgress runs before the switch, so any ResultBean reaching this subscriber hides
		// progress, even one carrying another presenter's action id.
		mOrderDetailView.hideProgress();
		switch (actionId) {
		case Urls.ActionId.orderStatus:
			// The payload must be an Integer at runtime; any other type throws ClassCastException.
			mOrderDetailView.showOrderDetailInfo((Integer) result.getResult().getData());
			break;
		case Urls.ActionId.sendOrder:
			mOrderDetailView.showRequestSucceed(3);
			break;
		case Urls.ActionId.finishOrder:
			mOrderDetailView.showRequestSucceed(4);
			break;
		default:
			break;
		}
		System.out.println("=======actionId=" + actionId);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetFailure(ResultFailBean exc) {
		if (exc.getActionId() == Urls.ActionId.orderStatus || exc.getActionId() == Urls.ActionId.sendOrder
				|| exc.getActionId() == Urls.ActionId.finishOrder) {
			System.out.println("OrderDetailPresenter===onLoginFailure==" + exc.getActionId());
			// Failures for the same three ids show the error without calling hideProgress.
			mOrderDetailView.showRequestFail(exc);
		}
	}

	@Override
	public void getData(OkHttpParam param, String url, int actionId, boolean isShow) {
		mHttpTask.postEntry(param, url, actionId);
	}
}
