package com.lanletix.chezhiyin.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanletix.common.adapter.MultiItemTypeAdapter;
import com.lanletix.common.adapter.base.ItemViewDelegate;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A paged, refreshable RecyclerView list. Pages are numbered from 0: a refresh (pull down,
 * forceRefresh, or the first load once the fragment is resumed) asks onRequest(0), and scrolling to the end
 * asks onRequest for the next page. The subclass answers each request with dispatchResult: a
 * refresh replaces the rows, a load-more appends them, and an empty load-more page ends the paging.
 * <p>
 * The root view is getRootViewLayout when a subclass gives one (its RecyclerView, and its
 * SwipeRefreshLayout if any, are found by type), otherwise a SwipeRefreshLayout holding a
 * RecyclerView made here. Rows come from createAdapter, by default one row layout
 * (getItemLayoutResId) bound by onBindView; getHeaderView, when not null, is shown above the rows.
 */
public abstract class BaseListFragment<T> extends BaseFragment {

    private static final int ITEM_VIEW_TYPE_LIST_HEADER = Integer.MIN_VALUE + 1;

    /**
     * The list last handed to dispatchResult by a refresh: the rows shown.
     */
    private List<T> mRows = new ArrayList<>();

    /**
     * The rows shown, as the adapters and subclasses see them: always mRows, so a change made
     * here changes the list the subclass handed over, and the reverse.
     */
    protected final List<T> mDataSource = new AbstractList<T>() {
        @Override
        public T get(int index) {
            return mRows.get(index);
        }

        @Override
        public int size() {
            return mRows.size();
        }

        @Override
        public T set(int index, T item) {
            return mRows.set(index, item);
        }

        @Override
        public void add(int index, T item) {
            mRows.add(index, item);
        }

        @Override
        public T remove(int index) {
            return mRows.remove(index);
        }
    };

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MultiItemTypeAdapter<T> mAdapter;
    private HeaderWrapper mHeaderWrapper;

    /**
     * 当前页码
     */
    private int mCurrentPage = 0;
    private boolean mIsLoading;
    private boolean mIsLoadMore;
    private boolean mHasMore = true;
    private boolean mFirstLoadPending;

    /**
     * 请求某一页数据，结果通过 dispatchResult 返回
     */
    public abstract void onRequest(int page);

    public abstract int getItemLayoutResId();

    public abstract void onBindView(ViewHolder holder, T item, int position);

    public abstract void onItemClick(View view, RecyclerView.ViewHolder holder, int position, T item);

    /**
     * 0 means no layout of the subclass: the list view is made here.
     */
    @Override
    protected int getRootViewLayout() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (keepRootView()) {
            return fragmentRootView;
        }
        if (getRootViewLayout() == 0) {
            mSwipeRefreshLayout = new SwipeRefreshLayout(getContext());
            mSwipeRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mRecyclerView = new RecyclerView(getContext());
            mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fragmentRootView = mSwipeRefreshLayout;
        } else {
            fragmentRootView = inflater.inflate(getRootViewLayout(), container, false);
            mSwipeRefreshLayout = findView(fragmentRootView, SwipeRefreshLayout.class);
            mRecyclerView = findView(fragmentRootView, RecyclerView.class);
        }
        initView(fragmentRootView);
        initData();
        mFirstLoadPending = true;
        return fragmentRootView;
    }

    /**
     * The first page is asked for once the fragment is resumed, after the subclasses' onStart
     * (some read the user there, before their first request).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mFirstLoadPending) {
            mFirstLoadPending = false;
            forceRefresh();
        }
    }

    /**
     * Sets up the list: layout manager, decoration, adapter (with the header, if any), pull to
     * refresh and load-more. Subclasses call super first.
     */
    @Override
    protected void initView(View rootView) {
        mRecyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }

        final View headerView = getHeaderView();
        mAdapter = createAdapter();
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                int dataPosition = headerView == null ? position : position - 1;
                if (dataPosition >= 0 && dataPosition < mDataSource.size()) {
                    BaseListFragment.this.onItemClick(view, holder, dataPosition, mDataSource.get(dataPosition));
                }
            }
        });
        if (headerView != null) {
            mHeaderWrapper = new HeaderWrapper(mAdapter, headerView);
            mRecyclerView.setAdapter(mHeaderWrapper);
        } else {
            mRecyclerView.setAdapter(mAdapter);
        }

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(isSupportRefresh());
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    forceRefresh();
                }
            });
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * By default one row type: getItemLayoutResId bound by onBindView.
     */
    protected MultiItemTypeAdapter createAdapter() {
        MultiItemTypeAdapter<T> adapter = new MultiItemTypeAdapter<>(getContext(), mDataSource);
        adapter.addItemViewDelegate(0, new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return getItemLayoutResId();
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                onBindView(holder, item, position);
            }
        });
        return adapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * A view shown above the rows, or null for none. Asked once, when the list is set up.
     */
    public View getHeaderView() {
        return null;
    }

    public boolean isSupportRefresh() {
        return true;
    }

    public boolean isSupportLoadMore() {
        return true;
    }

    /**
     * True unless a load-more request is under way.
     */
    public boolean isRefresh() {
        return !mIsLoadMore;
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    /**
     * 刷新：重新请求第一页
     */
    public void forceRefresh() {
        mIsLoadMore = false;
        mIsLoading = true;
        if (mSwipeRefreshLayout != null && isSupportRefresh()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        onRequest(0);
    }

    private void loadMore() {
        if (!isSupportLoadMore() || mIsLoading || !mHasMore) return;
        mIsLoadMore = true;
        mIsLoading = true;
        onRequest(mCurrentPage + 1);
    }

    /**
     * The answer to onRequest: a load-more page is appended (an empty one ends the paging), any
     * other result becomes the rows shown. A null list counts as empty.
     */
    public void dispatchResult(List<T> datas) {
        if (mIsLoadMore) {
            if (datas != null && datas.size() > 0) {
                mDataSource.addAll(datas);
                mCurrentPage++;
            } else {
                mHasMore = false;
            }
        } else {
            // datas may be the data source itself (a caller that added to getDataSource())
            if (datas != mDataSource) {
                mRows = datas != null ? datas : new ArrayList<T>();
            }
            mCurrentPage = 0;
            mHasMore = true;
        }
        finishLoading();
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with datas, as a refresh would, without a request.
     */
    protected void onRefreshResult(List<T> datas) {
        mIsLoadMore = false;
        dispatchResult(datas);
    }

    private void finishLoading() {
        mIsLoading = false;
        mIsLoadMore = false;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The rows shown, the list last handed to dispatchResult; the adapter reads this same list.
     */
    public List<T> getDataSource() {
        return mDataSource;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void notifyDataSetChanged() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V findView(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Puts the header view above the rows of the list's adapter.
     */
    private static class HeaderWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final MultiItemTypeAdapter mInnerAdapter;
        private final View mHeaderView;

        HeaderWrapper(MultiItemTypeAdapter innerAdapter, View headerView) {
            mInnerAdapter = innerAdapter;
            mHeaderView = headerView;
            mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return ITEM_VIEW_TYPE_LIST_HEADER;
            }
            return mInnerAdapter.getItemViewType(position - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_TYPE_LIST_HEADER) {
                if (mHeaderView.getLayoutParams() == null) {
                    mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new RecyclerView.ViewHolder(mHeaderView) {
                };
            }
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position > 0) {
                mInnerAdapter.onBindViewHolder((ViewHolder) holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            return mInnerAdapter.getItemCount() + 1;
        }
    }
}
