/*
 * Registration and password-change contract: the presenter has network calls taking parameters, a
 * path, an action code and a show flag, plus parameterless sendSms and smsVerify. The view
 * supplies the phone number and SMS code, and receives send results, raw ResponseEntry replies, UI
 * text and the verified phone.
 */
package com.obbenix.yzds_dilivery.contract;

import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.http.ResponseEntry;
import com.obbenix.yzds_dilivery.presenter.IPresenter;
import com.obbenix.yzds_dilivery.view.IView;

/**
 * RegisterContract
 */

public interface RegisterContract {

    interface RegisterView extends IView<IPresenter> {
        void showSendSmsFail(String error);

        void showSendCodeSucceed(int actionId);

        void showResult(ResponseEntry data);

        void showChagePwdResult(ResponseEntry data);

        String getPhone();

        void updateUI(String text);

        void VerifiSuccess(String phone);

        String getSms();
    }

    interface RegisterPresenter extends IPresenter {
        void register(OkHttpParam params, String url, int actionId, boolean isShow);

        void sendSMS(OkHttpParam params, String url, int actionId, boolean isShow);

        void sendSms();

        void smsVerify();
    }
}
