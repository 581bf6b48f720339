/*
 * Lists car goods fetched from the server, each row showing a thumbnail, title, order count,
 * praise rate, price and shipping, under a header of six shortcut buttons. A tapped row opens
 * GoodsDetailActivity for that goods id as a car-type item. The header is inflated in
 * getHeaderView and kept in mHeaderView. initView then finds the six shortcuts in it and registers
 * the fragment as their click listener, and onViewClick handles them by id. getHeaderView
 * therefore has to run before initView.
 */
package com.lanletix.chezhiyin.mvc.freeWash.container;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.CarGoods;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.mvc.mall.container.CarProductClassifyActivity;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

/**
 *  @Description 免费洗车
 */
public class FreeWashFragment extends BaseListFragment<CarGoods> {
    public static final String TAG = "FreeWashFragment";
    private View mHeaderView;
    private TextView mCarGoodsTextView;
    private TextView mMaintainTextView;
    private TextView mWashTextView;
    private TextView mWaxTextView;
    private TextView mRechargeTextView;
    private TextView mTyreTextView;

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_free_wash_fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, CarGoods data) {
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_goods_id", data.getId());
            bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_CAR);
            // getContext() is cast to BaseActivity, so the fragment must be hosted by a
            // BaseActivity subclass such as FreeWashActivity.
            BaseActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);
        }
    }

    /**
     * Dispatches header taps by view id. Goods opens the product classify screen, and wash opens
     * HomeActivity with bundle_key_action set to action_show_wash. Recharge opens
     * RefuelRechargeActivity, while maintenance, wax and tyre only show a not-yet-available toast.
     * super runs first, so base handling happens before these.
     */
    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.text_header_free_wash_car_goods) {
            CarProductClassifyActivity.openActivity((BaseActivity) getContext(), CarProductClassifyActivity.class, null);
        } else if (view.getId() == R.id.text_header_free_wash_car_maintain) {
            //TODO 汽车维修
            showToast("程序猿正在开发中......");
        } else if (view.getId() == R.id.text_header_free_wash_car_wash) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_action", "action_show_wash");
            HomeActivity.openActivity((BaseActivity) getContext(), HomeActivity.class, bundle);

        } else if (view.getId() == R.id.text_header_free_wash_car_wax) {
            //TODO 汽车美容
            showToast("程序猿正在开发中......");
        } else if (view.getId() == R.id.text_header_free_wash_recharge) {
            RefuelRechargeActivity.openActivity((BaseActivity) getContext(), RefuelRechargeActivity.class, null);
        } else if (view.getId() == R.id.text_header_free_wash_car_tyre) {
            //TODO 轮胎救援
            showToast("程序猿正在开发中......");
        }
    }

    @Override
    public void onRequest(int loadStatus) {
        // The four filter arguments are left empty and loadStatus is passed through to the API. On
        // failure the message is toasted and no data is dispatched.
        Api.getInstance().fetchCarProductList("", "", "", "", loadStatus, new Callback<List<CarGoods>>() {
            @Override
            public void onComplete(boolean success, String info, DataResponse<List<CarGoods>> response) {
                if (success) {
                    dispatchResult(response.data);
                } else {
                    showToast(info);
                }
            }
        });
    }

    @Override
    public void onBindView(ViewHolder holder, CarGoods data, int position) {
        if (data != null) {
            //图片
            List<String> thumbs = data.getThumb();
            // Only the first thumb is shown, appended to the image endpoint as the p parameter.
            // With no thumbs a null load is issued, so a recycled row does not keep an earlier
            // item's picture.
            if (thumbs != null && thumbs.size() > 0) {
                Glide.with(getContext()).load("http://app.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + thumbs.get(0)).into((ImageView) holder.getView(R.id.img_item_free_wash_fragment));
            } else {
                Glide.with(getContext()).load((String) null).into((ImageView) holder.getView(R.id.img_item_free_wash_fragment));
            }
            holder.setText(R.id.text_item_free_wash_fragment_name, data.getTitle());
            holder.setText(R.id.text_item_free_wash_fragment_order_count, "消费" + data.getOrder_volume());
            holder.setText(R.id.text_item_free_wash_fragment_praise, "好评率" + data.getHaopinglu());
            holder.setText(R.id.text_item_free_wash_fragment_price, "¥" + data.getOrder_price());
            // Shipping of zero or less shows the free-shipping label, otherwise the amount with a
            // currency prefix; for example 0 gives 免运费 and 8 gives 运费:¥8.
            holder.setText(R.id.text_item_free_wash_fragment_postage, data.getOrder_shipping() <= 0 ? "免运费" : "运费:¥" + data.getOrder_shipping());
        }
    }

    @Override
    public View getHeaderView() {
        // Inflated with no parent; the reference is kept because initView looks up the shortcut
        // buttons in this same view.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_free_wash_fragment, null, false);
        return mHeaderView;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // mHeaderView must already be set by getHeaderView here, or each findViewById call would
        // fail on null.
        mCarGoodsTextView = (TextView) mHeaderView.findViewById(R.id.text_header_free_wash_car_goods);
        mMaintainTextView = (TextView) mHeaderView.findViewById(R.id.text_header_free_wash_car_maintain);
        mWashTextView = (TextView) mHeaderView.findViewById(R.id.text_header_free_wash_car_wash);
        mWaxTextView = (TextView) mHeaderView.findViewById(R.id.text_header_free_wash_car_wax);
        mRechargeTextView = (TextView) mHeaderView.findViewById(R.id.text_header_free_wash_recharge);
        mTyreTextView = (TextView) mHeaderView.findViewById(R.id.text_header_free_wash_car_tyre);
        // Each shortcut uses this fragment as its click listener, and the ids matched in
        // onViewClick are these same six.
        mCarGoodsTextView.setOnClickListener(this);
        mMaintainTextView.setOnClickListener(this);
        mWashTextView.setOnClickListener(this);
        mWaxTextView.setOnClickListener(this);
        mRechargeTextView.setOnClickListener(this);
        mTyreTextView.setOnClickListener(this);
    }
}
