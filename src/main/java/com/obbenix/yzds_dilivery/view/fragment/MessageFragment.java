/*
 * Shows the current user's messages in a list with pull-to-refresh and load-more, paged by offset.
 * Init wires the refresh listener, the load listener and the adapter, then requests the first
 * batch. getData posts the user id and the current offset, and onNetSuccess handles the
 * messageList reply: it stops the spinners, then replaces or extends mMessageData, or shows the
 * empty view when the count is zero. pageNo is shared by all of these: it moves forward by 10
 * before each load-more and steps back by 10 when that load fails, so the next attempt asks for
 * the same offset again.
 */
package com.obbenix.yzds_dilivery.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivenex.ioc.annotation.InjectView;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.app.AppData;
import com.obbenix.yzds_dilivery.configs.Urls;
import com.obbenix.yzds_dilivery.contract.MessageContract;
import com.obbenix.yzds_dilivery.model.bean.MessageBean;
import com.obbenix.yzds_dilivery.model.bean.MessageListBean;
import com.obbenix.yzds_dilivery.model.http.OkHttpParam;
import com.obbenix.yzds_dilivery.model.http.ResponseEntry;
import com.obbenix.yzds_dilivery.presenter.MessagePresenter;
import com.obbenix.yzds_dilivery.utils.FJson;
import com.obbenix.yzds_dilivery.view.adpter.MessageAdapter;
import com.obbenix.yzds_dilivery.view.base.BaseFragment;
import com.obbenix.yzds_dilivery.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 消息
 * 
 *
 */
public class MessageFragment extends BaseFragment implements MessageContract.MessageView {

    /**
     * Built with this fragment as its view; setPresenter can swap it, and onDestroy unregisters
     * and detaches whichever presenter is held at that point.
     */
    private MessageContract.IMessagePresenter mPresenter = new MessagePresenter(this);

    @InjectView(click = "onClick")
    ListView lv_message;

    @InjectView
    LinearLayout iv_empty;

    @InjectView
    RefreshLayout swipeLayout;

    private MessageAdapter mMessageAdapter;

    /**
     * Backing list shared with mMessageAdapter: a reply at offset 0 clears it, a later one
     * appends, and each change is pushed back through setDataList.
     */
    private List<MessageBean> mMessageData = new ArrayList<MessageBean>();

    /**
     * Offset of the next batch, sent as the page parameter; it goes 0, 10, 20 rather than counting
     * pages.
     */
    private int pageNo = 0;
    /**
     * Total from the last successful reply; it caps load-more and is handed to the refresh layout
     * through setMaxCount.
     */
    private int allCount;// 总条数
    private boolean isLoading = false;

    @Override
    protected int InitLayer() {
        return R.layout.fragment_message;
    }

    @Override
    protected void Init() {
        // 初始化刷新控件
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.app_text_color_green));
        // A pull restarts at offset 0, so the reply replaces the list rather than appending to it.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                pageNo = 0;
                swipeLayout.setRefreshing(true);
                getData();

            }
        });
        swipeLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad(TextView noMoreView, LinearLayout loadingView) {

                // After a 2 second delay the footer is hidden and the offset advances by 10 before
                // any request is made.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // 加载更多数据
                        swipeLayout.setLoading(false);
                        // 分页获取数据
                        pageNo = pageNo + 10;
                        // With allCount 25, loads ask for offsets 10 and 20; the next one moves
                        // pageNo to 30, sends nothing, and leaves pageNo there.
                        if (pageNo < allCount) {
                            getData();
                        }

                    }
                }, 2000);

            }
        });
        // The adapter is created before the first request because the reply handling calls
        // setDataList on it.
        mMessageAdapter = new MessageAdapter(getContext(), mMessageData);
        lv_message.setAdapter(mMessageAdapter);
        // 获取数据
        pageNo = 0;
        swipeLayout.setRefreshing(true);
        getData();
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
     * Posts the user id and the current offset; the reply is handled in onNetSuccess under
     * Urls.ActionId.messageList.
     */
    private void getData() {
        int userid = AppData.Init().getUserInfo().getId();
        OkHttpParam param = new OkHttpParam();
        param.add("userid", userid);
        param.add("page", pageNo);
        postEntry(Urls.messageList, param, Urls.ActionId.messageList, false);
    }

    @Override
    protected void onNetSuccess(int actionId, ResponseEntry result) {
        super.onNetSuccess(actionId, result);
        switch (actionId) {

        case Urls.ActionId.messageList:
            // 刷新控件停止刷新
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            if (isLoading) {
                isLoading = false;
                swipeLayout.setLoading(false);
            }
            dismissDialog();
            // A refused reply at offset 0 empties the list; at a later offset pageNo steps back by
            // 10, say 20 to 10, so the next load-more asks for it again.
            if (!result.isSuccess()) {
                // 清除原数据，防止缓存
                if (pageNo == 0) {
                    mMessageData.clear();
                }
                // 加载更多失败
                if (pageNo > 0) {
                    pageNo = pageNo - 10;
                }
                mMessageAdapter.setDataList(mMessageData);

                Toast.makeText(this.getContext(), "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
            } else {
                // 成功
                swipeLayout.setVisibility(View.VISIBLE);
                iv_empty.setVisibility(View.GONE);
                // The parsed count is the server's total: it sets the load-more cap and, when 0,
                // hides the list behind the empty view without touching mMessageData.
                MessageListBean list = FJson.getObject(result.getData().toString(), MessageListBean.class);
                allCount = list.getCount();
                swipeLayout.setMaxCount(allCount);
                if (list.getCount() == 0) {
                    // 无数据
                    swipeLayout.setVisibility(View.GONE);
                    iv_empty.setVisibility(View.VISIBLE);
                } else {
                    // 有数据
                    if (!"null".equals(list.getMessages()) && list.getMessages() != null) {
                        // Offset 0 replaces the rows, while a later offset appends to what earlier
                        // batches loaded.
                        if (pageNo == 0) {
                            mMessageData.clear();
                        }
                        mMessageData.addAll(list.getMessages());

                        mMessageAdapter.setDataList(mMessageData);
                    } else {
                        // A nonzero total with no messages array is treated like a refused
                        // load-more: offset 0 clears, a later offset steps back by 10.
                        if (pageNo == 0) {
                            mMessageData.clear();
                        }
                        // 加载更多失败
                        if (pageNo > 0) {
                            pageNo = pageNo - 10;
                        }
                        mMessageAdapter.setDataList(mMessageData);
                    }

                }

            }
            break;

        default:
            break;
        }
    }

    @Override
    public void showMessageInfo(List<MessageBean> messageData) {

    }

    @Override
    public void showEmptyUi() {

    }

    /**
     * Only stops the refresh spinner; the list and the empty view keep their visibility.
     */
    @Override
    public void hideSwipeLayout() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void setPresenter(MessagePresenter presenter) {
        this.mPresenter = presenter;
    }
}
