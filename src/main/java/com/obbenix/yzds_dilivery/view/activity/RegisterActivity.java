/*
 * Resets a password after the phone number is verified by SMS. Tapping the send-code view
 * validates the number, posts it through the presenter and starts a countdown that locks the phone
 * field. The presenter returns the code to showSendCodeSucceed, which keeps it in mSmsCode.
 * Tapping the finish button compares the typed code with mSmsCode and checks that the phone field
 * still holds the number the code was sent to. It then posts username, password and newpassword to
 * the reset URL, and showResult, showChagePwdResult or showSendSmsFail report the outcome.
 */
package com.obbenix.yzds_dilivery.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.app.AppManager;
import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.contract.RegisterContract;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.http.ResponseEntry;
import com.obbenix.yzds_dilivery.presenter.RegisterPresenter;
import com.obbenix.yzds_dilivery.utils.StringUtil;
import com.obbenix.yzds_dilivery.utils.StringUtils;
import com.obbenix.yzds_dilivery.utils.Timer;
import com.obbenix.yzds_dilivery.view.base.BaseActivity;

@InjectLayer(R.layout.ac_register3)
public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterView {
    private final String TAG = RegisterActivity.class.getSimpleName();
    public static final String INTENT_FROM_FORGET = "INTENT_FROM_FORGET";
    public static String ACTION_INTENT_RECEIVER = "android.provider.Telephony.SMS_RECEIVED"; // 短信接收器的 action
    /**
     * Both are refreshed from the input fields on each send or verify; mPhone is the number the
     * last code was requested for.
     */
    private String mCode = "";
    private String mPhone = "";
    @InjectView
    TextView tv_title;
    @InjectView
    EditText edt_userword;
    @InjectView
    EditText edt_code;
    @InjectView
    EditText edt_password;
    @InjectView
    EditText edt_password2;
    @InjectView(click = "onClick")
    Button bt_accomplish;
    @InjectView(click = "onClick")
    TextView tv_code_send;
    @InjectView(click = "onClick")
    ImageButton ib_close;

    private int mType;
    private RegisterContract.RegisterPresenter mPresenter = new RegisterPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter.isViewAttached()) {
            mPresenter.detachView();
        }
        mPresenter.unregisterEvent();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.tv_code_send:
                // The number is validated here and validated again inside sendSmsAli before the
                // request is built.
                mPhone = edt_userword.getText().toString();
                if (TextUtils.isEmpty(mPhone)) {
                    showTips("请输入手机号", null);
                } else if (!StringUtils.isPhone(mPhone)) {
                    showTips("请输入正确的联系电话", null);
                } else {
                    sendSmsAli();
                    // The countdown starts as soon as the request is sent, without waiting for
                    // showSendCodeSucceed or showSendSmsFail.
                    startTime();
                }
                break;
            case R.id.bt_accomplish:
                smsVerifyAli();
                break;
        }
    }

    //   发送验证码
    private void sendSmsAli() {
        mPhone = edt_userword.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            showTips("请输入手机号", null);
        } else if (!StringUtils.isPhone(mPhone)) {
            showTips("请输入正确的联系电话", null);
        } else {
            OkHttpParam param = new OkHttpParam();
            param.add("username", mPhone);
            showProgress("");
            // The progress indicator opens before the call; the reply arrives through
            // showSendCodeSucceed or showSendSmsFail.
            mPresenter.sendSMS(param, Urls.sendSMS, Urls.ActionId.sendSMS, true);
        }
    }

    /**
     * 开始验证码倒计时，倒计时期间不能修改手机号
     */
    private void startTime() {
        Log.e(getClass().getSimpleName() + "TAG", "request successful!");
        // Locking the phone field keeps the on-screen number equal to mPhone while the countdown
        // runs.
        edt_userword.setEnabled(false);
        // The timer receives 60000, 1000 and tv_code_send, and the listener below unlocks the
        // phone field when the countdown ends.
        Timer timer = new Timer(60000, 1000, RegisterActivity.this, tv_code_send);
        timer.setOnTimeFinishListener(listener);
        timer.start();
    }

    Timer.OnTimeFinishListener listener = new Timer.OnTimeFinishListener() {
        @Override
        public void onTimeFinished() {
            edt_userword.setEnabled(true);
        }
    };

    /**
     * Hands the comparison to the presenter, which can read the inputs through getPhone and
     * getSms.
     */
    private void smsVerify() {
        mCode = edt_code.getText().toString();
        if (TextUtils.isEmpty(mCode)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.smsVerify();
        }
    }

    /**
     * Stays null until showSendCodeSucceed runs, so verifying before a code arrives always reports
     * a wrong code, because equals(null) is false.
     */
    private String mSmsCode;

    //    验证发送短信内容是否正确
    private void smsVerifyAli() {
        mCode = edt_code.getText().toString();
        if (TextUtils.isEmpty(mCode)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (!mCode.equals(mSmsCode))
                Toast.makeText(this, "验证码输入错误", Toast.LENGTH_SHORT).show();
            else {
                // If the field now differs from the number the code went to, which is possible
                // once the countdown has unlocked it, nothing happens and no message is shown.
                if (edt_userword.getText().toString().equals(mPhone))
                    confrimClicked();
            }
        }
    }

    @Override
    public void updateUI(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void VerifiSuccess(String phone) {
        // Applies the same phone guard as smsVerifyAli before submitting.
        if (phone.equals(mPhone))
            confrimClicked();
    }

    private void confrimClicked() {
        String username = edt_userword.getText().toString();
        // Both passwords are trimmed but the username is not; only the first password is checked
        // for emptiness before resetPwd.
        String pwd = edt_password.getText().toString().trim();
        String pwd2 = edt_password2.getText().toString().trim();
        if (StringUtil.isEmpty(pwd)) {
            showTips("请输入密码", null);
        } else {
            resetPwd(pwd, pwd2, username);
        }
    }

    private void resetPwd(String pwd, String pwd2, String username) {
        OkHttpParam param = new OkHttpParam();
        param.add("username", username);
        param.add("password", pwd);
        param.add("newpassword", pwd2);
        // The reset goes through the presenter's register method, with the reset URL and action
        // id.
        mPresenter.register(param, Urls.resetPwd, Urls.ActionId.resetPwd, true);

    }

    @Override
    public String getPhone() {
        return edt_userword.getText().toString();
    }

    @Override
    public String getSms() {
        return edt_code.getText().toString();
    }


    @Override
    public void showResult(ResponseEntry result) {
        // Both branches show the server's text; only a success closes the screen.
        if (result.isError()) {
            Toast.makeText(this, result.getResult(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, result.getResult(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void showChagePwdResult(ResponseEntry result) {
        Toast.makeText(this, result.getResult(), Toast.LENGTH_SHORT).show();
        // The login screen is started first, then AppManager is asked to finish MainActivity, and
        // finally this screen closes.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        AppManager.Manager().onFinish(MainActivity.class);
        finish();
    }


    @Override
    public void showSendCodeSucceed(int code) {
        showTips("短信发送成功", null);
        // The int code is kept as its decimal text, so 4821 becomes "4821" and smsVerifyAli can
        // compare it with the typed string.
        mSmsCode = String.valueOf(code);
    }

    @Override
    public void showSendSmsFail(String ex) {
        showTips(ex, null);
    }

}
