/*
 * Robolectric tests that drive the wash and free-wash flows through their screens. They book a
 * wash from Home's wash tab by map, list and search, pay for it, and use the fuel-card screens
 * reached through the free-wash hub. Each test logs in and launches Home through home(). The Home
 * controller is kept in a static field, so a later start of Home can be delivered to it as a new
 * intent. AppRun waits for answers and advances the clock. Permissions are granted before each
 * test, and PayClient's static answer is restored after it, because wash2 replaces it. Most
 * helpers are static and act only on the views passed in or the dialogs shown last.
 */
package com.lanletix.chezhiyin.wash;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.lanletix.chezhiyin.AppRun;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.mvc.freeWash.container.*;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.mvc.mall.container.*;
import com.lanletix.chezhiyin.mvc.me.container.ApplyWasherGetLocationActivity;
import com.lanletix.chezhiyin.mvc.wash.container.*;
import com.lanletix.chezhiyin.service.CountDownService;
import com.lanletix.lib_gallery.ui.PhotoGridActivity;
import com.lanletix.stub.billing.PayClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static com.lanletix.chezhiyin.AppRun.click;
import static com.lanletix.chezhiyin.AppRun.findText;
import static com.lanletix.chezhiyin.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wash jobs (WASH-1..3) from Home's wash tab and free-wash jobs (FREE-1..5) from the free-wash hub,
 * against the server stand-in and the map, location and camera stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class WashTest {

    @Before
    public void grant() {
        // Granted before each test, so the location, gallery and camera steps find these
        // permissions already held.
        grantAll();
    }

    public static void grantAll() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * PayClient.answer is static; it is captured when the test instance is built, before any test
     * body replaces it.
     */
    private final PayClient.Answer unpaid = PayClient.answer;

    @After
    public void unpaid() {
        // Restoring it keeps wash2's always-paid answer from making later tests' payments succeed.
        PayClient.answer = unpaid;
    }

    /** Home is single-task: a later start of it reaches this one as a new intent. */
    public static ActivityController<HomeActivity> homeController;

    public static HomeActivity home() {
        return home(AppRun.MEMBER_PHONE);
    }

    /** Home after logging in with the given account, as the launcher leads there. */
    public static HomeActivity home(String phone) {
        // Logging in first makes Home open signed in; homeController keeps the controller for
        // free1, which feeds Home a new intent.
        AppRun.logIn(phone);
        homeController = AppRun.launchHome();
        return homeController.get();
    }

    /**
     * Returns the first fragment of the type, or null; callers poll on that null while fragments
     * are still being added.
     */
    public static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    static WashFragment washTab(HomeActivity home) {
        // The tab tap adds WashFragment, but its map child comes later, so the helper waits for
        // WashMapFragment before returning.
        home.findViewById(R.id.rel_menu_bar_wash).performClick();
        WashFragment wash = fragment(home.getSupportFragmentManager().getFragments(), WashFragment.class);
        assertNotNull(wash);
        AppRun.waitUntil("the map", () -> fragment(wash.getChildFragmentManager().getFragments(), WashMapFragment.class) != null);
        return wash;
    }

    @Test
    public void wash1_servicesNearbyOnMapAndList() {
        HomeActivity home = home();
        WashFragment wash = washTab(home);
        WashMapFragment map = fragment(wash.getChildFragmentManager().getFragments(), WashMapFragment.class);
        MapView mapView = (MapView) map.getView().findViewById(R.id.map);
        // the own position's marker, then one per wash service: a tap on the first service's marker puts up
        // its info window, the map's last child
        AppRun.waitUntil("markers", () -> mapView.getChildCount() > 2);
        click(mapView.getChildAt(1));
        View window = mapView.getChildAt(mapView.getChildCount() - 1);
        assertTrue(AppRun.texts(window).contains("西湖快洁洗车站"));
        click(window);
        GoodsDetailActivity detail = AppRun.next(home, GoodsDetailActivity.class);
        // Goods type 4 and id 101 are what the service's info window passes on; goods from the
        // free-wash hub arrive with type 5 in free1.
        assertEquals(4, detail.getIntent().getExtras().getInt("bundle_key_goods_type"));
        assertEquals("101", detail.getIntent().getExtras().getString("bundle_key_goods_id"));

        // the toolbar shows the list, sorted by distance on its tab
        click(wash.getView().findViewById(R.id.img_home_toolbar_right));
        AppRun.waitUntil("the list", () -> fragment(wash.getChildFragmentManager().getFragments(), WashListFragment.class) != null);
        WashListFragment list = fragment(wash.getChildFragmentManager().getFragments(), WashListFragment.class);
        RecyclerView rows = list.getRecyclerView();
        AppRun.waitUntil("rows", () -> rows.getChildCount() > 1);
        AppRun.answered();   // the list asks twice when shown: both answers land before it is sorted
        List<String> first = AppRun.texts(rows);
        click(list.getView().findViewById(R.id.rel_fragment_wash_distance));
        // The captured texts differing from the current ones is how the test knows the distance
        // sort has redrawn the rows.
        AppRun.waitUntil("rows by distance", () -> !AppRun.texts(rows).equals(first));
        List<String> texts = AppRun.texts(rows);
        assertEquals("武林洗车美容店", texts.get(0));
        // texts flattens the rows' text views in order, so index 0 is the first row's store name
        // and index 2 its distance.
        assertEquals("距离:172m", texts.get(2));
        rows.getChildAt(0).performClick();
        AppRun.next(home, GoodsDetailActivity.class);
        // 去购买 on the row books with the store's washer, as the store page does
        AppRun.waitUntil("the product dialog", () -> {
            // The tap is repeated on every poll until the product dialog shows, so an early tap
            // that opened nothing is simply tried again.
            findText(rows.getChildAt(0), "去购买").performClick();
            return productDialogShown();
        });
        pickWashProduct();
        // The key is spelled as the app spells it; 2 is the store's washer id that the booking
        // carries.
        assertEquals("2", AppRun.next(home, WashConfirmOrderActivity.class).getIntent().getStringExtra("bundle_key_wahser_id"));
    }

    /** Taps a button and expects the toast it shows. */
    public static void expect(String toast, View button) {
        click(button);
        assertEquals(toast, AppRun.toast());
    }

    /** Presses 确定 on the picker that shows last. */
    public static void submitPicker() {
        // Walks the shown dialogs from newest to oldest and presses 确定 on the first still showing,
        // so earlier dismissed pickers are skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View submit = findText(shown.get(i).getWindow().getDecorView(), "确定");
            if (shown.get(i).isShowing() && submit != null) {
                submit.performClick();
                return;
            }
        }
        throw new AssertionError("no picker");
    }

    /** Taps an image that opens the gallery and picks a photo there for the screen's request. */
    public static void galleryPhoto(Activity screen, View image) {
        click(image);
        // The gallery never runs: its pending request is answered directly with the photo()
        // intent, as if a photo had been picked.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo());
    }

    /**
     * Taps the button while it answers with one of the waiting toasts (an upload not back yet); the
     * first tap that passes them does the button's work once.
     */
    public static void tapWhile(View button, String... waiting) {
        java.util.List<String> still = java.util.Arrays.asList(waiting);
        AppRun.waitUntil("past " + still, () -> {
            int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            click(button);
            // A round passes when the tap shows no new toast or one outside the waiting list; that
            // round is the last tap, so the work runs once.
            return org.robolectric.shadows.ShadowToast.shownToastCount() == toasts || !still.contains(AppRun.toast());
        });
    }

    public static Intent photo() {
        try {
            // Writes a real 8 by 8 PNG to a temp file so the screen gets a decodable image, and
            // returns its path under key_photo_url.
            File file = File.createTempFile("car", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(file.getPath());
            return new Intent().putStringArrayListExtra("key_photo_url", paths);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Calls an Api method with a callback that records response.data on success and null
     * otherwise, then blocks until that first answer arrives.
     */
    public static <T> T answer(Consumer<Callback<T>> call) {
        List<T> out = new ArrayList<>();
        call.accept((ok, msg, response) -> out.add(ok && response != null ? response.data : null));
        AppRun.waitUntil("an answer", () -> !out.isEmpty());
        return out.get(0);
    }

    /** The product dialog is the latest shown (the wash tab's location progress may show before it). */
    static boolean productDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The list id marks the product dialog, so a progress dialog shown last keeps this false
        // until the product dialog replaces it.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.list_dialog_check_wash_goods) != null;
    }

    /** Picks the first product in the open WashGoodsCheckDialog and confirms. */
    public static void pickWashProduct() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("product dialog", dialog);
        ListView list = (ListView) dialog.findViewById(R.id.list_dialog_check_wash_goods);
        // The first row is built straight from the adapter, so the click does not depend on the
        // ListView having laid out its children.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.rel_item_dialog_check_wash_good).performClick();
        dialog.findViewById(R.id.button_dialog_check_wash_goods).performClick();
    }

    @Test
    public void wash2_bookAWashAndPay() {
        HomeActivity home = home();
        WashFragment wash = washTab(home);
        AppRun.waitUntil("wash products", () -> {
            wash.getView().findViewById(R.id.img_shopping_cart).performClick();
            return productDialogShown();
        });
        pickWashProduct();
        // a car photo still uploading when the user goes back is dropped with the form
        WashConfirmOrderActivity left = AppRun.next(home, WashConfirmOrderActivity.class);
        galleryPhoto(left, left.findViewById(R.id.img_wash_confirm_order_car));
        // AppRun.leave backs out while the upload runs; the same form is then opened again from
        // the wash tab and must still book.
        AppRun.leave(left);
        AppRun.waitUntil("wash products", () -> {
            wash.getView().findViewById(R.id.img_shopping_cart).performClick();
            return productDialogShown();
        });
        pickWashProduct();
        WashConfirmOrderActivity form = AppRun.next(home, WashConfirmOrderActivity.class);
        TextView address = form.findViewById(R.id.edit_wash_confirm_parking_address);
        // The parking address is filled in after the form opens, so the test waits for it before
        // touching the other fields.
        AppRun.waitUntil("the parking address", () -> address.getText().length() > 0);

        // a missing field
        EditText phone = form.findViewById(R.id.edit_wash_confirm_phone);
        // With the phone emptied, the order button refuses with 请完善信息 and the form stays open.
        phone.setText("");
        expect("请完善信息", form.findViewById(R.id.button_wash_confirm_order));

        type(form, R.id.edit_wash_confirm_name, "张车主");
        phone.setText("13900000000");
        // the plate through the plate keyboard
        EditText plate = form.findViewById(R.id.edit_wash_confirm_car_no);
        plate.setText("");
        long now = SystemClock.uptimeMillis();
        // A down event at (1, 1) in the plate field opens the plate keyboard; its keys are then
        // found by their text in the content view.
        plate.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        View content = form.findViewById(android.R.id.content);
        for (String key : new String[]{"浙", "A", "8", "8", "6", "6", "8"}) findText(content, key).performClick();
        assertEquals("浙A88668", plate.getText().toString());
        // times and car type through the pickers
        click(form.findViewById(R.id.text_wash_confirm_arrive_time));
        // Each picker is confirmed with its default choice; for the car type the default is 轿车.
        submitPicker();
        click(form.findViewById(R.id.text_wash_confirm_car_type));
        submitPicker();
        assertEquals("轿车", AppRun.texts(form.findViewById(R.id.text_wash_confirm_car_type)).get(0));
        type(form, R.id.edit_wash_confirm_parking_no, "B2-018");
        // the parking place on the map
        click(form.findViewById(R.id.img_wash_confirm_parking_map));
        ApplyWasherGetLocationActivity place = AppRun.next(form, ApplyWasherGetLocationActivity.class);
        TextView placeText = place.findViewById(R.id.text_apply_washer_get_location_address);
        AppRun.waitUntil("the place's address", () -> placeText.getText().length() > 0);
        click(place.findViewById(R.id.btn_toolbar_right));
        assertTrue(place.isFinishing());
        // The location screen has only set its result and finished; handing that result to the
        // form's pending request copies the address into the form.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(place).getResultIntent());
        assertEquals(placeText.getText().toString(), address.getText().toString());
        // a car photo from the gallery
        galleryPhoto(form, form.findViewById(R.id.img_wash_confirm_order_car));
        // The second car image becoming visible is what marks the upload as finished.
        AppRun.waitUntil("the photo upload", () -> form.findViewById(R.id.img_wash_confirm_order_car_2).getVisibility() == View.VISIBLE);

        click(form.findViewById(R.id.button_wash_confirm_order));
        PayTypeChooseActivity pay = AppRun.next(form, PayTypeChooseActivity.class);
        // Set only now, so the saved default applied until the pay screen opened; the @After
        // method puts it back.
        PayClient.answer = (channel, orderInfo) -> true;
        click(pay.findViewById(R.id.button_pay_type_choose));
        AppRun.waitUntil("payment", pay::isFinishing);
        assertEquals("支付成功", AppRun.toast());
        assertTrue(form.isFinishing());
        // The pay screen passes the order id on to the next screen; fetchOrderDetail through
        // answer() checks the server holds that order.
        String oid = shadowOf(pay).getNextStartedActivity().getStringExtra("bundle_key_order_id");
        assertNotNull(WashTest.<com.lanletix.chezhiyin.entity.OrderDetail>answer(c -> Api.getInstance().fetchOrderDetail(oid, c)));

        // the paid wash order starts the overtime cancel five minutes on
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CountDownService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CountDownService.class, service).create().startCommand(0, 1);
        AppRun.advance(5 * 60 * 1000 + 1000);
        // Success shows in the log under tag TAG, as a line naming order_overtime_cancel together
        // with 已处理.
        AppRun.waitUntil("the overtime cancel", () -> ShadowLog.getLogsForTag("TAG").stream()
                .anyMatch(l -> l.msg.contains("order_overtime_cancel") && l.msg.contains("已处理")));
    }

    @Test
    public void wash3_searchAndBuyFromResults() {
        HomeActivity home = home();
        WashFragment wash = washTab(home);
        wash.getView().findViewById(R.id.text_home_toolbar_search).performClick();
        SearchWashActivity search = AppRun.next(home, SearchWashActivity.class);
        EditText box = (EditText) firstOf(search.findViewById(R.id.nav_view_search_toolbar), EditText.class);
        search.findViewById(R.id.img_search_toolbar_right).performClick();
        // With the box empty, the search button only toasts and starts no search.
        assertEquals("请输入您要搜索的内容", AppRun.toast());
        box.setText("没有这种洗车");
        search.findViewById(R.id.img_search_toolbar_right).performClick();
        AppRun.waitUntil("no result", () -> "没有相关信息".equals(AppRun.toast()));

        box.setText("洗车");
        search.findViewById(R.id.img_search_toolbar_right).performClick();
        // Results go into a fragment added under SearchWastListFragment.TAG, which is how the test
        // finds it.
        SearchWastListFragment results = (SearchWastListFragment) search.getSupportFragmentManager()
                .findFragmentByTag(SearchWastListFragment.TAG);
        RecyclerView rows = results.getRecyclerView();
        AppRun.waitUntil("results", () -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        AppRun.next(search, GoodsDetailActivity.class);
        AppRun.waitUntil("the product dialog", () -> {
            findText(rows.getChildAt(0), "去购买").performClick();
            return productDialogShown();
        });
        pickWashProduct();
        WashConfirmOrderActivity form = AppRun.next(search, WashConfirmOrderActivity.class);
        // the form shows the product picked, and books with the store's washer
        assertEquals("标准洗车", ((TextView) form.findViewById(R.id.text_wash_confirm_name)).getText().toString());
        assertEquals("2", form.getIntent().getStringExtra("bundle_key_wahser_id"));
        // back from the results, the search history holds the search that found something
        click(search.findViewById(R.id.img_search_toolbar_left));
        // The history holds only 洗车: the earlier search that found nothing was not recorded.
        assertEquals("[洗车]", AppRun.texts(search.findViewById(R.id.lin_content_history)).toString());
    }

    public static View firstOf(View root, Class<?> type) {
        // The root itself counts, then children are searched depth-first; null means none of the
        // given type.
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- free wash and fuel cards ----

    /** The fuel-card screen, reached from the launcher through Home's free-wash hub, for the given seeded account. */
    public static RefuelRechargeActivity refuel(String phone) {
        HomeActivity home = home(phone);
        click(home.findViewById(R.id.text_header_home_free));
        FreeWashActivity hub = AppRun.next(home, FreeWashActivity.class);
        click(hub.findViewById(R.id.text_header_free_wash_recharge));
        RefuelRechargeActivity refuel = AppRun.next(hub, RefuelRechargeActivity.class);
        // Advancing 100 lets the fuel-card screen finish what it queued on opening before the test
        // reads its pages.
        AppRun.advance(100);
        return refuel;
    }

    public static <T extends Fragment> T page(RefuelRechargeActivity refuel, Class<T> type) {
        return fragment(refuel.getSupportFragmentManager().getFragments(), type);
    }

    @Test
    public void free1_freeWashHubAndTiles() {
        HomeActivity home = home();
        click(home.findViewById(R.id.text_header_home_free));
        FreeWashActivity hub = AppRun.next(home, FreeWashActivity.class);
        RecyclerView goods = (RecyclerView) firstOf(hub.findViewById(R.id.fl_list_common_container), RecyclerView.class);
        AppRun.waitUntil("car goods", () -> goods.getChildCount() > 1);
        for (int id : new int[]{R.id.text_header_free_wash_car_maintain, R.id.text_header_free_wash_car_wax,
                R.id.text_header_free_wash_car_tyre}) {
            expect("程序猿正在开发中......", hub.findViewById(id));
        }
        click(hub.findViewById(R.id.text_header_free_wash_car_goods));
        AppRun.next(hub, CarProductClassifyActivity.class);
        click(hub.findViewById(R.id.text_header_free_wash_car_wash));
        // The car-wash tile starts Home again; passing that intent to the kept controller, as a
        // single-task Home would get it, selects the wash tab.
        homeController.newIntent(shadowOf(hub).getNextStartedActivity());
        assertTrue(home.findViewById(R.id.text_menu_bar_wash).isSelected());
        click(hub.findViewById(R.id.text_header_free_wash_recharge));
        AppRun.next(hub, RefuelRechargeActivity.class);
        goods.getChildAt(1).performClick();
        GoodsDetailActivity detail = AppRun.next(hub, GoodsDetailActivity.class);
        // Goods from the free-wash hub open the detail screen with type 5, where the wash map's
        // service gave 4.
        assertEquals(5, detail.getIntent().getExtras().getInt("bundle_key_goods_type"));
    }

    @Test
    public void free2_rechargeAFuelCard() {
        RefuelRechargeActivity refuel = refuel(AppRun.MEMBER_PHONE);
        View page = page(refuel, RechargeFragment.class).getView();
        TextView card = page.findViewById(R.id.text_fragment_recharge_card_num);
        // The card number is the member account's card on file, loaded after the page opens, so
        // the test waits for it.
        AppRun.waitUntil("the card on file", () -> "1000113300001234".contentEquals(card.getText()));
        List<String> tiles = AppRun.texts(page);
        assertTrue(tiles.toString(), tiles.containsAll(java.util.Arrays.asList("100元", "200元", "300元", "400元")));
        View tile = (View) findText(page, "300元").getParent();
        // getCurrent gives the state drawable in use, so a different one after the tap shows the
        // tile took its chosen state.
        Drawable unchosen = tile.getBackground().getCurrent();
        click(tile);
        assertNotSame("the tile looks chosen", unchosen, tile.getBackground().getCurrent());
        expect("你未同意星星加油充值服务协议", page.findViewById(R.id.button_fragment_recharge_ok));
        shown(page.findViewById(R.id.checkbox_fragment_recharge)).performClick();
        click(page.findViewById(R.id.button_fragment_recharge_ok));
        PayTypeChooseActivity pay = AppRun.next(refuel, PayTypeChooseActivity.class);
        assertTrue(AppRun.texts(pay.findViewById(android.R.id.content)).toString(),
                ((TextView) pay.findViewById(R.id.text_pay_type_choose_pay_price)).getText().toString().contains("300"));
        click(pay.findViewById(R.id.button_pay_type_choose));
        // the order is made; the billing stand-in leaves it unpaid
        AppRun.waitUntil("the payment answer", () -> "支付未完成".equals(AppRun.toast()));
    }

    @Test
    public void free3_addAFuelCardWithItsPhoto() {
        // This account has no card on file, which is why the recharge button asks for card
        // information first.
        RefuelRechargeActivity refuel = refuel("13900000002");
        View page = page(refuel, RechargeFragment.class).getView();
        // no card on file yet
        AppRun.advance(1000);
        expect("请添加加油卡信息", page.findViewById(R.id.button_fragment_recharge_ok));
        click(page.findViewById(R.id.rel_fragment_recharge_card_message));
        // The request is peeked, not taken, so AppRun.next can still open it; the intent is kept
        // to return the add screen's result later.
        Intent addIntent = shadowOf(refuel).peekNextStartedActivityForResult().intent;
        AddCardActivity add = AppRun.next(refuel, AddCardActivity.class);
        expect("请选择卡种", add.findViewById(R.id.button_add_card));
        click(add.findViewById(R.id.lin_add_card_type));
        RecyclerView types = (RecyclerView) firstOf(add.findViewById(R.id.fl_add_card_container), RecyclerView.class);
        AppRun.waitUntil("card types", () -> types != null && types.getChildCount() > 0);
        types.getChildAt(0).performClick();
        assertEquals("中国石化", ((TextView) add.findViewById(R.id.text_add_card_type)).getText().toString());
        expect("请填写加油卡卡号", add.findViewById(R.id.button_add_card));
        type(add, R.id.edit_add_card, "1000113300009999");
        expect("请添加加油卡照片", add.findViewById(R.id.button_add_card));
        // the photo through the camera stand-in
        click(add.findViewById(R.id.img_add_card));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_select_photo_camera).performClick();
        File picture = new File(photo().getStringArrayListExtra("key_photo_url").get(0));
        // The PNG's path is set as a system property before the grid screen opens from the camera
        // choice.
        System.setProperty("stub.camera.image", picture.getPath());
        Intent camera = shadowOf(add).peekNextStartedActivityForResult().intent;
        PhotoGridActivity grid = AppRun.next(add, PhotoGridActivity.class);
        // The grid screen finishes at once with its result, which the test hands to the add
        // screen's camera request.
        assertTrue(grid.isFinishing());
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        // Taps until the photo upload is past; the tap that passes submits the card and finishes
        // the screen.
        tapWhile(add.findViewById(R.id.button_add_card), "请添加加油卡照片");
        assertTrue(add.isFinishing());
        // Returning the add screen's result to the kept request puts the new card number on the
        // recharge page.
        shadowOf(refuel).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("1000113300009999", ((TextView) page.findViewById(R.id.text_fragment_recharge_card_num)).getText().toString());

        // a photo still uploading when the user goes back is dropped with the screen
        click(page.findViewById(R.id.rel_fragment_recharge_card_message));
        AddCardActivity left = AppRun.next(refuel, AddCardActivity.class);
        click(left.findViewById(R.id.img_add_card));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_select_photo_gallery).performClick();
        shadowOf(left).receiveResult(shadowOf(left).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo());
        // Leaving while the gallery photo uploads must end the test without errors from the
        // dropped screen.
        AppRun.leave(left);
    }

    /** A control the screen shows, for a tap. */
    static View shown(View control) {
        assertTrue("not on screen", control.isShown());
        return control;
    }

    @Test
    public void free4_applyForAFuelCardInTwoSteps() {
        RefuelRechargeActivity refuel = refuel(AppRun.MEMBER_PHONE);
        click(shown(refuel.findViewById(R.id.text_refuel_recharge_get_card)));
        View page = page(refuel, GetCardFragment.class).getView();
        View next = page.findViewById(R.id.button_fragment_get_card);
        expect("请选择取件方式", shown(next));
        click(shown(page.findViewById(R.id.checkbox_fragment_get_card_mail_home)));
        expect("请填写详细地址", shown(next));
        type(page, R.id.edit_fragment_get_card, "杭州市西湖区文三路1号");
        expect("请同意示例加油充值服务协议", shown(next));
        CheckBox agree = page.findViewById(R.id.checkbox_fragment_get_card_agreement);
        shown(agree).performClick();
        assertTrue(agree.isChecked());
        click(shown(next));
        // After step one its next button hides and the step-two fields show on the same page.
        assertFalse(next.isShown());

        View submit = page.findViewById(R.id.button_fragment_get_card_step_2);
        expect("请选择卡种", shown(submit));
        click(shown(page.findViewById(R.id.lin_fragment_get_card_type)));
        AppRun.waitUntil("card types", () -> {
            RecyclerView types = (RecyclerView) firstOf(page.findViewById(R.id.fl_fragment_get_card_container), RecyclerView.class);
            // performClick returns true only when a click listener ran, so the wait ends on a
            // handled tap of the first card type.
            return types != null && types.getChildCount() > 0 && shown(types.getChildAt(0)).performClick();
        });
        AppRun.advance(400);
        expect("请输入申请人姓名", shown(submit));
        type(page, R.id.edit_fragment_get_card_name, "张车主");
        EditText phone = page.findViewById(R.id.edit_fragment_get_card_phone);
        phone.setText("12345");
        // A five-digit number fails the phone format check before the photos are checked.
        expect("电话号码格式不正确", shown(submit));
        phone.setText("13900000000");
        expect("请添加身份证正面照", shown(submit));
        for (int id : new int[]{R.id.img_fragment_get_card_1, R.id.img_fragment_get_card_2}) {
            click(shown(page.findViewById(id)));
            ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_select_photo_gallery).performClick();
            // The pick requests are started through the activity, so results go to refuel rather
            // than to the fragment's view.
            shadowOf(refuel).receiveResult(shadowOf(refuel).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo());
        }
        // Both front and back photos must finish uploading, so either waiting toast keeps the loop
        // tapping.
        tapWhile(shown(submit), "请添加身份证正面照", "请添加身份证反面照");
        PayTypeChooseActivity pay = AppRun.next(refuel, PayTypeChooseActivity.class);
        click(pay.findViewById(R.id.button_pay_type_choose));
        AppRun.waitUntil("the payment answer", () -> "支付未完成".equals(AppRun.toast()));
    }

    @Test
    public void free5_rechargeRecordsByMonth() {
        RefuelRechargeActivity refuel = refuel(AppRun.MEMBER_PHONE);
        click(refuel.findViewById(R.id.text_refuel_recharge_record));
        View page = page(refuel, RechargeRecordFragment.class).getView();
        RecyclerView rows = (RecyclerView) firstOf(page, RecyclerView.class);
        AppRun.waitUntil("records", () -> rows.getChildCount() > 1);
        List<String> texts = AppRun.texts(rows);
        // The rows flatten to one month header and one record: day, weekday, amount and title.
        assertEquals("[2024年03月, 03/27, 星期三, ¥200, 中国石化加油卡充值]", texts.toString());
    }
}
