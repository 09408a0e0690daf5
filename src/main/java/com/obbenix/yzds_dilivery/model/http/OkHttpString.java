package com.obbenix.yzds_dilivery.model.http;

import java.io.IOException;

import okhttp3.Call;

/**
 * Variant that receives the raw body string. Its failures are limited to IOException.
 */
public interface OkHttpString {
	/**
	 * 失败
	 * 
	 * @param call
	 * @param ex
	 */
	public void onFailure(Call call, IOException ex);

	/**
	 * 请求成功
	 * 
	 * @param call
	 * @param response
	 */
	public void onResponse(Call call, String response);
}
