/*
 * Wires the add-card screen's views to an AddCardActivity. bind looks up each required view in the
 * source by id, casts it and stores it in the matching field. It also attaches debounced click
 * listeners that route taps to target.click. unbind clears the same seven fields so the activity
 * no longer holds its views. bind must run after the layout exists and before any code reads these
 * fields.
 */
package com.lanletix.chezhiyin.mvc.freeWash.container;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class AddCardActivity$$ViewBinder<T extends AddCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so a renamed or removed view id shows up at bind time rather than later.
    view = finder.findRequiredView(source, R.id.img_add_card_icon, "field 'mCardIconImageView'");
    target.mCardIconImageView = finder.castView(view, R.id.img_add_card_icon, "field 'mCardIconImageView'");
    view = finder.findRequiredView(source, R.id.img_add_card, "field 'mCardImageView' and method 'click'");
    target.mCardImageView = finder.castView(view, R.id.img_add_card, "field 'mCardImageView'");
    // The card image is both a field and a click target; the debouncing listener keeps a burst of
    // fast taps from calling click repeatedly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_add_card_type, "field 'mCardTypeTextView'");
    target.mCardTypeTextView = finder.castView(view, R.id.text_add_card_type, "field 'mCardTypeTextView'");
    view = finder.findRequiredView(source, R.id.text_add_card_type_hint, "field 'mCardTypeHintTextView'");
    target.mCardTypeHintTextView = finder.castView(view, R.id.text_add_card_type_hint, "field 'mCardTypeHintTextView'");
    view = finder.findRequiredView(source, R.id.edit_add_card, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.edit_add_card, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.lin_add_card_container, "field 'mContentContainer'");
    target.mContentContainer = finder.castView(view, R.id.lin_add_card_container, "field 'mContentContainer'");
    view = finder.findRequiredView(source, R.id.fl_add_card_container, "field 'mTypeListContainer'");
    target.mTypeListContainer = finder.castView(view, R.id.fl_add_card_container, "field 'mTypeListContainer'");
    // The type row and the add button only get listeners and no fields, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.lin_add_card_type, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_add_card, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on the views; only the field references are released here.
    target.mCardIconImageView = null;
    target.mCardImageView = null;
    target.mCardTypeTextView = null;
    target.mCardTypeHintTextView = null;
    target.mEditText = null;
    target.mContentContainer = null;
    target.mTypeListContainer = null;
  }
}
