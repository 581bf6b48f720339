/*
 * Base adapter that registers header, item and footer row types with MultiItemTypeAdapter, each
 * with its own layout, and binds all of them through one abstract convert that receives the row
 * type. Subclasses pass the item layout id to the constructor and implement convert, switching on
 * the type constant to fill the holder.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.content.Context;
import android.view.LayoutInflater;

import com.lanletix.chezhiyin.R;
import com.lanletix.common.adapter.MultiItemTypeAdapter;
import com.lanletix.common.adapter.base.ItemViewDelegate;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

public abstract class RecreationListAdapter<T> extends MultiItemTypeAdapter<T> {

    public static final int ITEM_VIEW_TYPE_HEADER = 1;
    public static final int ITEM_VIEW_TYPE_ITEM = 2;
    public static final int ITEM_VIEW_TYPE_FOOTER = 3;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public RecreationListAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);

        // The item delegate claims every element, since isForViewType always returns true, and
        // inflates the layout id given to the constructor.
        addItemViewDelegate(ITEM_VIEW_TYPE_ITEM, new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T recreationGoods, int position) {
                // Forwards with ITEM_VIEW_TYPE_ITEM so the single convert can tell which layout
                // the holder was built from.
                RecreationListAdapter.this.convert(ITEM_VIEW_TYPE_ITEM, holder, recreationGoods, position);
            }
        });

        // The header and footer delegates return false from isForViewType, so matching by element
        // never selects them; their layouts are fixed resources rather than constructor arguments.
        addItemViewDelegate(ITEM_VIEW_TYPE_HEADER, new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.header_recreation_list_fragment;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return false;
            }

            @Override
            public void convert(ViewHolder holder, T recreationGoods, int position) {
                RecreationListAdapter.this.convert(ITEM_VIEW_TYPE_HEADER, holder, recreationGoods, position);
            }

        });

        addItemViewDelegate(ITEM_VIEW_TYPE_FOOTER, new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.footer_recreation_list_fragment;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return false;
            }

            @Override
            public void convert(ViewHolder holder, T recreationGoods, int position) {
                RecreationListAdapter.this.convert(ITEM_VIEW_TYPE_FOOTER, holder, recreationGoods, position);
            }

        });

    }

    /**
     * Called by each of the three delegates with its own type constant; the holder's views come
     * from that type's layout, so the subclass must look up only the views of that layout.
     */
    protected abstract void convert(int viewTypeItem, ViewHolder holder, T recreationGoods, int position);
}
