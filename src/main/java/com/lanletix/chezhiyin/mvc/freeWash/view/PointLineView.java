/*
 * Draws a horizontal row of evenly spaced filled dots, centered vertically, as many as fit the
 * view's width. onDraw calls getPointCount, which both counts the dots and stores the leftover
 * margin in mStartSpace and mEndSpace. getPointX then reads mStartSpace, so the count must be
 * computed before any x position in a draw pass.
 */
package com.lanletix.chezhiyin.mvc.freeWash.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lanletix.chezhiyin.R;

public class PointLineView extends View {
    // 点的大小
    private int mPointRadius = 4;
    // 点的颜色
    private int mPointColor = getContext().getResources().getColor(R.color.colorPrimary);
    // 点与点之间的间距
    private int mSpace = 16;
    // 开头点之前的空白
    private int mStartSpace = 0;
    // 结尾点之后的空白
    private int mEndSpace = 0;

    private Paint mPaint;

    public PointLineView(Context context) {
        this(context, null);
    }

    public PointLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setColor(mPointColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        int pointCount = getPointCount();

        Log.d("TAG", "pointCount=" + pointCount + "   mStartSpace=" + mStartSpace);
        if (pointCount > 0) {
            for (int i = 0; i < pointCount; i++) {
                canvas.drawCircle(getPointX(i), getHeight() / 2, mPointRadius, mPaint);

            }
        }
    }

    private int getPointCount() {
        int pointCount = 0;
        if (getWidth() <= mPointRadius * 2) {
            return 0;   // 控件宽度太小，一个点都不放
        } else if (getWidth() <= mPointRadius * 4 + mSpace) {
            pointCount = 1; // 控件宽度只能放一个点
            mStartSpace = (getWidth() - mPointRadius * 2) / 2;
            mEndSpace = mStartSpace;

        } else if (getWidth() > mPointRadius * 4 + mSpace) {
            // The first dot takes 2r and each further dot takes 2r + space, with half the
            // remainder going to each side. With r 4, space 16 and width 100: (100 - 8) % 24 = 20,
            // so the margins are 10, and the count is (100 - 20 - 8) / 24 + 1 = 4.
            mStartSpace = (getWidth() - mPointRadius * 2) % (mPointRadius * 2 + mSpace) / 2;
            mEndSpace = mStartSpace;
            pointCount = (getWidth() - mStartSpace - mEndSpace - mPointRadius * 2) / (2 * mPointRadius + mSpace) + 1;
        }

        return pointCount;
    }

    private int getPointX(int position) {
        if (position == 0) {
            return mStartSpace + mPointRadius;
        }

        // Dot 0 is centered at margin + r, and each later dot shifts by 2r + space, so with margin
        // 10 the centers are 14, 38, 62 and 86.
        return mStartSpace + mPointRadius * 2 + (mSpace + mPointRadius * 2) * (position - 1) + (mSpace + mPointRadius);
    }
}
