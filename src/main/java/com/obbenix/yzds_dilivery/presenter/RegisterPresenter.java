/*
 * Handles verification-code and password requests that come from two sources: SMSSDK callbacks
 * received by the EventHandler ev, and HTTP calls sent through HttpTask. ev re-posts SMSSDK
 * outcomes onto the default EventBus as a String phone, an Integer 1 or the Throwable, and the
 * subscribers below receive them on the main thread according to parameter type. HTTP outcomes
 * arrive as ResultBean or ResultFailBean and are filtered by action id. unregisterEvent drops both
 * registrations.
 */
package com.obbenix.yzds_dilivery.presenter;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.contract.RegisterContract;
import com.obbenix.yzds_dilivery.model.ResultFailBean;
import com.obbenix.yzds_dilivery.model.bean.ResultBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.tasks.HttpTask;
import com.obbenix.yzds_dilivery.presenter.base.BasePresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterPresenter extends BasePresenter implements RegisterContract.RegisterPresenter {
	private final RegisterContract.RegisterView mRegisterView;
	private final HttpTask mHttpTask;
	private EventHandler ev = new EventHandler() {
		@Override
		public void afterEvent(int event, int result, Object data) {

			// Any result other than RESULT_COMPLETE is treated as an error, and data is then cast
			// to Throwable.
			if (result == SMSSDK.RESULT_COMPLETE) {

				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					// 验证成功，返回一个国家编号和一个电话号码
					@SuppressWarnings("unchecked")
					HashMap<String, Object> mData = (HashMap<String, Object>) data;
					String country = (String) mData.get("country");
					String phone = (String) mData.get("phone");
					System.out.println("验证成功:" + country + "  " + phone);
					// EventBus routes events by type, so this String reaches onCodeVerifiSuccess,
					// and any other String posted on the default bus would reach it too.
					EventBus.getDefault().post(phone);
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					// 获取校验码成功
					EventBus.getDefault().post(1);
				}
			} else {
				((Throwable) data).printStackTrace();
				System.out.println("发送失败:" + ((Throwable) data).getMessage());
				// data is posted as it is, and its runtime type, a Throwable here, is what sends
				// it to onCodeVerifiFail.
				EventBus.getDefault().post(data);
			}

		}
	};

	public RegisterPresenter(RegisterContract.RegisterView view) {
		super(view);
		mRegisterView = (RegisterContract.RegisterView) getView();
		// EventBus注册
		EventBus.getDefault().register(this);
		// Also registered with SMSSDK, so SDK events reach this presenter until unregisterEvent.
		SMSSDK.registerEventHandler(ev);
		mHttpTask = new HttpTask();
	}

	@Override
	public void sendSms() {
		// The phone is read from the view on each call, with the country code fixed at +86, and
		// smsVerify reads it again, so a number edited between the two calls is the one that gets
		// verified.
		SMSSDK.getVerificationCode("+86", mRegisterView.getPhone());
	}

	@Override
	public void smsVerify() {
		mRegisterView.showProgress("");
		SMSSDK.submitVerificationCode("+86", mRegisterView.getPhone(), mRegisterView.getSms());
	}

	@Override
	public void register(OkHttpParam param, String url, int actionId, boolean isShow) {
		if (isShow) {
			mRegisterView.showProgress("");
		}
		mHttpTask.postEntry(param, url, actionId);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCodeVerifiSuccess(String phone) {
		mRegisterView.hideProgress();
		mRegisterView.VerifiSuccess(phone);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCodeVerifiFail(Throwable info) {
		mRegisterView.hideProgress();
		mRegisterView.updateUI("发送失败：" + info.getMessage());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSendCodeSuccess(Integer data) {
		mRegisterView.updateUI("发送成功");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetSuccess(ResultBean result) {
		int actionId = result.getActionId();

		switch (actionId) {
		case Urls.ActionId.resetPwd: // 注册
			mRegisterView.hideProgress();
			mRegisterView.showChagePwdResult(result.getResult());
			break;
		case Urls.ActionId.sendSMS: // 发送短信
			mRegisterView.hideProgress();
			if (result.getResult().isSuccess()) {
				// The payload is cast to Integer, so a non-Integer value throws
				// ClassCastException.
				mRegisterView.showSendCodeSucceed((Integer) result.getResult().getData());
			} else {
				mRegisterView.showSendSmsFail("您的验证码发送次数已到");
			}

			break;
		default:
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetFailure(ResultFailBean exc) {
		// Action 5 and 83 failures hide the progress and show the error.
		if (exc.getActionId() == Urls.ActionId.resetPwd || exc.getActionId() == Urls.ActionId.sendSMS) {
			System.out.println("RegisterPresenter===onLoginFailure==" + exc.getActionId());
			mRegisterView.hideProgress();
			mRegisterView.showRequestFail(exc);
		}
	}

	@Override
	public void unregisterEvent() {
		super.unregisterEvent();
		// SMSSDK holds ev separately from EventBus, so without this call its callbacks would keep
		// posting events for this presenter.
		SMSSDK.unregisterEventHandler(ev);
	}

	@Override
	public void sendSMS(OkHttpParam param, String url, int actionId, boolean isShow) {
		if (isShow) {
			mRegisterView.showProgress("");
		}
		// sendSMS is the HTTP route and is answered through the sendSMS action id in onNetSuccess,
		// while sendSms above goes through SMSSDK instead.
		mHttpTask.postEntry(param, url, actionId);
	}
}
