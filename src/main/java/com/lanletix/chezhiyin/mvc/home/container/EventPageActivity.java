/*
 * Full-screen event detail page opened from the splash image, with its own title bar instead of
 * the toolbar. The back icon and the back key route the same way. Each goes to the home screen
 * when a stored user exists, otherwise to login, then finishes so this page does not stay on the
 * stack. Unlike the splash timeout, it does not check for a first start.
 */
package com.lanletix.chezhiyin.mvc.home.container;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

/**
 * 启动页活动详情页面
 */
public class EventPageActivity extends BaseActivity {

    private ImageView mBack;
    private TextView mTtitle;
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_eventpage;
    }

    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        mTtitle = (TextView) findViewById(R.id.ui_title);
        mBack = (ImageView) findViewById(R.id.ui_back);
        mTtitle.setText("活动详情");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as onBackPressed; change the two together.
                if(SharedPreferencesTool.getUser(getApplicationContext())!=null){
                    HomeActivity.openActivity(EventPageActivity.this, HomeActivity.class, null);
                }else{
                    BaseActivity.openActivity(EventPageActivity.this, LoginActivity.class, null);
                }
                finish();

            }
        });
    }

    @Override
    protected boolean toolbarIsEnable() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Overridden so back leads onward instead of to the splash, which finished when it opened this
     * page.
     */
    @Override
    public void onBackPressed() {
        if(SharedPreferencesTool.getUser(getApplicationContext())!=null){
            HomeActivity.openActivity(this, HomeActivity.class, null);
        }else{
            BaseActivity.openActivity(this, LoginActivity.class, null);
        }
        finish();
    }


}
