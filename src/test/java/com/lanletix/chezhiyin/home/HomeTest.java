/*
 * Drives the home screen of the app under Robolectric from a logged-in start and checks where each
 * tap leads. Each test begins with home(), which empties the queue of started intents left by
 * launch, then taps views and pops the next started Intent with started(), so each test's asserts
 * must follow the order in which the screen launches activities. findPager and clickPage reach
 * into the banner slider to click one given page. The scan test writes a QR image to a temp file
 * and names it in the stub.camera.image system property, which clearCamera removes after every
 * test.
 */
package com.lanletix.chezhiyin.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanletix.chezhiyin.AppRun;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.base.WebViewActivity;
import com.lanletix.chezhiyin.entity.Headline;
import com.lanletix.chezhiyin.mvc.discover.container.HotNewDetailActivity;
import com.lanletix.chezhiyin.mvc.freeWash.container.FreeWashActivity;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.chezhiyin.mvc.home.container.BargainGoodsActivity;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.mvc.home.container.JoinUsActivity;
import com.lanletix.chezhiyin.mvc.home.container.ZXingActivity;
import com.lanletix.chezhiyin.mvc.home.view.AutoTextView;
import com.lanletix.chezhiyin.mvc.mall.container.CarProductListActivity;
import com.lanletix.chezhiyin.mvc.mall.container.SearchActivity;
import com.lanletix.chezhiyin.mvc.mall.container.ShopActivity;
import com.lanletix.chezhiyin.mvc.me.container.PushMessageCenterActivity;
import com.lanletix.chezhiyin.mvc.store.container.CarStoreActivity;
import com.lanletix.lib_slider.SliderLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import java.net.URL;

import static com.lanletix.chezhiyin.AppRun.click;
import static com.lanletix.chezhiyin.AppRun.findText;
import static com.lanletix.chezhiyin.AppRun.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home jobs (HOME-1..HOME-7), run from the launcher against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeTest {

    /**
     * Runs after every test so the image path set by the scan test cannot leak into the next test
     * in the same JVM.
     */
    @After
    public void clearCamera() {
        System.clearProperty("stub.camera.image");
    }

    /** Home after the splash, as a logged-in member. */
    public static HomeActivity home() {
        // Each getNextStartedActivity call removes one intent, so the loop ends only when the
        // queue is empty and later started() calls see only launches caused by the test itself.
        HomeActivity home = AppRun.home();
        // the wash tab asks for the location permission at once
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
        return home;
    }

    /**
     * Pops one intent and checks its target class by name. Because the queue is FIFO, a test that
     * skips a launch with no started() call would see the wrong intent on its next call.
     */
    static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void home1_fourTabsAndBackTwiceExits() {
        HomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.view_page_home);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.text_menu_bar_home).isSelected());
        // The three arrays are read by the same index: tap tabs[i], expect page pages[i] and label
        // labels[i] selected. The home tab comes last so the loop ends back on page 0.
        int[] tabs = {R.id.rel_menu_bar_wash, R.id.rel_menu_bar_discover, R.id.rel_menu_bar_our, R.id.rel_menu_bar_home};
        int[] labels = {R.id.text_menu_bar_wash, R.id.text_menu_bar_discover, R.id.text_menu_bar_our, R.id.text_menu_bar_home};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            click(home, tabs[i]);
            assertEquals(pages[i], pager.getCurrentItem());
            assertTrue(home.findViewById(labels[i]).isSelected());
            // (i + 1) % 4 picks a label that must now be off. At i = 3 the home tab is tapped and
            // index 0, the wash label, is the one checked, which is why the modulo wraps.
            assertFalse(home.findViewById(labels[(i + 1) % 4]).isSelected());
        }
        // The first back press only shows the toast and keeps the activity. Only the second press
        // finishes it.
        home.onBackPressed();
        assertEquals("再按一次退出程序 ", AppRun.toast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void home2_feedAndWhereItsItemsOpen() {
        HomeActivity home = home();
        View root = home.getWindow().getDecorView();
        waitForText(home, "精品推荐");
        waitForText(home, "全包围皮革脚垫");
        assertNotNull(findText(root, "蜀香小馆"));
        assertNotNull(findText(root, "杭州市西湖区文三路100号"));
        assertNotNull(findText(root, "¥299"));
        // recommended goods open their detail with the type of their module
        AppRun.row(root, "全包围皮革脚垫", true).performClick();
        Intent goods = started(home, GoodsDetailActivity.class);
        assertEquals(5, goods.getIntExtra("bundle_key_goods_type", 0));
        assertEquals("1", goods.getStringExtra("bundle_key_goods_id"));
        // a preferential shop opens the shop
        AppRun.row(root, "蜀香小馆", true).performClick();
        Intent shop = started(home, CarStoreActivity.class);
        assertEquals("21", shop.getStringExtra("bundle_key_shop_id"));
        assertEquals("food", shop.getStringExtra("bundle_key_shop_type"));
        // the headline rotates every 3 s and opens its article
        AppRun.advance(3000);
        AutoTextView headline = home.findViewById(R.id.auto_text_header_home);
        AppRun.waitUntil("headline", () -> headline.getTag() != null);
        // Read before the click so the title can be compared later, once the headline has rotated
        // on.
        String first = shown(headline);
        headline.performClick();
        Intent news = started(home, HotNewDetailActivity.class);
        assertEquals("1", news.getStringExtra("bundle_key_hot_news_id"));
        assertEquals("夏季用车：空调保养要注意这几点", first);
        // Each poll moves the clock 500 ms and stops as soon as the shown title differs from the
        // first one.
        AppRun.waitUntil("next headline", () -> {
            AppRun.advance(500);
            return !first.equals(shown(headline));
        });
        assertEquals("新能源车冬季续航实测", shown(headline));
        // banners: goods, shop, web page
        SliderLayout slider = home.findViewById(R.id.slider_header_home);
        // The slider is expected to hold exactly four banner pages, and pages 0, 1 and 3 are
        // clicked in turn below.
        ViewPager sliderPager = findPager(slider);
        assertEquals(4, sliderPager.getAdapter().getCount());
        clickPage(sliderPager, 0);
        assertEquals(5, started(home, GoodsDetailActivity.class).getIntExtra("bundle_key_goods_type", 0));
        clickPage(sliderPager, 1);
        assertEquals("21", started(home, CarStoreActivity.class).getStringExtra("bundle_key_shop_id"));
        clickPage(sliderPager, 3);
        assertEquals("http://app.example/index.php?c=page&id=1", started(home, WebViewActivity.class).getStringExtra("url"));
    }

    /**
     * The AutoTextView keeps the Headline it is showing in its tag. This cast fails if the tag
     * holds any other type, and it throws on a null tag.
     */
    private static String shown(AutoTextView headline) {
        return ((Headline) headline.getTag()).getTitle();
    }

    /**
     * Only direct children are searched. If the pager sits deeper in the slider, this fails with
     * an AssertionError rather than returning null.
     */
    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) group.getChildAt(i);
            }
        }
        throw new AssertionError("no pager in the slider");
    }

    /**
     * Jumps to the page without smooth scrolling, then runs the clock 10 ms so layout can settle
     * before the visible child is looked for.
     */
    private static void clickPage(ViewPager pager, int page) {
        pager.setCurrentItem(page, false);
        AppRun.advance(10);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            // The visible page is the child whose left edge equals the pager's scroll offset: with
            // page width W, page 2 sits at left 2W when scrollX is 2W. Decor children are fixed
            // overlays and are skipped.
            if (!lp.isDecor && child.getLeft() == pager.getScrollX()) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("page " + page + " not shown");
    }

    @Test
    public void home3_shortcutsPromoImagesSearchAndBell() {
        HomeActivity home = home();
        waitForText(home, "精品推荐");
        click(home, R.id.text_header_home_free);
        started(home, FreeWashActivity.class);
        click(home, R.id.text_header_home_shopping);
        started(home, ShopActivity.class);
        click(home, R.id.img_header_home_activity_1);
        assertEquals("免费洗车", started(home, WebViewActivity.class).getStringExtra("title"));
        click(home, R.id.img_header_home_activity_2);
        assertEquals("全场洗车日", started(home, WebViewActivity.class).getStringExtra("title"));
        click(home, R.id.img_header_home_activity_3);
        CarProductListActivity promo = AppRun.next(home, CarProductListActivity.class);
        waitForText(promo, "座垫脚垫");   // car type 11 and its goods
        waitForText(promo, "全包围皮革脚垫");
        click(home, R.id.img_header_home_activity_4);
        started(home, BargainGoodsActivity.class);
        click(home, R.id.text_home_toolbar_search);
        started(home, SearchActivity.class);
        click(home, R.id.img_home_toolbar_right);
        started(home, PushMessageCenterActivity.class);
        RecyclerView list = home.findViewById(R.id.recycler_view_home);
        // Scrolls to the last adapter position so the footer row is attached and its image can be
        // found and clicked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.advance(10);
        click(home, R.id.img_footer_home);
        started(home, JoinUsActivity.class);
        click(home, R.id.text_header_home_wash);
        // The wash shortcut in the header switches the pager to page 1 instead of starting an
        // activity.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_page_home)).getCurrentItem());
    }

    @Test
    public void home4_bargainGoodsAndTheirDetail() {
        HomeActivity home = home();
        waitForText(home, "精品推荐");
        click(home, R.id.img_header_home_activity_4);
        BargainGoodsActivity bargain = AppRun.next(home, BargainGoodsActivity.class);
        waitForText(bargain, "全包围皮革脚垫");
        View root = bargain.getWindow().getDecorView();
        TextView row = findText(root, "全包围皮革脚垫");
        View item = row;
        // Climbs from the title text to the view whose parent is the RecyclerView, which is the
        // whole row, so the price views can be looked up within that row only.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        TextView old = item.findViewById(R.id.text_item_free_wash_fragment_old_price);
        assertEquals("¥399", old.getText().toString());
        // The old price must have the strike-through bit set in its paint flags, not just the
        // right text.
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("¥299", ((TextView) item.findViewById(R.id.text_item_free_wash_fragment_price)).getText().toString());
        item.performClick();
        GoodsDetailActivity detail = AppRun.next(bargain, GoodsDetailActivity.class);
        waitForText(detail, "全包围皮革脚垫");
    }

    @Test
    public void home5_webPageBackThroughHistoryAndShare() {
        HomeActivity home = home();
        click(home, R.id.rel_menu_bar_our);
        click(home, R.id.lin_me_fragment_qr_code);
        WebViewActivity web = AppRun.next(home, WebViewActivity.class);
        WebView webView = web.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith(".example/index.php?c=invite&m=qr_code&uid=1"));
        // the user follows a link in the page: back goes to the page before, not out
        shadowOf(webView).pushEntryToHistory(shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).pushEntryToHistory("http://api.example/index.php?c=page&id=2");
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // onKeyDown returned true and goBack ran exactly once, so the key was consumed by the page
        // history.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // share through the share dialog
        click(web, R.id.img_toolbar_right_icon);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        click(share.findViewById(R.id.text_share_wx));
        // Lets the dialog's dismissal run before it is checked.
        AppRun.advance(10);
        assertFalse(share.isShowing());
        // with no history left, back closes the page
        assertFalse(webView.canGoBack());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void home6_inviteQrFromThePopupAndFromMe() throws Exception {
        HomeActivity home = home();
        // The popup shows on the first resume, so the clock is moved 10 ms before the latest popup
        // is fetched from the application.
        AppRun.advance(10);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup on the first resume", pop);
        assertTrue(pop.isShowing());
        assertNotNull(findText(pop.getContentView(), "用户189*****448得到30积分"));
        pop.getContentView().findViewById(R.id.homepop_ll).performClick();
        Intent qr = started(home, WebViewActivity.class);
        assertEquals("我的二维码", qr.getStringExtra("title"));
        assertEquals("http://api.example/index.php?c=invite&m=qr_code&uid=1", qr.getStringExtra("url"));
        assertTrue(qr.getBooleanExtra("isShowActionBar", false));
        // the page is a QR code of the download address with the user's invite code
        BufferedImage code = ImageIO.read(new URL(qr.getStringExtra("url")));
        int[] pixels = code.getRGB(0, 0, code.getWidth(), code.getHeight(), null, 0, code.getWidth());
        assertEquals("http://app.example/index.php?c=apkdownload&m=download&yaoqingren=1", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
        // Opens the same QR page again from the Me tab, where the toolbar must show both the title
        // and the share icon.
        click(home, R.id.rel_menu_bar_our);
        click(home, R.id.lin_me_fragment_qr_code);
        WebViewActivity web = AppRun.next(home, WebViewActivity.class);
        assertNotNull(findText(web.getWindow().getDecorView(), "我的二维码"));
        assertEquals(View.VISIBLE, web.findViewById(R.id.img_toolbar_right_icon).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void home7_drawerPhoneScanJoinUsSignIn() throws Exception {
        HomeActivity home = home();
        click(home, R.id.img_home_toolbar_left);
        click(home, R.id.rl_drawer_home_sign_in);
        // Sign-in in the drawer only shows the "coming soon" toast and starts nothing.
        assertEquals("敬请期待", AppRun.toast());
        click(home, R.id.rl_drawer_home_service_phone);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertNotNull(call);
        assertEquals("tel:13000000000", call.getDataString());
        click(home, R.id.rl_drawer_home_join_us);
        JoinUsActivity join = AppRun.next(home, JoinUsActivity.class);
        assertNotNull(findText(join.getWindow().getDecorView(), "加入我们"));
        // scan: the camera permission first, then a QR code with a web address opens the page
        File png = File.createTempFile("qrcode", ".png");
        BitMatrix matrix = new QRCodeWriter().encode("http://app.example/index.php?c=page&id=3", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ImageIO.write(image, "png", png);
        System.setProperty("stub.camera.image", png.getAbsolutePath());
        click(home, R.id.rl_drawer_home_scan);
        // Without the camera permission the first scan tap starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
        // -1 is PackageManager.PERMISSION_DENIED, so this replays a refused camera request, which
        // must show the permission toast.
        home.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("请打开拍照权限", AppRun.toast());
        // Once the permission is granted, the same tap opens the scanner. It reads the QR image,
        // starts the web page with the decoded address and finishes.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(home, R.id.rl_drawer_home_scan);
        ZXingActivity scan = AppRun.next(home, ZXingActivity.class);
        Intent page = started(scan, WebViewActivity.class);
        assertEquals("http://app.example/index.php?c=page&id=3", page.getStringExtra("url"));
        assertTrue(scan.isFinishing());
    }
}
