/*
 * Supplies a fixed list of Fragments to a ViewPager by position; the page count is the list size.
 */
package com.brarelor.hebeupreject.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * MainViewPage的Adapter，每页一个Fragment
 */
public class MainViewPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public MainViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when it has no fragment there yet, so the
        // instances in this list are the ones attached.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
