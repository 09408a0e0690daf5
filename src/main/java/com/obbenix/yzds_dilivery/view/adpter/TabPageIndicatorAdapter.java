/*
 * Supplies three fixed pages. Each page is a new OrderItemFragment whose "type" argument comes
 * from TYPE at the same index, and each title comes from TITLE. getCount reads TITLE's length
 * while getItem indexes TYPE, so both arrays must keep the same length and order.
 */
package com.obbenix.yzds_dilivery.view.adpter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.obbenix.yzds_dilivery.view.fragment.OrderItemFragment;

public class TabPageIndicatorAdapter extends FragmentPagerAdapter {

	protected static final String TAG = "TabPageIndicatorAdapter";
	private final static String[] TITLE = new String[] { "等待接单", "正在配送", "派送完成" };
	private final static String[] TYPE = new String[]{
			"all", "dispatching", "signIn"
	};
	public TabPageIndicatorAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is built on each call. The type travels in the fragment's arguments, so
		// it survives fragment recreation.
		Fragment fragment = new OrderItemFragment();
		Bundle args = new Bundle();
		args.putString("type", TYPE[position]);
		fragment.setArguments(args);
		Log.i(TAG, "TabPageIndicatorAdapter"	+ "---getItem方法----"	);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLE[position % TITLE.length];
	}

	@Override
	public int getCount() {
		return TITLE.length;
	}

	
}
