package com.lanletix.chezhiyin;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.home.container.GuideActivity;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's start from the launcher: the splash hands over to the guide on a first start, to login with no
 * stored user, and home with its four tabs for a stored user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOverToGuideLoginOrHome() {
        AppRun.server();
        // First start: the guide, whose last page leads to login.
        Activity splash = AppRun.launch();
        assertTrue(AppRun.texts(splash.getWindow().getDecorView()).get(0).endsWith("s 跳过"));
        AppRun.advance(6000);
        GuideActivity guide = AppRun.next(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
        View button = guide.findViewById(R.id.button_guide);
        ViewPager pager = guide.findViewById(R.id.view_pager_guide);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        AppRun.next(guide, LoginActivity.class);
        assertFalse(guide.isFinishing());

        // Later starts without a stored user: login.
        splash = AppRun.launch();
        AppRun.advance(6000);
        AppRun.next(splash, LoginActivity.class);

        // A stored user: home with its four tabs.
        AppRun.logIn();
        splash = AppRun.launch();
        AppRun.advance(6000);
        HomeActivity home = AppRun.next(splash, HomeActivity.class);
        List<String> texts = AppRun.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("首页", "洗车", "发现", "我的")));
        assertEquals(4, ((ViewPager) home.findViewById(R.id.view_page_home)).getAdapter().getCount());
    }
}
