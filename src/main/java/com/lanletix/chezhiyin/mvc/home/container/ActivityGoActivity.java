/*
 * Splash screen that shows an event image with a five-second skip countdown, then sends the user
 * on to the next screen. A CountDownTimer only updates the label. A delayed Handler message with
 * what 0, posted for the same 5000 ms, does the actual routing. Tapping the image cancels that
 * message and opens the event page; tapping the countdown label cancels it and routes at once.
 * onDestroy cancels both, so no navigation fires after the screen is gone.
 */
package com.lanletix.chezhiyin.mvc.home.container;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.BaseActivity;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

/**
 * 启动页，展示活动页
 */
public class ActivityGoActivity extends BaseActivity {
    private TextView mCountDownTextView;
    private MyCountDownTimer mCountDownTimer;//计时器
    private FrameLayout frameLayout;
    @Override
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        mCountDownTextView = (TextView) findViewById(R.id.start_skip_count_down);
        frameLayout = (FrameLayout) findViewById(R.id.start_skip);
        // Set to match the 5000 ms timer below, so the label reads correctly before the first tick
        // arrives.
        mCountDownTextView.setText("5s 跳过");
        mCountDownTimer = new MyCountDownTimer(5000, 1000);//5s
        mCountDownTimer.start();
        // Same 5000 ms as the timer, so routing happens about when the label reaches 0s; the click
        // listeners and onDestroy remove this message by its what value 0.
        handler.sendEmptyMessageDelayed(0, 5000);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pending message is removed first so the timeout cannot also route after the
                // event page opens.
                handler.removeMessages(0);
                BaseActivity.openActivity(ActivityGoActivity.this, EventPageActivity.class, null);
                finish();
            }
        });
        mCountDownTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(0);
                // A first start goes to the guide. After that a stored user counts as logged in and
                // goes home; otherwise login. This is the same route the timeout takes.
                if(SharedPreferencesTool.isFirstStart(getApplicationContext())){
                    BaseActivity.openActivity(ActivityGoActivity.this, GuideActivity.class, null);
                }else
                if(SharedPreferencesTool.getUser(getApplicationContext())!=null){
                    HomeActivity.openActivity(ActivityGoActivity.this, HomeActivity.class, null);
                }else{
                    BaseActivity.openActivity(ActivityGoActivity.this, LoginActivity.class, null);
                }
                finish();
            }
        });
    }

    /**
     * Created with no explicit Looper, so it delivers on the looper of the thread that builds the
     * activity; handleMessage acts only on what 0.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                // A first start goes to the guide; after that, the routes below.
                if(SharedPreferencesTool.isFirstStart(getApplicationContext())){
                    BaseActivity.openActivity(ActivityGoActivity.this, GuideActivity.class, null);
                }else
                //已经登录，跳转到首页
                if(SharedPreferencesTool.getUser(getApplicationContext())!=null){
                    HomeActivity.openActivity(ActivityGoActivity.this, HomeActivity.class, null);
                }else{//还未登录，跳转到登录界面
                    BaseActivity.openActivity(ActivityGoActivity.this, LoginActivity.class, null);
                }
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
        }
        // Without this, a still-pending message could open a screen after the activity is
        // destroyed.
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.acitivity_activity;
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
     * Drives only the label text and never navigates, so cancelling it alone would not stop
     * routing.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            mCountDownTextView.setText("0s 跳过");
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4999 ms left shows as "4s 跳过"; the label then counts
            // down roughly once a second and onFinish writes 0s.
            mCountDownTextView.setText(millisUntilFinished/1000+"s 跳过");
        }
    }

    /**
     * The only ways out are the two taps and the timeout.
     */
    @Override
    public void onBackPressed() {
        //禁用返回键
    }
}
