// Stand-in for the lanletix wheel picker library: one wheel column, a list of rows that snaps the
// row in the middle between two divider lines as the selection; written for the pickers the app
// calls.
package com.lanletix.wheelpicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ListView {

    public interface OnWheelListener {
        void onSelected(int index);
    }

    private final List<String> mItems = new ArrayList<>();
    private final Paint mDividerPaint = new Paint();
    private final WheelAdapter mAdapter = new WheelAdapter();
    private int mOffset = 2;
    private int mTextSize = 16;
    private int mSelectedTextColor = Color.BLACK;
    private int mNormalTextColor = 0xFF999999;
    private int mSelectedIndex;
    private OnWheelListener mListener;

    public WheelView(Context context) {
        super(context);
        setDivider(null);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mDividerPaint.setColor(0xFFDDDDDD);
        mDividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setAdapter(mAdapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snap();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - mOffset;
                if (index >= 0 && index < mItems.size()) {
                    select(index, true);
                }
            }
        });
    }

    public void setOffset(int offset) {
        mOffset = offset;
        mAdapter.notifyDataSetChanged();
    }

    public void setTextSize(int sp) {
        mTextSize = sp;
        mAdapter.notifyDataSetChanged();
    }

    public void setTextColor(int selectedColor, int normalColor) {
        mSelectedTextColor = selectedColor;
        mNormalTextColor = normalColor;
        mAdapter.notifyDataSetChanged();
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    public void setOnWheelListener(OnWheelListener listener) {
        mListener = listener;
    }

    public void setItems(List<String> items, int selectedIndex) {
        mItems.clear();
        mItems.addAll(items);
        select(Math.max(0, Math.min(selectedIndex, mItems.size() - 1)), false);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    private int itemHeight() {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, getResources().getDisplayMetrics());
        return (int) (px * 2.6f);
    }

    private void select(int index, boolean notify) {
        boolean changed = index != mSelectedIndex;
        mSelectedIndex = index;
        mAdapter.notifyDataSetChanged();
        setSelectionFromTop(index, 0);
        if (notify && changed && mListener != null) {
            mListener.onSelected(index);
        }
    }

    /** After a swipe, the row nearest to the middle becomes the selection. */
    private void snap() {
        View first = getChildAt(0);
        if (first == null || mItems.isEmpty()) {
            return;
        }
        int index = getFirstVisiblePosition();
        if (-first.getTop() > itemHeight() / 2) {
            index++;
        }
        select(Math.max(0, Math.min(index, mItems.size() - 1)), true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight() * (mOffset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int itemHeight = itemHeight();
        float top = mOffset * itemHeight;
        float bottom = top + itemHeight;
        canvas.drawLine(0, top, getWidth(), top, mDividerPaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, mDividerPaint);
    }

    private class WheelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size() + mOffset * 2;
        }

        @Override
        public Object getItem(int position) {
            int index = position - mOffset;
            return index >= 0 && index < mItems.size() ? mItems.get(index) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
            }
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight()));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            textView.setText((String) getItem(position));
            textView.setTextColor(position - mOffset == mSelectedIndex ? mSelectedTextColor : mNormalTextColor);
            return textView;
        }
    }
}
