/*
 * Wires the address screen's views to its fields. bind looks up the city label and the three text
 * inputs by id in the source, casts them into the activity's fields, and routes taps on the city
 * label to the activity's click method. unbind clears those same four fields. Each lookup is
 * required, so a layout missing any of these ids fails at bind time with the quoted field
 * description.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class CreateAddressActivity$$ViewBinder<T extends CreateAddressActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_create_address_city, "field 'mCityTextView' and method 'click'");
    target.mCityTextView = finder.castView(view, R.id.text_create_address_city, "field 'mCityTextView'");
    // The debouncing listener drops a tap that arrives before the previous tap's handling is
    // released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mNameEditText = finder.castView(finder.findRequiredView(source, R.id.edit_create_address_name, "field 'mNameEditText'"), R.id.edit_create_address_name, "field 'mNameEditText'");
    target.mPhoneEditText = finder.castView(finder.findRequiredView(source, R.id.edit_create_address_phone, "field 'mPhoneEditText'"), R.id.edit_create_address_phone, "field 'mPhoneEditText'");
    target.mStreetEditText = finder.castView(finder.findRequiredView(source, R.id.edit_create_address_street, "field 'mStreetEditText'"), R.id.edit_create_address_street, "field 'mStreetEditText'");
  }

  @Override
  public void unbind(T target) {
    target.mCityTextView = null;
    target.mNameEditText = null;
    target.mPhoneEditText = null;
    target.mStreetEditText = null;
  }
}
