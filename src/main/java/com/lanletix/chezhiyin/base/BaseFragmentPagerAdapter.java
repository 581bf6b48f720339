/*
 * Serves pages from the fragment list passed to the constructor, stored as given with no copy, and
 * page titles from an optional list matched by index. FragmentPagerAdapter asks getItem only for a
 * page whose fragment does not exist yet.
 */
package com.lanletix.chezhiyin.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; the optional titles, paired by index, are the page
 * titles a TabLayout shows.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragmentList;
    private List<String> mTitleList;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        this(fm, fragmentList, null);
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, List<String> titleList) {
        super(fm);
        mFragmentList = fragmentList;
        mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing instead of failing.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When there are fewer titles than pages, the rest use the base title, which is null; for
        // example, with three fragments and two titles, page 2 has no title.
        if (mTitleList != null && position < mTitleList.size()) {
            return mTitleList.get(position);
        }
        return super.getPageTitle(position);
    }
}
