/*
 * Robolectric tests that run account flows through the real screens. They use AppRun to launch the
 * app, follow each started intent into the next activity, and wait on the main looper for server
 * answers. setUp resets the stub server and the stored user before each test, so every test starts
 * logged out with the seed data. Countdowns and timeouts are checked by moving the looper's clock
 * with AppRun.advance, not by real waiting. Private helpers at the end register and log in
 * straight through Api, to prepare accounts and to check what the server accepts without going
 * through screens.
 */
package com.lanletix.chezhiyin.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanletix.chezhiyin.AppRun;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.account.container.FindPasswordActivity;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.account.container.RegisterActivity;
import com.lanletix.chezhiyin.mvc.home.container.EventPageActivity;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.mvc.me.container.SettingActivity;
import com.lanletix.chezhiyin.mvc.me.container.TextActivity;
import com.lanletix.chezhiyin.mvc.me.container.UpdatePasswordActivity;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;
import stubserver.StubServer;

import static com.lanletix.chezhiyin.AppRun.androidId;
import static com.lanletix.chezhiyin.AppRun.click;
import static com.lanletix.chezhiyin.AppRun.serverUser;
import static com.lanletix.chezhiyin.AppRun.text;
import static com.lanletix.chezhiyin.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs from the app's start: splash, guide, login (phone and password, QQ/WeChat), register,
 * reset and change the password, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The current test's application, the context through which every SharedPreferencesTool read
     * and write here goes.
     */
    private Application app;

    @Before
    public void setUp() {
        // The first AppRun.server call in a test clears what earlier tests left: pending answers,
        // server data, the cached user and event bus subscribers.
        AppRun.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void acc1_splashCountsDownOrIsSkippedOrOpensTheEventPage() {
        // Marks the first start as done, so the splash hands over to login rather than the guide.
        AppRun.startedBefore();
        Activity splash = AppRun.launch();
        assertEquals("4s 跳过", text(splash, R.id.start_skip_count_down));
        // Two seconds on the looper clock take the label from 4s to 2s, one step per second.
        AppRun.advance(2000);
        assertEquals("2s 跳过", text(splash, R.id.start_skip_count_down));
        // touch is used instead of click, so the tap goes to the window and is hit-tested like a
        // finger's.
        touch(splash.findViewById(R.id.start_skip_count_down));
        AppRun.next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
        // Running past the splash timeout must start nothing more, which shows the skip cancelled
        // the timed hand-over.
        AppRun.advance(6000);
        assertNull("the timeout still ran", shadowOf(splash).getNextStartedActivity());

        // A tap on the ad, which fills the splash, opens the event page; its back icon leads to login without a user.
        splash = AppRun.launch();
        touch(splash.findViewById(R.id.start_skip));
        EventPageActivity event = AppRun.next(splash, EventPageActivity.class);
        // The same check on the ad path: once the event page is open, the timeout starts nothing.
        AppRun.advance(6000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("活动详情", text(event, R.id.ui_title));
        click(event.findViewById(R.id.ui_back));
        AppRun.next(event, LoginActivity.class);

        // With a stored user the event page's back key leads home.
        AppRun.logIn();
        splash = AppRun.launch();
        touch(splash.findViewById(R.id.start_skip));
        event = AppRun.next(splash, EventPageActivity.class);
        // The back key is used here instead of the icon, so both ways back are covered; with a
        // stored user the target is Home and the event page finishes.
        event.onBackPressed();
        AppRun.next(event, HomeActivity.class);
        assertTrue(event.isFinishing());
    }

    @Test
    public void acc3_logInWithPhoneAndPassword() {
        LoginActivity login = loginFromSplash();
        type(login, R.id.edit_login_phone, AppRun.MEMBER_PHONE);
        type(login, R.id.edit_login_pwd, AppRun.PASSWORD);
        click(login.findViewById(R.id.button_login));
        // The login answer arrives asynchronously, so the test waits on the looper until the
        // screen finishes, then checks that the stored user holds the typed phone and password.
        AppRun.waitUntil("home", () -> login.isFinishing());
        User stored = SharedPreferencesTool.getUser(app);
        assertEquals(AppRun.MEMBER_PHONE, stored.getPhone());
        assertEquals(AppRun.PASSWORD, stored.getPassword());
        AppRun.next(login, HomeActivity.class);
    }

    @Test
    public void acc3_loginMessagesAndGate() {
        // Built directly with the gate extra instead of through the splash, to test how a login
        // opened from another screen ends.
        Bundle gate = new Bundle();
        gate.putString(LoginActivity.BUNDLE_KEY_FROM, LoginActivity.FROM_TYPE_OTHER_ACTIVITY);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtras(gate)).setup().get();
        View button = login.findViewById(R.id.button_login);
        click(button);
        // Local checks raise their toast at once, empty phone first and then empty password; the
        // wrong password fails only on the server, so that case needs a wait.
        assertEquals("请输入手机号码", AppRun.toast());
        type(login, R.id.edit_login_phone, AppRun.MEMBER_PHONE);
        click(button);
        assertEquals("请输入登录密码", AppRun.toast());
        type(login, R.id.edit_login_pwd, "wrong1");
        click(button);
        AppRun.waitUntil("the server's answer", () -> "密码错误".equals(AppRun.toast()));
        assertNull(SharedPreferencesTool.getUser(app));
        // Opened by a login gate, the screen just closes.
        type(login, R.id.edit_login_pwd, AppRun.PASSWORD);
        click(button);
        AppRun.waitUntil("login", () -> login.isFinishing());
        // With the gate extra, a successful login starts no screen; it only finishes and stores
        // the user.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNotNull(SharedPreferencesTool.getUser(app));
    }

    @Test
    public void acc4_logInWithQqThenBindAPhone() {
        // A random uid goes under stub.umeng.uid; system properties live for the whole JVM, so
        // finally clears it even when an assertion fails.
        System.setProperty("stub.umeng.uid", "qq" + new Random().nextInt(1000000));
        try {
            LoginActivity login = loginFromSplash();
            click(login.findViewById(R.id.img_login_qq));
            // The bind screen starts only after the server answers; peekNextStartedActivity looks
            // without consuming, so next can still read the intent.
            AppRun.waitUntil("the bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
            RegisterActivity bind = AppRun.next(login, RegisterActivity.class);
            // RegisterActivity also serves as the bind screen, told apart by its button label and
            // heading.
            assertEquals("绑定", text(bind, R.id.button_register));
            assertTrue(AppRun.texts(bind.getWindow().getDecorView()).contains("绑定手机号"));
            String phone = newPhone();
            fillRegister(bind, phone, "qq1234");
            click(bind.findViewById(R.id.button_register));
            AppRun.waitUntil("bound", () -> bind.isFinishing());
            assertEquals("绑定成功", AppRun.toast());
            AppRun.next(bind, HomeActivity.class);
            assertEquals(phone, SharedPreferencesTool.getUser(app).getPhone());

            // The same QQ account now has a phone: straight home, and the device is bound.
            SharedPreferencesTool.logout(app);
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(again.findViewById(R.id.img_login_qq));
            AppRun.waitUntil("home", () -> again.isFinishing());
            AppRun.next(again, HomeActivity.class);
            User user = SharedPreferencesTool.getUser(app);
            assertEquals(phone, user.getPhone());
            // The alias is the MD5 of androidId followed by uid: with id "abc" and uid 7, the
            // hashed text is "abc7".
            String alias = CommonTool.getMd5Value(androidId() + user.getUid());
            // The alias is stored after login in the background, so the test waits for it before
            // checking the server's record for it under shebeiid.
            AppRun.waitUntil("the device bound", () -> alias.equals(SharedPreferencesTool.getAlias(app)));
            assertTrue(serverUser(user.getUid()).contains("\"shebeiid\":\"" + alias + "\""));
        } finally {
            System.clearProperty("stub.umeng.uid");
        }
    }

    @Test
    public void acc5_registerWithSmsCode() {
        LoginActivity login = loginFromSplash();
        // The register link opens RegisterActivity; a successful registration also finishes the
        // login screen beneath it.
        click(login.findViewById(R.id.text_login_register));
        RegisterActivity register = AppRun.next(login, RegisterActivity.class);
        assertEquals("注册", text(register, R.id.button_register));
        String phone = newPhone();
        fillRegister(register, phone, "abc123");
        click(register.findViewById(R.id.button_register));
        AppRun.waitUntil("registered", () -> register.isFinishing());
        assertEquals("注册成功", AppRun.toast());
        assertTrue(login.isFinishing());
        AppRun.next(register, HomeActivity.class);
        assertEquals(phone, SharedPreferencesTool.getUser(app).getUsername());
        // Logging in through Api confirms the server took the new phone and password.
        assertTrue(logInOnServer(phone, "abc123"));
    }

    @Test
    public void acc5_registerChecksAndCountdown() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView getCode = register.findViewById(R.id.text_register_get_code);
        View button = register.findViewById(R.id.button_register);
        click(getCode);
        assertEquals("请输入电话号码", AppRun.toast());
        // Ten digits starting with 2: both the code link and the register button reject it with
        // the format toast.
        type(register, R.id.edit_register_phone, "2390000000");
        click(getCode);
        assertEquals("电话号码格式不正确", AppRun.toast());
        click(button);
        assertEquals("电话号码格式不正确", AppRun.toast());

        String phone = newPhone();
        type(register, R.id.edit_register_phone, phone);
        click(getCode);
        // The code link is disabled right after the tap.
        assertFalse(getCode.isClickable());
        // The countdown shows (59) once started; 30500 ms later it has ticked 30 times to (29),
        // and after another 31000 ms, 61500 ms in all, it is back to 获取验证码 and clickable.
        AppRun.waitUntil("the countdown", () -> "(59)".equals(getCode.getText().toString()));
        AppRun.advance(30500);
        assertEquals("(29)", getCode.getText().toString());
        AppRun.advance(31000);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        click(button);
        assertEquals("请输入验证码", AppRun.toast());
        // The real code from the stub server, so the refusals that follow come from the password
        // and agreement rules alone.
        type(register, R.id.edit_register_code, StubServer.lastSmsCode(phone));
        // Passwords of 5 and 11 characters are refused and one of 10 passes, which fixes the
        // allowed length at 6 to 10.
        type(register, R.id.edit_register_pwd, "12345");
        click(button);
        assertEquals("请输入密码(6-10个字母或数字)", AppRun.toast());
        type(register, R.id.edit_register_pwd, "12345678901");
        click(button);
        assertEquals("请输入密码(6-10个字母或数字)", AppRun.toast());
        type(register, R.id.edit_register_pwd, "1234567890");
        click(button);
        assertEquals("您未同意123蜗蜗的服务协议条款", AppRun.toast());
        // Refused for the unchecked agreement, so nothing was registered and the server does not
        // accept the password.
        assertFalse(logInOnServer(phone, "1234567890"));

        click(register.findViewById(R.id.text_register_agreement));
        Intent terms = shadowOf(register).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), terms.getComponent().getClassName());
        // The agreement link opens TextActivity with page type 3 in its extras.
        assertEquals(3, terms.getExtras().getInt("bundle_key_page_type"));
    }

    @Test
    public void acc6_resetAForgottenPassword() {
        // The account is made through Api, so the test starts at the login screen with a known old
        // password.
        String phone = registerOnServer("old123");
        LoginActivity login = loginFromSplash();
        click(login.findViewById(R.id.text_login_forget));
        FindPasswordActivity find = AppRun.next(login, FindPasswordActivity.class);
        type(find, R.id.edit_find_password_phone, phone);
        click(find.findViewById(R.id.text_find_password_get_code));
        AppRun.waitUntil("the code", () -> StubServer.lastSmsCode(phone) != null);
        // A wrong seven-digit code is typed first; the password mismatch toast shows at once,
        // before any server answer.
        type(find, R.id.edit_find_password_code, "0000000");
        type(find, R.id.edit_find_password_pwd_1, "new123");
        type(find, R.id.edit_find_password_pwd_2, "new124");
        View ok = find.findViewById(R.id.button_find_password_ok);
        click(ok);
        assertEquals("两次输入的密码不一致", AppRun.toast());
        type(find, R.id.edit_find_password_pwd_2, "new123");
        // a wrong code (the codes have six digits) is refused, and the progress goes away with the answer
        click(ok);
        AppRun.waitUntil("the refusal", () -> "验证码错误".equals(AppRun.toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(find, R.id.edit_find_password_code, StubServer.lastSmsCode(phone));
        click(ok);
        AppRun.waitUntil("reset", () -> find.isFinishing());
        assertEquals("重置密码成功，请牢记并妥善保管", AppRun.toast());
        // Afterwards only the new password logs in; the old one is refused.
        assertTrue(logInOnServer(phone, "new123"));
        assertFalse(logInOnServer(phone, "old123"));
    }

    @Test
    public void acc7_changeThePassword() {
        String phone = registerOnServer("old123");
        // Logged in through Api and stored, so Home opens as this account rather than the seeded
        // member.
        User user = logInOnServerAs(phone, "old123");
        SharedPreferencesTool.saveUser(app, user);
        SettingActivity setting = settingsFromHome();
        click(setting.findViewById(R.id.rel_setting_pwd));
        UpdatePasswordActivity update = AppRun.next(setting, UpdatePasswordActivity.class);
        View ok = update.findViewById(R.id.button_find_password_ok);
        click(ok);
        assertEquals("请输入原密码", AppRun.toast());
        // The layout reuses the reset screen's ids: edit_find_password_phone holds the original
        // password here. The checks run in order: missing original, new password length, mismatch,
        // then the server's verdict on the original.
        type(update, R.id.edit_find_password_phone, "bad123");
        type(update, R.id.edit_find_password_pwd_1, "new1");
        click(ok);
        assertEquals("请输入密码(6-10个字母或数字)", AppRun.toast());
        type(update, R.id.edit_find_password_pwd_1, "new123");
        type(update, R.id.edit_find_password_pwd_2, "new124");
        click(ok);
        assertEquals("两次输入的密码不一致", AppRun.toast());
        type(update, R.id.edit_find_password_pwd_2, "new123");
        click(ok);
        AppRun.waitUntil("the server's answer", () -> "原密码错误".equals(AppRun.toast()));
        type(update, R.id.edit_find_password_phone, "old123");
        click(ok);
        AppRun.waitUntil("changed", () -> update.isFinishing());
        assertEquals("修改密码成功", AppRun.toast());
        // A successful change also updates the password in the stored user.
        assertEquals("new123", SharedPreferencesTool.getUser(app).getPassword());
        assertTrue(logInOnServer(phone, "new123"));
    }

    @Test
    public void acc8_logOutFromSettings() {
        AppRun.logIn();
        SettingActivity setting = settingsFromHome();
        // settingsFromHome has already waited for the alias, so it must be set before logout.
        String alias = SharedPreferencesTool.getAlias(app);
        assertFalse(alias.isEmpty());
        // Clears earlier broadcasts, so only those sent by the logout are inspected.
        shadowOf(app).clearBroadcastIntents();
        click(setting.findViewById(R.id.button_setting));
        assertTrue(setting.isFinishing());
        AppRun.next(setting, LoginActivity.class);
        assertNull(SharedPreferencesTool.getUser(app));
        assertEquals("", SharedPreferencesTool.getAlias(app));
        // The alias is removed through the JPush stand-in (action 3 = deleteAlias).
        boolean deleted = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (JPushMessageReceiver.ACTION_RECEIVE_MESSAGE.equals(i.getAction())) {
                JPushMessage m = (JPushMessage) i.getSerializableExtra(JPushMessageReceiver.EXTRA_ALIAS_RESULT);
                // Any alias-result broadcast whose alias is null counts as the removal.
                deleted |= m.getAlias() == null;
            }
        }
        assertTrue("no alias removal", deleted);
    }

    // ---- helpers ----

    /** Launch, wait out the splash, and arrive at login (no user stored). */
    private LoginActivity loginFromSplash() {
        // Without startedBefore, the splash would hand over to the guide.
        AppRun.startedBefore();
        Activity splash = AppRun.launch();
        AppRun.advance(6000);
        return AppRun.next(splash, LoginActivity.class);
    }

    /** A finger's tap on the middle of the view, taken by whichever view the window shows there. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at (0, 100) sized 200 by 50 is touched at (100,
        // 125).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Dispatched to the root view, so the topmost view at that point takes the tap, which may
        // not be the given view.
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The up event is stamped 50 ms after the down; the short advance lets the click the view
        // posts on the up event run.
        AppRun.advance(10);
    }

    /** Launch with the stored user, Home, the Me tab, its settings row. */
    private SettingActivity settingsFromHome() {
        AppRun.startedBefore();
        HomeActivity home = AppRun.launchHome().get();
        click(home.findViewById(R.id.rel_menu_bar_our));
        click(home.findViewById(R.id.ll_profile_setting));
        // Home stores the device alias asynchronously; waiting for it here lets callers rely on it
        // being set.
        String alias = CommonTool.getMd5Value(androidId() + SharedPreferencesTool.getUser(app).getUid());
        AppRun.waitUntil("the alias", () -> alias.equals(SharedPreferencesTool.getAlias(app)));
        return AppRun.next(home, SettingActivity.class);
    }

    private void fillRegister(RegisterActivity screen, String phone, String password) {
        type(screen, R.id.edit_register_phone, phone);
        click(screen.findViewById(R.id.text_register_get_code));
        // The code request is answered asynchronously; the SMS code is read from the stub once it
        // exists.
        AppRun.waitUntil("the code", () -> StubServer.lastSmsCode(phone) != null);
        type(screen, R.id.edit_register_code, StubServer.lastSmsCode(phone));
        type(screen, R.id.edit_register_pwd, password);
        ((CheckBox) screen.findViewById(R.id.checkbox_register)).setChecked(true);
        assertEquals("已同意", text(screen, R.id.checkbox_register));
    }

    private static String newPhone() {
        // Always 11 digits: 137 plus the random number zero-padded to eight, so 4521 gives
        // 13700004521.
        return "137" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** A new account made through the Api (SMS code from the stand-in's gateway). */
    private static String registerOnServer(String password) {
        String phone = newPhone();
        List<Boolean> done = new ArrayList<>();
        Api.getInstance().submitSendMessage(null, phone, answer(done));
        AppRun.waitUntil("the code", () -> !done.isEmpty());
        // The same list is cleared and reused to wait for the second call.
        done.clear();
        // Registers with the code the stub recorded for this phone; the remaining arguments are
        // left empty or null.
        Api.getInstance().submitRegister(phone, password, StubServer.lastSmsCode(phone), "", null, null, null,
                answer(done));
        AppRun.waitUntil("registered", () -> !done.isEmpty());
        assertTrue(done.get(0));
        return phone;
    }

    private static boolean logInOnServer(String phone, String password) {
        return logInOnServerAs(phone, password) != null;
    }

    private static User logInOnServerAs(String phone, String password) {
        List<User> users = new ArrayList<>();
        List<Boolean> done = new ArrayList<>();
        Api.getInstance().submitLogin(phone, password, new Callback<User>() {
            @Override
            public void onComplete(boolean status, String message, DataResponse<User> response) {
                if (status) {
                    users.add(response.data);
                }
                // done is filled on failure too, so the wait ends either way and a refusal returns
                // null.
                done.add(status);
            }
        });
        AppRun.waitUntil("login", () -> !done.isEmpty());
        return users.isEmpty() ? null : users.get(0);
    }

    private static <T> Callback<T> answer(List<Boolean> done) {
        return (status, message, response) -> done.add(status);
    }
}
