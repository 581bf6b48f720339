/*
 * Order list screen with five tabs, each backed by an order list fragment filtered by a status
 * code; an extra in the launching intent picks the opening tab. The fragments are built once in
 * onCreateViewAfter, kept in fragments and handed to a state pager adapter. The tab strip then
 * takes its titles and selection from the pager. The right title bar button opens the message
 * centre.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 我的订单
 */
public class OrderListActivity extends BaseActivity {


    /**
     * Extra holding the tab index, 0 to 4, not a status code; when it is missing, getInt returns
     * 0, the All tab.
     */
    public static final String BUNDLE_KEY_SHOW_PAGE_INDEX = "bundle_key_show_page_index";
    public static final String BUNDLE_KEY_ORDER_STATUS = "bundle_key_order_status";

    /**
     * These status codes go to the fragments and do not follow tab order: tab 3 (待收货) uses 4 and
     * tab 4 (待评价) uses 3.
     */
    public static final int ORDER_STATUS_ALL = 0;//全部订单
    public static final int ORDER_STATUS_NO_PAY = 1;//待付款
    public static final int ORDER_STATUS_NO_POST = 2;//待发货
    public static final int ORDER_STATUS_NO_GET = 4;//待收货
    public static final int ORDER_STATUS_NO_COMMENT = 3;//待评价
    public static final int ORDER_STATUS_FINISH = 10;//已完成


    /**
     * Must match fragments in length and order, since getPageTitle indexes it with the same
     * position.
     */
    public static final String[] TITLES = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};

    private int mShowPageIndex;

    @Bind(R.id.tab_order_list)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager_order_list)
    ViewPager mViewPager;

    private List<OrderListFragment> fragments = new ArrayList<OrderListFragment>(5);

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_order_fragment_container;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("我的订单");
        setNavigationRight(R.mipmap.icon_profile_message);
        setNavigationRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.openActivity(OrderListActivity.this, PushMessageCenterActivity.class, null);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mShowPageIndex = extras.getInt(BUNDLE_KEY_SHOW_PAGE_INDEX);
            }
        }
        fragments.add(OrderListFragment.newInstance(ORDER_STATUS_ALL));
        fragments.add(OrderListFragment.newInstance(ORDER_STATUS_NO_PAY));
        fragments.add(OrderListFragment.newInstance(ORDER_STATUS_NO_POST));
        fragments.add(OrderListFragment.newInstance(ORDER_STATUS_NO_GET));
        fragments.add(OrderListFragment.newInstance(ORDER_STATUS_NO_COMMENT));
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the prebuilt instance for each position rather than creating a new
                // one.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        mViewPager.setCurrentItem(mShowPageIndex);
        // With five pages, a limit of 5 keeps every page's fragment alive once it is created, so
        // switching tabs does not destroy it.
        mViewPager.setOffscreenPageLimit(5);
        // Called after setCurrentItem so the tab strip starts on the page already selected.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
    }


}
