/*
 * Connects the bank-card screen's views to its activity: bind finds the edit field and the card
 * image by id and casts them into the activity's fields. It also sends clicks on the image and on
 * the submit button to the activity's single click method through debouncing listeners. unbind
 * drops the two field references.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class ApplyPartnerGetBankCardActivity$$ViewBinder<T extends com.lanletix.chezhiyin.mvc.me.container.ApplyPartnerGetBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_apply_partner_get_bank_card, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.edit_apply_partner_get_bank_card, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.image_apply_partner_get_bank_card, "field 'mImageView' and method 'click'");
    target.mImageView = finder.castView(view, R.id.image_apply_partner_get_bank_card, "field 'mImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The submit button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.button_apply_partner_get_bank_card, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEditText = null;
    target.mImageView = null;
  }
}
