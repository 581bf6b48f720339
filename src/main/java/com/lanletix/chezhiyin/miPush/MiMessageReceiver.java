/*
 * Receives Xiaomi push callbacks and turns pass-through messages into stored messages and system
 * notifications. A pass-through message's JSON content is parsed into MiPushMessageContent and
 * stamped with the current time. It is then saved through SharedPreferencesTool, announced on
 * EventBus, and handed to createNotifation, which maps its numeric type to an activity Intent with
 * the extras that screen reads. Command results such as register, set-alias or accept-time update
 * this instance's fields, and a successful alias is also posted on EventBus.
 * ConstantData.requestCode is shared static state: each posted notification uses its current value
 * and then increments it.
 */
package com.lanletix.chezhiyin.miPush;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.chezhiyin.entity.MiPushMessageContent;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.mvc.discover.container.FAQsAnswerDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.FAQsDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.HotNewsCommentDetailActivity;
import com.lanletix.chezhiyin.mvc.me.container.ApplyPartnerActivity;
import com.lanletix.chezhiyin.mvc.me.container.ApplyResultActivity;
import com.lanletix.chezhiyin.mvc.me.container.IntegralCentreActivity;
import com.lanletix.chezhiyin.mvc.me.container.IntegralDetailActivity;
import com.lanletix.chezhiyin.mvc.me.container.OrderDetailActivity;
import com.lanletix.chezhiyin.mvc.washer.controller.WasherOrderActivity;
import com.lanletix.chezhiyin.tools.ConstantData;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.tool.DateTimeTool;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MiMessageReceiver extends PushMessageReceiver {
    /**
     * Hold the arguments of the last successful SDK command seen by this instance, written by
     * onCommandResult and onReceiveRegisterResult; each starts as null.
     */
    private String mRegId;
    private String mAlias;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mAccount;
    /**
     * Created on the first pass-through message and reused for later parses by this instance.
     */
    private Gson mGson;
    /**
     * These are the values of MiPushMessageContent.getType(); createNotifation has one branch for
     * each code from 1 to 17, and any other value posts no notification.
     */
    public static final int MESSAGE_TYPE_WASHER_HAS_NEW_ORDER = 1;      //洗车员有新订单
    public static final int MESSAGE_TYPE_WASHER_GET_ORDER = 2;          //用户有领券
    public static final int MESSAGE_TYPE_WASH_FINISH = 3;               //洗车完成
    public static final int WASH_ORDER_HAS_CONFIRM = 4;                 //洗车员订单被接单
    public static final int MESSAGE_TYPE_OIL_CARD_RECHARGE = 5;         //用户加油卡充值成功
    public static final int MESSAGE_TYPE_OIL_CARD_GET_CARD_MAIL = 6;    //用户加油卡邮寄成功
    public static final int MESSAGE_TYPE_OIL_CARD_GET_CARD_ONESELF = 7; //用户加油卡自己领取
    public static final int MESSAGE_TYPE_CAR_GOODS_POST = 8;            //用户车品已代发寄
    public static final int MESSAGE_TYPE_NEWS_REPLY = 9;                //资讯有回复
    public static final int MESSAGE_TYPE_QUESTION_ANSWER = 10;          //问车妹有回复
    public static final int MESSAGE_TYPE_ANSWER_REPLY = 11;             //回答有回复
    public static final int MESSAGE_TYPE_APPLY_WASHER = 12;             //申请洗车员状态发送改变
    public static final int MESSAGE_TYPE_APPLY_PARTNER = 13;            //申请合伙人状态发送改变
    public static final int MESSAGE_TYPE_APPLY_WITHDRAW_DEPOSIT = 14;   //申请提现状态发送改变
    public static final int MESSAGE_TYPE_NOT_GET_ORDER = 15;            //没领券订单通知
    public static final int MESSAGE_TYPE_NEW_ACTIVITY = 16;             //新活动通知
    public static final int MESSAGE_TYPE_SHARE_BENEFIT = 17;            //分享成功通知


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // A null message or empty content ends processing before anything is saved or posted.
        if (null==message)  {return;}
        if (null==mGson)    {mGson = new Gson();}

        String content = message.getContent();
        Log.d("TAG", "----onReceivePassThroughMessage-----content=" + content);
        if (TextUtils.isEmpty(content)) {return;}

        // Gson returns null when the content is the JSON literal null, and throws on malformed
        // JSON, which is not caught in this method.
        MiPushMessageContent pushMessageContent = MiMessageReceiver.this.mGson.fromJson(content, MiPushMessageContent.class);
        if (null==pushMessageContent) {return;}

        // One clock read feeds both the time and the id so they agree. The time helper takes
        // seconds, so milliseconds are divided by 1000, e.g. 12345 ms becomes 12 s. The id keeps
        // full milliseconds and later serves as the notification tag and id.
        Calendar calendar = Calendar.getInstance();
        long nowTime = calendar.getTimeInMillis();
        // 保存消息
        pushMessageContent.setTime(DateTimeTool.getYYYYMMDDHHMMSS(nowTime / 1000));
        pushMessageContent.setId(nowTime);
        // Saving and the event happen before the notification is built, so a message whose type
        // yields no Intent is still stored and announced.
        SharedPreferencesTool.savePushMessage(pushMessageContent, context);

        // The event carries an empty payload; subscribers only learn that a new message exists.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_HAS_NEW_MESSAGE, ""));

        createNotifation(pushMessageContent, context);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Shows a toast and logs the whole message on each arrival; nothing is stored here.
        Toast.makeText(context, "通知消息---->" + message.toString(), Toast.LENGTH_LONG).show();
        Log.d("TAG", "通知消息---->" + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

        // cmdArg1 and cmdArg2 fall back to null when the argument list is null or too short, so
        // the branches below may store null.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        Log.d("TAG","------onCommandResult ------>>>" +command);

        // 结果码 0 表示成功
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                // mRegId is overwritten only on success, so the failure log shows an earlier id
                // from this instance or null.
                mRegId = cmdArg1;
                Log.d("TAG","------注册成功------>>>" +mRegId);
            } else {
                Log.d("TAG","------注册失败------>>>" +mRegId);
            }
        } else if ("set-alias".equals(command)) {
            // This runs before the assignment, so it prints the alias from an earlier success on
            // this instance, or null.
            Log.d("TAG","------设置别名 -111----->>>" + mAlias);
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
                Log.d("TAG","------设置别名------>>>" + mAlias);
                // Only a successful set-alias is broadcast, with the new alias as the event
                // payload.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_SET_XM_ALIAS, mAlias));
            } else {
                Log.d("TAG","------设置别名 ---333--->>>" + mAlias);
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // accept-time carries two arguments, stored in order as the start and end of the
            // accepted window.
            if (message.getResultCode() == 0) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Only a successful register updates the id here; set-alias is only logged.
        Log.d("TAG","--------onReceiveRegisterResult----->>>>>" + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        Log.d("TAG","------onReceiveRegisterResult ------>>>" + command);

        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            Log.d("TAG","-----onReceiveRegisterResult-----设置别名");
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        // hh is the 12-hour field and the pattern has no AM/PM marker, so 13:05:09 and 01:05:09
        // both format as 01:05:09. The default locale and time zone apply.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }

    /**
     * Extra key under which the stored message id reaches the opened activity.
     */
    public static final String INTENT_ACTION_KEY_MSG_ID = "intent_action_key_msg_id";

    /**
     * 通知栏显示消息
     * @param msgContent 消息内容
     * @param context 上下文
     */
    private void createNotifation(MiPushMessageContent msgContent, Context context) {
        // The if-else chain picks one destination per type. A type with no branch leaves intent
        // null, and the method returns before building anything.
        if (msgContent == null) {
            return;
        }
        Log.d("TAG",">>>>createNotifation<<<<<<");
        Intent intent = null;
        if (msgContent.getType() == MESSAGE_TYPE_WASHER_HAS_NEW_ORDER) {  //洗车员有新订单
            intent = new Intent(context,WasherOrderActivity.class);
            Log.d("TAG",">>>>洗车员有新订单<<<<<<");
        } else
        if (msgContent.getType() == MESSAGE_TYPE_WASHER_GET_ORDER) {        // 用户有新订单
            // The order detail branches differ only in bundle_key_page_type: types 2, 3 and 15
            // pass 3, types 6 and 7 pass 4, type 5 passes 5 and type 8 passes 2. In every one of
            // them extras is passed as the order id.
            intent = new Intent(context,OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", msgContent.getExtras());
            bundle.putInt("bundle_key_page_type", 3);
            intent.putExtras(bundle);
        } else
        if (msgContent.getType() == MESSAGE_TYPE_WASH_FINISH) {         // 洗车完成
            intent = new Intent(context,OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", msgContent.getExtras());
            bundle.putInt("bundle_key_page_type", 3);
            intent.putExtras(bundle);
        } else
        if (msgContent.getType() == WASH_ORDER_HAS_CONFIRM) {           // 洗车员接到新订单
            // Unlike type 1, this opens the washer order screen with bundle_key_page_index set to
            // 2.
            intent = new Intent(context,WasherOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_key_page_index", 2);
            intent.putExtras(bundle);
        } else
        if (msgContent.getType() == MESSAGE_TYPE_OIL_CARD_RECHARGE) {  //用户加油卡充值成功
            intent = new Intent(context,OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", msgContent.getExtras());
            bundle.putInt("bundle_key_page_type", 5);
            intent.putExtras(bundle);
        } else
        if (msgContent.getType() == MESSAGE_TYPE_OIL_CARD_GET_CARD_MAIL) {  //用户加油卡邮寄成功
            intent = new Intent(context,OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", msgContent.getExtras());
            bundle.putInt("bundle_key_page_type", 4);
            intent.putExtras(bundle);
        } else
        if (msgContent.getType() == MESSAGE_TYPE_OIL_CARD_GET_CARD_ONESELF) {  //用户加油卡自己领取
            intent = new Intent(context,OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", msgContent.getExtras());
            bundle.putInt("bundle_key_page_type", 4);
            intent.putExtras(bundle);
        } else
        if (msgContent.getType() == MESSAGE_TYPE_CAR_GOODS_POST) { //用户车品已代发寄
            intent = new Intent(context,OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", msgContent.getExtras());
            bundle.putInt("bundle_key_page_type", 2);
            intent.putExtras(bundle);
        } else
        if (msgContent.getType() == MESSAGE_TYPE_NEWS_REPLY) { //发现新闻回复
            // Extras must split into exactly three parts, commentId-commentType-newsId, e.g.
            // "12-1-34". Because split drops trailing empty strings, "12-1-" gives two parts,
            // intent stays null and no notification is posted.
            String extras = msgContent.getExtras();
            Log.d("TAG","extras=" + extras);
            if (!TextUtils.isEmpty(extras)) {
                String[] arr = extras.split("-");
                if (arr.length == 3) {
                    String commentId = arr[0];
                    String commentType = arr[1];
                    String newsId = arr[2];
                    intent = new Intent(context,HotNewsCommentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_key_comment_type", commentType);
                    bundle.putString("bundle_key_comment_id", commentId);
                    bundle.putString("bundle_key_news_id", newsId);
                    intent.putExtras(bundle);
                }
            }
        } else
        if (msgContent.getType() == MESSAGE_TYPE_QUESTION_ANSWER) { //问车妹回复
            // Extras is passed unchanged as the FAQ id; null extras put a null string into the
            // bundle.
            intent = new Intent(context,FAQsDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_specialFAQ_id", msgContent.getExtras());
            intent.putExtras(bundle);
        } else
        if (msgContent.getType() == MESSAGE_TYPE_ANSWER_REPLY) { //回答回复
            intent = new Intent(context,FAQsAnswerDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_answer_comment_id", msgContent.getExtras());
            intent.putExtras(bundle);
        } else
        if (msgContent.getType() == MESSAGE_TYPE_APPLY_WASHER) { //申请洗车员通知发送改变
            // Status-change types 12, 13 and 14 open their screens without a bundle; only the
            // message id extra is added later.
            intent = new Intent(context,ApplyResultActivity.class);
        } else
        if (msgContent.getType() == MESSAGE_TYPE_APPLY_PARTNER) { //申请合伙人通知发送改变
            intent = new Intent(context,ApplyPartnerActivity.class);
        } else
        if (msgContent.getType() == MESSAGE_TYPE_APPLY_WITHDRAW_DEPOSIT) { //申请提现通知发送改变
            intent = new Intent(context,IntegralCentreActivity.class);
        } else
        if (msgContent.getType() == MESSAGE_TYPE_NOT_GET_ORDER) { //没领取订单通知
            intent = new Intent(context,OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_order_id", msgContent.getExtras());
            bundle.putInt("bundle_key_page_type", 3);
            intent.putExtras(bundle);
        } else
        if (msgContent.getType() == MESSAGE_TYPE_NEW_ACTIVITY) { //新活动通知
            String extras = msgContent.getExtras();
            String url = "";
            String title = "";
            if (!TextUtils.isEmpty(extras)) {
                // The extras are read as url-title, split at the last '-', so the URL may contain
                // '-': "a.com/x-y-T" gives url "a.com/x-y" and title "T". Empty extras open the
                // page with an empty url and title.
                int separatorIndex = extras.lastIndexOf('-');
                if (separatorIndex < 0) {
                    url = extras;
                } else {
                    url = extras.substring(0, separatorIndex);
                    title = extras.substring(separatorIndex + 1);
                }
            }
            intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            intent.putExtras(bundle);
        } else
        if (msgContent.getType() == MESSAGE_TYPE_SHARE_BENEFIT) { //分享成功通知
            // Type 17 likewise opens its screen with no bundle.
            intent = new Intent(context,IntegralDetailActivity.class);
        }

        Log.d("TAG","intent == null？" + (intent == null));
        if (intent == null) {return;}
        // Raw resource URI for the custom sound, used below only for type 1.
        Uri notificationUri = Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.notice);
        // Added after the type switch so every destination receives the message id, the same id
        // that was saved earlier.
        intent.putExtra(INTENT_ACTION_KEY_MSG_ID, msgContent.getId());
        // A new request code for each notification keeps this PendingIntent from matching an
        // earlier one. Intent matching ignores extras, so an equal Intent with a reused code could
        // hand back the earlier PendingIntent with its old extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,ConstantData.requestCode,intent,Intent.FLAG_ACTIVITY_NEW_TASK);


        Notification notification = new Notification.Builder(context)
                .setContentTitle("您有一条新信息")
                .setContentText(msgContent.getMsg())
                .setSmallIcon(R.mipmap.logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
                .setContentIntent(pendingIntent)
                .build();
        // Type 1 gets the custom sound, set on the notification after it is built; every other
        // type uses DEFAULT_ALL for the system sound, vibration and lights.
        if (msgContent.getType()==MESSAGE_TYPE_WASHER_HAS_NEW_ORDER) {
            notification.sound = notificationUri;
        } else {
            notification.defaults = Notification.DEFAULT_ALL;
        }
        // The tag keeps the full millisecond id while the int id keeps only its low 32 bits, e.g.
        // 4294967297 becomes 1. notify keys a notification by tag and id together, so the tag
        // keeps messages apart.
        String key = String.valueOf(msgContent.getId());
        int id = (int)msgContent.getId();
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(key,id,notification);
        // Incremented only after a notification is posted; the early returns leave the shared
        // counter unchanged.
        ConstantData.requestCode++;
    }
}
