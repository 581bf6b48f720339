/*
 * Shows a car-product category screen with four mutually exclusive category tabs above a single
 * CarProductClassifyFragment, plus a toolbar with back, search and message buttons.
 * onCreateViewAfter adds the fragment and then selects the decorate tab. Each tab's change method
 * marks its own tab selected, deselects the other three and tells the fragment which load type to
 * fetch. click is the one entry point for all seven bound views and chooses its action by view id.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.mvc.me.container.PushMessageCenterActivity;

public class CarProductClassifyActivity extends BaseActivity {

    @Bind(R.id.img_home_toolbar_left)
    ImageView mBackImageView;
    @Bind(R.id.text_home_toolbar_search)
    TextView mSearchTextView;
    @Bind(R.id.img_home_toolbar_right)
    ImageView mMessageImageView;

    @Bind(R.id.text_car_product_classify_decorate)
    TextView mDecorateTextView;
    @Bind(R.id.text_car_product_classify_navigation)
    TextView mNavigationTextView;
    @Bind(R.id.text_car_product_classify_accessories)
    TextView mAccessoriesTextView;
    @Bind(R.id.text_car_product_classify_maintain)
    TextView mMaintainTextView;

    CarProductClassifyFragment mCarProductClassifyFragment;

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_car_product_classify;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // The left toolbar image is shown as a back arrow; clicking it finishes the activity.
        mBackImageView.setImageResource(R.mipmap.icon_back_arrow);
        mCarProductClassifyFragment = new CarProductClassifyFragment();
        // The fragment is stored in the field before the transaction, so the null checks in the
        // change methods pass from here on. commit schedules the transaction rather than running
        // it at once. The fragment's own default load type is also decorate, so it matches the tab
        // selected next.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_car_product_classify_container, mCarProductClassifyFragment, CarProductClassifyFragment.TAG).commit();
        //默认加载装饰
        changeDecorateStatus(true);
    }

    @OnClick({R.id.text_car_product_classify_accessories, R.id.text_car_product_classify_decorate,
            R.id.text_car_product_classify_maintain, R.id.text_car_product_classify_navigation,
            R.id.img_home_toolbar_left, R.id.img_home_toolbar_right, R.id.text_home_toolbar_search})
    public void click(View v) {
        // The branches exclude one another, and ids not listed do nothing. For example, tapping
        // navigation selects that tab, clears the other three and switches the fragment to
        // LOAD_TYPE_NAVIGATION, which is 2.
        if (v.getId() == R.id.text_car_product_classify_decorate) {
            changeDecorateStatus(true);
        } else if (v.getId() == R.id.text_car_product_classify_navigation) {
            changeNavigationStatus(true);
        } else if (v.getId() == R.id.text_car_product_classify_accessories) {
            changeAccessoriesStatus(true);
        } else if (v.getId() == R.id.text_car_product_classify_maintain) {
            changeMaintainStatus(true);
        } else if (v.getId() == R.id.img_home_toolbar_right) {
            // The null third argument opens the screen without a bundle, as in the search branch
            // below.
            openActivity(this, PushMessageCenterActivity.class, null);
        } else if (v.getId() == R.id.img_home_toolbar_left) {
            finish();
        } else if (v.getId() == R.id.text_home_toolbar_search) {
            openActivity(this, SearchActivity.class, null);
        }
    }

    /**
     * All four change methods share one pattern. With status true, a method selects its own tab,
     * calls the other three with false and sends its load type to the fragment. With status false,
     * it only deselects its tab, so the cross calls never recurse further. Tapping an already
     * selected tab still calls changeLoadType, which refetches the list.
     */
    private void changeDecorateStatus(boolean status) {
        mDecorateTextView.setSelected(status);
        if (status) {
            changeAccessoriesStatus(false);
            changeMaintainStatus(false);
            changeNavigationStatus(false);
            // The guard matters only before onCreateViewAfter has assigned the fragment.
            if (mCarProductClassifyFragment != null) {
                mCarProductClassifyFragment.changeLoadType(CarProductClassifyFragment.LOAD_TYPE_DECORATE);
            }
        }
    }

    private void changeNavigationStatus(boolean status) {
        mNavigationTextView.setSelected(status);
        if (status) {
            changeAccessoriesStatus(false);
            changeMaintainStatus(false);
            changeDecorateStatus(false);
            if (mCarProductClassifyFragment != null) {
                mCarProductClassifyFragment.changeLoadType(CarProductClassifyFragment.LOAD_TYPE_NAVIGATION);
            }
        }
    }

    private void changeAccessoriesStatus(boolean status) {
        mAccessoriesTextView.setSelected(status);
        if (status) {
            changeNavigationStatus(false);
            changeMaintainStatus(false);
            changeDecorateStatus(false);
            if (mCarProductClassifyFragment != null) {
                mCarProductClassifyFragment.changeLoadType(CarProductClassifyFragment.LOAD_TYPE_ACCESSORIES);
            }
        }

    }

    private void changeMaintainStatus(boolean status) {
        mMaintainTextView.setSelected(status);
        if (status) {
            changeNavigationStatus(false);
            changeAccessoriesStatus(false);
            changeDecorateStatus(false);
            if (mCarProductClassifyFragment != null) {
                mCarProductClassifyFragment.changeLoadType(CarProductClassifyFragment.LOAD_TYPE_MAINTAIN);
            }
        }

    }
}
