/*
 * Shows an order-confirmation list of shop groups with their goods, computes the total price and,
 * on confirm, passes the order to the payment-type screen. newInstance packs the item list, an
 * origin flag and a goods type into the arguments. initView unpacks them, wires the clicks and
 * renders the total, and onRequest feeds the same list to the base list as its only page. The
 * address row appears only for goods type "automobile", and onStart refills the address fields
 * from the stored default address. getSumPrice also records the goods and count that the confirm
 * click forwards.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.Address;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.entity.ShoppingCartItemModel;
import com.lanletix.chezhiyin.mvc.mall.view.ItemConfirmOrderView;
import com.lanletix.chezhiyin.mvc.me.container.AddressListActivity;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderFragment extends BaseListFragment<ShoppingCartItemModel> {

    public static final String TAG = "ConfirmOrderFragment";

    /**
     * Argument keys read back in initView; the values stored by newInstance are the only source
     * for the list, the origin and the goods type.
     */
    public static final String BUNDLE_KEY_SHOPPING_CART_ITEM_MODEL_LIST = "bundle_key_shopping_cart_item_model_list";
    public static final String BUNDLE_KEY_FROM_WHERE = "bundle_key_from_where";

    /**
     * 来自于商品
     */
    public static final int FROM_WHERE_GOOD = 1;
    /**
     * 来自于购物车
     */
    public static final int FROM_WHERE_SHOPPING_CART = 2;
    public static final String BUNDLE_KEY_GOODS_TYPE = "bundle_key_goods_type";

    private TextView mNameTextView;
    private TextView mPhoneTextView;
    private TextView mAddressTextView;
    private Button mSumPriceTextView;
    private Button mOkButton;
    private LinearLayout mAddressLinearLayout;

    private List<ShoppingCartItemModel> mShoppingCartItemModelList;
    /**
     * Filled in onStart from the stored default address; it stays null when none is stored, which
     * blocks confirming automobile goods.
     */
    private Address mAddress;
    private int mFromWhere;
    /**
     * Set only inside getSumPrice and only when the origin is FROM_WHERE_GOOD, so it holds the
     * last non-null goods in the list; in the cart case it stays null when forwarded, and
     * mGoodCount stays 0.
     */
    private Goods mGoods;
    private int mGoodCount;
    private String mGoodsType;


    /**
     * putParcelableArrayList requires ShoppingCartItemModel to be Parcelable; any fromWhere other
     * than FROM_WHERE_GOOD is treated like the cart case by getSumPrice.
     */
    public static ConfirmOrderFragment newInstance(ArrayList<ShoppingCartItemModel> shoppingCartItemModelList, int fromWhere, String goodsType) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(BUNDLE_KEY_SHOPPING_CART_ITEM_MODEL_LIST, shoppingCartItemModelList);
        args.putInt(BUNDLE_KEY_FROM_WHERE, fromWhere);
        args.putString(BUNDLE_KEY_GOODS_TYPE, goodsType);
        ConfirmOrderFragment fragment = new ConfirmOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        Bundle bundle = getArguments();
        // Without arguments the list stays null, the total renders as zero and onRequest passes
        // null on.
        if (bundle != null) {
            mShoppingCartItemModelList = bundle.getParcelableArrayList(BUNDLE_KEY_SHOPPING_CART_ITEM_MODEL_LIST);
            mFromWhere = bundle.getInt(BUNDLE_KEY_FROM_WHERE);
            mGoodsType = bundle.getString(BUNDLE_KEY_GOODS_TYPE);
        }

        mNameTextView = (TextView) v.findViewById(R.id.text_confirm_order_name);
        mPhoneTextView = (TextView) v.findViewById(R.id.text_confirm_order_phone);
        mAddressTextView = (TextView) v.findViewById(R.id.text_confirm_order_address);
        mSumPriceTextView = (Button) v.findViewById(R.id.button_confirm_order_price);
        mOkButton = (Button) v.findViewById(R.id.button_confirm_order_ok);
        mAddressLinearLayout = (LinearLayout) v.findViewById(R.id.lin_confirm_order_address);

        mAddressLinearLayout.setOnClickListener(this);
        mOkButton.setOnClickListener(this);

        // Must run after the arguments are read, because getSumPrice walks
        // mShoppingCartItemModelList and, for a single-goods order, sets the mGoods and mGoodCount
        // that the confirm click puts in its bundle.
        mSumPriceTextView.setText("¥" + getSumPrice());

        // Only automobile goods show the address row; other types never need an address to
        // confirm.
        if ("automobile".equals(mGoodsType)) {
            mAddressLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mAddressLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the return from the address list opened by the address
        // row, so the fields reflect whatever default address SharedPreferencesTool holds at that
        // moment.
        mAddress = SharedPreferencesTool.getDefaultAddress(getContext().getApplicationContext());
        // With no stored default, the name, phone and address fields keep whatever they showed
        // before.
        if (mAddress != null) {
            mAddressTextView.setText(mAddress.getAddress());
            mPhoneTextView.setText(mAddress.getPhone());
            mNameTextView.setText(mAddress.getName());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.button_confirm_order_ok:
                // Automobile goods cannot proceed without an address; other types pass even when
                // mAddress is null, and that null is put in the bundle.
                if ("automobile".equals(mGoodsType) && mAddress == null) {
                    showToast("请选择收货地址");
                    return;
                }
                // mGoods and mGoodCount were set by the getSumPrice call in initView, while the
                // total below is computed afresh from the same list.
                Bundle bundle = new Bundle();
                bundle.putParcelable("bundle_key_goods", mGoods);
                bundle.putString("bundle_key_goods_type", mGoodsType); // 商品类型
                bundle.putString("bundle_key_mid", mGoodsType);
                bundle.putParcelable("bundle_key_address", mAddress); // 收货地址：汽车用品专用字段
                bundle.putString("bundle_key_sum_price", getSumPrice()); // 总金额(元)
                bundle.putInt("bundle_key_good_count", mGoodCount); // 商品数量
                PayTypeChooseActivity.openActivity((BaseActivity) getContext(), PayTypeChooseActivity.class, bundle);
                break;
            case R.id.lin_confirm_order_address:
                // Opens the address list with no arguments; any change to the stored default
                // address made there appears here once onStart runs again.
                AddressListActivity.openActivity((BaseActivity) getContext(), AddressListActivity.class, null);
                break;
        }
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_confirm_order;
    }

    @Override
    public boolean isSupportLoadMore() {
        return false;
    }

    @Override
    public boolean isSupportRefresh() {
        return false;
    }

    /**
     * No network call: the list from the arguments is dispatched as the one and only page, since
     * load-more and refresh are both off.
     */
    @Override
    public void onRequest(int page) {
        dispatchResult(mShoppingCartItemModelList);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_confirm_order;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, ShoppingCartItemModel itemModel) {

    }

    @Override
    public void onBindView(ViewHolder holder, ShoppingCartItemModel itemModel, int pos) {
        // Reuses the ItemConfirmOrderView children already in the goods container, adding or
        // removing views until their count matches the goods list, so a recycled row is not
        // rebuilt from scratch on each bind.
        if (itemModel != null) {
            holder.setText(R.id.text_item_confirm_shop_name, itemModel.getDtitle());

            LinearLayout goodsContainer = holder.getView(R.id.lin_item_confirm_goods_container);

            List<Goods> goodsList = itemModel.getShangpin();
            if (goodsList != null && goodsList.size() != 0) {
                int size = goodsList.size();
                int curChildSize = goodsContainer.getChildCount();

                if (size < curChildSize) {

                    // 移除min~max的各个元素
                    for (int i = 0; i < curChildSize; i++) {
                        if (i < size) {
                            ((ItemConfirmOrderView) goodsContainer.getChildAt(i)).bindGoods(goodsList.get(i));
                        } else {
                            // Removes at index size rather than i because each removal shifts
                            // later children left; with 2 goods and 4 children, i = 0 and 1
                            // rebind, then i = 2 and 3 both remove the child at index 2, leaving
                            // 2.
                            goodsContainer.removeViewAt(size);
                        }
                    }

                } else if (size == curChildSize) {
                    // 同样大小，只更新min即可
                    for (int i = 0; i < curChildSize; i++) {
                        ((ItemConfirmOrderView) goodsContainer.getChildAt(i)).bindGoods(goodsList.get(i));
                    }
                } else { // goodsList中的size大于当前子View数

                    // 增加min~max的各个元素
                    for (int i = 0; i < size; i++) {
                        ItemConfirmOrderView confirmOrderView;
                        // Existing children are rebound and new views are inserted from
                        // curChildSize on; with 3 goods and 1 child, index 0 is rebound and two
                        // new views are added at indexes 1 and 2.
                        if (i < curChildSize) {
                            confirmOrderView = (ItemConfirmOrderView) goodsContainer.getChildAt(i);
                        } else {
                            confirmOrderView = new ItemConfirmOrderView(getContext());
                            goodsContainer.addView(confirmOrderView, i);
                        }
                        confirmOrderView.bindGoods(goodsList.get(i));
                    }
                }
            } else {
                // A null or empty goods list clears the container so a recycled row shows no stale
                // goods.
                goodsContainer.removeAllViews();
            }
        }
    }

    /**
     * Sums unit price times count over every non-null goods in every group, skipping null groups
     * and null or empty goods lists; an empty or null list gives 0.
     */
    private String getSumPrice() {
        double sumPrice = 0D;
        if (mShoppingCartItemModelList != null && mShoppingCartItemModelList.size() > 0) {
            for (ShoppingCartItemModel itemModel : mShoppingCartItemModelList) {
                if (itemModel != null && itemModel.getShangpin() != null && itemModel.getShangpin().size() > 0) {
                    for (Goods goods : itemModel.getShangpin()) {
                        if (goods != null) {
                            // For a single-goods order this records the goods and its count as a
                            // side effect; with several goods the last non-null one wins.
                            if (mFromWhere == FROM_WHERE_GOOD) {
                                mGoods = goods;
                                mGoodCount = goods.getCount();
                            }
                            // Uses the discounted price when it is non-empty, else the order
                            // price; both are strings read with Double.parseDouble, which throws
                            // on text that is not a number. Example: discounted "8" with count 2
                            // gives 16, plus order price "5" with count 1 gives a total of 21.
                            double price = TextUtils.isEmpty(goods.getYouhuijiage()) ? Double.parseDouble(goods.getOrder_price()) : Double.parseDouble(goods.getYouhuijiage());
                            sumPrice += price * goods.getCount();
                        }
                    }
                }
            }
        }
        // The resulting string is what the yuan-prefixed total shows and what the confirm click
        // forwards as bundle_key_sum_price.
        return CommonTool.double2String(sumPrice);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), getResources().getDrawable(R.drawable.shape_recycler_view_divider_8), 1);
    }


}
