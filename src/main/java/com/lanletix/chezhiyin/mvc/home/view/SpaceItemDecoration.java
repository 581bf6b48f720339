package com.lanletix.chezhiyin.mvc.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanletix.chezhiyin.mvc.home.container.HomeAdapter;
import com.lanletix.chezhiyin.mvc.mall.container.ShopAdapter;
import com.lanletix.common.tool.DimensionTool;

/**
 * 两列内容条目的间距: each content cell of HomeAdapter or ShopAdapter gets the space (dp) at the
 * top, a full space on its outer side and half a space on the side facing its neighbour, so the
 * gaps between and around the two columns are equal. Headers, titles and footers get none.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public SpaceItemDecoration(int spaceDp, Context context) {
        mSpace = DimensionTool.dp2px(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        boolean left;
        // Both adapters keep the header at position 0, so the data index is position - 1.
        if (adapter instanceof HomeAdapter) {
            HomeAdapter homeAdapter = (HomeAdapter) adapter;
            if (!homeAdapter.isContent(position)) {
                return;
            }
            left = homeAdapter.getItemLocation(position - 1) == HomeAdapter.ITEM_LOCATION_LEFT;
        } else if (adapter instanceof ShopAdapter) {
            ShopAdapter shopAdapter = (ShopAdapter) adapter;
            if (!shopAdapter.isContent(position)) {
                return;
            }
            left = shopAdapter.getItemLocation(position - 1) == ShopAdapter.ITEM_LOCATION_LEFT;
        } else {
            return;
        }
        outRect.top = mSpace;
        if (left) {
            outRect.left = mSpace;
            outRect.right = mSpace / 2;
        } else {
            outRect.left = mSpace / 2;
            outRect.right = mSpace;
        }
    }
}
