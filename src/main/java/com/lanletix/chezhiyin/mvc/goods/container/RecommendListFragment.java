/*
 * Lists recommended goods for a shop. The base list fragment calls onRequest for each page and
 * onBindView for each row. Loading waits on a shop id: setShopId with a non-empty id forces a
 * refresh, and until then each request returns an empty list. Tapping an item opens the goods
 * detail screen for that item as a car-type good.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.CarGoods;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:商品详情底部推荐fragment
 */

public class RecommendListFragment extends BaseListFragment<CarGoods> {


    private String mShopId;

    public void setShopId(String shopId) {
        this.mShopId = shopId;
        if (!TextUtils.isEmpty(mShopId)) {
            // A null or empty id skips the refresh, so the list keeps whatever it last showed.
            forceRefresh();
        }

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, CarGoods data) {

        if (data == null) return;

        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_goods_id", data.getId());
        bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_CAR);
        // The bundle keys match those that GoodsDetailBottomFragment.newInstance writes. The cast
        // requires the hosting context to be a BaseActivity.
        GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);

    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_free_wash_fragment;
    }

    @Override
    public void onRequest(int page) {
        Log.d("TAG","-------------onRequest---------------mShopId="+mShopId);
        // On success, the page's data goes to dispatchResult; a successful call with a null
        // response dispatches nothing. On failure, only a toast with the message is shown and
        // nothing is dispatched. With no shop id, an empty list is dispatched so the list still
        // finishes its load.
        if (!TextUtils.isEmpty(mShopId)) {

            Api.getInstance().fetchRecommendProductList(mShopId, page, new Callback<List<CarGoods>>() {
                @Override
                public void onComplete(boolean success, String message, DataResponse<List<CarGoods>> response) {
                    if (success) {
                        if (response != null)
                            dispatchResult(response.data);
                    } else {
                        showToast(message);
                    }
                }
            });

        } else {
            dispatchResult(new ArrayList<CarGoods>());
        }

    }

    @Override
    public boolean isSupportRefresh() {
        return false;
    }

    @Override
    public boolean isRefresh() {
        return false;
    }

    @Override
    public void onBindView(ViewHolder viewHolder, CarGoods data, int position) {
        if (data == null) return;
        List<String> thumb = data.getThumb();
        // Only the first thumbnail is loaded. An empty or null list clears the image.
        if (thumb != null && thumb.size() > 0) {
            Glide.with(getContext()).load("http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + thumb.get(0)).into((ImageView) viewHolder.getView(R.id.img_item_free_wash_fragment));
        } else {
            Glide.with(getContext()).load((String) null).into((ImageView) viewHolder.getView(R.id.img_item_free_wash_fragment));
        }
        viewHolder.setText(R.id.text_item_free_wash_fragment_name, data.getTitle());
        viewHolder.setText(R.id.text_item_free_wash_fragment_order_count, "消费" + data.getOrder_volume());
        viewHolder.setText(R.id.text_item_free_wash_fragment_praise, "好评率" + data.getHaopinglu());
        viewHolder.setText(R.id.text_item_free_wash_fragment_price, "¥" + data.getOrder_price());
        // Zero or negative shipping shows the free-shipping label. Otherwise the amount gets the
        // yuan sign prefix, so a shipping value of 12 shows as ¥12.
        viewHolder.setText(R.id.text_item_free_wash_fragment_postage, data.getOrder_shipping() <= 0 ? "免运费" : "¥" + data.getOrder_shipping());
    }


    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_base_my_list;
    }


}
