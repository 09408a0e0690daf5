/*
 * Fragment whose layout holds a TabLayout and a ViewPager; Init gives the pager a
 * TabPageIndicatorAdapter on the child fragment manager and lets the tab bar build its tabs from
 * that pager.
 */
package com.obbenix.yzds_dilivery.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.mivenex.ioc.annotation.InjectView;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.contract.OrderContract;
import com.obbenix.yzds_dilivery.model.bean.OrderBean;
import com.obbenix.yzds_dilivery.presenter.OrderPresenter;
import com.obbenix.yzds_dilivery.view.adpter.TabPageIndicatorAdapter;
import com.obbenix.yzds_dilivery.view.base.BaseFragment;

import java.util.List;

/**
 * 订单: the three order tabs.
 */
public class OrderFragment extends BaseFragment implements OrderContract.OrderView {

    /**
     * Injector fills this from the view whose id is tab_order, so renaming the field breaks that
     * lookup.
     */
    @InjectView
    TabLayout tab_order;

    @InjectView
    ViewPager vp_order;

    @Override
    protected int InitLayer() {
        return R.layout.fragment_order;
    }

    @Override
    protected void Init() {
        // The child fragment manager nests the pages' fragments inside this one.
        vp_order.setAdapter(new TabPageIndicatorAdapter(getChildFragmentManager()));
        tab_order.setupWithViewPager(vp_order);
    }

    @Override
    public void showOrderInfo(List<OrderBean> list) {

    }

    @Override
    public void setPresenter(OrderPresenter presenter) {

    }
}
