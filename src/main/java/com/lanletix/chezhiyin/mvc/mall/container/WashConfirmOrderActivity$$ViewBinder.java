/*
 * Connects the activity's layout to its view fields and its single click handler. bind looks up
 * twenty views by resource id in source and casts eighteen of them into fields on the target. It
 * gives ten of them a debouncing listener that forwards each click to target.click, which then
 * branches on the view id. unbind clears only the eighteen field references and leaves the
 * listeners on the views, so it is meant to run after bind.
 */
package com.lanletix.chezhiyin.mvc.mall.container;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, because every
 * assignment goes through a field declared on WashConfirmOrderActivity.
 */
public class WashConfirmOrderActivity$$ViewBinder<T extends com.lanletix.chezhiyin.mvc.mall.container.WashConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are located inside source. findRequiredView fails with the quoted
   * description when an id is absent, so the layout must contain all twenty ids or binding stops
   * at the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is stored in a field or given a listener
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    // castView casts to the type of the target field, so the view with this id must really be a
    // ScrollView or the cast fails.
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.img_wash_confirm_order, "field 'mWasherImageView'");
    target.mWasherImageView = finder.castView(view, R.id.img_wash_confirm_order, "field 'mWasherImageView'");
    // The description names both a field and a method because this view is stored on the target
    // and also receives a click listener.
    view = finder.findRequiredView(source, R.id.img_wash_confirm_order_car, "field 'mCarImageView1' and method 'click'");
    target.mCarImageView1 = finder.castView(view, R.id.img_wash_confirm_order_car, "field 'mCarImageView1'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls click once. All ten listeners are identical, and the activity
    // tells them apart only by p0.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_wash_confirm_order_car_2, "field 'mCarImageView2' and method 'click'");
    target.mCarImageView2 = finder.castView(view, R.id.img_wash_confirm_order_car_2, "field 'mCarImageView2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_wash_confirm_order_car_3, "field 'mCarImageView3' and method 'click'");
    target.mCarImageView3 = finder.castView(view, R.id.img_wash_confirm_order_car_3, "field 'mCarImageView3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_wash_confirm_order_car_4, "field 'mCarImageView4' and method 'click'");
    target.mCarImageView4 = finder.castView(view, R.id.img_wash_confirm_order_car_4, "field 'mCarImageView4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_wash_confirm_order_car_5, "field 'mCarImageView5' and method 'click'");
    target.mCarImageView5 = finder.castView(view, R.id.img_wash_confirm_order_car_5, "field 'mCarImageView5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These text and edit views get no listener; the activity reads or writes them but never
    // reacts to a tap on them.
    view = finder.findRequiredView(source, R.id.text_wash_confirm_name, "field 'mWasherNameTextView'");
    target.mWasherNameTextView = finder.castView(view, R.id.text_wash_confirm_name, "field 'mWasherNameTextView'");
    view = finder.findRequiredView(source, R.id.text_wash_confirm_address, "field 'mWasherAddressTextView'");
    target.mWasherAddressTextView = finder.castView(view, R.id.text_wash_confirm_address, "field 'mWasherAddressTextView'");
    view = finder.findRequiredView(source, R.id.edit_wash_confirm_name, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.edit_wash_confirm_name, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.edit_wash_confirm_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.edit_wash_confirm_phone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.edit_wash_confirm_car_no, "field 'mCarNoEditText'");
    target.mCarNoEditText = finder.castView(view, R.id.edit_wash_confirm_car_no, "field 'mCarNoEditText'");
    // Like the car images, the time and car-type views are both stored and clickable; the activity
    // opens a picker from click for each of them.
    view = finder.findRequiredView(source, R.id.text_wash_confirm_arrive_time, "field 'mArriveTimeTextView' and method 'click'");
    target.mArriveTimeTextView = finder.castView(view, R.id.text_wash_confirm_arrive_time, "field 'mArriveTimeTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_wash_confirm_use_time, "field 'mUseTimeTextView' and method 'click'");
    target.mUseTimeTextView = finder.castView(view, R.id.text_wash_confirm_use_time, "field 'mUseTimeTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_wash_confirm_car_type, "field 'mCarTypeTextView' and method 'click'");
    target.mCarTypeTextView = finder.castView(view, R.id.text_wash_confirm_car_type, "field 'mCarTypeTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_wash_confirm_parking_no, "field 'mParkingNoEditText'");
    target.mParkingNoEditText = finder.castView(view, R.id.edit_wash_confirm_parking_no, "field 'mParkingNoEditText'");
    view = finder.findRequiredView(source, R.id.edit_wash_confirm_parking_address, "field 'mParkAddressEditText'");
    target.mParkAddressEditText = finder.castView(view, R.id.edit_wash_confirm_parking_address, "field 'mParkAddressEditText'");
    view = finder.findRequiredView(source, R.id.desc_text, "field 'mTextDesc'");
    target.mTextDesc = finder.castView(view, R.id.desc_text, "field 'mTextDesc'");
    // The order button and the map icon are bound only to click and have no field, which is why
    // unbind does not mention them.
    view = finder.findRequiredView(source, R.id.button_wash_confirm_order, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_wash_confirm_parking_map, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls each of the eighteen fields set in bind so the target no longer holds its views; the
   * click listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mWasherImageView = null;
    target.mCarImageView1 = null;
    target.mCarImageView2 = null;
    target.mCarImageView3 = null;
    target.mCarImageView4 = null;
    target.mCarImageView5 = null;
    target.mWasherNameTextView = null;
    target.mWasherAddressTextView = null;
    target.mNameEditText = null;
    target.mPhoneEditText = null;
    target.mCarNoEditText = null;
    target.mArriveTimeTextView = null;
    target.mUseTimeTextView = null;
    target.mCarTypeTextView = null;
    target.mParkingNoEditText = null;
    target.mParkAddressEditText = null;
    target.mTextDesc = null;
  }
}
