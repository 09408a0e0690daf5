/*
 * Base for the app's fragments. onCreateView inflates the layout id from InitLayer, injects the
 * annotated fields from that view and only then calls Init, so Init can use them. It keeps one
 * loading dialog and sends POSTs as BaseActivity does, posting both replies and failures to
 * onNetSuccess on the main thread.
 */
package com.obbenix.yzds_dilivery.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.mivenex.ioc.Injector;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.model.ResultFailBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpEntry;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.http.OkHttpTools;
import com.obbenix.yzds_dilivery.model.http.ResponseEntry;
import com.obbenix.yzds_dilivery.widget.XDialog;

import okhttp3.Call;

/**
 * A page: InitLayer's layout with its views injected, then Init; requests to Urls.URL answered in
 * onNetSuccess on the UI thread.
 */
public abstract class BaseFragment extends Fragment {
    private XDialog loadingDialog;

    protected abstract int InitLayer();

    protected abstract void Init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(InitLayer(), container, false);
        // Views are looked up in the freshly inflated layout, before it is attached to the
        // container.
        Injector.injectViews(this, view);
        Init();
        return view;
    }

    protected void postEntry(String url, OkHttpParam param, final int actionId, boolean isShow) {
        if (isShow) {
            showProgress("");
        }
        OkHttpTools.getOkHttp().post(Urls.URL + url, param, new OkHttpEntry() {
            @Override
            public void onResponse(Call call, final ResponseEntry entry) {
                // A Handler on the main looper needs no activity, unlike runOnUiThread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onNetSuccess(actionId, entry);
                    }
                });
            }

            @Override
            public void onFailure(Call call, Exception ex) {
                onResponse(call, BaseActivity.failEntry());
            }
        });
    }

    /**
     * Unlike BaseActivity's version this does not dismiss the dialog; subclasses that pass isShow
     * as true must call hideProgress themselves.
     */
    protected void onNetSuccess(int actionId, ResponseEntry result) {
    }

    public void showProgress(String msg) {
        // Dismissing the old dialog first leaves only one dialog to close later.
        dismissDialog();
        loadingDialog = new XDialog(getContext(), R.style.Dialog_image, msg);
        loadingDialog.show();
    }

    public void hideProgress() {
        dismissDialog();
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showRequestFail(ResultFailBean data) {
        dismissDialog();
        // Same choice as in BaseActivity: the error text when getExc() is null, otherwise the
        // network message.
        Toast.makeText(getContext(), data.getExc() == null ? data.getError() : "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
    }
}
