/*
 * Serves the fragments of the given list as ViewPager pages, where position i is list item i. A
 * null list gives zero pages.
 */
package com.lanletix.chezhiyin.mvc.home.container;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页四个tab的页面: one page per fragment, in list order.
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public HomeViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // The list is held as passed, not copied, and getItem reads it whenever the pager asks.
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList != null ? mFragmentList.size() : 0;
    }
}
