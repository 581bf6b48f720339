/*
 * Stacks two full-size pages vertically and moves them together by a single offset, mOffset, which
 * onLayout applies to both. onInterceptTouchEvent reads the drag and takes over only when the
 * inner page can scroll no further in that direction. onTouchEvent then tracks the finger, and on
 * release it either switches status through smoothOpen or smoothClose, or animates back. Outside a
 * drag, mOffset is set by moveTo, which cancels any running animation first, or by onLayout after
 * a resize while open.
 */
package com.lanletix.chezhiyin.mvc.goods.view.slideDetailsView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上拉查看详情: holds two children of its own full size, the front page (first child) and the
 * details page below it (second child). Pulling up at the bottom of the front page, or
 * smoothOpen, slides the details page in (Status.OPEN); pulling down at the top of the details
 * page slides back to the front page (Status.CLOSE). Each change of status is reported to the
 * OnSlideDetailsListener.
 */
public class SlideDetailsLayout extends ViewGroup {

    /**
     * Only smoothOpen and smoothClose change the status, and they report each change. A drag that
     * falls short leaves the status as it was.
     */
    public enum Status {
        /** 详情页收起，显示首页 */
        CLOSE,
        /** 详情页打开 */
        OPEN
    }

    /**
     * Called right after moveTo starts the move, not when the animation ends.
     */
    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    /**
     * Length of each animated move, in milliseconds.
     */
    private static final long DURATION = 300;
    /** Share of the height a drag must pass before it switches the page. */
    private static final float PERCENT = 0.2f;

    private View mFrontView;
    private View mBehindView;
    private Status mStatus = Status.CLOSE;
    private OnSlideDetailsListener mOnSlideDetailsListener;

    /** Top of the front page: 0 when closed, -height when open. */
    private int mOffset;
    /**
     * Finger position at ACTION_DOWN; both touch methods measure the drag from it.
     */
    private float mInitialY;
    private float mInitialX;
    /**
     * Distance the finger must travel before a drag counts as a scroll, scaled to the screen.
     */
    private int mTouchSlop;
    /**
     * The last animation started by moveTo. It is kept so the next move can cancel it and onLayout
     * can see whether it is still running.
     */
    private ValueAnimator mAnimator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mOnSlideDetailsListener = listener;
    }

    /**
     * Opens the details page, animated when smooth is true.
     */
    public void smoothOpen(boolean smooth) {
        if (mStatus != Status.OPEN) {
            mStatus = Status.OPEN;
            // Before the first measure getMeasuredHeight is 0, so the target is 0 too. onLayout
            // later sets the offset to -height when the size changes while open and no animation
            // runs.
            moveTo(-getMeasuredHeight(), smooth);
            notifyStatusChanged();
        }
    }

    /**
     * Goes back to the front page, animated when smooth is true.
     */
    public void smoothClose(boolean smooth) {
        if (mStatus != Status.CLOSE) {
            mStatus = Status.CLOSE;
            moveTo(0, smooth);
            notifyStatusChanged();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first two children are taken in order. A missing one stays null, which onLayout and
        // onInterceptTouchEvent allow for.
        mFrontView = getChildAt(0);
        mBehindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the mode and gives each child exactly that size, so each
        // page is as tall as this layout.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // After a size change while open and not animating, the offset is reset to the new -height
        // so the details page still fills the view. For example, going from 1000 px to 800 px tall
        // moves the offset from -1000 to -800.
        if (changed && mStatus == Status.OPEN && (mAnimator == null || !mAnimator.isRunning())) {
            mOffset = -height;
        }
        if (mFrontView != null) {
            // The front page spans mOffset to mOffset + height, and the details page takes the
            // next height below it. At mOffset -300 with height 1000, the front page shows its
            // bottom 700 px and the details page its top 300 px.
            mFrontView.layout(0, mOffset, width, mOffset + height);
        }
        if (mBehindView != null) {
            mBehindView.layout(0, mOffset + height, width, mOffset + 2 * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mFrontView == null || mBehindView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                float dx = ev.getX() - mInitialX;
                // Only a drag past the touch slop that is more vertical than horizontal is
                // considered, so taps and sideways swipes stay with the children.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // When closed, an upward drag (dy < 0) is taken only when the front page and
                    // every visible view inside it cannot scroll further down.
                    if (mStatus == Status.CLOSE && dy < 0 && !canScrollVertically(mFrontView, 1)) {
                        return true;
                    }
                    // When open, a downward drag is taken only when the details page and the views
                    // inside it are scrolled to their top.
                    if (mStatus == Status.OPEN && dy > 0 && !canScrollVertically(mBehindView, -1)) {
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getMeasuredHeight();
        // The drag is applied relative to the resting offset of the current status.
        int base = mStatus == Status.OPEN ? -height : 0;
        // dy is measured from the ACTION_DOWN position stored either by onInterceptTouchEvent or
        // by the ACTION_DOWN case below.
        float dy = event.getY() - mInitialY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = event.getX();
                mInitialY = event.getY();
                // Returning true on the down event keeps the rest of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is clamped to the range -height..0. Closed with height 1000, a dy of
                // -250 gives -250, and a dy of -1400 gives -1000.
                mOffset = (int) Math.max(-height, Math.min(0, base + dy));
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == Status.CLOSE) {
                    // A drag past 20% of the height switches the page. At height 1000, an upward
                    // drag of more than 200 px opens the details page; 200 px or less springs back
                    // to 0.
                    if (-dy > height * PERCENT) {
                        smoothOpen(true);
                    } else {
                        moveTo(0, true);
                    }
                } else {
                    // When open, a downward drag of more than 20% of the height closes; otherwise
                    // the details page springs back to -height.
                    if (dy > height * PERCENT) {
                        smoothClose(true);
                    } else {
                        moveTo(-height, true);
                    }
                }
                return true;
        }
        // Any other action, such as a second pointer, falls through to the default handling.
        return super.onTouchEvent(event);
    }

    private void moveTo(int target, boolean smooth) {
        if (mAnimator != null) {
            // Cancelling first stops an older animation from writing mOffset after this move
            // begins.
            mAnimator.cancel();
        }
        if (!smooth) {
            mOffset = target;
            requestLayout();
            return;
        }
        // Animates from wherever the page is now, so a release mid-drag continues from the
        // finger's position.
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        mAnimator.start();
    }

    private void notifyStatusChanged() {
        if (mOnSlideDetailsListener != null) {
            mOnSlideDetailsListener.onStatusChanged(mStatus);
        }
    }

    /**
     * True when the view, or any visible view inside it, can still scroll in that direction
     * (1 down, -1 up).
     */
    private boolean canScrollVertically(View view, int direction) {
        // The check recurses into visible children, so a scrolling list nested inside a page still
        // blocks the switch while it can move.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollVertically(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
