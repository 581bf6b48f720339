/*
 * Wires PayTypeChooseActivity's views into its fields and sends their taps to its single
 * click(View) method, looking up each id under the given source through ButterKnife's Finder. bind
 * fills twelve fields: six selectable image boxes and six text views. The six boxes and the pay
 * button get listeners, and all of them call the same click method, which tells the views apart by
 * id. unbind sets the twelve fields back to null.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class PayTypeChooseActivity$$ViewBinder<T extends PayTypeChooseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local reused for every lookup; each listener takes the view it is attached to, so
        // reusing the variable changes no earlier binding.
        View view;
        // The description string is only used to word the error that findRequiredView raises when
        // the id is missing from the layout, so a missing view fails here at bind time.
        view = finder.findRequiredView(source, R.id.img_check_box_pay_type_choose_alipay, "field 'mAlipayCheckBox' and method 'click'");
        // castView converts the found View to the field's declared type, ImageView here; the same
        // description idea applies if the type does not match.
        target.mAlipayCheckBox = finder.castView(view, R.id.img_check_box_pay_type_choose_alipay, "field 'mAlipayCheckBox'");
        // A debouncing listener drops a tap that arrives while an earlier one is still being
        // handled, so a quick double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is captured as final so the listener can reach the activity long after
                // bind returns.
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_check_box_pay_type_choose_wx, "field 'mWxCheckBox' and method 'click'");
        target.mWxCheckBox = finder.castView(view, R.id.img_check_box_pay_type_choose_wx, "field 'mWxCheckBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_check_box_pay_type_choose_member_integral, "field 'mMmemberIntegralCheckBox' and method 'click'");
        target.mMmemberIntegralCheckBox = finder.castView(view, R.id.img_check_box_pay_type_choose_member_integral, "field 'mMmemberIntegralCheckBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_check_box_pay_type_choose_diamond_integral, "field 'mDiamondIntegralCheckBox' and method 'click'");
        target.mDiamondIntegralCheckBox = finder.castView(view, R.id.img_check_box_pay_type_choose_diamond_integral, "field 'mDiamondIntegralCheckBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_check_box_pay_type_choose_wash_integral, "field 'mWashIntegralCheckBox' and method 'click'");
        target.mWashIntegralCheckBox = finder.castView(view, R.id.img_check_box_pay_type_choose_wash_integral, "field 'mWashIntegralCheckBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_check_box_pay_type_choose_use_integral, "field 'mUseIntegralCheckBox' and method 'click'");
        target.mUseIntegralCheckBox = finder.castView(view, R.id.img_check_box_pay_type_choose_use_integral, "field 'mUseIntegralCheckBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The six text views are bound with no listener: the activity only writes prices, hints
        // and messages into them.
        target.mPayPriceTextView = finder.castView(finder.findRequiredView(source, R.id.text_pay_type_choose_pay_price, "field 'mPayPriceTextView'"), R.id.text_pay_type_choose_pay_price, "field 'mPayPriceTextView'");
        target.mTvhyjf = finder.castView(finder.findRequiredView(source, R.id.text_pay_type_choose_member_integral_hint, "field 'mTvhyjf'"), R.id.text_pay_type_choose_member_integral_hint, "field 'mTvhyjf'");
        target.mTvzsjf = finder.castView(finder.findRequiredView(source, R.id.text_pay_type_choose_diamond_integral_hint, "field 'mTvzsjf'"), R.id.text_pay_type_choose_diamond_integral_hint, "field 'mTvzsjf'");
        target.mTvxsjf = finder.castView(finder.findRequiredView(source, R.id.text_pay_type_choose_wash_integral_hint, "field 'mTvxsjf'"), R.id.text_pay_type_choose_wash_integral_hint, "field 'mTvxsjf'");
        target.mPayIntegralTextView = finder.castView(finder.findRequiredView(source, R.id.text_pay_type_choose_pay_integral, "field 'mPayIntegralTextView'"), R.id.text_pay_type_choose_pay_integral, "field 'mPayIntegralTextView'");
        target.mPriceMessageTextView = finder.castView(finder.findRequiredView(source, R.id.text_pay_type_choose_pay_price_msg, "field 'mPriceMessageTextView'"), R.id.text_pay_type_choose_pay_price_msg, "field 'mPriceMessageTextView'");
        // The pay button has no field; only its click is routed, so it needs a lookup but no
        // castView.
        view = finder.findRequiredView(source, R.id.button_pay_type_choose, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay on the views and still hold the
     * target.
     */
    @Override
    public void unbind(T target) {
        target.mAlipayCheckBox = null;
        target.mWxCheckBox = null;
        target.mMmemberIntegralCheckBox = null;
        target.mDiamondIntegralCheckBox = null;
        target.mWashIntegralCheckBox = null;
        target.mUseIntegralCheckBox = null;
        target.mPayPriceTextView = null;
        target.mTvhyjf = null;
        target.mTvzsjf = null;
        target.mTvxsjf = null;
        target.mPayIntegralTextView = null;
        target.mPriceMessageTextView = null;
    }
}
