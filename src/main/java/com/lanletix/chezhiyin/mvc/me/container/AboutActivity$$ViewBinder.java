/*
 * Connects AboutActivity's layout to its version field and click handler. bind looks up the
 * version text view and stores it on the target, then gives five views a debouncing click listener
 * that forwards to the target's single click method, which tells them apart by view id. unbind
 * clears only the stored text view, and the listeners stay attached to their views.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

// Generated code from Butter Knife. Do not modify!
public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind if the id is absent from the layout passed as source,
    // so every id listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.text_about_versions, "field 'mVersionsTextView'");
    target.mVersionsTextView = finder.castView(view, R.id.text_about_versions, "field 'mVersionsTextView'");
    view = finder.findRequiredView(source, R.id.rel_about_introduce, "method 'click'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // on a row opens its screen once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_about_help, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_about_feedback, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_about_clause, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_about_website, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mVersionsTextView = null;
  }
}
