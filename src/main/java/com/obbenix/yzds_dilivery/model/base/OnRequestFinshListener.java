package com.obbenix.yzds_dilivery.model.base;

import com.obbenix.yzds_dilivery.model.http.ResponseEntry;

import okhttp3.Call;

/**
 * Reports a request's outcome, either as an exception or as a parsed entry.
 */
public interface OnRequestFinshListener {
	/**
	 * 请求失败
	 * 
	 * @param call
	 * @param ex
	 */
	public void requestFailed(Call call, Exception ex);

	/**
	 * 请求成功
	 * 
	 * @param bean
	 */
	public void requestSuccess(ResponseEntry bean);

}
