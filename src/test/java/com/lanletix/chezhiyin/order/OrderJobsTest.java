/*
 * Drives the cart, order, payment, receipt, review and refund flows through the app's own screens
 * under Robolectric, and checks both what the screens show and what the Api reports afterwards.
 * Each test first logs a member in. tearDown restores the PayClient.answer that was in place when
 * the test's instance was built, so a test that makes payment succeed cannot affect the next one.
 * Got turns each asynchronous Api callback into a value a test can wait for. The screen helpers
 * poll with AppRun.waitUntil, scrolling lists as they go, and reach the order list, confirm screen
 * or pay screen by chains of taps from Home, while payScreen builds the pay screen straight from
 * intent extras for the rule tests.
 */
package com.lanletix.chezhiyin.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanletix.chezhiyin.AppRun;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.entity.Address;
import com.lanletix.chezhiyin.entity.ApplyRefundDetail;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.entity.OrderDetail;
import com.lanletix.chezhiyin.entity.OrderEntity;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.freeWash.container.RechargeFragment;
import com.lanletix.chezhiyin.mvc.freeWash.container.RefuelRechargeActivity;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.mvc.mall.container.ConfirmOrderActivity;
import com.lanletix.chezhiyin.mvc.mall.container.PayTypeChooseActivity;
import com.lanletix.chezhiyin.mvc.mall.container.ShopActivity;
import com.lanletix.chezhiyin.mvc.me.container.AddressListActivity;
import com.lanletix.chezhiyin.mvc.me.container.ApplyRefundActivity;
import com.lanletix.chezhiyin.mvc.me.container.ApplyRefundDetailActivity;
import com.lanletix.chezhiyin.mvc.me.container.CreateCommentActivity;
import com.lanletix.chezhiyin.mvc.me.container.OrderDetailActivity;
import com.lanletix.chezhiyin.mvc.me.container.OrderListActivity;
import com.lanletix.chezhiyin.mvc.shoppingCart.container.ShoppingCartActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.chezhiyin.wash.WashTest;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lanletix.chezhiyin.AppRun.click;
import static com.lanletix.chezhiyin.AppRun.find;
import static com.lanletix.chezhiyin.AppRun.findText;
import static com.lanletix.chezhiyin.AppRun.open;
import static com.lanletix.chezhiyin.AppRun.root;
import static com.lanletix.chezhiyin.AppRun.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart, order and payment jobs (ORD-1..ORD-9) as a member runs them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * The member logged in for this test; its uid keys every cart and order call made through the
     * Api.
     */
    private User mUser;
    /**
     * PayClient.answer as it was when this instance was created. JUnit builds a fresh instance for
     * each test, so tearDown puts back the answer that this test started with.
     */
    private final PayClient.Answer mUnpaid = PayClient.answer;

    @Before
    public void setUp() {
        // Runs before each test so that every screen and Api call acts as this member.
        mUser = AppRun.logIn();
    }

    @After
    public void tearDown() {
        // Several tests replace PayClient.answer, for example to make Alipay or every channel
        // succeed; restoring it here stops a later test from being paid by accident.
        PayClient.answer = mUnpaid;
    }

    // ---- helpers ----

    /** One answer of an Api call. */
    static class Got<T> implements Callback<T> {
        /**
         * done is what await polls; it becomes true only when onComplete has run, whatever the
         * status.
         */
        boolean done, status;
        String message;
        T data;

        @Override
        public void onComplete(boolean status, String message, DataResponse<T> response) {
            this.done = true;
            this.status = status;
            this.message = message;
            // A null response leaves data null, so a refused or failed call gives null data and
            // the caller has to check status or message instead.
            this.data = response == null ? null : response.data;
        }

        /**
         * Blocks through AppRun.waitUntil until onComplete has run, then returns this so calls can
         * chain, as in got.await().data.
         */
        Got<T> await() {
            AppRun.waitUntil("an answer", () -> done);
            return this;
        }
    }

    /** Waits until the screen shows a text that contains {@code part}, scrolling its lists down meanwhile. */
    private static void waitText(Activity activity, String part) {
        // The label names the text and the screen, so a timeout says what was missing and where.
        // Each failed poll scrolls every list one step, so rows below the visible area get bound
        // and become findable on a later poll.
        AppRun.waitUntil("\"" + part + "\" on " + activity.getClass().getSimpleName(), () -> {
            if (find(root(activity), part) != null) {
                return true;
            }
            scroll(root(activity));
            return false;
        });
    }

    /**
     * Walks the view tree depth first. Each RecyclerView moves down one step, or jumps back to
     * position 0 once it cannot scroll further, so repeated calls cycle through the whole list. A
     * RecyclerView's own children are not visited.
     */
    private static void scroll(View view) {
        if (view instanceof android.support.v7.widget.RecyclerView) {
            // down to the end, then from the top again
            if (view.canScrollVertically(1)) {
                // 150 pixels per poll; a long list takes several polls to reach its end.
                view.scrollBy(0, 150);
            } else {
                ((android.support.v7.widget.RecyclerView) view).scrollToPosition(0);
            }
        } else if (view instanceof ViewGroup) {
            // Plain groups are walked so that lists nested inside pagers and fragments are reached
            // too; views that are not groups are left alone.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The first visible view whose text is {@code text}: a button; waits for it (a tab's title may show a
     * part of it before the list has loaded), scrolling the lists meanwhile.
     */
    private static TextView button(Activity activity, String text) {
        // Unlike waitText, this waits for a view whose whole text equals text (findText), not one
        // that merely contains it. A tab title that contains the word therefore does not end the
        // wait early.
        AppRun.waitUntil(text + " on " + activity.getClass().getSimpleName(), () -> {
            if (findText(root(activity), text) != null) {
                return true;
            }
            scroll(root(activity));
            return false;
        });
        // The view is looked up again after the wait, because the wait's lambda can only report
        // true or false and cannot hand back the view it found.
        return findText(root(activity), text);
    }

    /**
     * Asks the Api for the member's orders under the given status number, passing 0 as the third
     * argument, and waits for the answer. It returns null if the answer carried no response.
     */
    private List<OrderEntity> orders(int status) {
        Got<List<OrderEntity>> got = new Got<>();
        Api.getInstance().fetchOrderList(String.valueOf(mUser.getUid()), status, 0, got);
        return got.await().data;
    }

    /**
     * Fetches one order's detail the same way; tests call it inside waitUntil to poll until a
     * screen's action has reached the store.
     */
    private OrderDetail detail(String oid) {
        Got<OrderDetail> got = new Got<>();
        Api.getInstance().fetchOrderDetail(oid, got);
        return got.await().data;
    }

    /** The oid of the member's first order in the list of {@code status} with that mid. */
    private String orderOf(int status, String mid) {
        // Returns the first match in list order. mid.equals is written with mid first, so an order
        // whose mid is null is skipped rather than throwing; getXiagqing() must be non-null for
        // every listed order.
        for (OrderEntity o : orders(status)) {
            if (mid.equals(o.getXiagqing().getMid())) {
                return o.getOid();
            }
        }
        // With no match the test fails with the status and mid in the message, for example "no
        // food order in list 3".
        throw new AssertionError("no " + mid + " order in list " + status);
    }

    /**
     * Writes a 4×4 ARGB bitmap as a PNG to a temp file that is removed when the JVM exits, so the
     * gallery result carries a real file path to upload.
     */
    private static String tempPng() throws Exception {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Answers the gallery the screen opened with one picked photo. */
    private static void pickPhoto(Activity activity) throws Exception {
        // The screen must just have started an activity for result.
        // getNextStartedActivityForResult takes that start off the shadow's queue, and the
        // assertion checks that it was the photo gallery.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoGridActivity.class.getName(), started.getComponent().getClassName());
        // The result holds a one-element list under key_photo_url, as if exactly one photo had
        // been chosen.
        Intent result = new Intent().putStringArrayListExtra("key_photo_url", new ArrayList<>(Arrays.asList(tempPng())));
        // Delivers RESULT_OK with the original intent to the screen's onActivityResult, which is
        // where the photo upload is started.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
    }

    /** Opens the order list on a tab through the profile tab of Home. */
    private OrderListActivity orderList(int rowId) {
        // Opens Home, taps the profile menu, then taps the given row, and returns the order list
        // that row starts. The row decides which tab is shown: ll_profile_order_wait_receipt opens
        // on 待收货 in ord4, and rl_profile_order opens the list with every order.
        HomeActivity home = AppRun.launchHome().get();
        click(home.findViewById(R.id.rel_menu_bar_our));
        click(home.findViewById(rowId));
        return AppRun.next(home, OrderListActivity.class);
    }

    /** The row showing {@code title} on the order list's shown tab (the pager keeps the other tabs beside it). */
    private static View shownRow(OrderListActivity list, String title) {
        // Only the page at the pager's current position is searched, because the pager keeps
        // neighbouring tabs alive and the same title can appear on them as well.
        ViewPager pager = list.findViewById(R.id.view_pager_order_list);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        AppRun.waitUntil(title + " on the shown tab", () -> {
            if (find(page, title) != null) {
                return true;
            }
            scroll(page);
            return false;
        });
        return row(page, title, false);
    }

    /** Buys 2 x 全包围皮革脚垫 (first model and colour, 299 each) from Home's recommended goods: the confirm screen. */
    private static ActivityController<ConfirmOrderActivity> confirmTwoMats() {
        // The recommended goods load asynchronously, so the text is awaited before the row is
        // tapped, and again on the goods detail screen before the buy button is used.
        HomeActivity home = AppRun.launchHome().get();
        waitText(home, "全包围皮革脚垫");
        click(row(root(home), "全包围皮革脚垫", true));
        GoodsDetailActivity goods = AppRun.next(home, GoodsDetailActivity.class);
        waitText(goods, "全包围皮革脚垫");
        click(goods.findViewById(R.id.button_bottom_bar_goods_detail_buy));
        // The buy tap shows the parameter dialog; getLatestDialog fetches it so its buttons can be
        // tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The two add taps set the quantity behind the 598.00 total that ord2 checks: 2 × 299 =
        // 598.
        click(dialog.findViewById(R.id.img_dialog_choose_product_parameter_add));
        click(dialog.findViewById(R.id.img_dialog_choose_product_parameter_add));
        click(dialog.findViewById(R.id.text_dialog_choose_product_parameter_ok));
        // Returns the controller rather than the activity, so a caller can drive the confirm
        // screen's lifecycle, as ord2 does after picking an address.
        return open(goods, ConfirmOrderActivity.class);
    }

    /** The pay screen for 2 x 全包围皮革脚垫 to the stored default address (张车主), reached by taps from Home. */
    private static PayTypeChooseActivity payForTwoMats() {
        // A single stored address with its first flag true lets the confirm tap go straight on to
        // the pay screen. In ord2 the addresses have the flag false, and the same tap only toasts
        // 请选择收货地址.
        SharedPreferencesTool.saveAddressList(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(
                new Address(true, "张车主", "浙江省杭州市西湖区文三路1号", "13900000000", "浙江省杭州市西湖区", "文三路1号"))));
        ConfirmOrderActivity confirm = confirmTwoMats().get();
        click(confirm.findViewById(R.id.button_confirm_order_ok));
        return AppRun.next(confirm, PayTypeChooseActivity.class);
    }

    // ---- jobs ----

    @Test
    public void ord1_cartGroupedByShopWithSelectionAndTotal() {
        // Adds goods 1 with "2" and goods 5 with "1"; the total below, 2 × 299 + 318, reads these
        // as quantities. Only the second add is awaited, and its message becomes the assertion
        // text if it fails.
        Api.getInstance().submitPutIntoShoppingCart(String.valueOf(mUser.getUid()), "1", "automobile", "2", "1_1", new Got<>());
        Got<String> second = new Got<>();
        Api.getInstance().submitPutIntoShoppingCart(String.valueOf(mUser.getUid()), "5", "automobile", "1", "1_1", second);
        assertTrue(second.await().message, second.status);

        HomeActivity home = AppRun.launchHome().get();
        // the home header's shopping entry opens the mall, whose cart icon opens the cart
        AppRun.waitUntil("home header", () -> home.findViewById(R.id.text_header_home_shopping) != null);
        click(home.findViewById(R.id.text_header_home_shopping));
        ShopActivity shop = AppRun.next(home, ShopActivity.class);
        click(shop.findViewById(R.id.img_shop));
        ShoppingCartActivity cart = AppRun.next(shop, ShoppingCartActivity.class);

        waitText(cart, "全包围皮革脚垫");
        // If the cart's note is missing, the failure message lists every text on the screen.
        assertTrue(AppRun.texts(root(cart)).toString(), find(root(cart), "您已添加") != null);
        assertNotNull(find(root(cart), "全合成机油"));
        TextView sum = cart.findViewById(R.id.text_shopping_cart_sum_price);
        // select all: 2 x 299 + 318
        click(cart.findViewById(R.id.checkbox_shopping_cart));
        // With both shops' rows selected: 598 + 318 = 916, shown as ¥916.00.
        assertEquals("¥916.00", sum.getText().toString());
        // A second tap on the same checkbox clears every selection, so nothing is counted and the
        // total shows ¥0.00.
        click(cart.findViewById(R.id.checkbox_shopping_cart));
        assertEquals("¥0.00", sum.getText().toString());
    }

    @Test
    public void ord2_buyNowConfirmsGoodsAddressAndTotal() {
        // Both addresses have the first flag false, so the confirm screen opens with no address
        // chosen and has to refuse the order tap.
        SharedPreferencesTool.saveAddressList(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(
                new Address(false, "张车主", "浙江省杭州市西湖区文三路1号", "13900000000", "浙江省杭州市西湖区", "文三路1号"),
                new Address(false, "李车主", "浙江省杭州市上城区解放路8号", "13900000009", "浙江省杭州市上城区", "解放路8号"))));
        ActivityController<ConfirmOrderActivity> confirm = confirmTwoMats();
        waitText(confirm.get(), "全包围皮革脚垫");
        // The confirm button shows the sum with two decimals: 2 × 299 → ¥598.00.
        assertEquals("¥598.00", ((TextView) confirm.get().findViewById(R.id.button_confirm_order_price)).getText().toString());
        click(confirm.get().findViewById(R.id.button_confirm_order_ok));
        assertEquals("请选择收货地址", AppRun.toast());

        click(confirm.get().findViewById(R.id.lin_confirm_order_address));
        ActivityController<AddressListActivity> addresses = open(confirm.get(), AddressListActivity.class);
        waitText(addresses.get(), "李车主");
        click(row(root(addresses.get()), "李车主", false));
        // Choosing a row ends the address list, handing the choice back to the confirm screen.
        assertTrue(addresses.get().isFinishing());
        // Robolectric does not move the confirm screen back to the front on its own when the list
        // finishes. This cycle does so, and the name and address checks after it rely on the
        // screen coming back.
        confirm.pause().stop().restart().start().resume();
        assertEquals("李车主", ((TextView) confirm.get().findViewById(R.id.text_confirm_order_name)).getText().toString());
        assertEquals("浙江省杭州市上城区解放路8号", ((TextView) confirm.get().findViewById(R.id.text_confirm_order_address)).getText().toString());

        click(confirm.get().findViewById(R.id.button_confirm_order_ok));
        // Unlike AppRun.next, this reads the raw intent so its extras can be checked: the sum as
        // the string "598.00" and the chosen address as a Parcelable.
        Intent pay = shadowOf(confirm.get()).getNextStartedActivity();
        assertEquals(PayTypeChooseActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("598.00", pay.getStringExtra("bundle_key_sum_price"));
        assertEquals("李车主", ((Address) pay.getParcelableExtra("bundle_key_address")).getName());
    }

    /** The pay screen for 2 x goods 1 (299 each), as the confirm screen opens it, for the pay rules. */
    private ActivityController<PayTypeChooseActivity> payScreen() {
        // Goods 1 with an address whose first flag is true, so only the payment rules differ
        // between tests that use this.
        return payScreen("1", new Address(true, "张车主", "文三路1号", "13900000000", "杭州市", "西湖区"));
    }

    /**
     * Builds the pay screen from the extras the confirm screen would pass, skipping the tap chain
     * from Home. setup() takes it through create, start and resume, so it is showing when
     * returned.
     */
    private ActivityController<PayTypeChooseActivity> payScreen(String goodsId, Address address) {
        Goods goods = new Goods();
        goods.setId(goodsId);
        goods.setXhid("1");
        goods.setColorid("1");
        goods.setCount(2);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_key_goods", goods);
        bundle.putString("bundle_key_goods_type", "automobile");
        bundle.putString("bundle_key_mid", "automobile");
        bundle.putParcelable("bundle_key_address", address);
        // The sum is passed here as "598.0", while the confirm screen sends "598.00" (see ord2);
        // the rule test checks the price the screen shows from this.
        bundle.putString("bundle_key_sum_price", "598.0");
        bundle.putInt("bundle_key_good_count", 2);
        return Robolectric.buildActivity(PayTypeChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayTypeChooseActivity.class).putExtras(bundle)).setup();
    }

    @Test
    public void ord3_payCreatesTheOrderAndReportsUnpaid() {
        // Counts the status-1 list first, so the new order can be found by the size growing by
        // one.
        int before = orders(1).size();
        PayTypeChooseActivity pay = payForTwoMats();
        // WeChat is chosen and diamond points ticked; the stored detail below checks that 微信 was
        // recorded as the payment way.
        click(pay.findViewById(R.id.img_check_box_pay_type_choose_wx));
        click(pay.findViewById(R.id.img_check_box_pay_type_choose_diamond_integral));
        click(pay.findViewById(R.id.button_pay_type_choose));
        // With the PayClient answer left as it started, the payment is reported as not done and
        // the pay screen stays open.
        AppRun.waitUntil("pay answer", () -> "支付未完成".equals(AppRun.toast()));
        assertFalse(pay.isFinishing());

        // The order exists even though it was not paid. get(0) is taken as the new order, so this
        // list must put the newest order first.
        List<OrderEntity> unpaid = orders(1);
        assertEquals(before + 1, unpaid.size());
        OrderDetail stored = detail(unpaid.get(0).getOid());
        assertEquals("全包围皮革脚垫", stored.getShangpinxinxi().getTitle());
        // The list holds the amount as "598", with no decimals, while the screens show ¥598.00.
        assertEquals("598", unpaid.get(0).getXiagqing().getOrder_price());
        assertEquals("微信", stored.getDingdanxinxi().getZhifufangshi());
        assertEquals("张车主", stored.getWuliuxinxi().getShouhuoren());
    }

    @Test
    public void ord3_paidOpensTheOrderDetail() {
        // Payment succeeds only on the Alipay channel. The tap below leaves the default choice,
        // which payRules shows is Alipay, so it succeeds.
        PayClient.answer = (channel, orderInfo) -> PayClient.ALIPAY.equals(channel);
        PayTypeChooseActivity pay = payForTwoMats();
        click(pay.findViewById(R.id.button_pay_type_choose));
        // Success closes the pay screen, and the detail screen it starts is picked up by open.
        AppRun.waitUntil("pay answer", pay::isFinishing);
        assertEquals("支付成功", AppRun.toast());
        ActivityController<OrderDetailActivity> detail = open(pay, OrderDetailActivity.class);
        // 0 is the fallback if the extra is absent, so the assertion fails when the page type was
        // not sent.
        assertEquals(OrderDetailActivity.PAGE_TYPE_GOODS, detail.getIntent().getIntExtra("bundle_key_page_type", 0));
        waitText(detail.get(), "全包围皮革脚垫");
    }

    @Test
    public void ord4_myOrdersByStatus() {
        // Entering through the wait-for-receipt row has to preselect the 待收货 tab out of the five
        // tabs.
        OrderListActivity list = orderList(R.id.ll_profile_order_wait_receipt);
        android.support.design.widget.TabLayout tabs = list.findViewById(R.id.tab_order_list);
        assertEquals(5, tabs.getTabCount());
        assertEquals("待收货", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        waitText(list, "确认收货");
        assertNotNull(find(root(list), "全合成机油"));
        // Tab 0 is expected to be 全部, the list with every order.
        tabs.getTabAt(0).select();
        waitText(list, "全部");
    }

    @Test
    public void ord5_orderDetailOfEachKind() {
        OrderListActivity list = orderList(R.id.rl_profile_order);
        // a fuel card application, a fuel recharge and a sign card order (page types 4, 5, 6), at the list's top
        String[][] kinds = {{"加油卡办理", "办理中"}, {"加油卡充值100元", "充值中"}, {"补签卡", "已支付"}};
        // The page type sent is PAGE_TYPE_FUEL_CARD + i, so the three kinds must map to three
        // consecutive constants; for example, i = 2 expects PAGE_TYPE_FUEL_CARD + 2 for 补签卡.
        for (int i = 0; i < kinds.length; i++) {
            waitText(list, kinds[i][0]);
            // Each pass taps a row in the list again, and AppRun.next picks up the detail screen
            // that this tap started.
            click(row(root(list), kinds[i][0], false));
            OrderDetailActivity detail = AppRun.next(list, OrderDetailActivity.class);
            assertEquals(OrderDetailActivity.PAGE_TYPE_FUEL_CARD + i, detail.getIntent().getIntExtra("bundle_key_page_type", 0));
            // The second entry of each pair is the status text that must appear on that detail
            // screen.
            waitText(detail, kinds[i][1]);
            if (i == 0) {
                // the application's own status line reads as its row in the list, not as a goods order's
                assertEquals("办理中", AppRun.text(detail, R.id.text_goods_order_status));
            }
        }
        // The food order opens a detail too; only its title is checked, not its page type.
        waitText(list, "双人川味套餐");
        click(row(root(list), "双人川味套餐", false));
        OrderDetailActivity service = AppRun.next(list, OrderDetailActivity.class);
        waitText(service, "双人川味套餐");

        // a car goods order and a wash order on the list's 待发货 tab (page types 2 and 3)
        click((View) findText(list.findViewById(R.id.tab_order_list), "待发货").getParent());
        String[] sent = {"高清夜视行车记录仪", "标准洗车"};
        for (int i = 0; i < sent.length; i++) {
            // shownRow keeps the search on the 待发货 page, because the every-order tab beside it can
            // show the same titles.
            click(shownRow(list, sent[i]));
            OrderDetailActivity detail = AppRun.next(list, OrderDetailActivity.class);
            // Goods is PAGE_TYPE_GOODS and the wash order is expected at PAGE_TYPE_GOODS + 1.
            assertEquals(OrderDetailActivity.PAGE_TYPE_GOODS + i, detail.getIntent().getIntExtra("bundle_key_page_type", 0));
            waitText(detail, sent[i]);
            if (i == 0) {
                // the goods order's status line reads as its tab in the order list
                assertEquals("待发货", AppRun.text(detail, R.id.text_goods_order_status));
            }
        }
    }

    @Test
    public void ord6_payAnUnpaidOrderAgain() {
        // Paying with the starting answer leaves an unpaid two-mat order for the rest of the test.
        PayTypeChooseActivity first = payForTwoMats();
        click(first.findViewById(R.id.button_pay_type_choose));
        AppRun.waitUntil("pay answer", () -> "支付未完成".equals(AppRun.toast()));

        OrderListActivity list = orderList(R.id.ll_profile_order_wait_pay);
        waitText(list, "支付");
        click(button(list, "支付"));
        // the pay tap starts the pay screen for a result from the list fragment
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertNotNull(intent.getStringExtra("bundle_key_plid"));
        // Built from that exact intent, to check that the plid extra alone is enough for the pay
        // screen to find the amount.
        PayTypeChooseActivity again = Robolectric.buildActivity(PayTypeChooseActivity.class, intent).setup().get();
        // the order's amount to pay (2 x 299), from the list and from the order's detail
        assertEquals("¥598", AppRun.text(again, R.id.text_pay_type_choose_pay_price));
        click(row(root(list), "全包围皮革脚垫", false));
        OrderDetailActivity detail = AppRun.next(list, OrderDetailActivity.class);
        click(button(detail, "支付"));
        assertEquals("¥598.00", AppRun.text(AppRun.next(detail, PayTypeChooseActivity.class), R.id.text_pay_type_choose_pay_price));

        // a 400元 fuel-card recharge left unpaid: its detail's 支付 asks for the recharge's amount
        RefuelRechargeActivity refuel = WashTest.refuel(AppRun.MEMBER_PHONE);
        View page = WashTest.page(refuel, RechargeFragment.class).getView();
        TextView card = page.findViewById(R.id.text_fragment_recharge_card_num);
        // The recharge page loads the card on file asynchronously; tapping before the card number
        // shows could act on an empty card.
        AppRun.waitUntil("the card on file", () -> card.getText().length() > 0);
        // The tap goes to the parent of the 400元 label, the view that holds the option.
        click((View) findText(page, "400元").getParent());
        page.findViewById(R.id.checkbox_fragment_recharge).performClick();
        click(page.findViewById(R.id.button_fragment_recharge_ok));
        // The recharge is paid with the starting answer, so it too stays unpaid and appears on the
        // unpaid list.
        click(AppRun.next(refuel, PayTypeChooseActivity.class).findViewById(R.id.button_pay_type_choose));
        AppRun.waitUntil("the recharge's pay answer", () -> "支付未完成".equals(AppRun.toast()));
        OrderListActivity unpaid = orderList(R.id.ll_profile_order_wait_pay);
        waitText(unpaid, "加油卡充值");
        click(row(root(unpaid), "加油卡充值", false));
        OrderDetailActivity recharge = AppRun.next(unpaid, OrderDetailActivity.class);
        click(button(recharge, "支付"));
        PayTypeChooseActivity rechargePay = AppRun.next(recharge, PayTypeChooseActivity.class);
        // The recharge's pay screen asks for the recharge's own amount, 400, not the amount of a
        // goods order.
        assertEquals("¥400.00", AppRun.text(rechargePay, R.id.text_pay_type_choose_pay_price));
        // Every channel now succeeds. The pay screen built at the start of the test is still
        // alive, and paying it closes it.
        PayClient.answer = (channel, orderInfo) -> true;
        click(again.findViewById(R.id.button_pay_type_choose));
        AppRun.waitUntil("pay answer", again::isFinishing);
        assertEquals("支付成功", AppRun.toast());
    }

    @Test
    public void ord7_confirmReceiptAndWashDone() {
        // The goods order is found before any taps, so its oid can be polled after the screen
        // confirms receipt.
        String oid = orderOf(4, "automobile");
        OrderListActivity list = orderList(R.id.ll_profile_order_wait_receipt);
        waitText(list, "确认收货");
        // receipt confirmed in the order's detail, which then shows the received order alone
        click(row(root(list), "全合成机油", false));
        OrderDetailActivity received = AppRun.next(list, OrderDetailActivity.class);
        click(button(received, "确认收货"));
        // Polls the stored detail until its status field reads "3", so the following checks see
        // what happens after the receipt has been stored.
        AppRun.waitUntil("receipt stored", () -> "3".equals(detail(oid).getDingdanxinxi().getZhuangtai()));
        waitText(received, "已收货");
        // The detail must now show only the received state, with no 待收货 left on screen.
        assertNull(find(root(received), "待收货"));

        // the washer takes the paid wash order and finishes it
        String washOid = orderOf(2, "mall");
        Got<String> accept = new Got<>();
        // Accepts the order through the Api with 2 as the first argument, and the message becomes
        // the assertion text if the call is refused.
        Api.getInstance().submitAcceptOrder(2, washOid, accept);
        assertTrue(accept.await().message, accept.status);
        Got<String> finish = new Got<>();
        // The oid is passed as both arguments of the finish call.
        Api.getInstance().submitFinashWash(washOid, washOid, finish);
        assertTrue(finish.await().message, finish.status);

        OrderListActivity all = orderList(R.id.rl_profile_order);
        waitText(all, "确认完成");
        click(button(all, "确认完成"));
        // The member's 确认完成 tap must set the stored wash order's order_status to "3".
        AppRun.waitUntil("wash confirmed", () -> "3".equals(detail(washOid).getFuwuxinxi().getOrder_status()));
    }

    @Test
    public void ord8_reviewWithStarsTextAndPhotos() throws Exception {
        // The food order's oid is taken from the status-3 list so its stored state can be checked
        // after the review is sent.
        String oid = orderOf(3, "food");
        OrderListActivity list = orderList(R.id.ll_profile_order_wait_comment);
        waitText(list, "评价");
        // a photo still uploading when the user goes back is dropped with the screen
        click(button(list, "评价"));
        CreateCommentActivity left = AppRun.next(list, CreateCommentActivity.class);
        click(left.findViewById(R.id.img_create_order_comment_1));
        pickPhoto(left);
        // Leaves the screen while the photo may still be uploading; the next review screen is
        // opened fresh from the list.
        AppRun.leave(left);
        click(button(list, "评价"));
        CreateCommentActivity comment = AppRun.next(list, CreateCommentActivity.class);

        click(comment.findViewById(R.id.button_create_order_comment));
        // An empty review is rejected before anything is sent.
        assertEquals("请输入评论内容", AppRun.toast());

        click(comment.findViewById(R.id.img_create_order_comment_1));
        pickPhoto(comment);
        // The second photo slot appears only once the first photo has uploaded, so it marks the
        // end of the upload.
        AppRun.waitUntil("photo uploaded", () -> comment.findViewById(R.id.img_create_order_comment_2).getVisibility() == View.VISIBLE);
        ((RatingBar) comment.findViewById(R.id.rating_bar_create_order_comment_service)).setRating(4);
        ((EditText) comment.findViewById(R.id.edit_create_order_comment)).setText("味道不错，上菜很快");
        click(comment.findViewById(R.id.button_create_order_comment));
        AppRun.waitUntil("comment sent", comment::isFinishing);
        // Once the review is sent, the stored order's status field must read "10".
        assertEquals("10", detail(oid).getDingdanxinxi().getZhuangtai());
    }

    @Test
    public void ord9_refundWithPhotosDetailAndChange() throws Exception {
        // The oid of the goods order in list 2, used at the end to read the stored refund.
        String oid = orderOf(2, "automobile");
        OrderListActivity sent = orderList(R.id.ll_profile_order_wait_delivery);
        click(shownRow(sent, "高清夜视行车记录仪"));
        OrderDetailActivity detail = AppRun.next(sent, OrderDetailActivity.class);
        waitText(detail, "申请退款");
        // a photo still uploading when the user goes back is dropped with the screen
        click(button(detail, "申请退款"));
        ApplyRefundActivity left = AppRun.next(detail, ApplyRefundActivity.class);
        click(left.findViewById(R.id.img_apply_refund_1));
        pickPhoto(left);
        AppRun.leave(left);
        click(button(detail, "申请退款"));
        ApplyRefundActivity apply = AppRun.next(detail, ApplyRefundActivity.class);

        // The checks run in the order cause, amount, explanation; each empty submit names the
        // first field still missing, so fields are filled one at a time.
        click(apply.findViewById(R.id.button_apply_refund));
        assertEquals("请输入退款原因", AppRun.toast());
        ((EditText) apply.findViewById(R.id.edit_apply_refund_cause)).setText("不想要了");
        click(apply.findViewById(R.id.button_apply_refund));
        assertEquals("请输入退款金额", AppRun.toast());
        ((EditText) apply.findViewById(R.id.edit_apply_refund_price)).setText("429");
        click(apply.findViewById(R.id.button_apply_refund));
        assertEquals("请输入退款说明", AppRun.toast());
        ((EditText) apply.findViewById(R.id.edit_apply_refund_explain)).setText("未拆封");
        click(apply.findViewById(R.id.img_apply_refund_1));
        pickPhoto(apply);
        // As in the review test, the second photo slot appearing marks the end of the upload.
        AppRun.waitUntil("photo uploaded", () -> apply.findViewById(R.id.img_apply_refund_2).getVisibility() == View.VISIBLE);
        click(apply.findViewById(R.id.button_apply_refund));
        AppRun.waitUntil("refund sent", apply::isFinishing);
        assertEquals("申请成功", AppRun.toast());
        // the list it was opened from shows the order as refunding at once
        AppRun.advance(100);
        assertEquals("退款中", ((TextView) shownRow(sent, "高清夜视行车记录仪").findViewById(R.id.text_item_order_status)).getText().toString());

        OrderListActivity list = orderList(R.id.rl_profile_order);
        waitText(list, "查看退款详情");
        click(button(list, "查看退款详情"));
        ApplyRefundDetailActivity refund = AppRun.next(list, ApplyRefundDetailActivity.class);
        waitText(refund, "不想要了");
        // The amount entered earlier, 429, must show on the refund detail.
        assertNotNull(find(root(refund), "¥429"));
        String applied = ((TextView) refund.findViewById(R.id.text_apply_refund_detail_time)).getText().toString();
        // The time must match the pattern yyyy-MM-dd HH:mm.
        assertTrue(applied, applied.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));   // 申请时间 as a date and time
        // The change button reopens the refund form, and the new values are sent from that form.
        click(refund.findViewById(R.id.text_apply_refund_detail_update));
        ApplyRefundActivity change = AppRun.next(refund, ApplyRefundActivity.class);
        ((EditText) change.findViewById(R.id.edit_apply_refund_cause)).setText("买错型号");
        ((EditText) change.findViewById(R.id.edit_apply_refund_price)).setText("400");
        ((EditText) change.findViewById(R.id.edit_apply_refund_explain)).setText("换一款");
        click(change.findViewById(R.id.button_apply_refund));
        AppRun.waitUntil("change sent", change::isFinishing);
        Got<ApplyRefundDetail> stored = new Got<>();
        Api.getInstance().fetchApplyRefundDetail(oid, stored);
        // Reads the stored refund back through the Api: the changed cause must have replaced
        // "不想要了" there.
        assertEquals("买错型号", stored.await().data.getTuikuanyuanyin());
        // The amount is stored as "400", with no decimals; stored.data was filled by the await
        // above.
        assertEquals("400", stored.data.getTuikuanjine());
    }

    // ---- rules ----

    @Test
    public void payRules_pointsDeductHalfOneKindAtATime() {
        PayTypeChooseActivity pay = payScreen().get();
        TextView price = pay.findViewById(R.id.text_pay_type_choose_pay_price);
        // The pay screen shows the amount without decimals at first (¥598) and with two decimals
        // once a choice changes it.
        AppRun.waitUntil("the amount", () -> "¥598".equals(price.getText().toString()));
        assertEquals("已优惠200元", ((TextView) pay.findViewById(R.id.text_pay_type_choose_pay_price_msg)).getText().toString());
        // goods take member or diamond points, not wash points; each may cover half the total
        assertEquals(View.GONE, pay.findViewById(R.id.img_check_box_pay_type_choose_wash_integral).getVisibility());
        // The hint offers ¥299.0, half of 598, as the most that member points may cover.
        assertEquals("(剩余积分200.0　可抵用¥299.0)", ((TextView) pay.findViewById(R.id.text_pay_type_choose_member_integral_hint)).getText().toString());

        View member = pay.findViewById(R.id.img_check_box_pay_type_choose_member_integral);
        View diamond = pay.findViewById(R.id.img_check_box_pay_type_choose_diamond_integral);
        click(member);
        // Member points ticked: 598 − 299 = ¥299.00.
        assertEquals("¥299.00", price.getText().toString());
        click(diamond);
        assertTrue(diamond.isSelected());
        // Only one kind of points can be ticked, so ticking diamond points clears member points.
        assertFalse(member.isSelected());
        click(diamond);
        assertFalse(diamond.isSelected());
        assertEquals("unticked, the whole total is due again", "¥598.00", price.getText().toString());

        // Alipay is the default; WeChat replaces it
        View alipay = pay.findViewById(R.id.img_check_box_pay_type_choose_alipay);
        ImageView wx = pay.findViewById(R.id.img_check_box_pay_type_choose_wx);
        assertTrue(alipay.isSelected());
        // The image's current drawable is kept before the tap, so the check below can tell that
        // the mark changed after it.
        Drawable wxOff = wx.getDrawable().getCurrent();
        click(wx);
        assertTrue(wx.isSelected());
        assertNotSame("the mark shows WeChat chosen", wxOff, wx.getDrawable().getCurrent());
        assertFalse(alipay.isSelected());
    }

    @Test
    public void payRules_carGoodsNeedAnAddressAndServerMessagesShow() {
        // The status-0 list is counted so the test can check that refused payments leave no order
        // behind.
        int before = orders(0).size();
        PayTypeChooseActivity noAddress = payScreen("1", null).get();
        click(noAddress.findViewById(R.id.button_pay_type_choose));
        // With no address, the tap on car goods creates no order; the list size stays as it was.
        assertEquals(before, orders(0).size());

        // an order the server refuses: its message is shown and the screen stays
        PayTypeChooseActivity gone = payScreen("999", new Address(true, "张车主", "文三路1号", "13900000000", "杭州市", "西湖区")).get();
        click(gone.findViewById(R.id.button_pay_type_choose));
        // Goods 999 is refused with 商品不存在; the toast shows that message, and the pay screen stays
        // open.
        AppRun.waitUntil("the answer", () -> "商品不存在".equals(AppRun.toast()));
        assertFalse(gone.isFinishing());
        assertEquals(before, orders(0).size());
    }
}
