/*
 * Main screen behind a navigation drawer. On creation it asks the server for a newer app version
 * and handles the answer in onNetSuccess. It builds three fragments, each paired with its
 * presenter at the same list index, and hands both lists to FragmentAdp for display in fl_content.
 * Drawer items switch the shown fragment and the toolbar title, or open RegisterActivity. The
 * drawer header shows the saved user's name and picture. Logout clears AppData and the alias and
 * returns to login, and onDestroy releases every presenter.
 */
package com.obbenix.yzds_dilivery.view.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.app.AppData;
import com.obbenix.yzds_dilivery.app.AppManager;
import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.contract.MessageContract;
import com.obbenix.yzds_dilivery.contract.OrderContract;
import com.obbenix.yzds_dilivery.contract.WorkContract;
import com.obbenix.yzds_dilivery.model.bean.FindNewVersionBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.http.ResponseEntry;
import com.obbenix.yzds_dilivery.presenter.MessagePresenter;
import com.obbenix.yzds_dilivery.presenter.OrderPresenter;
import com.obbenix.yzds_dilivery.presenter.WorkPresenter;
import com.obbenix.yzds_dilivery.presenter.base.BasePresenter;
import com.obbenix.yzds_dilivery.utils.FJson;
import com.obbenix.yzds_dilivery.utils.XGlide;
import com.obbenix.yzds_dilivery.view.adpter.FragmentAdp;
import com.obbenix.yzds_dilivery.view.base.BaseActivity;
import com.obbenix.yzds_dilivery.view.fragment.MessageFragment;
import com.obbenix.yzds_dilivery.view.fragment.OrderFragment;
import com.obbenix.yzds_dilivery.view.fragment.WorkFragment;
import com.obbenix.yzds_dilivery.widget.AlertDialog;
import com.obbenix.yzds_dilivery.widget.CircularImage;

import java.util.ArrayList;
import java.util.List;

// Navigation 涉及到的两个类：
// 1、NavigationView ； 2、DrawerLayout
@InjectLayer(R.layout.activity_main)
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    @InjectView
    DrawerLayout drawer;
    @InjectView
    FrameLayout fl_content;
    @InjectView(click = "onClick")
    LinearLayout ll_kefu;
    @InjectView(click = "onClick")
    LinearLayout ll_logout;
    @InjectView
    NavigationView navigationView;

    @InjectView
    TextView toolbar_title;
    @InjectView
    Toolbar toolbar;

    /**
     * mFragList and mPresenterList are parallel: index 0 is orders, 1 is work and 2 is messages.
     * onNavigationItemSelected uses the same indexes.
     */
    List<Fragment> mFragList = new ArrayList<>();
    List<BasePresenter> mPresenterList = new ArrayList<>();
    FragmentAdp mFragmentAdp;

    protected static final String TAG = "orderFragment";
    private WorkFragment mWorkFragment;


    // 版本更新
    PackageManager pm;
    /**
     * Filled in onCreate; its versionCode is sent to the version check.
     */
    PackageInfo pi;
    /**
     * Kept as a field so the download click, which runs after onNetSuccess has returned, can still
     * read the download URL.
     */
    FindNewVersionBean bean;

    private String mMsgTpye = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null instead of savedInstanceState, so the support fragment manager restores no
        // saved fragments after recreation; the three fragments are always built fresh below.
        super.onCreate(null);
        initToolbar();

        // 版本更新；
        pm = this.getPackageManager();
        try {
            pi = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Starts the version request; the reply arrives in onNetSuccess under
        // Urls.ActionId.findNewVersion.
        findNewVersion(pi.versionCode);

        // Clearing first keeps the index pairing at exactly three entries.
        mFragList.clear();
        mFragList.add(new OrderFragment());
        mFragList.add(new WorkFragment());
        mFragList.add(new MessageFragment());

        mPresenterList.clear();
        // Each cast depends on the add order above. Swapping two adds would throw
        // ClassCastException here.
        mPresenterList.add(new OrderPresenter((OrderContract.OrderView) mFragList.get(0)));
        mPresenterList.add(new WorkPresenter((WorkContract.WorkView) mFragList.get(1)));
        mPresenterList.add(new MessagePresenter((MessageContract.MessageView) mFragList.get(2)));

        // FragmentAdp receives both lists and the container id that the fragments are placed into.
        mFragmentAdp = new FragmentAdp(this, mFragList, mPresenterList, R.id.fl_content);

        toolbar.setTitle("");
        toolbar.setSubtitle("");
        setSupportActionBar(toolbar);

        // Ties the toolbar's navigation button to opening and closing the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Set after syncState so this drawable replaces the toggle's default indicator.
        toolbar.setNavigationIcon(R.drawable.caidan);

        navigationView.setNavigationItemSelectedListener(this);


        //头像设置
        View headerView = navigationView.getHeaderView(0);
        CircularImage iv_head_pic = (CircularImage) headerView.findViewById(R.id.iv_head_pic);
        TextView tv_head_phone = (TextView) headerView.findViewById(R.id.tv_head_phone);
        // Needs a saved user in AppData, because getUserInfo() is dereferenced directly for the
        // name and the picture path.
        tv_head_phone.setText(AppData.Init().getUserInfo().getUsername());
        // The stored pic value is a path that is appended to the server host to form the image
        // URL.
        XGlide.init(this).display(iv_head_pic,"http://www.appserver.example"+AppData.Init().getUserInfo().getPic());

        System.out.println("用户头像：http://www.appserver.example"+AppData.Init().getUserInfo().getPic());

    }

    public void initToolbar() {
        // The first title is the order string, which matches index 0 in the navigation handler.
        toolbar_title.setText(getResources().getString(R.string.order));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes the drawer without animation, so returning from another screen such as
        // RegisterActivity shows the content rather than the open drawer.
        drawer.closeDrawer(GravityCompat.START, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every presenter is unregistered from events and then detached from its fragment view.
        for (BasePresenter presenter : mPresenterList) {
            presenter.unregisterEvent();
            presenter.detachView();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_kefu:
                // Shows the support number in a tips dialog; the confirm listener opens the dialer
                // with the number filled in but does not place the call.
                showTips("联系客服", "010-12345678", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//用intent启动拨打电话
                        Uri uri = Uri.parse("tel:010-12345678");
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                }, null);
                break;
            case R.id.ll_logout:
                logout();
                break;

            default:
                break;
        }
    }

    private void logout() {
        final AlertDialog dialog = new AlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确定要退出？");
        dialog.setPositiveButton("退出", new View.OnClickListener() {
            public void onClick(View v) {
                // Clears the login, empties the alias set in LoginActivity, and then replaces this
                // screen with the login screen.
                AppData.Init().LogOut();
                System.out.println("退出成功-----------------------" + AppData.Init().getUserInfo());
                setAlias("");
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                MainActivity.this.finish();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        dialog.show(true);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Defaults for ids not matched below: index 0 with an empty title. For example, nav_work
        // gives index 1 and the work title, so CheckedIndex(1) shows WorkFragment.
        int index = 0;
        String title = "";
        if (id == R.id.nav_order) {
            index = 0;
            title = getResources().getString(R.string.order);
        } else if (id == R.id.nav_work) {
            index = 1;
            title = getResources().getString(R.string.work);
        } else if (id == R.id.nav_message) {
            index = 2;
            title = getResources().getString(R.string.message);
        } else if (id == R.id.nav_changa_pwd) {
            // The change-password item opens RegisterActivity and returns early, leaving the
            // fragment, the title and the drawer as they were.
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
            return true;
        }


        toolbar_title.setText(title);
        mFragmentAdp.CheckedIndex(index);

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /***
     *<br>Banner: 版本号检测</br>
     */
    private void findNewVersion(int currentVersion) {
        OkHttpParam param = new OkHttpParam();
        param.add("version", currentVersion);
        postEntry(Urls.findNewVersion, param, Urls.ActionId.findNewVersion, false);
    }


    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {
        case Urls.ActionId.findNewVersion: // 版本号更新
            // Parses only a successful reply whose data is present and non-empty as text.
            if (result.isSuccess() && result.getData() != null && !TextUtils.isEmpty(result.getData().toString())) {

                bean = FJson.getObject(result.getData().toString(), FindNewVersionBean.class);
                // The string "2" from the server means an update is available and opens the
                // download prompt; "1" leaves the screen unchanged.
                if (bean.getIsNewVersion().equals("2")) {//下载新版本

                    final AlertDialog dialog = new AlertDialog(this);
                    dialog.builder();
                    dialog.setTitle("有新版本更新");
                    dialog.setMsg("当前有新版本，点击去下载");
                    dialog.setPositiveButton("下载", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // Opens the download URL with ACTION_VIEW, so whatever app handles the
                            // link does the download.
                            Uri content_url = Uri.parse(bean.getDownlandUrl());
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        public void onClick(View v) {
                        }
                    });
                    dialog.show(true);
                } else if (bean.getIsNewVersion().equals("1")) {//是新版本
                }
            }
            break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on ACTION_DOWN is consumed here and shows an exit confirm dialog instead of closing
        // the screen; with the drawer open it goes on to onBackPressed, which closes the drawer.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
                && !drawer.isDrawerOpen(GravityCompat.START)) {
            AlertDialog dialog = new AlertDialog(this);
            dialog.builder();
            dialog.setTitle("提示");
            dialog.setMsg("确定要离开？");
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                public void onClick(View v) {
                    // Confirming hands the exit to AppManager with this activity.
                    AppManager.Manager().AppExit(MainActivity.this);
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
