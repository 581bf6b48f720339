/*
 * Shows one category's product classes as a three-column grid of square thumbnails with names, and
 * opens the product list for a tapped class. The activity picks the category through
 * changeLoadType, which stores it in mLoadType and forces a refresh. onRequest then fetches the
 * classes for that type and hands them to the base list through dispatchResult. Refresh and
 * load-more are both disabled, so each type is fetched as one page. mImageSize is computed once in
 * initView and applied to each item view the first time that view is bound.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.CarProductClassify;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.tool.DimensionTool;
import com.lanletix.common.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CarProductClassifyFragment extends BaseListFragment<CarProductClassify> {

    /**
     * The activity adds the fragment under this tag.
     */
    public static final String TAG = "CarProductClassifyFragment";

    /**
     * 装饰
     */
    public static final int LOAD_TYPE_DECORATE = 1;
    /**
     * 导航
     */
    public static final int LOAD_TYPE_NAVIGATION = 2;
    /**
     * 配件
     */
    public static final int LOAD_TYPE_ACCESSORIES = 3;
    /**
     * 保养
     */
    public static final int LOAD_TYPE_MAINTAIN = 4;

    /**
     * Side length in pixels of every thumbnail, set once in initView.
     */
    private int mImageSize;
    private int mLoadType = LOAD_TYPE_DECORATE;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The screen width is split into three columns and then reduced by 48dp, using integer
        // division. For example, a 1080 px wide screen at 3x density gives 1080/3 = 360, minus 144
        // px, for a 216 px image.
        mImageSize = (DimensionTool.getScreenWidth(getContext()) / 3) - DimensionTool.dp2px(getContext(), 48);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_car_product_classify;
    }

    @Override
    public void onBindView(ViewHolder holder, CarProductClassify entity, int position) {
        ImageView imageView = holder.getView(R.id.img_item_car_product_classify);
        // The tag marks item views whose image has already been sized, so recycled holders skip
        // the resize; any non-null tag counts as sized. The cast requires the image's parent in
        // the item layout to be a LinearLayout.
        if (holder.itemView.getTag() == null) {
            holder.itemView.setTag("hasSize");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = mImageSize;
            layoutParams.width = mImageSize;
            imageView.setLayoutParams(layoutParams);
        }
        // For a null entity, the image and text keep whatever the recycled holder last showed.
        if (entity != null) {
            Glide.with(getContext()).load("http://images.example/index.php?auth=YOUR_AUTH_TOKEN&c=image&m=thumb&p=" + entity.getThumb()).into(imageView);
            holder.setText(R.id.text_item_car_product_classify, entity.getName());
        }
    }

    @Override
    public void onRequest(int page) {
        // The type is captured when the request is sent so the callback can compare it with
        // mLoadType when the reply arrives. For example, switching from 1 to 3 before the type-1
        // reply lands leaves requestType 1 unequal to mLoadType 3.
        final int requestType = mLoadType;
        Api.getInstance().fetchCarProductClassify(requestType, new Callback<List<CarProductClassify>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<CarProductClassify>> response) {
                // A response for a type that is no longer selected is dropped.
                if (requestType != mLoadType) {
                    return;
                }
                if (success) {
                    if (response != null) {
                        dispatchResult(response.data);
                    } else {
                        // A successful call without a response object still replaces the list,
                        // with an empty one, so the previous type's items do not stay on screen.
                        dispatchResult(new ArrayList<CarProductClassify>());
                    }
                } else {
                    // On failure the current list is left as it is, and only the message is shown.
                    showToast(message);
                }
            }
        });
    }

    @Override
    public boolean isSupportRefresh() {
        return false;
    }

    @Override
    public boolean isSupportLoadMore() {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Three columns match the division by 3 used to compute mImageSize.
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getContext(), getResources().getDrawable(R.drawable.shape_recycler_view_divider_transparent), 1);
    }

    public void changeLoadType(int loadType) {
        mLoadType = loadType;
        // Every call refetches, even when loadType equals the current type.
        forceRefresh();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, CarProductClassify entity) {
        if (entity != null) {
            Bundle bundle = new Bundle();
            // The class id goes under the same key that CarProductListFragment reads its type id
            // from, and page type 1 is sent along with it.
            bundle.putString("bundle_key_car_product_type_id", entity.getId());
            bundle.putInt("bundle_key_page_type", 1);
            // The cast requires the host of this fragment to be a BaseActivity.
            CarProductListActivity.openActivity((BaseActivity) getContext(), CarProductListActivity.class, bundle);
        }
    }
}
