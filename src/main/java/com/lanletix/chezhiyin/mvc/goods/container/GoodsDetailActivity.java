/*
 * Shows the detail screen for one car, food, recreation or wash goods item, chosen by the type and
 * id passed in the launching intent. Creation builds or restores a top and a bottom fragment, then
 * starts the one detail request that matches the type. That request's callback fills both
 * fragments, the bottom price label and the shared mGoods field. Cart and buy open a parameter
 * dialog whose callback either adds to the cart or opens order confirmation, while wash buys go
 * through an add-on picker instead. Share builds a link from the type and id, and nothing acts on
 * goods until a request has set mGoods.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.CarGoods;
import com.lanletix.chezhiyin.entity.CarProductDetail;
import com.lanletix.chezhiyin.entity.EntertainmentShops;
import com.lanletix.chezhiyin.entity.FoodGoods;
import com.lanletix.chezhiyin.entity.FoodGoodsDetail;
import com.lanletix.chezhiyin.entity.FoodShops;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.entity.RecreationGoods;
import com.lanletix.chezhiyin.entity.RecreationGoodsDetail;
import com.lanletix.chezhiyin.entity.ShoppingCartItemModel;
import com.lanletix.chezhiyin.entity.Shops;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.entity.WashGoods;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.goods.view.ChooseProductParameterDialog;
import com.lanletix.chezhiyin.mvc.goods.view.slideDetailsView.SlideDetailsLayout;
import com.lanletix.chezhiyin.mvc.mall.container.ConfirmOrderActivity;
import com.lanletix.chezhiyin.mvc.mall.container.ConfirmOrderFragment;
import com.lanletix.chezhiyin.mvc.mall.container.WashConfirmOrderActivity;
import com.lanletix.chezhiyin.mvc.mall.view.ShareDialog;
import com.lanletix.chezhiyin.mvc.me.container.PushMessageCenterActivity;
import com.lanletix.chezhiyin.mvc.wash.container.view.WashGoodsCheckDialog;
import com.lanletix.chezhiyin.tools.ShareUtil;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity implements ChooseProductParameterDialog.ChooseProductParameterCallBack
        , ShareDialog.ShareDialogItemClickCallBack, SlideDetailsLayout.OnSlideDetailsListener, WashGoodsCheckDialog
        .OnItemWashGoodCheckedCallBack {

    /**
     * 商品id标示
     */
    public static final String BUNDLE_KEY_GOODS_ID = "bundle_key_goods_id";

    /**
     * 标示商品页面来源是美食,酒店,娱乐,洗车
     */
    public static final String BUNDLE_KEY_GOODS_TYPE = "bundle_key_goods_type";

    /**
     * 美食
     */
    public static final int GOODS_TYPE_FOOD = 1;

    /**
     * 酒店
     */
    public static final int GOODS_TYPE_HOTEL = 2;

    /**
     * 休闲娱乐
     */
    public static final int GOODS_TYPE_RECREATION = 3;

    /**
     * 洗车
     */
    public static final int GOODS_TYPE_WASH = 4;

    /**
     * 汽车商城商品详情
     */
    public static final int GOODS_TYPE_CAR = 5;

    public static final String BUNDLE_KEY_SHOP_ID = "bundle_key_shop_id";

    /**
     * The seven view fields below are assigned by GoodsDetailActivity$$ViewBinder.bind and set
     * back to null by its unbind.
     */
    @Bind(R.id.lin_toolbar_right_container)
    LinearLayout mToolbarRightContainer;

    @Bind(R.id.img_toolbar_share_icon)
    ImageButton mShareImageButton;

    @Bind(R.id.img_toolbar_message_icon)
    ImageButton mMessageImageButton;

    @Bind(R.id.sv_switch)
    SlideDetailsLayout mSlideDetailsLayout;

    @Bind(R.id.text_bottom_bar_goods_detail_price)
    TextView mBottomBarPriceTextView;

    @Bind(R.id.button_bottom_bar_goods_detail_shopping_cart)
    Button mShoppingCartButton;

    @Bind(R.id.rel_bottom_bar_goods_detail_price)
    RelativeLayout mPriceContainer;

    /**
     * 通过商品类型和id标识 决定fragment显示什么主题信息
     */
    private int mGoodsType;

    /**
     * Goods id from the launching extras; when it is null or empty, the car, food and recreation
     * requests return before calling the API.
     */
    private String mGoodId;

    private GoodsDetailTopFragment mGoodsDetailTopFragment;

    private GoodsDetailBottomFragment mGoodsDetailBottomFragment;

    /**
     * Logged-in user read from shared preferences; the cart and buy buttons treat null as not
     * logged in, and putIntoShoppingCart reads its uid.
     */
    private User mUser;

    /**
     * First goods item of the last successful detail response, null until one arrives; click and
     * share do nothing with it while null, and for wash goods it holds a WashGoods, which
     * showWashGoodListDialog casts back.
     */
    private Goods mGoods;

    /**
     * Add-on wash items of the first wash goods, offered by the wash buy dialog; stays null for
     * other types.
     */
    private List<WashGoods> mWashGoodsList;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_goods_detail;
    }


    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        // Read once here, and again in onStart while it is still null.
        mUser = SharedPreferencesTool.getUser(getApplicationContext());

        Intent intent = getIntent();

        Bundle extras;
        // Without extras, mGoodId stays null and mGoodsType stays 0, so no request below starts.
        if (intent != null && (extras = intent.getExtras()) != null) {
            mGoodId = extras.getString(BUNDLE_KEY_GOODS_ID);
            // getInt yields 0 when the key is missing, which matches none of the GOODS_TYPE
            // constants.
            mGoodsType = extras.getInt(BUNDLE_KEY_GOODS_TYPE);

        }

        mSlideDetailsLayout.setOnSlideDetailsListener(this);

        mToolbarRightContainer.setVisibility(View.VISIBLE);

        mShareImageButton.setVisibility(View.VISIBLE);

        mMessageImageButton.setVisibility(View.VISIBLE);

        mShareImageButton.setImageResource(R.mipmap.icon_share);

        mMessageImageButton.setImageResource(R.mipmap.icon_profile_message);

        // The fragments are kept in fields so the request callbacks can bind data into them. They
        // are created or restored before any request starts.
        if (savedInstanceState != null) {
            mGoodsDetailTopFragment = (GoodsDetailTopFragment) getSupportFragmentManager()
                    .findFragmentByTag("GoodsDetailTopFragment");
            mGoodsDetailBottomFragment = (GoodsDetailBottomFragment) getSupportFragmentManager()
                    .findFragmentByTag("GoodsDetailBottomFragment");
        }

        // On a fresh start, or when a tag lookup found nothing, the fragment is created from type
        // and id and added under the same tag the restore path searches for, so recreation does
        // not add a second copy.
        if (mGoodsDetailTopFragment == null) {
            mGoodsDetailTopFragment = GoodsDetailTopFragment.newInstance(mGoodsType, mGoodId);

            getSupportFragmentManager().beginTransaction().add(R.id.first, mGoodsDetailTopFragment,
                    "GoodsDetailTopFragment").commit();
        }

        if (mGoodsDetailBottomFragment == null) {
            mGoodsDetailBottomFragment = GoodsDetailBottomFragment.newInstance(mGoodsType, mGoodId);

            getSupportFragmentManager().beginTransaction().add(R.id.second, mGoodsDetailBottomFragment,
                    "GoodsDetailBottomFragment")
                    .commit();
        }

        // One detail request runs per type; GOODS_TYPE_HOTEL and unknown types start none, which
        // leaves mGoods null, so cart and buy stop right after the login check.
        if (mGoodsType == GOODS_TYPE_CAR) {
            requestCarGoods();
        } else if (mGoodsType == GOODS_TYPE_FOOD) {
            requestFoodGoods();
        } else if (mGoodsType == GOODS_TYPE_RECREATION) {
            requestRecreationGoodsDetail();
        } else if (mGoodsType == GOODS_TYPE_WASH) {
            // Wash goods are bought only through the add-on dialog, so the cart button and price
            // area are hidden before the request.
            mShoppingCartButton.setVisibility(View.GONE);
            mPriceContainer.setVisibility(View.GONE);
            requestWashDetail();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Picks up a login made after this screen opened, for example when the cart button sent
        // the user to LoginActivity and they come back.
        if (mUser == null) {
            mUser = SharedPreferencesTool.getUser(getApplicationContext());
        }
    }

    @OnClick({R.id.button_bottom_bar_goods_detail_shopping_cart, R.id.button_bottom_bar_goods_detail_buy, R.id
            .img_toolbar_share_icon, R.id.img_toolbar_message_icon})
    public void click(View view) {
        // Cart and buy follow the same guard order: with no user they open LoginActivity, and with
        // a null mGoods (detail not loaded yet) the click ends silently.
        if (view.getId() == R.id.button_bottom_bar_goods_detail_shopping_cart) {
            //加入购物车
            if (mUser == null) {
                Bundle extras = new Bundle();
                extras.putString("bundle_key_from", "from_type_other_activity");
                openActivity(this, LoginActivity.class, extras);
                return;
            }
            if (mGoods == null)
                return;
            // Copies the launched id into the goods before the dialog gets it, so the goods passed
            // back to chooseProductParameterCallBack carries the same id.
            mGoods.setId(mGoodId);
            ChooseProductParameterDialog chooseProductParameterDialog = new ChooseProductParameterDialog(this);
            chooseProductParameterDialog.setGoods(mGoods);
            chooseProductParameterDialog.setGoodsType(mGoodsType);
            // Action 1 marks the cart path here and 2 the buy path; the dialog reports an action
            // type that chooseProductParameterCallBack compares with the dialog's ACTION
            // constants.
            chooseProductParameterDialog.setAction(1);
            chooseProductParameterDialog.setChooseProductParameterCallBack(this);
            chooseProductParameterDialog.show();
        } else if (view.getId() == R.id.button_bottom_bar_goods_detail_buy) {
            //购买
            if (mUser == null) {
                Bundle extras = new Bundle();
                extras.putString("bundle_key_from", "from_type_other_activity");
                openActivity(this, LoginActivity.class, extras);
                return;
            }
            if (mGoods == null)
                return;
            mGoods.setId(mGoodId);
            // Wash goods skip the parameter dialog and go to the add-on picker, which leads to
            // WashConfirmOrderActivity.
            if (mGoodsType == GOODS_TYPE_WASH) {
                showWashGoodListDialog();
            } else {
                ChooseProductParameterDialog chooseProductParameterDialog = new ChooseProductParameterDialog(this);
                chooseProductParameterDialog.setGoods(mGoods);
                chooseProductParameterDialog.setGoodsType(mGoodsType);
                chooseProductParameterDialog.setAction(2);
                chooseProductParameterDialog.setChooseProductParameterCallBack(this);
                chooseProductParameterDialog.show();
            }
        } else if (view.getId() == R.id.img_toolbar_share_icon) {
            //分享
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.setItemClickCallBack(this);
            shareDialog.show();

        } else if (view.getId() == R.id.img_toolbar_message_icon) {
            // 消息
            PushMessageCenterActivity.openActivity(this, PushMessageCenterActivity.class,
                    null);
        }
    }

    /**
     * Skips the call when there is no id. On success with data, the first entry of getShangpin
     * becomes mGoods and feeds both fragments and the price label, and the first shop's title is
     * copied into mGoods; an empty goods list leaves mGoods null.
     */
    private void requestCarGoods() {
        if (TextUtils.isEmpty(mGoodId))
            return;
        showProgress();
        Api.getInstance().fetchCarProductDetail(mGoodId, new com.lanletix.chezhiyin.api.Callback<CarProductDetail>
                () {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<CarProductDetail>
                    dataResponse) {
                dismissProgress();
                // A failed call ends quietly after the progress is hidden; only a successful call
                // with no data shows msg.
                if (!success)
                    return;
                if (dataResponse == null || dataResponse.data == null) {
                    showToast(msg);
                    return;
                }

                List<CarGoods> carGoodsList = dataResponse.data.getShangpin();
                if (carGoodsList != null && carGoodsList.size() > 0) {

                    if (mGoodsDetailTopFragment != null)
                        mGoodsDetailTopFragment.bindCarGoods(carGoodsList.get(0));

                    mGoods = carGoodsList.get(0);

                    if (carGoodsList.get(0) != null) {
                        if (mGoodsDetailBottomFragment != null) {
                            // The bottom fragment gets the goods' shop value for its
                            // recommendation request, plus the detail text and the feedback rate.
                            mGoodsDetailBottomFragment.requestRecommendList(carGoodsList.get(0).getDianpu());
                            mGoodsDetailBottomFragment.bindGoodDetail(carGoodsList.get(0).getSpxq());
                            mGoodsDetailBottomFragment.setFeedbackRate(mGoods.getHaopinglu());
                        }
                        String price = null;
                        // The price prefers the discounted value: youhuijiage "88" with
                        // order_price "100" shows 88, while an empty youhuijiage shows 100.
                        if (!TextUtils.isEmpty(mGoods.getYouhuijiage())) {
                            price = mGoods.getYouhuijiage();
                        } else {
                            price = mGoods.getOrder_price();
                        }
                        mBottomBarPriceTextView.setText(price);
                    }
                }

                List<Shops> shops = dataResponse.data.getDianpu();
                if (shops != null && shops.size() > 0) {
                    // The shop title reaches mGoods only inside the top-fragment check, so the
                    // goods later handed to the parameter dialog carries its shop name.
                    if (mGoodsDetailTopFragment != null) {
                        mGoodsDetailTopFragment.bindShop(shops.get(0));
                        if (shops.get(0) != null && mGoods != null) {
                            mGoods.setShopName(shops.get(0).getTitle());
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as the car request, but a failure shows msg and the goods list comes from
     * getShangping. The top fragment receives the raw data, possibly null; the remaining work runs
     * only when the bottom fragment exists.
     */
    private void requestFoodGoods() {
        if (TextUtils.isEmpty(mGoodId))
            return;
        showProgress();
        Api.getInstance().fetchFoodProductDetail(mGoodId, new com.lanletix.chezhiyin.api.Callback<FoodGoodsDetail>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<FoodGoodsDetail> dataResponse) {
                dismissProgress();
                if (success) {

                    if (dataResponse != null) {
                        //首先绑定数据到topfragment
                        if (mGoodsDetailTopFragment != null)
                            mGoodsDetailTopFragment.bindFoodGoods(dataResponse.data);

                        if (mGoodsDetailBottomFragment != null) {
                            FoodGoodsDetail foodGoodsDetail = dataResponse.data;
                            // Returns after the top fragment was bound, so a null detail leaves
                            // mGoods and the price label untouched.
                            if (foodGoodsDetail == null)
                                return;
                            List<FoodGoods> foodGoodsList = foodGoodsDetail.getShangping();
                            if (foodGoodsList != null && foodGoodsList.size() > 0) {
                                FoodGoods foodGoods = foodGoodsList.get(0);
                                mGoods = foodGoods;
                                // The shop name is copied before the price is set, so the goods
                                // used by later dialogs already carries it.
                                List<FoodShops> foodShops = foodGoodsDetail.getDianpu();
                                if (foodShops != null && foodShops.size() > 0) {
                                    FoodShops foodShop = foodShops.get(0);
                                    if (foodShop != null && mGoods != null) {
                                        mGoods.setShopName(foodShop.getTitle());
                                    }
                                }
                                if (foodGoods != null) {
                                    mGoodsDetailBottomFragment.bindPurchaseNotes(foodGoods.getYouxiaoqi(), foodGoods
                                            .getWenxintishi());
                                    mGoodsDetailBottomFragment.setFeedbackRate(foodGoods.getHaopinglu());
                                    String price = null;
                                    if (!TextUtils.isEmpty(mGoods.getYouhuijiage())) {
                                        price = mGoods.getYouhuijiage();
                                    } else {
                                        price = mGoods.getOrder_price();
                                    }
                                    mBottomBarPriceTextView.setText(price);
                                }
                            }
                        }
                    }
                } else {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Like the food request, except that the shop title and the price label are both set only when
     * the first shop entry exists and is non-null; without a shop, mGoods is still set but the
     * label keeps its previous text.
     */
    private void requestRecreationGoodsDetail() {
        if (TextUtils.isEmpty(mGoodId))
            return;
        showProgress();
        Api.getInstance().fetchEntertainmentProductDetail(mGoodId, new com.lanletix.chezhiyin.api.Callback<RecreationGoodsDetail>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<RecreationGoodsDetail> dataResponse) {
                dismissProgress();
                if (success) {
                    //首先绑定数据到topfragment
                    if (mGoodsDetailTopFragment != null)
                        mGoodsDetailTopFragment.bindRecreationGoodsDetail(dataResponse.data);
                    if (mGoodsDetailBottomFragment != null) {
                        RecreationGoodsDetail recreationGoodsDetail = dataResponse.data;
                        if (recreationGoodsDetail == null)
                            return;
                        List<RecreationGoods> recreationGoodsList = recreationGoodsDetail.getShangping();
                        if (recreationGoodsList != null && recreationGoodsList.size() > 0) {
                            RecreationGoods recreationGoods = recreationGoodsList.get(0);
                            mGoods = recreationGoods;
                            if (recreationGoods != null) {
                                mGoodsDetailBottomFragment.bindPurchaseNotes(recreationGoods.getYouxiaoqi(),
                                        recreationGoods
                                                .getWenxintishi());
                                mGoodsDetailBottomFragment.setFeedbackRate(recreationGoods.getHaopinglu());

                            }
                            List<EntertainmentShops> entertainmentShopsList = recreationGoodsDetail.getDianpu();
                            if (entertainmentShopsList != null && entertainmentShopsList.size() > 0
                                    && entertainmentShopsList.get(0) != null && mGoods != null) {
                                EntertainmentShops currentShop = entertainmentShopsList.get(0);
                                mGoods.setShopName(currentShop.getTitle());

                                String price = null;
                                if (!TextUtils.isEmpty(mGoods.getYouhuijiage())) {
                                    price = mGoods.getYouhuijiage();
                                } else {
                                    price = mGoods.getOrder_price();
                                }
                                mBottomBarPriceTextView.setText(price);
                            }
                        }
                    }
                } else {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * On success with a non-empty list, the first item feeds the top fragment; when the bottom
     * fragment exists, it also becomes mGoods and supplies the add-on list, purchase notes,
     * feedback rate and price. No progress dialog is shown for this request.
     */
    private void requestWashDetail() {
        Api.getInstance().fetchWashDetail(mGoodId, new com.lanletix.chezhiyin.api.Callback<List<WashGoods>>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<List<WashGoods>> dataResponse) {
                if (success) {
                    if (dataResponse == null || dataResponse.data == null || dataResponse.data.size() <= 0)
                        return;
                    if (mGoodsDetailTopFragment != null)
                        mGoodsDetailTopFragment.bindWashGood(dataResponse.data.get(0));

                    if (mGoodsDetailBottomFragment != null) {
                        mGoods = dataResponse.data.get(0);
                        if (dataResponse.data.get(0) != null) {

                            //洗车 附加商品
                            mWashGoodsList = dataResponse.data.get(0).getDapeigou();

                            mGoodsDetailBottomFragment.bindPurchaseNotes(dataResponse.data.get(0).getYouxiaoqi
                                    (), dataResponse
                                    .data.get(0).getWenxintishi());

                            mGoodsDetailBottomFragment.setFeedbackRate(dataResponse.data.get(0).getHaopinglu());

                            String price = null;
                            if (!TextUtils.isEmpty(mGoods.getYouhuijiage())) {
                                price = mGoods.getYouhuijiage();
                            } else {
                                price = mGoods.getOrder_price();
                            }
                            mBottomBarPriceTextView.setText(price);
                        }

                    }
                } else {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Adds the chosen goods to the user's cart. An empty goodsType returns at once, which happens
     * for any type chooseProductParameterCallBack does not map. mUser is non-null here because
     * both dialog paths start behind the login check in click.
     */
    private void putIntoShoppingCart(String goodsType, Goods goods) {
        if (TextUtils.isEmpty(goodsType))
            return;

        String colorId = goods.getColorid();
        String modelId = goods.getXhid();

        // The variant key is the model id, an underscore, then the color id, sent only when both
        // are present: xhid "12" and colorid "3" give "12_3", and if either is empty an empty
        // string is sent.
        String clothesType = "";
        if (!TextUtils.isEmpty(colorId) && !TextUtils.isEmpty(modelId)) {
            clothesType = modelId + "_" + colorId;
        }

        // Posts mGoodId rather than goods.getId(); click made them equal before the dialog opened.
        // The quantity is the goods' count, sent as text.
        Api.getInstance().submitPutIntoShoppingCart(String.valueOf(mUser.getUid()), mGoodId, goodsType, String
                .valueOf(goods.getCount()), clothesType, new com.lanletix.chezhiyin.api.Callback<String>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<String> dataResponse) {
                if (success) {
                    showToast("加入购物车成功");
                } else {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Registered as the slide listener in onCreateViewAfter, but takes no action on status
     * changes.
     */
    @Override
    public void onStatusChanged(SlideDetailsLayout.Status status) {

    }

    @Override
    public void chooseProductParameterCallBack(Goods goods, int actionType) {
        if (goods == null)
            return;
        // Maps the screen type to the server's type name; any other type keeps the empty string.
        String type = "";
        if (mGoodsType == GOODS_TYPE_CAR) {
            type = "automobile";
        } else if (mGoodsType == GOODS_TYPE_FOOD) {
            type = "food";
        } else if (mGoodsType == GOODS_TYPE_RECREATION) {
            type = "entertainment";
        }
        if (actionType == ChooseProductParameterDialog.ACTION_GO_TO_BUY) {
            // The single goods is wrapped as a one-shop, one-item cart list, so
            // ConfirmOrderActivity reads it the same way as a cart order. FROM_WHERE_GOOD is
            // passed along with the type.
            Bundle bundle = new Bundle();

            ShoppingCartItemModel shoppingCartItemModel = new ShoppingCartItemModel();
            // The shop name copied into the goods during the detail request becomes the title of
            // the single cart group.
            shoppingCartItemModel.setDtitle(goods.getShopName());
            List<Goods> list = new ArrayList<>();
            list.add(goods);
            shoppingCartItemModel.setShangpin(list);
            ArrayList<ShoppingCartItemModel> shoppingCartBundle = new ArrayList<>();
            shoppingCartBundle.add(shoppingCartItemModel);

            bundle.putParcelableArrayList("bundle_key_shopping_cart_item_model_list", shoppingCartBundle);
            bundle.putInt("bundle_key_from_where", ConfirmOrderFragment.FROM_WHERE_GOOD);
            bundle.putString("bundle_key_goods_type", type);
            openActivity(this, ConfirmOrderActivity.class, bundle);
        } else if (actionType == ChooseProductParameterDialog.ACTION_PUT_INTO_SHOPPING_CART) {
            // Cart path: the only feedback is a toast.
            putIntoShoppingCart(type, goods);
        }
    }

    @Override
    public void shareDialogItemClick(SHARE_MEDIA share_media) {
        // Sharing does nothing until a detail response has set mGoods.
        if (mGoods != null) {
            String imageUrl = "";
            List<String> thumbList = mGoods.getThumb();
            // The first thumbnail is the share image; with none, the image is the empty string.
            if (thumbList != null && thumbList.size() > 0) {
                imageUrl = thumbList.get(0);
            }
            String shareUrl = "";
            String type = "";
            // Type names match those in chooseProductParameterCallBack, except that wash maps to
            // "mall" for the link; hotel leaves the type empty.
            if (mGoodsType == GOODS_TYPE_CAR) {
                type = "automobile";
            } else if (mGoodsType == GOODS_TYPE_RECREATION) {
                type = "entertainment";
            } else if (mGoodsType == GOODS_TYPE_FOOD) {
                type = "food";
            } else if (mGoodsType == GOODS_TYPE_WASH) {
                type = "mall";
            }
            shareUrl = "http://shop.example/index.php?&c=show&s=" + type + "&id=" + mGoodId;
            // The goods title is passed both as the title and as the last argument.
            ShareUtil.share(share_media, mGoods.getTitle(), imageUrl, shareUrl, this, mGoods.getTitle());
        }
    }

    /**
     * Buying wash goods needs at least one add-on item: with a null or empty list this returns and
     * the buy tap does nothing. The cast holds because, for the wash type, mGoods is only ever set
     * from the wash response.
     */
    private void showWashGoodListDialog() {
        if (mWashGoodsList == null || mWashGoodsList.size() == 0)
            return;
        WashGoodsCheckDialog dialog = new WashGoodsCheckDialog(this);
        dialog.setWashGoodsList(mWashGoodsList);
        dialog.setWasherId(((WashGoods) mGoods).getXcyid());
        dialog.setOnItemWashGoodCheckedCallBack(this);
        dialog.show();
    }

    @Override
    public void itemWashGoodCheckedCallBack(WashGoods washGoods, String washerId) {
        // A null choice is ignored; otherwise the chosen item and the washer id are passed to
        // WashConfirmOrderActivity under the keys below.
        if (washGoods != null) {

            Bundle extras = new Bundle();
            extras.putParcelable("bundle_key_wash_goods", washGoods);
            extras.putString("bundle_key_wahser_id", washerId);

            WashConfirmOrderActivity.openActivity(this, WashConfirmOrderActivity.class, extras);
        }
    }
}
