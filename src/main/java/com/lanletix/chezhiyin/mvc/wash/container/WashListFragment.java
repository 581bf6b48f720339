/*
 * Shows a paged list of car-wash items near a position passed in through the fragment arguments,
 * ordered by whichever of three sort buttons is selected. Selecting a sort button clears the other
 * two, stores its order value and requests page 0. onRequest sends the position, page and order to
 * the server. Tapping a row opens the goods detail screen. A row's buy button opens a goods picker
 * for that row's washer, using a goods list fetched once at view creation, and a pick opens the
 * confirm-order screen.
 */
package com.lanletix.chezhiyin.mvc.wash.container;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.WashGoods;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.chezhiyin.mvc.mall.container.WashConfirmOrderActivity;
import com.lanletix.chezhiyin.mvc.wash.container.view.WashGoodsCheckDialog;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

public class WashListFragment extends BaseListFragment<WashGoods> implements WashGoodsCheckDialog.OnItemWashGoodCheckedCallBack {

    public final static String TAG = "WashListFragment";

    /**
     * Order value sent with every request: 0 from the synthesize button, 1 from grade and 2 from
     * distance, starting at 0.
     */
    private int mOrderBy;

    private TextView mSynthesizeTextView;
    private TextView mDistanceTextView;
    private TextView mGradeTextView;

    private RelativeLayout mSynthesizeRelativeLayout;
    private RelativeLayout mDistanceRelativeLayout;
    private RelativeLayout mGradeRelativeLayout;

    private List<WashGoods> mWashGoodList;


    public static final String BUNDLE_KEY_LNG = "bundle_key_lng";
    public static final String BUNDLE_KEY_LAT = "bundle_key_lat";

    private double mLng;
    private double mLat;


    /**
     * Takes longitude first, then latitude, and stores both in the arguments bundle. The bundle
     * survives fragment recreation, and initView reads the values back from it.
     */
    public static WashListFragment newInstance(double lng, double lat) {

        Bundle args = new Bundle();
        args.putDouble(BUNDLE_KEY_LAT, lat);
        args.putDouble(BUNDLE_KEY_LNG, lng);
        WashListFragment fragment = new WashListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, WashGoods washGoods) {
        if (washGoods != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_WASH);
            bundle.putString("bundle_key_goods_id", washGoods.getId());
            GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);
        }

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mDistanceRelativeLayout = (RelativeLayout) view.findViewById(R.id.rel_fragment_wash_distance);
        mDistanceTextView = (TextView) view.findViewById(R.id.text_fragment_wash_distance);

        mSynthesizeRelativeLayout = (RelativeLayout) view.findViewById(R.id.rel_fragment_wash_synthesize);
        mSynthesizeTextView = (TextView) view.findViewById(R.id.text_fragment_wash_synthesize);

        mGradeRelativeLayout = (RelativeLayout) view.findViewById(R.id.rel_fragment_wash_grade);
        mGradeTextView = (TextView) view.findViewById(R.id.text_fragment_wash_grade);

        mSynthesizeRelativeLayout.setOnClickListener(this);
        mDistanceRelativeLayout.setOnClickListener(this);
        mGradeRelativeLayout.setOnClickListener(this);

        // The coordinates must be read before changeSynthesizeIcon, because that call sends the
        // first request with mLng and mLat; without arguments both stay 0.0.
        Bundle bundle = getArguments();

        if (bundle != null) {
            mLat = bundle.getDouble(BUNDLE_KEY_LAT);
            mLng = bundle.getDouble(BUNDLE_KEY_LNG);
        }

        // Selects the default sort, which also loads page 0.
        changeSynthesizeIcon(true);

        getWashGoodList();
    }

    private void getWashGoodList() {

        Api.getInstance().fetchWashGoodList(new Callback<List<WashGoods>>() {
            @Override
            public void onComplete(boolean success, String errMsg, DataResponse<List<WashGoods>> dataResponse) {
                if (success) {
                    mWashGoodList = dataResponse.data;
                }
            }
        });
    }


    @Override
    public void onRequest(int pageNo) {
        // Progress is dismissed on both outcomes. A failure shows errMsg as a toast, and a
        // successful but null response dispatches nothing.
        Api.getInstance().fetchWashList(mLng, mLat, pageNo, mOrderBy, new Callback<List<WashGoods>>() {
            @Override
            public void onComplete(boolean success, String errMsg, DataResponse<List<WashGoods>> dataResponse) {

                if (success) {
                    if (dataResponse != null) {
                        dispatchResult(dataResponse.data);
                    }
                } else {
                    showToast(errMsg);
                }
                dismissProgress();
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        // Each sort tap reloads from page 0, even when the tapped sort is already selected.
        if (view.getId() == R.id.rel_fragment_wash_synthesize) {
            changeSynthesizeIcon(true);
        } else if (view.getId() == R.id.rel_fragment_wash_distance) {
            changeDistanceIcon(true);
        } else if (view.getId() == R.id.rel_fragment_wash_grade) {
            changeGradeIcon(true);
        }
    }

    /**
     * Passing false only clears the highlight. Passing true also clears the other two with false,
     * so the calls between the three methods stop after one level and exactly one request is sent.
     */
    private void changeSynthesizeIcon(boolean selected) {
        mSynthesizeTextView.setSelected(selected);
        if (selected) {
            changeDistanceIcon(false);
            changeGradeIcon(false);
            mOrderBy = 0;
            onRequest(0);

        }

    }

    /**
     * Same pattern as changeSynthesizeIcon, with order value 2.
     */
    private void changeDistanceIcon(boolean selected) {
        mDistanceTextView.setSelected(selected);
        if (selected) {
            changeSynthesizeIcon(false);
            changeGradeIcon(false);
            mOrderBy = 2;
            onRequest(0);


        }
    }

    /**
     * Same pattern as changeSynthesizeIcon, with order value 1.
     */
    private void changeGradeIcon(boolean selected) {
        mGradeTextView.setSelected(selected);
        if (selected) {
            changeSynthesizeIcon(false);
            changeDistanceIcon(false);
            mOrderBy = 1;
            onRequest(0);
        }
    }


    @Override
    public int getItemLayoutResId() {
        return R.layout.item_fragment_wash;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_wash_list_fagment;
    }

    /**
     * A null item leaves the recycled row as it was last bound. The rating text falls back to a
     * fixed label when the rating string is null or empty, and distance and address get fixed
     * prefixes.
     */
    @Override
    public void onBindView(ViewHolder holder, final WashGoods washGoods, int position) {
        if (washGoods == null) return;
        holder.setText(R.id.text_item_fragment_wash_name, washGoods.getTitle());
        if (!TextUtils.isEmpty(washGoods.getHaopinglu())) {
            holder.setText(R.id.text_item_fragment_wash_grade, "好评率" + washGoods.getHaopinglu());
        } else {
            holder.setText(R.id.text_item_fragment_wash_grade, "暂无评论");
        }
        holder.setText(R.id.text_item_fragment_wash_distance, "距离:" + washGoods.getJuli2());
        holder.setText(R.id.text_item_fragment_wash_address, "地址:" + washGoods.getXiangxidizhi());
        ImageView imageView = holder.getView(R.id.img_item_fragment_wash);
        // The thumbnail URL is this base plus the first entry of the item's thumb list; an item
        // with no thumbs loads the base URL alone.
        String imagePath = "http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=";
        if (washGoods.getThumb() != null && washGoods.getThumb().size() > 0) {
            imagePath = imagePath + washGoods.getThumb().get(0);
        } else {
            imagePath = imagePath + "";
        }
        Glide.with(getContext()).load(imagePath).into(imageView);
        holder.setText(R.id.text_item_fragment_wash_price, "");
        // The row's item is captured so the dialog can use its washer id.
        holder.setOnClickListener(R.id.text_item_fragment_wash_go_to_buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWashGoodListDialog(washGoods);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the recycler's child views before the base class destroys the fragment.
        this.getRecyclerView().removeAllViews();
        super.onDestroy();
    }

    private void showWashGoodListDialog(WashGoods washGoods) {
        if (washGoods == null) return;
        // Nothing opens until the goods list has loaded with at least one item.
        if (mWashGoodList == null || mWashGoodList.size() == 0) return;
        WashGoodsCheckDialog dialog = new WashGoodsCheckDialog(getContext());
        dialog.setWashGoodsList(mWashGoodList);
        // Unlike the toolbar cart, the tapped row's washer is passed on, as on the store page.
        dialog.setWasherId(washGoods.getXcyid());
        dialog.setOnItemWashGoodCheckedCallBack(this);
        dialog.show();
    }


    /**
     * Same handling as the host fragment: a non-null pick goes with its washer id to the
     * confirm-order screen.
     */
    @Override
    public void itemWashGoodCheckedCallBack(WashGoods goods, String washerId) {
        if (goods != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_key_wash_goods", goods);
            bundle.putString("bundle_key_wahser_id", washerId);
            WashConfirmOrderActivity.openActivity((BaseActivity) getContext(), WashConfirmOrderActivity.class, bundle);
        }
    }


}
