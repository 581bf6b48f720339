/*
 * Shows the fragment_comment layout and does no setup in initView or initData; the goods detail
 * footer uses it as its second tab page.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.view.View;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseFragment;

public class CommonFragment extends BaseFragment {

    public static final String TAG = "CommonFragment";

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {

    }
}
