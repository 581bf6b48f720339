/*
 * Shows the About screen. After the base class has set up the layout, it sets the page title and
 * fills in the app's version name. A single click handler routes five tappable rows to other
 * screens by view id. Three of those rows open the same TextActivity and differ only in the
 * page-type number they pass.
 */
package com.lanletix.chezhiyin.mvc.me.container;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.chezhiyin.tools.CommonTool;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.text_about_versions)
    TextView mVersionsTextView;

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        setNavigationLeft("关于");
        // The version name is read through CommonTool with the application context, and it is
        // written once each time the screen is created.
        mVersionsTextView.setText(CommonTool.getVersionName(getApplicationContext()));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_about;
    }

    @OnClick({R.id.rel_about_feedback, R.id.rel_about_introduce, R.id.rel_about_help, R.id.text_about_clause, R.id.text_about_website})
    public void click(View view) {
        // The ids map to page types as follows: introduce is 1, help is 2 and clause is 3. That
        // number under "bundle_key_page_type" is the only difference between these three launches,
        // so changing it changes which page a row opens.
        if (view.getId() == R.id.rel_about_feedback) {
            // Feedback is the only row that passes no extras.
            FeedbackActivity.openActivity(this, FeedbackActivity.class, null);
        } else if (view.getId() == R.id.rel_about_introduce) {
            Bundle param = new Bundle();
            param.putInt("bundle_key_page_type", 1);
            openActivity(this, TextActivity.class, param);
        } else if (view.getId() == R.id.rel_about_help) {
            Bundle param = new Bundle();
            param.putInt("bundle_key_page_type", 2);
            openActivity(this, TextActivity.class, param);
        } else if (view.getId() == R.id.text_about_clause) {
            Bundle param = new Bundle();
            param.putInt("bundle_key_page_type", 3);
            openActivity(this, TextActivity.class, param);
        } else if (view.getId() == R.id.text_about_website) {
            // The website row does not open a page of the app's own. It opens the shared web view
            // screen with a "title" and "url" pair.
            Bundle param = new Bundle();
            param.putString("title", "官网");
            param.putString("url", "http://download.example/index.php?c=apkdownload&m=download");
            WebViewActivity.openActivity(this, WebViewActivity.class, param);
        }
    }
}
