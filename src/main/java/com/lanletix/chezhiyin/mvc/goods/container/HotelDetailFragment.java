/*
 * Inflates its layout and does nothing more: initView and initData are both empty, so the layout
 * is shown as it is with no data bound.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.view.View;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseFragment;

public class HotelDetailFragment extends BaseFragment {
    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_hotel_detail;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }
}
