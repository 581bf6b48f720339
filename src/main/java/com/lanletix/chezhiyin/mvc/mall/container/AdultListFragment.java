/*
 * Fills a paged goods list with ten blank AdultGoods per request. Every row is bound to the same
 * fixed picture, title, sales count, rating, price and postage text, so all rows look the same
 * whatever the item holds. Clicking a row does nothing.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.AdultGoods;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AdultListFragment extends BaseListFragment<AdultGoods>{

    public static final String TAG="AdultListFragment";

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, AdultGoods item) {
    }

    @Override
    public void onRequest(int page) {
        // The page number is ignored, so each request, whether a first load or a later page,
        // passes the same ten items to dispatchResult.
        List<AdultGoods> list = new ArrayList<AdultGoods>();
        for (int i = 0; i < 10; i++) {
            list.add(new AdultGoods());
        }
        dispatchResult(list);
    }

    @Override
    public int getItemLayoutResId() {
        // Rows reuse the free-wash item layout, so the view ids bound below belong to that layout.
        return R.layout.item_free_wash_fragment;
    }

    @Override
    public void onBindView(ViewHolder holder, AdultGoods item, int position) {
        Glide.with(getContext())
                .load("http://img3.imgtn.bdimg.com/it/u=1239112544,2935210315&fm=11&gp=0.jpg").into
                ((ImageView) holder.getView(R.id.img_item_free_wash_fragment));
        holder.setText(R.id.text_item_free_wash_fragment_name,"汽车坐垫全包新朗逸CRV凯美瑞卡罗拉哈弗H6途观速腾四季通用座垫");
        holder.setText(R.id.text_item_free_wash_fragment_order_count,"消费142");
        holder.setText(R.id.text_item_free_wash_fragment_praise,"好评率98%");
        holder.setText(R.id.text_item_free_wash_fragment_price,"¥388");
        holder.setText(R.id.text_item_free_wash_fragment_postage,"免运费");
    }
}
