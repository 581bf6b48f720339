/*
 * Connects SignDetailActivity's annotated fields to the sign-detail layout. bind looks up each
 * view by id in source and casts it into the matching field. For the year and month texts, bind
 * also attaches a click listener that forwards to the activity's click method. unbind sets the
 * same seven fields back to null.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.mvc.me.view.signView.SignView;

public class SignDetailActivity$$ViewBinder<T extends SignDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is found, stored, and given any listener
    // before the next lookup replaces it.
    View view;
    // findRequiredView throws when source has no view with this id; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.signView, "field 'mSignView'");
    target.mSignView = finder.castView(view, R.id.signView, "field 'mSignView'");
    view = finder.findRequiredView(source, R.id.text_sign_detail_year, "field 'mYearTextView' and method 'click'");
    target.mYearTextView = finder.castView(view, R.id.text_sign_detail_year, "field 'mYearTextView'");
    // The debounced listener ignores a click that arrives right after another one. Otherwise it
    // passes the tapped view to click, where a switch on the view id tells the year text from the
    // month text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_sign_detail_month, "field 'mMonthTextView' and method 'click'");
    target.mMonthTextView = finder.castView(view, R.id.text_sign_detail_month, "field 'mMonthTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_sign_detail_count, "field 'mCountTextView'");
    target.mCountTextView = finder.castView(view, R.id.text_sign_detail_count, "field 'mCountTextView'");
    view = finder.findRequiredView(source, R.id.text_sign_detail_sum_day, "field 'mSumDayTextView'");
    target.mSumDayTextView = finder.castView(view, R.id.text_sign_detail_sum_day, "field 'mSumDayTextView'");
    view = finder.findRequiredView(source, R.id.text_sign_detail_is_signed, "field 'mIsSignedTextView'");
    target.mIsSignedTextView = finder.castView(view, R.id.text_sign_detail_is_signed, "field 'mIsSignedTextView'");
    view = finder.findRequiredView(source, R.id.text_sign_detail_card_sum, "field 'mCardSumTextView'");
    target.mCardSumTextView = finder.castView(view, R.id.text_sign_detail_card_sum, "field 'mCardSumTextView'");
  }

  @Override
  public void unbind(T target) {
    target.mSignView = null;
    target.mYearTextView = null;
    target.mMonthTextView = null;
    target.mCountTextView = null;
    target.mSumDayTextView = null;
    target.mIsSignedTextView = null;
    target.mCardSumTextView = null;
  }
}
