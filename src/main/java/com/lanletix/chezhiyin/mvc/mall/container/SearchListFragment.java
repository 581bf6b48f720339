/*
 * Shows keyword search results in a two-column grid and opens a detail screen when a result is
 * tapped. The keyword comes in through the arguments bundle set by the factory method and is read
 * in initView. doSearch can replace it later, clearing the list and forcing a refresh. A refresh
 * runs onRequest, which queries the API with a snapshot of the keyword and passes the rows to
 * dispatchResult; onBindView then draws each row. If the host context implements
 * ISearchResultListener, it is told after each reply whether that search returned rows.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.SearchEntity;
import com.lanletix.chezhiyin.mvc.discover.container.FAQsDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.HotNewDetailActivity;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.chezhiyin.mvc.mall.view.SearchItemDecoration;
import com.lanletix.chezhiyin.mvc.store.container.CarStoreActivity;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.tool.DimensionTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果fragment
 * <p/>
 */
public class SearchListFragment extends BaseListFragment<SearchEntity> {

    public static final String TAG = SearchListFragment.class.getSimpleName();
    /**
     * Current keyword. initView sets it from the arguments and doSearch overwrites it. onRequest
     * compares it with the keyword captured when the request began, so stale replies are dropped.
     */
    private String mKeyWords;
    /**
     * Resolved once in onCreate. It stays null when the context does not implement the interface,
     * and every use checks for null.
     */
    private ISearchResultListener mSearchResultListener;
    /**
     * Display width in pixels, read in onCreateView. It must be set before rows bind, because
     * onBindView derives the image height from it.
     */
    private int pageWidth;

    public SearchListFragment() {

    }

    /**
     * Stores the keyword under "keyWords", the key initView reads back. Fragment arguments survive
     * re-creation, so the keyword is restored after the fragment is recreated.
     */
    public static SearchListFragment getNewSearchListFragment(String keyWords) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWords", keyWords);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The keyword is always stored, but the list is only cleared and reloaded when it is
     * non-empty. Clearing and notifying before forceRefresh removes the old rows while the new
     * request is pending.
     */
    public void doSearch(String keyWords) {
        this.mKeyWords = keyWords;
        if (!TextUtils.isEmpty(keyWords)) {
            getDataSource().clear();
            notifyDataSetChanged();
            forceRefresh();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext is null while the fragment is detached. The cast is attempted only when the
        // host actually implements the interface.
        if (getContext() != null) {
            if (getContext() instanceof ISearchResultListener) {
                mSearchResultListener = (ISearchResultListener) getContext();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        pageWidth = wm.getDefaultDisplay().getWidth();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Pushes a caller-supplied list straight into dispatchResult, with no API request.
     */
    public void setList(List<SearchEntity> list) {
        dispatchResult(list);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Runs after super.initView. getArguments is non-null here when the fragment was made
        // through getNewSearchListFragment.
        mKeyWords = getArguments().getString("keyWords");
    }

    /**
     * Routes on the item's mid. automobile, food, entertainment and mall open GoodsDetailActivity
     * with the id and a goods type constant; mall maps to GOODS_TYPE_WASH. news opens
     * HotNewDetailActivity, special opens FAQsDetailActivity and store opens CarStoreActivity. A
     * null item or any other mid does nothing. The context is cast to BaseActivity, so the host
     * must be one.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, SearchEntity data) {
        if (data != null) {
            if ("automobile".equals(data.getMid())) {//洗车养护
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_goods_id", data.getId());
                bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_CAR);
                GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);
            } else if ("food".equals(data.getMid())) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_goods_id", data.getId());
                bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_FOOD);
                GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);
            } else if ("entertainment".equals(data.getMid())) {//游乐
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_goods_id", data.getId());
                bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_RECREATION);
                GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);
            } else if ("news".equals(data.getMid())) {//车知识&汽车新闻
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_hot_news_id", data.getId());
                BaseActivity.openActivity((BaseActivity) getContext(), HotNewDetailActivity.class, bundle);
            } else if ("special".equals(data.getMid())) {//问答
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_specialFAQ_id", data.getId());
                BaseActivity.openActivity((BaseActivity) getContext(), FAQsDetailActivity.class, bundle);
            } else if ("mall".equals(data.getMid())) {//车品
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_goods_id", data.getId());
                bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_WASH);
                GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);
            } else if ("store".equals(data.getMid())) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_shop_id", data.getId());
                // The store's catid is passed as the shop type. Any other catid leaves the key
                // unset.
                if ("food".equals(data.getCatid())) {
                    bundle.putString("bundle_key_shop_type", "food");
                } else if ("entertainment".equals(data.getCatid())) {
                    bundle.putString("bundle_key_shop_type", "entertainment");
                } else if ("automobile".equals(data.getCatid())) {
                    bundle.putString("bundle_key_shop_type", "automobile");
                }
                BaseActivity.openActivity((BaseActivity) getContext(), CarStoreActivity.class, bundle);
            }
        }
    }

    /**
     * The page number is not used; with load-more disabled, each refresh makes a single
     * fetchSearch call.
     */
    @Override
    public void onRequest(int pager) {
        final List<SearchEntity> productList = new ArrayList<>();
        // With no keyword, an empty list is dispatched at once and no network call is made.
        if (TextUtils.isEmpty(mKeyWords)) {
            dispatchResult(productList);
        } else {
            // Captures the keyword for this request. For example, if "a" is searched and doSearch
            // then switches to "b", the late reply for "a" fails the equality check and cannot
            // overwrite the results for "b".
            final String keyWords = mKeyWords;
            Api.getInstance().fetchSearch(keyWords, new Callback<List<SearchEntity>>() {
                @Override
                public void onComplete(boolean isSuccess, String reason, DataResponse<List<SearchEntity>> response) {
                    if (!TextUtils.equals(keyWords, mKeyWords)) {
                        return;
                    }
                    if (isSuccess) {
                        // A success with null or empty data counts as no results: the list is set
                        // empty, a toast is shown and the host is told false.
                        if (response != null && response.data != null && response.data.size() > 0) {
                            dispatchResult(response.data);
                            if (mSearchResultListener != null) {
                                mSearchResultListener.onSearchResult(true, mKeyWords);
                            }
                        } else {
                            dispatchResult(productList);
                            showToast("没有相关信息");
                            if (mSearchResultListener != null) {
                                mSearchResultListener.onSearchResult(false, mKeyWords);
                            }
                        }
                    } else {
                        // On failure no result is dispatched, the host is told false and the
                        // reason text is shown as a toast.
                        if (mSearchResultListener != null) {
                            mSearchResultListener.onSearchResult(false, mKeyWords);
                        }
                        showToast(reason);
                    }
                }
            });
        }
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_home_content;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two columns; the image-height formula in onBindView divides by this count.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Uses 8 dp spacing, the same value onBindView subtracts three times when sizing images.
        return new SearchItemDecoration(DimensionTool.dp2px(getContext(), 8));
    }

    @Override
    public void onBindView(ViewHolder holder, SearchEntity entity, int position) {
        //图片内容
        ImageView imgContent = holder.getView(R.id.img_item_home_content);
        // The tag marks an item view whose image height has already been set. Each view's layout
        // params are therefore changed only once, even when it is recycled and bound again.
        if (holder.itemView.getTag() == null) {
            holder.itemView.setTag("hasWidth");
            //图片高度等于列宽
            ViewGroup.LayoutParams lp = imgContent.getLayoutParams();
            // Worked example: with pageWidth 1080 px and 8 dp equal to 24 px, the height is (1080
            // - 72) / 2 = 504 px.
            lp.height = (pageWidth - 3 * DimensionTool.dp2px(getContext(), 8)) / 2;
            imgContent.setLayoutParams(lp);
        }
        // The thumb path is appended as the p parameter. An empty thumb still loads the endpoint,
        // with an empty p.
        String imgURL = !TextUtils.isEmpty(entity.getThumb())
                ? "http://czycs.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=" + entity.getThumb()
                : "http://czycs.example/index.php?auth=YOUR_AUTH_KEY&c=image&m=thumb&p=";
        //图片
        Glide.with(getContext()).load(imgURL).into(imgContent);
        //商店名称
        holder.setText(R.id.text_item_home_content_name, entity.getTitle());
        //副标题，商店为详细地址，否则为价格；
        if ("store".equals(entity.getMid())) {//商店
            // Both text views are set in each branch, so a recycled view never keeps the previous
            // item's address or price.
            holder.setText(R.id.text_item_home_content_address, entity.getXiangxidizhi());
            holder.setText(R.id.text_item_home_content_price, "");
        } else {
            // Uses getYouhuijiage when it is non-empty and getOrder_price otherwise.
            String price = "";
            if (!TextUtils.isEmpty(entity.getYouhuijiage())) {
                price = entity.getYouhuijiage();
            } else {
                price = entity.getOrder_price();
            }
            holder.setText(R.id.text_item_home_content_address, "");
            holder.setText(R.id.text_item_home_content_price, "¥" + price);
        }

    }

    /**
     * Load-more and refresh are both turned off; new results arrive only through doSearch's
     * forceRefresh.
     */
    @Override
    public boolean isSupportLoadMore() {
        return false;
    }

    @Override
    public boolean isSupportRefresh() {
        return false;
    }


    /**
     * Implemented by the host context. onSearchResult gets true only when a reply for the current
     * keyword held at least one row, and it receives that keyword.
     */
    public interface ISearchResultListener {
        void onSearchResult(boolean isSuccess, String KeyWords);
    }

}
