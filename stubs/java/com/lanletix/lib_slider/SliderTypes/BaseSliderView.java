// Stand-in for the lanletix slider library: one page of a SliderLayout, an image loaded from its
// address with Glide, tappable; written from the app's calls.
package com.lanletix.lib_slider.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public abstract class BaseSliderView {

    protected Context mContext;
    private String mUrl;
    private OnSliderClickListener mOnSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    /** The page's view; SliderLayout adds it to its pager. */
    public abstract View getView();

    /** Loads the image into the page's image view and hooks the page tap. */
    protected void bindEventAndShow(View page, ImageView target) {
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        if (mUrl != null) {
            Glide.with(mContext).load(mUrl).into(target);
        }
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }
}
