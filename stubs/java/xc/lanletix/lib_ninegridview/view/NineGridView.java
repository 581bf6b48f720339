// Stand-in for the lanletix nine-grid library: shows up to nine thumbnails (one image larger, more
// in rows of three) loaded with Glide, and hands a tap on a cell to its NineGridViewClickAdapter;
// written from the app's calls.
package xc.lanletix.lib_ninegridview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import xc.lanletix.lib_ninegridview.controller.NineGridViewClickAdapter;
import xc.lanletix.lib_ninegridview.data.ImageInfo;

/**
 * Sizes square cells from the content width: three columns split by a gap of about 3dp, except
 * that a lone image spans two columns plus one gap. For example, 300 px of content and a 6 px gap
 * give 96 px cells, or 198 px for one image. Height follows the row count and is zero with no
 * images.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;

    private final int mSpacing;
    private NineGridViewClickAdapter mAdapter;
    private int mCount;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        final List<ImageInfo> imageInfo = adapter.getImageInfo();
        mCount = imageInfo == null ? 0 : Math.min(imageInfo.size(), MAX_SIZE);
        for (int i = 0; i < mCount; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, imageInfo);
                }
            });
            addView(imageView, generateDefaultLayoutParams());
            Glide.with(getContext()).load(imageInfo.get(i).getThumbnailUrl()).into(imageView);
        }
        requestLayout();
    }

    private int columns() {
        return mCount == 1 ? 1 : COLUMNS;
    }

    private int cellSize(int contentWidth) {
        int gridCell = (contentWidth - mSpacing * (COLUMNS - 1)) / COLUMNS;
        // A single image gets the width of two grid cells.
        return mCount == 1 ? gridCell * 2 + mSpacing : gridCell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mCount > 0) {
            int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
            int rows = (mCount + columns() - 1) / columns();
            int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
            height = rows * cell + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mCount == 0) {
            return;
        }
        int cell = cellSize(getWidth() - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns();
            int column = i % columns();
            int left = getPaddingLeft() + column * (cell + mSpacing);
            int top = getPaddingTop() + row * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
