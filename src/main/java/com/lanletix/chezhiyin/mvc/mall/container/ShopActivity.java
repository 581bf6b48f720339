/*
 * Runs a shop screen with a toolbar, header shortcuts, a banner slider and a two-column grid of
 * goods. onCreateViewAfter wires the click listeners and builds ShopAdapter over mDataList, with a
 * span lookup that gives header-type rows a full width. It then calls requestData once, which
 * loads banners into the adapter, appends the new and hot goods each behind a title string, and
 * notifies the adapter. Taps come back through onClick for toolbar and header views and through
 * contentItemViewClick for goods, and each opens another screen.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.entity.Banner;
import com.lanletix.chezhiyin.entity.HotAndNewGoodsInfo;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.chezhiyin.mvc.home.view.SpaceItemDecoration;
import com.lanletix.chezhiyin.mvc.me.container.PushMessageCenterActivity;
import com.lanletix.chezhiyin.mvc.shoppingCart.container.ShoppingCartActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends BaseActivity implements ShopAdapter.ContentItemViewOnClickCallBack, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.text_home_toolbar_search)
    TextView mSearchTextView;
    @Bind(R.id.img_home_toolbar_left)
    ImageView mBackImageView;
    @Bind(R.id.img_home_toolbar_right)
    ImageView mMessageImageView;
    @Bind(R.id.swipe_refresh_shop)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.recycler_view_shop)
    RecyclerView mRecyclerView;
    @Bind(R.id.img_shop)
    ImageButton mImageButton;


    private ShopAdapter mShopAdapter;

    /**
     * Mixed list: String entries are section titles and the rest are goods from the server.
     * requestData only appends to it, and its notifyDataSetChanged is what tells the adapter of
     * changes.
     */
    private List<Object> mDataList;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);

        mBackImageView.setImageResource(R.mipmap.icon_back_arrow);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, passed to the adapter through setPageWidth.
        int pagerWidth = wm.getDefaultDisplay().getWidth();
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        mBackImageView.setOnClickListener(this);
        mMessageImageView.setOnClickListener(this);
        mSearchTextView.setOnClickListener(this);
        mImageButton.setOnClickListener(this);

        mDataList = new ArrayList<>();
        mShopAdapter = new ShopAdapter(mDataList, this);
        mShopAdapter.setContentItemViewOnClickCallBack(this);
        mShopAdapter.setPageWidth(pagerWidth);
        // Header views report taps to this activity's onClick, which is why onClick also handles
        // the rel_header_shop ids.
        mShopAdapter.setHeaderItemViewOnClickListener(this);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 2);
        // View types 1 and 2 span both columns; type 3 and every other type take one column, so
        // two goods sit side by side.
        layoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mShopAdapter.getItemViewType(position) == 1) {
                    return 2;
                } else if (mShopAdapter.getItemViewType(position) == 2) {
                    return 2;
                } else if (mShopAdapter.getItemViewType(position) == 3) {
                    return 1;
                } else return 1;
            }
        });                    //该接口用來设置如果是  header 则占用 2个网格（即一行），content则占用一个网格（即0.5行）
        mRecyclerView.setLayoutManager(layoutManager1);
        mRecyclerView.setAdapter(mShopAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(8, this));

        // Called only here, so data loads once per activity creation; a pull-to-refresh doesn't
        // call it.
        requestData();

    }

    private void requestData() {
        // Banners and goods are requested independently and may arrive in either order; each
        // callback updates the adapter on its own.
        getBannerList();
        Api.getInstance().fetchHotAndNewsGoods(new com.lanletix.chezhiyin.api.Callback<HotAndNewGoodsInfo>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<HotAndNewGoodsInfo> wrapper) {
                if (success) {
                    // A failed request or null data leaves the list unchanged.
                    if (wrapper.data != null) {
                        List hot = wrapper.data.getHot();

                        List news = wrapper.data.getNews();

                        // News goes before hot items. A title string is added only at index 0, so
                        // an empty section gets no title; null items are skipped but the title
                        // stays. Example: news [a, null, b] with hot [] gives ["新品上架", a, b].
                        if (news != null) {
                            for (int i = 0; i < news.size(); i++) {
                                if (i == 0) {
                                    mDataList.add("新品上架");
                                }
                                if (news.get(i) != null) {
                                    mDataList.add(news.get(i));
                                }
                            }
                        }
                        if (hot != null) {
                            for (int i = 0; i < hot.size(); i++) {
                                if (i == 0) {
                                    mDataList.add("热销产品");
                                }
                                if (hot.get(i) != null) {
                                    mDataList.add(hot.get(i));
                                }
                            }
                        }


                        mShopAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void getBannerList() {
        Api.getInstance().fetchMallBannerList(new com.lanletix.chezhiyin.api.Callback<List<Banner>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<Banner>> wrapper) {
                mShopAdapter.setSliderLayoutDataList(wrapper.data);
                Log.e("图片", String.valueOf(wrapper.data));
            }
        });
    }

    /**
     * 产品列表item点击事件
     */
    @Override
    public void contentItemViewClick(int position, String goodsType, String goodsId) {
        // Maps the goods type to a number: food 1, entertainment 3, mall 4, automobile 5. Any
        // other type keeps 0, and 0 or an empty id opens nothing. Example: ("mall", "7") opens
        // GoodsDetailActivity with type 4 and id "7".
        int type = 0;
        if ("food".equals(goodsType)) {
            type = 1;
        } else if ("automobile".equals(goodsType)) {
            type = 5;
        } else if ("entertainment".equals(goodsType)) {
            type = 3;
        } else if ("mall".equals(goodsType)) {
            type = 4;
        }
        if (type != 0 && !TextUtils.isEmpty(goodsId)) {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_key_goods_type", type);
            bundle.putString("bundle_key_goods_id", goodsId);
            openActivity(ShopActivity.this, GoodsDetailActivity.class, bundle);
        }


    }


    @Override
    public void onClick(View v) {

        // Toolbar and header views share this one listener and are told apart by view id; an
        // unmatched id does nothing.
        if (v.getId() == R.id.img_home_toolbar_left) {
            finish();
        } else if (v.getId() == R.id.img_home_toolbar_right) {
            openActivity(this, PushMessageCenterActivity.class,null);
        } else if (v.getId() == R.id.text_home_toolbar_search) {
            openActivity(this, SearchActivity.class, null);
        } else if (v.getId() == R.id.rel_header_shop_car) {
            openActivity(this, CarProductClassifyActivity.class, null);
        } else if (v.getId() == R.id.rel_header_shop_food) {
            Bundle bundle = new Bundle();
            // Food and recreation open the same list screen, told apart by bundle_key_page_type 2
            // or 4.
            bundle.putInt("bundle_key_page_type", 2);
            CarProductListActivity.openActivity(this, CarProductListActivity.class, bundle);
        } else if (v.getId() == R.id.rel_header_shop_hotel) {
            // Hotel, beauty and adult only show a toast and open nothing.
            showToast("程序猿正在开发中......");
        } else if (v.getId() == R.id.rel_header_shop_recreation) {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_key_page_type", 4);
            CarProductListActivity.openActivity(this, CarProductListActivity.class, bundle);
        } else if (v.getId() == R.id.rel_header_shop_beauty) {
            showToast("程序猿正在开发中......");
        } else if (v.getId() == R.id.rel_header_shop_adult) {
            showToast("程序猿正在开发中......");
        } else if (v.getId() == R.id.img_shop) {
            // A null stored user means no one is logged in: the login screen opens with
            // bundle_key_from set; otherwise the shopping cart opens.
            if (SharedPreferencesTool.getUser(getApplicationContext()) == null) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_from", "from_type_other_activity");
                LoginActivity.openActivity(ShopActivity.this, LoginActivity.class, bundle);

            } else {
                ShoppingCartActivity.openActivity(this, ShoppingCartActivity.class, null);
            }

        }
    }

    @Override
    public void onRefresh() {
        // Only stops the spinner at once; a pull reloads no data.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }
}
