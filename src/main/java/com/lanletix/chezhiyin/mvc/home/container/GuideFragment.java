/*
 * One guide page that shows one of three full images. The image is picked by an index passed in
 * the fragment arguments, so it is restored along with the fragment.
 */
package com.lanletix.chezhiyin.mvc.home.container;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseFragment;

public class GuideFragment extends BaseFragment {
    public static final String BUNDLE_KEY_INDEX = "bundle_key_index";
    /**
     * Stays 1 only when the fragment has no arguments.
     */
    private int mIndex = 1;
    private ImageView mImageView;

    /**
     * Use this instead of the constructor so the index travels in the arguments bundle.
     */
    public static GuideFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_INDEX, index);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initView(View view) {
        mImageView = (ImageView) view.findViewById(R.id.img_guide);
        //获取传递值
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, and any value other than 1, 2 or 3 leaves
            // the image unset.
            mIndex = bundle.getInt(BUNDLE_KEY_INDEX);
        }
        if (mIndex == 1) {
            mImageView.setImageResource(R.mipmap.img_guide_1);
        } else if (mIndex == 2) {
            mImageView.setImageResource(R.mipmap.img_guide_2);
        } else if (mIndex == 3) {
            mImageView.setImageResource(R.mipmap.img_guide_3);
        }
    }

    @Override
    protected void initData() {

    }
}
