/*
 * Keeps app-wide login and launch state in one shared-preferences store named by APP_SHARED_NAME,
 * reached through a lazily built singleton. Each getter and setter builds a fresh SharedTools on
 * TApp.APP() with that name and reads or writes under one of the key constants, so nothing is held
 * in memory between calls. Login state comes from whether a stored UserInfo object exists, and
 * LogOut clears it by storing null. TApp.onCreate should have run first so that TApp.APP() returns
 * the running Application rather than a newly constructed one.
 */
package com.obbenix.yzds_dilivery.app;

import com.obbenix.yzds_dilivery.model.bean.LoginInfo;
import com.obbenix.yzds_dilivery.model.bean.UserInfo;
import com.obbenix.yzds_dilivery.utils.SharedTools;
import com.obbenix.yzds_dilivery.utils.StringUtils;

/**
 * AppData
 */

public class AppData {
    private static AppData instance;

    private AppData() {

    }

    /**
     * Double-checked lazy creation: the second null test inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static AppData Init() {
        if (instance == null) {
            synchronized (AppData.class) {
                if (instance == null) {
                    instance = new AppData();
                }
            }
        }
        return instance;
    }

    public static final String APP_SHARED_NAME = "app.shared.tools.name";

    public static final String APP_IS_LAUNCH = "app.data.is.launch";

    public static final String APP_USER_INFO = "app.data.user.info";

    public static final String APP_LOGIN_TYPE = "app.data.login.type";

    public static final String APP_LOGIN_INFO = "app.data.login.info";

    public static final String APP_LOGIN_ACCOUNT = "app.data.login.account";

    public static final String APP_LOGIN_REALNAME = "app.data.login.realname";

    public static final String APP_LOCATION_INFO = "app.data.location_info";

    /**
     * Unlike the key constants above, this and DINGWEI_CITY are mutable statics holding values,
     * and both start as empty strings.
     */
    public static String MOREN_CITY = "";

    public static String DINGWEI_CITY = "";

    public static final String APP_TOPUP_MONEY = "app.topup.money";

    public static final String APP_SOSO_HISTORY_INFO = "app.data.soso.history.info";



    /**
     * save app first launch app
     */
    public void saveFirst() {
        new SharedTools(TApp.APP(), APP_SHARED_NAME).setBoolean(APP_IS_LAUNCH, true);
    }

    /**
     * Get whether the app is open for the first time
     */
    public boolean isFirst() {
        // Returns the flag that saveFirst stores, so the result is true once saveFirst has run;
        // before that it is whatever SharedTools.getBoolean gives for a missing key.
        return new SharedTools(TApp.APP(), APP_SHARED_NAME).getBoolean(APP_IS_LAUNCH);
    }

    /**
     * User is Login
     */
    public boolean isLogin() {
        // Returns false only when getUserInfo returns null, so after LogOut stores null this is
        // expected to report logged out.
        return getUserInfo() == null ? false : true;
    }

    /**
     * user account is bind phone
     */
    public boolean isBindingPhone() {
        // Calls getUserInfo without a null check, so use it only while isLogin is true.
        return StringUtils.isPhone(getUserInfo().getUsername()) ? true : false;
    }

    public boolean isMainAccount() {
        // True only when the stored ismain value equals 1; it has the same logged-in precondition
        // as isBindingPhone.
        return getUserInfo().getIsmain() == 1;
    }


    /**
     * Log Out
     */
    public void LogOut() {
        // Only the user info is overwritten with null; the login type, login info and account keys
        // keep their stored values.
        saveUserInfo(null);
    }

    /**
     * save user info
     */
    public void saveUserInfo(UserInfo info) {
        new SharedTools(TApp.APP(), APP_SHARED_NAME).setObject(APP_USER_INFO, info);
    }

    /**
     * Get user info
     */
    public UserInfo getUserInfo() {
        SharedTools mSharedTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
        // Reads the object stored under APP_USER_INFO back as a UserInfo; how it is serialized and
        // restored is left to SharedTools.
        return mSharedTools.getObject(APP_USER_INFO, UserInfo.class);

    }




    /**
     * save Login Type
     */
    public void saveLoginType(String type) {
        new SharedTools(TApp.APP(), APP_SHARED_NAME).setString(APP_LOGIN_TYPE, type);
    }

    /**
     * get Login Type
     */
    public String getLoginType() {
        return new SharedTools(TApp.APP(), APP_SHARED_NAME).getString(APP_LOGIN_TYPE);
    }

    /**
     * save Login Info
     */
    public void saveLoginInfo(LoginInfo info) {
        new SharedTools(TApp.APP(), APP_SHARED_NAME).setObject(APP_LOGIN_INFO, info);
    }

    /**
     * get Login Info
     */
    public LoginInfo getLoginInfo() {
        SharedTools mSharedTools = new SharedTools(TApp.APP(), APP_SHARED_NAME);
        return mSharedTools.getObject(APP_LOGIN_INFO, LoginInfo.class);
    }

    /**
     * save  login account
     */
    public void saveAccount(String account) {
        new SharedTools(TApp.APP(), APP_SHARED_NAME).setString(APP_LOGIN_ACCOUNT, account);
    }

    /**
     * get  login account
     */
    public String getAccount() {
        return new SharedTools(TApp.APP(), APP_SHARED_NAME).getString(APP_LOGIN_ACCOUNT);
    }

}
