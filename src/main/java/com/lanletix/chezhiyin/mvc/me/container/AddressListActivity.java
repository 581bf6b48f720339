/*
 * Shipping-address screen with a title bar, an address list fragment placed once into its
 * container, and an add button that opens the address creation screen.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.wheelpicker.picker.AddressPicker;

/**
 * <p/>
 * Describe:我的收货地址
 */
public class AddressListActivity extends BaseActivity {
    private AddressPicker addressPicker;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("收货地址管理");
        // On first creation, puts the address list into fl_address_list_container under the tag
        // "AddressListFragment".
        if (savedInstanceState == null) {
            // After recreation the fragment manager restores the fragment itself, so adding it
            // here again would stack a second list.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_address_list_container, new AddressListFragment(), "AddressListFragment")
                    .commit();
        }
    }

    @OnClick({R.id.button_address_list_add})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.button_address_list_add:
                // No extras are passed.
                BaseActivity.openActivity(this, CreateAddressActivity.class, null);
                break;
        }
    }

}
