/*
 * Login screen. Two checkboxes choose the user group. login() checks the phone, password and group
 * in order and shows a tip for the first one that fails. A valid form is sent through
 * LoginPresenter. On success, showLoginSucceed stores the user and the account name in AppData,
 * sets the alias from the user id and moves to MainActivity. Both the close button and the back
 * confirm dialog go to AppManager's exit.
 */
package com.obbenix.yzds_dilivery.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.app.AppData;
import com.obbenix.yzds_dilivery.app.AppManager;
import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.contract.LoginContract;
import com.obbenix.yzds_dilivery.model.bean.UserInfo;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.presenter.LoginPresenter;
import com.obbenix.yzds_dilivery.utils.StringUtils;
import com.obbenix.yzds_dilivery.view.base.BaseActivity;
import com.obbenix.yzds_dilivery.widget.AlertDialog;

@InjectLayer(R.layout.ac_login)
public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    @InjectView
    CheckBox cb_dilibery;
    @InjectView
    CheckBox cb_service;
    @InjectView
    EditText edt_phone;
    @InjectView
    EditText edt_pwd;
    @InjectView(click = "onClick")
    Button bt_login;
    @InjectView(click = "onClick")
    ImageButton ib_close;

    /**
     * Filled by login() and read later in showLoginSucceed, so the saved account is the trimmed
     * phone number from the last attempt.
     */
    private String username = "";
    /**
     * Built with this activity as its view; onDestroy detaches it and unregisters its events.
     */
    private LoginContract.LoginPresenter mLoginPresenter = new LoginPresenter(this);
    /**
     * 0 means no group is picked yet, which login() rejects. The checkbox listeners set it to 3 or
     * 5.
     */
    private int mUserGroupId = 0;// 未选择身份


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The two listeners make the checkboxes behave as a radio pair: each click forces its own
        // box on and the other off, so a repeated click never unchecks it.
        cb_dilibery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_dilibery.setChecked(true);
                cb_service.setChecked(false);
                mUserGroupId = 3;
            }
        });

        cb_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_dilibery.setChecked(false);
                cb_service.setChecked(true);
                mUserGroupId = 5;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches only when still attached, but unregisterEvent below runs in every case.
        if(mLoginPresenter.isViewAttached()){
            mLoginPresenter.detachView();
        }
        mLoginPresenter.unregisterEvent();
    }

    @Override
    public void showLoginSucceed(UserInfo user) {
        Toast.makeText(this, "登录成功!", Toast.LENGTH_SHORT).show();
        AppData.Init().saveUserInfo(user);
        //存储用户名
        AppData.Init().saveAccount(username);
        System.out.println("user.getId====="+user.getId());
        // The alias is the user id as a string; MainActivity's logout sets it to "" again.
        setAlias(""+user.getId());
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        LoginActivity.this.finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                this.finish();
                // Finishes this screen and then asks AppManager to exit the app, with no confirm
                // dialog, unlike the back key.
                AppManager.Manager().AppExit(this);
                break;
            case R.id.bt_login:
                login();
                break;


        }
    }

    /***
     *<br>Banner:登录</br>
     */
    public void login() {
        // Stored in the field and not in a local, so showLoginSucceed can save the same value once
        // the async login returns.
        username = edt_phone.getText().toString().trim();
        String password = edt_pwd.getText().toString().trim();

        //进行有效性校验
        if (TextUtils.isEmpty(username)) {
            showTips("请输入手机号", null);
        } else if (!StringUtils.isPhone(username)) {
            showTips("请输入正确的联系电话", null);
        } else if (TextUtils.isEmpty(password)) {
            showTips("密码不能为空", null);
        } else if (mUserGroupId == 0) {
            showTips("请选择您的身份", null);
        } else {

            OkHttpParam param = new OkHttpParam();
            param.add("username", username);
            param.add("password", password);
            // Sends the group id chosen by the checkboxes, 3 or 5.
            param.add("gid", mUserGroupId);
            mLoginPresenter.login(param, Urls.login, Urls.ActionId.login, true);
        }

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only on ACTION_DOWN of back. It returns true so the key is consumed, and leaving
        // happens only through the dialog's confirm button.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            AlertDialog dialog = new AlertDialog(this);
            dialog.builder();
            dialog.setTitle("提示");
            dialog.setMsg("确定要离开？");
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                public void onClick(View v) {
                    AppManager.Manager().AppExit(LoginActivity.this);
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
            dialog.show(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
