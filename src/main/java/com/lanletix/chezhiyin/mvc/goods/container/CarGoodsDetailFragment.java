/*
 * Shows a goods detail screen as one list whose adapter combines a header layout, item rows and a
 * footer layout. Item rows are sent to onBindView and the footer is sent to onBindFooterView.
 * Goods given to newInstance travel in the arguments bundle and are read back in initView. The
 * footer holds tabs over a pager of three child fragments, all managed by this fragment's child
 * fragment manager.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseFragmentPagerAdapter;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.CarGoods;
import com.lanletix.common.adapter.MultiItemTypeAdapter;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarGoodsDetailFragment extends BaseListFragment<CarGoods> {

    public static final String TAG = "CarGoodsDetailFragment";

    public static final String BUNDLE_KEY_CAR_GOODS_LIST = "bundle_key_car_goods_list";

    private List<CarGoods> mCarGoodsList;

    private View mHeaderView;

    List<Fragment> mFragmentList;
    List<String> mTitleList;

    /**
     * Goods go into the arguments bundle rather than a field, so they survive the system
     * recreating the fragment.
     */
    public static CarGoodsDetailFragment newInstance(ArrayList<CarGoods> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_KEY_CAR_GOODS_LIST, list);
        CarGoodsDetailFragment fragment = new CarGoodsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Arguments are null when the fragment was built directly instead of through newInstance,
        // and mCarGoodsList then stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCarGoodsList = bundle.getParcelableArrayList(BUNDLE_KEY_CAR_GOODS_LIST);
        }

    }

    @Override
    public void onRequest(int startId) {

        // startId is not read, and five default-constructed CarGoods are always handed to
        // dispatchResult, so the list shows five item rows.
        List<CarGoods> list = new ArrayList<CarGoods>();
        for (int i = 0; i < 5; i++) {
            list.add(new CarGoods());
        }
        dispatchResult(list);

        Log.d("TAG","CarGoodsDetailFragment onRequest");
    }

    @Override
    protected MultiItemTypeAdapter createAdapter() {
        return new CarGoodsDetailAdapter<CarGoods>(getContext(),
                R.layout.header_goods_detail_activity, getItemLayoutResId(),
                R.layout.footer_goods_details, getDataSource()) {

            // Header rows match neither branch and get no binding here, so the header layout shows
            // as it was inflated.
            @Override
            protected void convert(int itemViewType, ViewHolder holder, CarGoods carGoods,
                                   int position) {
                Log.d("TAG","CarGoodsDetailFragment convert itemViewType="+itemViewType);

                // view type 2: goods item, view type 3: detail footer
                if (itemViewType == CarGoodsDetailAdapter.ITEM_VIEW_TYPE_ITEM) {
                    CarGoodsDetailFragment.this.onBindView(holder, carGoods, position);
                } else if (itemViewType == CarGoodsDetailAdapter.ITEM_VIEW_TYPE_FOOTER) {
                    CarGoodsDetailFragment.this.onBindFooterView(holder, carGoods, position);
                }
            }
        };
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i, CarGoods carGoods) {

    }

    /**
     * Every row gets the same image and text, because item and position are not read; order count
     * and praise are set to GONE so they take no space.
     */
    @Override
    public void onBindView(ViewHolder holder, CarGoods item, int position) {
        Glide.with(getContext())
                .load("http://img3.imgtn.bdimg.com/it/u=1239112544,2935210315&fm=11&gp=0.jpg")
                .into((ImageView) holder.getView(R.id.img_item_car_goods));
        holder.setText(R.id.text_item_car_goods_name, "汽车坐垫全包新朗逸CRV凯美瑞卡罗拉哈弗H6途观速腾四季通用座垫");
        holder.getView(R.id.text_item_car_goods_order_count).setVisibility(View.GONE);
        holder.getView(R.id.text_item_car_goods_praise).setVisibility(View.GONE);
        holder.setText(R.id.text_item_car_goods_price, "¥38.00/份");
        holder.setText(R.id.text_item_car_goods_shopping_cart, "加入购物车");
    }

    /**
     * Runs each time the footer is bound, rebuilding both lists and a new pager adapter. Titles
     * and fragments pair up by index, so the two lists must keep the same length and order.
     */
    private void onBindFooterView(ViewHolder holder, CarGoods item, int position) {
        TabLayout tabLayout = holder.getView(R.id.tab_layout_footer_goods_detail);
        ViewPager viewPager = holder.getView(R.id.view_pager_footer_goods_detail);

        mTitleList = new ArrayList<String>();
        mTitleList.add("宝贝详情");
        mTitleList.add("评论");
        mTitleList.add("商家推荐");

        mFragmentList = new ArrayList<>();
        mFragmentList.add(new GoodsDetailFragment());
        mFragmentList.add(new CommonFragment());
        mFragmentList.add(new RecommendListFragment());

        viewPager.setCurrentItem(0);
        // A limit of 3 is more than the two neighbours any page of a three-page pager has, so all
        // three child fragments stay created while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(),mFragmentList,mTitleList));
        // setupWithViewPager builds its tabs from the pager's current adapter, so it has to come
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_car_goods_detail;
    }

    /**
     * Both flags return false, so the base list is told this screen neither loads further pages
     * nor refreshes.
     */
    @Override
    public boolean isSupportLoadMore() {
        Log.d("TAG","CarGoodsDetailFragment isSupportLoadMore");
        return false;
    }

    @Override
    public boolean isSupportRefresh() {
    Log.d("TAG","CarGoodsDetailFragment isSupportRefresh");

        return false;
    }
}
