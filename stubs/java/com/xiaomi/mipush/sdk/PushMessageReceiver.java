// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), written from the app's calls:
// the receiver the app's push receiver extends. The stand-in MiPushClient sends it broadcasts
// (actions RECEIVE_MESSAGE and MESSAGE_ARRIVED, to the app's package) carrying a message or a
// command result; onReceive hands each to the matching method.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";

    static final String EXTRA_KIND = "stub_mipush_kind";
    static final String EXTRA_PAYLOAD = "stub_mipush_payload";
    static final String KIND_PASS_THROUGH = "pass_through";
    static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    static final String KIND_COMMAND_RESULT = "command_result";
    static final String KIND_REGISTER_RESULT = "register_result";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        Object payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        if (KIND_PASS_THROUGH.equals(kind)) {
            onReceivePassThroughMessage(context, (MiPushMessage) payload);
        } else if (KIND_NOTIFICATION_ARRIVED.equals(kind)) {
            onNotificationMessageArrived(context, (MiPushMessage) payload);
        } else if (KIND_COMMAND_RESULT.equals(kind)) {
            onCommandResult(context, (MiPushCommandMessage) payload);
        } else if (KIND_REGISTER_RESULT.equals(kind)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) payload);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
