/*
 * Shows keyword search results for wash entries as a single-column list and routes taps to detail
 * screens. A keyword arrives in the arguments or through doSearch, and onRequest sends it to
 * fetchSearchwash and hands the rows to dispatchResult. Each outcome is also reported to the host
 * when it implements SearchListFragment.ISearchResultListener. Separately, initView loads the wash
 * goods list into mWashGoodList; a row's buy button opens a WashGoodsCheckDialog over that list,
 * and the chosen good returns through itemWashGoodCheckedCallBack, which opens order confirmation.
 * Refresh and load-more are both off, so each search is a single request.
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

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.BaseListFragment;
import com.lanletix.chezhiyin.entity.WashGoods;
import com.lanletix.chezhiyin.entity.WashwashGoods;
import com.lanletix.chezhiyin.mvc.discover.container.FAQsDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.HotNewDetailActivity;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.chezhiyin.mvc.mall.view.SearchItemDecoration;
import com.lanletix.chezhiyin.mvc.store.container.CarStoreActivity;
import com.lanletix.chezhiyin.mvc.wash.container.view.WashGoodsCheckDialog;
import com.lanletix.common.adapter.base.ViewHolder;
import com.lanletix.common.tool.DimensionTool;

import java.util.ArrayList;
import java.util.List;

public class SearchWastListFragment extends BaseListFragment<WashwashGoods> implements WashGoodsCheckDialog.OnItemWashGoodCheckedCallBack {
    public static final String TAG = "SearchWastListFragment";

    private int pageWidth;
    /**
     * Current keyword, set from the arguments in initView and by doSearch; the search callback
     * compares it with the keyword it was sent for to drop out-of-date replies.
     */
    private String mKeyWords;
    /**
     * Stays null unless the context seen in onCreate implements the listener; every call site
     * checks for null before reporting.
     */
    private SearchListFragment.ISearchResultListener mSearchResultListener;

    /**
     * Filled only by a successful fetchWashGoodList reply; while it is null or empty, buy taps do
     * nothing.
     */
    private List<WashGoods> mWashGoodList;

    public interface ISearchResultListener {
        void onSearchResult(boolean isSucceed, String keyWords);
    }


    /**
     * Stores the keyword under "keyWords", the key initView reads back; a null keyword is kept as
     * is and later makes onRequest dispatch an empty list.
     */
    public static SearchWastListFragment getNewSearchListFragment(String keyWords) {
        SearchWastListFragment f = new SearchWastListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWords", keyWords);
        f.setArguments(bundle);
        return f;
    }

    /**
     * The keyword is stored even when empty, but only a non-empty one clears the shown rows and
     * starts a new request; an empty one leaves the current rows in place.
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
        // The host is checked once, here; if it doesn't implement the listener, results are shown
        // without being reported.
        if (getContext() != null && getContext() instanceof SearchListFragment.ISearchResultListener) {
            mSearchResultListener = ((SearchListFragment.ISearchResultListener) getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        pageWidth = wm.getDefaultDisplay().getWidth();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Shows a list supplied by the caller through the same dispatchResult path as fetched results,
     * without any network request.
     */
    public void setList(List<WashwashGoods> list) {
        dispatchResult(list);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Expects arguments to be set, as getNewSearchListFragment does; until getWashGoodList's
        // reply arrives, buy taps are ignored.
        mKeyWords = getArguments().getString("keyWords");
        getWashGoodList();
    }

    @Override
    public boolean isSupportRefresh() {
        return false;
    }

    /**
     * With refresh and load-more both off, onRequest ignores its page argument.
     */
    @Override
    public boolean isSupportLoadMore() {
        return false;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, int position, WashwashGoods entity) {

        // Routes on getMid(): automobile, food, entertainment and mall open GoodsDetailActivity
        // with the matching goods type, news and special open their article screens, and store
        // opens CarStoreActivity. Any other mid, or a null entity, does nothing. Example: mid
        // "food" with id "12" opens goods detail with bundle_key_goods_id "12" and
        // GOODS_TYPE_FOOD.
        if (entity != null) {
            if ("automobile".equals(entity.getMid())) { //汽车
                //进入产品详情
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_goods_id", entity.getId());
                bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_CAR);
                // The context is cast to BaseActivity, so the fragment must be hosted by one.
                GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);
            } else if ("food".equals(entity.getMid())) {//美食

                //进入产品详情
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_goods_id", entity.getId());
                bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_FOOD);
                GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);
            } else if ("entertainment".equals(entity.getMid())) {//娱乐

                //进入产品详情
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_goods_id", entity.getId());
                bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_RECREATION);
                GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);
            } else if ("news".equals(entity.getMid())) {//热点


                // Article screens take the id under their own keys, not under bundle_key_goods_id.
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_hot_news_id", entity.getId());
                BaseActivity.openActivity((BaseActivity) getContext(), HotNewDetailActivity.class, bundle);
            } else if ("special".equals(entity.getMid())) {//秘籍


                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_specialFAQ_id", entity.getId());
                BaseActivity.openActivity((BaseActivity) getContext(), FAQsDetailActivity.class, bundle);

            } else if ("mall".equals(entity.getMid())) {//商城


                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_goods_id", entity.getId());
                bundle.putInt("bundle_key_goods_type", GoodsDetailActivity.GOODS_TYPE_WASH);
                GoodsDetailActivity.openActivity((BaseActivity) getContext(), GoodsDetailActivity.class, bundle);
            } else if ("store".equals(entity.getMid())) {


                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_shop_id", entity.getId());
                // For stores the catid is sent as the shop type. A catid outside these three
                // leaves the key unset.
                if ("food".equals(entity.getCatid())) {
                    bundle.putString("bundle_key_shop_type", "food");

                } else if ("entertainment".equals(entity.getCatid())) {
                    bundle.putString("bundle_key_shop_type", "entertainment");
                } else if ("automobile".equals(entity.getCatid())) {
                    bundle.putString("bundle_key_shop_type", "automobile");
                }
                BaseActivity.openActivity((BaseActivity) getContext(), CarStoreActivity.class, bundle);
            }
        }
    }

    @Override
    public void onRequest(int page) {
        // One empty list serves both the empty-keyword case and a successful reply with no rows,
        // so both clear the list the same way.
        final List<WashwashGoods> productList = new ArrayList<>();

        // An empty keyword never reaches the network, and the listener is not told.
        if (TextUtils.isEmpty(mKeyWords)) {
            dispatchResult(productList);
            return;
        }

        // Captures the keyword at send time. Example: a request goes out for "wax", then
        // doSearch("tyre") runs before it returns; the "wax" reply sees "wax" differ from "tyre"
        // and returns without touching the list.
        final String keyWords = mKeyWords;
        Api.getInstance().fetchSearchwash(keyWords, new Callback<List<WashwashGoods>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<WashwashGoods>> wrapper) {
                if (!TextUtils.equals(keyWords, mKeyWords)) {
                    return;
                }

                if (success) {
                    // Success with a null wrapper, null data or no rows is treated as no match:
                    // the list is emptied, the no-results toast shows and failure is reported.
                    if (wrapper != null && wrapper.data != null && wrapper.data.size() > 0) {
                        dispatchResult(wrapper.data);
                        if (null != mSearchResultListener) {
                            mSearchResultListener.onSearchResult(true, mKeyWords);
                        }
                    } else {
                        dispatchResult(productList);
                        showToast("没有相关信息");
                        if (null != mSearchResultListener) {
                            mSearchResultListener.onSearchResult(false, mKeyWords);
                        }
                    }
                } else {
                    // In this branch dispatchResult is not called; only the listener and a toast
                    // with the server message are informed.
                    if (null != mSearchResultListener) {
                        mSearchResultListener.onSearchResult(false, mKeyWords);
                    }
                    showToast(message);

                }
            }
        });
    }

    private void getWashGoodList() {
        // Called only from initView; a failed reply leaves mWashGoodList as it was.
        Api.getInstance().fetchWashGoodList(new Callback<List<WashGoods>>() {
            @Override
            public void onComplete(boolean success, String message, DataResponse<List<WashGoods>> wrapper) {
                if (success) {
                    mWashGoodList = wrapper.data;
                }
            }
        });
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Gives 8dp of spacing, converted to pixels for the current display density.
        return new SearchItemDecoration(DimensionTool.dp2px(getContext(), 8));
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A grid with one span, so rows stack in a single column.
        return new GridLayoutManager(getContext(), 1);
    }

    @Override
    public void onBindView(ViewHolder holder, final WashwashGoods searchEntity, int position) {
        if (searchEntity == null) {
            return;
        }
        holder.setText(R.id.text_item_fragment_wash_name, searchEntity.getTitle());
        // A missing rating shows the no-comment text instead of an empty rating label.
        if (!TextUtils.isEmpty(searchEntity.getHaopinglu())) {
            holder.setText(R.id.text_item_fragment_wash_grade, "好评率" + searchEntity.getHaopinglu());
        } else {
            holder.setText(R.id.text_item_fragment_wash_grade, "暂无评论");
        }

        holder.setText(R.id.text_item_fragment_wash_distance, "距离:" + searchEntity.getJuli2());
        holder.setText(R.id.text_item_fragment_wash_address, "地址:" + searchEntity.getXiangxidizhi());
        // Price text is set to empty on every bind, so a recycled row doesn't keep an earlier
        // value.
        holder.setText(R.id.text_item_fragment_wash_price, "");
        // The listener captures this row's entity, so the dialog gets the washer id of the tapped
        // row.
        holder.setOnClickListener(R.id.text_item_fragment_wash_go_to_buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showWashGoodListDialog(searchEntity);
            }
        });

    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_fragment_wash_wash;
    }

    /**
     * 选择车辆检测产品列表dialog
     */
    private void showWashGoodListDialog(WashwashGoods p) {
        if (p == null) {
            return;
        }
        // Does nothing while the goods list hasn't loaded or is empty.
        if (mWashGoodList == null || mWashGoodList!= null && mWashGoodList.size() == 0) {
            return;
        }
        WashGoodsCheckDialog dialog = new WashGoodsCheckDialog(getContext());
        dialog.setWashGoodsList(mWashGoodList);
        // The washer id from getXcyid is handed to the dialog and comes back with the chosen good
        // in itemWashGoodCheckedCallBack.
        dialog.setWasherId(p.getXcyid());
        dialog.setOnItemWashGoodCheckedCallBack(this);
        dialog.show();

    }

    @Override
    public void itemWashGoodCheckedCallBack(WashGoods good, String washerId) {
        Bundle bundle;
        // A null good opens nothing; otherwise the good is passed as a Parcelable, together with
        // the washer id, to WashConfirmOrderActivity.
        if (good != null) {
            bundle = new Bundle();
            bundle.putParcelable("bundle_key_wash_goods", good);
            bundle.putString("bundle_key_wahser_id", washerId);
            WashConfirmOrderActivity.openActivity((BaseActivity) getContext(), WashConfirmOrderActivity.class, bundle);
        }
    }
}
