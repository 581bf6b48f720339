package com.lanletix.chezhiyin.mvc.me.view.signView;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕适配: sizes in SignView are given for a 1080px wide design and scaled to the real screen
 * width. init must run before SignView is laid out.
 */
public class ResolutionUtil {

    private static final float DESIGN_WIDTH = 1080f;

    private static ResolutionUtil sInstance;

    private float mHorizontalScale = 1f;

    private ResolutionUtil() {
    }

    public static synchronized ResolutionUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ResolutionUtil();
        }
        return sInstance;
    }

    public void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mHorizontalScale = Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH;
    }

    /**
     * A size of the 1080px design in pixels of this screen.
     */
    public int formatHorizontal(int designPx) {
        return Math.round(designPx * mHorizontalScale);
    }
}
