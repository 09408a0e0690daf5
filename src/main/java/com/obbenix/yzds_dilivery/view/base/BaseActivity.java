/*
 * Base for the app's activities. onCreate registers the activity with AppManager and fills its
 * layout and annotated views through Injector, and onDestroy undoes both. It holds at most one
 * loading dialog, shows tip dialogs and failure toasts, and sends POSTs through OkHttpTools.
 * Replies and failures both end in onNetSuccess on the UI thread. A failure arrives as failEntry,
 * so subclasses tell the two apart by the entry, not by a separate callback.
 */
package com.obbenix.yzds_dilivery.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.mivenex.ioc.Injector;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.app.AppManager;
import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.model.ResultFailBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpEntry;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.http.OkHttpTools;
import com.obbenix.yzds_dilivery.model.http.ResponseEntry;
import com.obbenix.yzds_dilivery.presenter.IPresenter;
import com.obbenix.yzds_dilivery.widget.AlertDialog;
import com.obbenix.yzds_dilivery.widget.XDialog;

import okhttp3.Call;

/**
 * Every screen: its layout and views injected, tips, one loading dialog, the push alias and
 * requests to Urls.URL answered in onNetSuccess on the UI thread.
 */
public class BaseActivity extends AppCompatActivity {
    private XDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.Manager().addActivity(this);
        // The layout must be set before injectViews searches the decor view; otherwise no
        // annotated view is found and injection throws.
        Injector.injectLayer(this);
        Injector.injectViews(this, getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        dismissDialog();
        AppManager.Manager().removeActivity(this);
        super.onDestroy();
    }

    public void showTips(String msg, View.OnClickListener listener) {
        new AlertDialog(this).builder().setTitle("提示").setMsg(msg)
                .setPositiveButton("确定", listener).show(true);
    }

    public void showTips(String title, String msg, View.OnClickListener ok, View.OnClickListener cancel) {
        new AlertDialog(this).builder().setTitle(title).setMsg(msg)
                .setPositiveButton("确定", ok).setNegativeButton("取消", cancel).show(true);
    }

    public void showDialog(Context context, String msg) {
        // Dismissing the previous dialog first keeps one reference; a replaced dialog would
        // otherwise stay on screen with nothing left to close it.
        dismissDialog();
        loadingDialog = new XDialog(context, R.style.Dialog_image, msg);
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showProgress(String msg) {
        showDialog(this, msg);
    }

    public void hideProgress() {
        dismissDialog();
    }

    public void showRequestFail(ResultFailBean data) {
        dismissDialog();
        // When getExc() is null the server's error text is shown; otherwise the fixed
        // network-failure message is shown.
        Toast.makeText(this, data.getExc() == null ? data.getError() : "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
    }

    public void setPresenter(IPresenter presenter) {
    }

    /**
     * The push alias; an empty one clears it.
     */
    public void setAlias(String alias) {
        JPushInterface.setAlias(this, 0, alias);
    }

    protected void postEntry(String url, OkHttpParam param, final int actionId, boolean isShow) {
        if (isShow) {
            showDialog(this, "");
        }
        // url is appended to Urls.URL, so callers pass only the path.
        OkHttpTools.getOkHttp().post(Urls.URL + url, param, new OkHttpEntry() {
            @Override
            public void onResponse(Call call, final ResponseEntry entry) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onNetSuccess(actionId, entry);
                    }
                });
            }

            @Override
            public void onFailure(Call call, Exception ex) {
                // A failure is turned into failEntry and routed through onResponse, so it also
                // reaches onNetSuccess on the UI thread.
                onResponse(call, failEntry());
            }
        });
    }

    /**
     * The entry that a transport failure hands to onNetSuccess.
     */
    public static ResponseEntry failEntry() {
        ResponseEntry entry = new ResponseEntry();
        // success stays false, so isError() is true for this entry.
        entry.setResult("网络连接失败，请检查网络");
        return entry;
    }

    /**
     * Overrides should call super; otherwise a dialog shown by postEntry stays up.
     */
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        dismissDialog();
    }
}
