/*
 * Finds four required text views by id in the source, casts each and assigns it to the matching
 * MyIntegralActivity field, which that activity later fills from an IntegralDetail response.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.R;

public class MyIntegralActivity$$ViewBinder<T extends MyIntegralActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found and then cast; the quoted field name is what the finder reports when an
     * id is missing or the view has the wrong type.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_my_integral_num, "field 'mNumTextView'");
        target.mNumTextView = finder.castView(view, R.id.text_my_integral_num, "field 'mNumTextView'");
        view = finder.findRequiredView(source, R.id.text_my_integral_sum_num, "field 'mSumNumTextView'");
        target.mSumNumTextView = finder.castView(view, R.id.text_my_integral_sum_num, "field 'mSumNumTextView'");
        view = finder.findRequiredView(source, R.id.text_my_integral_get_money, "field 'mGetMoneyTextView'");
        target.mGetMoneyTextView = finder.castView(view, R.id.text_my_integral_get_money, "field 'mGetMoneyTextView'");
        view = finder.findRequiredView(source, R.id.text_my_integral_get_sum_money, "field 'mGetSumMoneyTextView'");
        target.mGetSumMoneyTextView = finder.castView(view, R.id.text_my_integral_get_sum_money, "field 'mGetSumMoneyTextView'");
    }

    /**
     * Clearing all four fields drops the activity's references to the views once it is unbound.
     */
    @Override public void unbind(T target) {
        target.mNumTextView = null;
        target.mSumNumTextView = null;
        target.mGetMoneyTextView = null;
        target.mGetSumMoneyTextView = null;
    }
}
