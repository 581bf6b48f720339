/*
 * Binds WithdrawActivity's amount field, balance label and four payee fields to views in the given
 * source. Both the submit button and the all-amount text are routed to the activity's single click
 * method. Unbinding clears the six view fields.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_integral_exchange_exchange_num, "field 'mExchangeNumEditText'");
    target.mExchangeNumEditText = finder.castView(view, R.id.edit_integral_exchange_exchange_num, "field 'mExchangeNumEditText'");
    view = finder.findRequiredView(source, R.id.text_integral_exchange_exchange_money_num, "field 'mSumNumTextView'");
    target.mSumNumTextView = finder.castView(view, R.id.text_integral_exchange_exchange_money_num, "field 'mSumNumTextView'");
    view = finder.findRequiredView(source, R.id.edit_integral_exchange_name, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.edit_integral_exchange_name, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.edit_integral_exchange_bank_id_card, "field 'mIdCardEditText'");
    target.mIdCardEditText = finder.castView(view, R.id.edit_integral_exchange_bank_id_card, "field 'mIdCardEditText'");
    view = finder.findRequiredView(source, R.id.edit_integral_exchange_bank_create, "field 'mBankNameEditText'");
    target.mBankNameEditText = finder.castView(view, R.id.edit_integral_exchange_bank_create, "field 'mBankNameEditText'");
    view = finder.findRequiredView(source, R.id.edit_integral_exchange_bank_card_account, "field 'mBankCardIdEditText'");
    target.mBankCardIdEditText = finder.castView(view, R.id.edit_integral_exchange_bank_card_account, "field 'mBankCardIdEditText'");
    // Both clickable views share one handler, so click has to tell them apart by view id. Each
    // lookup is required, so a layout without either id makes bind fail.
    view = finder.findRequiredView(source, R.id.button_integral_exchange, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_integral_exchange_all_exchange, "method 'click'");
    // Each view gets its own debouncing listener, so each one suppresses its own rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * The listeners stay attached after unbind; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mExchangeNumEditText = null;
    target.mSumNumTextView = null;
    target.mNameEditText = null;
    target.mIdCardEditText = null;
    target.mBankNameEditText = null;
    target.mBankCardIdEditText = null;
  }
}
