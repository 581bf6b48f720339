/*
 * Shows one car product's detail page: an image slider, price, sales and postage texts, the shop's
 * name, rating and picture, and three tabbed fragments for details, comments and shop
 * recommendations. onCreateViewAfter reads the product id from the launching intent, sets up the
 * toolbar, slider and tabs, then calls requestData. The response's first product goes to bindView
 * and its first shop to bindShop. click opens the slide details panel or the store screen, and
 * onStatusChanged keeps the more text in step with the panel's state.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseFragmentPagerAdapter;
import com.lanletix.chezhiyin.entity.CarGoods;
import com.lanletix.chezhiyin.entity.CarProductDetail;
import com.lanletix.chezhiyin.entity.Shops;
import com.lanletix.chezhiyin.mvc.goods.view.slideDetailsView.SlideDetailsLayout;
import com.lanletix.chezhiyin.mvc.store.container.CarStoreActivity;
import com.lanletix.common.tool.DimensionTool;
import com.lanletix.lib_slider.SliderLayout;
import com.lanletix.lib_slider.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.List;

public class CarGoodsDetailActivity extends BaseActivity implements SlideDetailsLayout.OnSlideDetailsListener {

    /**
     * Extra key under which the launcher passes the product id; without it requestData sends
     * nothing and the page keeps its layout defaults.
     */
    public static final String BUNDLE_KEY_CAR_PRODUCT_ID = "bundle_key_car_product_id";
    List<String> mTitleList;
    List<Fragment> mFragmentList;
    @Bind(R.id.lin_toolbar_right_container)
    LinearLayout mToolbarRightContainer;
    @Bind(R.id.img_toolbar_share_icon)
    ImageButton mShareImageButton;
    @Bind(R.id.img_toolbar_message_icon)
    ImageButton mMessageImageButton;
    @Bind(R.id.slider_header_goods_detail_activity)
    SliderLayout mSliderLayout;
    @Bind(R.id.text_header_goods_detail_activity_name)
    TextView mTitleTextView;
    @Bind(R.id.text_header_goods_detail_activity_price)
    TextView mPriceTextView;
    @Bind(R.id.text_header_goods_detail_activity_old_price)
    TextView mOldPriceTextView;
    @Bind(R.id.text_header_goods_detail_activity_is_new)
    TextView mIsNewTextView;
    @Bind(R.id.text_header_goods_detail_activity_sales_volume)
    TextView mSalesVolumeTextView;
    @Bind(R.id.text_header_goods_detail_activity_postage)
    TextView mPostageTextView;
    @Bind(R.id.text_header_goods_detail_activity_store_name)
    TextView mStoreNameTextView;
    @Bind(R.id.rating_bar_header_goods_details)
    RatingBar mRatingBar;
    @Bind(R.id.img_header_goods_detail_activity)
    ImageView mStoreImageView;

    @Bind(R.id.text_car_goods_detail_more)
    TextView mMoreTextView;
    @Bind(R.id.slide_details_layout_car_good_detail)
    SlideDetailsLayout mSlideDetailsLayout;
    /**
     * Kept as fields so bindView can give them the shop id and the product id once the detail
     * arrives.
     */
    private RecommendListFragment mRecommendListFragment;
    private CommentListFragment mCommentListFragment;
    private String mProductId;
    /**
     * Set by bindShop and null until a shop has been bound; click passes it to the store screen as
     * it is.
     */
    private String mShopId;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_car_goods_detail;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // 获取Intent传过来的商品id
        Intent intent = getIntent();
        // Leaves mProductId null when the intent has no extras or no id.
        if (intent != null && intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mProductId = extras.getString(BUNDLE_KEY_CAR_PRODUCT_ID);
            }
        }

        // Uses the @Bind fields, so the views must already be bound when this method runs.
        mToolbarRightContainer.setVisibility(View.VISIBLE);
        mShareImageButton.setVisibility(View.VISIBLE);
        mMessageImageButton.setVisibility(View.VISIBLE);
        mShareImageButton.setImageResource(R.mipmap.icon_share);
        mMessageImageButton.setImageResource(R.mipmap.icon_profile_message);
        mSlideDetailsLayout.setOnSlideDetailsListener(this);

        // Titles line up by index with mFragmentList: details, comments, recommendations.
        mTitleList = new ArrayList<>();
        mTitleList.add("宝贝详情");
        mTitleList.add("评论");
        mTitleList.add("商家推荐");


        // Setting the height to the screen width makes the slider square; the cast requires the
        // slider's parent to be a LinearLayout.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mSliderLayout.getLayoutParams();
        param.height = DimensionTool.getScreenWidth(this);
        mSliderLayout.setLayoutParams(param);


        mFragmentList = new ArrayList<>();
        mRecommendListFragment = new RecommendListFragment();
        mCommentListFragment = new CommentListFragment();
        mFragmentList.add(new GoodsDetailFragment());
        mFragmentList.add(mCommentListFragment);
        mFragmentList.add(mRecommendListFragment);
        ViewPager viewPager = findViewById(R.id.view_pager_footer_goods_detail);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList));
        ((TabLayout) findViewById(R.id.tab_layout_footer_goods_detail)).setupWithViewPager(viewPager);

        requestData();


    }

    private void requestData() {
        // An empty or null id sends no request, so the page stays unfilled.
        if (TextUtils.isEmpty(mProductId)) return;

        Api.getInstance().fetchCarProductDetail(mProductId, new Callback<CarProductDetail>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<CarProductDetail> resp) {
                // A failed call returns silently, while a successful one without data shows the
                // server message instead.
                if (!success) return;

                if (resp == null || resp.data == null) {
                    showToast(message);
                    return;
                }

                // Only the first product and the first shop of each list are shown; an empty or
                // null list skips that part.
                List<CarGoods> carGoodsList = resp.data.getShangpin();
                if (carGoodsList != null && carGoodsList.size() > 0) {
                    bindView(carGoodsList.get(0));
                }

                List<Shops> shopsList = resp.data.getDianpu();
                if (shopsList != null && shopsList.size() > 0) {
                    bindShop(shopsList.get(0));
                }

            }
        });
    }

    /**
     * Fills the header from one product; a null product leaves the page as it is.
     */
    private void bindView(CarGoods carGoods) {
        if (carGoods == null) return;

        // The recommendations list gets the product's shop id, and the comments list starts
        // loading for this product under the automobile type.
        if (mRecommendListFragment != null) {
            mRecommendListFragment.setShopId(carGoods.getDianpu());
        }

        if (mCommentListFragment != null) {
            mCommentListFragment.startRequestData("automobile", mProductId);
        }

        mTitleTextView.setText(carGoods.getTitle());
        mPriceTextView.setText("¥" + carGoods.getYouhuijiage());
        mOldPriceTextView.setText("¥" + carGoods.getOrder_price());
        // All three tags are made visible before the checks below, so binding again can show a tag
        // that an earlier bind hid.
        mIsNewTextView.setVisibility(View.VISIBLE);
        mSalesVolumeTextView.setVisibility(View.VISIBLE);
        mPostageTextView.setVisibility(View.VISIBLE);

        List<String> list = carGoods.getYhfs();
        if (list != null && list.size() > 0) {
            mIsNewTextView.setText(list.get(0));
        } else {
            mIsNewTextView.setVisibility(View.GONE);
        }
        mSalesVolumeTextView.setText("销量" + carGoods.getOrder_volume() + "笔");

        // Zero or negative shipping shows the free-shipping text; a shipping value of 12, for
        // example, shows 快递:¥12.
        if (carGoods.getOrder_shipping() <= 0) {
            mPostageTextView.setText("快递:免运费");
        } else {
            mPostageTextView.setText("快递:¥" + carGoods.getOrder_shipping());
        }

        // Cleared first so that binding again replaces the images rather than adding to them; each
        // thumb value is appended to the image endpoint to form its address.
        mSliderLayout.removeAllSliders();
        if (carGoods.getThumb() != null) {
            for (String picIndex : carGoods.getThumb()) {
                String picUrl = "http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=" + picIndex;
                TextSliderView textSliderView = new TextSliderView(this);
                textSliderView.image(picUrl);
                mSliderLayout.addSlider(textSliderView);
            }
        }
    }

    private void bindShop(Shops shops) {
        if (shops == null) return;
        mShopId = shops.getId();

        // An empty rating shows zero stars; otherwise the text must parse as a float, so "4.5"
        // gives 4.5.
        if (TextUtils.isEmpty(shops.getPingfen())) {
            mRatingBar.setRating(0);
        } else {
            float rating = Float.parseFloat(shops.getPingfen());
            mRatingBar.setRating(rating);
        }

        mStoreNameTextView.setText(shops.getTitle());
        Glide.with(this).load("http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=" + shops.getThumb()).into(mStoreImageView);

    }

    @OnClick({R.id.text_car_goods_detail_more, R.id.text_header_goods_detail_activity_go_to_store})
    public void click(View view) {
        // The more text slides the details panel open with animation; the store text opens
        // CarStoreActivity with the shop id and the automobile type.
        if (view.getId() == R.id.text_car_goods_detail_more) {
            mSlideDetailsLayout.smoothOpen(true);
        } else if (view.getId() == R.id.text_header_goods_detail_activity_go_to_store) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_shop_id", mShopId);
            bundle.putString("bundle_key_shop_type", "automobile");
            openActivity(this, CarStoreActivity.class, bundle);
        }
    }

    @Override
    public void onStatusChanged(SlideDetailsLayout.Status status) {
        // Any status other than OPEN shows the pull-up hint.
        if (status == SlideDetailsLayout.Status.OPEN) {
            mMoreTextView.setText("下拉查看详情");
        } else {
            mMoreTextView.setText("上拉查看更多");
        }
    }
}
