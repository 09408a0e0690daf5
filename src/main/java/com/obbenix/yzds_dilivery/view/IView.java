/*
 * Contract for screens that show progress, report failed requests and receive their own presenter.
 */
package com.obbenix.yzds_dilivery.view;

import com.obbenix.yzds_dilivery.model.ResultFailBean;

public interface IView<T> {
    void showProgress(String msg);
    void hideProgress();
    void showRequestFail(ResultFailBean data);
    void setPresenter(T presenter);     // 每个View 对应一个 Presenter
}
