// Stand-in for the lanletix gallery library: a screen that shows the device's images (media store)
// in a grid and returns up to maxCount picked file paths under "key_photo_url"; in camera mode it
// returns the picture taken through the camera stand-in instead; written from the app's calls.
package com.lanletix.lib_gallery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanletix.stub.device.CameraStandIn;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridActivity extends Activity {

    private static final String EXTRA_MAX_COUNT = "maxCount";
    private static final String EXTRA_USE_CAMERA = "bundle_key_is_use_camera";
    private static final String KEY_PHOTO_URL = "key_photo_url";
    private static final int REQUEST_CODE = 100;

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    private TextView mDoneTextView;
    private PhotoAdapter mAdapter;

    public static Intent buildIntentForStart(Context context, int maxCount) {
        Intent intent = new Intent(context, PhotoGridActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        return intent;
    }

    public static void openActivity(Activity activity, int maxCount) {
        openActivity(activity, maxCount, REQUEST_CODE);
    }

    public static void openActivity(Activity activity, int maxCount, boolean useCamera) {
        Intent intent = buildIntentForStart(activity, maxCount);
        intent.putExtra(EXTRA_USE_CAMERA, useCamera);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void openActivity(Activity activity, int maxCount, int requestCode) {
        activity.startActivityForResult(buildIntentForStart(activity, maxCount), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);

        if (getIntent().getBooleanExtra(EXTRA_USE_CAMERA, false)) {
            File picture = CameraStandIn.takePicture(this);
            if (picture != null) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(picture.getAbsolutePath());
                finishWith(paths);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
            return;
        }

        loadPhotos();
        setContentView(buildContentView());
        updateDoneText();
    }

    private void loadPhotos() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                if (path != null && new File(path).exists()) {
                    mPhotos.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RelativeLayout bar = new RelativeLayout(this);
        bar.setBackgroundColor(0xFF333333);
        TextView back = makeBarText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(back, backParams);
        TextView title = makeBarText("选择图片");
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleParams);
        mDoneTextView = makeBarText("");
        mDoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelected.isEmpty()) {
                    finishWith(new ArrayList<>(mSelected));
                }
            }
        });
        RelativeLayout.LayoutParams doneParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        doneParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(mDoneTextView, doneParams);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        if (mPhotos.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            return root;
        }

        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(dp(2));
        gridView.setVerticalSpacing(dp(2));
        mAdapter = new PhotoAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPhotoClick(mPhotos.get(position));
            }
        });
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private void onPhotoClick(String path) {
        if (mMaxCount <= 1) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            finishWith(paths);
            return;
        }
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < mMaxCount) {
            mSelected.add(path);
        } else {
            Toast.makeText(this, "最多选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        mAdapter.notifyDataSetChanged();
        updateDoneText();
    }

    private void updateDoneText() {
        if (mDoneTextView != null) {
            mDoneTextView.setText(mMaxCount <= 1 ? "" : "完成(" + mSelected.size() + "/" + mMaxCount + ")");
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(KEY_PHOTO_URL, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    private TextView makeBarText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(16), 0, dp(16), 0);
        return textView;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                int size = (parent.getWidth() - dp(4)) / 3;
                cell = new FrameLayout(PhotoGridActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        size > 0 ? size : dp(120)));
                ImageView imageView = new ImageView(PhotoGridActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(imageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView check = new TextView(PhotoGridActivity.this);
                check.setText("✓");
                check.setTextColor(Color.WHITE);
                check.setBackgroundColor(0xFF1E88E5);
                check.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(dp(22), dp(22),
                        Gravity.TOP | Gravity.RIGHT);
                checkParams.setMargins(0, dp(4), dp(4), 0);
                cell.addView(check, checkParams);
            }
            String path = mPhotos.get(position);
            ImageView imageView = (ImageView) cell.getChildAt(0);
            Glide.with(PhotoGridActivity.this).load(new File(path)).centerCrop().into(imageView);
            cell.getChildAt(1).setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
