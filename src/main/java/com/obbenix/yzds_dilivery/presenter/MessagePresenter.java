/*
 * Loads the message list: getData() optionally shows progress and posts through HttpTask, and
 * results return as EventBus events that are filtered by the messageList action id. The
 * constructor also binds itself to the view with setPresenter before registering on the bus. A
 * success with no payload shows the empty state; otherwise the payload's JSON text is parsed into
 * MessageBean objects.
 */
package com.obbenix.yzds_dilivery.presenter;

import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.contract.MessageContract;
import com.obbenix.yzds_dilivery.model.ResultFailBean;
import com.obbenix.yzds_dilivery.model.bean.MessageBean;
import com.obbenix.yzds_dilivery.model.bean.ResultBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.tasks.HttpTask;
import com.obbenix.yzds_dilivery.presenter.base.BasePresenter;
import com.obbenix.yzds_dilivery.utils.FJson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessagePresenter extends BasePresenter implements MessageContract.IMessagePresenter {
    private final MessageContract.MessageView mMessageView;
    private final HttpTask mHttpTask;

    public MessagePresenter(MessageContract.MessageView view){
        super(view);
        mMessageView = (MessageContract.MessageView) getView();
        mMessageView.setPresenter(this);

        // EventBus注册
        EventBus.getDefault().register(this);
        mHttpTask = new HttpTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetSuccess(ResultBean result) {
        int actionId = result.getActionId();

        switch (actionId) {
            case Urls.ActionId.messageList: // 获取消息
                // Progress is hidden before the null check, so both the empty branch and the
                // filled branch leave it hidden.
                mMessageView.hideProgress();
                if (result.getResult().getData() == null) {
                    mMessageView.showEmptyUi();
                } else {
                    // getData() is known to be non-null here, and its toString() output is the
                    // JSON text that FJson turns into the list.
                    List<MessageBean> message = FJson.getObjects(result.getResult().getData().toString(), MessageBean.class);
                    mMessageView.showMessageInfo(message);
                }
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetFailure(ResultFailBean exc) {
        if (exc.getActionId() == Urls.ActionId.messageList) {
            System.out.println("MessagePresenter===onLoginFailure==" + exc.getActionId());
            // On failure the swipe layout is hidden, and hideProgress is not called.
            mMessageView.hideSwipeLayout();
            mMessageView.showRequestFail(exc);
        }
    }

    @Override
    public void getData(OkHttpParam param, String url, int actionId, boolean isShow) {
        if (isShow) {
            mMessageView.showProgress("");
        }
        mHttpTask.postEntry(param, url, actionId);
    }
}
