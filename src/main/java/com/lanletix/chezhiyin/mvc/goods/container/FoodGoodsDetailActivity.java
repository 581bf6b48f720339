/*
 * Shows the detail page for one purchasable item, reading a goods type code and a goods id from
 * the launching intent. Once the views are bound, onCreateViewAfter uses the type to choose the
 * footer tabs and the header sections to show, and then requestData asks the API for the detail
 * that fits that type. Each callback hands the response to a bind method that fills the image
 * slider, title, price pair, offer label, sales count, shop info and the row of related goods. The
 * wash type also keeps the loaded item in mWashGoods so that the buy button and the related-goods
 * taps can open the wash order screen with it. The type field is read throughout, so it must be
 * set before any request or click can happen.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import com.lanletix.chezhiyin.entity.EntertainmentShops;
import com.lanletix.chezhiyin.entity.FoodGoods;
import com.lanletix.chezhiyin.entity.FoodGoodsDetail;
import com.lanletix.chezhiyin.entity.FoodShops;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.entity.RecreationGoods;
import com.lanletix.chezhiyin.entity.RecreationGoodsDetail;
import com.lanletix.chezhiyin.entity.WashGoods;
import com.lanletix.chezhiyin.mvc.goods.view.OtherGoodsItemView;
import com.lanletix.chezhiyin.mvc.goods.view.slideDetailsView.SlideDetailsLayout;
import com.lanletix.chezhiyin.mvc.mall.container.WashConfirmOrderActivity;
import com.lanletix.chezhiyin.mvc.store.container.CarStoreActivity;
import com.lanletix.common.tool.DimensionTool;
import com.lanletix.lib_slider.SliderLayout;
import com.lanletix.lib_slider.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the slide-details layout so that the hint under the header changes as the lower panel
 * is opened or closed.
 */
public class FoodGoodsDetailActivity extends BaseActivity implements SlideDetailsLayout.OnSlideDetailsListener {

    @Bind(R.id.lin_toolbar_right_container)
    LinearLayout mToolbarRightContainer;
    @Bind(R.id.img_toolbar_share_icon)
    ImageButton mShareImageButton;
    @Bind(R.id.img_toolbar_message_icon)
    ImageButton mMessageImageButton;
    @Bind(R.id.slider_header_goods_detail_activity)
    SliderLayout mSliderLayout;
    @Bind(R.id.text_header_goods_detail_activity_name)
    TextView mTitleTextView; // 商品标题
    @Bind(R.id.text_header_goods_detail_activity_price)
    TextView mPriceTextView; // 商品价格
    @Bind(R.id.text_header_goods_detail_activity_old_price)
    TextView mOldPriceTextView; // 原价
    @Bind(R.id.text_header_goods_detail_activity_is_new)
    TextView mIsNewTextView; // 优惠方式
    @Bind(R.id.text_header_goods_detail_activity_sales_volume)
    TextView mSalesVolumeTextView; // 销量
    @Bind(R.id.text_header_goods_detail_activity_postage)
    TextView mPostageTextView; // 邮费
    @Bind(R.id.text_header_goods_detail_activity_store_name)
    TextView mStoreNameTextView; // 店名
    @Bind(R.id.rating_bar_header_goods_details)
    RatingBar mRatingBar; // 店铺评级
    @Bind(R.id.img_header_goods_detail_activity)
    ImageView mStoreImageView; // 店铺头像
    @Bind(R.id.text_food_goods_detail_more)
    TextView mMoreTextView; // 上拉查看更多
    @Bind(R.id.slide_details_layout_car_good_detail)
    SlideDetailsLayout mSlideDetailsLayout;
    @Bind(R.id.rel_header_goods_detail_activity_old_price)
    RelativeLayout mOldPriceContainer;
    @Bind(R.id.text_food_good_detail_address)
    TextView mAddressTextView; // 地址
    @Bind(R.id.img_food_goods_detail_phone)
    ImageView mPhoneImageView; // 拨打电话按钮
    @Bind(R.id.text_food_goods_detail_item_hint)
    TextView mItemHintTextView; // 搭配购 还是其他房型
    // 酒店
    @Bind(R.id.lin_food_goods_detail_check_in_message)
    LinearLayout mCheckInMessageContainer;
    @Bind(R.id.text_food_goods_detail_check_in_time)
    TextView mCheckInTimeTextView;
    @Bind(R.id.text_food_goods_detail_check_in_duration)
    TextView mCheckInDurationTextView;
    @Bind(R.id.text_food_goods_detail_leave_time)
    TextView mLeaveTimeTextView;
    @Bind(R.id.lin_food_goods_detail_other_goods)
    LinearLayout mOtherGoodsContainer;
    @Bind(R.id.lin_food_goods_detail_other_goods_container)
    LinearLayout mContainer;
    @Bind(R.id.button_bottom_bar_goods_detail_shopping_cart)
    Button mGoToBuyButton;
    @Bind(R.id.text_bottom_bar_goods_detail_price)
    TextView mBottomBarPriceTextView;

    /**
     * Pages for the footer ViewPager and their tab titles, kept in step by index, so the title at
     * position i labels the fragment at position i.
     */
    List<Fragment> mFragmentList;
    List<String> mTitleList;
    /**
     * Kept as fields, not only in the list, so the wash binding can later start the comment
     * request and pass the notes text to these same instances.
     */
    private CommentListFragment mCommentListFragment;
    private PurchaseNotesFragment mPurchaseNotesFragment;

    /**
     * Holds one of the GOODS_TYPE_ codes below, or 0 when the intent carries no type, in which
     * case no footer tabs are created and no request is made.
     */
    private int mGoodsType; // 商品类型
    public static final int GOODS_TYPE_FOOD = 1; // 美食
    public static final int GOODS_TYPE_HOTEL = 2; // 酒店
    public static final int GOODS_TYPE_RECREATION = 3; // 娱乐
    public static final int GOODS_TYPE_WASH = 4; // 洗车
    /**
     * Keys that launching screens use to put the goods type as an int and the goods id as a String
     * in the intent extras.
     */
    public static final String BUNDLE_KEY_GOODS_TYPE = "bundle_key_goods_type";
    public static final String BUNDLE_KEY_GOODS_ID = "bundle_key_goods_id";
    /**
     * Stays null without extras; the detail request is only sent when this is non-empty.
     */
    private String mGoodId; // 商品Id

    /**
     * Set only once a wash detail has been bound; the buy button does nothing while it is null.
     */
    private WashGoods mWashGoods;


    /**
     * Runs after the content view and field binding are done, so every bound field can be used
     * here. It reads the intent, builds the tabs, adjusts the header for the goods type and
     * finally starts the request. Tabs must be built before requestData, because the wash binding
     * pushes data into the fragments created here.
     */
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // The toolbar's right-hand container and both icon buttons are made visible here, and each
        // button gets its icon.
        mToolbarRightContainer.setVisibility(View.VISIBLE);
        mShareImageButton.setVisibility(View.VISIBLE);
        mMessageImageButton.setVisibility(View.VISIBLE);
        mShareImageButton.setImageResource(R.mipmap.icon_share);
        mMessageImageButton.setImageResource(R.mipmap.icon_profile_message);

        // Registering this activity as the listener routes open and close changes to
        // onStatusChanged, which updates the pull hint text.
        mSlideDetailsLayout.setOnSlideDetailsListener(this);
        // Sets the slider's height to the screen width so the image area is square; for example, a
        // 1080 px wide screen gives a 1080 px high slider. The cast assumes the slider's parent is
        // a LinearLayout.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mSliderLayout.getLayoutParams();
        params1.height = DimensionTool.getScreenWidth(this);
        mSliderLayout.setLayoutParams(params1);

        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        // Both checks guard against a missing intent or extras; if either is absent, type stays 0
        // and the id stays null.
        Intent extra = getIntent();
        if (extra != null) {
            Bundle bundle = extra.getExtras();
            if (bundle != null) {
                // getInt returns 0 when the key is absent, which matches none of the GOODS_TYPE_
                // codes.
                mGoodsType = bundle.getInt(BUNDLE_KEY_GOODS_TYPE);
                mGoodId = bundle.getString(BUNDLE_KEY_GOODS_ID);
            }
        }

        // Food, recreation and wash get two tabs, comments and purchase notes, in that order, with
        // their titles added at matching indexes.
        if (mGoodsType == GOODS_TYPE_FOOD || mGoodsType == GOODS_TYPE_RECREATION || mGoodsType == GOODS_TYPE_WASH) {
            mTitleList.add("评论");
            mTitleList.add("购买须知");
            mCommentListFragment = new CommentListFragment();
            mPurchaseNotesFragment = new PurchaseNotesFragment();
            mFragmentList.add(mCommentListFragment);
            mFragmentList.add(mPurchaseNotesFragment);
        } else if (mGoodsType == GOODS_TYPE_HOTEL) {
            mTitleList.add("酒店详情");
            mTitleList.add("评论");
            mTitleList.add("购买须知");
            mFragmentList.add(new HotelDetailFragment());
            mCommentListFragment = new CommentListFragment();
            mPurchaseNotesFragment = new PurchaseNotesFragment();
            mFragmentList.add(mCommentListFragment);
            mFragmentList.add(mPurchaseNotesFragment);
        }
        // The adapter receives the two lists created above; with an unknown type both are empty
        // and the pager shows no pages.
        ViewPager viewPager = findViewById(R.id.view_pager_footer_goods_detail);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList));
        ((TabLayout) findViewById(R.id.tab_layout_footer_goods_detail)).setupWithViewPager(viewPager);

        // Food and wash hide the check-in block and label the related row with the bundle-purchase
        // text.
        if (mGoodsType == GOODS_TYPE_FOOD || mGoodsType == GOODS_TYPE_WASH) {
            mCheckInMessageContainer.setVisibility(View.GONE);
            mItemHintTextView.setText("搭配购");
            // Wash goods also hide the shop header with its three divider lines, along with the
            // shopping cart button, leaving only the buy button to start an order.
            if (mGoodsType == GOODS_TYPE_WASH) {
                // 隐藏店铺信息
                findViewById(R.id.rel_header_goods_detail_shop).setVisibility(View.GONE);
                findViewById(R.id.view_header_goods_detail_shop_line_2).setVisibility(View.GONE);
                findViewById(R.id.view_header_goods_detail_shop_line_1).setVisibility(View.GONE);
                findViewById(R.id.view_header_goods_detail_shop_line_3).setVisibility(View.GONE);
                if (mGoodsType == GOODS_TYPE_WASH) {
                    mGoToBuyButton.setVisibility(View.GONE);
                }
            }
        } else if (mGoodsType == GOODS_TYPE_HOTEL) {
            mItemHintTextView.setText("其他房型");
            mCheckInMessageContainer.setVisibility(View.VISIBLE);
        } else {
            mCheckInMessageContainer.setVisibility(View.GONE);
            mItemHintTextView.setText("搭配购");
        }

        // With no goods id the page keeps its static layout and no request is sent.
        if (!TextUtils.isEmpty(mGoodId)) {
            requestData();
        }


    }

    /**
     * Picks the API call by goods type. The hotel type and unknown types match no branch, so no
     * request is made for them.
     */
    private void requestData() {
        if (mGoodsType == GOODS_TYPE_FOOD) {// 美食
            requestFoodProductDetail();
        } else if (mGoodsType == GOODS_TYPE_RECREATION) { // 娱乐休闲
            requestRecreationProductDetail();
        } else if (mGoodsType == GOODS_TYPE_WASH) {
            requestWashDetail();
        }
    }

    /**
     * Handles the three ids given to the listeners when the views were bound; telling the views
     * apart by id lets one method serve all three.
     */
    @OnClick({R.id.text_food_goods_detail_more,
            R.id.text_header_goods_detail_activity_go_to_store,
            R.id.button_bottom_bar_goods_detail_buy})
    public void click(View v) {
        // The more hint opens the lower detail panel with animation; its text is then updated
        // through onStatusChanged.
        if (v.getId() == R.id.text_food_goods_detail_more) {
            mSlideDetailsLayout.smoothOpen(true);
        } else if (v.getId() == R.id.text_header_goods_detail_activity_go_to_store) { // 去店铺
            // Opens the store screen without passing any store or goods data.
            openActivity(this, CarStoreActivity.class, null);
        } else if (v.getId() == R.id.button_bottom_bar_goods_detail_buy) {
            // Buying is handled only for wash goods; for other types this tap does nothing.
            if (mGoodsType == GOODS_TYPE_WASH) { // 去洗车订单
                // Returns early while the wash detail has not arrived, so the order screen is
                // never opened without an item.
                if (mWashGoods == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The order screen reads the item back under this same key, which
                // putIntoShoppingCart also uses.
                bundle.putParcelable("bundle_key_wash_goods", mWashGoods);
                WashConfirmOrderActivity.openActivity(FoodGoodsDetailActivity.this, WashConfirmOrderActivity.class, bundle);
            }


        }
    }

    /**
     * The hint reads pull down to view details while the panel is OPEN, and pull up to see more
     * for every other status.
     */
    @Override
    public void onStatusChanged(SlideDetailsLayout.Status status) {
        if (status == SlideDetailsLayout.Status.OPEN) {
            mMoreTextView.setText("下拉查看详情");
        } else {
            mMoreTextView.setText("上拉查看更多");
        }
    }

    /**
     * Layout inflated for this activity; its ids must match every view bound above.
     */
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_food_goods_detail;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 美食
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void requestFoodProductDetail() {
        // The callback binds response.data only when status is true and a response exists; on
        // failure it shows the server message as a toast.
        Api.getInstance().fetchFoodProductDetail(mGoodId, new Callback<FoodGoodsDetail>() {
            @Override
            public void onComplete(boolean status, String message, DataResponse<FoodGoodsDetail> response) {
                if (status) {
                    if (response != null) {
                        bindFoodGoods(response.data);
                    }
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * Fills the header from the first shop and the first goods entry, then builds the
     * related-goods row. A null detail leaves the page unchanged.
     */
    private void bindFoodGoods(FoodGoodsDetail detail) {
        if (detail != null) {
            // Only the first shop is used, for the store name, logo and address.
            List<FoodShops> shopsList = detail.getDianpu();
            if (shopsList != null && shopsList.size() > 0) {
                FoodShops shops = shopsList.get(0);
                if (shops != null) {
                    mStoreNameTextView.setText(shops.getTitle());
                    // The logo URL is the thumbnail prefix followed by the first shop image; with
                    // no images, the prefix is loaded with no image path appended.
                    String[] images = shops.getThumb();
                    String iconUrl = "";
                    if (images != null && images.length > 0) {
                        iconUrl = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + images[0];
                    } else {
                        iconUrl = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
                    }
                    Glide.with(this).load(iconUrl).into(mStoreImageView); // 设置logo
                    mAddressTextView.setText(shops.getXiangxidizhi());
                }
            }
            // Only the first goods entry fills the slider, title, prices, offer label and sales
            // count.
            List<FoodGoods> goodsList = detail.getShangping();
            if (goodsList != null && goodsList.size() > 0) {
                // A null first entry returns from the whole method, so the related-goods section
                // below is also skipped.
                final FoodGoods foodGoods = goodsList.get(0);
                if (foodGoods == null) {
                    return;
                }
                List<String> imageList = foodGoods.getThumb();
                // Existing slides are removed first so that a repeated bind replaces the images
                // instead of adding to them.
                mSliderLayout.removeAllSliders();
                if (imageList != null) {
                    for (String url : imageList) {
                        TextSliderView sliderView = new TextSliderView(this);
                        sliderView.image("http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + url);
                        mSliderLayout.addSlider(sliderView);
                    }
                }
                mTitleTextView.setText(foodGoods.getTitle());
                // With a discount price, that price is the main one and the regular price is shown
                // struck out with a ¥ sign; for example, discount 68 and price 98 show 68 and ¥98.
                // Without a discount only the regular price is shown and the old-price row is
                // hidden.
                if (!TextUtils.isEmpty(foodGoods.getYouhuijiage())) {
                    mPriceTextView.setText(foodGoods.getYouhuijiage());
                    mOldPriceTextView.setText("¥" + foodGoods.getOrder_price());
                    mOldPriceContainer.setVisibility(View.VISIBLE);
                } else {
                    mPriceTextView.setText(foodGoods.getOrder_price());
                    mOldPriceContainer.setVisibility(View.GONE);
                }

                // Only the first offer type is shown; an empty or null list hides the label.
                List<String> youHuiList = foodGoods.getYhfs();
                if (youHuiList != null && youHuiList.size() > 0) {
                    mIsNewTextView.setVisibility(View.VISIBLE);
                    mIsNewTextView.setText(youHuiList.get(0)); // 优惠方式
                } else {
                    mIsNewTextView.setVisibility(View.GONE);
                }

                // The sold prefix is joined directly to the volume, so a volume of 120 reads as
                // sold 120.
                mSalesVolumeTextView.setText("已售" + foodGoods.getOrder_volume());
                mPostageTextView.setVisibility(View.GONE); //  邮费
            }

            // Each non-null related entry becomes one item view; null entries are skipped without
            // leaving a gap.
            List<FoodGoods> otherGoodsList = detail.getXiangguanshangpin();
            if (otherGoodsList != null && otherGoodsList.size() > 0) {
                mOtherGoodsContainer.setVisibility(View.VISIBLE);
                // Clearing the row first keeps a second bind from adding duplicate items.
                mOtherGoodsContainer.removeAllViews();
                mContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < otherGoodsList.size(); i++) {
                    final FoodGoods foodGoods = otherGoodsList.get(i);
                    if (foodGoods != null) {
                        OtherGoodsItemView itemView = new OtherGoodsItemView(this);
                        // The listener captures this entry, so a tap acts on the item it was built
                        // for, not the last one in the loop.
                        itemView.bindFoodGoods(foodGoods, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                putIntoShoppingCart(foodGoods);
                            }
                        });
                        mOtherGoodsContainer.addView(itemView);
                    }
                }
            } else {
                // With no related goods, both the outer block and the row are hidden.
                mContainer.setVisibility(View.GONE);
                mOtherGoodsContainer.setVisibility(View.GONE);
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 娱乐
    ////////////////////////////////////////////////////////////////////////////////////////////////////////


    private void requestRecreationProductDetail() {
        // On success response.data is read without a null check on response, unlike the food and
        // wash callbacks.
        Api.getInstance().fetchEntertainmentProductDetail(mGoodId, new Callback<RecreationGoodsDetail>() {
            @Override
            public void onComplete(boolean status, String message, DataResponse<RecreationGoodsDetail> response) {
                if (status) {
                    bindRecreationProductDetail(response.data);
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * Follows the same steps as bindFoodGoods with the recreation entity types: first shop, first
     * goods entry, then related goods.
     */
    private void bindRecreationProductDetail(RecreationGoodsDetail detail) {
        if (detail != null) {
            List<EntertainmentShops> shopsList = detail.getDianpu();
            if (shopsList != null && shopsList.size() > 0) {
                EntertainmentShops shops = shopsList.get(0);
                if (shops != null) {
                    mStoreNameTextView.setText(shops.getTitle());
                    String[] images = shops.getThumb();
                    String iconUrl = "";
                    if (images != null && images.length > 0) {
                        iconUrl = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + images[0];
                    } else {
                        iconUrl = "http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
                    }
                    Glide.with(this).load(iconUrl).into(mStoreImageView); // 设置logo
                    mAddressTextView.setText(shops.getXiangxidizhi());
                }
            }
            List<RecreationGoods> goodsList = detail.getShangping();
            if (goodsList != null && goodsList.size() > 0) {
                // A null first entry returns early, so the related-goods row keeps whatever it
                // showed before.
                final RecreationGoods foodGoods = goodsList.get(0);
                if (foodGoods == null) {
                    return;
                }
                List<String> imageList = foodGoods.getThumb();
                mSliderLayout.removeAllSliders();
                if (imageList != null) {
                    for (String url : imageList) {
                        TextSliderView sliderView = new TextSliderView(this);
                        sliderView.image("http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + url);
                        mSliderLayout.addSlider(sliderView);
                    }
                }
                mTitleTextView.setText(foodGoods.getTitle());
                if (!TextUtils.isEmpty(foodGoods.getYouhuijiage())) {
                    mPriceTextView.setText(foodGoods.getYouhuijiage());
                    mOldPriceTextView.setText("¥" + foodGoods.getOrder_price());
                    mOldPriceContainer.setVisibility(View.VISIBLE);
                } else {
                    mPriceTextView.setText(foodGoods.getOrder_price());
                    mOldPriceContainer.setVisibility(View.GONE);
                }

                List<String> youHuiList = foodGoods.getYhfs();
                if (youHuiList != null && youHuiList.size() > 0) {
                    mIsNewTextView.setVisibility(View.VISIBLE);
                    mIsNewTextView.setText(youHuiList.get(0)); // 优惠方式
                } else {
                    mIsNewTextView.setVisibility(View.GONE);
                }

                mSalesVolumeTextView.setText("已售" + foodGoods.getOrder_volume());
                mPostageTextView.setVisibility(View.GONE); //  邮费
            }

            List<RecreationGoods> otherGoodsList = detail.getXiangguanshangpin();
            if (otherGoodsList != null && otherGoodsList.size() > 0) {
                mOtherGoodsContainer.setVisibility(View.VISIBLE);
                mContainer.setVisibility(View.VISIBLE);
                // The row is cleared before items are added so a rebind does not duplicate them.
                mOtherGoodsContainer.removeAllViews();
                for (int i = 0; i < otherGoodsList.size(); i++) {
                    final RecreationGoods entertainmentGoods = otherGoodsList.get(i);
                    if (entertainmentGoods != null) {
                        OtherGoodsItemView itemView = new OtherGoodsItemView(this);
                        itemView.bindEntertainmentGoods(entertainmentGoods, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                putIntoShoppingCart(entertainmentGoods);
                            }
                        });
                        mOtherGoodsContainer.addView(itemView);
                    }
                }
            } else {
                mContainer.setVisibility(View.GONE);
                mOtherGoodsContainer.setVisibility(View.GONE);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 洗车
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void requestWashDetail() {
        // The wash endpoint returns a list; only the first element is bound, and an empty or null
        // list leaves the page as it is.
        Api.getInstance().fetchWashDetail(mGoodId, new Callback<List<WashGoods>>() {
            @Override
            public void onComplete(boolean status, String message, DataResponse<List<WashGoods>> response) {
                if (status) {
                    if (response != null
                            && response.data != null
                            && response.data.size() > 0) {
                        bindWashProduct(response.data.get(0));
                    }
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * Besides filling the header, this is the only binding that stores the item for ordering and
     * passes data to the footer fragments.
     */
    private void bindWashProduct(WashGoods goods) {
        if (goods != null) { // 洗车
            // Stored before the views are filled, so the buy button works as soon as a non-null
            // item arrives.
            mWashGoods = goods;
            // Null checks cover types that created no tabs; for wash both fragments exist, since
            // they are created in onCreateViewAfter.
            if (mCommentListFragment != null) {
                mCommentListFragment.startRequestData("wash", mGoodId);
            }
            // The notes tab receives this item's validity period and tips text.
            if (mPurchaseNotesFragment != null) {
                mPurchaseNotesFragment.bindData(goods.getYouxiaoqi(), goods.getWenxintishi());
            }

            List<String> imageList = goods.getThumb();
            mSliderLayout.removeAllSliders();
            if (imageList != null) {
                for (String url : imageList) {
                    TextSliderView sliderView = new TextSliderView(this);
                    sliderView.image("http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + url);
                    mSliderLayout.addSlider(sliderView);
                }
            }
            mTitleTextView.setText(goods.getTitle());
            // Same price rule as the food binding, with the bottom bar mirroring whichever price
            // is shown as the main one.
            if (!TextUtils.isEmpty(goods.getYouhuijiage())) {
                mPriceTextView.setText(goods.getYouhuijiage());
                mOldPriceTextView.setText("¥" + goods.getOrder_price());
                mOldPriceContainer.setVisibility(View.VISIBLE);
                mBottomBarPriceTextView.setText(goods.getYouhuijiage());
            } else {
                mPriceTextView.setText(goods.getOrder_price());
                mBottomBarPriceTextView.setText(goods.getOrder_price());
                mOldPriceContainer.setVisibility(View.GONE);
            }

            List<String> youHuiList = goods.getYhfs();
            if (youHuiList != null && youHuiList.size() > 0) {
                mIsNewTextView.setVisibility(View.VISIBLE);
                mIsNewTextView.setText(youHuiList.get(0)); // 优惠方式
            } else {
                mIsNewTextView.setVisibility(View.GONE);
            }

            mSalesVolumeTextView.setText("已售" + goods.getOrder_volume());
            mPostageTextView.setVisibility(View.GONE); //  邮费
            mAddressTextView.setText(goods.getXiangxidizhi());
            // Wash related goods come from the item's own bundle list instead of a separate field
            // on a detail object.
            List<WashGoods> otherGoodsList = goods.getDapeigou();
            if (otherGoodsList != null && otherGoodsList.size() > 0) {
                mContainer.setVisibility(View.VISIBLE);
                mOtherGoodsContainer.setVisibility(View.VISIBLE);
                mOtherGoodsContainer.removeAllViews();
                for (int i = 0; i < otherGoodsList.size(); i++) {
                    final WashGoods washGoods = otherGoodsList.get(i);
                    if (washGoods != null) {
                        OtherGoodsItemView itemView = new OtherGoodsItemView(this);
                        itemView.bindWashGoods(washGoods, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                putIntoShoppingCart(washGoods);
                            }
                        });
                        mOtherGoodsContainer.addView(itemView);
                    }
                }
            } else {
                mContainer.setVisibility(View.GONE);
                mOtherGoodsContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Acts only for the wash type; for every other type a tap on a related item does nothing.
     */
    private void putIntoShoppingCart(Goods goods) {
        if (mGoodsType == GOODS_TYPE_WASH) {
            if (goods == null) {
                return;
            }
            // The cast holds because only bindWashProduct passes wash items here while the type is
            // wash.
            WashGoods washGoods = (WashGoods) goods;
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_key_wash_goods", washGoods);
            WashConfirmOrderActivity.openActivity(FoodGoodsDetailActivity.this, WashConfirmOrderActivity.class, bundle);
        }

    }
}
