/*
 * Lists one tab of a deliverer's orders, filtered by the "type" argument, and lets the deliverer
 * accept orders and mark them delivered. onCreateView binds the views and wires the reload button,
 * pull-to-refresh and load-more, then loads offset 0. The adapter reports row taps through
 * onLazyAdpListener, which opens a confirmation that posts the accept or finish request. postEntry
 * checks connectivity, posts with OkHttp and routes each reply on the UI thread by action id: list
 * replies go to dealOrder, and an accepted or delivered order reloads the list from offset 0.
 * pageNo, orderAllCount and mOrderData are shared across these steps, with pageNo moving by 10 per
 * load-more.
 */
package com.obbenix.yzds_dilivery.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.app.AppData;
import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.model.bean.OrderBean;
import com.obbenix.yzds_dilivery.model.bean.OrderListBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpEntry;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.http.OkHttpTools;
import com.obbenix.yzds_dilivery.model.http.ResponseEntry;
import com.obbenix.yzds_dilivery.utils.FJson;
import com.obbenix.yzds_dilivery.utils.Tools;
import com.obbenix.yzds_dilivery.view.adpter.OrderAdapter;
import com.obbenix.yzds_dilivery.view.base.AdapterBase;
import com.obbenix.yzds_dilivery.widget.AlertDialog;
import com.obbenix.yzds_dilivery.widget.RefreshLayout;
import com.obbenix.yzds_dilivery.widget.XDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements the adapter's callback so row buttons report back here with a key and the row's
 * OrderBean.
 */
public class OrderItemFragment extends Fragment implements AdapterBase.IAdpBaseListener {
    protected static final String TAG = "OrderItemFragment";

    /**
     * Order status filter read from the "type" argument and sent as orderstatus with every list
     * request.
     */
    private String mOrdrType;
    private TextView mGetData;
    private RefreshLayout mSwipeLayout;
    private LinearLayout mEmpty;
    /**
     * Holds at most one loading dialog: showDialog dismisses the previous one before creating the
     * next, and each reply dismisses it.
     */
    private XDialog loadingDialog;
    private ProgressDialog dialog;
    private ListView mListView;
    private OrderAdapter mOrderAdapter;
    /**
     * Backing list shared with mOrderAdapter; dealOrder clears it at offset 0, appends later
     * batches, and pushes each change through setDataList.
     */
    private List<OrderBean> mOrderData = new ArrayList<OrderBean>();
    /**
     * Offset of the next batch, sent as page: 0, 10, 20 and so on; offline, failed or empty
     * load-mores step it back by 10.
     */
    private int pageNo = 0;
    /**
     * Total from the last list reply; load-more sends nothing once pageNo reaches it, and the
     * refresh layout gets it through setMaxCount.
     */
    private int orderAllCount;// 总条数
    private String preUpdateTime2;
    private String formatter = "MM-dd HH:mm:ss";
    private int mOrderType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The fragment must be created with arguments holding a "type" string; it selects which
        // orders this tab lists.
        mOrdrType = getArguments().getString("type");
        View contextView = inflater.inflate(R.layout.fragment_order_item, container, false);
        mSwipeLayout = (RefreshLayout) contextView.findViewById(R.id.swipeLayout);
        mListView = (ListView) contextView.findViewById(R.id.lv_frag_order);
        mEmpty = (LinearLayout) contextView.findViewById(R.id.iv_empty);
        mGetData = (TextView) contextView.findViewById(R.id.tv_get_data);
        // The reload button repeats a pull: offset 0, spinner on, and a reply that replaces the
        // list.
        mGetData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pageNo = 0;
                mSwipeLayout.setRefreshing(true);
                getOrderData(false);
            }
        });
        // 初始化刷新控件
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.app_text_color_green));
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                pageNo = 0;
                mSwipeLayout.setRefreshing(true);
                getOrderData(false);
            }
        });
        mSwipeLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad(TextView noMoreView, LinearLayout loadingView) {
                // After a 2 second delay the footer is hidden and the offset advances by 10; with
                // orderAllCount 25 loads ask for 10 and 20, and a third moves pageNo to 30 and
                // sends nothing.
                mSwipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 加载更多数据
                        mSwipeLayout.setLoading(false);
                        // 分页获取数据
                        pageNo = pageNo + 10;
                        if (pageNo < orderAllCount) {
                            // true marks this as a load-more, so an offline or failed request
                            // undoes the 10 just added.
                            getOrderData(true);
                        }
                    }
                }, 2000);

            }
        });
        // 配置适配器
        if (mOrderAdapter == null) {
            // Created only on the first onCreateView of this instance, so a recreated view keeps
            // the existing adapter and its rows; the listener and the ListView are rebound each
            // time.
            mOrderAdapter = new OrderAdapter(getContext(), mOrderData);
        }
        mOrderAdapter.setAdpListener(this);
        mListView.setAdapter(mOrderAdapter);
        // 初始化数据
        pageNo = 0;
        // The first load runs on every view creation, starting from offset 0 and replacing any
        // kept rows.
        mSwipeLayout.setRefreshing(true);
        getOrderData(false);

        return contextView;
    }

    /**
     * Key 1 comes from the accept button and key 2 from the delivered button, each opening a
     * confirmation; other keys are ignored. data is cast to OrderBean, so the adapter must pass
     * the row item.
     */
    @Override
    public void onLazyAdpListener(int key, int position, Object data) {

        final OrderBean item = (OrderBean) data;
        switch (key) {
        case 1:
            // 接单
            showSendOrder(item);
            break;
        case 2:
            // 送达
            showFinishOrder(item);
            break;
        default:
            break;
        }
    }

    /********* 接单 *********/
    public void showSendOrder(final OrderBean item) {
        // Only the positive button sends the request; the negative one just closes the dialog.
        AlertDialog dialog = new AlertDialog(getContext());
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("确认要接单吗");
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOrder(item);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show(true);
    }

    /**
     * Shows the loading dialog, then posts the order id and the deliverer's user id; on success
     * postEntry reloads from offset 0 and shows the server's message in a dialog.
     */
    private void sendOrder(final OrderBean item) {

        showDialog(getContext(), "");
        int userid = AppData.Init().getUserInfo().getId();
        int orderid = item.getOrderid();

        OkHttpParam param = new OkHttpParam();
        param.add("orderid", orderid);
        param.add("userid", userid);
        postEntry(Urls.sendOrder, param, Urls.ActionId.sendOrder, false);
    }

    /********* 送达 *********/
    public void showFinishOrder(final OrderBean item) {
        AlertDialog dialog = new AlertDialog(getContext());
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

    /**
     * Same steps as sendOrder against the finish endpoint; on success the list reloads and the
     * server's message appears as a long toast.
     */
    private void fininshOrder(final OrderBean item) {

        showDialog(getContext(), "");
        int userid = AppData.Init().getUserInfo().getId();
        int orderid = item.getOrderid();

        OkHttpParam param = new OkHttpParam();
        param.add("orderid", orderid);
        param.add("userid", userid);
        postEntry(Urls.finishOrder, param, Urls.ActionId.finishOrder, false);
    }
    /********* 获取订单列表数据 *********/
    private void getOrderData(boolean isLoading) {
        // 获取列表里的订单
        int diliverid = AppData.Init().getUserInfo().getId();
        // Sends the deliverer id, this tab's status filter and the offset; isLoading is true only
        // for load-more, which tells postEntry to undo the offset step on failure.
        OkHttpParam param = new OkHttpParam();
        param.add("diliverid", diliverid);
        param.add("orderstatus", mOrdrType);
        param.add("page", pageNo);

        postEntry(Urls.orders, param, Urls.ActionId.orders, isLoading);
    }

    /**
     * Posts url appended to a fixed base address and routes the reply by actionId; isLoading marks
     * a load-more whose offset step must be undone when it fails.
     */
    protected void postEntry(String url, OkHttpParam param, final int actionId,
            final boolean isLoading) {
        // When offline no request is sent and no callback runs: a toast is shown, and the
        // loading dialog, the spinner and a load-more's offset are reset here.
        if (!Tools.isNetworkAvailable(getActivity())) {
            Toast.makeText(this.getContext(), "当前网络不通，请检查网络", Toast.LENGTH_SHORT).show();
            dismissDialog();
            mSwipeLayout.setRefreshing(false);
            if (isLoading) {
                pageNo = pageNo - 10;
            }
        } else {
            // The activity is captured now because the callbacks use it to reach the UI thread
            // even after getActivity has started returning null.
            final Activity activity = getActivity();
            OkHttpTools.getOkHttp().post("https://www.shop.example/api/" + url, param, new OkHttpEntry() {
                @Override
                public void onResponse(Call call, final ResponseEntry result) {
                    // OkHttp callbacks arrive off the main thread, so every view update is posted
                    // to the UI thread; a tab that has left its screen by then ignores the reply.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            // 刷新控件停止刷新
                            if (mSwipeLayout.isRefreshing()) {
                                mSwipeLayout.setRefreshing(false);
                            }
                            // Only a load-more hides the footer indicator; a pull or a first load
                            // relies on the spinner check above.
                            if (isLoading) {
                                mSwipeLayout.setLoading(false);
                            }
                            dismissDialog();
                            // A refused list request at offset 0 empties the list; at a later
                            // offset it steps back by 10 so load-more retries it. A refused accept
                            // or delivery leaves the list as it is.
                            if (!result.isSuccess()) {
                                // 清除原数据，防止缓存
                                if (actionId == Urls.ActionId.orders && pageNo == 0) {
                                    mOrderData.clear();
                                }
                                // 加载更多失败
                                if (actionId == Urls.ActionId.orders && pageNo > 0) {
                                    pageNo = pageNo - 10;
                                }
                                mOrderAdapter.setDataList(mOrderData);

                                Toast.makeText(OrderItemFragment.this.getContext(), "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
                            } else {
                                switch (actionId) {
                                // 获取列表里的所有订单
                                case Urls.ActionId.orders:
                                    dealOrder(result);
                                    break;
                                // 接单
                                case Urls.ActionId.sendOrder:

                                    // An accepted order reloads the list from offset 0, replacing
                                    // it, then shows the server's result text in a dialog that can
                                    // only be closed with its button.
                                    pageNo = 0;
                                    mSwipeLayout.setRefreshing(true);
                                    getOrderData(false);

                                    AlertDialog dialog = new AlertDialog(getContext()).builder();
                                    dialog.setTitle("提示").setMsg(result.getResult())
                                            .setCancelable(false)
                                            .setPositiveButton("确定", null).show(true);
                                    break;
                                // 送达
                                case Urls.ActionId.finishOrder:

                                    // A delivery triggers the same reload but reports the server's
                                    // text in a long toast.
                                    pageNo = 0;
                                    mSwipeLayout.setRefreshing(true);
                                    getOrderData(false);
                                    Toast.makeText(getContext(), result.getResult(), Toast.LENGTH_LONG).show();
                                    break;

                                default:
                                    break;
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call call, Exception ex) {
                    // Same UI-thread hop and detached-tab check as onResponse.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            dismissDialog();
                            // A connection failure clears the loading dialog and the pull spinner,
                            // and a failed load-more steps back by 10 so the next one retries it.
                            mSwipeLayout.setRefreshing(false);// 网络连接失败，直接取消状态显示
                            if (isLoading) {
                                pageNo = pageNo - 10;
                            }
                            Toast.makeText(OrderItemFragment.this.getContext(), "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Parses the reply's data as OrderListBean; its count sets the load-more cap and, when 0,
     * hides the list behind the empty view, leaving mOrderData as it was.
     */
    private void dealOrder(ResponseEntry result) {
        mSwipeLayout.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        OrderListBean orderlist = FJson.getObject(result.getData().toString(), OrderListBean.class);
        orderAllCount = orderlist.getCount();
        mSwipeLayout.setMaxCount(orderAllCount);

        if (orderlist.getCount() == 0) {// 无数据
            mSwipeLayout.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        } else {// 有数据

            // A nonzero count with no orders array is handled like a failed load-more: offset 0
            // clears the rows, a later offset steps back by 10, say 20 to 10, so the next load
            // asks again.
            if (!"null".equals(orderlist.getOrders()) && orderlist.getOrders() != null) {
                // Offset 0 replaces the rows, while a later offset appends to what earlier batches
                // loaded.
                if (pageNo == 0) {
                    mOrderData.clear();
                }
                mOrderData.addAll(orderlist.getOrders());

                mOrderAdapter.setDataList(mOrderData);
            } else {
                if (pageNo == 0) {
                    mOrderData.clear();
                }
                // 加载更多失败
                if (pageNo > 0) {
                    pageNo = pageNo - 10;
                }
                mOrderAdapter.setDataList(mOrderData);
            }

        }

    }

    /**
     * msg is the dialog's text; the old dialog is dismissed first so only one stays on screen.
     */
    public void showDialog(Context mContext, String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new XDialog(mContext, R.style.Dialog_image, msg);

        loadingDialog.show();
    }

    /**
     * Does nothing before the first showDialog; afterwards the field keeps the last dialog, so
     * repeated calls dismiss the same one again.
     */
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
