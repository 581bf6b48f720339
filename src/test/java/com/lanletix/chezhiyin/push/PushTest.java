/*
 * Robolectric tests that log in a seeded user, launch Home and check push handling end to end. The
 * first test covers the alias the app derives from the device id and user id, stores and binds on
 * the server. The others cover messages injected through JPushInterface.deliverMessage and
 * MiPushClient.deliverMessage, and the message centre reached from Home's bell. AppRun does the
 * login, launch, polling and clock advance, and SharedPreferencesTool is read for the stored alias
 * and messages. setUp clears the static cached user and tearDown resets the MIUI version property,
 * so neither carries over between tests.
 */
package com.lanletix.chezhiyin.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lanletix.chezhiyin.AppRun;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.chezhiyin.entity.MiPushMessageContent;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.discover.container.FAQsDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.HotNewsCommentDetailActivity;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.mvc.home.container.HomeFragment;
import com.lanletix.chezhiyin.mvc.me.container.IntegralDetailActivity;
import com.lanletix.chezhiyin.mvc.me.container.OrderDetailActivity;
import com.lanletix.chezhiyin.mvc.me.container.PushMessageCenterActivity;
import com.lanletix.chezhiyin.mvc.washer.controller.WasherOrderActivity;
import com.lanletix.chezhiyin.service.AudioService;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.lanletix.chezhiyin.AppRun.androidId;
import static com.lanletix.chezhiyin.AppRun.serverUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push jobs: the device alias after login (JPush, and MiPush on MIUI), messages delivered through
 * the JPush and Xiaomi stand-ins (stored, badge, notification, its screen, the washer's sound), and
 * the message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // mUser is static, so a user cached by an earlier test in the same process would otherwise
        // still be there.
        SharedPreferencesTool.mUser = null;
    }

    @After
    public void tearDown() {
        // The override is process-wide; resetting it after every test keeps push1's MIUI value
        // from reaching later tests.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "");
    }

    @Test
    public void push1_aliasSetAndBoundAfterLogin() {
        User user = AppRun.logIn();
        HomeActivity home = home();
        // The expected alias is the MD5 of the device id followed by the uid, the value the app
        // must both store and bind.
        String alias = CommonTool.getMd5Value(androidId() + user.getUid());
        // Registration finishes after launch, so the test polls until the stored alias matches
        // instead of asserting at once.
        AppRun.waitUntil("the alias", () -> alias.equals(SharedPreferencesTool.getAlias(app)));
        // The server record is matched as raw JSON text: shebeiid must equal the alias, and sblx
        // is 3 on the non-MIUI path.
        AppRun.waitUntil("the binding on the server", () -> serverUser(user.getUid()).contains("\"shebeiid\":\"" + alias + "\""));
        assertTrue(serverUser(user.getUid()).contains("\"sblx\":\"3\""));

        // On MIUI the alias goes through the Xiaomi stand-in and is bound as type 1.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        // Deleting the stored alias means the next Home launch has to produce it again, this time
        // on the MIUI path.
        SharedPreferencesTool.deleteAlias(app);
        home();
        AppRun.waitUntil("the alias", () -> alias.equals(SharedPreferencesTool.getAlias(app)));
        // The alias value is the same as before; only the binding type changes, from 3 to 1.
        AppRun.waitUntil("the binding on the server", () -> serverUser(user.getUid()).contains("\"sblx\":\"1\""));
    }

    @Test
    public void push2_jpushMessageStoredBadgeNotificationAndSound() {
        AppRun.logIn();
        HomeActivity home = home();
        ImageView bell = homeBell(home);
        // Services started by login and launch are cleared, so getNextStartedService below sees
        // only what the pushed messages start.
        shadowOf(app).clearStartedServices();
        // The type goes as the string "1" and the extras as JSON with a content field, the same
        // shape deliver() builds.
        JPushInterface.deliverMessage(app, "", "您有新的洗车订单", "1", "{\"content\":\"\"}");
        AppRun.advance(10);
        List<MiPushMessageContent> stored = SharedPreferencesTool.getPushMessageList(app);
        assertEquals(1, stored.size());
        assertEquals("您有新的洗车订单", stored.get(0).getMsg());
        // getCreatedFromResId tells which drawable resource the bell now shows; the badged icon
        // proves Home learned of the new message.
        assertEquals(R.mipmap.icon_profile_message_badge, shadowOf(bell.getDrawable()).getCreatedFromResId());
        Notification n = notification("您有新的洗车订单");
        assertEquals("您有一条新信息", shadowOf(n).getContentTitle().toString());
        // The notification's PendingIntent is unwrapped to the Intent it would start, so the
        // target screen is checked without a tap.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WasherOrderActivity.class.getName(), opens.getComponent().getClassName());
        // A type 1 message starts AudioService; the type 3 message below shows that other types
        // start none.
        Intent sound = shadowOf(app).getNextStartedService();
        assertEquals(AudioService.class.getName(), sound.getComponent().getClassName());

        // Another type opens its own screen with the message's extras, and plays no sound.
        JPushInterface.deliverMessage(app, "", "订单已完成", "3", "{\"content\":\"42\"}");
        AppRun.advance(10);
        opens = shadowOf(notification("订单已完成").contentIntent).getSavedIntent();
        assertEquals(OrderDetailActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("42", opens.getStringExtra("bundle_key_order_id"));
        // Null means the type 3 message started no service, since the queue was cleared earlier
        // and AudioService was already taken from it.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(2, SharedPreferencesTool.getPushMessageList(app).size());
    }

    @Test
    public void push3_xiaomiMessageStoredBadgeAndNotification() {
        AppRun.logIn();
        HomeActivity home = home();
        ImageView bell = homeBell(home);
        shadowOf(app).clearStartedServices();
        // A pass-through MiPush message carries msg, type and extras together as JSON in its
        // content, where JPush takes them as separate arguments.
        MiPushMessage message = new MiPushMessage();
        message.setPassThrough(1);
        message.setContent("{\"msg\":\"您有新的洗车订单\",\"type\":1,\"extras\":\"\"}");
        MiPushClient.deliverMessage(app, message);
        AppRun.advance(10);
        assertEquals("您有新的洗车订单", SharedPreferencesTool.getPushMessageList(app).get(0).getMsg());
        assertEquals(R.mipmap.icon_profile_message_badge, shadowOf(bell.getDrawable()).getCreatedFromResId());
        Notification n = notification("您有新的洗车订单");
        assertEquals("您有一条新信息", shadowOf(n).getContentTitle().toString());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WasherOrderActivity.class.getName(), opens.getComponent().getClassName());
        assertNull("MiPush plays no sound", shadowOf(app).getNextStartedService());

        // A notification message (not pass-through) only shows the debug toast.
        MiPushMessage notice = new MiPushMessage();
        // This message is not set pass-through, so it goes down the notification-message path: a
        // toast, and nothing added to the stored list.
        notice.setTitle("公告");
        MiPushClient.deliverMessage(app, notice);
        AppRun.advance(10);
        assertTrue(AppRun.toast().startsWith("通知消息---->"));
        assertEquals(1, SharedPreferencesTool.getPushMessageList(app).size());
    }

    @Test
    public void me14_messageCentreListsMessagesAndOpensTheirScreens() {
        AppRun.logIn();
        HomeActivity home = home();
        ImageView bell = homeBell(home);
        // With nothing delivered yet, the bell opens a centre that shows only its empty-state
        // text.
        bell.performClick();
        AppRun.advance(10);
        PushMessageCenterActivity empty = AppRun.next(home, PushMessageCenterActivity.class);
        assertTrue(AppRun.texts(empty.getWindow().getDecorView()).contains("暂无消息"));

        // Five types, each mapped to its own screen; the rows list newest first, so the click loop
        // below meets them in reverse order of delivery.
        deliver(17, "分享成功", "");
        deliver(16, "新活动", "http://example.org/a-活动");
        deliver(10, "问车妹有回复", "1");
        // From the extras 12-1-30 the comment screen gets 30, the last of the three parts, as the
        // news id.
        deliver(9, "资讯有回复", "12-1-30");
        deliver(2, "用户有领券", "42");
        assertEquals(R.mipmap.icon_profile_message_badge, shadowOf(bell.getDrawable()).getCreatedFromResId());
        bell.performClick();
        AppRun.advance(10);
        // AppRun.open returns the controller, so the centre can later be taken through stop and
        // restart.
        ActivityController<PushMessageCenterActivity> centreScreen = AppRun.open(home, PushMessageCenterActivity.class);
        PushMessageCenterActivity centre = centreScreen.get();
        assertEquals("opening the centre clears the badge",
                R.mipmap.icon_profile_message, shadowOf(bell.getDrawable()).getCreatedFromResId());
        List<String> texts = AppRun.texts(centre.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("用户有领券") && texts.contains("分享成功"));

        // The list is looked up and laid out only now, after the centre has loaded the five
        // messages.
        RecyclerView list = findList(centre.getWindow().getDecorView());
        Class<?>[] expected = {OrderDetailActivity.class, HotNewsCommentDetailActivity.class,
                FAQsDetailActivity.class, WebViewActivity.class, IntegralDetailActivity.class};
        for (int i = 0; i < expected.length; i++) {
            list.getChildAt(i).performClick();
            AppRun.advance(10);
            Intent started = shadowOf(centre).getNextStartedActivity();
            assertEquals(expected[i].getName(), started.getComponent().getClassName());
            if (i == 0) {
                assertEquals("42", started.getStringExtra("bundle_key_order_id"));
            } else if (i == 1) {
                assertEquals("30", started.getStringExtra("bundle_key_news_id"));
            } else if (i == 3) {
                assertEquals("http://example.org/a", started.getStringExtra("url"));
                assertEquals("活动", started.getStringExtra("title"));
            }
        }

        // a message opened is read: back in the centre it is gone, the others stay
        AppRun.row(centre.getWindow().getDecorView(), "问车妹有回复", true).performClick();
        AppRun.advance(10);
        AppRun.open(centre, FAQsDetailActivity.class);
        centreScreen.pause().stop().restart().start().resume();
        AppRun.advance(10);
        texts = AppRun.texts(centre.getWindow().getDecorView());
        assertTrue(texts.toString(), !texts.contains("问车妹有回复") && texts.contains("资讯有回复"));
    }

    // ---- helpers ----

    private HomeActivity home() {
        AppRun.startedBefore();
        return AppRun.launchHome().get();
    }

    private static ImageView homeBell(HomeActivity home) {
        // Only HomeFragment's view holds the toolbar bell; if Home has no such fragment the test
        // fails with an AssertionError.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView().findViewById(R.id.img_home_toolbar_right);
            }
        }
        throw new AssertionError("no home fragment");
    }

    private void deliver(int type, String msg, String extras) {
        // Wraps extras as the JSON content field, then advances time so each message is handled
        // before the next one arrives.
        JPushInterface.deliverMessage(app, "", msg, String.valueOf(type), "{\"content\":\"" + extras + "\"}");
        AppRun.advance(10);
    }

    /** The notification showing this text. */
    private Notification notification(String text) {
        // Returns the first posted notification whose content text equals the given text;
        // String.valueOf turns the CharSequence into a String for equals.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (text.equals(String.valueOf(shadowOf(n).getContentText()))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + text);
    }

    /**
     * Depth-first search for the first RecyclerView. It is measured and laid out at 480 by 1600 so
     * its adapter binds rows and getChildAt returns them.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            return list;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when this branch holds no RecyclerView; the caller's loop then goes on to the next
        // child.
        return null;
    }
}
