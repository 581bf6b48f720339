// Stand-in for the Umeng share/login SDK (com.umeng.socialize), written from the app's calls:
// third-party sign-in without the platforms. getPlatformInfo calls onStart, then answers
// asynchronously on the main thread with the signed-in identity, taken from the system properties
// "stub.umeng.uid" (default "10001"; given as both "uid" and "unionid"), "stub.umeng.name"
// (default "测试用户") and "stub.umeng.icon" (default "", the icon address "iconurl").
// deleteOauth reports the sign-in removed, with no data.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final String PROPERTY_UID = "stub.umeng.uid";
    private static final String PROPERTY_NAME = "stub.umeng.name";
    private static final String PROPERTY_ICON = "stub.umeng.icon";

    private static UMShareAPI sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        final Map<String, String> data = new HashMap<>();
        String uid = System.getProperty(PROPERTY_UID, "10001");
        data.put("uid", uid);
        data.put("unionid", uid);
        data.put("name", System.getProperty(PROPERTY_NAME, "测试用户"));
        data.put("iconurl", System.getProperty(PROPERTY_ICON, ""));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
