package com.lanletix.chezhiyin.mvc.washer.controller;

import android.app.NotificationManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗车员订单: three WasherOrderFragment pages (待接单, 处理中, 已完成) in a ViewPager under a
 * TabLayout. The extra "bundle_key_page_index" picks the page shown first (0 when absent).
 */
public class WasherOrderActivity extends BaseActivity {

    public static final String BUNDLE_KEY_PAGE_INDEX = "bundle_key_page_index";

    /**
     * Same order as the fragments: page i shows TITLES[i].
     */
    public static final String[] TITLES = new String[]{"待接单", "处理中", "已完成"};

    private List<Fragment> mFragmentList = new ArrayList<>(3);

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_washer_order;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("洗车员订单");
        // Opened from a push message (the message centre or a notification): its stored copy and
        // its notification go, as in OrderDetailActivity. -1 means no message.
        long msgId = getIntent().getLongExtra("intent_action_key_msg_id", -1);
        if (msgId != -1) {
            SharedPreferencesTool.deletePushMessage(msgId, getApplicationContext());
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(String.valueOf(msgId), (int) msgId);
        }
        int pageIndex = getIntent().getIntExtra(BUNDLE_KEY_PAGE_INDEX, 0);

        TabLayout tabLayout = findViewById(R.id.tab_washer_order);
        ViewPager viewPager = findViewById(R.id.view_pager_washer_order);

        mFragmentList.add(WasherOrderFragment.newInstance(WasherOrderFragment.WASHER_ORDER_STATUS_NEW));
        mFragmentList.add(WasherOrderFragment.newInstance(WasherOrderFragment.WASHER_ORDER_STATUS_PROCESSING));
        mFragmentList.add(WasherOrderFragment.newInstance(WasherOrderFragment.WASHER_ORDER_STATUS_FINASH));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // All three pages stay alive, so an order moved by one page's event reaches the others.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(pageIndex);
        tabLayout.setupWithViewPager(viewPager);
    }
}
