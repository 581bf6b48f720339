/*
 * A ScrollView that forwards each onScrollChanged call, with the new and old offsets, to one
 * optional listener. It holds at most one listener: setting another replaces it, and setting null
 * turns reporting off.
 */
package com.lanletix.chezhiyin.mvc.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to its ScrollChangeListener.
 */
public class CustomScrollView extends ScrollView {

    private ScrollChangeListener mScrollChangeListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        mScrollChangeListener = scrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so ScrollView's own handling is done before the listener sees
        // the change. With no listener set, scrolling still works and nothing is reported.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangeListener != null) {
            mScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface ScrollChangeListener {
        /**
         * whichView lets one listener serve several scroll views. newY minus oldY is the step: for
         * example, 300 after 250 means a scroll of 50 pixels down.
         */
        void onScrollChanged(CustomScrollView whichView, int newX, int newY, int oldX, int oldY);
    }
}
