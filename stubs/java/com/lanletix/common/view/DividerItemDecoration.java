// Stand-in for the lanletix common library (view part): draws a divider drawable between the rows
// of a vertical (orientation 1) or horizontal (0) RecyclerView list, written from the app's calls.
package com.lanletix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int VERTICAL = 1;

    private final Drawable mDivider;
    private final int mOrientation;
    /** When true a divider is also drawn before the first row. */
    private final boolean mShowFirstDivider;

    public DividerItemDecoration(Context context, Drawable divider, int orientation) {
        this(context, divider, orientation, false);
    }

    public DividerItemDecoration(Context context, Drawable divider, int orientation, boolean showFirstDivider) {
        mDivider = divider;
        mOrientation = orientation;
        mShowFirstDivider = showFirstDivider;
    }

    private int size() {
        if (mDivider == null) {
            return 0;
        }
        int size = mOrientation == VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return Math.max(size, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int size = size();
        int before = (position == 0 && mShowFirstDivider) ? size : 0;
        int after = position < state.getItemCount() - 1 ? size : 0;
        if (mOrientation == VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = size();
        if (size == 0) {
            return;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (position == 0 && mShowFirstDivider) {
                    int bottom = child.getTop() - params.topMargin;
                    mDivider.setBounds(left, bottom - size, right, bottom);
                    mDivider.draw(c);
                }
                if (position < state.getItemCount() - 1) {
                    int top = child.getBottom() + params.bottomMargin;
                    mDivider.setBounds(left, top, right, top + size);
                    mDivider.draw(c);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (position == 0 && mShowFirstDivider) {
                    int right = child.getLeft() - params.leftMargin;
                    mDivider.setBounds(right - size, top, right, bottom);
                    mDivider.draw(c);
                }
                if (position < state.getItemCount() - 1) {
                    int left = child.getRight() + params.rightMargin;
                    mDivider.setBounds(left, top, left + size, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }
}
