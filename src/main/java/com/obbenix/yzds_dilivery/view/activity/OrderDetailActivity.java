/*
 * Shows one order passed in through the intent extra "order" and moves it through the accept and
 * delivered steps. onCreate loads the order, and initView fills in contact, payment, time, price
 * and the goods list. setOrderStatus maps the status code to the progress icons and decides which
 * of the two action buttons is visible. Each button opens a confirm dialog whose positive choice
 * posts orderid and userid through the presenter. Replies come back through showRequestSucceed or,
 * after a pull-to-refresh, showOrderDetailInfo, and both call setOrderStatus again. The single
 * order field is the state that every step reads.
 */
package com.obbenix.yzds_dilivery.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.app.AppData;
import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.contract.OrderDetailContract;
import com.obbenix.yzds_dilivery.model.bean.OrderBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.presenter.OrderDetailPresenter;
import com.obbenix.yzds_dilivery.view.adpter.OrderItemGoodAdapter;
import com.obbenix.yzds_dilivery.view.base.BaseActivity;
import com.obbenix.yzds_dilivery.widget.AlertDialog;
import com.obbenix.yzds_dilivery.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@InjectLayer(R.layout.ac_order_detail)
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.OrderDetailView {

    /**
     * Built with this activity when the field is initialised, so it exists before onCreate runs;
     * setPresenter below does not replace it.
     */
    private OrderDetailContract.OrderDetailPresenter mPresenter = new OrderDetailPresenter(this);

    /**
     * Replaced in onCreate by the intent's "order" extra; the empty bean only covers the time
     * before that. Every display and request method reads this one instance, and
     * showRequestSucceed writes the receive and achieve times into it.
     */
    private OrderBean order = new OrderBean();

    @InjectView
    SwipeRefreshLayout swipeLayout;
    @InjectView
    XListView lv_goods;
    /**
     * Views marked click = "onClick" are routed to the public onClick method of that name.
     */
    @InjectView(click = "onClick")
    LinearLayout ll_kefu;
    @InjectView(click = "onClick")
    ImageView iv_back;
    @InjectView(click = "onClick")
    Button bt_jiedan;
    @InjectView(click = "onClick")
    Button bt_finish;

    @InjectView
    ImageView iv_status_one;
    @InjectView
    ImageView iv_status_two;
    @InjectView
    View line_status_one;

    @InjectView
    TextView tv_phone;
    @InjectView
    TextView tv_addr;
    @InjectView
    TextView tv_price;
    @InjectView
    TextView tv_payType;
    @InjectView
    TextView tv_orderTime;
    @InjectView
    TextView tv_deliveryTime;
    @InjectView
    TextView tv_order_time1;
    @InjectView
    TextView tv_order_time2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which dereferences order at once. If the extra is absent,
        // getSerializableExtra returns null and initView fails.
        order = (OrderBean) getIntent().getSerializableExtra("order");
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching happens only while the view is still attached, whereas unregisterEvent below
        // runs on every destroy.
        if (mPresenter.isViewAttached()) {
            mPresenter.detachView();
        }
        mPresenter.unregisterEvent();
    }

    /**
     * Empty: the presenter is fixed when the field is initialised, so the instance passed in is
     * not stored.
     */
    @Override
    public void setPresenter(OrderDetailContract.OrderDetailPresenter presenter) {

    }

    private void initView() {
        tv_phone.setText(order.getReceivename() + "      " + order.getReceivetel());
        tv_addr.setText(order.getReceiveaddr());
        setPayType();

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // ordertime is read as seconds since the epoch and multiplied by 1000 to get the
        // milliseconds Date expects; formatting uses the device's default time zone.
        String orderTime = sf.format(new Date(Long.valueOf(order.getOrdertime()) * 1000L));
        tv_orderTime.setText(orderTime);
        tv_deliveryTime.setText(order.getSubscribetime());

        // With no freight only the goods price is shown. Otherwise the sum is shown with the
        // freight in brackets: goods 20 and freight 5 show a total of 25, followed by a note of
        // the 5 freight.
        if (order.getFreight() == 0) {
            tv_price.setText("￥" + order.getGoodsprice());
        } else {
            tv_price.setText("￥" + (order.getGoodsprice() + order.getFreight()) + "(包含" + order.getFreight() + "元运费)");
        }

        List<String> list = getData(order);
        OrderItemGoodAdapter gridAdapter = new OrderItemGoodAdapter(this, list, order, true);
        lv_goods.setAdapter(gridAdapter);
        // Runs after the adapter is set, so the progress icons and buttons match the status the
        // order arrived with.
        setOrderStatus(order.getOrderstatus());
        // Pulling down asks the server for the current status; the spinner stays visible until
        // showOrderDetailInfo turns it off.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderStatus();
            }
        });
    }

    private void getOrderStatus() {
        OkHttpParam param = new OkHttpParam();
        // Only the order id is sent for a status query; accept and finish also send the user id.
        param.add("orderid", order.getOrderid());
        mPresenter.getData(param, Urls.orderStatus, Urls.ActionId.orderStatus, false);
    }

    /**
     * 根据订单状态更新进度显示和按钮
     *
     * @param orderStatus 1 待接单，3 配送中，4 已送达
     */
    private void setOrderStatus(int orderStatus) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Codes other than 1, 3 and 4 match no case and leave the views as they were. Status 1
        // shows both steps grey with the accept button. Status 3 turns the first step green and
        // shows the finish button. Status 4 turns both steps and the line green and hides both
        // buttons.
        switch (orderStatus) {
            case 1:
                iv_status_one.setImageResource(R.drawable.hui);
                line_status_one.setBackgroundColor(getResources().getColor(R.color.app_text_color_gary));
                iv_status_two.setImageResource(R.drawable.hui);
                bt_jiedan.setVisibility(View.VISIBLE);
                bt_finish.setVisibility(View.GONE);
                break;
            case 3:
                // An empty time leaves the text view with its previous content; a non-numeric one
                // makes Long.valueOf throw NumberFormatException.
                if (!TextUtils.isEmpty(order.getReceiveordertime())) {
                    String sendTime = sf.format(new Date(Long.valueOf(order.getReceiveordertime()) * 1000L));
                    tv_order_time1.setText(sendTime);
                }
                iv_status_one.setImageResource(R.drawable.green);
                line_status_one.setBackgroundColor(getResources().getColor(R.color.app_text_color_gary));
                iv_status_two.setImageResource(R.drawable.hui);
                bt_jiedan.setVisibility(View.GONE);
                bt_finish.setVisibility(View.VISIBLE);
                break;
            case 4:
                if (!TextUtils.isEmpty(order.getReceiveordertime())) {
                    String sendTime2 = sf.format(new Date(Long.valueOf(order.getReceiveordertime()) * 1000L));
                    tv_order_time1.setText(sendTime2);
                }
                // Status 4 fills both times, the receive time included, so it also shows when the
                // screen opens directly at status 4.
                if (!TextUtils.isEmpty(order.getAchieveordertime())) {
                    String finshTime = sf.format(new Date(Long.valueOf(order.getAchieveordertime()) * 1000L));
                    tv_order_time2.setText(finshTime);
                }
                iv_status_one.setImageResource(R.drawable.green);
                line_status_one.setBackgroundColor(getResources().getColor(R.color.app_text_color_green));
                iv_status_two.setImageResource(R.drawable.green);
                bt_jiedan.setVisibility(View.GONE);
                bt_finish.setVisibility(View.GONE);
                break;
        }
    }

    private List<String> getData(OrderBean item) {
        // Splits the comma-joined goods list. split drops trailing empties, so "a,b," gives [a,
        // b], while "" gives one empty item. Arrays.asList returns a fixed-size list that rejects
        // add and remove. getGoodslist must not return null.
        return Arrays.asList(item.getGoodslist().split(","));
    }

    private void setPayType() {
        // An unknown pay code matches no case and leaves tv_payType as the layout set it.
        switch (order.getPalyway()) {
            case 1:
                tv_payType.setText("账户余额支付");
                break;
            case 2:
                tv_payType.setText("亲密付");
                break;
            case 3:
                tv_payType.setText("支付宝支付");
                break;
            case 4:
                tv_payType.setText("微信支付");
                break;
            case 5:
                tv_payType.setText("现金支付");
                break;
        }
    }

    /**
     * The name and the View parameter must stay as they are, because the InjectView annotations
     * refer to this method by the string "onClick".
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_kefu:
                callKefu();
                break;
            case R.id.bt_jiedan:
                showSendOrder(order);
                break;
            case R.id.bt_finish:
                showFinishOrder(order);
                break;
        }
    }

    public void showSendOrder(final OrderBean item) {
        AlertDialog dialog = new AlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确认要接单吗");
        // Only the positive button leads to sendOrder; item is the order field, captured as final
        // so the listener can use it.
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOrder(item);
            }
        });
        // The negative listener is empty, so cancelling runs no code of this activity.
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show(true);
    }

    /*
     接单
     */
    private void sendOrder(OrderBean item) {
        // The progress dialog opens before the request; the user id comes from the login info held
        // in AppData.
        showDialog(this, "");
        int userid = AppData.Init().getUserInfo().getId();
        int orderid = item.getOrderid();
        OkHttpParam param = new OkHttpParam();
        param.add("orderid", orderid);
        param.add("userid", userid);
        // A successful accept comes back through the type 3 branch of showRequestSucceed.
        mPresenter.getData(param, Urls.sendOrder, Urls.ActionId.sendOrder, false);
    }

    /*
   确认送达
    */
    public void showFinishOrder(final OrderBean item) {
        AlertDialog dialog = new AlertDialog(this);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确认已经送达了？");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fininshOrder(item);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show(true);
    }

    /*
    完成订单
     */
    private void fininshOrder(OrderBean item) {
        showDialog(this, "");
        int userid = AppData.Init().getUserInfo().getId();
        int orderid = item.getOrderid();
        OkHttpParam param = new OkHttpParam();
        param.add("orderid", orderid);
        param.add("userid", userid);
        // A successful delivery comes back through the type 4 branch of showRequestSucceed.
        mPresenter.getData(param, Urls.finishOrder, Urls.ActionId.finishOrder, false);
    }

    private void callKefu() {
        showTips("联系客服", "tel:" + "10000000000", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("tel:" + "10000000000");
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        }, null);
    }

    @Override
    public void showRequestSucceed(int type) {
        // type doubles as the new status code: 3 after accepting, 4 after delivery. The time is
        // stored in seconds before setOrderStatus runs, because that method formats it back. For
        // example, a clock of 1700000000123 ms is stored as "1700000000" and shown without the 123
        // ms. Any other type does nothing.
        if (type == 3) {
            Toast.makeText(this, "接单成功", Toast.LENGTH_SHORT).show();
            order.setReceiveordertime(String.valueOf(System.currentTimeMillis() / 1000L));
            setOrderStatus(type);
        } else if (type == 4) {
            Toast.makeText(this, "配送成功", Toast.LENGTH_SHORT).show();
            order.setAchieveordertime(String.valueOf(System.currentTimeMillis() / 1000L));
            setOrderStatus(type);
        }
    }

    @Override
    public void showOrderDetailInfo(int orderstatus) {
        System.out.println("OrderDetailActivity=======showOrderDetailInfo");
        // The spinner is stopped before the views are redrawn for the returned status.
        swipeLayout.setRefreshing(false);
        setOrderStatus(orderstatus);
    }

}
