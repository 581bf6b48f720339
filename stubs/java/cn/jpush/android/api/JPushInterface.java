// Stand-in for the JPush Android SDK (cn.jpush.android.api), written from the app's calls. No push
// service is reached. init answers with a registration broadcast; setAlias and deleteAlias always
// succeed and answer, as the service would, with a broadcast to the app's JPushMessageReceiver
// (onAliasOperatorResult). deliverMessage lets a test hand the app's receiver a custom message the
// way the service would: a broadcast with ACTION_MESSAGE_RECEIVED and the EXTRA_* keys. Broadcasts
// go to the app's package with the package name as category.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.JPushMessageReceiver;

public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private JPushInterface() {
    }

    public static void init(Context context) {
        Intent intent = appIntent(context, ACTION_REGISTRATION_ID);
        intent.putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context));
        context.sendBroadcast(intent);
    }

    /** The registration id the stand-in hands out: one per app package. */
    private static String getRegistrationID(Context context) {
        return "stub-jpush-" + Integer.toHexString(context.getPackageName().hashCode());
    }

    public static void setAlias(Context context, int sequence, String alias) {
        aliasResult(context, new JPushMessage(alias, sequence, 0));
    }

    public static void deleteAlias(Context context, int sequence) {
        aliasResult(context, new JPushMessage(null, sequence, 0));
    }

    /**
     * Stand-in only (for tests): the push service delivers a custom message: its text, title,
     * content type, and extras as a JSON object text.
     */
    public static void deliverMessage(Context context, String message, String title, String contentType, String extrasJson) {
        Intent intent = appIntent(context, ACTION_MESSAGE_RECEIVED);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT_TYPE, contentType);
        intent.putExtra(EXTRA_EXTRA, extrasJson);
        context.sendBroadcast(intent);
    }

    private static void aliasResult(Context context, JPushMessage result) {
        Intent intent = appIntent(context, JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.putExtra(JPushMessageReceiver.EXTRA_ALIAS_RESULT, result);
        context.sendBroadcast(intent);
    }

    private static Intent appIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        return intent;
    }
}
