/*
 * Adds shared helpers to each screen. The title setters act on mToolbar, found in onCreate, so
 * they do nothing when the toolbar is turned off or missing; the right-hand button and icon
 * setters look up their views by id on every call instead. One toast and one progress dialog per
 * screen are made when first needed and then reused, and onDestroy closes the dialog before the
 * screen leaves CZYApplication's list. The static openActivity helpers build the intent that the
 * target later gets in onReceiveRequestIntent.
 */
package com.lanletix.chezhiyin.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lanletix.chezhiyin.CZYApplication;
import com.lanletix.chezhiyin.R;

/**
 * Base of every screen. onCreate sets the layout from getContentViewLayoutId, binds the
 * ButterKnife fields, finds the title bar (R.id.toolbar, unless toolbarIsEnable() is false), hands the
 * launching intent to onReceiveRequestIntent and then calls onCreateViewAfter. Each screen is
 * registered with CZYApplication so that finishActivitys() can close it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The title bar of the layout, or null when the layout has none.
     */
    protected Toolbar mToolbar;

    private TextView mCenterTitleTextView;
    private ProgressDialog mProgressDialog;
    private Toast mToast;

    /**
     * 页面布局
     */
    protected abstract int getContentViewLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is only added when the app runs under CZYApplication; onDestroy makes the
        // same check, so each add has a matching remove.
        if (getApplication() instanceof CZYApplication) {
            ((CZYApplication) getApplication()).addActivity(this);
        }
        // Runs before the fullscreen flag and setContentView, so a subclass can act on the window
        // here before any layout exists.
        onCreateViewBefore();
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getContentViewLayoutId());
        // Binding needs the layout to be set first; views bound here are ready for
        // onReceiveRequestIntent and onCreateViewAfter.
        ButterKnife.bind(this);
        if (toolbarIsEnable()) {
            // Stays null when the layout has no view with this id, which is why each title setter
            // checks mToolbar first.
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
        }
        // The intent is read before onCreateViewAfter, so fields filled from extras are set when
        // the screen builds itself.
        onReceiveRequestIntent(getIntent());
        onCreateViewAfter(savedInstanceState);
    }

    /**
     * False for screens whose layout has no title bar of the base (mToolbar then stays null).
     */
    protected boolean toolbarIsEnable() {
        return true;
    }

    /**
     * True for screens shown without the status bar.
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Runs before the layout is set.
     */
    protected void onCreateViewBefore() {
    }

    /**
     * Receives the launching intent, after binding and before onCreateViewAfter.
     */
    protected void onReceiveRequestIntent(Intent intent) {
    }

    /**
     * Runs once the layout is set and bound.
     */
    protected void onCreateViewAfter(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed while the window still exists; a dialog still showing on a
        // destroyed activity leaks its window.
        dismissProgress();
        if (getApplication() instanceof CZYApplication) {
            ((CZYApplication) getApplication()).removeActivity(this);
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 标题栏
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 返回按钮加左侧标题
     */
    public void setNavigationLeft(String title) {
        // Returns without doing anything when toolbarIsEnable() is false or the layout has no
        // R.id.toolbar.
        if (mToolbar == null) return;
        showNavigationBack();
        mToolbar.setTitle(title);
    }

    /**
     * 返回按钮加居中标题
     */
    public void setNavigationCenter(String title) {
        if (mToolbar == null) return;
        showNavigationBack();
        // The toolbar's own title is blanked so that only the centred TextView shows text.
        mToolbar.setTitle("");
        // The TextView is made once and reused, so later calls only change its text and never
        // stack more views in the toolbar.
        if (mCenterTitleTextView == null) {
            mCenterTitleTextView = new TextView(this);
            mCenterTitleTextView.setTextSize(18);
            mCenterTitleTextView.setSingleLine(true);
            mCenterTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            mToolbar.addView(mCenterTitleTextView, new Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mCenterTitleTextView.setText(title);
    }

    /**
     * 右侧文字按钮（R.id.btn_toolbar_right）
     */
    public void setNavigationRight(String text) {
        // There is no null check here: the layout must contain R.id.btn_toolbar_right, or this
        // call throws a NullPointerException.
        TextView rightButton = findViewById(R.id.btn_toolbar_right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
    }

    public void setNavigationRight(String text, View.OnClickListener listener) {
        setNavigationRight(text);
        findViewById(R.id.btn_toolbar_right).setOnClickListener(listener);
    }

    /**
     * 右侧图标（R.id.img_toolbar_right_icon）
     */
    public void setNavigationRight(int iconResId) {
        // Like the text button, this needs R.id.img_toolbar_right_icon in the layout.
        ImageView rightIcon = findViewById(R.id.img_toolbar_right_icon);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(iconResId);
    }

    /**
     * Only sets the listener and leaves visibility alone, so call it together with
     * setNavigationRight(int).
     */
    public void setNavigationRight(View.OnClickListener listener) {
        findViewById(R.id.img_toolbar_right_icon).setOnClickListener(listener);
    }

    private void showNavigationBack() {
        // The arrow calls onBackPressed, so it acts like the system back key, including any
        // override in the subclass.
        mToolbar.setNavigationIcon(R.mipmap.icon_back_arrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 提示与加载框
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void showToast(String msg) {
        // A null or empty message shows no toast at all.
        if (TextUtils.isEmpty(msg)) return;
        if (mToast == null) {
            // A single toast is made with the application context and reused, so a new message
            // replaces the text on screen instead of queuing another toast.
            mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public void showProgress() {
        showProgress(null);
    }

    /**
     * A null or empty message shows "加载中...".
     */
    public void showProgress(String msg) {
        // No dialog can be shown on a finishing activity, so late callbacks after the user has
        // left are ignored.
        if (isFinishing()) return;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Only touches outside the dialog are blocked; whether it can be cancelled is left at
            // the dialog's default.
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        // A second call while the dialog is showing only changes its message, so overlapping loads
        // share one dialog, and the first dismissProgress closes it.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgress() {
        // Does nothing when no dialog has been made yet or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 隐藏当前焦点控件的软键盘
     */
    public void hideKeyboardForCurrentFocus() {
        // The keyboard is hidden through the focused view's window token; with no focused view,
        // the keyboard is left as it is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // 页面跳转
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Opens target with bundle (may be null) as the intent extras.
     */
    public static void openActivity(Activity activity, Class<? extends Activity> target, Bundle bundle) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            // Extras are added only when a bundle is given; with a null bundle the target's
            // getIntent().getExtras() returns null.
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens target for a result; the reply arrives in activity's onActivityResult with requestCode.
     */
    public static void openActivity(Activity activity, Class<? extends Activity> target, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
