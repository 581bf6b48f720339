/*
 * Walks the mall screens under Robolectric as a user would: category lists, sort and filter menus,
 * search, goods detail of each type, the parameter sheet, store pages and the guest redirect.
 * Text-based helpers find views by shown text: see waits, shows checks once, and tap climbs to the
 * nearest clickable ancestor and idles the main looper after the click. row and rows scroll a
 * RecyclerView so rows off screen get bound before they are read. serverCart calls the Api
 * directly to check what the cart holds after taps in the UI. The idle method after each test
 * drains the main looper so posted work from one test does not touch the next.
 */
package com.lanletix.chezhiyin.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanletix.chezhiyin.AppRun;
import com.lanletix.chezhiyin.R;
import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.entity.Goods;
import com.lanletix.chezhiyin.entity.ShoppingCartInfo;
import com.lanletix.chezhiyin.entity.ShoppingCartItemModel;
import com.lanletix.chezhiyin.entity.User;
import com.lanletix.chezhiyin.mvc.account.container.LoginActivity;
import com.lanletix.chezhiyin.mvc.discover.container.FAQsDetailActivity;
import com.lanletix.chezhiyin.mvc.discover.container.HotNewDetailActivity;
import com.lanletix.chezhiyin.mvc.goods.container.GoodsDetailActivity;
import com.lanletix.chezhiyin.mvc.goods.view.OtherGoodsItemView;
import com.lanletix.chezhiyin.mvc.home.container.HomeActivity;
import com.lanletix.chezhiyin.mvc.mall.container.CarProductClassifyActivity;
import com.lanletix.chezhiyin.mvc.mall.container.CarProductListActivity;
import com.lanletix.chezhiyin.mvc.mall.container.RoutePlanActivity;
import com.lanletix.chezhiyin.mvc.mall.container.SearchActivity;
import com.lanletix.chezhiyin.mvc.mall.container.ShopActivity;
import com.lanletix.chezhiyin.mvc.shoppingCart.container.ShoppingCartActivity;
import com.lanletix.chezhiyin.mvc.store.container.CarStoreActivity;
import com.lanletix.chezhiyin.tools.SharedPreferencesTool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.lanletix.chezhiyin.AppRun.click;
import static com.lanletix.chezhiyin.AppRun.find;
import static com.lanletix.chezhiyin.AppRun.home;
import static com.lanletix.chezhiyin.AppRun.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall jobs (MALL-1..8, STORE-1), run from the app's start against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MallTest {

    // ---- helpers ----

    /** ButterKnife's click debounce is re-enabled by a posted runnable: run it before the next test. */
    @After
    public void idle() {
        // Runs every task already posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Enters the mall the way a user does: through the shopping shortcut on the home header.
     */
    static ShopActivity mall() {
        HomeActivity home = home();
        click(view(home, R.id.text_header_home_shopping));
        return AppRun.next(home, ShopActivity.class);
    }

    /**
     * Polls until the view exists, then looks it up again. The resource entry name goes into the
     * failure message, so a timeout names the missing view.
     */
    static View view(final Activity activity, final int id) {
        AppRun.waitUntil("view " + activity.getResources().getResourceEntryName(id),
                () -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /** Waits until a text containing {@code text} shows under root. */
    static void see(View root, String text) {
        // Uses find, which matches text containing the argument, so "¥" or a partial title is
        // enough.
        AppRun.waitUntil("'" + text + "' on screen", () -> find(root, text) != null);
    }

    /**
     * Checks once with no waiting, so a negative result can mean the text has not loaded yet.
     * Callers wait on a positive text first.
     */
    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** Taps the text where the user sees it: the nearest view that listens for taps. */
    static void tap(View root, String text) {
        see(root, text);
        View v = find(root, text);
        // Stops at the first view that has a click listener or is clickable. If none is found it
        // stops at the top view, whose parent is not a View, so the loop always ends.
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // a choice may take the tap without a click listener: performClick's answer says nothing here
        v.performClick();
        // Idles after the click so listeners that post their work have run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row a user scrolls to in a list. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView binds only rows near the screen, so the list scrolls first and waits
        // until a view holder for that position exists.
        list.scrollToPosition(position);
        AppRun.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of all rows of a list, scrolled through. */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Rows are visited in adapter order, so the list keeps that order and indexOf can compare
        // positions of sections, as in the new-goods and hot-goods check.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.addAll(AppRun.texts(row(list, i)));
        }
        return out;
    }

    static View popup() {
        // The latest popup must exist and be showing. An older popup left open would be missed if
        // a newer one had been created.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", window);
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    static void pickInMenu(String name) {
        ListView list = (ListView) popup().findViewById(R.id.list_dialog_menu);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh item view through the adapter for each position instead of searching
            // the shown rows, so an entry outside the visible part of the list can still be
            // matched and clicked.
            View item = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) item.findViewById(R.id.text_item_dialog_menu)).getText().toString())) {
                // Both the position and the id passed are i, which holds only if listeners read
                // the position or the adapter's ids equal positions.
                list.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives create, start, post-create, resume and visible, so the returned activity
        // is fully on screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens a goods detail directly with the int type and string id extras that the screens under
     * test put in their intents, such as 5 for the car goods in these tests.
     */
    static GoodsDetailActivity goods(int type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("bundle_key_goods_type", type);
        intent.putExtra("bundle_key_goods_id", id);
        return open(GoodsDetailActivity.class, intent);
    }

    static List<ShoppingCartItemModel> serverCart(User user) {
        final List<ShoppingCartInfo> got = new ArrayList<>();
        // The second argument is passed as 0. Only the first answer is kept, and a null data body
        // becomes an empty ShoppingCartInfo so the wait still ends.
        Api.getInstance().fetchShoppingCartList(String.valueOf(user.getUid()), 0, new Callback<ShoppingCartInfo>() {
            @Override
            public void onComplete(boolean status, String message, DataResponse<ShoppingCartInfo> response) {
                got.add(response.data == null ? new ShoppingCartInfo() : response.data);
            }
        });
        AppRun.waitUntil("cart", () -> !got.isEmpty());
        // A missing shop list comes back as an empty list, so callers can loop without a null
        // check.
        return got.get(0).getNeirong() == null ? new ArrayList<>() : got.get(0).getNeirong();
    }

    // ---- jobs ----

    @Test
    public void mall1_mallHome() {
        ShopActivity shop = mall();
        RecyclerView list = (RecyclerView) view(shop, R.id.recycler_view_shop);
        // More than three items means the header rows have been joined by goods rows, so rows()
        // sees the goods titles and prices.
        AppRun.waitUntil("new and hot goods", () -> list.getAdapter().getItemCount() > 3);
        List<String> texts = rows(list);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("汽车用品", "美食", "酒店", "休闲娱乐",
                "丽人", "成人用品", "新品上架", "热销产品", "全合成机油 5W-30 4L", "¥318")));
        assertTrue(texts.indexOf("新品上架") < texts.indexOf("热销产品"));

        ViewGroup slider = (ViewGroup) row(list, 0).findViewById(R.id.slider_header_shop);
        // The slider's first child is its pager. The test waits until at least one page is
        // attached before clicking the first.
        AppRun.waitUntil("banner", () -> ((ViewGroup) slider.getChildAt(0)).getChildCount() > 0);
        click(((ViewGroup) slider.getChildAt(0)).getChildAt(0));
        Intent banner = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(5, banner.getIntExtra("bundle_key_goods_type", 0));

        // "¥" matches the first price in row 2, and tap climbs from it to the goods item, which
        // opens a detail with type 3.
        tap(row(list, 2), "¥");
        Intent goods = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(3, goods.getIntExtra("bundle_key_goods_type", 0));

        // The hotel entry has no screen yet and only shows a toast.
        click(row(list, 0).findViewById(R.id.rel_header_shop_hotel));
        assertEquals("程序猿正在开发中......", AppRun.toast());
        click(view(shop, R.id.text_home_toolbar_search));
        AppRun.next(shop, SearchActivity.class);
        click(view(shop, R.id.img_shop));
        AppRun.next(shop, ShoppingCartActivity.class);
    }

    @Test
    public void mall2_carProductsByCategoryFilteredAndSorted() {
        ShopActivity shop = mall();
        RecyclerView list = (RecyclerView) view(shop, R.id.recycler_view_shop);
        click(row(list, 0).findViewById(R.id.rel_header_shop_car));
        CarProductClassifyActivity classify = AppRun.next(shop, CarProductClassifyActivity.class);
        see(root(classify), "座垫脚垫");
        AppRun.answered();   // the first tab asks twice: let both answers land
        click(classify.findViewById(R.id.text_car_product_classify_maintain));
        see(root(classify), "雨刮器");
        // Switching to the maintenance tab replaces the seat-mat list, so the earlier category
        // text must be gone.
        assertFalse(shows(root(classify), "座垫脚垫"));
        tap(root(classify), "机油");

        CarProductListActivity products = AppRun.next(classify, CarProductListActivity.class);
        View screen = root(products);
        see(screen, "半合成机油 10W-40 4L");
        List<String> texts = AppRun.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("全合成机油 5W-30 4L", "¥368", "消费900",
                "好评率99%", "免运费")));
        assertFalse("other types", shows(screen, "雨刮器一对"));
        TextView type = products.findViewById(R.id.text_car_product_list_type);
        // The list screen fills its type tab from the opened type, so the tab text must become the
        // name that was tapped.
        AppRun.waitUntil("the type tab names the opened type", () -> "机油".equals(type.getText().toString()));

        click(products.findViewById(R.id.rel_car_product_list_rank));
        pickInMenu("价格由低到高");
        // Both titles must be present before their order is compared, since indexOf returns -1 for
        // a missing one and would pass wrongly.
        AppRun.waitUntil("sorted by price", () -> {
            List<String> t = AppRun.texts(root(products));
            return t.indexOf("半合成机油 10W-40 4L") >= 0 && t.indexOf("全合成机油 5W-30 4L") >= 0
                    && t.indexOf("半合成机油 10W-40 4L") < t.indexOf("全合成机油 5W-30 4L");
        });
        assertEquals("价格由低到高", ((TextView) products.findViewById(R.id.text_car_product_list_rank)).getText().toString());
        assertFalse("sorting keeps the category", shows(root(products), "雨刮器一对"));

        click(products.findViewById(R.id.rel_car_product_list_type));   // the types of the same category
        pickInMenu("雨刮器");
        // "机油 " with its trailing space matches only the oil product titles, not a bare type name,
        // so this waits until the oil goods have left the list.
        AppRun.waitUntil("wipers", () -> !shows(root(products), "机油 "));
        see(screen, "无骨雨刮器一对");
        assertEquals("雨刮器", type.getText().toString());

        click(products.findViewById(R.id.rel_car_product_list_sift));
        View sift = popup();
        // getCurrent returns the drawable state in use, so comparing the objects before and after
        // the tap shows the option's selected look changed.
        Drawable oilOff = find(sift, "机油").getBackground().getCurrent();
        tap(sift, "机油");
        assertNotSame("the option shows it is chosen", oilOff, find(sift, "机油").getBackground().getCurrent());
        tap(sift, "销量由高到低");
        click(sift.findViewById(R.id.button_sift_menu_ok));
        // Choosing oil in the filter must replace the wiper goods and set the type tab back to
        // oil.
        AppRun.waitUntil("filtered", () -> !shows(root(products), "无骨雨刮器一对"));
        see(screen, "全合成机油 5W-30 4L");
        assertEquals("机油", type.getText().toString());

        tap(screen, "全合成机油 5W-30 4L");
        GoodsDetailActivity detail = AppRun.next(products, GoodsDetailActivity.class);
        see(root(detail), "全合成机油 5W-30 4L");
    }

    @Test
    public void mall3_foodShopsByCategory() {
        ShopActivity shop = mall();
        RecyclerView list = (RecyclerView) view(shop, R.id.recycler_view_shop);
        click(row(list, 0).findViewById(R.id.rel_header_shop_food));
        CarProductListActivity food = AppRun.next(shop, CarProductListActivity.class);
        View screen = root(food);
        see(screen, "蜀香小馆");
        see(screen, "江南面馆");
        assertFalse(shows(screen, "星光KTV"));
        click(food.findViewById(R.id.rel_car_product_list_type));
        pickInMenu("面食");
        AppRun.waitUntil("only noodle shops", () -> !shows(root(food), "蜀香小馆"));
        assertEquals("面食", ((TextView) food.findViewById(R.id.text_car_product_list_type)).getText().toString());
        tap(screen, "江南面馆");
        CarStoreActivity store = AppRun.next(food, CarStoreActivity.class);
        see(root(store), "招牌片儿川");
    }

    @Test
    public void mall4_entertainmentShopsAndTheirGoods() {
        ShopActivity shop = mall();
        RecyclerView list = (RecyclerView) view(shop, R.id.recycler_view_shop);
        click(row(list, 0).findViewById(R.id.rel_header_shop_recreation));
        CarProductListActivity fun = AppRun.next(shop, CarProductListActivity.class);
        View screen = root(fun);
        see(screen, "星光KTV");
        see(screen, "极速卡丁车馆");
        see(screen, "小包欢唱3小时");
        assertFalse(shows(screen, "蜀香小馆"));

        tap(screen, "小包欢唱3小时");
        GoodsDetailActivity goods = AppRun.next(fun, GoodsDetailActivity.class);
        see(root(goods), "星光KTV");

        tap(screen, "极速卡丁车馆");
        CarStoreActivity store = AppRun.next(fun, CarStoreActivity.class);
        see(root(store), "卡丁车10分钟体验");
    }

    @Test
    public void mall5_searchTheMall() {
        HomeActivity home = home();
        click(view(home, R.id.text_home_toolbar_search));
        SearchActivity search = AppRun.next(home, SearchActivity.class);
        View screen = root(search);
        see(screen, "行车记录仪");   // a hot word

        click(search.findViewById(R.id.img_search_toolbar_right));
        assertEquals("请输入您要搜索的内容", AppRun.toast());

        // The search box sits inside the NavView toolbar and is reached through its getter.
        EditText input = ((com.lanletix.chezhiyin.mvc.mall.view.NavView) search.findViewById(R.id.nav_view_search_toolbar)).getEt_search();
        input.setText("无此商品");
        click(search.findViewById(R.id.img_search_toolbar_right));
        // Polls the toast because the no-result message appears only after the search answer
        // arrives.
        AppRun.waitUntil("no result", () -> "没有相关信息".equals(AppRun.toast()));
        // A search with no results must not be saved to the history keywords.
        assertFalse(SharedPreferencesTool.getHistoryKeywords(search).contains("无此商品"));

        // Tapping a hot word fills the box, runs the search and saves the word to history.
        tap(search.findViewById(R.id.lin_content_hot), "机油");
        see(screen, "全合成机油 5W-30 4L");
        see(screen, "机油多久换一次合适");
        assertEquals("机油", input.getText().toString());
        assertTrue(SharedPreferencesTool.getHistoryKeywords(search).contains("机油"));
        tap(screen, "全合成机油 5W-30 4L");
        Intent goods = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // A car goods found by search opens its detail with type 5.
        assertEquals(5, goods.getIntExtra("bundle_key_goods_type", 0));
        tap(screen, "机油多久换一次合适");
        AppRun.next(search, FAQsDetailActivity.class);

        input.setText("川味");
        click(search.findViewById(R.id.img_search_toolbar_right));
        see(screen, "蜀香小馆");
        tap(screen, "蜀香小馆");
        CarStoreActivity store = AppRun.next(search, CarStoreActivity.class);
        see(root(store), "双人川味套餐");
        tap(root(store), "双人川味套餐");
        Intent storeGoods = shadowOf(store).getNextStartedActivity();
        assertEquals(1, storeGoods.getIntExtra("bundle_key_goods_type", 0));   // the shop type arrived

        // a news result opens the news, a wash store result ("mall") its wash detail
        input.setText("空调");
        click(search.findViewById(R.id.img_search_toolbar_right));
        tap(screen, "夏季用车：空调保养");
        // A news result opens the news detail with its full title.
        see(root(AppRun.next(search, HotNewDetailActivity.class)), "夏季用车：空调保养要注意这几点");
        input.setText("快洁");
        click(search.findViewById(R.id.img_search_toolbar_right));
        tap(screen, "西湖快洁洗车站");
        GoodsDetailActivity wash = AppRun.next(search, GoodsDetailActivity.class);
        // A wash store result opens the goods detail with the wash type constant, not the store
        // screen.
        assertEquals(GoodsDetailActivity.GOODS_TYPE_WASH, wash.getIntent().getIntExtra("bundle_key_goods_type", 0));
        see(root(wash), "西湖快洁洗车站");
        see(root(wash), "曙光路12号");

        search.onBackPressed();   // back to history and hot words
        see(search.findViewById(R.id.lin_content_history), "川味");
    }

    @Test
    public void mall6_goodsDetailOfEachType() {
        AppRun.logIn();
        GoodsDetailActivity car = goods(5, "1");
        View screen = root(car);
        see(screen, "全包围皮革脚垫");
        List<String> texts = AppRun.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("299", "¥399", "包邮", "销量320笔",
                "快递:免运费", "安驰车品旗舰店", "10001")));
        // The tolerance of 0.5 accepts any rating from 4.0 to 5.0.
        assertEquals(4.5f, ((RatingBar) car.findViewById(R.id.rating_bar_header_goods_details)).getRating(), 0.5f);
        ViewGroup slider = (ViewGroup) car.findViewById(R.id.slider_header_goods_detail_activity);
        // The detail banner's pager must hold two images.
        assertEquals(2, ((android.support.v4.view.ViewPager) slider.getChildAt(0)).getAdapter().getCount());
        assertEquals("299", ((TextView) car.findViewById(R.id.text_bottom_bar_goods_detail_price)).getText().toString());

        click(car.findViewById(R.id.ll_goods_comment));
        see(screen, "做工不错，很贴合");
        see(screen, "第二天就到了");
        see(screen, "97%");
        // "发货快(" matches the keyword filter label, whose count follows the bracket. Choosing it
        // must drop reviews without that keyword.
        tap(screen, "发货快(");
        AppRun.waitUntil("comments with the keyword", () -> !shows(root(car), "做工不错"));
        see(screen, "第二天就到了");
        click(car.findViewById(R.id.ll_goods_recommend));
        see(screen, "前后双录记录仪");

        // Shop goods open with type 1, entertainment goods with 3 and wash goods with 4, each
        // showing its own blocks.
        GoodsDetailActivity food = goods(1, "9");
        see(root(food), "双人川味套餐");
        see(root(food), "蜀香小馆");
        see(root(food), "水煮鱼很入味");   // reviews first for shop goods
        click(food.findViewById(R.id.ll_goods_note));
        see(root(food), "杭州市西湖区文三路100号");

        GoodsDetailActivity fun = goods(3, "13");
        see(root(fun), "音响效果好");
        see(root(fun), "已售");

        GoodsDetailActivity wash = goods(4, "101");
        see(root(wash), "西湖快洁洗车站");
        see(root(wash), "已洗车860次");
        see(root(wash), "服务项目");
    }

    @Test
    public void mall7_chooseModelColourCountAndAddToCart() {
        User user = AppRun.logIn();
        GoodsDetailActivity car = goods(5, "1");
        see(root(car), "全包围皮革脚垫");
        click(car.findViewById(R.id.button_bottom_bar_goods_detail_shopping_cart));
        // The cart button opens the parameter sheet as a Dialog, and the latest dialog is taken to
        // be that sheet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sheet = dialog.getWindow().getDecorView();
        see(sheet, "轿车款");
        see(sheet, "米色");
        // Choosing the SUV model drops the colour that model lacks and shows the model's own
        // price.
        tap(sheet, "SUV款");
        assertFalse(shows(sheet, "米色"));
        assertEquals("¥339", ((TextView) dialog.findViewById(R.id.text_dialog_choose_product_parameter_price)).getText().toString());
        // A new model starts at 0, so two taps on add give 2, the count checked on the server.
        click(dialog.findViewById(R.id.img_dialog_choose_product_parameter_add));
        click(dialog.findViewById(R.id.img_dialog_choose_product_parameter_add));
        click(dialog.findViewById(R.id.text_dialog_choose_product_parameter_ok));
        AppRun.waitUntil("added", () -> "加入购物车成功".equals(AppRun.toast()));
        assertFalse(dialog.isShowing());

        boolean found = false;
        // Every shop in the cart is searched for the mat with count "2" and the SUV model. The
        // assertion needs one full match, not separate hits.
        for (ShoppingCartItemModel shop : serverCart(user)) {
            for (Goods g : shop.getShangpin()) {
                if ("全包围皮革脚垫".equals(g.getTitle()) && "2".equals(g.getNum()) && "SUV款".equals(g.getXh())) {
                    found = true;
                }
            }
        }
        assertTrue("the server has 2 SUV mats in the cart", found);

        // a related goods' own button puts that goods in the cart, not the page's
        GoodsDetailActivity food = goods(1, "9");
        see(root(food), "夫妻肺片");
        View related = AppRun.findText(root(food), "夫妻肺片");
        // Climbs from the dish title to its OtherGoodsItemView so the cart button of that related
        // goods is clicked, not the page's own.
        while (!(related instanceof OtherGoodsItemView)) {
            related = (View) related.getParent();
        }
        click(related.findViewById(R.id.text_item_food_goods_detail_shopping_cart_1));
        // Waits for a dialog object other than the first sheet, which means the related goods
        // opened its own sheet.
        AppRun.waitUntil("the food's dialog", () -> ShadowDialog.getLatestDialog() != dialog);
        Dialog foodDialog = ShadowDialog.getLatestDialog();
        click(foodDialog.findViewById(R.id.img_dialog_choose_product_parameter_add));
        click(foodDialog.findViewById(R.id.text_dialog_choose_product_parameter_ok));
        AppRun.answered();
        List<String> titles = new ArrayList<>();
        for (ShoppingCartItemModel shop : serverCart(user)) {
            for (Goods g : shop.getShangpin()) {
                titles.add(g.getTitle());
            }
        }
        assertTrue(titles.toString(), titles.contains("夫妻肺片"));
        // Only the related dish must be in the cart; the page's main goods must not be added with
        // it.
        assertFalse(titles.toString(), titles.contains("双人川味套餐"));
    }

    @Test
    public void mall8_contactRouteAndGoToStore() {
        AppRun.logIn();
        GoodsDetailActivity wash = goods(4, "101");
        see(root(wash), "西湖快洁洗车站");
        click(wash.findViewById(R.id.img_food_goods_detail_phone));
        Intent dial = shadowOf(wash).getNextStartedActivity();
        // The phone button opens the dialer with the shop number; it does not place a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-87000001", dial.getDataString());
        // The contact button copies the number to the clipboard and confirms with a toast.
        click(wash.findViewById(R.id.text_header_goods_detail_activity_qq));
        assertEquals("QQ号复制成功", AppRun.toast());
        ClipboardManager clip = (ClipboardManager) wash.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("40001", clip.getText().toString());
        // Tapping the address opens route planning.
        tap(root(wash), "杭州市西湖区曙光路12号");
        AppRun.next(wash, RoutePlanActivity.class);

        GoodsDetailActivity car = goods(5, "1");
        see(root(car), "安驰车品旗舰店");
        // Go-to-store opens the store that sells this goods, with the goods in its list.
        click(car.findViewById(R.id.text_header_goods_detail_activity_go_to_store));
        CarStoreActivity store = AppRun.next(car, CarStoreActivity.class);
        see(root(store), "安驰车品旗舰店");
        see(root(store), "全包围皮革脚垫");
    }

    @Test
    public void store1_storeWithGoodsByCategory() {
        HomeActivity home = home();
        ViewGroup slider = (ViewGroup) view(home, R.id.slider_header_home);
        // More than one banner page must be attached before the pager is moved to page 1.
        AppRun.waitUntil("banner", () -> ((ViewGroup) slider.getChildAt(0)).getChildCount() > 1);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) slider.getChildAt(0);
        pager.setCurrentItem(1, false);
        AppRun.waitUntil("banner 2", () -> true);
        View page = null;
        // Keeps the last child whose left edge equals the scroll offset. If no child matches, page
        // stays null and the click fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        click(page);   // the banner of the shop 蜀香小馆
        CarStoreActivity store = AppRun.next(home, CarStoreActivity.class);
        View screen = root(store);
        see(screen, "蜀香小馆");
        // With a tolerance of 0.5, any rating from 4.1 to 5.1 passes.
        assertEquals(4.6f, ((RatingBar) store.findViewById(R.id.rating_car_store)).getRating(), 0.5f);
        see(screen, "热菜");
        see(screen, "双人川味套餐");
        // Picking a category tab in the store footer switches the goods list to that category.
        tap(store.findViewById(R.id.tab_layout_footer_goods_detail), "凉菜");
        see(screen, "夫妻肺片");
        tap(screen, "夫妻肺片");
        GoodsDetailActivity goods = AppRun.next(store, GoodsDetailActivity.class);
        see(root(goods), "夫妻肺片");
        see(root(goods), "¥");
        // A store goods detail leads back to its store through the visit-store button.
        tap(root(goods), "进店看看");
        see(root(AppRun.next(goods, CarStoreActivity.class)), "蜀香小馆");
    }

    // ---- rules ----

    /** The count stays within 0 and the stock of the chosen colour; a new model resets it; 0 is refused. */
    @Test
    public void chooseParameterCountAndPriceRules() {
        AppRun.logIn();
        GoodsDetailActivity car = goods(5, "1");
        see(root(car), "全包围皮革脚垫");
        // The buy button opens the same parameter sheet, but OK leads to order confirmation
        // instead of the cart.
        click(car.findViewById(R.id.button_bottom_bar_goods_detail_buy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sheet = dialog.getWindow().getDecorView();
        EditText count = (EditText) dialog.findViewById(R.id.edit_dialog_choose_product_parameter_num);
        View add = dialog.findViewById(R.id.img_dialog_choose_product_parameter_add);
        View subtract = dialog.findViewById(R.id.img_dialog_choose_product_parameter_subtract);
        TextView price = (TextView) dialog.findViewById(R.id.text_dialog_choose_product_parameter_price);
        see(sheet, "米色");
        assertEquals("¥299", price.getText().toString());
        // Subtract from the starting count stays at 0; the count never goes below 0.
        click(subtract);
        assertEquals("0", count.getText().toString());
        // OK with a count of 0 is refused with a toast and the sheet stays open.
        click(dialog.findViewById(R.id.text_dialog_choose_product_parameter_ok));
        assertEquals("选择购物数量", AppRun.toast());
        assertTrue(dialog.isShowing());

        tap(sheet, "米色");   // stock 30
        // A typed 50 is over the stock of 30, so the next tap on add clamps the count to 30
        // instead of raising it.
        count.setText("50");
        click(add);
        assertEquals("30", count.getText().toString());
        tap(sheet, "SUV款");   // a new model starts again at 0, at its own price
        assertEquals("0", count.getText().toString());
        assertEquals("¥339", price.getText().toString());
        // From 0 one tap gives 1, which OK accepts and closes the sheet.
        click(add);
        click(dialog.findViewById(R.id.text_dialog_choose_product_parameter_ok));
        assertFalse(dialog.isShowing());
        Intent confirm = shadowOf(car).getNextStartedActivity();   // buy now goes on to confirm the order
        // The order carries the chosen goods as parcelable cart items: model price 339, count 1
        // and model id "2". The type travels as the string "automobile" rather than the int 5 used
        // to open the page.
        ArrayList<ShoppingCartItemModel> items = confirm.getParcelableArrayListExtra("bundle_key_shopping_cart_item_model_list");
        Goods chosen = items.get(0).getShangpin().get(0);
        assertEquals("339", chosen.getYouhuijiage());
        assertEquals(1, chosen.getCount());
        assertEquals("2", chosen.getXhid());
        assertEquals("automobile", confirm.getStringExtra("bundle_key_goods_type"));

        GoodsDetailActivity food = goods(1, "9");   // shop goods: no model or colour, up to 1000
        see(root(food), "双人川味套餐");
        // Waits for the bottom price so the goods data has arrived before the sheet is opened.
        AppRun.waitUntil("price", () -> ((TextView) food.findViewById(R.id.text_bottom_bar_goods_detail_price)).length() > 0);
        click(food.findViewById(R.id.button_bottom_bar_goods_detail_shopping_cart));
        Dialog foodDialog = ShadowDialog.getLatestDialog();
        assertFalse(shows(foodDialog.getWindow().getDecorView(), "型号"));
        EditText foodCount = (EditText) foodDialog.findViewById(R.id.edit_dialog_choose_product_parameter_num);
        // Shop goods have no stock per colour, so a typed 1500 is clamped to the fixed maximum of
        // 1000 on the next add.
        foodCount.setText("1500");
        click(foodDialog.findViewById(R.id.img_dialog_choose_product_parameter_add));
        assertEquals("1000", foodCount.getText().toString());
    }

    /** The cart icon and the goods buttons send a guest to login. */
    @Test
    public void guestIsSentToLogin() {
        // The mall is opened directly, not through home(), and the shared user is cleared so every
        // screen sees no logged-in user.
        AppRun.server();
        AppRun.startedBefore();
        SharedPreferencesTool.mUser = null;
        ShopActivity shop = open(ShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class));
        click(view(shop, R.id.img_shop));
        AppRun.next(shop, LoginActivity.class);

        GoodsDetailActivity car = goods(5, "1");
        see(root(car), "全包围皮革脚垫");
        click(car.findViewById(R.id.button_bottom_bar_goods_detail_shopping_cart));
        AppRun.next(car, LoginActivity.class);
        // The guest must reach login without the parameter sheet showing. Either no dialog was
        // made, or the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
