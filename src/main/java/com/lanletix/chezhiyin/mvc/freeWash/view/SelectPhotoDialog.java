/*
 * Shows a full-width dialog pinned to the bottom of the screen that offers camera, gallery or
 * cancel. onCreate inflates the layout, sizes the window and wires all three text views to
 * onClick. onClick reports the chosen source through the callback set by
 * setItemViewOnClickCallBack and then dismisses.
 */
package com.lanletix.chezhiyin.mvc.freeWash.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;

public class SelectPhotoDialog extends Dialog implements View.OnClickListener {

    /**
     * Values passed as the callback's photoSource argument.
     */
    public static final int SELECT_PTOTO_CAMERA = 1;
    public static final int SELECT_PTOTO_GALLERY = 2;
    private TextView cameraTextView;
    private TextView cancelTextView;
    private TextView galleryTextView;

    private SelectPhotoDialogItemViewOnClickCallBack itemViewOnClickCallBack;

    public SelectPhotoDialog(@NonNull Context context) {
        super(context, R.style.DialogCheckIn);
    }

    public void setItemViewOnClickCallBack(SelectPhotoDialogItemViewOnClickCallBack itemViewOnClickCallBack) {
        this.itemViewOnClickCallBack = itemViewOnClickCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pohot);

        // MATCH_PARENT width with bottom gravity makes the dialog span the screen and sit at the
        // bottom, with its height fitted to the content.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(p);
        onWindowAttributesChanged(p);

        cameraTextView = (TextView) findViewById(R.id.text_dialog_select_photo_camera);
        cancelTextView = (TextView) findViewById(R.id.text_dialog_select_photo_cancel);
        galleryTextView = (TextView) findViewById(R.id.text_dialog_select_photo_gallery);
        cancelTextView.setOnClickListener(this);
        cameraTextView.setOnClickListener(this);
        galleryTextView.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses without calling back, even when no callback is set.
        if (v.getId() == R.id.text_dialog_select_photo_cancel) {
            dismiss();
            return;
        }

        // With no callback, camera and gallery taps return here and leave the dialog open.
        if (itemViewOnClickCallBack == null) return;

        if (v.getId() == R.id.text_dialog_select_photo_camera) {
            itemViewOnClickCallBack.selectPhotoDialogItemViewOnClickCallBack(SELECT_PTOTO_CAMERA);
        } else if (v.getId() == R.id.text_dialog_select_photo_gallery) {
            itemViewOnClickCallBack.selectPhotoDialogItemViewOnClickCallBack(SELECT_PTOTO_GALLERY);
        }

        dismiss();
    }

    /**
     * Implemented by the caller, which receives SELECT_PTOTO_CAMERA or SELECT_PTOTO_GALLERY.
     */
    public interface SelectPhotoDialogItemViewOnClickCallBack {
        void selectPhotoDialogItemViewOnClickCallBack(int photoSource);
    }
}
