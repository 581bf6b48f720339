/*
 * Adds spacing around items of a grid RecyclerView: every item gets left and bottom space, and the
 * last column also gets right space; any other layout manager gets no offsets.
 */
package com.lanletix.chezhiyin.mvc.mall.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SearchItemDecoration extends RecyclerView.ItemDecoration {


    private int space;

    public SearchItemDecoration(int space) {
        this.space = space;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            // 1-based index; with 3 spans, positions 2, 5 and 8 give col 3, 6 and 9 and get right
            // space. This assumes each item takes one span.
            int col = position + 1;

            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

            if (col % spanCount == 0) {//说明是最后一列，
                outRect.right = space;
            }

            outRect.left = space;
            outRect.bottom = space;

        }

    }
}
