/*
 * Wires GoodsDetailActivity's views for ButterKnife. bind looks up each view by id in source
 * through the Finder, casts it into the matching package-visible field of the target, and attaches
 * debounced click listeners that all forward to target.click. unbind nulls the same seven fields
 * so the activity stops referencing its views. The buy button gets a listener but no field, so
 * unbind has nothing to clear for it.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.mvc.goods.view.slideDetailsView.SlideDetailsLayout;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, using the quoted description in its message, when the bound layout
   * lacks the id, so every view looked up here must exist in that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_toolbar_right_container, "field 'mToolbarRightContainer'");
    target.mToolbarRightContainer = finder.castView(view, R.id.lin_toolbar_right_container, "field 'mToolbarRightContainer'");
    view = finder.findRequiredView(source, R.id.img_toolbar_share_icon, "field 'mShareImageButton' and method 'click'");
    target.mShareImageButton = finder.castView(view, R.id.img_toolbar_share_icon, "field 'mShareImageButton'");
    // DebouncingOnClickListener drops rapid repeat taps, so a fast double tap reaches click once;
    // the share, message, cart and buy views all call the same target.click, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.img_toolbar_message_icon, "field 'mMessageImageButton' and method 'click'");
    target.mMessageImageButton = finder.castView(view, R.id.img_toolbar_message_icon, "field 'mMessageImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_switch, "field 'mSlideDetailsLayout'");
    target.mSlideDetailsLayout = finder.castView(view, R.id.sv_switch, "field 'mSlideDetailsLayout'");
    view = finder.findRequiredView(source, R.id.text_bottom_bar_goods_detail_price, "field 'mBottomBarPriceTextView'");
    target.mBottomBarPriceTextView = finder.castView(view, R.id.text_bottom_bar_goods_detail_price, "field 'mBottomBarPriceTextView'");
    view = finder.findRequiredView(source, R.id.button_bottom_bar_goods_detail_shopping_cart, "field 'mShoppingCartButton' and method 'click'");
    target.mShoppingCartButton = finder.castView(view, R.id.button_bottom_bar_goods_detail_shopping_cart, "field 'mShoppingCartButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_bottom_bar_goods_detail_price, "field 'mPriceContainer'");
    target.mPriceContainer = finder.castView(view, R.id.rel_bottom_bar_goods_detail_price, "field 'mPriceContainer'");
    view = finder.findRequiredView(source, R.id.button_bottom_bar_goods_detail_buy, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mToolbarRightContainer = null;
    target.mShareImageButton = null;
    target.mMessageImageButton = null;
    target.mSlideDetailsLayout = null;
    target.mBottomBarPriceTextView = null;
    target.mShoppingCartButton = null;
    target.mPriceContainer = null;
  }
}
