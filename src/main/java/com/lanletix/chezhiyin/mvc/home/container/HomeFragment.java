/*
 * Builds the home screen as a two-column grid of banners, activity images, a rotating headline,
 * recommended shops and a few goods, all fetched from the Api when the view is created. Each fetch
 * callback hands its data to HomeAdapter or stores it in a field; the shop and goods lists are
 * merged into the grid only after both have loaded, and whichever callback finishes second does
 * the merge. While the fragment is started, a Timer posts a headline change to the main thread
 * every three seconds, cycling through the fetched headlines. Clicks from the toolbar, the
 * adapter's header views and its content cells come back here and open the matching activity.
 * EventBus events switch the toolbar message icon between its badge and plain images.
 */
package com.lanletix.chezhiyin.mvc.home.container;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseFragment;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.chezhiyin.entity.Banner;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.entity.Headline;
import com.lanletix.chezhiyin.entity.HomeImageInfo;
import com.lanletix.chezhiyin.entity.Shops;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.freeWash.container.FreeWashActivity;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.chezhiyin.mvc.home.view.SpaceItemDecoration;
import com.lanletix.chezhiyin.mvc.mall.container.CarProductListActivity;
import com.lanletix.chezhiyin.mvc.mall.container.SearchActivity;
import com.lanletix.chezhiyin.mvc.mall.container.ShopActivity;
import com.lanletix.chezhiyin.mvc.me.container.PushMessageCenterActivity;
import com.lanletix.chezhiyin.mvc.store.container.CarStoreActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, HomeAdapter.ContentItemViewOnClickCallBack {


    public static final String TAG = HomeFragment.class.getSimpleName();
    private TextView mSearchTextView;
    private RecyclerView mRecyclerView;
    private HomeAdapter mHomeAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ColorDrawable mColorDrawable;
    private LinearLayout mToolbar;
    private ImageView mMessageImageView;
    private ImageView mMoreImgaeView;
    /**
     * Display width in pixels, read once in initView and passed to HomeAdapter.
     */
    private int mPageWidth;
    /**
     * Grid rows given to HomeAdapter; loadHotInfo appends shops, a section title and goods to it.
     */
    private List<Object> mDataList;
    /**
     * Running sum of vertical scroll deltas; scrolling down adds and scrolling up subtracts.
     */
    private int mScrollDistance;
    private List<Shops> mHotShopList;
    private List<Goods> mHotGoodsList;
    private List<Headline> mHeadlineList;
    private ImageButton mShoppingCartButton;
    private MyTimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Index of the headline to show on the next timer tick; setHeadlineChange wraps it to 0 once
     * it reaches the list size.
     */
    private int mHeadlineIndex;
    /**
     * This flag and the next one record which of the two hot-list fetches has succeeded, so only
     * the second success triggers loadHotInfo.
     */
    private boolean isShopListLoadFinish;
    private boolean isGoodsListLoadFinish;

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here and creating a new Timer in onStart means the headline only rotates
        // between onStart and onStop; a cancelled Timer cannot be scheduled again, so the fields
        // are nulled and rebuilt.
        mTimer.purge();
        mTimer.cancel();
        mTimerTask.cancel();

        mTimerTask = null;
        mTimer = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        mTimer = new Timer();
        mTimerTask = new MyTimerTask(this);
        // Delay 0 shows a headline at once and period 3000 ms changes it every three seconds;
        // MyTimerTask runs on the Timer thread and posts the UI work to the main looper.
        mTimer.schedule(mTimerTask, 0, 3000);
    }

    /**
     * Runs on the main thread because it changes an ImageView; events with any other code leave
     * the icon unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMessageImage(BaseEvent event) {
        if (mMessageImageView != null) {
            if (event.code == BaseEvent.CODE_HAS_NEW_MESSAGE) {
                mMessageImageView.setImageResource(R.mipmap.icon_profile_message_badge);
            } else if (event.code == BaseEvent.CODE_NOT_HAS_NEW_MESSAGE) {
                mMessageImageView.setImageResource(R.mipmap.icon_profile_message);
            }
        }
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView so EventBus stops delivering to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView(View view) {
        // Registered here, before the view fields are set, which is why changeMessageImage checks
        // mMessageImageView for null.
        EventBus.getDefault().register(this);
        mPageWidth = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();

        mMessageImageView= (ImageView) view.findViewById(R.id.img_home_toolbar_right);
        mMoreImgaeView = (ImageView) view.findViewById(R.id.img_home_toolbar_left);
        mSearchTextView = (TextView) view.findViewById(R.id.text_home_toolbar_search);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_home);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_home);
        mColorDrawable = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
        mColorDrawable.setAlpha(0);

        mToolbar = (LinearLayout) view.findViewById(R.id.lin_home_toolbar);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMessageImageView.setOnClickListener(this);

        mMoreImgaeView.setOnClickListener(this);
        mSearchTextView.setOnClickListener(this);
        mSearchTextView.setOnClickListener(this);

        mDataList = new ArrayList<>();
        mHomeAdapter = new HomeAdapter(mDataList, mPageWidth, getContext());
        // The fragment handles header clicks through onViewClick and content cell clicks through
        // contentItemViewClick.
        mHomeAdapter.setHeaderItemViewOnClickListener(this);
        mHomeAdapter.setContentItemViewOnClickCallBack(this);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 1, 2, 4 and 6 take both columns, so they fill a full row; types 3 and
                // 5 and any other type take one column, two cells per row.
                if (mHomeAdapter.getItemViewType(position) == 1) {
                    return 2;
                } else if (mHomeAdapter.getItemViewType(position) == 6 || mHomeAdapter.getItemViewType(position) == 2) {
                    return 2;
                } else if (mHomeAdapter.getItemViewType(position) == 5 || mHomeAdapter.getItemViewType(position) == 3) {
                    return 1;
                } else if (mHomeAdapter.getItemViewType(position) == 4) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mHomeAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(8, getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when the content moves up, so the total grows as the user scrolls
                // down.
                mScrollDistance += dy;
                changeToolbarColor();
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ((HomeActivity) getContext()).closeDrawerView();
                return false;
            }
        });
        // The five fetches start together and their callbacks may arrive in any order; only the
        // shop and goods results depend on each other.
        getHomeImageInfo();
        getBanner();
        getHeadlineList();
        getPreferentialShopList();
        getHotGoodsList();

    }

    private void getHomeImageInfo() {
        Api.getInstance().fetchHomeImageInfo(new Callback<List<HomeImageInfo>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<HomeImageInfo>> response) {
                // On failure the adapter keeps whatever activity images it already had.
                if (success) {
                    mHomeAdapter.setActivityImageList(response.data);
                }
            }
        });
    }

    public void getHeadlineList() {
        Api.getInstance().fetchHeadLineList(new Callback<List<Headline>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<Headline>> response) {
                if (success) {
                    // Stored rather than shown; the timer-driven setHeadlineChange picks entries
                    // from this list.
                    mHeadlineList = response.data;
                }
            }
        });
    }


    private void getHotGoodsList() {
        Api.getInstance().fetchHomeHotGoodsList(new Callback<List<Goods>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<Goods>> response) {
                if (success) {
                    mHotGoodsList = response.data;
                    // If the goods list arrives first, the flag is set and loadHotInfo waits for
                    // the shop callback; if either fetch fails, loadHotInfo never runs.
                    isGoodsListLoadFinish = true;
                    if (isShopListLoadFinish) {
                        loadHotInfo();
                    }
                }

            }
        });
    }

    private void getPreferentialShopList() {
        Api.getInstance().fetchPreferentialShopList(new Callback<List<Shops>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<Shops>> response) {
                if (success) {
                    mHotShopList = response.data;

                    // Mirror of the goods callback: the merge happens here only when goods are
                    // already in.
                    isShopListLoadFinish = true;

                    if (isGoodsListLoadFinish) {
                        loadHotInfo();
                    }
                }
            }
        });


    }

    /**
     * Appends to mDataList in a fixed order: all non-null shops, then the section title string,
     * then at most four non-null goods. For example, six goods with one null among the first four
     * add the first four non-null goods; the loop keeps going but adds nothing more.
     */
    private void loadHotInfo() {
        if (mHotShopList != null) {
            for (Shops shops : mHotShopList) {
                if (shops != null) {
                    mDataList.add(shops);
                }
            }
        }

        // A plain String row, placed between the shops and the goods.
        mDataList.add("精品推荐");

        if (mHotGoodsList != null) {
            int i = 0;
            for (Goods goods : mHotGoodsList
                    ) {
                if (goods != null && i < 4) {
                    i++;
                    mDataList.add(goods);
                }
            }

        }
        // Rows are only appended here, never cleared, so the grid grows each time this runs.
        mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }

    private void getBanner() {
        Api.getInstance().fetchBanner(new Callback<List<Banner>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<Banner>> response) {
                // A failed banner fetch leaves the adapter's banner list unchanged.
                if (success && mHomeAdapter != null) {
                    mHomeAdapter.setBannerList(response.data);
                }
            }
        });
    }


    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);

        // Dispatches on the clicked view's id; the header ids belong to views inside HomeAdapter,
        // which reports them here through the header click listener set in initView.
        if (view.getId() == R.id.img_home_toolbar_left) {
            ((HomeActivity) getContext()).showDrawerView();
        } else if (view.getId() == R.id.text_header_home_free) {
            FreeWashActivity.openActivity((BaseActivity) getContext(), FreeWashActivity.class, null);
        } else if (view.getId() == R.id.text_header_home_shopping) {
            ShopActivity.openActivity((BaseActivity) getContext(), ShopActivity.class, null);
        } else if (view.getId() == R.id.img_home_toolbar_right) {
            PushMessageCenterActivity.openActivity((BaseActivity) getContext(), PushMessageCenterActivity.class, null);
        } else if (view.getId() == R.id.text_home_toolbar_search) {
            SearchActivity.openActivity((BaseActivity) getContext(), SearchActivity.class, null);
        } else if (view.getId() == R.id.text_header_home_wash) {
            ((HomeActivity) getContext()).changeWashIcon(true);
        } else if (view.getId() == R.id.img_header_home_activity_1) {
            Bundle bundle = new Bundle();
            // WebViewActivity reads the page address and screen title from the "url" and "title"
            // bundle keys.
            bundle.putString("url", "http://shop.example/index.php?c=page&id=1");
            bundle.putString("title", "免费洗车");
            WebViewActivity.openActivity((BaseActivity) getContext(), bundle);
        } else if (view.getId() == R.id.img_header_home_activity_2) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://shop.example/index.php?c=page&id=2");
            bundle.putString("title", "全场洗车日");
            WebViewActivity.openActivity((BaseActivity) getContext(), bundle);

        } else if (view.getId() == R.id.img_header_home_activity_3) {
            Bundle bundle = new Bundle();
            // Opens the car product list for product type id "11" with page type 1.
            bundle.putString("bundle_key_car_product_type_id", "11");
            bundle.putInt("bundle_key_page_type", 1);
            CarProductListActivity.openActivity((BaseActivity) getContext(), CarProductListActivity.class, bundle);
        } else if (view.getId() == R.id.img_header_home_activity_4) {
            BargainGoodsActivity.openActivity((BaseActivity) getContext(), BargainGoodsActivity.class, null);
        } else if (view.getId() == R.id.img_footer_home) {
            JoinUsActivity.openActivity((BaseActivity) getContext(), JoinUsActivity.class, null);

        }
    }

    @Override
    public void onRefresh() {
        // Stops the spinner at once; no data is fetched again on pull.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void contentItemViewClick(int position, String shopId, String type, int itemType) {
        // A shop cell opens its store. Numeric type codes "1" to "3" map to shop type names.
        if (itemType == HomeAdapter.ITEM_VIEW_TYPE_CONTENT_SHOP) {
            Bundle bundle = new Bundle();
            String shopType = "";
            if ("1".equals(type)) {
                shopType = "automobile";
            } else if ("2".equals(type)) {
                shopType = "food";
            } else if ("3".equals(type)) {
                shopType = "entertainment";

            }
            // The id and type are written to the bundle before the check, but the store opens only
            // when both are non-empty; a type other than "1", "2" or "3" leaves shopType empty, so
            // nothing opens.
            bundle.putString("bundle_key_shop_id", shopId);
            bundle.putString("bundle_key_shop_type", shopType);
            if (!TextUtils.isEmpty(shopType) && !TextUtils.isEmpty(shopId)) {

                CarStoreActivity.openActivity((BaseActivity) getContext(), CarStoreActivity.class, bundle);
            }
        } else if (itemType == HomeAdapter.ITEM_VIEW_TYPE_CONTENT_GOODS) {
            // 0 marks an unknown type; for goods cells the shopId argument carries the goods id,
            // and the method returns without opening anything when the type is unknown or the id
            // is empty.
            int goodsType = 0;
            if ("food".equals(type)) {
                goodsType = GoodsDetailActivity.GOODS_TYPE_FOOD;
            } else if ("automobile".equals(type)) {
                goodsType = GoodsDetailActivity.GOODS_TYPE_CAR;
            } else if ("entertainment".equals(type)) {
                goodsType = GoodsDetailActivity.GOODS_TYPE_RECREATION;
            } else if ("mall".equals(type)) {
                goodsType = GoodsDetailActivity.GOODS_TYPE_WASH;
            }
            if (goodsType == 0 || TextUtils.isEmpty(shopId)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_key_goods_type", goodsType);
            bundle.putString("bundle_key_goods_id", shopId);
            GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);
        }

    }

    /**
     * Holds the fragment through a WeakReference so a pending Timer task does not keep it
     * reachable; run returns early once the fragment has been collected.
     */
    static class MyTimerTask extends TimerTask {
        WeakReference<HomeFragment> weakReference;

        public MyTimerTask(HomeFragment fragment) {

            this.weakReference = new WeakReference<HomeFragment>(fragment);
        }

        @Override
        public void run() {
            final HomeFragment homeFragment = weakReference.get();
            if (homeFragment == null) {
                return;
            }

            // TimerTask.run executes on the Timer's background thread, so the adapter update is
            // posted to the main looper instead of touching views here.
            new Handler(homeFragment.getContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    homeFragment.setHeadlineChange();
                }
            });

        }
    }

    private void setHeadlineChange() {
        // Before the headline fetch succeeds, or when it returns an empty list, each tick does
        // nothing.
        if (mHeadlineList == null || mHeadlineList.size() == 0) {
            return;
        }
        // Wraps the index: with three headlines, ticks show entries 0, 1, 2, then the index
        // reaches 3 and resets to 0.
        if (mHeadlineIndex >= mHeadlineList.size()) {
            mHeadlineIndex = 0;
        }

        if (mHomeAdapter != null) {
            mHomeAdapter.setHeadline(mHeadlineList.get(mHeadlineIndex));
            // Advances only after the adapter got a headline, so the index stays put while the
            // adapter is null.
            mHeadlineIndex++;
        }
    }

    private void changeToolbarColor() {
    }

}
