/*
 * Lays out children left to right and wraps them onto a new row when the next one would pass the
 * container's width, with an 8dp gap between neighbours and between rows. onMeasure and onLayout
 * walk the visible children with the same running-width rule, so the measured height matches the
 * rows that are placed; a change to the wrap test in one needs the same change in the other. Row
 * height comes from the child being placed, so rows line up only when all children share one
 * height.
 */
package com.lanletix.chezhiyin.mvc.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FlowViewGroup extends LinearLayout {
    /**
     * Gap in pixels, used after each child horizontally and between rows vertically; set from 8dp
     * in both constructors.
     */
    private int margin;

    public FlowViewGroup(Context context) {
        super(context);
        margin = dp2px(context, 8);
    }

    public FlowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = dp2px(context, 8);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //onMeasure()确定所有子元素的大小
        //这里只根据宽和行数确定高，宽不用处理
        //获取上级容器为它设置的测量模式和大小
        int line = 0;
        int x = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int count = getChildCount();//获取子视图个数
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);// 获取子视图
            if (child.getVisibility() != View.GONE) {
                //指定子View的宽和高
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                x += childWidth + margin;//记录一行内子是图的总宽
                height = (line + 1) * childHeight + margin * line;
                // Example with width 300, margin 24 and three 100px children: x goes 124, 248,
                // then 372, and 372 - 24 = 348 > 300, so the third child starts row 1 and x resets
                // to 124; with 60px children the height is 2*60 + 24 = 144.
                if (x - margin > width) {//加上子View的宽大于总的宽度
                    x = childWidth + margin;//超出的子View作为下一行的开始
                    line++;
                    height = (line + 1) * childHeight + margin * line;//累加高度
                }
            }
        }
        // With no visible children the height stays 0.
        setMeasuredDimension(width, height);
    }

    /**
     * 为子View们设置它们自己的位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int line = 0;//行号
        int x = 0;
        int count = getChildCount();//子视图个数
        int totalWidth = r - l;//容器宽,因为是从左到右，作x轴计算
        int height = 0;//y轴
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);//按顺序获取到最早创建的View
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                x += childWidth + margin; //累加x轴偏移位
                height = (line + 1) * childHeight + margin * line;
                if (x - margin > totalWidth) {//超出容器宽,计算左右
                    x = childWidth + margin;
                    line++;
                    height = (line + 1) * childHeight + margin * line; //累加高度
                }
                //给子View布局
                child.layout(x - childWidth - margin, height - childHeight, x - margin, height);
            }
        }
    }

    /**
     * Rounds half up: 8dp at density 3.0 gives 24.5, which the cast truncates to 24.
     */
    public int dp2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        int px = (int) (dp * scale + 0.5f);

        return px;
    }
}
