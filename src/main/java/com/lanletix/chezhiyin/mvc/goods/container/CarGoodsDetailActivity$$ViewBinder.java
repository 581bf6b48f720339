/*
 * Connects CarGoodsDetailActivity's @Bind fields and @OnClick handler to the views of its layout
 * for ButterKnife. bind looks up each view id in the source and stores the cast view in the
 * matching package-visible field of the target. It also attaches listeners that forward to
 * target.click, and unbind later clears the same fields. The ids and field names here have to
 * match the annotations on the activity, since each field is written directly by name.
 */
package com.lanletix.chezhiyin.mvc.goods.container;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class CarGoodsDetailActivity$$ViewBinder<T extends CarGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a required view, then casts
    // it to the type of the field it is assigned to.
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from the source, so
    // every bound id must exist in the layout.
    view = finder.findRequiredView(source, R.id.lin_toolbar_right_container, "field 'mToolbarRightContainer'");
    target.mToolbarRightContainer = finder.castView(view, R.id.lin_toolbar_right_container, "field 'mToolbarRightContainer'");
    view = finder.findRequiredView(source, R.id.img_toolbar_share_icon, "field 'mShareImageButton'");
    target.mShareImageButton = finder.castView(view, R.id.img_toolbar_share_icon, "field 'mShareImageButton'");
    view = finder.findRequiredView(source, R.id.img_toolbar_message_icon, "field 'mMessageImageButton'");
    target.mMessageImageButton = finder.castView(view, R.id.img_toolbar_message_icon, "field 'mMessageImageButton'");
    view = finder.findRequiredView(source, R.id.slider_header_goods_detail_activity, "field 'mSliderLayout'");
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
    // This view is both stored in a field and given a click listener, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.text_car_goods_detail_more, "field 'mMoreTextView' and method 'click'");
    target.mMoreTextView = finder.castView(view, R.id.text_car_goods_detail_more, "field 'mMoreTextView'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, then calls doClick, which hands
    // the view to the activity's click method, where the view id chooses the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // The go-to-store text has no field; only its listener is set, and it shares the click method
    // with the more text.
    view = finder.findRequiredView(source, R.id.text_header_goods_detail_activity_go_to_store, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // This is the layout the activity registers its slide listener on and opens from click.
    view = finder.findRequiredView(source, R.id.slide_details_layout_car_good_detail, "field 'mSlideDetailsLayout'");
    target.mSlideDetailsLayout = finder.castView(view, R.id.slide_details_layout_car_good_detail, "field 'mSlideDetailsLayout'");
  }

  /**
   * Nulls every field set in bind so the activity stops holding views. This list must stay in step
   * with bind when fields are added or removed. The click listeners on the more and store texts are
   * not removed here.
   */
  @Override
  public void unbind(T target) {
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
  }
}
