/*
 * Shows a paged list of entertainment shops, each row holding shop details and a collapsible list
 * of that shop's goods. onRequest fetches one page with the current category, order and filter
 * values, and changLoadType replaces those values and forces a refresh. onBindView fills the shop
 * header and then brings the product container's child views in line with the goods list by
 * reusing, adding or removing ItemProductViews. It then shows either all goods or only the first
 * SHOW_MAX_ITEM_COUNT, depending on the shop's showMore flag. Tapping a shop row opens its store
 * page, and tapping a goods child opens that goods item's detail page.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.EntertainmentShops;
import com.lanletix.chezhiyin.entity.RecreationGoods;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.chezhiyin.mvc.mall.view.ItemProductView;
import com.lanletix.chezhiyin.mvc.store.container.CarStoreActivity;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.view.DividerItemDecoration;

import java.util.List;

/**
 * 娱乐商铺列表
 */
public class RecreationListFragment extends BaseListFragment<EntertainmentShops> {


    public static final String TAG = "RecreationListFragment";
    //每个列表最多显示数量
    public static final int SHOW_MAX_ITEM_COUNT = 2;


    //类别
    private String mCatId = "";
    //排序
    private String mOrder = "";
    //筛选
    private String mFiltrate = "";

    /**
     * Opens CarStoreActivity for the tapped shop, passing its id and the fixed type
     * "entertainment"; a null item does nothing. getContext() is cast to BaseActivity, so the host
     * must be one.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, EntertainmentShops data) {
        if (data != null) {
            Bundle arg = new Bundle();
            arg.putString("bundle_key_shop_id", data.getId());
            arg.putString("bundle_key_shop_type","entertainment"); // 娱乐
            BaseActivity.openActivity((BaseActivity) getContext(), CarStoreActivity.class, arg);
        }
    }

    @Override
    public void onRequest(final int page) {
        // Requests one page using the three filter fields as they stand when it is called. On
        // success the list goes to dispatchResult. A successful call with a null response passes
        // nothing on, and a failure only shows the server message as a toast.
        Api.getInstance().fetchEntertainmentShopsList(mCatId, mOrder, mFiltrate, page, new Callback<List<EntertainmentShops>>() {
            @Override
            public void onComplete(boolean isSuccess, String message, DataResponse<List<EntertainmentShops>> response) {
                if (isSuccess) {
                    if (response != null) {
                        dispatchResult(response.data);
                    }
                } else {
                    showToast(message);
                }
            }
        });
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Rows are separated using the shape_recycler_view_divider_8 drawable.
        return new DividerItemDecoration(
                getContext(),
                getResources().getDrawable(R.drawable.shape_recycler_view_divider_8),
                1);
    }

    @Override
    public void onBindView(ViewHolder holder, final EntertainmentShops entertainmentShops, final int position) {
        if (entertainmentShops != null) {
            //绑定商品
            final List<RecreationGoods> productList = entertainmentShops.getShangpin();

            if (entertainmentShops != null) {
                holder.setText(R.id.text_header_recreation_list_fragment_name, entertainmentShops.getTitle());
                holder.setText(R.id.text_header_recreation_list_fragment_order_count, "消费" + entertainmentShops.getXiaoliang());
                holder.setText(R.id.text_header_recreation_list_fragment_praise, entertainmentShops.getHaopinglu());
                holder.setText(R.id.text_header_recreation_list_fragment_description, entertainmentShops.getDescription());
                //商铺图片
                ImageView shopImageView = holder.getView(R.id.img_header_recreation_list_fragment);
                // thumb stays empty when the shop has no thumb array or an empty one, so the
                // request then ends with an empty p value. Only the first image is ever used.
                String thumb = "";
                if (entertainmentShops.getThumb() != null && entertainmentShops.getThumb().length > 0) {
                    thumb = entertainmentShops.getThumb()[0];
                }
                Glide.with(getContext()).load("http://images.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + thumb).into(shopImageView);

                TextView discountTextView = holder.getView(R.id.text_header_recreation_list_fragment_discount);
                TextView integralTextView = holder.getView(R.id.text_header_recreation_list_fragment_integral);
                List<String> discountInfoList = entertainmentShops.getYouhui();
                // Up to two getYouhui entries are shown: the first in the discount view and the
                // second in the integral view, and any further entries are ignored. A one-entry
                // list shows discount and hides integral, and a null or empty list hides both.
                // Every branch sets both visibilities, so a recycled row never keeps the previous
                // shop's state.
                if (discountInfoList != null && discountInfoList.size() > 0) {
                    discountTextView.setText(discountInfoList.get(0));
                    discountTextView.setVisibility(View.VISIBLE);
                    if (discountInfoList.size() >= 2) {
                        integralTextView.setText(discountInfoList.get(1));
                        integralTextView.setVisibility(View.VISIBLE);
                    } else {
                        integralTextView.setVisibility(View.GONE);
                    }
                } else {
                    discountTextView.setVisibility(View.GONE);
                    integralTextView.setVisibility(View.GONE);
                }
            }



            //商品列表控件
            LinearLayout productContainer = holder.getView(R.id.lin_header_recreation_list_fragment_product_container);
            //更多布局
            RelativeLayout moreContainer = holder.getView(R.id.rel_header_recreation_list_fragment_more_container);
            //更多文本
            TextView moreText = holder.getView(R.id.text_footer_recreation_list_fragment_more);

            if (productList != null && productList.size() > 0) {

                productContainer.setVisibility(View.VISIBLE);

                // Rows are recycled, so the container may still hold children from an earlier
                // shop. The three branches below bring the child count to exactly productSize and
                // rebind every child they keep.
                int childCount = productContainer.getChildCount();
                int productSize = productList.size();

                //数据填充到条目，复用已有的子控件
                if (productSize == childCount) {
                    for (int i = 0; i < productSize; i++) {
                        final RecreationGoods recreationGoods = productList.get(i);
                        ItemProductView childView = (ItemProductView) productContainer.getChildAt(i);
                        childView.bindRecreationGoods(recreationGoods);
                        //绑定事件
                        bindItemGoodsEvent(childView, recreationGoods);
                    }

                } else if (productSize > childCount) {
                    // Growing case: existing children are rebound, and missing ones are created
                    // and appended. For example, 3 children and 5 goods reuse indexes 0 to 2 and
                    // add new views for 3 and 4.
                    for (int i = 0; i < productSize; i++) {
                        final RecreationGoods recreationGoods = productList.get(i);
                        ItemProductView childView;

                        if (i < childCount) {
                            childView = (ItemProductView) productContainer.getChildAt(i);
                        } else {
                            childView = new ItemProductView(getContext());
                            productContainer.addView(childView);
                        }

                        childView.bindRecreationGoods(recreationGoods);
                        bindItemGoodsEvent(childView, recreationGoods);
                    }
                } else {
                    // Shrinking case walks from the last child downward, so removing a child never
                    // shifts the index of one not yet visited. With 3 children and 1 goods item,
                    // children 2 and 1 are removed and child 0 is rebound.
                    for (int i = childCount - 1; i >= 0; i--) {
                        if (i < productSize) {
                            ItemProductView childView = (ItemProductView) productContainer.getChildAt(i);
                            final RecreationGoods recreationGoods = productList.get(i);
                            childView.bindRecreationGoods(recreationGoods);
                            //绑定事件
                            bindItemGoodsEvent(childView, recreationGoods);

                        } else {
                            View childView = productContainer.getChildAt(i);
                            if (childView != null) {
                                productContainer.removeView(childView);
                            }
                        }
                    }
                }

                //切换更多模式/商品列表
                final int productItemCount = productContainer.getChildCount();
                // The showMore flag lives on the shop object, not on the view, so the expanded
                // state follows the data when rows are recycled. When collapsed, only indexes
                // below SHOW_MAX_ITEM_COUNT stay visible: with 5 goods, children 0 and 1 show and
                // 2 to 4 are GONE.
                if (entertainmentShops.isShowMore()) {
                    //更多模式（正常显示）
                    for (int i = 0; i < productItemCount; i++) {
                        productContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                } else {
                    //非更多模式（只显示2个）
                    for (int i = 0; i < productItemCount; i++) {
                        if (i < SHOW_MAX_ITEM_COUNT) {
                            productContainer.getChildAt(i).setVisibility(View.VISIBLE);
                        } else {
                            productContainer.getChildAt(i).setVisibility(View.GONE);
                        }
                    }
                }

                //更多箭头
                if (productItemCount > SHOW_MAX_ITEM_COUNT) {
                    moreContainer.setVisibility(View.VISIBLE);

                    //更多/收起状态
                    if (entertainmentShops.isShowMore()) {
                        moreText.setSelected(true);
                        moreText.setText("收起");
                    } else {
                        moreText.setSelected(false);
                        moreText.setText("更多");
                    }

                    // The click flips the flag, and notifyDataSetChanged rebinds the list, which
                    // reruns the visibility logic above for this row. A new listener is set on
                    // each bind, so it always refers to the shop currently in the row.
                    moreContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //切换状态
                            entertainmentShops.setShowMore(!entertainmentShops.isShowMore());
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    moreContainer.setVisibility(View.GONE);
                }

            } else {
                //无商品数据
                productContainer.removeAllViews();
                // With no goods all children are dropped, so a later bind that has goods starts
                // from zero children and takes the growing branch.
                productContainer.setVisibility(View.GONE);
                moreContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 绑定商品动作
     *
     * @param itemView        商品控件
     * @param recreationGoods 商品
     */
    private void bindItemGoodsEvent(ItemProductView itemView, final RecreationGoods recreationGoods) {
        // If either the view or the goods is null, no listener is set. Setting it on every bind
        // replaces any listener left on a reused child, so a tap opens the goods now bound.
        if (itemView != null && recreationGoods != null) {
            //商品点击
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //打开商品
                    Bundle arg = new Bundle();
                    // The detail page is opened as the recreation goods type, with the goods id.
                    arg.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_RECREATION);
                    arg.putString("bundle_key_goods_id", recreationGoods.getId());
                    GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, arg);
                }
            });
        }
    }


    /**
     * 切换加载条件并刷新
     *
     * @param catId    类别
     * @param order    排序
     * @param filtrate 筛选
     */
    public void changLoadType(String catId, String order, String filtrate) {
        // The fields are assigned before forceRefresh because onRequest reads them for every page
        // it loads.
        this.mCatId = catId;
        this.mOrder = order;
        this.mFiltrate = filtrate;
        forceRefresh();
    }



    @Override
    public int getItemLayoutResId() {
        // Each row uses this layout, which must contain every view id looked up in onBindView.
        return R.layout.header_recreation_list_fragment;
    }
}
