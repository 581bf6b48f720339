/*
 * Multi-type RecyclerView adapter with three delegates, picked per item by the dataType of a
 * BeautyGoods: 1 is a header, 2 an activity row and 3 a footer. Each delegate supplies its own
 * layout and forwards binding to the abstract convert together with its type constant. A subclass
 * can therefore bind all three kinds of row in one method. Items that are not BeautyGoods match
 * none of these delegates.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.entity.BeautyGoods;
import com.lanletix.common.adapter.MultiItemTypeAdapter;
import com.lanletix.common.adapter.base.ItemViewDelegate;
import com.lanletix.common.adapter.base.ViewHolder;

import java.util.List;

public abstract class BeautyListAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * Delegate keys. Each equals the dataType its delegate tests for, so a subclass can compare
     * the type passed to convert with these constants.
     */
    public static final int ITEM_VIEW_TYPE_HEADER = 1;
    public static final int ITEM_VIEW_TYPE_ITEM = 2;
    public static final int ITEM_VIEW_TYPE_FOOTER = 3;

    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public BeautyListAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);

        // Only activity rows use the layout passed in by the caller. The header and footer layouts
        // are fixed below.
        addItemViewDelegate(ITEM_VIEW_TYPE_ITEM, new ItemViewDelegate<T>() {

            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                if (item instanceof BeautyGoods) {
                    BeautyGoods beautyGoods = (BeautyGoods) item;
                    Log.d("TAG", "dataType=" + beautyGoods.getDataType() + "   position" + position);
                    // A dataType of 2 selects this delegate. The fragment sets that value on each
                    // activity row it builds.
                    if (beautyGoods.getDataType() == 2) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                BeautyListAdapter.this.convert(ITEM_VIEW_TYPE_ITEM, holder, t, position);
            }
        });

        addItemViewDelegate(ITEM_VIEW_TYPE_HEADER, new ItemViewDelegate<T>() {

            @Override
            public int getItemViewLayoutId() {

                return R.layout.header_recreation_list_fragment;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                if (item instanceof BeautyGoods) {
                    BeautyGoods beautyGoods = (BeautyGoods) item;
                    Log.d("TAG", "dataType=" + beautyGoods.getDataType() + "   position" + position);
                    if (beautyGoods.getDataType() == 1) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                BeautyListAdapter.this.convert(ITEM_VIEW_TYPE_HEADER, holder, t, position);
            }
        });

        addItemViewDelegate(ITEM_VIEW_TYPE_FOOTER, new ItemViewDelegate<T>() {

            @Override
            public int getItemViewLayoutId() {

                return R.layout.footer_recreation_list_fragment;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                if (item instanceof BeautyGoods) {
                    BeautyGoods beautyGoods = (BeautyGoods) item;
                    if (beautyGoods.getDataType() == 3) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                BeautyListAdapter.this.convert(ITEM_VIEW_TYPE_FOOTER, holder, t, position);
            }
        });
    }


    /**
     * Every delegate calls this with ITEM_VIEW_TYPE_HEADER, ITEM_VIEW_TYPE_ITEM or
     * ITEM_VIEW_TYPE_FOOTER, plus the row's item and adapter position.
     */
    protected abstract void convert(int type, ViewHolder holder, T item, int position);
}
