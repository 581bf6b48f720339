/*
 * Robolectric tests that drive the washer and partner flows through the real screens, from the Me
 * tab to the server's stored state. Each test starts from a signed-in home screen built by
 * WashTest.home, taps through the screens and checks the order of validation toasts. It hands each
 * child screen's result back to its caller by hand and then queries Api directly to confirm what
 * was saved. The static helpers meWasherRow, fromMessageCentre, page and confirm hold the
 * navigation and dialog steps the tests share, and grant runs before every test.
 */
package com.lanletix.chezhiyin.washer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.lanletix.chezhiyin.AppRun;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.entity.ApplyResult;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.entity.WasherOrder;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.mvc.me.container.*;
import com.lanletix.chezhiyin.mvc.washer.controller.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import com.lanletix.chezhiyin.entity.MiPushMessageContent;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;
import com.lanletix.chezhiyin.wash.WashTest;

import static com.lanletix.chezhiyin.AppRun.click;
import static com.lanletix.chezhiyin.AppRun.type;
import static com.lanletix.chezhiyin.wash.WashTest.answer;
import static com.lanletix.chezhiyin.wash.WashTest.expect;
import static com.lanletix.chezhiyin.wash.WashTest.galleryPhoto;
import static com.lanletix.chezhiyin.wash.WashTest.home;
import static com.lanletix.chezhiyin.wash.WashTest.photo;
import static com.lanletix.chezhiyin.wash.WashTest.tapWhile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Washer and partner jobs (WSR-1..4): the washer application from Me, its result and the partner
 * application from their push notifications, and the washer's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class WasherTest {

    @Before
    public void grant() {
        WashTest.grantAll();
    }

    /** Me's washer row, as the user finds it on the Me tab. */
    static void meWasherRow(HomeActivity home) {
        // The Me tab is opened first so that the washer row on it is the one being clicked.
        click(home.findViewById(R.id.rel_menu_bar_our));
        View row = home.findViewById(R.id.lin_me_fragment_washer_order);
        // The row is clicked again after each 10-unit clock advance until some activity start is
        // pending, so a row that does nothing until the user's data arrives is still handled. The
        // intent is only peeked, which leaves it queued for the caller's AppRun.next.
        AppRun.waitUntil("the user's group on Me", () -> {
            AppRun.advance(10);
            row.performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
    }

    /**
     * A push message of the given type, stored as the push receiver stores it, opened from Me's
     * message centre; returns the intent its row starts.
     */
    static Intent fromMessageCentre(HomeActivity home, int type, String title) {
        MiPushMessageContent message = new MiPushMessageContent();
        message.setId(System.currentTimeMillis());
        message.setType(type);
        message.setMsg(title);
        message.setExtras("");
        message.setTime("2026-01-01 10:00:00");
        // The message is saved before the centre opens so that its list loads it.
        SharedPreferencesTool.savePushMessage(message, RuntimeEnvironment.getApplication());
        click(home.findViewById(R.id.rel_menu_bar_our));
        click(home.findViewById(R.id.image_button_profile_message));
        PushMessageCenterActivity centre = AppRun.next(home, PushMessageCenterActivity.class);
        // The list sits somewhere inside a shared container, so firstOf searches the container for
        // the first RecyclerView.
        RecyclerView rows = (RecyclerView) WashTest.firstOf(centre.findViewById(R.id.fl_list_common_container), RecyclerView.class);
        // The rows are filled asynchronously, so clicking before any exist would find no child.
        AppRun.waitUntil("the message", () -> rows.getChildCount() > 0);
        // The first row is taken as the message just saved.
        rows.getChildAt(0).performClick();
        // getNextStartedActivity consumes the intent, and the assertion fails the test if the row
        // started nothing.
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertNotNull(opened);
        return opened;
    }

    @Test
    public void wsr1_applyToBecomeAWasher() {
        // The phone number picks the account. The same Me row opens ApplyWasherActivity here but
        // WasherOrderActivity in wsr3, which signs in with another number.
        HomeActivity home = home("13900000002");
        // a photo still uploading when the user goes back is dropped with the screen
        meWasherRow(home);
        ApplyWasherActivity left = AppRun.next(home, ApplyWasherActivity.class);
        galleryPhoto(left, left.findViewById(R.id.img_apply_card_front));
        // The screen is abandoned mid-upload, and the row is then used again to open a new
        // instance.
        AppRun.leave(left);
        meWasherRow(home);
        ApplyWasherActivity apply = AppRun.next(home, ApplyWasherActivity.class);
        TextView address = apply.findViewById(R.id.edit_apply_washer_address);
        // The address field is filled asynchronously from the current position, and the test waits
        // for it before checking validation.
        AppRun.waitUntil("the position's address", () -> address.getText().length() > 0);
        View ok = apply.findViewById(R.id.button_apply_washer_ok);
        // Each expect taps ok and checks the toast. The order checked here is name, then front
        // photo, reverse photo and cover.
        expect("请输入真实姓名", ok);
        type(apply, R.id.edit_apply_washer_name, "李洗车");
        expect("请添加身份证正面照", ok);
        galleryPhoto(apply, apply.findViewById(R.id.img_apply_card_front));
        galleryPhoto(apply, apply.findViewById(R.id.img_apply_card_reverse));
        // tapWhile keeps tapping while the toast is one of the listed prompts, so the next toast
        // must be the cover prompt, proving both card photos were accepted.
        tapWhile(ok, "请添加身份证正面照", "请添加身份证反面照");
        assertEquals("请添加封面展示图", AppRun.toast());
        galleryPhoto(apply, apply.findViewById(R.id.img_apply_cover));
        // the position on the map
        click(apply.findViewById(R.id.img_apply_washer_address));
        // The request intent is captured before AppRun.next so the map's result can later be
        // matched to it.
        Intent mapRequest = shadowOf(apply).peekNextStartedActivityForResult().intent;
        ApplyWasherGetLocationActivity map = AppRun.next(apply, ApplyWasherGetLocationActivity.class);
        TextView mapAddress = map.findViewById(R.id.text_apply_washer_get_location_address);
        AppRun.waitUntil("the map's address", () -> mapAddress.getText().length() > 0);
        click(map.findViewById(R.id.btn_toolbar_right));
        // The result is not passed from map to apply automatically here, so the map's result
        // intent is delivered to apply by hand.
        shadowOf(apply).receiveResult(mapRequest, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals(mapAddress.getText().toString(), address.getText().toString());
        tapWhile(ok, "请添加封面展示图");
        // The screen finishing is the sign that submission succeeded.
        AppRun.waitUntil("the application", apply::isFinishing);
        assertEquals("申请成功，请耐心等待审核", AppRun.toast());
        User user = SharedPreferencesTool.getUser(apply);
        // The status is read straight from the server, independent of any screen.
        assertEquals("审核中", WashTest.<ApplyResult>answer(c -> Api.getInstance().fetchApplyWasherResult(user.getUid(), c)).getStatus());
    }

    @Test
    public void wsr2_seeTheWasherApplicationResult() {
        HomeActivity home = home();
        User user = SharedPreferencesTool.getUser(home);
        // The server's stored result is the expected value that the screen must show.
        ApplyResult stored = answer(c -> Api.getInstance().fetchApplyWasherResult(user.getUid(), c));
        assertNotNull(stored);
        // the result arrives as push type 12, kept in the message centre
        Intent opened = fromMessageCentre(home, 12, "洗车员申请结果");
        // Building with the opened intent gives the result screen the same extras the message row
        // sent.
        ApplyResultActivity result = Robolectric.buildActivity(ApplyResultActivity.class, opened).setup().get();
        TextView status = result.findViewById(R.id.text_apply_result_status);
        AppRun.waitUntil("the status", () -> status.getText().length() > 0);
        assertEquals(stored.getStatus(), status.getText().toString());
    }

    @Test
    public void wsr2_resultWithoutLogin() {
        // No home() call is made, so no user is stored before the screen starts.
        AppRun.server();
        Robolectric.buildActivity(ApplyResultActivity.class).setup();
        assertEquals("你没有登录请先登录", AppRun.toast());
    }

    /**
     * Fragments are collected in fragment-manager order, and the tests use index 0 for new orders,
     * 1 for processing and 2 for finished. An index beyond the pages found throws
     * IndexOutOfBoundsException.
     */
    static WasherOrderFragment page(WasherOrderActivity orders, int index) {
        List<WasherOrderFragment> pages = new ArrayList<>();
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof WasherOrderFragment) pages.add((WasherOrderFragment) f);
        }
        return pages.get(index);
    }

    static void confirm(String message) {
        // The newest dialog is cast to the support AlertDialog, so any other dialog type fails
        // with ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(android.R.id.message);
        assertEquals(message, text.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advancing by one runs the work the positive button posts.
        AppRun.advance(1);
    }

    @Test
    public void wsr3_washerAcceptsLocatesPhotographsAndFinishes() {
        HomeActivity home = home("13900000001");
        meWasherRow(home);
        WasherOrderActivity orders = AppRun.next(home, WasherOrderActivity.class);
        // Page 0 lists new orders. Its rows load asynchronously, hence the wait.
        RecyclerView fresh = page(orders, 0).getRecyclerView();
        AppRun.waitUntil("new orders", () -> fresh.getChildCount() > 0);
        View row = fresh.getChildAt(0);
        // the car's place on the map
        row.findViewById(R.id.text_item_washer_order_address_map).performClick();
        CarLocationMapActivity map = AppRun.next(orders, CarLocationMapActivity.class);
        // A map view with children shows that the map was built inside the screen.
        assertTrue(((MapView) map.findViewById(R.id.map_car_location)).getChildCount() > 0);
        // accept
        row.findViewById(R.id.text_item_washer_order_action).performClick();
        confirm("是否确认接受这个订单?");
        WasherOrderFragment processing = page(orders, 1);
        // The wait is on the data list rather than on rows, because binding rows happens later.
        AppRun.waitUntil("the order in 处理中", () -> processing.getDataSource().size() > 0);
        // This same order object is polled below, so the test relies on uploads updating the
        // fragment's own instance.
        WasherOrder order = processing.getDataSource().get(0);
        RecyclerView working = processing.getRecyclerView();
        AppRun.waitUntil("the processing row", () -> working.getChildCount() > 0);
        // finishing needs two photos
        working.getChildAt(0).findViewById(R.id.text_item_washer_order_action).performClick();
        confirm("请确认车辆是否清洗完毕");
        // Finishing with no photos is rejected before anything is sent.
        assertEquals("请至少上传2张照片", AppRun.toast());
        int[] slots = {R.id.img_item_washer_order_upload_1, R.id.img_item_washer_order_upload_2};
        // For i = 0, n is 1 and the wait needs one stored photo. For i = 1, n is 2. n is a final
        // copy so the lambda can capture it.
        for (int i = 0; i < slots.length; i++) {
            final int n = i + 1;
            // The row is looked up again on each pass because a rebind may replace the child view.
            galleryPhoto(orders, working.getChildAt(0).findViewById(slots[i]));
            AppRun.waitUntil("photo " + n, () -> order.getXczp() != null && order.getXczp().size() == n);
        }
        // view a photo
        working.getChildAt(0).findViewById(R.id.img_item_washer_order_upload_1).performClick();
        ImagePreviewActivity preview = AppRun.next(orders, ImagePreviewActivity.class);
        // endsWith allows the preview URL to carry a prefix before the stored photo path.
        assertTrue(preview.getIntent().getStringExtra("bundle_key_image_url").endsWith(order.getXczp().get(0)));
        // finish
        working.getChildAt(0).findViewById(R.id.text_item_washer_order_action).performClick();
        confirm("请确认车辆是否清洗完毕");
        WasherOrderFragment done = page(orders, 2);
        // Both lists are checked together so the test waits until the move is complete, not just
        // until the order has left processing.
        AppRun.waitUntil("the order in 已完成", () -> processing.getDataSource().isEmpty()
                && !done.getDataSource().isEmpty() && order.getId().equals(done.getDataSource().get(0).getId()));
        int washer = SharedPreferencesTool.getUser(orders).getUid();
        // The server is queried directly, so the finished order and its two photos are confirmed
        // as persisted and not merely shown.
        List<WasherOrder> finished = answer(c -> Api.getInstance().fetchWasherOrderList("" + washer, 3, 0, c));
        assertEquals(order.getId(), finished.get(0).getId());
        assertEquals(2, finished.get(0).getXczp().size());
        // the finished tab waits for the owner's confirmation
        RecyclerView doneRows = done.getRecyclerView();
        AppRun.waitUntil("the finished row", () -> doneRows.getChildCount() > 0);
        assertEquals("等待车主确认", ((TextView) doneRows.getChildAt(0).findViewById(R.id.text_item_washer_order_status)).getText().toString());
    }

    @Test
    public void wsr4_applyToBecomeAPartnerAndSeeItsStatus() {
        HomeActivity home = home();
        // Push type 13 opens the partner application, unlike type 12 in wsr2.
        Intent opened = fromMessageCentre(home, 13, "合伙人申请");
        ApplyPartnerActivity apply = Robolectric.buildActivity(ApplyPartnerActivity.class, opened).setup().get();
        // The button is absent until the form has loaded, so findViewById returns null until then.
        AppRun.waitUntil("the form", () -> apply.findViewById(R.id.button_apply_partner) != null);
        View submit = apply.findViewById(R.id.button_apply_partner);
        expect("请输入本人真实姓名", submit);
        type(apply, R.id.edit_apply_partner_name, "张车主");
        expect("请输入本人手机号", submit);
        type(apply, R.id.edit_apply_partner_phone, "13900000000");
        // The address is filled in but no prompt for it is checked.
        type(apply, R.id.edit_apply_partner_address, "杭州市西湖区文三路1号");

        // the ID card screen; a photo still uploading when the user goes back is dropped with the screen
        click(apply.findViewById(R.id.text_apply_partner_id_card));
        ApplyPartnerGetIdCardActivity leftId = AppRun.next(apply, ApplyPartnerGetIdCardActivity.class);
        galleryPhoto(leftId, leftId.findViewById(R.id.image_apply_partner_get_id_card_front));
        AppRun.leave(leftId);
        click(apply.findViewById(R.id.text_apply_partner_id_card));
        // The ID-card request is captured before its screen is taken so the result can be returned
        // against it.
        Intent idRequest = shadowOf(apply).peekNextStartedActivityForResult().intent;
        ApplyPartnerGetIdCardActivity id = AppRun.next(apply, ApplyPartnerGetIdCardActivity.class);
        View idOk = id.findViewById(R.id.button_apply_partner_get_id_card);
        expect("请填写身份证号码", idOk);
        type(id, R.id.edit_apply_partner_get_id_card, "330106199001011234");
        galleryPhoto(id, id.findViewById(R.id.image_apply_partner_get_id_card_front));
        galleryPhoto(id, id.findViewById(R.id.image_apply_partner_get_id_card_reverse));
        // The ID number is checked first, then the front and reverse photos, while tapWhile waits
        // out the photo prompts.
        tapWhile(idOk, "请选择身份证正面照", "请选择身份证反面照");
        assertTrue(id.isFinishing());
        // The ID screen's result is delivered by hand, as with the map in wsr1.
        shadowOf(apply).receiveResult(idRequest, Activity.RESULT_OK, shadowOf(id).getResultIntent());

        // the bank card screen, left once while its photo uploads
        click(apply.findViewById(R.id.text_apply_partner_bank_card));
        ApplyPartnerGetBankCardActivity leftBank = AppRun.next(apply, ApplyPartnerGetBankCardActivity.class);
        galleryPhoto(leftBank, leftBank.findViewById(R.id.image_apply_partner_get_bank_card));
        AppRun.leave(leftBank);
        click(apply.findViewById(R.id.text_apply_partner_bank_card));
        // The bank-card request is captured the same way, for the receiveResult call below.
        Intent bankRequest = shadowOf(apply).peekNextStartedActivityForResult().intent;
        ApplyPartnerGetBankCardActivity bank = AppRun.next(apply, ApplyPartnerGetBankCardActivity.class);
        View bankOk = bank.findViewById(R.id.button_apply_partner_get_bank_card);
        expect("请输入银行账号", bankOk);
        type(bank, R.id.edit_apply_partner_get_bank_card, "6222020000000000000");
        galleryPhoto(bank, bank.findViewById(R.id.image_apply_partner_get_bank_card));
        tapWhile(bankOk, "请选择银行卡照片");
        assertTrue(bank.isFinishing());
        shadowOf(apply).receiveResult(bankRequest, Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        // No prompt is expected here, since every field and both card screens have been filled.
        click(submit);
        AppRun.waitUntil("the application", apply::isFinishing);
        assertEquals("提交成功,请耐心等待审核", AppRun.toast());

        // opened again, the screen shows the status
        ApplyPartnerActivity status = Robolectric.buildActivity(ApplyPartnerActivity.class).setup().get();
        // The status view may not exist until the load completes, hence the null check inside the
        // wait.
        AppRun.waitUntil("the status", () -> {
            TextView t = status.findViewById(R.id.text_apply_result_status);
            return t != null && t.getText().length() > 0;
        });
        assertEquals("审核中", ((TextView) status.findViewById(R.id.text_apply_result_status)).getText().toString());
    }
}
