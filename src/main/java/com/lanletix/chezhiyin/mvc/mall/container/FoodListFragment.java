/*
 * Lists food shops fetched page by page from the server, narrowed by category, sort order and
 * filter values, and opens a shop's store screen when a row is tapped. changLoadType stores the
 * three query values and forces a refresh, and onRequest sends them with the page number to
 * Api.fetchFoodShopsList, handing the returned data to the base list. Each row shows up to three
 * promotion lines, a thumbnail and shop figures, and a per-shop "more" toggle expands the
 * promotion text. The expanded state lives on the FoodShops object, so it survives view recycling.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.FoodShops;
import com.lanletix.chezhiyin.mvc.store.container.CarStoreActivity;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

public class FoodListFragment extends BaseListFragment<FoodShops> {

    public static final String TAG = "FoodListFragment";

    /**
     * Empty strings until changLoadType is called, so the first request sends empty category,
     * order and filter values.
     */
    private String mCatId = ""; // 分类ID
    private String mOrder = ""; // 排序方式
    private String mFiltrate = ""; // 筛选

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_food_list_fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, FoodShops foodShops) {

        // A null item does nothing; otherwise the store screen gets the shop id and the fixed type
        // "food".
        if (foodShops == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_shop_id", foodShops.getId());
        bundle.putString("bundle_key_shop_type", "food");
        CarStoreActivity.openActivity((BaseActivity) getContext(), CarStoreActivity.class, bundle);

    }

    @Override
    public void onRequest(int page) {
        Api.getInstance().fetchFoodShopsList(mCatId, mOrder, mFiltrate, page, new Callback<List<FoodShops>>() {
            @Override
            public void onComplete(boolean isSuccessful, String msg, DataResponse<List<FoodShops>> response) {
                // A successful call with a null response dispatches nothing; a failure only shows
                // the returned message as a toast.
                if (isSuccessful) {
                    if (response != null) {
                        dispatchResult(response.data);
                    }
                } else {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    public void onBindView(ViewHolder holder, final FoodShops foodShops, int pos) {

        if (foodShops != null) {

            // Each promotion row is hidden when its text is empty and shown otherwise; visibility
            // is set on every bind because rows are recycled and may carry another shop's state.
            final LinearLayout giveLayout = holder.getView(R.id.lin_item_food_list_fragment_give);
            final LinearLayout discountLayout = holder.getView(R.id.lin_item_food_list_fragment_discount);
            final LinearLayout couponLayout = holder.getView(R.id.lin_item_food_list_fragment_coupon);
            final TextView giveTextView = holder.getView(R.id.text_item_food_list_fragment_give);
            final TextView discountTextView = holder.getView(R.id.text_item_food_list_fragment_discount);
            final TextView couponTextView = holder.getView(R.id.text_item_food_list_fragment_coupon);

            /** 设置送活动 */
            if (TextUtils.isEmpty(foodShops.getSong())) {
                giveLayout.setVisibility(View.GONE);
            } else {
                giveLayout.setVisibility(View.VISIBLE);
                giveTextView.setText(foodShops.getSong());
            }

            /** 设置打折活动 */
            if (TextUtils.isEmpty(foodShops.getZhe())) {
                discountLayout.setVisibility(View.GONE);
            } else {
                discountLayout.setVisibility(View.VISIBLE);
                discountTextView.setText(foodShops.getZhe());
            }

            /** 设置领券 */
            if (TextUtils.isEmpty(foodShops.getQuan())) {
                couponLayout.setVisibility(View.GONE);
            } else {
                couponLayout.setVisibility(View.VISIBLE);
                couponTextView.setText(foodShops.getQuan());
            }

            // 更多
            final TextView moreTextView = holder.getView(R.id.text_item_food_list_fragment_more);
            // The toggle's selected state mirrors the model flag, so a recycled view picks up this
            // shop's expanded state.
            moreTextView.setSelected(foodShops.isShowMore());
            // The whole activity block is hidden only when all three promotion rows are hidden; a
            // single non-empty line keeps it visible.
            if (couponLayout.getVisibility() == View.GONE && giveLayout.getVisibility() == View.GONE && discountLayout.getVisibility() == View.GONE) {
                holder.getView(R.id.lin_item_food_list_fragment_activity).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.lin_item_food_list_fragment_activity).setVisibility(View.VISIBLE);
            }
            moreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the model through the view's selected state, then
                    // notifyDataSetChanged rebinds the rows so the max-line settings below take
                    // effect; a collapsed shop becomes expanded and its three lines show in full.
                    moreTextView.setSelected(!foodShops.isShowMore());
                    foodShops.setShowMore(moreTextView.isSelected());
                    notifyDataSetChanged();
                }
            });

            // Expanded rows show the full promotion text; collapsed rows limit each line to one.
            if (foodShops.isShowMore()) {
                giveTextView.setMaxLines(Integer.MAX_VALUE);
                discountTextView.setMaxLines(Integer.MAX_VALUE);
                couponTextView.setMaxLines(Integer.MAX_VALUE);
            } else {
                giveTextView.setMaxLines(1);
                discountTextView.setMaxLines(1);
                couponTextView.setMaxLines(1);
            }

            String thumb = "";
            // Only the first thumbnail path is used; a null or empty array leaves an empty path in
            // the image request.
            if (foodShops.getThumb() != null && foodShops.getThumb().length > 0) {
                thumb = foodShops.getThumb()[0];
            }
            // The thumbnail is requested from the shop server's image thumb action, with the path
            // as the p parameter.
            String url = "http://shop.example/index.php" +
                    "?auth=AUTH_KEY_PLACEHOLDER" +
                    "&c=image" +
                    "&m=thumb" +
                    "&p=" + thumb;
            Glide.with(getContext()).load(url).into(((ImageView) holder.getView(R.id.img_item_food_list_fragment)));
            holder.setText(R.id.text_item_food_list_fragment_name, foodShops.getTitle());
            holder.setText(R.id.text_item_food_list_fragment_order_count, "消费" + foodShops.getXiaoliang());
            holder.setText(R.id.text_item_food_list_fragment_praise, "好评率" + foodShops.getHaopinglu());
            holder.setText(R.id.text_item_food_list_fragment_price, "¥" + foodShops.getRjxf());
            // Postage text is cleared on each bind so a recycled row shows none.
            holder.setText(R.id.text_item_food_list_fragment_postage, "");
            holder.setText(R.id.text_item_food_list_fragment_description, foodShops.getDescription());
        }
    }

    /**
     * Stores the new query values before forceRefresh, so the next onRequest sends them with its
     * page number.
     */
    public void changLoadType(String catId, String order, String filtrate) {
        mCatId = catId;
        mOrder = order;
        mFiltrate = filtrate;
        forceRefresh();
    }


}
