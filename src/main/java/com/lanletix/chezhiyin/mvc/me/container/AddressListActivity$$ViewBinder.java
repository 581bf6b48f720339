/*
 * Wires AddressListActivity's add-address button to its click method through ButterKnife's
 * debouncing listener, which drops rapid repeat taps; findRequiredView throws if the layout lacks
 * the button.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class AddressListActivity$$ViewBinder<T extends com.lanletix.chezhiyin.mvc.me.container.AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_address_list_add, "method 'click'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * No fields are bound, so there is nothing to clear.
   */
  @Override
  public void unbind(T target) {
  }
}
