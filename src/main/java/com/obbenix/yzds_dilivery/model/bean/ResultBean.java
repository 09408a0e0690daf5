/*
 * Pairs a ResponseEntry with the action id of the request that produced it, so EventBus
 * subscribers can pick out the results meant for them.
 */
package com.obbenix.yzds_dilivery.model.bean;

import com.obbenix.yzds_dilivery.model.http.ResponseEntry;

public class ResultBean {
	private ResponseEntry result;
	private int actionId;

	public ResultBean(ResponseEntry result, int actionId) {
		super();
		this.result = result;
		this.actionId = actionId;
	}



	public ResponseEntry getResult() {
		return result;
	}

	public void setResult(ResponseEntry result) {
		this.result = result;
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}
}
