/*
 * Binds the food goods detail screen's views and click handlers to an activity instance, then
 * releases them. bind() looks up each layout view by id in the source, casts it to the declared
 * widget type, and stores it in the matching field of the target. Three views also receive a
 * listener that forwards taps to the target's single click(View) method, which tells them apart by
 * id. unbind() clears the same field references so the target stops holding views once the layout
 * is gone. The two methods are meant to be called as a pair, bind before any field is read and
 * unbind after the views are finished with.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.mvc.goods.view.slideDetailsView.SlideDetailsLayout;
import com.lanletix.lib_slider.SliderLayout;

/**
 * T is bounded to FoodGoodsDetailActivity so bind can assign its package-visible fields and call
 * its public click method directly.
 */
public class FoodGoodsDetailActivity$$ViewBinder<T extends com.lanletix.chezhiyin.mvc.goods.container.FoodGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each required lookup fails at once if the id is missing from the source, and castView fails if
   * the view is not of the expected widget type. A layout change therefore surfaces here, on
   * binding, rather than later as a null or a ClassCastException in the activity. The finder lets
   * the same code resolve views from an Activity, a View or a Dialog passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted description names the field being bound, so that a missing-view or wrong-type
    // error points to the exact field that failed.
    target.mToolbarRightContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_toolbar_right_container, "field 'mToolbarRightContainer'"), R.id.lin_toolbar_right_container, "field 'mToolbarRightContainer'");
    target.mShareImageButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.img_toolbar_share_icon, "field 'mShareImageButton'"), R.id.img_toolbar_share_icon, "field 'mShareImageButton'");
    target.mMessageImageButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.img_toolbar_message_icon, "field 'mMessageImageButton'"), R.id.img_toolbar_message_icon, "field 'mMessageImageButton'");
    target.mSliderLayout = (SliderLayout) finder.castView((View) finder.findRequiredView(source, R.id.slider_header_goods_detail_activity, "field 'mSliderLayout'"), R.id.slider_header_goods_detail_activity, "field 'mSliderLayout'");
    target.mTitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_header_goods_detail_activity_name, "field 'mTitleTextView'"), R.id.text_header_goods_detail_activity_name, "field 'mTitleTextView'");
    target.mPriceTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_header_goods_detail_activity_price, "field 'mPriceTextView'"), R.id.text_header_goods_detail_activity_price, "field 'mPriceTextView'");
    target.mOldPriceTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_header_goods_detail_activity_old_price, "field 'mOldPriceTextView'"), R.id.text_header_goods_detail_activity_old_price, "field 'mOldPriceTextView'");
    target.mIsNewTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_header_goods_detail_activity_is_new, "field 'mIsNewTextView'"), R.id.text_header_goods_detail_activity_is_new, "field 'mIsNewTextView'");
    target.mSalesVolumeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_header_goods_detail_activity_sales_volume, "field 'mSalesVolumeTextView'"), R.id.text_header_goods_detail_activity_sales_volume, "field 'mSalesVolumeTextView'");
    target.mPostageTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_header_goods_detail_activity_postage, "field 'mPostageTextView'"), R.id.text_header_goods_detail_activity_postage, "field 'mPostageTextView'");
    target.mStoreNameTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_header_goods_detail_activity_store_name, "field 'mStoreNameTextView'"), R.id.text_header_goods_detail_activity_store_name, "field 'mStoreNameTextView'");
    target.mRatingBar = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.rating_bar_header_goods_details, "field 'mRatingBar'"), R.id.rating_bar_header_goods_details, "field 'mRatingBar'");
    target.mStoreImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_header_goods_detail_activity, "field 'mStoreImageView'"), R.id.img_header_goods_detail_activity, "field 'mStoreImageView'");
    // One local View is reused for the three ids that need listeners, because each of them must be
    // both found and then wired to click().
    View view;
    // This id carries both a field and a click binding, so the description names both, and the
    // single lookup serves the cast and the listener.
    view = (View) finder.findRequiredView(source, R.id.text_food_goods_detail_more, "field 'mMoreTextView' and method 'click'");
    target.mMoreTextView = (TextView) finder.castView(view, R.id.text_food_goods_detail_more, "field 'mMoreTextView'");
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // fast double tap cannot trigger click() twice, for example smoothOpen being called twice or
    // two order screens being opened.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mSlideDetailsLayout = (SlideDetailsLayout) finder.castView((View) finder.findRequiredView(source, R.id.slide_details_layout_car_good_detail, "field 'mSlideDetailsLayout'"), R.id.slide_details_layout_car_good_detail, "field 'mSlideDetailsLayout'");
    target.mOldPriceContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rel_header_goods_detail_activity_old_price, "field 'mOldPriceContainer'"), R.id.rel_header_goods_detail_activity_old_price, "field 'mOldPriceContainer'");
    target.mAddressTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_food_good_detail_address, "field 'mAddressTextView'"), R.id.text_food_good_detail_address, "field 'mAddressTextView'");
    target.mPhoneImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_food_goods_detail_phone, "field 'mPhoneImageView'"), R.id.img_food_goods_detail_phone, "field 'mPhoneImageView'");
    target.mItemHintTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_food_goods_detail_item_hint, "field 'mItemHintTextView'"), R.id.text_food_goods_detail_item_hint, "field 'mItemHintTextView'");
    target.mCheckInMessageContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_food_goods_detail_check_in_message, "field 'mCheckInMessageContainer'"), R.id.lin_food_goods_detail_check_in_message, "field 'mCheckInMessageContainer'");
    target.mCheckInTimeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_food_goods_detail_check_in_time, "field 'mCheckInTimeTextView'"), R.id.text_food_goods_detail_check_in_time, "field 'mCheckInTimeTextView'");
    target.mCheckInDurationTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_food_goods_detail_check_in_duration, "field 'mCheckInDurationTextView'"), R.id.text_food_goods_detail_check_in_duration, "field 'mCheckInDurationTextView'");
    target.mLeaveTimeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_food_goods_detail_leave_time, "field 'mLeaveTimeTextView'"), R.id.text_food_goods_detail_leave_time, "field 'mLeaveTimeTextView'");
    target.mOtherGoodsContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_food_goods_detail_other_goods, "field 'mOtherGoodsContainer'"), R.id.lin_food_goods_detail_other_goods, "field 'mOtherGoodsContainer'");
    target.mContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_food_goods_detail_other_goods_container, "field 'mContainer'"), R.id.lin_food_goods_detail_other_goods_container, "field 'mContainer'");
    target.mGoToBuyButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.button_bottom_bar_goods_detail_shopping_cart, "field 'mGoToBuyButton'"), R.id.button_bottom_bar_goods_detail_shopping_cart, "field 'mGoToBuyButton'");
    target.mBottomBarPriceTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_bottom_bar_goods_detail_price, "field 'mBottomBarPriceTextView'"), R.id.text_bottom_bar_goods_detail_price, "field 'mBottomBarPriceTextView'");
    // The go-to-store and buy views are found only to attach listeners and are not stored on the
    // target, so neither appears in unbind.
    view = (View) finder.findRequiredView(source, R.id.text_header_goods_detail_activity_go_to_store, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // All three listeners share one target method, so adding another clickable id here also needs
    // a matching branch in the activity's click method, or the tap does nothing.
    view = (View) finder.findRequiredView(source, R.id.button_bottom_bar_goods_detail_buy, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, in the same order, so the activity keeps no view references
   * after unbinding. Only the fields are reset; the listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mToolbarRightContainer = null;
    target.mShareImageButton = null;
    target.mMessageImageButton = null;
    target.mSliderLayout = null;
    target.mTitleTextView = null;
    target.mPriceTextView = null;
    target.mOldPriceTextView = null;
    target.mIsNewTextView = null;
    target.mSalesVolumeTextView = null;
    target.mPostageTextView = null;
    target.mStoreNameTextView = null;
    target.mRatingBar = null;
    target.mStoreImageView = null;
    target.mMoreTextView = null;
    target.mSlideDetailsLayout = null;
    target.mOldPriceContainer = null;
    target.mAddressTextView = null;
    target.mPhoneImageView = null;
    target.mItemHintTextView = null;
    target.mCheckInMessageContainer = null;
    target.mCheckInTimeTextView = null;
    target.mCheckInDurationTextView = null;
    target.mLeaveTimeTextView = null;
    target.mOtherGoodsContainer = null;
    target.mContainer = null;
    target.mGoToBuyButton = null;
    target.mBottomBarPriceTextView = null;
  }
}
