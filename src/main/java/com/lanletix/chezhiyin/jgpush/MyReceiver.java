/*
 * Receives JPush broadcasts and handles only the custom-message action in full. For that action it
 * takes the "content" value from the extra JSON and the numeric type from the content-type field,
 * stores the message through SharedPreferencesTool, posts a CODE_HAS_NEW_MESSAGE event and shows a
 * notification. createNotifation maps the message type to an Activity intent with its bundle
 * extras, then builds a notification whose tap opens that screen. The other actions are only
 * logged, or their values are read and ignored. Any exception in onReceive is caught and logged,
 * so a bad message does not crash the receiver.
 */
package com.lanletix.chezhiyin.jgpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.chezhiyin.entity.MiPushMessageContent;
import com.lanletix.chezhiyin.eventBus.BaseEvent;
import com.lanletix.chezhiyin.miPush.MiMessageReceiver;
import com.lanletix.chezhiyin.mvc.discover.container.FAQsAnswerDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.FAQsDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.HotNewsCommentDetailActivity;
import com.lanletix.chezhiyin.mvc.me.container.ApplyPartnerActivity;
import com.lanletix.chezhiyin.mvc.me.container.ApplyResultActivity;
import com.lanletix.chezhiyin.mvc.me.container.IntegralCentreActivity;
import com.lanletix.chezhiyin.mvc.me.container.IntegralDetailActivity;
import com.lanletix.chezhiyin.mvc.me.container.OrderDetailActivity;
import com.lanletix.chezhiyin.mvc.washer.controller.WasherOrderActivity;
import com.lanletix.chezhiyin.service.AudioService;
import com.lanletix.chezhiyin.tools.ConstantData;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.common.tool.DateTimeTool;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

                Log.d("TAG", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d("TAG", "[MyReceiver] 接收到推送下来的自定义消息 message: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                Log.d("TAG", "[MyReceiver] 接收到推送下来的自定义消息 title: " + bundle.getString(JPushInterface.EXTRA_TITLE));
                Log.d("TAG", "[MyReceiver] 接收到推送下来的自定义消息 type: " + bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE));
                Log.d("TAG", "[MyReceiver] 接收到推送下来的自定义消息 extrt:" + bundle.getString(JPushInterface.EXTRA_EXTRA));
                // The extra holds JSON, and only its "content" field is kept. A missing key gives
                // "" through optString, and a JSONException leaves regid as "", so the message
                // still goes on to be saved and shown.
                String type = bundle.getString(JPushInterface.EXTRA_EXTRA);
                String regid = "";
                try {
                    JSONObject json = new JSONObject(type);
                    regid = json.optString("content");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The content-type string carries the numeric message type that createNotifation
                // switches on. If it is empty, setType is skipped and the type keeps
                // MiPushMessageContent's default. A non-numeric value throws
                // NumberFormatException, which the outer catch logs, so that message is neither
                // saved nor notified.
                String extra = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
                // The current time in milliseconds serves as the message id and, divided by 1000,
                // as the seconds value passed to DateTimeTool for the displayed time; for example
                // 5,000 ms gives 5 s.
                long messageId = Calendar.getInstance().getTimeInMillis();
                MiPushMessageContent content = new MiPushMessageContent();
                content.setExtras(regid);
                String yyMMddHHmmss = DateTimeTool.getYYYYMMDDHHMMSS(messageId / 1000);
                content.setTime(yyMMddHHmmss);
                content.setId(messageId);
                content.setMsg(bundle.getString(JPushInterface.EXTRA_TITLE));
                if (!TextUtils.isEmpty(extra)) {
                    int i = Integer.parseInt(extra);
                    content.setType(i);
                }
                // The message is saved before the event is posted and before the notification is
                // built.
                SharedPreferencesTool.savePushMessage(content, context);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.CODE_HAS_NEW_MESSAGE, ""));
                createNotifation(content, context);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                // 不做处理

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                // 不做处理

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);

            }
        } catch (Exception e) {
            Log.e("TAG", "[MyReceiver] 处理推送消息失败", e);
        }
    }


    /**
     * 收到消息后通知
     */
    private void createNotifation(MiPushMessageContent msg, Context context) {
        // A null message produces no notification and does not advance the request code.
        if (msg != null) {
            Log.d("TAG", ">>>>createNotifation<<<<<<");
            Intent intent = null;
            //1代表洗车员有新订单，点击后跳去接单界面
            if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_WASHER_HAS_NEW_ORDER) {
                intent = new Intent(context, WasherOrderActivity.class);
                Log.d("TAG", ">>>>洗车员有新订单<<<<<<");
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_WASHER_GET_ORDER) {
                intent = new Intent(context, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_order_id", msg.getExtras());
                // The page type sent to OrderDetailActivity depends on the message: 3 for the
                // washer-order and wash-finish cases, 5 for oil card recharge, 4 for both oil-card
                // pickup cases and 2 for car goods post. The order id is always the "content"
                // value taken from the push.
                bundle.putInt("bundle_key_page_type", 3);
                intent.putExtras(bundle);
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_WASH_FINISH) {
                intent = new Intent(context, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_order_id", msg.getExtras());
                bundle.putInt("bundle_key_page_type", 3);
                intent.putExtras(bundle);
            } else if (msg.getType() == MiMessageReceiver.WASH_ORDER_HAS_CONFIRM) {
                intent = new Intent(context, WasherOrderActivity.class);
                Bundle bundle = new Bundle();
                // Opens WasherOrderActivity with page index 2 instead of its default screen.
                bundle.putInt("bundle_key_page_index", 2);
                intent.putExtras(bundle);
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_OIL_CARD_RECHARGE) {
                intent = new Intent(context, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_order_id", msg.getExtras());
                bundle.putInt("bundle_key_page_type", 5);
                intent.putExtras(bundle);
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_OIL_CARD_GET_CARD_MAIL) {
                intent = new Intent(context, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_order_id", msg.getExtras());
                bundle.putInt("bundle_key_page_type", 4);
                intent.putExtras(bundle);
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_OIL_CARD_GET_CARD_ONESELF) {
                intent = new Intent(context, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_order_id", msg.getExtras());
                bundle.putInt("bundle_key_page_type", 4);
                intent.putExtras(bundle);
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_CAR_GOODS_POST) {
                intent = new Intent(context, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_order_id", msg.getExtras());
                bundle.putInt("bundle_key_page_type", 2);
                intent.putExtras(bundle);
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_NEWS_REPLY) {
                String extras = msg.getExtras();
                Log.d("TAG", "extras=" + extras);
                // extras 格式：评论id-评论类型-热点id
                if (!TextUtils.isEmpty(extras)) {
                    // For example "12-1-34" gives comment id 12, comment type 1 and news id 34.
                    // Any other number of parts, such as an id that itself contains '-', leaves
                    // intent null, so no notification is shown.
                    String[] split = extras.split("-");
                    if (split.length == 3) {
                        String content_id = split[0];
                        String type = split[1];
                        String news_id = split[2];
                        intent = new Intent(context, HotNewsCommentDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_comment_type", type);
                        bundle.putString("bundle_key_comment_id", content_id);
                        bundle.putString("bundle_key_news_id", news_id);
                        intent.putExtras(bundle);
                    }
                }
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_QUESTION_ANSWER) {
                intent = new Intent(context, FAQsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The pushed "content" value is passed as the question id.
                bundle.putString("bundle_key_specialFAQ_id", msg.getExtras());
                intent.putExtras(bundle);
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_ANSWER_REPLY) {
                intent = new Intent(context, FAQsAnswerDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_answer_comment_id", msg.getExtras());
                intent.putExtras(bundle);
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_APPLY_WASHER) {
                intent = new Intent(context, ApplyResultActivity.class);
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_APPLY_PARTNER) {
                intent = new Intent(context, ApplyPartnerActivity.class);
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_APPLY_WITHDRAW_DEPOSIT) {
                intent = new Intent(context, IntegralCentreActivity.class);
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_NOT_GET_ORDER) {
                intent = new Intent(context, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key_order_id", msg.getExtras());
                bundle.putInt("bundle_key_page_type", 3);
                intent.putExtras(bundle);
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_NEW_ACTIVITY) {
                // extras 格式：url-标题
                String extras = msg.getExtras();
                String url = "";
                String title = "";
                // The last '-' separates the URL from the title, so the URL may contain '-'. For
                // example, "a-b-c" gives URL "a-b" and title "c". Empty extras give an empty URL
                // and title.
                if (!TextUtils.isEmpty(extras)) {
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
            } else if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_SHARE_BENEFIT) {
                intent = new Intent(context, IntegralDetailActivity.class);
            }
            Log.d("TAG", "intent == null？" + (intent == null));
            if (intent == null)
                return;
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.bibibi);
            // The message id travels with the intent, so the opened screen receives the same id
            // that was used for storage and for the notification tag.
            intent.putExtra("intent_action_key_msg_id", msg.getId());

            // ConstantData.requestCode is incremented after each notification, so each
            // PendingIntent gets its own request code and taps on older notifications keep their
            // own extras. FLAG_CANCEL_CURRENT cancels any matching PendingIntent still pending
            // before creating this one.
            PendingIntent contentIntent = PendingIntent.getActivity(context, ConstantData.requestCode, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            Notification notification = null;
            Notification builder = null;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a notification must name a channel, so the channel is created or reused
            // under a fixed id and this notification is posted right here. Older versions build
            // into builder and post further down.
            if (android.os.Build.VERSION.SDK_INT >= 26) {//8.0兼容
                NotificationChannel channel = new NotificationChannel("my_channel_01",
                        "我是渠道名字", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
                notification = new Notification.Builder(context)
                        .setChannelId("my_channel_01")
                        .setContentTitle("您有一条新信息")
                        .setContentText(msg.getMsg())
                        .setSmallIcon(R.mipmap.logo)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.mipmap.logo))
                        .setContentIntent(contentIntent)
                        .build();
                // The tag is the full id as a string and the notification id is its int cast. For
                // example, an id of 4294967297 casts to 1, but the tag still tells such
                // notifications apart, because the system keys them on tag and id together.
                if (manager != null)
                    manager.notify(String.valueOf(msg.getId()), (int) msg.getId(), notification);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle("您有一条新信息")
                        .setContentText(msg.getMsg())
                        .setSmallIcon(R.mipmap.logo)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.mipmap.logo))
                        .setContentIntent(contentIntent)
                        .build();
            }
            // Washer new-order messages start AudioService and do not get the default sound,
            // vibration and lights that every other type receives through DEFAULT_ALL.
            if (msg.getType() == MiMessageReceiver.MESSAGE_TYPE_WASHER_HAS_NEW_ORDER) {//如果是洗车员新订单的情况，就走service推送
                Intent serviceIntent = new Intent(context, AudioService.class);
                context.startService(serviceIntent);
            } else {//如果是其他消息
                if (builder != null)
                    builder.defaults = Notification.DEFAULT_ALL;//开启调动消息
                if (notification != null)
                    notification.defaults = Notification.DEFAULT_ALL;//开启调动消息
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // builder is only non-null below API 26, so this posts only on older versions; newer
            // ones were posted inside the channel branch.
            if (builder != null)
                notificationManager.notify(String.valueOf(msg.getId()), (int) msg.getId(), builder);
            // Advanced once per shown notification. Early returns for a null message or an
            // unmatched type leave it unchanged.
            ConstantData.requestCode++;
        }
    }
}
