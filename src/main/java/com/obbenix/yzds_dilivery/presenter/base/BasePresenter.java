/*
 * Base for presenters: it keeps its view until detachView clears it, unregisters itself from the
 * default EventBus on request, and hands each HTTP request to a new HttpTask.
 */
package com.obbenix.yzds_dilivery.presenter.base;

import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.tasks.HttpTask;
import com.obbenix.yzds_dilivery.presenter.IPresenter;
import com.obbenix.yzds_dilivery.view.IView;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the presenter's view until it is detached.
 */
public class BasePresenter implements IPresenter {
    private IView<?> mView;

    public BasePresenter(IView<?> view) {
        mView = view;
    }

    public IView<?> getView() {
        return mView;
    }

    @Override
    public void unregisterEvent() {
        // Checking first makes the call a no-op for a presenter that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean isViewAttached() {
        return mView != null;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void requestHttp(OkHttpParam param, String url, int actionId) {
        new HttpTask().postEntry(param, url, actionId);
    }
}
