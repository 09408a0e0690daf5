/*
 * Sends a POST via OkHttpTools and reports the outcome only as an event on the default EventBus,
 * tagged with the caller's actionId: a ResultBean when isSuccess() is true, otherwise a
 * ResultFailBean.
 */
package com.obbenix.yzds_dilivery.model.tasks;

import com.obbenix.yzds_dilivery.model.ResultFailBean;
import com.obbenix.yzds_dilivery.model.bean.ResultBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpEntry;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.http.OkHttpTools;
import com.obbenix.yzds_dilivery.model.http.ResponseEntry;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class HttpTask {
	public void postEntry(OkHttpParam param, String url, final int actionId) {
		// url is appended to a fixed base address, so callers pass only the relative path.
		OkHttpTools.getOkHttp().post("https://www.delivery-service.example/api/" + url, param, new OkHttpEntry() {

			@Override
			public void onResponse(Call call, ResponseEntry entry) {
				if (!entry.isSuccess()) {
					EventBus.getDefault().post(new ResultFailBean(null, entry.getResult(), actionId));
				} else {
					EventBus.getDefault().post(new ResultBean(entry, actionId));
					System.out.println("HttpTask=======postEntry");
				}
			}

			@Override
			public void onFailure(Call call, Exception ex) {
				// Transport failures carry the exception with the code "-1", while server
				// rejections carry null and the server's own result value.
				EventBus.getDefault().post(new ResultFailBean(ex, "-1", actionId));
				
			}
		});
	}
}
