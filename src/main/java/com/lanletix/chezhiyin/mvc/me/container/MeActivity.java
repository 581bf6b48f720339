/*
 * Full-screen container without a toolbar for the profile page: on first creation it adds
 * MeFragment under the tag "MeFragment" to the common fragment container, while after recreation
 * the fragment manager restores it instead.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

public class MeActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            manager.beginTransaction().add(R.id.fl_common_fragment_container, MeFragment.newInstance(), "MeFragment").commit();
        }
    }
}
