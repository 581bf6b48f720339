/*
 * Shows one shop: it reads the shop id and type from the intent extras, fetches the shop detail,
 * and binds the first shop returned. bindView fills the header image, name and rating bar. It also
 * builds one StoreGoodsListFragment page per entry of the shop's Fenlei array, passing the id,
 * type and category to each. The public constants are shared with that fragment, both as bundle
 * keys and as the shop-type strings it maps to numeric goods types.
 */
package com.lanletix.chezhiyin.mvc.store.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseFragmentPagerAdapter;
import com.lanletix.chezhiyin.entity.Shops;

import java.util.ArrayList;
import java.util.List;

public class CarStoreActivity extends BaseActivity {

    /**
     * These values are compared with the shop type in StoreGoodsListFragment.onItemClick to choose
     * the numeric goods type sent to the detail screen.
     */
    public static final String SHOP_TYPE_FOOD = "food";
    public static final String SHOP_TYPE_ENTERTAINMENT = "entertainment";
    public static final String SHOP_TYPE_CAR = "automobile";
    /**
     * These keys serve both as this activity's intent extras and as the fragment argument keys.
     */
    public static final String BUNDLE_KEY_SHOP_ID = "bundle_key_shop_id";
    public static final String BUNDLE_KEY_SHOP_TYPE = "bundle_key_shop_type";
    public static final String BUNDLE_KEY_GOODS_TYPE = "bundle_key_goods_type";

    @Bind(R.id.img_car_store)
    ImageView mStoreImageView;

    @Bind(R.id.text_car_store_name)
    TextView mStoreNameTextView;

    @Bind(R.id.rating_car_store)
    RatingBar mRatingBar;

    @Bind(R.id.tab_layout_footer_goods_detail)
    TabLayout mTabLayout;

    @Bind(R.id.view_pager_footer_goods_detail)
    ViewPager mViewPager;

    // 商家 ID
    private String mShopId;
    /**
     * Not used for the detail request; it is only forwarded to each goods-list page.
     */
    private String mShopType;

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            mShopId = bundle.getString(BUNDLE_KEY_SHOP_ID);
            mShopType = bundle.getString(BUNDLE_KEY_SHOP_TYPE);

        }

        // Runs after the extras are read, because the request sends mShopId.
        requestData();

    }

    private void requestData() {
        Api.getInstance().fetchShopDetail(mShopId, new Callback<List<Shops>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<Shops>> response) {
                if (success) {
                    // Only the first shop is bound. A successful but empty or null result leaves
                    // the screen unchanged and shows no message.
                    if (response != null && response.data != null && response.data.size() > 0) {
                        bindView(response.data.get(0));
                    }
                } else {
                    // On failure, the message from the Api callback is shown as a toast.
                    showToast(message);
                }
            }
        });
    }

    private void bindView(Shops shops) {

        if (shops == null) {
            return;
        }

        setNavigationLeft(shops.getTitle());

        // 解析需要显示的商品分类
        String[] fenLei = shops.getFenlei();
        List<String> stringList = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Each category yields one page and one tab title, in array order, so titles and pages
        // share indexes.
        if (fenLei != null) {

            for (String s : fenLei) {
                stringList.add(s);
                fragments.add(StoreGoodsListFragment.newInstance(mShopId, mShopType, s));
            }

            BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, stringList);
            mViewPager.setAdapter(adapter);
            // Keeps up to four pages on each side of the current one alive, so with five or fewer
            // categories no page is destroyed while swiping.
            mViewPager.setOffscreenPageLimit(4);


            if (fragments.size() > 0) {
                mViewPager.setCurrentItem(0);
            }

            // Seven or more categories use scrollable tabs, exactly one hides the tab bar, and two
            // to six use fixed tabs. An empty array falls into the fixed branch.
            if (fenLei.length >= 7) {
                mTabLayout.setVisibility(View.VISIBLE);
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                mTabLayout.setupWithViewPager(mViewPager);
            } else if (fenLei.length == 1) {
                mTabLayout.setVisibility(View.GONE);
            } else {
                mTabLayout.setVisibility(View.VISIBLE);
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                mTabLayout.setupWithViewPager(mViewPager);
            }
        } else {


            // With no category array, a single page with an empty category string is shown, and
            // the tab bar is hidden because there are no titles.
            mTabLayout.setVisibility(View.GONE);
            fragments.add(StoreGoodsListFragment.newInstance(mShopId, mShopType, ""));
            BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, stringList);
            mViewPager.setAdapter(adapter);
            mViewPager.setOffscreenPageLimit(1);
        }


        String[] images = shops.getThumb();
        String url = "";
        // The first shop image is used; a null or empty array loads the base address with an empty
        // p parameter.
        if (images == null || images.length <= 0) {
            url = "http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=";
        } else {
            url = "http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=" + images[0];

        }

        Glide.with(this).load(url).into(mStoreImageView);
        mStoreNameTextView.setText(shops.getTitle());

        // Pingfen is parsed as a float, so "4.5" gives 4.5 stars. Empty or unparsable text gives a
        // rating of 0.
        if (!TextUtils.isEmpty(shops.getPingfen())) {
            try {
                float pingfen = Float.parseFloat(shops.getPingfen());
                mRatingBar.setRating(pingfen);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                mRatingBar.setRating(0);
            }
        } else {
            mRatingBar.setRating(0);
        }


    }

    @Override
    protected int getContentViewLayoutId() {
        // Supplies the layout that the @Bind fields above are looked up in.
        return R.layout.activity_car_store;
    }
}
