package com.obbenix.yzds_dilivery.model.http;

import okhttp3.Call;

/**
 * Callback that receives the response already parsed into a ResponseEntry.
 */
public interface OkHttpEntry {
	/**
	 * 失败
	 * 
	 * @param call
	 * @param ex
	 */
	public void onFailure(Call call, Exception ex);

	/**
	 * 请求成功
	 * 
	 * @param call
	 * @param response
	 */
	public void onResponse(Call call, ResponseEntry response);
}
