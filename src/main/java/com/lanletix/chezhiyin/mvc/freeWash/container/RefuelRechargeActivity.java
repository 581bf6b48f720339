/*
 * Hosts three swipeable pages: recharge, get card and recharge history. A row of tab labels and a
 * sliding bar under them follow the current page. Clicking a tab moves the pager, and both swipes
 * and tab clicks go through onPageSelected, which highlights the matching label and slides the bar
 * to its x position. Activity results for the get-card page's picture requests reach this activity
 * and are forwarded to the GetCardFragment instance the pager is showing.
 */
package com.lanletix.chezhiyin.mvc.freeWash.container;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseFragmentPagerAdapter;
import com.lanletix.chezhiyin.entity.OilCardInfo;

import java.util.ArrayList;
import java.util.List;

public class RefuelRechargeActivity extends BaseActivity {

    @Bind(R.id.text_refuel_recharge_recharge)
    TextView mRechargeTextView;
    @Bind(R.id.text_refuel_recharge_get_card)
    TextView mGetCardTextView;
    @Bind(R.id.text_refuel_recharge_record)
    TextView mRecordTextView;
    @Bind(R.id.view_pager_refuel_recharge)
    ViewPager mViewPager;
    @Bind(R.id.view_refuel_recharge_scroll_bar)
    View mScrollBar;
    /**
     * The instance the pager actually shows, kept so onActivityResult can forward picture results
     * to it.
     */
    private GetCardFragment mGetCardFragment;
    private OilCardInfo mOilCardInfo;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_refuel_recharge;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("加油充值");
        changeRechargeTextViewStatus(true);

        // Cleared first so that a stale instance is never used. A new fragment is built below only
        // when none was restored.
        mGetCardFragment = null;
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            // The pager reuses pages restored by the fragment manager, so keep the restored one.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof GetCardFragment) {
                    mGetCardFragment = (GetCardFragment) fragment;
                }
            }
        }
        if (mGetCardFragment == null) {
            mGetCardFragment = new GetCardFragment();
        }
        // List order sets the page indices. Recharge is page 0, get card is page 1 and history is
        // page 2, matching click and onPageSelected.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new RechargeFragment());
        fragmentList.add(mGetCardFragment);
        fragmentList.add(new RechargeRecordFragment());

        // A limit of 3 keeps every other page alive, so the recharge page's chosen amount and
        // fetched card survive a switch of tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes as well as tab clicks, so the highlight and scroll bar always
                // track the current page.
                if (position == 0) {
                    changeRechargeTextViewStatus(true);
                } else if (position == 1) {
                    changeGetCardTextViewStatus(true);
                } else if (position == 2) {
                    changeRecordTextViewStatus(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @OnClick({R.id.text_refuel_recharge_recharge, R.id.text_refuel_recharge_get_card, R.id.text_refuel_recharge_record})
    public void click(View v) {
        if (v.getId() == R.id.text_refuel_recharge_recharge) {
            mViewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.text_refuel_recharge_get_card) {
            mViewPager.setCurrentItem(1);
        } else if (v.getId() == R.id.text_refuel_recharge_record) {
            mViewPager.setCurrentItem(2);
        }
    }

    /**
     * Slides the bar from its current x to toX over 200 ms, with acceleration. Nothing is started
     * when the bar is already at toX.
     */
    private void startScrollAnimation(float toX) {
        if (toX != mScrollBar.getX()) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mScrollBar, "translationX", mScrollBar.getX(), toX);
            animator.setDuration(200);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }
    }

    /**
     * Highlights the recharge tab, moves the bar under it and unhighlights the other two. Passing
     * false would only unhighlight this tab.
     */
    private void changeRechargeTextViewStatus(boolean selected) {
        mRechargeTextView.setSelected(selected);
        if (selected) {
            startScrollAnimation(mRechargeTextView.getX());
            mGetCardTextView.setSelected(false);
            mRecordTextView.setSelected(false);
        }
    }

    /**
     * Same pattern for the get-card tab: highlight it, move the bar under it and clear the other
     * two.
     */
    private void changeGetCardTextViewStatus(boolean selected) {
        mGetCardTextView.setSelected(selected);
        if (selected) {
            startScrollAnimation(mGetCardTextView.getX());
            mRechargeTextView.setSelected(false);
            mRecordTextView.setSelected(false);
        }
    }

    /**
     * Same pattern for the history tab: highlight it, move the bar under it and clear the other
     * two.
     */
    private void changeRecordTextViewStatus(boolean selected) {
        mRecordTextView.setSelected(selected);
        if (selected) {
            startScrollAnimation(mRecordTextView.getX());
            mGetCardTextView.setSelected(false);
            mRechargeTextView.setSelected(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picture results belong to the get-card page
        if (resultCode == RESULT_OK && (requestCode == GetCardFragment.REQUEST_CODE_REVERSE ||
                requestCode == GetCardFragment.REQUEST_CODE_FRONT) && mGetCardFragment != null) {
            // Only successful results for the two picture request codes are passed on, and only
            // when the get-card fragment exists.
            mGetCardFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
