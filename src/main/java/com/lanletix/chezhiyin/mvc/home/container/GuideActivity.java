/*
 * Three-page first-start guide. Each page is a GuideFragment built with index 1 to 3 and held by a
 * fragment pager adapter. A page listener moves the highlighted indicator dot and shows the button
 * only on the last page; that button opens the login screen. The views are bound by id through
 * ButterKnife.
 */
package com.lanletix.chezhiyin.mvc.home.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseFragmentPagerAdapter;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航引导页
 */
public class GuideActivity extends BaseActivity {

    /**
     * These fields are not private because the binder class in this package assigns them directly.
     */
    @Bind(R.id.view_pager_guide)
    ViewPager mViewPager;
    @Bind(R.id.button_guide)
    TextView mButton;
    @Bind(R.id.img_guide_point_1)
    ImageView mPoint1;
    @Bind(R.id.img_guide_point_2)
    ImageView mPoint2;
    @Bind(R.id.img_guide_point_3)
    ImageView mPoint3;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Fragment indexes start at 1 while ViewPager positions start at 0, so position 2 shows
        // index 3.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GuideFragment.newInstance(1));
        fragments.add(GuideFragment.newInstance(2));
        fragments.add(GuideFragment.newInstance(3));
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // onPageSelected is not called for the first page when the adapter is set, so the
                // state before any swipe comes from the layout.
                if (position == 0) {
                    // icon_guide_point_1 marks the current page and icon_guide_point_2 the others;
                    // positions outside 0 to 2 change nothing.
                    mPoint1.setImageResource(R.mipmap.icon_guide_point_1);
                    mPoint2.setImageResource(R.mipmap.icon_guide_point_2);
                    mPoint3.setImageResource(R.mipmap.icon_guide_point_2);
                    mButton.setVisibility(View.GONE);
                } else if (position == 1) {
                    mPoint1.setImageResource(R.mipmap.icon_guide_point_2);
                    mPoint2.setImageResource(R.mipmap.icon_guide_point_1);
                    mPoint3.setImageResource(R.mipmap.icon_guide_point_2);
                    mButton.setVisibility(View.GONE);
                } else if (position == 2) {
                    mPoint1.setImageResource(R.mipmap.icon_guide_point_2);
                    mPoint2.setImageResource(R.mipmap.icon_guide_point_2);
                    mPoint3.setImageResource(R.mipmap.icon_guide_point_1);
                    // Only the last page shows the button, so reaching login requires paging to
                    // the third page.
                    mButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.button_guide)
    public void click(View view){
        switch (view.getId()) {
            case R.id.button_guide:
                openActivity(this, LoginActivity.class, null);
                break;
        }
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }
}
