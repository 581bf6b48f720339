/*
 * Connects GoodsDetailTopFragment's annotated view fields and its click handler to an inflated
 * layout. bind looks up each required view by resource id in the source, casts it to the field's
 * declared type and stores it on the target. unbind sets those fields back to null. The address
 * text, the phone image and the go-to-store text also get a debouncing listener that forwards to
 * target.click, so that one method tells the three apart by view id. bind must run after the
 * layout has been inflated. unbind only drops the fragment's references and leaves the listeners
 * on the views.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

/**
 * The type parameter lets one binder serve GoodsDetailTopFragment and any subclass. Every field
 * written here must stay non-private so that this same-package class can assign it directly.
 */
public class GoodsDetailTopFragment$$ViewBinder<T extends GoodsDetailTopFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides whether source is searched as an activity or as a view. Each quoted
   * description names the field or method, so ButterKnife's error says which binding failed when
   * an id cannot be found in source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slider_header_goods_detail_activity, "field 'mSliderLayout'");
    // castView converts the found view to the type the assignment expects, so the view's class in
    // the layout must match the field's declared type.
    target.mSliderLayout = finder.castView(view, R.id.slider_header_goods_detail_activity, "field 'mSliderLayout'");
    view = finder.findRequiredView(source, R.id.text_header_goods_detail_activity_name, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.text_header_goods_detail_activity_name, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.text_header_goods_detail_activity_price, "field 'mPriceTextView'");
    target.mPriceTextView = finder.castView(view, R.id.text_header_goods_detail_activity_price, "field 'mPriceTextView'");
    view = finder.findRequiredView(source, R.id.text_header_goods_detail_activity_old_price, "field 'mOldPriceTextView'");
    target.mOldPriceTextView = finder.castView(view, R.id.text_header_goods_detail_activity_old_price, "field 'mOldPriceTextView'");
    view = finder.findRequiredView(source, R.id.text_header_goods_detail_activity_is_new, "field 'mIsNewTextView'");
    target.mIsNewTextView = finder.castView(view, R.id.text_header_goods_detail_activity_is_new, "field 'mIsNewTextView'");
    view = finder.findRequiredView(source, R.id.text_header_goods_detail_activity_sales_volume, "field 'mSalesVolumeTextView'");
    target.mSalesVolumeTextView = finder.castView(view, R.id.text_header_goods_detail_activity_sales_volume, "field 'mSalesVolumeTextView'");
    view = finder.findRequiredView(source, R.id.text_header_goods_detail_activity_postage, "field 'mPostageTextView'");
    target.mPostageTextView = finder.castView(view, R.id.text_header_goods_detail_activity_postage, "field 'mPostageTextView'");
    view = finder.findRequiredView(source, R.id.text_header_goods_detail_activity_store_name, "field 'mStoreNameTextView'");
    target.mStoreNameTextView = finder.castView(view, R.id.text_header_goods_detail_activity_store_name, "field 'mStoreNameTextView'");
    view = finder.findRequiredView(source, R.id.rating_bar_header_goods_details, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.rating_bar_header_goods_details, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.img_header_goods_detail_activity, "field 'mStoreImageView'");
    target.mStoreImageView = finder.castView(view, R.id.img_header_goods_detail_activity, "field 'mStoreImageView'");
    view = finder.findRequiredView(source, R.id.text_food_goods_detail_more, "field 'mMoreTextView'");
    target.mMoreTextView = finder.castView(view, R.id.text_food_goods_detail_more, "field 'mMoreTextView'");
    view = finder.findRequiredView(source, R.id.rel_header_goods_detail_activity_old_price, "field 'mOldPriceContainer'");
    target.mOldPriceContainer = finder.castView(view, R.id.rel_header_goods_detail_activity_old_price, "field 'mOldPriceContainer'");
    // This view is both a field and a click source, so the lookup description mentions both. The
    // same found view is reused for the listener right after the cast.
    view = finder.findRequiredView(source, R.id.text_food_good_detail_address, "field 'mAddressTextView' and method 'click'");
    target.mAddressTextView = finder.castView(view, R.id.text_food_good_detail_address, "field 'mAddressTextView'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap reaches target.click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.click(clickedView);
      }
    });
    // Like the address text, the phone image is both a bound field and a click source for
    // target.click.
    view = finder.findRequiredView(source, R.id.img_food_goods_detail_phone, "field 'mPhoneImageView' and method 'click'");
    target.mPhoneImageView = finder.castView(view, R.id.img_food_goods_detail_phone, "field 'mPhoneImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.click(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_food_goods_detail_item_hint, "field 'mItemHintTextView'");
    target.mItemHintTextView = finder.castView(view, R.id.text_food_goods_detail_item_hint, "field 'mItemHintTextView'");
    view = finder.findRequiredView(source, R.id.lin_food_goods_detail_check_in_message, "field 'mCheckInMessageContainer'");
    target.mCheckInMessageContainer = finder.castView(view, R.id.lin_food_goods_detail_check_in_message, "field 'mCheckInMessageContainer'");
    view = finder.findRequiredView(source, R.id.text_food_goods_detail_check_in_time, "field 'mCheckInTimeTextView'");
    target.mCheckInTimeTextView = finder.castView(view, R.id.text_food_goods_detail_check_in_time, "field 'mCheckInTimeTextView'");
    view = finder.findRequiredView(source, R.id.text_food_goods_detail_check_in_duration, "field 'mCheckInDurationTextView'");
    target.mCheckInDurationTextView = finder.castView(view, R.id.text_food_goods_detail_check_in_duration, "field 'mCheckInDurationTextView'");
    view = finder.findRequiredView(source, R.id.text_food_goods_detail_leave_time, "field 'mLeaveTimeTextView'");
    target.mLeaveTimeTextView = finder.castView(view, R.id.text_food_goods_detail_leave_time, "field 'mLeaveTimeTextView'");
    view = finder.findRequiredView(source, R.id.lin_food_goods_detail_other_goods, "field 'mOtherGoodsContainer'");
    target.mOtherGoodsContainer = finder.castView(view, R.id.lin_food_goods_detail_other_goods, "field 'mOtherGoodsContainer'");
    view = finder.findRequiredView(source, R.id.lin_food_goods_detail_other_goods_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.lin_food_goods_detail_other_goods_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.lin_food_good_detail_address, "field 'mAddressContainer'");
    target.mAddressContainer = finder.castView(view, R.id.lin_food_good_detail_address, "field 'mAddressContainer'");
    view = finder.findRequiredView(source, R.id.view_food_good_detail_address, "field 'mAddressLine'");
    // The field is declared as a plain View, so the found view is assigned without castView. The
    // same holds for the other divider-line fields below.
    target.mAddressLine = view;
    view = finder.findRequiredView(source, R.id.view_food_goods_detail_other_goods_container, "field 'mOtherGoodsLine'");
    target.mOtherGoodsLine = view;
    view = finder.findRequiredView(source, R.id.rel_header_goods_detail_shop, "field 'mShopDetailContainer'");
    target.mShopDetailContainer = finder.castView(view, R.id.rel_header_goods_detail_shop, "field 'mShopDetailContainer'");
    view = finder.findRequiredView(source, R.id.view_header_goods_detail_shop_line_3, "field 'mLine3'");
    target.mLine3 = view;
    view = finder.findRequiredView(source, R.id.view_header_goods_detail_shop_line_2, "field 'mLine2'");
    target.mLine2 = view;
    view = finder.findRequiredView(source, R.id.lin_header_goods_detail_price, "field 'mPriceLinearLayout'");
    target.mPriceLinearLayout = finder.castView(view, R.id.lin_header_goods_detail_price, "field 'mPriceLinearLayout'");
    view = finder.findRequiredView(source, R.id.text_header_goods_detail_activity_qq, "field 'mQQNumberTextView'");
    target.mQQNumberTextView = finder.castView(view, R.id.text_header_goods_detail_activity_qq, "field 'mQQNumberTextView'");
    // The go-to-store text is only a click source. No field is stored for it, so unbind has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.text_header_goods_detail_activity_go_to_store, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.click(clickedView);
      }
    });
  }

  /**
   * Nulls, in bind's order, each field that bind assigned. The click listeners added in bind stay
   * attached to their views.
   */
  @Override public void unbind(T target) {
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
    target.mAddressContainer = null;
    target.mAddressLine = null;
    target.mOtherGoodsLine = null;
    target.mShopDetailContainer = null;
    target.mLine3 = null;
    target.mLine2 = null;
    target.mPriceLinearLayout = null;
    target.mQQNumberTextView = null;
  }
}
