/*
 * Switches fragments in one container by hiding the current one and then showing the chosen one,
 * or adding it on its first visit, so each page keeps its state afterwards. The constructor adds
 * page 0, which matches mIndex starting at 0.
 */
package com.obbenix.yzds_dilivery.view.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.obbenix.yzds_dilivery.presenter.base.BasePresenter;

import java.util.List;

/**
 * Shows one of the pages in the container: page 0 at start, another through CheckedIndex.
 */
public class FragmentAdp {
    private final FragmentActivity mActivity;
    private final List<Fragment> mFragments;
    private final int mContainerId;
    private int mIndex;

    public FragmentAdp(FragmentActivity activity, List<Fragment> fragments, List<BasePresenter> presenters, int containerId) {
        mActivity = activity;
        mFragments = fragments;
        mContainerId = containerId;
        mActivity.getSupportFragmentManager().beginTransaction().add(containerId, fragments.get(0)).commit();
    }

    public void CheckedIndex(int index) {
        if (index == mIndex) {
            return;
        }
        Fragment fragment = mFragments.get(index);
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        // Going from 0 to 2 hides page 0 and adds page 2; going back to 0 hides page 2 and shows
        // page 0 again.
        ft.hide(mFragments.get(mIndex));
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(mContainerId, fragment);
        }
        ft.commit();
        mIndex = index;
    }
}
