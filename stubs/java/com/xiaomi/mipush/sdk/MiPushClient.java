// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), written from the app's calls. No push
// service is reached: registering, setting and unsetting an alias always succeed, and the result
// comes back as the service would send it, by broadcast to the app's PushMessageReceiver
// (onCommandResult, and onReceiveRegisterResult for "register"). deliverMessage lets a test
// hand the receiver a message the way the service would.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Collections;

public final class MiPushClient {

    private static final String COMMAND_REGISTER = "register";
    private static final String COMMAND_SET_ALIAS = "set-alias";
    private static final String COMMAND_UNSET_ALIAS = "unset-alias";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER,
                Collections.singletonList(getRegId(context)), ErrorCode.SUCCESS);
        send(context, PushMessageReceiver.ACTION_RECEIVE_MESSAGE, PushMessageReceiver.KIND_REGISTER_RESULT, result);
        send(context, PushMessageReceiver.ACTION_RECEIVE_MESSAGE, PushMessageReceiver.KIND_COMMAND_RESULT, result);
    }

    /** The registration id the stand-in hands out: one per app package. */
    private static String getRegId(Context context) {
        return "stub-mipush-" + Integer.toHexString(context.getPackageName().hashCode());
    }

    public static void setAlias(Context context, String alias, String category) {
        send(context, PushMessageReceiver.ACTION_RECEIVE_MESSAGE, PushMessageReceiver.KIND_COMMAND_RESULT,
                new MiPushCommandMessage(COMMAND_SET_ALIAS, Collections.singletonList(alias), ErrorCode.SUCCESS));
    }

    public static void unsetAlias(Context context, String alias, String category) {
        send(context, PushMessageReceiver.ACTION_RECEIVE_MESSAGE, PushMessageReceiver.KIND_COMMAND_RESULT,
                new MiPushCommandMessage(COMMAND_UNSET_ALIAS, Collections.singletonList(alias), ErrorCode.SUCCESS));
    }

    /**
     * Stand-in only (for tests): the push service delivers a message. A pass-through message
     * (passThrough = 1) goes to onReceivePassThroughMessage, any other to
     * onNotificationMessageArrived.
     */
    public static void deliverMessage(Context context, MiPushMessage message) {
        if (message.getPassThrough() == 1) {
            send(context, PushMessageReceiver.ACTION_RECEIVE_MESSAGE, PushMessageReceiver.KIND_PASS_THROUGH, message);
        } else {
            send(context, PushMessageReceiver.ACTION_MESSAGE_ARRIVED, PushMessageReceiver.KIND_NOTIFICATION_ARRIVED, message);
        }
    }

    private static void send(Context context, String action, String kind, Serializable payload) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_KIND, kind);
        intent.putExtra(PushMessageReceiver.EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }
}
