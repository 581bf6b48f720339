/*
 * Copies views from the activity's inflated layout into its package-private view fields and sets
 * up click handling, which always forwards to the activity's single click(View) method. bind looks
 * up each id through the Finder against the given source and casts it to the field's type. For
 * clickable ids it also installs a debouncing listener. unbind afterwards nulls every field bind
 * filled. bind must run after the layout exists and before the activity reads any bound field,
 * since the fields stay null until then.
 */
package com.lanletix.chezhiyin.mvc.discover.container;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

/**
 * Generic over the target so a subclass of HotNewDetailActivity is bound by the same code; the
 * activity's fields must stay non-private for these direct assignments to compile.
 */
public class HotNewDetailActivity$$ViewBinder<T extends HotNewDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holder reused for each clickable view, so the listener goes onto the same instance that
        // was just cast into the field.
        View view;
        view = finder.findRequiredView(source, R.id.img_toolbar_share_icon, "field 'mShareImageButton' and method 'click'");
        target.mShareImageButton = finder.castView(view, R.id.img_toolbar_share_icon, "field 'mShareImageButton'");
        // Each anonymous listener captures the final target and passes the clicked view on,
        // letting click(View) branch on view.getId(); the debouncing base class drops rapid repeat
        // taps before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.click(v);
            }
        });
        // The message button is only looked up and cast; it gets no listener here, so taps on it
        // reach no handler through this binder.
        target.mMessageImageButton = finder.castView(finder.findRequiredView(source, R.id.img_toolbar_message_icon, "field 'mMessageImageButton'"), R.id.img_toolbar_message_icon, "field 'mMessageImageButton'");
        view = finder.findRequiredView(source, R.id.img_toolbar_attention_icon, "field 'mAttentionImageButton' and method 'click'");
        target.mAttentionImageButton = finder.castView(view, R.id.img_toolbar_attention_icon, "field 'mAttentionImageButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.click(v);
            }
        });
        // Plain field bindings with no listener; the activity sets their size, visibility and
        // content itself after binding.
        target.mToolbarRightContainer = finder.castView(finder.findRequiredView(source, R.id.lin_toolbar_right_container, "field 'mToolbarRightContainer'"), R.id.lin_toolbar_right_container, "field 'mToolbarRightContainer'");
        target.mSliderLayout = finder.castView(finder.findRequiredView(source, R.id.slider_hot_new_detail, "field 'mSliderLayout'"), R.id.slider_hot_new_detail, "field 'mSliderLayout'");
        target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView_hot_new_detail, "field 'mScrollView'"), R.id.scrollView_hot_new_detail, "field 'mScrollView'");
        target.mTitleTextView = finder.castView(finder.findRequiredView(source, R.id.text_hot_new_detail_title, "field 'mTitleTextView'"), R.id.text_hot_new_detail_title, "field 'mTitleTextView'");
        target.mContentContainer = finder.castView(finder.findRequiredView(source, R.id.lin_hot_new_detail_content, "field 'mContentContainer'"), R.id.lin_hot_new_detail_content, "field 'mContentContainer'");
        // Each of the three comment rows needs both a field and a listener: the activity toggles
        // the row's visibility and opens the matching comment's detail screen when it is tapped.
        view = finder.findRequiredView(source, R.id.rel_hot_new_detail_comment_container_1, "field 'mCommentContainer1' and method 'click'");
        target.mCommentContainer1 = finder.castView(view, R.id.rel_hot_new_detail_comment_container_1, "field 'mCommentContainer1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rel_hot_new_detail_comment_container_2, "field 'mCommentContainer2' and method 'click'");
        target.mCommentContainer2 = finder.castView(view, R.id.rel_hot_new_detail_comment_container_2, "field 'mCommentContainer2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rel_hot_new_detail_comment_container_3, "field 'mCommentContainer3' and method 'click'");
        target.mCommentContainer3 = finder.castView(view, R.id.rel_hot_new_detail_comment_container_3, "field 'mCommentContainer3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.click(v);
            }
        });
        // The header, name, date and content views are numbered 1 to 3 to match positions 0 to 2
        // of the activity's comment list, which is how bindComment fills them.
        target.mHeaderImageView1 = finder.castView(finder.findRequiredView(source, R.id.img_hot_new_detail_comment_header_1, "field 'mHeaderImageView1'"), R.id.img_hot_new_detail_comment_header_1, "field 'mHeaderImageView1'");
        target.mHeaderImageView2 = finder.castView(finder.findRequiredView(source, R.id.img_hot_new_detail_comment_header_2, "field 'mHeaderImageView2'"), R.id.img_hot_new_detail_comment_header_2, "field 'mHeaderImageView2'");
        target.mHeaderImageView3 = finder.castView(finder.findRequiredView(source, R.id.img_hot_new_detail_comment_header_3, "field 'mHeaderImageView3'"), R.id.img_hot_new_detail_comment_header_3, "field 'mHeaderImageView3'");
        target.mNameTextView1 = finder.castView(finder.findRequiredView(source, R.id.text_hot_new_detail_comment_name_1, "field 'mNameTextView1'"), R.id.text_hot_new_detail_comment_name_1, "field 'mNameTextView1'");
        target.mNameTextView2 = finder.castView(finder.findRequiredView(source, R.id.text_hot_new_detail_comment_name_2, "field 'mNameTextView2'"), R.id.text_hot_new_detail_comment_name_2, "field 'mNameTextView2'");
        target.mNameTextView3 = finder.castView(finder.findRequiredView(source, R.id.text_hot_new_detail_comment_name_3, "field 'mNameTextView3'"), R.id.text_hot_new_detail_comment_name_3, "field 'mNameTextView3'");
        target.mDateTextView1 = finder.castView(finder.findRequiredView(source, R.id.text_hot_new_detail_comment_date_1, "field 'mDateTextView1'"), R.id.text_hot_new_detail_comment_date_1, "field 'mDateTextView1'");
        target.mDateTextView2 = finder.castView(finder.findRequiredView(source, R.id.text_hot_new_detail_comment_date_2, "field 'mDateTextView2'"), R.id.text_hot_new_detail_comment_date_2, "field 'mDateTextView2'");
        target.mDateTextView3 = finder.castView(finder.findRequiredView(source, R.id.text_hot_new_detail_comment_date_3, "field 'mDateTextView3'"), R.id.text_hot_new_detail_comment_date_3, "field 'mDateTextView3'");
        target.mContentTextView1 = finder.castView(finder.findRequiredView(source, R.id.text_hot_new_detail_comment_content_1, "field 'mContentTextView1'"), R.id.text_hot_new_detail_comment_content_1, "field 'mContentTextView1'");
        target.mContentTextView2 = finder.castView(finder.findRequiredView(source, R.id.text_hot_new_detail_comment_content_2, "field 'mContentTextView2'"), R.id.text_hot_new_detail_comment_content_2, "field 'mContentTextView2'");
        target.mContentTextView3 = finder.castView(finder.findRequiredView(source, R.id.text_hot_new_detail_comment_content_3, "field 'mContentTextView3'"), R.id.text_hot_new_detail_comment_content_3, "field 'mContentTextView3'");
        // Praise count views are clickable; click maps price_1, price_2 and price_3 to comments 0,
        // 1 and 2 and submits a praise for that comment.
        view = finder.findRequiredView(source, R.id.text_hot_new_detail_comment_price_1, "field 'mPraiseCountTextView1' and method 'click'");
        target.mPraiseCountTextView1 = finder.castView(view, R.id.text_hot_new_detail_comment_price_1, "field 'mPraiseCountTextView1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_hot_new_detail_comment_price_2, "field 'mPraiseCountTextView2' and method 'click'");
        target.mPraiseCountTextView2 = finder.castView(view, R.id.text_hot_new_detail_comment_price_2, "field 'mPraiseCountTextView2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_hot_new_detail_comment_price_3, "field 'mPraiseCountTextView3' and method 'click'");
        target.mPraiseCountTextView3 = finder.castView(view, R.id.text_hot_new_detail_comment_price_3, "field 'mPraiseCountTextView3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.click(v);
            }
        });
        // Despite the edit ids, these three views receive the per-comment reply count, not an
        // editable field.
        target.mCommentCountTextView1 = finder.castView(finder.findRequiredView(source, R.id.text_hot_new_detail_comment_edit_1, "field 'mCommentCountTextView1'"), R.id.text_hot_new_detail_comment_edit_1, "field 'mCommentCountTextView1'");
        target.mCommentCountTextView2 = finder.castView(finder.findRequiredView(source, R.id.text_hot_new_detail_comment_edit_2, "field 'mCommentCountTextView2'"), R.id.text_hot_new_detail_comment_edit_2, "field 'mCommentCountTextView2'");
        target.mCommentCountTextView3 = finder.castView(finder.findRequiredView(source, R.id.text_hot_new_detail_comment_edit_3, "field 'mCommentCountTextView3'"), R.id.text_hot_new_detail_comment_edit_3, "field 'mCommentCountTextView3'");
        // The root layout is kept because the activity passes it as the anchor when it shows the
        // comment popup.
        target.mParentView = finder.castView(finder.findRequiredView(source, R.id.parent, "field 'mParentView'"), R.id.parent, "field 'mParentView'");
        // No field is declared for this id, so only the listener is installed and the description
        // names the method alone.
        view = finder.findRequiredView(source, R.id.text_hot_new_detail_edit, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.click(v);
            }
        });
        // Also listener-only: tapping the comment section title opens the full comment list when
        // there is at least one comment.
        view = finder.findRequiredView(source, R.id.lin_hot_new_comment_title, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.click(v);
            }
        });
    }

    /**
     * Sets to null exactly the 30 fields filled in bind; ids bound only for clicks have no field
     * to clear, and the listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.mShareImageButton = null;
        target.mMessageImageButton = null;
        target.mAttentionImageButton = null;
        target.mToolbarRightContainer = null;
        target.mSliderLayout = null;
        target.mScrollView = null;
        target.mTitleTextView = null;
        target.mContentContainer = null;
        target.mCommentContainer1 = null;
        target.mCommentContainer2 = null;
        target.mCommentContainer3 = null;
        target.mHeaderImageView1 = null;
        target.mHeaderImageView2 = null;
        target.mHeaderImageView3 = null;
        target.mNameTextView1 = null;
        target.mNameTextView2 = null;
        target.mNameTextView3 = null;
        target.mDateTextView1 = null;
        target.mDateTextView2 = null;
        target.mDateTextView3 = null;
        target.mContentTextView1 = null;
        target.mContentTextView2 = null;
        target.mContentTextView3 = null;
        target.mPraiseCountTextView1 = null;
        target.mPraiseCountTextView2 = null;
        target.mPraiseCountTextView3 = null;
        target.mCommentCountTextView1 = null;
        target.mCommentCountTextView2 = null;
        target.mCommentCountTextView3 = null;
        target.mParentView = null;
    }
}
