/*
 * Reads one string extra and hands it to Glide; nothing else is loaded or stored.
 */
package com.lanletix.chezhiyin.mvc.washer.controller;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;

/**
 * 查看图片: shows the image at the address passed in "bundle_key_image_url" across the screen.
 */
public class ImagePreviewActivity extends BaseActivity {

    public static final String BUNDLE_KEY_IMAGE_URL = "bundle_key_image_url";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("查看图片");
        ImageView imageView = findViewById(R.id.img_image_preview);
        String url = getIntent().getStringExtra(BUNDLE_KEY_IMAGE_URL);
        // Glide.with(this) ties the request to this activity's lifecycle, so the load is cancelled
        // when the activity is destroyed.
        Glide.with(this).load(url).into(imageView);
    }
}
