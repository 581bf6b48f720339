/*
 * Measures and lays out the radio buttons in wrapping rows. onMeasure and onLayout walk the
 * children in the same order with the same wrap rule: a child that is not first in its row moves
 * down when it would pass the usable width. The rows that are measured are therefore the rows that
 * are laid out. Both methods skip GONE children, and mSpace is computed once from the screen
 * density and used as both the column gap and the row gap.
 */
package com.lanletix.chezhiyin.mvc.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * 流式布局的RadioGroup: the buttons are laid out left to right and wrap to a new row when the
 * next one no longer fits, with a gap of 8dp between buttons and rows. Only one button is checked
 * at a time, as in any RadioGroup.
 */
public class FlowRadioGroup extends RadioGroup {

    private int mSpace;

    public FlowRadioGroup(Context context) {
        this(context, null);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8dp to pixels, rounded to the nearest pixel: at density 2.75 this is 22 + 0.5 =
        // 22.5, which the cast makes 22.
        mSpace = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // The usable row width is the spec size minus the horizontal padding. Under UNSPECIFIED
        // there is no limit, so every child stays on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the group's own specs, and measureChild takes the
            // group's padding off them.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A child wraps only when the row already holds something, so a child wider than
            // maxLineWidth still gets a row of its own. Example: with maxLineWidth 300, a space of
            // 20 and a row already 200 wide, a child of 90 gives 200 + 20 + 90 = 310 > 300, so it
            // starts a new row.
            if (lineWidth > 0 && lineWidth + mSpace + childWidth > maxLineWidth) {
                // The row is full: start the next one.
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight + mSpace;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                // The gap is added only between children, never before the first child of a row.
                lineWidth += (lineWidth > 0 ? mSpace : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so its width and height are counted here.
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;

        // EXACTLY takes the given width. AT_MOST takes the widest row plus padding, capped at the
        // given size. UNSPECIFIED takes the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Uses the same test as onMeasure: x past the left padding means the row already holds
            // a child, and maxRight is the right edge inside the padding.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            // x moves past the child plus one gap, ready for the next child on this row.
            x += childWidth + mSpace;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
