/*
 * Connects SettingActivity's layout to the activity. bind looks up each view by id inside source,
 * stores eight of them in the activity's fields and attaches a click listener to eleven views.
 * Every listener forwards to the single target.click method, which tells the views apart by id.
 * unbind drops only the eight field references and leaves the listeners on the views.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class SettingActivity$$ViewBinder<T extends com.lanletix.chezhiyin.mvc.me.container.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a view and then stores it in
    // a field, attaches a listener, or does both.
    View view;
    // findRequiredView throws, naming the description string, when the id is absent from source,
    // so every id here must exist in the layout. castView likewise throws if the view is not of
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.text_setting_phone, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.text_setting_phone, "field 'mPhoneTextView'");
    view = finder.findRequiredView(source, R.id.text_setting_name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.text_setting_name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.text_setting_age, "field 'mAgeTextView'");
    target.mAgeTextView = finder.castView(view, R.id.text_setting_age, "field 'mAgeTextView'");
    view = finder.findRequiredView(source, R.id.text_setting_versions, "field 'mVersionsTextView'");
    target.mVersionsTextView = finder.castView(view, R.id.text_setting_versions, "field 'mVersionsTextView'");
    view = finder.findRequiredView(source, R.id.text_setting_sex, "field 'mSexTextView'");
    target.mSexTextView = finder.castView(view, R.id.text_setting_sex, "field 'mSexTextView'");
    view = finder.findRequiredView(source, R.id.img_setting_avatar, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.img_setting_avatar, "field 'mAvatarImageView'");
    // Each checkbox is both kept in a field and made clickable, which is why its description names
    // both the field and the 'click' method.
    view = finder.findRequiredView(source, R.id.checkbox_setting_update, "field 'mUpdateCheckBox' and method 'click'");
    target.mUpdateCheckBox = finder.castView(view, R.id.checkbox_setting_update, "field 'mUpdateCheckBox'");
    // DebouncingOnClickListener ignores clicks that arrive before the previously accepted click
    // has been released on the main thread, so a fast double tap reaches target.click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_setting_push, "field 'mPushCheckBox' and method 'click'");
    target.mPushCheckBox = finder.castView(view, R.id.checkbox_setting_push, "field 'mPushCheckBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here on the views are only made clickable and are not kept in fields, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rel_setting_avatar, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_setting_phone, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_setting_name, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_setting_sex, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_setting_age, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_setting_address, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_setting_pwd, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_setting_versions, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_setting, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls the fields set in bind so the activity no longer holds those views; the click listeners
   * are not removed.
   */
  @Override
  public void unbind(T target) {
    target.mPhoneTextView = null;
    target.mNameTextView = null;
    target.mAgeTextView = null;
    target.mVersionsTextView = null;
    target.mSexTextView = null;
    target.mAvatarImageView = null;
    target.mUpdateCheckBox = null;
    target.mPushCheckBox = null;
  }
}
