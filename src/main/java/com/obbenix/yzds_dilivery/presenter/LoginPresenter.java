/*
 * Drives the login screen: login() optionally shows progress and posts the request through
 * HttpTask, and the answer comes back as an EventBus event to this presenter, which registers on
 * the bus in its constructor. A success is parsed into a UserInfo and handed to the view; a
 * failure hides progress and shows the error. Every registered presenter sees every ResultBean and
 * ResultFailBean, so only events tagged with the login action id are acted on.
 */
package com.obbenix.yzds_dilivery.presenter;

import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.contract.LoginContract;
import com.obbenix.yzds_dilivery.model.ResultFailBean;
import com.obbenix.yzds_dilivery.model.bean.ResultBean;
import com.obbenix.yzds_dilivery.model.bean.UserInfo;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.tasks.HttpTask;
import com.obbenix.yzds_dilivery.presenter.base.BasePresenter;
import com.obbenix.yzds_dilivery.utils.FJson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPresenter extends BasePresenter implements LoginContract.LoginPresenter {
	private final LoginContract.LoginView mLoginView;
	private final HttpTask mHttpTask;

	public LoginPresenter(LoginContract.LoginView view) {
		super(view);
		mLoginView = (LoginContract.LoginView) getView();
		EventBus.getDefault().register(this);
		mHttpTask = new HttpTask();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginSuccess(ResultBean result) {
		int actionId = result.getActionId();

		switch (actionId) {
		case Urls.ActionId.login: // 登录
			loginSuccess(result);
			break;
		default:
			break;
		}
	}

	private void loginSuccess(ResultBean result) {
		mLoginView.hideProgress();
		// getData() must be non-null here, since its toString() text is what FJson parses into
		// UserInfo.
		UserInfo user = FJson.getObject(result.getResult().getData().toString(),UserInfo.class);
		mLoginView.showLoginSucceed(user);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginFailure(ResultFailBean exc) {
		if (exc.getActionId() == Urls.ActionId.login) {
			System.out.println("LoginPresenter===onLoginFailure==" + exc.getActionId());
			mLoginView.hideProgress();
			mLoginView.showRequestFail(exc);
		}
	}

	@Override
	public void login(OkHttpParam param, String url, int actionId, boolean isShow) {
		if (isShow) {
			mLoginView.showProgress("");
		}
		mHttpTask.postEntry(param, url, actionId);
	}

}
