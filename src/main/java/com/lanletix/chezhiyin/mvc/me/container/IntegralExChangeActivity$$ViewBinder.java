/*
 * Looks up the required list container view by id in the given source, casts it to the field's
 * type and stores it in the activity's mFrameLayout; unbind sets that field back to null.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;

public class IntegralExChangeActivity$$ViewBinder<T extends IntegralExChangeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_list_common_container, "field 'mFrameLayout'");
        target.mFrameLayout = finder.castView(view, R.id.fl_list_common_container, "field 'mFrameLayout'");
    }

    @Override public void unbind(T target) {
        target.mFrameLayout = null;
    }
}
