/*
 * Work record contract: the presenter's getData requests data by path and action code, and the
 * view, typed to the concrete WorkPresenter, shows an OrderBean list or an empty state.
 */
package com.obbenix.yzds_dilivery.contract;

import com.obbenix.yzds_dilivery.model.bean.OrderBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.presenter.IPresenter;
import com.obbenix.yzds_dilivery.presenter.WorkPresenter;
import com.obbenix.yzds_dilivery.view.IView;

import java.util.List;

/**
 * WorkContract
 */

public interface WorkContract {

    interface WorkView extends IView<WorkPresenter> {
        void showWorkInfo(List<OrderBean> list);

        void showEmptyUi();
    }

    interface IWorkPresenter extends IPresenter {
        void getData(OkHttpParam params, String url, int actionId, boolean isShow);
    }
}
