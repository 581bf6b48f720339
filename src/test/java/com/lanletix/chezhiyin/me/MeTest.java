/*
 * Drives the Me-tab flows of the app under Robolectric and checks both what each screen shows and
 * what the server returns through Api. Each test first calls me(), which logs in, launches Home,
 * opens the Me page and sets mLoggedIn and mHome for later steps. The helpers then click, type,
 * pick wheel items and hand activity results between screens. AppRun.waitUntil polls for
 * asynchronous work, such as network callbacks and list layout, so that assertions run only after
 * it has finished. Screens a user returns to are resumed through back(), and results go to the
 * screen that asked for them through result().
 */
package com.lanletix.chezhiyin.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.lanletix.chezhiyin.AppRun;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.chezhiyin.entity.Address;
import com.lanletix.chezhiyin.entity.CarArchive;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.mvc.home.view.CheckInDialog;
import com.lanletix.chezhiyin.mvc.mall.container.PayTypeChooseActivity;
import com.lanletix.chezhiyin.mvc.me.container.AboutActivity;
import com.lanletix.chezhiyin.mvc.me.container.AddressListActivity;
import com.lanletix.chezhiyin.mvc.me.container.ArchiveActivity;
import com.lanletix.chezhiyin.mvc.me.container.AutomobileBrandListActivity;
import com.lanletix.chezhiyin.mvc.me.container.CreateAddressActivity;
import com.lanletix.chezhiyin.mvc.me.container.EditArchiveActivity;
import com.lanletix.chezhiyin.mvc.me.container.EditSignatureActivity;
import com.lanletix.chezhiyin.mvc.me.container.FeedbackActivity;
import com.lanletix.chezhiyin.mvc.me.container.IntegralCentreActivity;
import com.lanletix.chezhiyin.mvc.me.container.IntegralDetailActivity;
import com.lanletix.chezhiyin.mvc.me.container.IntegralExChangeActivity;
import com.lanletix.chezhiyin.mvc.me.container.MyIntegralActivity;
import com.lanletix.chezhiyin.mvc.me.container.RechargeActivity;
import com.lanletix.chezhiyin.mvc.me.container.SetNameActivity;
import com.lanletix.chezhiyin.mvc.me.container.SettingActivity;
import com.lanletix.chezhiyin.mvc.me.container.SignDetailActivity;
import com.lanletix.chezhiyin.mvc.me.container.TextActivity;
import com.lanletix.chezhiyin.mvc.me.container.WithdrawActivity;
import com.lanletix.chezhiyin.mvc.me.view.signView.SignView;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.lib_gallery.ui.PhotoGridActivity;
import com.lanletix.stub.billing.PayClient;
import com.lanletix.wheelpicker.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.lanletix.chezhiyin.AppRun.click;
import static com.lanletix.chezhiyin.AppRun.open;
import static com.lanletix.chezhiyin.AppRun.text;
import static com.lanletix.chezhiyin.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me jobs, run from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * The member returned at login, set by me(). Tests compare shown names and points against it,
     * so it holds the values from login, not any values a test changes afterwards.
     */
    private User mLoggedIn;

    /**
     * Controller of the Home screen created in me(). It is kept so that back(mHome) can run Home's
     * lifecycle again after a child screen finishes.
     */
    private ActivityController<HomeActivity> mHome;

    /** Logs in, starts the launcher and opens the 我的 tab of Home. */
    private HomeActivity me() {
        // Login runs before launch, so Home starts with a member already logged in.
        mLoggedIn = AppRun.logIn();
        mHome = AppRun.launchHome();
        HomeActivity home = mHome.get();
        // Tapping the tab bar item switches Home to the Me page.
        home.findViewById(R.id.rel_menu_bar_our).performClick();
        // The wait ends once the invite line holds a colon, as in the 我的邀请码:1 text that me1
        // checks, so the profile fields are filled before any test reads them.
        AppRun.waitUntil("profile", () -> text(home, R.id.text_me_fragment_my_invite).contains(":"));
        // the permission request Home makes on its own
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            // Every intent Home started by itself must have no component. Draining them here means
            // a later AppRun.next on Home finds only the screen the test opened.
            assertEquals(null, i.getComponent());
        }
        return home;
    }

    /** The user comes back to a screen from one it opened. */
    private static void back(ActivityController<?> controller) {
        // The same pause, stop, restart, start, resume order Android runs when a covered activity
        // comes back to the front, so any reload in those callbacks runs before the caller
        // asserts.
        controller.pause().stop().restart().start().resume();
        AppRun.advance(10);
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    private static void result(Activity from, Activity to) {
        // Takes the intent that `from` started for a result. If `from` started none, reading
        // .intent fails on null.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        // The result only counts once the child has finished, as it would on a device.
        assertTrue(to.isFinishing());
        // Delivers the child's result code and data to from's onActivityResult, the step Android
        // performs when the child closes.
        shadowOf(from).receiveResult(started, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /**
     * Clicks and reads the latest toast at once, with no waiting. This suits input checks that
     * show their toast in the click handler itself.
     */
    private static void toastAfter(Activity a, int id, String expected) {
        click(a, id);
        assertEquals(expected, AppRun.toast());
    }

    /**
     * Polls rather than reads once, because these toasts follow a server or payment reply.
     */
    private static void waitToast(String expected) {
        AppRun.waitUntil("toast " + expected, () -> expected.equals(AppRun.toast()));
    }

    /** Picks the given item on each wheel of the open picker, then presses 确定. */
    private static void pick(String... items) {
        // Always works on the most recently shown dialog, so the picker must have been opened just
        // before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        // Wheels are gathered in depth-first tree order, so items[w] goes to the w-th wheel found.
        // Calling pick() with no items selects nothing and just confirms the current wheels.
        find(dialog.getWindow().getDecorView(), WheelView.class, wheels);
        for (int w = 0; w < items.length; w++) {
            // A null item leaves that wheel as it is, so a later wheel can be set alone.
            if (items[w] == null) {
                continue;
            }
            WheelView wheel = wheels.get(w);
            int position = -1;
            // Scans the whole adapter and keeps the last match, comparing by String.valueOf. For
            // example, pick("2") matches an adapter item whose value prints as 2.
            for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
                if (items[w].equals(String.valueOf(wheel.getAdapter().getItem(i)))) {
                    position = i;
                }
            }
            assertTrue("no " + items[w], position >= 0);
            // Simulates a tap on the found row so the wheel's own selection logic runs.
            wheel.performItemClick(null, position, position);
        }
        List<TextView> texts = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), TextView.class, texts);
        // Presses every TextView reading 确定 in the dialog. Any picker confirm label other than
        // that exact text would be left unpressed.
        for (TextView t : texts) {
            if ("确定".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        AppRun.advance(10);
    }

    /**
     * Pre-order depth-first walk. A matching ViewGroup is added before its children, and its
     * children are still searched.
     */
    private static <V> void find(View view, Class<V> type, List<V> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** The rows a list screen shows, once the list has laid them out. */
    private static RecyclerView list(Activity a, int minRows) {
        // Polls because RecyclerView lays out its rows only after data arrives. lists is cleared
        // on each poll so that views found earlier are not counted twice.
        List<RecyclerView> lists = new ArrayList<>();
        AppRun.waitUntil("list rows", () -> {
            lists.clear();
            find(a.getWindow().getDecorView(), RecyclerView.class, lists);
            // Only the first RecyclerView in tree order is checked, and getChildCount counts rows
            // that are laid out, not adapter items.
            return !lists.isEmpty() && lists.get(0).getChildCount() >= minRows;
        });
        return lists.get(0);
    }

    /**
     * Searches only attached children, so a row scrolled out of view is not found. me11 scrolls
     * before calling this.
     */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text in the list, to show which rows were there.
        throw new AssertionError("no row with " + text + " in " + AppRun.texts(list));
    }

    /** The member as the server now holds it. */
    private static User serverUser() {
        List<User> users = new ArrayList<>();
        // Fetches member "1", the uid that me1 sees as the invite code. response.data is kept
        // whatever the status.
        Api.getInstance().fetchPersonalInformation("1", new Callback<User>() {
            @Override
            public void onComplete(boolean status, String message, DataResponse<User> response) {
                users.add(response.data);
            }
        });
        // The callback arrives asynchronously, so the caller blocks here until one value is in.
        AppRun.waitUntil("user", () -> !users.isEmpty());
        return users.get(0);
    }

    /** A friend registers with the member's invite code (the uid); returns the friend's phone. */
    private static String inviteFriend() {
        AppRun.server();
        // 136 followed by the random number zero-padded to 8 digits, so the phone always has 11
        // digits. For example, 42 gives 13600000042.
        String phone = "136" + String.format("%08d", new java.util.Random().nextInt(100000000));
        List<String> done = new ArrayList<>();
        // The SMS request must finish first, because registration reads the code the server
        // recorded for this phone.
        Api.getInstance().submitSendMessage(null, phone, new Callback<String>() {
            @Override
            public void onComplete(boolean status, String message, DataResponse<String> response) {
                done.add(message);
            }
        });
        AppRun.waitUntil("sms", () -> !done.isEmpty());
        // Registers with invite code "1", so the new friend counts as invited by the logged-in
        // member.
        Api.getInstance().submitRegister(phone, "pw123456", stubserver.StubServer.lastSmsCode(phone), "1",
                null, null, null, new Callback<User>() {
                    @Override
                    public void onComplete(boolean status, String message, DataResponse<User> response) {
                        assertTrue(message, status);
                        done.add(message);
                    }
                });
        // Both callbacks, SMS and register, add to done, so a size of 2 means registration has
        // answered.
        AppRun.waitUntil("register", () -> done.size() == 2);
        return phone;
    }

    /**
     * Taps a day on a month grid with 7 columns, a header row and then one row per week. Sunday is
     * column 0.
     */
    private static void tapDay(SignView view, int day) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Column of the 1st: 0 when the month starts on a Sunday, up to 6 on a Saturday.
        int column0 = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Week rows, rounded up. For example, a 31-day month starting on a Wednesday gives (3 + 31
        // + 6) / 7 = 5.
        int rows = (column0 + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        float cellWidth = view.getWidth() / 7f;
        // The height is split into rows + 1 bands, the top one being the header. With 5 weeks,
        // each band is a sixth of the height.
        float cellHeight = view.getHeight() / (float) (rows + 1);
        int index = column0 + day - 1;
        float x = cellWidth * (index % 7 + 0.5f);
        // Centre of the day's cell, one band below the header. Day 1 in that example has index 3,
        // so x = 3.5 cell widths and y = 1.5 bands.
        float y = cellHeight * (index / 7 + 1.5f);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, so the view sees a tap rather than a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void me1_profileDashboard() {
        HomeActivity home = me();
        assertEquals(mLoggedIn.getName(), text(home, R.id.text_profile_name));
        assertEquals(mLoggedIn.getGexingqinaming(), text(home, R.id.text_profile_signature));
        assertEquals(mLoggedIn.getZuanshijifen(), text(home, R.id.text_profile_diamond_integral));
        assertEquals(mLoggedIn.getHuiyuanjifen(), text(home, R.id.text_profile_member_integral));
        assertEquals(mLoggedIn.getXichejifen(), text(home, R.id.text_profile_clean_integral));
        assertEquals("我的邀请码:1", text(home, R.id.text_me_fragment_my_invite));
        assertEquals("申请成为洗车员", text(home, R.id.text_me_fragment_washer));
    }

    @Test
    public void me2_checkInAndSignCalendar() {
        HomeActivity home = me();
        // Member points before check-in. The server must then show exactly the 5 points the dialog
        // reports.
        int points = Integer.parseInt(mLoggedIn.getHuiyuanjifen());
        click(home, R.id.ll_profile_check_in_item);
        AppRun.waitUntil("check-in dialog", () -> ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本月已累计签到1天", ((TextView) dialog.findViewById(R.id.text_check_in_days)).getText().toString());
        assertEquals("5积分", ((TextView) dialog.findViewById(R.id.text_check_in_desc)).getText().toString());
        assertEquals(String.valueOf(points + 5), serverUser().getHuiyuanjifen());

        dialog.findViewById(R.id.button_check_in_detail).performClick();
        SignDetailActivity sign = open(home, SignDetailActivity.class).get();
        AppRun.waitUntil("calendar", () -> "已签到".equals(text(sign, R.id.text_sign_detail_is_signed)));
        assertEquals("1", text(sign, R.id.text_sign_detail_sum_day));
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "年", text(sign, R.id.text_sign_detail_year));
        assertEquals(today.get(Calendar.MONTH) + 1 + "月", text(sign, R.id.text_sign_detail_month));

        // a day before today is made up with a sign card
        if (today.get(Calendar.DAY_OF_MONTH) > 1) {
            String cards = text(sign, R.id.text_sign_detail_card_sum);
            tapDay((SignView) sign.findViewById(R.id.signView), 1);
            AppRun.waitUntil("made up", () -> "2".equals(text(sign, R.id.text_sign_detail_sum_day)));
            // The card count is read by stripping non-digits. For example, 补签卡3张 gives 3, so 补签卡2张
            // is expected after one card is spent.
            assertEquals("补签卡" + (Integer.parseInt(cards.replaceAll("\\D", "")) - 1) + "张",
                    text(sign, R.id.text_sign_detail_card_sum));
        }

        // the pickers show another month
        click(sign, R.id.text_sign_detail_year);
        // The year picker has one wheel. Choosing last year and then month 2 shows a month this
        // member has no sign-ins in, so the count reads 0.
        pick(String.valueOf(today.get(Calendar.YEAR) - 1));
        assertEquals(today.get(Calendar.YEAR) - 1 + "年", text(sign, R.id.text_sign_detail_year));
        click(sign, R.id.text_sign_detail_month);
        pick("2");
        assertEquals("2月", text(sign, R.id.text_sign_detail_month));
        AppRun.waitUntil("other month", () -> "0".equals(text(sign, R.id.text_sign_detail_sum_day)));
    }

    @Test
    public void me3_buySignCardThroughPayment() {
        HomeActivity home = me();
        click(home, R.id.ll_profile_check_in_gift_item);
        ActivityController<SignDetailActivity> signScreen = open(home, SignDetailActivity.class);
        SignDetailActivity sign = signScreen.get();
        AppRun.waitUntil("calendar", () -> text(sign, R.id.text_sign_detail_card_sum).startsWith("补签卡"));
        String cards = text(sign, R.id.text_sign_detail_card_sum);
        assertEquals("购买补签卡", text(sign, R.id.btn_toolbar_right));
        click(sign, R.id.btn_toolbar_right);
        PayTypeChooseActivity pay = open(sign, PayTypeChooseActivity.class).get();
        // The card costs ¥3, and each points hint offers ¥1.5 off. Choosing diamond points then
        // halves the price to ¥1.50.
        AppRun.waitUntil("card price", () -> "¥3".equals(text(pay, R.id.text_pay_type_choose_pay_price)));
        // diamond points cover half the card, and billing is asked for what the screen shows
        for (int hint : new int[]{R.id.text_pay_type_choose_member_integral_hint,
                R.id.text_pay_type_choose_diamond_integral_hint, R.id.text_pay_type_choose_wash_integral_hint}) {
            assertTrue(text(pay, hint), text(pay, hint).endsWith("　可抵用¥1.5)"));
        }
        click(pay, R.id.img_check_box_pay_type_choose_diamond_integral);
        assertEquals("¥1.50", text(pay, R.id.text_pay_type_choose_pay_price));
        List<String> asked = new ArrayList<>();
        // Keeps the current billing answer so it can be put back after this case.
        PayClient.Answer unpaid = PayClient.answer;
        // add always returns true, so the && still calls the kept answer. Each order string is
        // recorded, and the payment result stays as before.
        PayClient.answer = (channel, orderInfo) -> asked.add(orderInfo) && unpaid.paid(channel, orderInfo);
        click(pay, R.id.img_check_box_pay_type_choose_alipay);
        click(pay, R.id.button_pay_type_choose);
        waitToast("支付未完成");
        // Restored right after the toast, before the assertions.
        PayClient.answer = unpaid;
        // The order sent to billing must carry the discounted 1.50, not the full 3.
        assertTrue(asked.toString(), asked.get(0).endsWith("&total_amount=1.50"));
        assertFalse(pay.isFinishing());
        // unpaid: the calendar still counts the cards it had
        ((TextView) sign.findViewById(R.id.text_sign_detail_card_sum)).setText("");
        back(signScreen);
        AppRun.waitUntil("cards", () -> cards.equals(text(sign, R.id.text_sign_detail_card_sum)));
    }

    @Test
    public void me4_editProfile() throws Exception {
        HomeActivity home = me();
        click(home, R.id.ll_profile_setting);
        ActivityController<SettingActivity> settingScreen = open(home, SettingActivity.class);
        SettingActivity setting = settingScreen.get();
        assertEquals(mLoggedIn.getName(), text(setting, R.id.text_setting_name));

        click(setting, R.id.rel_setting_name);
        SetNameActivity name = open(setting, SetNameActivity.class).get();
        // Name checks run in this order: empty first, then over 5 characters (six are typed), then
        // a three-character name that is accepted.
        toastAfter(name, R.id.btn_toolbar_right, "请输入姓名");
        type(name, R.id.edit_set_name, "张三李四王五");
        toastAfter(name, R.id.btn_toolbar_right, "姓名不能超过5个字");
        type(name, R.id.edit_set_name, "张小车");
        click(name, R.id.btn_toolbar_right);
        AppRun.waitUntil("name saved", name::isFinishing);
        // Settings shows the new name only after it is resumed.
        back(settingScreen);
        assertEquals("张小车", text(setting, R.id.text_setting_name));
        assertEquals("张小车", serverUser().getName());

        click(setting, R.id.rel_setting_phone);
        // The phone row reuses the name screen and its edit field. Only the empty and bad-format
        // checks are tried here, so nothing is saved.
        SetNameActivity phone = open(setting, SetNameActivity.class).get();
        toastAfter(phone, R.id.btn_toolbar_right, "请输入电话号码");
        type(phone, R.id.edit_set_name, "1390000");
        toastAfter(phone, R.id.btn_toolbar_right, "电话号码格式不正确");

        click(setting, R.id.rel_setting_sex);
        pick("女");
        AppRun.waitUntil("sex", () -> "女".equals(text(setting, R.id.text_setting_sex)));
        click(setting, R.id.rel_setting_age);
        // Age is picked as a birth year, so the current year minus 30 must read back as age 30 on
        // screen and on the server.
        pick(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 30));
        AppRun.waitUntil("age", () -> "30".equals(text(setting, R.id.text_setting_age)));
        assertEquals("女", serverUser().getXingbie());
        assertEquals("30", serverUser().getNianling());

        // avatar: a photo taken through the camera stand-in
        File photo = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        System.setProperty("stub.camera.image", photo.getPath());
        // The avatar before the change. The wait below ends when the locally stored member's
        // avatar differs from it.
        String avatar = serverUser().getTouxiang();
        click(setting, R.id.rel_setting_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_select_photo_camera).performClick();
        PhotoGridActivity grid = AppRun.next(setting, PhotoGridActivity.class);
        // Returns the grid's result to Settings, which then uploads the photo.
        result(setting, grid);
        AppRun.waitUntil("avatar", () -> !avatar.equals(
                SharedPreferencesTool.getUser(RuntimeEnvironment.getApplication()).getTouxiang()));
        // After the upload, the stored member and the server must agree on the avatar.
        assertEquals(serverUser().getTouxiang(),
                SharedPreferencesTool.getUser(RuntimeEnvironment.getApplication()).getTouxiang());

        // the signature, from the Me tab
        click(home, R.id.text_profile_signature);
        EditSignatureActivity signature = open(home, EditSignatureActivity.class).get();
        // Builds 41 copies of 字 by replacing the NUL chars of a new 41-char array, one over the 40
        // limit.
        type(signature, R.id.edit_edit_signature, new String(new char[41]).replace('\0', '字'));
        toastAfter(signature, R.id.btn_toolbar_right, "最多只能输入40个字");
        type(signature, R.id.edit_edit_signature, "周末去洗车");
        click(signature, R.id.btn_toolbar_right);
        AppRun.waitUntil("signature saved", signature::isFinishing);
        // Resuming Home makes it show the saved signature.
        back(mHome);
        AppRun.waitUntil("signature shown", () -> "周末去洗车".equals(text(home, R.id.text_profile_signature)));
    }

    @Test
    public void me5_pushAndAutoUpdate() {
        HomeActivity home = me();
        click(home, R.id.ll_profile_setting);
        SettingActivity setting = AppRun.next(home, SettingActivity.class);
        // Both switches start selected, and the shown version is 1.0.
        assertEquals("当前版本: 1.0", text(setting, R.id.text_setting_versions));
        ImageView push = setting.findViewById(R.id.checkbox_setting_push);
        View update = setting.findViewById(R.id.checkbox_setting_update);
        assertTrue(push.isSelected());
        assertTrue(update.isSelected());
        // The current drawable is compared by identity to show that the mark's look changes, not
        // just its selected flag.
        Drawable pushOn = push.getDrawable().getCurrent();
        click(setting, R.id.checkbox_setting_push);
        AppRun.waitUntil("push off", () -> !push.isSelected());
        assertNotSame("the mark shows off", pushOn, push.getDrawable().getCurrent());
        // Each switch is saved on its own field: turning update off below must leave push at 否,
        // and turning push back on gives 是.
        assertEquals("否", serverUser().getXiaoxituisong());
        click(setting, R.id.checkbox_setting_update);
        AppRun.waitUntil("update off", () -> !update.isSelected());
        assertEquals("否", serverUser().getZidongshengji());
        assertEquals("否", serverUser().getXiaoxituisong());
        click(setting, R.id.checkbox_setting_push);
        AppRun.waitUntil("push on", push::isSelected);
        assertEquals("是", serverUser().getXiaoxituisong());
    }

    @Test
    public void me6_shippingAddresses() {
        HomeActivity home = me();
        click(home, R.id.ll_profile_setting);
        SettingActivity setting = AppRun.next(home, SettingActivity.class);
        click(setting, R.id.rel_setting_address);
        ActivityController<AddressListActivity> listScreen = open(setting, AddressListActivity.class);
        AddressListActivity addresses = listScreen.get();

        // Holds the city text from the last loop pass. Both passes confirm the picker as it
        // stands, and the text is used to check the joined address.
        String city = "";
        for (String who : new String[]{"王收货", "李收货"}) {
            click(addresses, R.id.button_address_list_add);
            CreateAddressActivity create = open(addresses, CreateAddressActivity.class).get();
            // Save checks run in this order: name, phone format, city, then a street of at least 5
            // characters. 文三路 has 3 characters and fails, while 文三路100号 has 7.
            toastAfter(create, R.id.btn_toolbar_right, "请输入收货人姓名");
            type(create, R.id.edit_create_address_name, who);
            type(create, R.id.edit_create_address_phone, "1390000");
            toastAfter(create, R.id.btn_toolbar_right, "电话号码格式不正确");
            type(create, R.id.edit_create_address_phone, "13912345678");
            toastAfter(create, R.id.btn_toolbar_right, "请选择城市");
            click(create, R.id.text_create_address_city);
            // The city picker may appear after data loads, so the wait holds until a dialog is
            // showing.
            AppRun.waitUntil("address picker", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing());
            pick();
            city = text(create, R.id.text_create_address_city);
            assertFalse(city.isEmpty());
            type(create, R.id.edit_create_address_street, "文三路");
            toastAfter(create, R.id.btn_toolbar_right, "请输入详细地址(至少5个字)");
            type(create, R.id.edit_create_address_street, "文三路100号");
            click(create, R.id.btn_toolbar_right);
            // Saving an address finishes the form at once, with no server wait.
            assertTrue(create.isFinishing());
            back(listScreen);
        }
        RecyclerView rows = list(addresses, 2);
        assertEquals(2, rows.getChildCount());
        // The row shows the city text and the street joined with nothing between them.
        assertEquals(city + "文三路100号", ((TextView) rowWith(rows, "王收货")
                .findViewById(R.id.text_item_address_list_address)).getText().toString());

        // edit the first
        rowWith(rows, "李收货").findViewById(R.id.text_item_address_list_update).performClick();
        // The form opens filled with the chosen address.
        CreateAddressActivity edit = open(addresses, CreateAddressActivity.class).get();
        assertEquals("李收货", text(edit, R.id.edit_create_address_name));
        type(edit, R.id.edit_create_address_name, "李二收货");
        click(edit, R.id.btn_toolbar_right);
        back(listScreen);
        rows = list(addresses, 2);
        assertEquals(2, rows.getChildCount());
        // After the edit there are still 2 rows, and the edited one carries the selected default
        // mark.
        assertTrue(rowWith(rows, "李二收货").findViewById(R.id.text_item_address_list_default).isSelected());

        // delete it
        rowWith(rows, "李二收货").findViewById(R.id.text_item_address_list_cancel).performClick();
        AppRun.advance(10);
        // Deleting changes both the shown rows and the list kept in SharedPreferences, each down
        // to one.
        assertEquals(1, rows.getChildCount());
        assertEquals(1, SharedPreferencesTool.getAddressList(RuntimeEnvironment.getApplication()).size());

        // tap the other on the same list to make it the default: the deleted one stays deleted
        rowWith(rows, "王收货").performClick();
        AppRun.advance(10);
        assertTrue(addresses.isFinishing());
        List<Address> stored = SharedPreferencesTool.getAddressList(RuntimeEnvironment.getApplication());
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).isDefault());
    }

    @Test
    public void me7_carArchive() {
        HomeActivity home = me();
        click(home, R.id.ll_profile_archive_item);
        ArchiveActivity archive = AppRun.next(home, ArchiveActivity.class);
        // Waits until the archive has loaded, so the plate field is filled.
        AppRun.waitUntil("archive", () -> !text(archive, R.id.text_archive_car_no).isEmpty());
        // Each pair is a row to tap and the text that must show the value typed for it, in the
        // same order as values.
        int[][] fields = {
                {R.id.rel_archive_car_no, R.id.text_archive_car_no}, {R.id.rel_archive_phone, R.id.text_archive_phone},
                {R.id.rel_archive_model, R.id.text_archive_model}, {R.id.rel_archive_oil_type, R.id.text_archive_oil_type},
                {R.id.rel_archive_color, R.id.text_archive_color}, {R.id.rel_archive_displacement, R.id.text_archive_displacement},
                {R.id.rel_archive_vin, R.id.text_archive_vin}, {R.id.rel_archive_car_name, R.id.text_archive_car_name}};
        String[] values = {"浙B54321", "13911112222", "速腾", "95#", "黑色", "2.0T", "LSVCC0000000000009", "张小车"};
        for (int i = 0; i < fields.length; i++) {
            click(archive, fields[i][0]);
            EditArchiveActivity edit = AppRun.next(archive, EditArchiveActivity.class);
            type(edit, R.id.edit_set_name, values[i]);
            click(edit, R.id.btn_toolbar_right);
            AppRun.waitUntil("field saved", edit::isFinishing);
            // The edit screen passes the value back as a result, and the archive shows it only
            // after the result is handed over.
            result(archive, edit);
            assertEquals(values[i], text(archive, fields[i][1]));
        }

        click(archive, R.id.rel_archive_brand);
        AutomobileBrandListActivity brands = AppRun.next(archive, AutomobileBrandListActivity.class);
        // Waits for at least 6 brand rows, so the 丰田 row has been laid out.
        rowWith(list(brands, 6), "丰田").performClick();
        AppRun.waitUntil("brand saved", brands::isFinishing);
        result(archive, brands);
        assertEquals("丰田", text(archive, R.id.text_archive_brand));

        click(archive, R.id.rel_archive_type);
        pick("SUV");
        AppRun.waitUntil("type saved", () -> "SUV".equals(text(archive, R.id.text_archive_type)));

        List<CarArchive> stored = new ArrayList<>();
        Api.getInstance().fetchCarInfo(1, new Callback<CarArchive>() {
            @Override
            public void onComplete(boolean status, String message, DataResponse<CarArchive> response) {
                stored.add(response.data);
            }
        });
        AppRun.waitUntil("archive", () -> !stored.isEmpty());
        CarArchive car = stored.get(0);
        // The server's record is read back field by field. The oil type typed as 95# comes back as
        // 95~, so the expected line holds that form.
        assertEquals("浙B54321 13911112222 速腾 95~ 黑色 2.0T LSVCC0000000000009 张小车 丰田 SUV",
                String.join(" ", car.getChepaihao(), car.getCzdh(), car.getChexing(), car.getRylx(), car.getYanse(),
                        car.getFdjpl(), car.getChejiahao(), car.getName(), car.getPinpai(), car.getCllx()));
    }

    @Test
    public void me8_pointsCentre() {
        // The friend registers before login, so the invite reward already exists when the detail
        // list loads.
        inviteFriend();
        HomeActivity home = me();
        click(home, R.id.ll_profile_member_integral_item);
        IntegralCentreActivity centre = AppRun.next(home, IntegralCentreActivity.class);
        assertEquals(mLoggedIn.getZuanshijifen(), text(centre, R.id.text_integral_centre_diamond));
        assertEquals(mLoggedIn.getHuiyuanjifen(), text(centre, R.id.text_integral_centre_member));
        assertEquals(mLoggedIn.getXichejifen(), text(centre, R.id.text_integral_centre_wash));

        click(centre, R.id.lin_integral_centre_detail);
        IntegralDetailActivity detail = AppRun.next(centre, IntegralDetailActivity.class);
        View reward = rowWith(list(detail, 1), "邀请好友注册");
        // Registering the friend earns the member a +10 row.
        assertTrue(AppRun.texts(reward).contains("+10"));

        click(centre, R.id.lin_integral_centre_make_money);
        WebViewActivity web = AppRun.next(centre, WebViewActivity.class);
        // The earn-points page is a WebView whose title comes from the "title" extra.
        assertEquals("赚积分", web.getIntent().getExtras().getString("title"));

        click(centre, R.id.lin_integral_centre_exchange);
        IntegralExChangeActivity exchange = AppRun.next(centre, IntegralExChangeActivity.class);
        // Waits for 2 exchange rows, then taps the first, which opens a WebView.
        list(exchange, 2).getChildAt(0).performClick();
        AppRun.next(exchange, WebViewActivity.class);
    }

    @Test
    public void me9_topUpDiamondPoints() {
        HomeActivity home = me();
        click(home, R.id.ll_profile_diamond_integral_item);
        IntegralCentreActivity centre = AppRun.next(home, IntegralCentreActivity.class);
        click(centre, R.id.btn_toolbar_right);
        RechargeActivity recharge = AppRun.next(centre, RechargeActivity.class);
        // Recharge checks the payment method before the amount.
        toastAfter(recharge, R.id.button_recharge_next, "请选择支付方式");
        ImageView alipay = recharge.findViewById(R.id.img_recharge_alpay);
        Drawable alipayOff = alipay.getDrawable().getCurrent();
        click(recharge, R.id.lin_recharge_alpay);
        // Choosing Alipay changes the mark's drawable.
        assertNotSame("the mark shows Alipay chosen", alipayOff, alipay.getDrawable().getCurrent());
        toastAfter(recharge, R.id.button_recharge_next, "请输入充值金额");
        type(recharge, R.id.edit_recharge_money, "100");
        click(recharge, R.id.button_recharge_next);
        waitToast("支付未完成");
        assertFalse(recharge.isFinishing());
        // An unpaid recharge leaves the diamond points on the server unchanged.
        assertEquals(mLoggedIn.getZuanshijifen(), serverUser().getZuanshijifen());
    }

    @Test
    public void me10_withdrawToBankCard() {
        HomeActivity home = me();
        click(home, R.id.ll_profile_integral_withdraw);
        WithdrawActivity withdraw = AppRun.next(home, WithdrawActivity.class);
        String diamond = mLoggedIn.getZuanshijifen();
        // Diamond points convert one to one: a balance of n shows as 可提现¥n.
        assertEquals("钻石积分" + diamond + ",可提现¥" + diamond, text(withdraw, R.id.text_integral_exchange_exchange_money_num));
        toastAfter(withdraw, R.id.button_integral_exchange, "请输入提现金额");
        type(withdraw, R.id.edit_integral_exchange_exchange_num, "19.99");
        // 19.99 is rejected as an invalid amount.
        toastAfter(withdraw, R.id.button_integral_exchange, "请输入有效的提现金额");
        click(withdraw, R.id.text_integral_exchange_all_exchange);
        // The withdraw-all link fills the field with the whole diamond balance.
        assertEquals(diamond, text(withdraw, R.id.edit_integral_exchange_exchange_num));
        type(withdraw, R.id.edit_integral_exchange_exchange_num, "120");
        type(withdraw, R.id.edit_integral_exchange_name, "张车主");
        // With only the name filled in, the form is still incomplete. The ID number, bank and
        // account follow.
        toastAfter(withdraw, R.id.button_integral_exchange, "请完善资料");
        type(withdraw, R.id.edit_integral_exchange_bank_id_card, "330100199001010011");
        type(withdraw, R.id.edit_integral_exchange_bank_create, "工商银行");
        type(withdraw, R.id.edit_integral_exchange_bank_card_account, "6222020000000000001");
        click(withdraw, R.id.button_integral_exchange);
        waitToast("钻石积分不足");   // more than the diamond points
        assertFalse(withdraw.isFinishing());
        type(withdraw, R.id.edit_integral_exchange_exchange_num, "20");
        click(withdraw, R.id.button_integral_exchange);
        waitToast("提交成功");
        assertTrue(withdraw.isFinishing());
        // A successful withdrawal of 20 takes exactly 20 off the server's diamond points, so the
        // member needs at least 20.
        assertEquals(String.valueOf(Integer.parseInt(diamond) - 20), serverUser().getZuanshijifen());
    }

    @Test
    public void me11_peopleIInvited() {
        String friend = inviteFriend();
        HomeActivity home = me();
        click(home, R.id.lin_me_fragment_my_invite);
        MyIntegralActivity invited = AppRun.next(home, MyIntegralActivity.class);
        // Waits for a positive count with no leading zero.
        AppRun.waitUntil("earnings", () -> text(invited, R.id.text_my_integral_sum_num).matches("[1-9]\\d*"));
        int friends = Integer.parseInt(text(invited, R.id.text_my_integral_num));
        assertTrue(friends >= 1);
        assertTrue(Integer.parseInt(text(invited, R.id.text_my_integral_sum_num)) >= friends);
        assertTrue(Integer.parseInt(text(invited, R.id.text_my_integral_get_sum_money)) >= 10);
        RecyclerView rows = list(invited, 1);
        // The invited count on screen equals the number of rows in the adapter.
        assertEquals(Integer.parseInt(text(invited, R.id.text_my_integral_sum_num)), rows.getAdapter().getItemCount());
        // Scrolls to the last row, where the friend just invited is expected, because rowWith only
        // sees rows that are laid out.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppRun.advance(10);
        rowWith(list(invited, 1), "电话:" + friend);
    }

    @Test
    public void me12_sendFeedback() {
        HomeActivity home = me();
        click(home, R.id.ll_profile_feedback);
        FeedbackActivity feedback = AppRun.next(home, FeedbackActivity.class);
        // An empty message is refused before anything is sent.
        toastAfter(feedback, R.id.button_feedback, "请输入你想返馈的意见");
        type(feedback, R.id.edit_feedback, "希望增加夜间洗车");
        click(feedback, R.id.button_feedback);
        waitToast("提交成功");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void me13_aboutIntroHelpAndTerms() {
        HomeActivity home = me();
        click(home, R.id.ll_profile_about);
        AboutActivity about = AppRun.next(home, AboutActivity.class);
        assertEquals("1.0", text(about, R.id.text_about_versions));
        // Each about row opens a text page that shows its title and some non-empty text.
        int[] rows = {R.id.rel_about_introduce, R.id.rel_about_help, R.id.text_about_clause};
        String[] titles = {"功能介绍", "帮助", "服务条款"};
        for (int i = 0; i < rows.length; i++) {
            click(about, rows[i]);
            TextActivity page = AppRun.next(about, TextActivity.class);
            assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains(titles[i]));
            assertFalse(text(page, R.id.text_text).isEmpty());
        }
        click(about, R.id.text_about_website);
        AppRun.next(about, WebViewActivity.class);
        click(about, R.id.rel_about_feedback);
        AppRun.next(about, FeedbackActivity.class);
    }

    @Test
    public void me15_shareTheApp() {
        HomeActivity home = me();
        click(home, R.id.image_button_profile_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Choosing the wx option closes the share dialog.
        share.findViewById(R.id.text_share_wx).performClick();
        AppRun.advance(10);
        assertFalse(share.isShowing());
    }
}
