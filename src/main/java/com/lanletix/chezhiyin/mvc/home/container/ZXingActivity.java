/*
 * Scans once as the screen is set up. scan gets a picture file from CameraStandIn, decode turns it
 * into text with ZXing, and the text decides the outcome. A failure at either step leaves a
 * message in the result view and keeps the screen open.
 */
package com.lanletix.chezhiyin.mvc.home.container;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.stub.device.CameraStandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 扫一扫: takes a picture with the camera and reads the QR code in it. A web address opens in
 * WebViewActivity and closes this screen; any other text is shown here.
 */
public class ZXingActivity extends BaseActivity {

    private TextView mResultTextView;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_zxing;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("扫一扫");
        mResultTextView = (TextView) findViewById(R.id.text_zxing_result);
        // scan writes to mResultTextView, so it must run after the findViewById above.
        scan();
    }

    private void scan() {
        File picture = CameraStandIn.takePicture(this);
        if (picture == null) {
            mResultTextView.setText("无法获取相机图片");
            return;
        }
        String text = decode(picture);
        if (text == null) {
            mResultTextView.setText("未识别到二维码");
            return;
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", text);
            WebViewActivity.openActivity(this, bundle);
            // finish closes the scanner, so going back from the web page skips this screen.
            finish();
        } else {
            mResultTextView.setText(text);
        }
    }

    /**
     * The text of the code in the picture, or null when the picture can't be read or holds no
     * code.
     */
    private String decode(File picture) {
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(picture)) {
            // decodeStream returns null for a file that is not an image, which is handled below
            // alongside read errors.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel, width times height in all, which RGBLuminanceSource turns
        // into grey levels for ZXing.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            // HybridBinarizer turns grey levels into black and white by local thresholds.
            // MultiFormatReader tries every format it supports, not only QR codes, and throws a
            // ReaderException subclass when it finds nothing.
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
