/*
 * Lists the deliverer's orders for a work summary, with two radio buttons switching the isdelay
 * filter between 0 and 1, where 1 means delayed orders. Init sets up pull-to-refresh, load-more
 * and the adapter, then loads offset 0. onClick changes mType and reloads from offset 0.
 * onNetSuccess handles the orderDeliverList reply by stopping the spinners, then replacing or
 * extending mData, or showing the empty view with a text chosen by mType. pageNo steps by 10 per
 * load-more and is rolled back by 10 when a load fails.
 */
package com.obbenix.yzds_dilivery.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectView;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.app.AppData;
import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.contract.WorkContract;
import com.obbenix.yzds_dilivery.model.bean.OrderBean;
import com.obbenix.yzds_dilivery.model.bean.OrderListBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.http.ResponseEntry;
import com.obbenix.yzds_dilivery.presenter.WorkPresenter;
import com.obbenix.yzds_dilivery.utils.FJson;
import com.obbenix.yzds_dilivery.view.adpter.WorkAdapter;
import com.obbenix.yzds_dilivery.view.base.BaseFragment;
import com.obbenix.yzds_dilivery.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 工作总结
 * 
 *
 */
public class WorkFragment extends BaseFragment implements WorkContract.WorkView {

    /**
     * Built with this fragment as its view; onDestroy unregisters and detaches it.
     */
    private WorkContract.IWorkPresenter mPresenter = new WorkPresenter(this);

    @InjectView
    TextView tv_empty_text;

    /**
     * Both filter buttons are bound to onClick, which sets mType and reloads from offset 0.
     */
    @InjectView(click = "onClick")
    RadioButton rg_no_normal;

    @InjectView(click = "onClick")
    RadioButton rg_normal;

    @InjectView(click = "onClick")
    ListView lv_order;

    @InjectView
    LinearLayout iv_empty;

    @InjectView
    RefreshLayout swipeLayout;

    private WorkAdapter mAdapter;

    /**
     * Backing list shared with mAdapter; offset 0 replaces it and later batches append.
     */
    private List<OrderBean> mData = new ArrayList<OrderBean>();

    /**
     * Offset of the next batch, sent as page: 0, 10, 20 and so on.
     */
    private int pageNo = 0;
    private int allCount;// 总条数
    private boolean isLoading = false;
    /**
     * Value sent as isdelay: 0 after rg_normal, 1 after rg_no_normal; it also chooses the
     * empty-view text.
     */
    private int mType = 0;

    @Override
    protected int InitLayer() {
        return R.layout.fragment_work;
    }

    @Override
    protected void Init() {
        // 初始化刷新控件
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.app_text_color_green));
        // A pull restarts the current filter at offset 0, so the reply replaces the rows.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                pageNo = 0;
                swipeLayout.setRefreshing(true);
                getData(false);

            }
        });
        swipeLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad(TextView noMoreView, LinearLayout loadingView) {

                // After 2 seconds the footer is hidden and the offset advances by 10; with
                // allCount 25 loads ask for 10 and 20, and a third moves pageNo to 30 without a
                // request.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // 加载更多数据
                        swipeLayout.setLoading(false);
                        // 分页获取数据
                        pageNo = pageNo + 10;
                        if (pageNo < allCount) {
                            getData(false);
                        }

                    }
                }, 2000);

            }
        });
        mAdapter = new WorkAdapter(getContext(), mData);
        lv_order.setAdapter(mAdapter);
        // 获取数据
        pageNo = 0;
        swipeLayout.setRefreshing(true);
        getData(false);
    }

    /**
     * Switching filter resets the offset so the reply replaces the other filter's rows, and passes
     * true where refresh and load-more pass false.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rg_normal:
            mType = 0;
            pageNo = 0;
            getData(true);
            break;
        case R.id.rg_no_normal:
            mType = 1;
            pageNo = 0;
            getData(true);
            break;

        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unregisterEvent();
        if (mPresenter.isViewAttached()) {
            mPresenter.detachView();
        }
    }

    /**
     * Sends the deliverer id, the isdelay filter and the offset; isShow only forwards to
     * postEntry's last argument.
     */
    private void getData(boolean isShow) {
        int userid = AppData.Init().getUserInfo().getId();
        OkHttpParam param = new OkHttpParam();
        param.add("diliverid", userid);
        param.add("isdelay", mType);
        param.add("page", pageNo);
        postEntry(Urls.orderDeliverList, param, Urls.ActionId.orderDeliverList, isShow);
    }
    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {

        case Urls.ActionId.orderDeliverList:

            // 刷新控件停止刷新
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            if (isLoading) {
                isLoading = false;
                swipeLayout.setLoading(false);
            }
            dismissDialog();
            // A refused reply at offset 0 clears the rows; at a later offset pageNo steps back by
            // 10 so the next load-more retries it.
            if (!result.isSuccess()) {
                // 清除原数据，防止缓存
                if (pageNo == 0) {
                    mData.clear();
                }
                // 加载更多失败
                if (pageNo > 0) {
                    pageNo = pageNo - 10;
                }

                mAdapter.setDataList(mData);
                Toast.makeText(this.getContext(), "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
            } else {
                // 成功
                swipeLayout.setVisibility(View.VISIBLE);
                iv_empty.setVisibility(View.GONE);
                // The parsed count sets the load-more cap and decides between the empty view and
                // the list.
                OrderListBean list = FJson.getObject(result.getData().toString(), OrderListBean.class);
                allCount = list.getCount();
                swipeLayout.setMaxCount(allCount);
                // With count 0 the list is hidden and the empty text follows mType: "no delayed
                // orders" for 1, "no statistics data" for 0.
                if (list.getCount() == 0 && mType == 1) {
                    // 无数据,延迟订单
                    swipeLayout.setVisibility(View.GONE);
                    iv_empty.setVisibility(View.VISIBLE);
                    tv_empty_text.setText("  暂无延迟订单");
                } else if (list.getCount() == 0 && mType == 0) {
                    // 无数据,统计数据
                    swipeLayout.setVisibility(View.GONE);
                    iv_empty.setVisibility(View.VISIBLE);
                    tv_empty_text.setText("  暂无统计数据");
                } else {
                    // 有数据
                    if (!"null".equals(list.getOrders()) && list.getOrders() != null) {
                        // Offset 0 replaces the rows, while a later offset appends to the earlier
                        // batches.
                        if (pageNo == 0) {
                            mData.clear();
                        }
                        mData.addAll(list.getOrders());

                        mAdapter.setDataList(mData);
                    } else {
                        // A nonzero count with no orders array is handled like a failed load-more:
                        // offset 0 clears, a later offset steps back by 10.
                        if (pageNo == 0) {
                            mData.clear();
                        }
                        // 加载更多失败
                        if (pageNo > 0) {
                            pageNo = pageNo - 10;
                        }
                        mAdapter.setDataList(mData);
                    }

                }

            }
            break;

        default:
            break;
        }

    }
    @Override
    public void showWorkInfo(List<OrderBean> evaluateData) {

    }

    @Override
    public void showEmptyUi() {

    }

    @Override
    public void setPresenter(WorkPresenter presenter) {

    }
}
