/*
 * Shows discounted goods as a single list fed by the home hot-goods API. BaseListFragment calls
 * onRequest for data and passes results back through dispatchResult. It calls onBindView for each
 * row, using the layout from getItemLayoutResId, and onItemClick on taps. Refresh and load-more
 * support both report false.
 */
package com.lanletix.chezhiyin.mvc.home.container;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

/**
 * 特价商品
 */
public class BargainGoodsFragment extends BaseListFragment<Goods> {
    public static final String TAG = "BargainGoodsFragment";

    @Override
    public boolean isSupportRefresh() {
        return false;
    }

    @Override
    public boolean isSupportLoadMore() {
        return false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Goods goods) {
        if(goods == null){return;}
        // The detail screen is chosen by a numeric type derived from the goods' mid: food 1,
        // entertainment 3, mall 4, automobile 5. Any other value, including null, keeps 0 and the
        // tap does nothing.
        int mIntentType = 0;
        String cat =goods.getMid();
        if("food".equals(cat)){
            mIntentType = 1;
        }else if("automobile".equals(cat)){
            mIntentType = 5;
        }else if("entertainment".equals(cat)){
            mIntentType = 3;
        }else if("mall".equals(cat)){
            mIntentType = 4;
        }
        // Both a known type and a non-empty id are required; for example, mid "mall" with id ""
        // still opens nothing.
        if(mIntentType != 0 && !TextUtils.isEmpty(goods.getId())){
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_key_goods_type", mIntentType);
            bundle.putString("bundle_key_goods_id", goods.getId());
            // The cast requires the fragment to be attached to a BaseActivity.
            GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);
        }
    }

    /**
     * 加载数据
     *
     * @param page 页码
     */
    @Override
    public void onRequest(int page) {
        Api.getInstance().fetchHomeHotGoodsList(new Callback<List<Goods>>() {
            @Override
            public void onComplete(boolean isSucceed, String message, DataResponse<List<Goods>> data) {
                if(isSucceed){
                    // On success the list payload goes to the base class; on failure only the
                    // server message is shown and nothing is dispatched.
                    dispatchResult( data.data );
                }else{
                    showToast(message);
                }
            }
        });
    }

    /**
     * 绑定ViewHolder
     *
     * @param holder   viewHolder
     * @param bean     数据
     * @param position 位置
     */
    @Override
    public void onBindView(ViewHolder holder, Goods bean, int position) {
        if(bean!=null){
            List<String> thumbs = bean.getThumb();
            // Only the first thumbnail is loaded. With no thumbnails, the image view is cleared.
            if(thumbs!=null && thumbs.size()>0){
                // The first thumbnail path is appended as the final query parameter of a fixed
                // thumbnail URL.
                Glide.with(getContext()).load("http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p="+thumbs.get(0)).into((ImageView) holder.getView(R.id.img_item_free_wash_fragment));
            }else{
                Glide.with(getContext()).load((String) null).into((ImageView) holder.getView(R.id.img_item_free_wash_fragment));
            }
            holder.setText(R.id.text_item_free_wash_fragment_name, bean.getTitle());
            // With a discount price, that becomes the main price and the order price is shown
            // struck through as the old one. Without it, the order price is the main price and the
            // old-price view is hidden. For example, discount "39" and order "59" give "¥39" and a
            // struck-through "¥59".
            TextView textView = holder.getView(R.id.text_item_free_wash_fragment_old_price);
            //设置价格
            if(!TextUtils.isEmpty(bean.getYouhuijiage())){
                holder.setText(R.id.text_item_free_wash_fragment_price, "¥" + bean.getYouhuijiage());
                if(!TextUtils.isEmpty(bean.getOrder_price())){
                    textView.setText("¥" + bean.getOrder_price());
                    textView.setVisibility(View.VISIBLE);
                    textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }else{
                    // With a discount but no order price, the old-price view keeps its current
                    // visibility and only shows empty text.
                    textView.setText("");
                }
            }else{
                holder.setText(R.id.text_item_free_wash_fragment_price, "¥" + bean.getOrder_price());
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取item 布局文件
     *
     * @return item的资源布局文件id
     */
    @Override
    public int getItemLayoutResId() {
        return R.layout.item_bargain_goods;
    }
}
