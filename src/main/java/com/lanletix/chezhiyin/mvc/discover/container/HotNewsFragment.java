/*
 * Builds a tabbed pager whose pages depend on the page type from the arguments. Types 1 and 2 ask
 * fetchNewsTypeList for categories and make one HotNewsListFragment per category; type 3 asks
 * fetchFAQsTypeList and makes FAQsListFragment pages. initView creates the shared title and
 * fragment lists and binds an adapter over them to the ViewPager and TabLayout. initData fills
 * those lists in the callback, then builds a new adapter so the pager picks up the pages. The tab
 * strip is hidden for one category, fixed for two to five and scrollable above five.
 */
package com.lanletix.chezhiyin.mvc.discover.container;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.base.BaseFragmentPagerAdapter;
import com.lanletix.chezhiyin.entity.SiftMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面（Tab：热点、说车 FAQ）
 */
public class HotNewsFragment extends BaseFragment {
    public static final String TAG = HotNewsFragment.class.getSimpleName();
    /**
     * Values for BUNDLE_KEY_PAGE_TYPE; 1 and 2 are also sent, as strings, to the category request.
     */
    public static final int KEY_PAGE_TYPE_HOT_NEWS = 1;
    public static final int KEY_PAGE_TYPE_ABOUT_CAR = 2;
    public static final int KEY_PAGE_TYPE_FAQ = 3;
    public static final String BUNDLE_KEY_PAGE_TYPE = "bundle_key_page_type";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Shared by every adapter built here; when pages are added a new adapter is set rather than
     * the old one notified.
     */
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private BaseFragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Stays on hot news when the arguments are missing or lack the key.
     */
    private int mPageType = KEY_PAGE_TYPE_HOT_NEWS;

    /**
     * @param pageType 页面标识符
     *                 1：热点，
     *                 2：说车，
     *                 3：FAQ
     * @return 页面Fragment
     */
    public static HotNewsFragment newInstance(int pageType) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_PAGE_TYPE, pageType);
        HotNewsFragment fragment = new HotNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout_fragment_hot_news);
        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager_fragment_hot_news);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPageType = bundle.getInt(BUNDLE_KEY_PAGE_TYPE, KEY_PAGE_TYPE_HOT_NEWS);
        }
        mFragmentList = new ArrayList<>();
        mTitleList = new ArrayList<>();
        // Starts with empty lists so the pager and tabs are wired before any category arrives.
        mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

    }


    @Override
    protected void initData() {
        if (mPageType == KEY_PAGE_TYPE_HOT_NEWS || mPageType == KEY_PAGE_TYPE_ABOUT_CAR) {
            Api.getInstance().fetchNewsTypeList(String.valueOf(mPageType), new Callback<List<SiftMenu>>() {
                @Override
                public void onComplete(boolean success, String message, DataResponse<List<SiftMenu>> response) {
                    if (success) {
                        if (response != null && response.data != null) {
                            List<SiftMenu> list = response.data;
                            for (SiftMenu siftMenu :
                                    list) {
                                if (siftMenu != null) {
                                    mTitleList.add(siftMenu.getName());
                                    mFragmentList.add(HotNewsListFragment.newInstance(siftMenu.getId()));
                                    // The adapter, offscreen limit and tab setup are redone after
                                    // each added category, so the last pass decides the final
                                    // state. With 7 categories, the tabs end up scrollable and all
                                    // 7 pages are kept offscreen.
                                    mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
                                    mViewPager.setAdapter(mFragmentPagerAdapter);
                                    // A limit equal to the page count keeps every page alive, so
                                    // none is recreated when swiping back.
                                    mViewPager.setOffscreenPageLimit(mFragmentList.size());
                                    if(mTitleList.size()>5){
                                        mTabLayout.setVisibility(View.VISIBLE);
                                        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                                        mTabLayout.setupWithViewPager(mViewPager);
                                    }else if(mTitleList.size()>1){
                                        mTabLayout.setVisibility(View.VISIBLE);
                                        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                                        mTabLayout.setupWithViewPager(mViewPager);
                                    }else if (mTitleList.size() == 1) {
                                        mTabLayout.setVisibility(View.GONE);
                                    }
                                }

                            }
                        }
                    } else {
                        showToast(message);
                    }
                }
            });
        } else if (mPageType == KEY_PAGE_TYPE_FAQ) {
            //请求FAQ的分类
            Api.getInstance().fetchFAQsTypeList(new Callback<List<SiftMenu>>() {
                @Override
                public void onComplete(boolean success, String message, DataResponse<List<SiftMenu>> response) {
                    if (success) {
                        if (response != null && response.data != null) {
                            // Here the adapter is built once after the loop. Null entries are
                            // skipped, so there can be fewer tabs than response items.
                            if (response.data.size() > 1) {
                                mTabLayout.setVisibility(View.VISIBLE);
                                for (SiftMenu siftMenu :
                                        response.data) {
                                    if (siftMenu != null) {
                                        mTitleList.add(siftMenu.getName());
                                        mFragmentList.add(FAQsListFragment.newInstance(siftMenu.getId()));
                                    }
                                }
                                mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
                                mViewPager.setAdapter(mFragmentPagerAdapter);
                                mViewPager.setOffscreenPageLimit(mFragmentList.size());
                                if(mTitleList.size()>5){
                                    mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                                }else {
                                    mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                                }
                                mTabLayout.setupWithViewPager(mViewPager);
                            } else if (response.data.size() == 1) {
                                SiftMenu siftMenu = response.data.get(0);
                                if (siftMenu != null) {
                                    mTabLayout.setVisibility(View.GONE);
                                    mFragmentList.add(FAQsListFragment.newInstance(siftMenu.getId()));
                                    mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
                                    mViewPager.setAdapter(mFragmentPagerAdapter);
                                    mViewPager.setOffscreenPageLimit(mFragmentList.size());
                                }
                            }
                        }
                    } else {
                        showToast(message);
                    }
                }
            });
            // Runs right after the request is issued and adds one FAQsListFragment per title held
            // at that moment, with the index as its id string. It then rebuilds the adapter and
            // tab mode as the callback does.
            for (int i = 0; i < mTitleList.size(); i++) {
                mFragmentList.add(FAQsListFragment.newInstance("" + i));
            }
            mFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
            mViewPager.setAdapter(mFragmentPagerAdapter);
            mViewPager.setOffscreenPageLimit(mFragmentList.size());
            if(mTitleList.size()>5){
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }else {
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_hot_news;
    }
}
