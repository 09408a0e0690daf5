/*
 * Message list contract: the presenter's getData takes parameters, a path, an action code and a
 * show flag. The view, typed to the concrete MessagePresenter, shows a MessageBean list, shows an
 * empty state or hides its swipe layout.
 */
package com.obbenix.yzds_dilivery.contract;

import com.obbenix.yzds_dilivery.model.bean.MessageBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.presenter.IPresenter;
import com.obbenix.yzds_dilivery.presenter.MessagePresenter;
import com.obbenix.yzds_dilivery.view.IView;

import java.util.List;

/**
 * MessageContract
 */

public interface MessageContract {

    interface MessageView extends IView<MessagePresenter> {
        void showMessageInfo(List<MessageBean> data);

        void showEmptyUi();

        void hideSwipeLayout();
    }

    interface IMessagePresenter extends IPresenter {
        void getData(OkHttpParam params, String url, int actionId, boolean isShow);
    }
}
