/*
 * Lists the car goods of one product class as paged rows and opens the goods detail screen for a
 * tapped row. The class id arrives in the arguments set by newInstance and is read in initView.
 * order, small and key are filter values sent with the class id on each request. changLoadType
 * replaces the filters and forces a refresh. onRequest passes the current page and all four values
 * to fetchCarProductList and hands the result to the base list through dispatchResult.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

public class CarProductListFragment extends BaseListFragment<CarGoods> {

    public static final String TAG = "CarProductListFragment";

    /**
     * Stays null, and is sent as null, when the fragment has no arguments.
     */
    private String mTypeId;
    /**
     * order starts at "0". small and key stay null until set and are sent as they are.
     */
    public String order = "0";
    public String small;
    public String key;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The framework keeps arguments when it re-creates the fragment, so the type id read here
        // survives re-creation in a way a constructor parameter would not.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTypeId = bundle.getString("bundle_key_car_product_type_id");
        }
    }

    public static CarProductListFragment newInstance(String typeId) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_car_product_type_id", typeId);
        CarProductListFragment fragment = new CarProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, CarGoods entity) {
        if (entity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_goods_id", entity.getId());
            // GOODS_TYPE_CAR is sent with the goods id so the detail screen receives this list's
            // goods type.
            bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_CAR);
            BaseActivity.openActivity((BaseActivity) getContext(),GoodsDetailActivity.class,bundle);
        }
    }

    @Override
    public void onRequest(int page) {
        // The filter fields are read only when a request is sent, so changing them affects only
        // the next request; page is supplied by the base list.
        Api.getInstance().fetchCarProductList(mTypeId, order, small, key, page, new Callback<List<CarGoods>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<CarGoods>> response) {
                if (success) {
                    dispatchResult(response.data);
                } else {
                    showToast(message);
                }
            }
        });
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_free_wash_fragment;
    }

    @Override
    public void onBindView(ViewHolder holder, CarGoods entity, int position) {
        if (entity != null) {
            List<String> imageList = entity.getThumb();
            // Only the first thumb image is shown. A null or empty list leaves the image view
            // untouched, so it keeps any image from a recycled row.
            if (imageList != null && imageList.size() > 0) {
                Glide.with(getContext()).load("http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=" + imageList.get(0)).into((ImageView) holder.getView(R.id.img_item_free_wash_fragment));
            }
            holder.setText(R.id.text_item_free_wash_fragment_name, entity.getTitle());
            // Counts, praise rate and price are shown after fixed Chinese labels, joined by string
            // concatenation.
            holder.setText(R.id.text_item_free_wash_fragment_order_count, "消费" + entity.getOrder_volume());
            holder.setText(R.id.text_item_free_wash_fragment_praise, "好评率" + entity.getHaopinglu());
            holder.setText(R.id.text_item_free_wash_fragment_price, "¥" + entity.getOrder_price());
            // A shipping cost of zero or less shows the free-shipping text. A cost of 5, for
            // example, shows the freight label followed by ¥5.
            holder.setText(R.id.text_item_free_wash_fragment_postage, entity.getOrder_shipping() <= 0 ? "免运费" : "运费:¥" + entity.getOrder_shipping());
        }
    }

    /**
     * Replaces the type, order and key, leaves small unchanged, then refetches.
     */
    public void changLoadType(String typeId, String order, String key) {
        mTypeId = typeId;
        this.order = order;
        this.key = key;
        forceRefresh();
    }
}
