/*
 * A horizontal bar in which a ViewFlipper takes the free width and holds one line per
 * HeadlineBean, with a fixed "更多" label at the right. setData replaces the lines and, when two or
 * more remain, starts the flipper, which every 3000 ms slides the next line up into view over 500
 * ms. Each line's click handler keeps its own bean and reads the listener field only when tapped,
 * so the listener can be set before or after setData.
 */
package com.lanletix.chezhiyin.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanletix.chezhiyin.entity.HeadlineBean;

import java.util.List;

/**
 * 滚动头条：每 3 秒向上翻出下一条（类型标签加标题），右侧"更多"。
 * A tap on a line reports that line, a tap on "更多" reports onMoreClick, to the listener set with
 * setHeadlineClickListener.
 */
public class TaobaoHeadline extends LinearLayout {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIMATION_DURATION = 500;

    private ViewFlipper mViewFlipper;
    private TextView mMoreTextView;
    private HeadlineClickListener mHeadlineClickListener;

    public interface HeadlineClickListener {
        void onHeadlineClick(HeadlineBean headlineBean);

        void onMoreClick();
    }

    public TaobaoHeadline(Context context) {
        this(context, null);
    }

    public TaobaoHeadline(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here; the children are built in code, and attrs only reach
        // LinearLayout.
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mViewFlipper = new ViewFlipper(context);
        mViewFlipper.setFlipInterval(FLIP_INTERVAL);
        // Y values are fractions of the flipper's own height: the incoming line starts one height
        // below and rises to 0, and the outgoing one rises from 0 to one height above, so the text
        // scrolls upward.
        mViewFlipper.setInAnimation(slide(1f, 0f));
        mViewFlipper.setOutAnimation(slide(0f, -1f));
        // Width 0 with weight 1 gives the flipper all the width left after the "更多" label.
        addView(mViewFlipper, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mMoreTextView = new TextView(context);
        mMoreTextView.setText("更多");
        mMoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mMoreTextView.setTextColor(Color.GRAY);
        mMoreTextView.setPadding(dp(8), 0, dp(8), 0);
        mMoreTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHeadlineClickListener != null) {
                    mHeadlineClickListener.onMoreClick();
                }
            }
        });
        addView(mMoreTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds half up: at density 1.5, dp(3) is 4.5 + 0.5 = 5.0, so
        // 5 px, where truncation alone would give 4.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Replaces the lines and starts the rotation when there is more than one.
     */
    public void setData(List<HeadlineBean> data) {
        // Each call starts from an empty, stopped flipper, so lines are replaced, not appended,
        // and a null list leaves the bar blank.
        mViewFlipper.stopFlipping();
        mViewFlipper.removeAllViews();
        if (data == null) return;
        for (final HeadlineBean bean : data) {
            // Null entries are skipped, so the child count, not the list size, decides whether to
            // flip: a list of two with one null shows a single still line.
            if (bean == null) continue;
            mViewFlipper.addView(createLine(bean));
        }
        if (mViewFlipper.getChildCount() > 1) {
            mViewFlipper.startFlipping();
        }
    }

    private View createLine(final HeadlineBean bean) {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);

        // The type tag is added only when non-empty; the title is always added.
        if (!TextUtils.isEmpty(bean.getType())) {
            TextView typeTextView = new TextView(getContext());
            typeTextView.setText(bean.getType());
            typeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            typeTextView.setTextColor(Color.parseColor("#FF5000"));
            typeTextView.setPadding(dp(4), 0, dp(4), 0);
            line.addView(typeTextView);
        }

        TextView titleTextView = new TextView(getContext());
        titleTextView.setText(bean.getTitle());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Keeps a long title on one row, cut at the end with an ellipsis.
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setPadding(dp(6), 0, 0, 0);
        line.addView(titleTextView);

        line.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHeadlineClickListener != null) {
                    mHeadlineClickListener.onHeadlineClick(bean);
                }
            }
        });
        return line;
    }

    public void setHeadlineClickListener(HeadlineClickListener listener) {
        mHeadlineClickListener = listener;
    }
}
