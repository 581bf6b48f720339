/*
 * Shows a paged list of exchange banners: onRequest fetches a page of entities and passes
 * successful data to dispatchResult, onBindView sizes each row's image and loads its thumbnail,
 * and a tap opens the item's url in WebViewActivity. mImageHeight, computed once in initView, is
 * the height every row image shares.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.chezhiyin.entity.ImageUrlActivityEntity;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.tool.DimensionTool;
import com.lanletix.common.view.DividerItemDecoration;

import java.util.List;

/**
 * 积分兑换
 */
public class IntegralExChangeFragment extends BaseListFragment<ImageUrlActivityEntity> {

    int mImageHeight;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Keeps a 336:146 width-to-height ratio over the screen width less 16dp; e.g. a 1080px
        // screen where 16dp is 48px gives (1080 - 48) * 146 / 336 = 448.43, truncated to 448px.
        mImageHeight = (int) ((DimensionTool.getScreenWidth(getContext()) - DimensionTool.dp2px(getContext(), 16)) * 146.0 / 336.0);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, ImageUrlActivityEntity imageUrlActivityEntity) {
        // Items without a url are ignored; the cast requires the hosting context to be a
        // BaseActivity.
        if (imageUrlActivityEntity != null && !TextUtils.isEmpty(imageUrlActivityEntity.getUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString("url", imageUrlActivityEntity.getUrl());
            WebViewActivity.openActivity((BaseActivity) getContext(), bundle);
        }
    }

    @Override
    public void onRequest(final int page) {
        Api.getInstance().fetchIntegralExchangeList(page, new Callback<List<ImageUrlActivityEntity>>() {
            @Override
            public void onComplete(boolean success, String msg, DataResponse<List<ImageUrlActivityEntity>> response) {
                // On failure nothing is dispatched and only the server message is shown.
                if (success) {
                    dispatchResult(response.data);
                } else {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    public void onBindView(ViewHolder viewHolder, ImageUrlActivityEntity imageUrlActivityEntity, int position) {
        ImageView imageView = viewHolder.getView(R.id.img_item_integral_exchange);
        // The tag marks a row view whose image height is already set, so recycled rows skip
        // resetting the layout params.
        if (viewHolder.getConvertView().getTag() == null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = mImageHeight;
            imageView.setLayoutParams(params);
            viewHolder.getConvertView().setTag("has set height");
        }
        if (imageUrlActivityEntity != null) {
            // With no thumb the bare thumbnail address is loaded; otherwise the thumb value is
            // appended as the last query parameter.
            String fileId = "http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
            if (!TextUtils.isEmpty(imageUrlActivityEntity.getThumb())) {
                fileId = "http://img.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + imageUrlActivityEntity.getThumb();
            }
            Glide.with(getContext()).load(fileId).into(imageView);
        }
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Divider drawable placed between rows of the vertical list.
        return new DividerItemDecoration(getContext(), getResources().getDrawable(R.drawable.shape_recycler_view_transparent_divider_8), LinearLayoutManager.VERTICAL);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_integral_exchange;
    }
}
