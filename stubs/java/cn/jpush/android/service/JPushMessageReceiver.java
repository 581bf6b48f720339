// Stand-in for the JPush Android SDK (cn.jpush.android.service), written from the app's calls:
// the receiver of alias-operation results. JPushInterface.setAlias/deleteAlias answer with a
// broadcast (action "cn.jpush.android.intent.RECEIVE_MESSAGE", category = the app's package) that
// onReceive hands to onAliasOperatorResult.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_ALIAS_RESULT = "stub_jpush_alias_result";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object result = intent.getSerializableExtra(EXTRA_ALIAS_RESULT);
        if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction()) && result instanceof JPushMessage) {
            onAliasOperatorResult(context, (JPushMessage) result);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
