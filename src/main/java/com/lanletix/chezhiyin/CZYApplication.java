package com.lanletix.chezhiyin;

import android.app.Activity;
import android.app.Application;

import com.lanletix.common.tool.OSUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Application class. Keeps every open BaseActivity so that finishActivitys() can close them all
 * (logout, register, exit), and registers with Xiaomi push on MIUI devices, whose receiver
 * (MiMessageReceiver) then gets the "register" result. JPush is started in HomeActivity.
 */
public class CZYApplication extends Application {

    /**
     * 小米推送
     */
    public static final String MI_PUSH_APP_ID = "YOUR_MI_PUSH_APP_ID";
    public static final String MI_PUSH_APP_KEY = "YOUR_MI_PUSH_APP_KEY";

    private final List<Activity> mActivityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        if (OSUtils.isMIUI()) {
            MiPushClient.registerPush(this, MI_PUSH_APP_ID, MI_PUSH_APP_KEY);
        }
    }

    public void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * 关闭所有页面
     */
    public void finishActivitys() {
        // A copy is walked, since each finished activity removes itself in onDestroy.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityList.clear();
    }
}
