package com.lanletix.chezhiyin.jgpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lanletix.chezhiyin.eventBus.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光别名操作结果。A successful result of TagAliasOperatorHelper's alias request is handed on as
 * BaseEvent.CODE_SET_JG_ALIAS with the alias, which HomeActivity binds on the server.
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d("TAG", "------onAliasOperatorResult------>>>" + jPushMessage);
        if (jPushMessage.getErrorCode() == 0) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_SET_JG_ALIAS, jPushMessage.getAlias()));
        }
    }
}
