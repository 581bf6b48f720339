/*
 * Wires the views of CreateQuestionActivity's layout into the activity's fields and routes their
 * clicks. bind looks up each required view in source by id, casts it to the field's type and
 * stores it on the target. The five picture slots and the submit button also get a click listener,
 * and every listener calls the same target.click(View), so that method has to tell them apart by
 * view id. unbind clears the same seven fields so the target no longer holds the views.
 */
package com.lanletix.chezhiyin.mvc.discover.container;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanletix.chezhiyin.R;

public class CreateQuestionActivity$$ViewBinder<T extends CreateQuestionActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so the layout must contain every one of these ids.
        view = finder.findRequiredView(source, R.id.edit_create_question, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.edit_create_question, "field 'mEditText'");
        view = finder.findRequiredView(source, R.id.img_create_question_1, "field 'mImageView1' and method 'click'");
        target.mImageView1 = finder.castView(view, R.id.img_create_question_1, "field 'mImageView1'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on a
        // slot reaches click only once and does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.img_create_question_2, "field 'mImageView2' and method 'click'");
        target.mImageView2 = finder.castView(view, R.id.img_create_question_2, "field 'mImageView2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.img_create_question_3, "field 'mImageView3' and method 'click'");
        target.mImageView3 = finder.castView(view, R.id.img_create_question_3, "field 'mImageView3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.img_create_question_4, "field 'mImageView4' and method 'click'");
        target.mImageView4 = finder.castView(view, R.id.img_create_question_4, "field 'mImageView4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.img_create_question_5, "field 'mImageView5' and method 'click'");
        target.mImageView5 = finder.castView(view, R.id.img_create_question_5, "field 'mImageView5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        // The submit button goes to the same click method as the picture slots, which tells them
        // apart by checking the view id.
        view = finder.findRequiredView(source, R.id.button_create_question, "field 'mButton' and method 'click'");
        target.mButton = finder.castView(view, R.id.button_create_question, "field 'mButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.mEditText = null;
        target.mImageView1 = null;
        target.mImageView2 = null;
        target.mImageView3 = null;
        target.mImageView4 = null;
        target.mImageView5 = null;
        target.mButton = null;
    }
}
