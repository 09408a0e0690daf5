/*
 * Connects the work view to HTTP requests through EventBus. getData optionally shows a progress
 * indicator and posts the request through HttpTask, tagged with an action id. Results come back
 * later as ResultBean or ResultFailBean events delivered on the main thread. Only events tagged
 * with the evaluateList action id are acted on, and each clears the progress indicator it may have
 * shown. Because the constructor registers this object with the default bus, it receives results
 * posted by any sender.
 */
package com.obbenix.yzds_dilivery.presenter;

import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.contract.WorkContract;
import com.obbenix.yzds_dilivery.model.ResultFailBean;
import com.obbenix.yzds_dilivery.model.bean.OrderBean;
import com.obbenix.yzds_dilivery.model.bean.ResultBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.tasks.HttpTask;
import com.obbenix.yzds_dilivery.presenter.base.BasePresenter;
import com.obbenix.yzds_dilivery.utils.FJson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkPresenter extends BasePresenter implements WorkContract.IWorkPresenter {
    /**
     * Field initializers run after super(view) returns, so getView() already sees the view passed
     * to the constructor.
     */
    private final WorkContract.WorkView mView = (WorkContract.WorkView) getView();
    private final HttpTask mHttpTask;

    public WorkPresenter(WorkContract.WorkView view) {
        super(view);
        mView.setPresenter(this);
        EventBus.getDefault().register(this);
        mHttpTask = new HttpTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetSuccess(ResultBean result) {
        int actionId = result.getActionId();
        switch (actionId) {
            case Urls.ActionId.evaluateList:
                mView.hideProgress();
                // An empty string in the data means there are no orders. Any other value is turned
                // into text and parsed as a JSON array of OrderBean.
                if ("".equals(result.getResult().getData())) {
                    mView.showEmptyUi();
                } else {
                    List<OrderBean> work = FJson.getObjects(result.getResult().getData().toString(), OrderBean.class);
                    mView.showWorkInfo(work);
                }
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetFailure(ResultFailBean exc) {
        if (exc.getActionId() == Urls.ActionId.evaluateList) {
            // The failure is logged, and then the view receives the whole failure object.
            System.out.println("EvaluatePresenter===onLoginFailure==" + exc.getActionId());
            mView.hideProgress();
            mView.showRequestFail(exc);
        }
    }

    @Override
    public void getData(OkHttpParam params, String url, int actionId, boolean isShow) {
        if (isShow) {
            mView.showProgress("");
        }
        // Nothing is returned here; the outcome arrives as an event handled by onNetSuccess or
        // onNetFailure.
        mHttpTask.postEntry(params, url, actionId);
    }
}
