/*
 * Shows a list of HotelGoods rows whose image and text are fixed values rather than fields of each
 * item, and opens the goods detail screen when a row is tapped.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.HotelGoods;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HotelListFragment extends BaseListFragment<HotelGoods> {

    public static final String TAG = "HotelListFragment";

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_hotel_list_fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, HotelGoods hotelGoods) {
        // The detail screen is opened with no arguments, so it receives nothing about the tapped
        // item.
        GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, null);
    }

    @Override
    public void onRequest(int page) {
        // Every request, whatever the page number, builds five new HotelGoods objects, so each
        // dispatch yields five rows.
        List<HotelGoods> hotelGoodses = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            hotelGoodses.add(new HotelGoods());
        }
        dispatchResult(hotelGoodses);
    }

    @Override
    public void onBindView(ViewHolder holder, final HotelGoods hotelGoods, int pos) {
        // Only a null item is skipped; every non-null item is bound with the same image address
        // and the same title, order count, rating, price, postage and description text.
        if (hotelGoods != null) {
            Glide.with(getContext()).load("http://img3.imgtn.bdimg.com/it/u=1239112544,2935210315&fm=11&gp=0.jpg").into(((ImageView) holder.getView(R.id.img_item_hotel_list_fragment)));
            holder.setText(R.id.text_item_hotel_list_fragment_name, "汽车坐垫全包新朗逸CRV凯美瑞卡罗拉哈弗H6途观速腾四季通用座垫");
            holder.setText(R.id.text_item_hotel_list_fragment_order_count, "消费142");
            holder.setText(R.id.text_item_hotel_list_fragment_praise, "好评率98%");
            holder.setText(R.id.text_item_hotel_list_fragment_price, "¥388");
            holder.setText(R.id.text_item_hotel_list_fragment_postage, "免运费");
            holder.setText(R.id.text_item_hotel_list_fragment_description, "汽车坐垫全包新朗逸CRV凯美瑞卡罗拉哈弗H6途观速腾四季通用座垫");
        }
    }

    public void changLoadType(String catId, String order, String filtrate) {
        forceRefresh();
    }

}
