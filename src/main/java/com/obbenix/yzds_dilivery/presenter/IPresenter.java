package com.obbenix.yzds_dilivery.presenter;

import com.obbenix.yzds_dilivery.model.http.OkHttpParam;

/**
 * Presenters register on EventBus when they are built. unregisterEvent and detachView end that
 * link when the screen goes away.
 */
public interface IPresenter {
	/**
	 * 取消注册EventBus
	 */
	void unregisterEvent();

	/**
	 * view是否关联
	 *
	 * @return
	 */
	boolean isViewAttached();

	/**
	 * 取消关联
	 */
	void detachView();

	/**
	 * 请求服务器
	 * 
	 * @param param
	 * @param url
	 * @param actionId
	 */
	void requestHttp(OkHttpParam param, String url, int actionId);

}
