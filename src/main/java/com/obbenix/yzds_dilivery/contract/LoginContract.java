/*
 * Pairs a login view, which receives the UserInfo on success, with a presenter whose login call
 * takes request parameters, an endpoint path, an action code and a show flag.
 */
package com.obbenix.yzds_dilivery.contract;

import com.obbenix.yzds_dilivery.model.bean.UserInfo;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.presenter.IPresenter;
import com.obbenix.yzds_dilivery.view.IView;

/**
 * LoginContract
 */

public interface LoginContract {

    interface LoginView extends IView<IPresenter> {
        void showLoginSucceed(UserInfo info);
    }

    interface LoginPresenter extends IPresenter {
        void login(OkHttpParam params, String url, int actionId, boolean isShow);

    }
}
