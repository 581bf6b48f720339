/*
 * Fills the top of a goods detail page: image slider, title, prices, tag, sales line, shop card,
 * address, phone, QQ number and a list of related goods. newInstance packs a goods type and id
 * into the arguments. initView reads them and hides sections by type. The host then calls the bind
 * method for that type (car, food, recreation or wash), and bindShop, with loaded data. The bind
 * methods leave mShopId, mPhone and mNaviLatLng for click, which opens the store page, dials or
 * plans a route. Adding a related item to the cart passes a login check, a parameter dialog and
 * its callback before the request is sent.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.entity.CarGoods;
import com.lanletix.chezhiyin.entity.EntertainmentShops;
import com.lanletix.chezhiyin.entity.FoodGoods;
import com.lanletix.chezhiyin.entity.FoodGoodsDetail;
import com.lanletix.chezhiyin.entity.FoodShops;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.entity.RecreationGoods;
import com.lanletix.chezhiyin.entity.RecreationGoodsDetail;
import com.lanletix.chezhiyin.entity.Shops;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.entity.WashGoods;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.goods.view.ChooseProductParameterDialog;
import com.lanletix.chezhiyin.mvc.goods.view.OtherGoodsItemView;
import com.lanletix.chezhiyin.mvc.mall.container.RoutePlanActivity;
import com.lanletix.chezhiyin.mvc.mall.container.WashConfirmOrderActivity;
import com.lanletix.chezhiyin.mvc.store.container.CarStoreActivity;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.tool.DimensionTool;
import com.lanletix.lib_slider.SliderLayout;
import com.lanletix.lib_slider.SliderTypes.TextSliderView;

import java.util.List;

/**
 * 商品详情顶部信息显示
 */
public class GoodsDetailTopFragment extends BaseFragment implements
        ChooseProductParameterDialog.ChooseProductParameterCallBack {

    public static final String TAG = "GoodsDetailTopFragment";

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

    @Bind(R.id.text_food_goods_detail_more)
    TextView mMoreTextView;

    /**
     * Holds the old price. It is shown only when a discounted price exists and is hidden
     * otherwise.
     */
    @Bind(R.id.rel_header_goods_detail_activity_old_price)
    RelativeLayout mOldPriceContainer;

    //餐饮
    @Bind(R.id.text_food_good_detail_address)
    TextView mAddressTextView;

    @Bind(R.id.img_food_goods_detail_phone)
    ImageView mPhoneImageView;

    @Bind(R.id.text_food_goods_detail_item_hint)
    TextView mItemHintTextView;

    /**
     * Hidden in initView for each of the four known goods types, and never shown again in this
     * class.
     */
    @Bind(R.id.lin_food_goods_detail_check_in_message)
    LinearLayout mCheckInMessageContainer;

    @Bind(R.id.text_food_goods_detail_check_in_time)
    TextView mCheckInTimeTextView;

    @Bind(R.id.text_food_goods_detail_check_in_duration)
    TextView mCheckInDurationTextView;

    @Bind(R.id.text_food_goods_detail_leave_time)
    TextView mLeaveTimeTextView;

    /**
     * Receives one OtherGoodsItemView per non-null related item. It is cleared before each refill,
     * so binding twice does not duplicate rows.
     */
    @Bind(R.id.lin_food_goods_detail_other_goods)
    LinearLayout mOtherGoodsContainer;

    /**
     * Shown and hidden together with mOtherGoodsContainer. Car pages hide it in initView.
     */
    @Bind(R.id.lin_food_goods_detail_other_goods_container)
    LinearLayout mContainer;

    //地址
    @Bind(R.id.lin_food_good_detail_address)
    LinearLayout mAddressContainer;

    @Bind(R.id.view_food_good_detail_address)
    View mAddressLine;

    @Bind(R.id.view_food_goods_detail_other_goods_container)
    View mOtherGoodsLine;

    @Bind(R.id.rel_header_goods_detail_shop)
    RelativeLayout mShopDetailContainer;

    @Bind(R.id.view_header_goods_detail_shop_line_3)
    View mLine3;

    @Bind(R.id.view_header_goods_detail_shop_line_2)
    View mLine2;

    @Bind(R.id.lin_header_goods_detail_price)
    LinearLayout mPriceLinearLayout;

    @Bind(R.id.text_header_goods_detail_activity_qq)
    TextView mQQNumberTextView;

    private Shops mShop;

    /**
     * Set only by bindCarGoods, bindFoodGoods and bindRecreationGoodsDetail; for other types it
     * stays null and is passed as-is to the store page.
     */
    private String mShopId;

    /**
     * The user read from shared preferences. Null is treated as logged out, which sends
     * add-to-cart to the login page.
     */
    private User mUser;

    /**
     * The number dialled from the phone icon. bindShop, bindFoodGoods, bindWashGood and
     * bindRecreationGoodsDetail each may set it, and whichever runs last decides the value.
     */
    private String mPhone;

    /**
     * The id this page was opened with.
     */
    private String mGoodId;

    /**
     * Compared against GoodsDetailActivity's GOODS_TYPE_ constants. Without arguments it keeps
     * Java's default of 0.
     */
    private int mGoodsType;

    /**
     * The route destination. Only bindWashGood sets it, and only when both coordinates are
     * present. While it is null, taps on the address do nothing.
     */
    private NaviLatLng mNaviLatLng;

    /**
     * The argument keys must match those read in initView. Related-item clicks build the same keys
     * to reopen GoodsDetailActivity.
     */
    public static GoodsDetailTopFragment newInstance(int goodsType, String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_goods_id", goodsId);
        bundle.putInt("bundle_key_goods_type", goodsType);

        GoodsDetailTopFragment instance = new GoodsDetailTopFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view fields through the generated binder after the base class has torn down.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_goods_detail_top;
    }

    @Override
    protected void initView(View view) {
        // Binding comes first because every later line here uses the injected views.
        ButterKnife.bind(this, view);

        // If arguments are missing, mGoodId stays null and mGoodsType stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGoodId = bundle.getString("bundle_key_goods_id");
            mGoodsType = bundle.getInt("bundle_key_goods_type");
        }

        // The cast assumes the slider's parent is a LinearLayout. Setting the height to the screen
        // width makes the slider as tall as the screen is wide; for example, a width of 1080 gives
        // a height of 1080.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSliderLayout.getLayoutParams();
        layoutParams.height = DimensionTool.getScreenWidth(getContext().getApplicationContext());
        mSliderLayout.setLayoutParams(layoutParams);

        // Car pages drop the address, check-in and related-goods sections. Food and recreation
        // pages drop only check-in. Wash pages also drop the shop card and its two divider lines.
        // Any other type keeps every section visible.
        if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_CAR) {
            mAddressContainer.setVisibility(View.GONE);
            mAddressLine.setVisibility(View.GONE);
            mCheckInMessageContainer.setVisibility(View.GONE);
            mOtherGoodsLine.setVisibility(View.GONE);
            mContainer.setVisibility(View.GONE);
        } else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_FOOD) {
            mCheckInMessageContainer.setVisibility(View.GONE);
        } else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_RECREATION) {
            mCheckInMessageContainer.setVisibility(View.GONE);
        } else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_WASH) {
            mCheckInMessageContainer.setVisibility(View.GONE);

            mShopDetailContainer.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);
            mLine3.setVisibility(View.GONE);
        }

        // Read here and again in onStart while still null, so a login completed on the page opened
        // from putIntoShoppingCart is picked up when the user returns.
        mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());

        mQQNumberTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器并复制QQ号
                ClipboardManager copy = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever a bind method last placed in the QQ view, which may be empty if
                // no bind has run.
                copy.setText(mQQNumberTextView.getText());
                showToast("QQ号复制成功");
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only fills a missing user. A user already loaded is not re-read, so a logout elsewhere
        // is not seen here.
        if (mUser == null)
            mUser = SharedPreferencesTool.getUser(getContext().getApplicationContext());
    }

    /**
     * 放入购物车
     *
     * @param goods
     */
    private void putIntoShoppingCart(Goods goods) {
        // The first step of adding a related item. With no user, it opens the login page with a
        // from marker and stops. Otherwise it shows the parameter dialog, and the flow continues
        // in chooseProductParameterCallBack.
        if (mUser == null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_from", "from_type_other_activity");
            LoginActivity.openActivity((BaseActivity) getContext(), LoginActivity.class, bundle);
            return;
        }

        // The login check runs before the null check, so a logged-out user is sent to login even
        // when the item is null.
        if (goods == null)
            return;

        // The dialog and the later cart request use the id the item carried.

        ChooseProductParameterDialog dialog = new ChooseProductParameterDialog(getContext());
        dialog.setGoods(goods);
        // The dialog receives the page's goods type, because related items share the type of the
        // page showing them.
        dialog.setGoodsType(mGoodsType);
        // Action 1 is the only value chooseProductParameterCallBack acts on, where it means add to
        // cart.
        dialog.setAction(1);
        // Registers this fragment as the callback, so the dialog's confirmation comes back to
        // chooseProductParameterCallBack.
        dialog.setChooseProductParameterCallBack(this);
        dialog.show();
    }

    /**
     * 显示汽配信息
     *
     * @param carGoods
     */
    public void bindCarGoods(CarGoods carGoods) {
        // A null item returns before any view changes, leaving the previous content on screen.
        if (carGoods == null)
            return;

        mShopId = carGoods.getDianpu();

        mQQNumberTextView.setText(carGoods.getQqhaoma());
        mTitleTextView.setText(carGoods.getTitle());

        // When a discount price exists, it becomes the main price and the order price appears as
        // the old price with a ¥ prefix. For example, a discount of 89 and an order price of 120
        // show 89 and ¥120. Without a discount, the order price is shown alone.
        if (!TextUtils.isEmpty(carGoods.getYouhuijiage())) {
            //有优惠价
            mPriceTextView.setText(carGoods.getYouhuijiage());
            mOldPriceTextView.setText("¥" + carGoods.getOrder_price());
            mOldPriceContainer.setVisibility(View.VISIBLE);
        } else {
            mOldPriceContainer.setVisibility(View.GONE);
            mPriceTextView.setText(carGoods.getOrder_price());//无优惠价
        }

        // All three views are made visible first, so a previous bind that hid them does not leave
        // them hidden. The tag may be hidden again just below.
        mIsNewTextView.setVisibility(View.VISIBLE);
        mSalesVolumeTextView.setVisibility(View.VISIBLE);
        mPostageTextView.setVisibility(View.VISIBLE);

        List<String> discount = carGoods.getYhfs();
        if (discount != null && discount.size() > 0) {
            // Only the first discount entry is shown. Any others are ignored.
            mIsNewTextView.setText(discount.get(0));
        } else {
            mIsNewTextView.setVisibility(View.GONE);
        }

        mSalesVolumeTextView.setText("销量" + carGoods.getOrder_volume() + "笔");

        // Zero or negative shipping reads as free delivery. A positive value is shown after the ¥
        // sign.
        if (carGoods.getOrder_shipping() <= 0) {
            mPostageTextView.setText("快递:免运费");
        } else {
            mPostageTextView.setText("快递:" + "¥" + carGoods.getOrder_shipping());
        }

        //slider
        List<String> urlList = carGoods.getThumb();
        // Old slides are removed before new ones are added, so rebinding replaces the images
        // rather than appending to them. A null list leaves the slider empty.
        mSliderLayout.removeAllSliders();
        if (urlList != null) {
            for (String url : urlList) {
                TextSliderView sliderView = new TextSliderView(getContext());
                // Each entry is appended to a fixed image-service prefix as the thumbnail path.
                sliderView.image("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + url);
                mSliderLayout.addSlider(sliderView);
            }
        }
    }

    public void bindShop(Shops shop) {
        if (shop == null)
            return;

        // An empty score sets the rating to 0. Otherwise the string must parse as a float; for
        // example, "4.5" sets a rating of 4.5.
        if (TextUtils.isEmpty(shop.getPingfen()))
            mRatingBar.setRating(0);
        else
            mRatingBar.setRating(Float.parseFloat(shop.getPingfen()));

        mStoreNameTextView.setText(shop.getTitle());
        // Glide.with(this) ties the image request to this fragment's lifecycle.
        Glide.with(this).load("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + shop.getThumb()).into(mStoreImageView);
        // Overwrites any phone number set earlier by a goods bind method.
        mPhone = shop.getDianhua();
    }

    public void bindFoodGoods(FoodGoodsDetail foodGoods) {
        if (foodGoods == null)
            return;

        // Only the first shop is used. A null or empty list, or a null first entry, leaves the
        // store name, image, address and phone unchanged.
        List<FoodShops> foodShopsList = foodGoods.getDianpu();
        if (foodShopsList != null && foodShopsList.size() > 0) {
            FoodShops foodShops = foodShopsList.get(0);
            if (foodShops != null) {
                mStoreNameTextView.setText(foodShops.getTitle());

                String[] uriArray = foodShops.getThumb();
                String uri = "http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
                // Without a thumbnail, only the bare prefix is loaded.
                if (uriArray != null && uriArray.length > 0) {
                    uri = uri + uriArray[0];
                }

                Glide.with(this).load(uri).into(mStoreImageView);

                mAddressTextView.setText(foodShops.getXiangxidizhi());
                mPhone = foodShops.getDianhua();
            }
        }

        // The first goods entry drives the main fields. When the list is null or empty, the
        // related-goods section below is not touched at all.
        List<FoodGoods> foodGoodsList = foodGoods.getShangping();
        if (foodGoodsList != null && foodGoodsList.size() > 0) {
            FoodGoods goods = foodGoodsList.get(0);

            // Returning here also skips the related-goods handling below.
            if (goods == null)
                return;

            mShopId = goods.getDianpu();

            //slider
            List<String> urlList = goods.getThumb();
            mSliderLayout.removeAllSliders();
            if (urlList != null) {
                for (String url : urlList) {
                    TextSliderView sliderView = new TextSliderView(getContext());
                    sliderView.image("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + url);
                    mSliderLayout.addSlider(sliderView);
                }
            }

            mQQNumberTextView.setText(goods.getQqhaoma());
            mTitleTextView.setText(goods.getTitle());

            if (!TextUtils.isEmpty(goods.getYouhuijiage())) {
                //有优惠价
                mPriceTextView.setText(goods.getYouhuijiage());
                mOldPriceTextView.setText("¥" + goods.getOrder_price());

                mOldPriceContainer.setVisibility(View.VISIBLE);
            } else {
                mPriceTextView.setText(goods.getOrder_price());//无优惠价

                mOldPriceContainer.setVisibility(View.GONE);
            }

            List<String> discount = goods.getYhfs();
            if (discount != null && discount.size() > 0) {
                mIsNewTextView.setVisibility(View.VISIBLE);
                mIsNewTextView.setText(discount.get(0));
            } else {
                mIsNewTextView.setVisibility(View.GONE);
            }

            // Food items show the sold count, for example 已售12, and never show postage.
            mSalesVolumeTextView.setText("已售" + goods.getOrder_volume());
            mPostageTextView.setVisibility(View.GONE);

            List<FoodGoods> otherGoodsList = foodGoods.getXiangguanshangpin();
            // The related list is shown only when it is non-empty. Otherwise both related
            // containers are hidden.
            if (otherGoodsList != null && otherGoodsList.size() > 0) {
                mOtherGoodsContainer.setVisibility(View.VISIBLE);

                mOtherGoodsContainer.removeAllViews();
                mContainer.setVisibility(View.VISIBLE);
                // Null entries are skipped, so fewer rows than the list size may appear.
                for (int i = 0; i < otherGoodsList.size(); i++) {
                    final FoodGoods goodsItem = otherGoodsList.get(i);
                    if (goodsItem == null)
                        continue;

                    OtherGoodsItemView itemView = new OtherGoodsItemView(getContext());
                    // The item's own button starts the add-to-cart flow for that related item.
                    itemView.bindFoodGoods(goodsItem, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //添加购物车
                            putIntoShoppingCart(goodsItem);
                        }
                    });

                    // Tapping the row itself opens a new GoodsDetailActivity for that item, with
                    // this page's type and the same argument keys newInstance uses.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_key_goods_id", goodsItem.getId());
                            bundle.putInt("bundle_key_goods_type", mGoodsType);

                            GoodsDetailActivity.openActivity((BaseActivity) GoodsDetailTopFragment.this.getContext(), GoodsDetailActivity.class, bundle);
                        }
                    });

                    mOtherGoodsContainer.addView(itemView);
                }
            } else {
                mContainer.setVisibility(View.GONE);
                mOtherGoodsContainer.setVisibility(View.GONE);
            }
        }
    }

    public void bindWashGood(final WashGoods washGoods) {
        // Wash goods carry their own phone, QQ number, address and coordinates. The price row and
        // postage are hidden, and the hint label is renamed.
        if (washGoods == null)
            return;

        mQQNumberTextView.setText(washGoods.getQqhaoma());
        mPhone = washGoods.getDianhua();

        List<String> urlList = washGoods.getThumb();
        mSliderLayout.removeAllSliders();
        if (urlList != null) {
            for (String url : urlList) {
                TextSliderView sliderView = new TextSliderView(getContext());
                sliderView.image("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + url);
                mSliderLayout.addSlider(sliderView);
            }
        }

        // Replaces the layout's hint label with a service-items caption for wash pages.
        mItemHintTextView.setText("服务项目");
        mTitleTextView.setText(washGoods.getTitle());

        mPriceLinearLayout.setVisibility(View.GONE);//隐藏掉原价和现价

        List<String> discountList = washGoods.getYhfs();
        if (discountList != null && discountList.size() > 0) {
            mIsNewTextView.setVisibility(View.VISIBLE);
            mIsNewTextView.setText(discountList.get(0));
        } else {
            mIsNewTextView.setVisibility(View.GONE);
        }

        // For example, a volume of 30 gives 已洗车30次.
        mSalesVolumeTextView.setText("已洗车" + washGoods.getOrder_volume() + "次");
        mPostageTextView.setVisibility(View.GONE);

        mAddressTextView.setText(washGoods.getXiangxidizhi());

        // Both coordinate strings must be non-empty and must parse as doubles. If either is empty,
        // an earlier destination is kept rather than cleared.
        if (!TextUtils.isEmpty(washGoods.getDizhi_lng()) && !TextUtils.isEmpty(washGoods.getDizhi_lat())) {

            // LatLng takes latitude first. The point is converted from BAIDU coordinates before it
            // is stored for route planning.
            LatLng latLng = convert(new LatLng(Double.parseDouble(washGoods.getDizhi_lat()), Double.parseDouble(washGoods.getDizhi_lng())));

            mNaviLatLng = new NaviLatLng();
            mNaviLatLng.setLongitude(latLng.longitude);
            mNaviLatLng.setLatitude(latLng.latitude);
        }

        List<WashGoods> otherGoodsList = washGoods.getDapeigou();
        if (otherGoodsList != null && otherGoodsList.size() > 0) {
            mContainer.setVisibility(View.VISIBLE);
            mOtherGoodsContainer.setVisibility(View.VISIBLE);
            // Cleared before refilling, so rebinding does not duplicate the related rows.
            mOtherGoodsContainer.removeAllViews();

            for (int i = 0; i < otherGoodsList.size(); i++) {
                final WashGoods goods = otherGoodsList.get(i);
                if (goods == null)
                    continue;

                OtherGoodsItemView otherGoodsItemView = new OtherGoodsItemView(getContext());
                // The item's button opens order confirmation with the tapped item and the parent's
                // xcyid. No cart dialog is involved, and these rows get no whole-row click.
                otherGoodsItemView.bindWashGoods(goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bundle_key_wash_goods", goods);
                        bundle.putString("bundle_key_wahser_id", washGoods.getXcyid());

                        WashConfirmOrderActivity.openActivity((BaseActivity) GoodsDetailTopFragment.this.getContext(), WashConfirmOrderActivity.class, bundle);
                    }
                });
                mOtherGoodsContainer.addView(otherGoodsItemView);
            }
        } else {
            mContainer.setVisibility(View.GONE);
            mOtherGoodsContainer.setVisibility(View.GONE);
        }
    }

    private LatLng convert(LatLng latLng) {
        // AMap's CoordinateConverter takes the source system and the point, then returns the point
        // in AMap's own coordinate system, which RoutePlanActivity receives.
        CoordinateConverter converter = new CoordinateConverter(getContext().getApplicationContext());
        converter.from(CoordinateConverter.CoordType.BAIDU);
        converter.coord(latLng);
        return converter.convert();
    }

    /**
     * 娱乐显示信息
     *
     * @param recreationGoodsDetail
     */
    public void bindRecreationGoodsDetail(RecreationGoodsDetail recreationGoodsDetail) {
        // Follows the same steps as bindFoodGoods. The difference is that the related list is
        // processed even when there is no main goods entry. A null first entry still returns
        // before reaching it.
        if (recreationGoodsDetail == null)
            return;

        List<EntertainmentShops> entertainmentShopsList = recreationGoodsDetail.getDianpu();
        // Only the first shop is used. Without a thumbnail, the bare image prefix is loaded.
        if (entertainmentShopsList != null && entertainmentShopsList.size() > 0) {
            EntertainmentShops entertainmentShops = entertainmentShopsList.get(0);
            if (entertainmentShops != null) {
                mStoreNameTextView.setText(entertainmentShops.getTitle());

                String[] uriArray = entertainmentShops.getThumb();
                String uri = "http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
                if (uriArray != null && uriArray.length > 0) {
                    uri = uri + uriArray[0];
                }

                Glide.with(this).load(uri).into(mStoreImageView);
                mAddressTextView.setText(entertainmentShops.getXiangxidizhi());
                mPhone = entertainmentShops.getDianhua();
            }
        }

        List<RecreationGoods> recreationGoodsList = recreationGoodsDetail.getShangping();
        if (recreationGoodsList != null && recreationGoodsList.size() > 0) {
            RecreationGoods recreationGoods = recreationGoodsList.get(0);

            if (recreationGoods == null)
                return;

            // Car, food and recreation take the shop id from their goods entry. The wash bind
            // leaves it untouched.
            mShopId = recreationGoods.getDianpu();

            //slider
            List<String> urlList = recreationGoods.getThumb();
            mSliderLayout.removeAllSliders();
            if (urlList != null) {
                for (String url : urlList) {
                    TextSliderView sliderView = new TextSliderView(getContext());
                    sliderView.image("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + url);
                    mSliderLayout.addSlider(sliderView);
                }
            }

            mQQNumberTextView.setText(recreationGoods.getQqhaoma());
            mTitleTextView.setText(recreationGoods.getTitle());

            if (!TextUtils.isEmpty(recreationGoods.getYouhuijiage())) {
                //有优惠价
                mPriceTextView.setText(recreationGoods.getYouhuijiage());
                mOldPriceTextView.setText("¥" + recreationGoods.getOrder_price());

                mOldPriceContainer.setVisibility(View.VISIBLE);
            } else {
                mPriceTextView.setText(recreationGoods.getOrder_price());//无优惠价

                mOldPriceContainer.setVisibility(View.GONE);
            }

            List<String> discount = recreationGoods.getYhfs();
            if (discount != null && discount.size() > 0) {
                mIsNewTextView.setVisibility(View.VISIBLE);
                mIsNewTextView.setText(discount.get(0));
            } else {
                mIsNewTextView.setVisibility(View.GONE);
            }

            // Recreation items show the sold count and never show postage, matching the food
            // layout.
            mSalesVolumeTextView.setText("已售" + recreationGoods.getOrder_volume());
            mPostageTextView.setVisibility(View.GONE);
        }

        List<RecreationGoods> otherGoodsList = recreationGoodsDetail.getXiangguanshangpin();
        // Both related containers are shown only for a non-empty list.
        if (otherGoodsList != null && otherGoodsList.size() > 0) {
            mOtherGoodsContainer.setVisibility(View.VISIBLE);
            mContainer.setVisibility(View.VISIBLE);

            mOtherGoodsContainer.removeAllViews();

            for (int i = 0; i < otherGoodsList.size(); i++) {
                final RecreationGoods goodsItem = otherGoodsList.get(i);
                if (goodsItem == null)
                    continue;

                OtherGoodsItemView itemView = new OtherGoodsItemView(getContext());
                // The item's button starts the login, dialog and cart flow for that recreation
                // item.
                itemView.bindEntertainmentGoods(goodsItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加购物车
                        putIntoShoppingCart(goodsItem);
                    }
                });
                mOtherGoodsContainer.addView(itemView);

                // The listener is read at click time, so setting it after addView has the same
                // effect as setting it before.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_goods_id", goodsItem.getId());
                        bundle.putInt("bundle_key_goods_type", mGoodsType);

                        GoodsDetailActivity.openActivity((BaseActivity) GoodsDetailTopFragment.this.getContext(), GoodsDetailActivity.class, bundle);
                    }
                });
            }
        } else {
            mContainer.setVisibility(View.GONE);
            mOtherGoodsContainer.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.text_header_goods_detail_activity_go_to_store, R.id.img_food_goods_detail_phone,
            R.id.text_food_good_detail_address})
    public void click(View v) {
        // Handles the three views the binder wires to this method, telling them apart by id.
        if (v.getId() == R.id.text_header_goods_detail_activity_go_to_store) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_shop_id", mShopId);

            // Wash and unknown types match no branch, so no shop type key is added for them.
            if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_FOOD)
                bundle.putString("bundle_key_shop_type", "food");
            else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_CAR)
                bundle.putString("bundle_key_shop_type", "automobile");
            else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_RECREATION)
                bundle.putString("bundle_key_shop_type", "entertainment");

            CarStoreActivity.openActivity((BaseActivity) getContext(), CarStoreActivity.class, bundle);
        } else if (v.getId() == R.id.img_food_goods_detail_phone) {
            //拨打电话
            if (!TextUtils.isEmpty(mPhone))
                CommonTool.CallPhone(getContext(), mPhone);
            else
                showToast("商家暂未提供电话");
        } else if (v.getId() == R.id.text_food_good_detail_address) {
            // Without coordinates the tap is ignored with no message. Only bindWashGood sets them.
            if (mNaviLatLng != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("bundle_key_end_latlng", mNaviLatLng);

                RoutePlanActivity.openActivity((BaseActivity) getContext(), RoutePlanActivity.class, bundle);
            }
        }
    }

    @Override
    public void chooseProductParameterCallBack(Goods goods, int action) {
        // Maps the page type to the shop type string the cart request takes: car to automobile,
        // food to food, recreation to entertainment and wash to mall. Any other type leaves the
        // string empty, which the two-argument putIntoShoppingCart treats as nothing to do.
        String shopType = "";
        if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_CAR) {
            shopType = "automobile";
        } else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_FOOD) {
            shopType = "food";
        } else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_RECREATION) {
            shopType = "entertainment";
        } else if (mGoodsType == GoodsDetailActivity.GOODS_TYPE_WASH) {
            shopType = "mall";
        }

        // Any action other than 1 is ignored.
        if (action == 1) {
            //加入购物车
            putIntoShoppingCart(shopType, goods);
        }
    }

    /**
     * 加入购物车
     *
     * @param shopType
     * @param goods
     */
    private void putIntoShoppingCart(String shopType, Goods goods) {
        // An empty shop type, meaning an unrecognized goods type, sends no request.
        if (TextUtils.isEmpty(shopType))
            return;

        //拼接sku_id
        String sku_id = "";
        String colorid = goods.getColorid();//颜色编号
        String xhid = goods.getXhid();//型号编号
        // sku_id is built only when both the model id and the colour id exist, model first. For
        // example, xhid 3 and colorid 7 give 3_7. Otherwise it is sent empty.
        if (!TextUtils.isEmpty(colorid) && !TextUtils.isEmpty(xhid)) {
            sku_id = xhid + "_" + colorid;
        }

        // Requires mUser to be non-null, which holds when reached through the dialog opened after
        // the login check. Sends goods.getId().
        Api.getInstance().submitPutIntoShoppingCart(
                String.valueOf(mUser.getUid()),
                goods.getId(), shopType,
                String.valueOf(goods.getCount()),
                sku_id
                , new Callback<String>() {
                    @Override
                    public void onComplete(boolean success, String message, DataResponse<String> response) {
                        // On success a fixed confirmation is shown. On failure the message passed
                        // back by the callback is shown as it is.
                        if (success) {
                            showToast("加入购物车成功");
                        } else {
                            showToast(message);
                        }
                    }
                });
    }
}
