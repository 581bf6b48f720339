/*
 * Connects MeFragment's layout views to its fields and click handling. bind looks up each id under
 * source, stores eleven of the views into typed fields, and attaches a DebouncingOnClickListener
 * to twenty-four views. Every one of those listeners forwards to the single target.onViewClick,
 * which picks the action from the clicked view's id. unbind sets the eleven fields back to null
 * but leaves the listeners on the views. bind must run before the fragment touches any field, and
 * after unbind every field reads as null.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not view, so
    // reassigning view does not change earlier listeners.
    View view;
    view = finder.findRequiredView(source, R.id.image_profile_avatar, "field 'mAvatarImageView' and method 'onViewClick'");
    target.mAvatarImageView = finder.castView(view, R.id.image_profile_avatar, "field 'mAvatarImageView'");
    // ButterKnife's debouncing listener drops a click that arrives before clicks are re-enabled
    // after the previous one. The enabled flag is shared by all such listeners, so two quick taps
    // on different rows start only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. onViewClick switches on its id, so one method serves all
        // twenty-four listeners.
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_button_profile_message, "field 'mMessageImageButton' and method 'onViewClick'");
    target.mMessageImageButton = finder.castView(view, R.id.image_button_profile_message, "field 'mMessageImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The name view is bound only as a field and gets no click listener.
    target.mNameTextView = finder.castView(finder.findRequiredView(source, R.id.text_profile_name, "field 'mNameTextView'"), R.id.text_profile_name, "field 'mNameTextView'");
    // The signature text is both a field, so it can be filled with the user's text, and a click
    // target that opens signature editing.
    view = finder.findRequiredView(source, R.id.text_profile_signature, "field 'mSignaTureTextView' and method 'onViewClick'");
    target.mSignaTureTextView = finder.castView(view, R.id.text_profile_signature, "field 'mSignaTureTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_check_in_item, "field 'mCheckInLinearLayout' and method 'onViewClick'");
    target.mCheckInLinearLayout = finder.castView(view, R.id.ll_profile_check_in_item, "field 'mCheckInLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These three values are fields only. Clicks are taken by the surrounding item rows bound
    // further down by id.
    target.mDiamondIntegralTextView = finder.castView(finder.findRequiredView(source, R.id.text_profile_diamond_integral, "field 'mDiamondIntegralTextView'"), R.id.text_profile_diamond_integral, "field 'mDiamondIntegralTextView'");
    target.mMemberIntegralTextView = finder.castView(finder.findRequiredView(source, R.id.text_profile_member_integral, "field 'mMemberIntegralTextView'"), R.id.text_profile_member_integral, "field 'mMemberIntegralTextView'");
    target.mWashIntegralTextView = finder.castView(finder.findRequiredView(source, R.id.text_profile_clean_integral, "field 'mWashIntegralTextView'"), R.id.text_profile_clean_integral, "field 'mWashIntegralTextView'");
    // This row is both a field and a click target. The fragment chooses what it opens from the
    // user's group id.
    view = finder.findRequiredView(source, R.id.lin_me_fragment_washer_order, "field 'mWeasherLinearLayout' and method 'onViewClick'");
    target.mWeasherLinearLayout = finder.castView(view, R.id.lin_me_fragment_washer_order, "field 'mWeasherLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mWasherHintTextView = finder.castView(finder.findRequiredView(source, R.id.text_me_fragment_washer, "field 'mWasherHintTextView'"), R.id.text_me_fragment_washer, "field 'mWasherHintTextView'");
    target.mInviteCodeTextView = finder.castView(finder.findRequiredView(source, R.id.text_me_fragment_my_invite, "field 'mInviteCodeTextView'"), R.id.text_me_fragment_my_invite, "field 'mInviteCodeTextView'");
    // Views described only as "method" get no field. They are reached solely through the id passed
    // to onViewClick, so renaming one of these ids means updating the switch there too.
    view = finder.findRequiredView(source, R.id.ll_profile_diamond_integral_item, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_member_integral_item, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_clean_integral_item, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The order row and the four order-status rows below all go to the same handler, which tells
    // them apart by id.
    view = finder.findRequiredView(source, R.id.rl_profile_order, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_order_wait_pay, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_order_wait_delivery, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_order_wait_receipt, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_order_wait_comment, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_check_in_gift_item, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_integral_center_item, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_archive_item, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_integral_withdraw, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_setting, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_feedback, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_join, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_profile_about, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_me_fragment_my_invite, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The share button and the QR-code row are the last two bindings. Neither keeps a field.
    view = finder.findRequiredView(source, R.id.image_button_profile_share, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_me_fragment_qr_code, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * unbind only nulls fields. The fragment's later code checks fields like mMessageImageButton
   * against null so that events arriving after unbind do not touch released views.
   */
  @Override
  public void unbind(T target) {
    target.mAvatarImageView = null;
    target.mMessageImageButton = null;
    target.mNameTextView = null;
    target.mSignaTureTextView = null;
    target.mCheckInLinearLayout = null;
    target.mDiamondIntegralTextView = null;
    target.mMemberIntegralTextView = null;
    target.mWashIntegralTextView = null;
    target.mWeasherLinearLayout = null;
    target.mWasherHintTextView = null;
    target.mInviteCodeTextView = null;
  }
}
