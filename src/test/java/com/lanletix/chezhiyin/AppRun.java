package com.lanletix.chezhiyin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.home.container.ActivityGoActivity;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.net.OkHttpEx;
import com.lanletix.chezhiyin.tools.CommonTool;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user would, for the job tests: the server stand-in, the launcher, the screens each
 * step opens, and waiting for the answers that arrive on the main thread.
 */
public final class AppRun {

    /** A seeded member of the server stand-in (password 123456). */
    public static final String MEMBER_PHONE = "13900000000";
    public static final String PASSWORD = "123456";

    private AppRun() {
    }

    /** The application of the test the server was last made fresh for (Robolectric makes one per test). */
    private static Application sTestApp;

    /**
     * The server stand-in (one for the JVM). The first call in a test also clears what the tests before left:
     * answers still on their way to their screens, the server's data and SMS codes (back to the seed), the
     * cached user and the screens subscribed to the event bus; later calls in the same test leave all as it is.
     */
    public static StubServer server() {
        StubServer server = StubServer.start();
        if (sTestApp != RuntimeEnvironment.getApplication()) {
            sTestApp = RuntimeEnvironment.getApplication();
            dropLateAnswers();
            StubServer.reset();
            SharedPreferencesTool.mUser = null;
            newEventBus();
        }
        return server;
    }

    /**
     * The screens of earlier tests are never destroyed and stay subscribed to the one default EventBus of the
     * JVM; this test's screens get a new one, so the earlier ones no longer answer its events.
     */
    private static void newEventBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's HTTP calls in flight. */
    private static Dispatcher calls() {
        try {
            Method client = OkHttpEx.class.getDeclaredMethod("getClient");
            client.setAccessible(true);
            return ((OkHttpClient) client.invoke(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until every request the app has sent is answered and the answers have reached their screens. */
    public static void answered() {
        Dispatcher calls = calls();
        waitUntil("the answers", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the last test's requests finish, then drops their answers before they reach this test. */
    private static void dropLateAnswers() {
        try {
            Dispatcher calls = calls();
            long end = System.currentTimeMillis() + 15000;
            while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            Field handler = OkHttpEx.class.getDeclaredField("sMainHandler");
            handler.setAccessible(true);
            ((Handler) handler.get(null)).removeCallbacksAndMessages(null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (answers from the server come on it). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited 15 s for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The user goes back from the screen while its requests are on their way: it is finished and destroyed
     * before their answers arrive; then they are let in.
     */
    public static void leave(Activity screen) {
        screen.finish();
        SCREENS.get(screen).pause().stop().destroy();
        answered();
    }

    /**
     * Opens the screen that {@code from} started last and goes back from it at once, before the answers to what it
     * asked for on its start arrive; then lets them in.
     */
    public static void openAndLeave(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(expected, intent).create().start().postCreate(null).resume().pause().stop().destroy();
        answered();
    }

    /** The controllers of the screens {@link #open} built, to take them through their lifecycle. */
    private static final Map<Activity, ActivityController<?>> SCREENS = new WeakHashMap<>();

    /** Lets the app's clock run on (timers, delayed messages). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Logs in through the Api as the seeded member and stores the user as the login screen does. */
    public static User logIn() {
        return logIn(MEMBER_PHONE);
    }

    /** Logs in through the Api as a seeded account (password 123456) and stores the user as the login screen does. */
    public static User logIn(String phone) {
        server();
        final List<User> users = new ArrayList<>();
        Api.getInstance().submitLogin(phone, PASSWORD, new Callback<User>() {
            @Override
            public void onComplete(boolean status, String message, DataResponse<User> response) {
                assertTrue(message, status);
                users.add(response.data);
            }
        });
        waitUntil("login", () -> !users.isEmpty());
        SharedPreferencesTool.saveUser(RuntimeEnvironment.getApplication(), users.get(0));
        startedBefore();
        return users.get(0);
    }

    /** Marks the app's first start as done, so the splash hands over to login or home, not the guide. */
    public static void startedBefore() {
        SharedPreferencesTool.isFirstStart(RuntimeEnvironment.getApplication());
    }

    /**
     * ButterKnife ignores taps until the looper has run after the last one, in one flag for the whole
     * JVM: a test that ended right after a tap would leave the next test's taps ignored.
     */
    private static void tapsEnabled() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the launcher the manifest declares, as the system does. */
    public static Activity launch() {
        tapsEnabled();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher in the manifest", intent);
        assertTrue(ActivityGoActivity.class.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(ActivityGoActivity.class, intent).setup().get();
    }

    /** Builds and shows the screen that {@code from} started last, with the intent it was given. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return open(from, expected).get();
    }

    /** Like {@link #next}, but keeps the controller to bring the screen back later. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        tapsEnabled();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
        SCREENS.put(screen.get(), screen);
        return screen;
    }

    /** Starts the launcher and waits out the splash, which hands a stored user over to Home. */
    public static ActivityController<HomeActivity> launchHome() {
        Activity splash = launch();
        advance(6000);
        return open(splash, HomeActivity.class);
    }

    /** Home after login and the splash, as the seeded member sees it. */
    public static HomeActivity home() {
        logIn();
        return launchHome().get();
    }

    /**
     * A tap as the user makes it. ButterKnife takes one tap per turn of the main looper, so the looper runs on
     * before and after it.
     */
    public static void click(View view) {
        advance(10);
        assertTrue("the tap was not taken", view.performClick());
        advance(10);
    }

    /** Taps the view with that id on the screen. */
    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Types the text into the edit field with that id under the screen. */
    public static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the text into the edit field with that id on the screen. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text the text view with that id on the screen shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The whole window of a screen, for finding what it shows. */
    public static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** The first visible text view under root whose text contains {@code part}, or null. */
    public static TextView find(View root, String part) {
        return find(root, part, false);
    }

    /** The first visible text view under root whose text is {@code text}, or null. */
    public static TextView findText(View root, String text) {
        return find(root, text, true);
    }

    private static TextView find(View root, String text, boolean exact) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        String shown = root instanceof TextView ? ((TextView) root).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows a text view whose text is {@code text}. */
    public static void waitForText(Activity screen, String text) {
        waitUntil(text, () -> findText(root(screen), text) != null);
    }

    /**
     * The list row (the direct child of a RecyclerView) under root that shows the text ({@code exact}) or a text
     * containing it.
     */
    public static View row(View root, String text, boolean exact) {
        View view = find(root, text, exact);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The device id the app takes the push alias from ("" where the device has none). */
    public static String androidId() {
        String id = CommonTool.getAndroidId(RuntimeEnvironment.getApplication());
        return id == null ? "" : id;
    }

    /** The user's record as the server stand-in holds it (raw JSON). */
    public static String serverUser(int uid) {
        try {
            URL url = new URL(StubServer.HOST + "?c=api&m=data2&param=function&name=get_personal_index&uid=" + uid);
            try (InputStream in = url.openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the last toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All texts on a screen, in order, for finding what it shows. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
