/*
 * Lists a shop's goods for one category, on top of the paging list machinery of BaseListFragment.
 * newInstance packs the shop id, shop type and category into arguments, and initView unpacks them
 * into fields. onRequest and onItemClick then read those fields. onRequest fetches a numbered page
 * and hands the result to dispatchResult. onBindView fills each row. onItemClick opens
 * GoodsDetailActivity with a numeric goods type derived from the shop type.
 */
package com.lanletix.chezhiyin.mvc.store.container;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

public class StoreGoodsListFragment extends BaseListFragment<Goods> {

    private String mShopId;
    private String mShopType;
    private String mGoodsType;


    /**
     * Uses CarStoreActivity's key constants so that both sides agree; goodsType is "" when the
     * shop has no category array.
     */
    public static StoreGoodsListFragment newInstance(String shopId, String shopType, String goodsType) {
        Bundle bundle = new Bundle();
        bundle.putString(CarStoreActivity.BUNDLE_KEY_SHOP_TYPE, shopType);
        bundle.putString(CarStoreActivity.BUNDLE_KEY_SHOP_ID, shopId);
        bundle.putString(CarStoreActivity.BUNDLE_KEY_GOODS_TYPE, goodsType);
        StoreGoodsListFragment fragment = new StoreGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        Bundle bundle = getArguments();
        // Missing arguments leave all three fields null, and they are then sent to the Api as
        // null.
        if (bundle != null) {
            mGoodsType = bundle.getString(CarStoreActivity.BUNDLE_KEY_GOODS_TYPE);
            mShopId = bundle.getString(CarStoreActivity.BUNDLE_KEY_SHOP_ID);
            mShopType = bundle.getString(CarStoreActivity.BUNDLE_KEY_SHOP_TYPE);
        }
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position, Goods data) {

        if (data == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // The shop type maps as automobile → 5, food → 1 and entertainment → 3; any other value,
        // including null, stays 0.
        int goodsType = 0;

        if (CarStoreActivity.SHOP_TYPE_CAR.equals(mShopType)) {
            goodsType = 5;
        } else if (CarStoreActivity.SHOP_TYPE_FOOD.equals(mShopType)) {
            goodsType = 1;
        } else if (CarStoreActivity.SHOP_TYPE_ENTERTAINMENT.equals(mShopType)) {
            goodsType = 3;
        }

        // These literal keys are what GoodsDetailActivity receives; here the goods type is an int,
        // unlike the string category stored under the same key in this fragment's arguments.
        bundle.putInt("bundle_key_goods_type", goodsType);
        bundle.putString("bundle_key_goods_id", data.getId());
        // The host context must be a BaseActivity, as CarStoreActivity is, or the cast throws
        // ClassCastException.
        GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);
    }

    @Override
    public void onRequest(int page) {
        // The page number from the base class is passed straight through, together with the shop
        // type, shop id and category.
        Api.getInstance().fetchShopGoodsList(mShopType, mShopId, mGoodsType, page, new Callback<List<Goods>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<Goods>> response) {
                if (success) {
                    // On success, the page's list goes to the base class through dispatchResult;
                    // on failure, only a toast is shown.
                    dispatchResult(response.data);
                } else {
                    showToast(message);
                }
            }
        });
    }

    @Override
    public void onBindView(ViewHolder holder, Goods data, int position) {

        // 商品图片
        List<String> imageUrl = data.getThumb();
        String url = "";
        // Only the first thumbnail is used; a null or empty list loads the base address with an
        // empty p parameter.
        if (imageUrl != null && imageUrl.size() > 0) {
            url = "http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=" + imageUrl.get(0);
        } else {
            url = "http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=";
        }


        // 商品价格
        String priceT = data.getYouhuijiage();

        // This is the same price rule as the cart row: Youhuijiage unless it is empty, then the
        // order price.
        if (TextUtils.isEmpty(data.getYouhuijiage())) {
            priceT = data.getOrder_price();
        }

        Glide.with(getContext())
                .load(url)
                .into((ImageView) holder.getView(R.id.img_item_free_wash_fragment));
        // 商品名
        holder.setText(R.id.text_item_free_wash_fragment_name, data.getTitle());
        // 设置订单数
        holder.setText(R.id.text_item_free_wash_fragment_order_count, "消费" + data.getOrder_volume());
        // 设置好评率
        holder.setText(R.id.text_item_free_wash_fragment_praise, "好评率" + data.getHaopinglu());
        // 设置价格
        holder.setText(R.id.text_item_free_wash_fragment_price, "¥" + priceT);
        // 设置邮费
        holder.setText(R.id.text_item_free_wash_fragment_postage, "");
    }

    @Override
    public int getItemLayoutResId() {
        // The row layout whose view ids onBindView writes to.
        return R.layout.item_free_wash_fragment;
    }
}
