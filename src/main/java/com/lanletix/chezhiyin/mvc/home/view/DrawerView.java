/*
 * Side drawer whose first child is the menu and second child is the content. Opening slides the
 * content right over a 300 ms translation to uncover the menu. Whether the menu is open is read
 * only from the content view's x position: zero means closed, and any other value means open or
 * moving. The first measure pass fixes both children's widths and stores the child references, so
 * the view must be measured before it is touched or toggled. Two flags stop a second open or close
 * animation from starting while one is running.
 */
package com.lanletix.chezhiyin.mvc.home.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class DrawerView extends FrameLayout {

    private View mMenuView, mContentView;
    private int mScreenWidth, mMenuWidth;
    private boolean isFirstMeasure, isOpening, isCloseing;

    public DrawerView(@NonNull Context context) {
        this(context, null);
    }

    public DrawerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Full display width in pixels, read once. Both children are sized from this value, not
        // from the measure spec.
        mScreenWidth = dm.widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs once. On a 1080-pixel-wide screen the menu becomes 1080 / 2.2 = 490.9, truncated to
        // 490 pixels, which is also how far the content slides when opening.
        if (!isFirstMeasure) {
            mMenuView = getChildAt(0);
            mContentView = getChildAt(1);

            mMenuWidth = mMenuView.getLayoutParams().width = (int) (mScreenWidth / 2.2); //调整侧滑菜单的宽度
            mContentView.getLayoutParams().width = mScreenWidth; //手机的屏幕宽度
            isFirstMeasure = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 菜单未打开时事件直接交给内容视图
        if (mContentView.getX() == 0) {
            // This skips the frame's own dispatch, so while the drawer is closed the menu never
            // receives touches. Once the content is shifted, normal FrameLayout dispatch lets
            // either child handle them.
            return mContentView.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Toggles according to the content's current x position.
     */
    public void showMenuView() {
        if (mContentView.getX() == 0) {
            showMenu();
        } else {
            closeMenu();
        }
    }

    public void closeMenu() {
        //防止重复关闭
        if (mContentView.getX() == 0 || isCloseing) return;
        // The animation starts from the current x rather than from the menu width, so the content
        // slides back from wherever it is.
        final ObjectAnimator translationYAnimator =
                ObjectAnimator.ofFloat(mContentView, "translationX", mContentView.getX(), 0);
        translationYAnimator.setDuration(300);
        translationYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Set on start and cleared on end or cancel, so the guard above blocks only while
                // this animator runs.
                isCloseing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isCloseing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCloseing = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationYAnimator.start();
    }

    public void showMenu() {
        //防止重复打开
        if (mContentView.getX() != 0 || isOpening) return;

        final ObjectAnimator showMenu =
                ObjectAnimator.ofFloat(mContentView, "translationX", mContentView.getX(), mMenuWidth);
        showMenu.setDuration(300);
        showMenu.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isOpening = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isOpening = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isOpening = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        showMenu.start();
    }

    public boolean menuIsShow() {
        // Also true while either animation is running, because any non-zero x counts as shown.
        if (mContentView.getX() != 0) {
            return true;
        } else {
            return false;
        }
    }
}
