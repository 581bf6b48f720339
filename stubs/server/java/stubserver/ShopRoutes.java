// Stand-in for the app's server: home, catalogue, shops, wash stores, search, goods comments, shopping cart,
// orders and the pay calls (orders are created unpaid; nothing here marks an order paid).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.Store.all;
import static stubserver.Store.copy;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.s;

final class ShopRoutes {

    private final Routes mRoutes;
    private final Store mStore;

    ShopRoutes(Routes routes) {
        mRoutes = routes;
        mStore = routes.store;
    }

    void register() {
        for (JsonObject o : mStore.table("orders")) {
            seeded(o);
        }
        home();
        catalogue();
        wash();
        comments();
        cart();
        orders();
    }

    // ---- shared ----

    static double price(JsonObject g) {
        double p = num(g, "youhuijiage");
        return p > 0 ? p : num(g, "order_price");
    }

    static String money(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
    }

    /** Sort codes of the list screens: 0 default, 1/6 sales high/low, 2/3 price high/low, 4/5 rating high/low. */
    static void sort(List<JsonObject> rows, String order, String salesKey) {
        Comparator<JsonObject> c = null;
        switch (order == null ? "0" : order) {
            case "1": c = Store.byNum(salesKey).reversed(); break;
            case "6": c = Store.byNum(salesKey); break;
            case "2": c = Comparator.comparingDouble(ShopRoutes::price).reversed(); break;
            case "3": c = Comparator.comparingDouble(ShopRoutes::price); break;
            case "4": c = Comparator.comparingDouble(ShopRoutes::rating).reversed(); break;
            case "5": c = Comparator.comparingDouble(ShopRoutes::rating); break;
            default: break;
        }
        if (c != null) {
            rows.sort(c);
        }
    }

    static double rating(JsonObject o) {
        try {
            return Double.parseDouble(s(o, "haopinglu").replace("%", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<JsonObject> goods(String mid) {
        return mStore.where("goods", g -> mid.equals(s(g, "mid")));
    }

    private JsonObject goodsOf(String mid, String id) {
        JsonObject g = mStore.byId("goods", id);
        return g != null && (mid == null || mid.equals(s(g, "mid"))) ? g : null;
    }

    private static String firstThumb(JsonObject o) {
        JsonElement t = o.get("thumb");
        if (t == null || t.isJsonNull()) {
            return "";
        }
        if (t.isJsonArray()) {
            return t.getAsJsonArray().size() > 0 ? t.getAsJsonArray().get(0).getAsString() : "";
        }
        return t.getAsString();
    }

    /** A shop with the goods counts the list screens show. */
    private JsonObject shopOut(JsonObject shop) {
        JsonObject out = copy(shop);
        if ("entertainment".equals(s(shop, "catid"))) {
            out.add("shangpin", all(mStore.where("goods", g -> s(shop, "id").equals(s(g, "dianpu")))));
        }
        return out;
    }

    private JsonArray comment(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject c : rows) {
            out.add(Store.pick(c, "id", "author", "content", "sort1", "tupian", "inputtime", "uid"));
        }
        return out;
    }

    private List<JsonObject> commentsOf(String mid, String cid) {
        List<JsonObject> rows = mStore.where("comments", c -> mid.equals(s(c, "mid")) && s(c, "cid").equals(cid));
        rows.sort(Store.byNum("inputtime").reversed());
        return rows;
    }

    // ---- home ----

    private void home() {
        mRoutes.add("fn:get_index_banner", r -> ok("获取成功", all(mStore.table("banners"))));
        mRoutes.add("fn:get_shop_banner", r -> ok("获取成功", all(mStore.table("shop_banners"))));
        mRoutes.add("fn:get_advert", r -> ok("获取成功", all(mStore.table("adverts"))));
        mRoutes.add("fn:get_headlines", r -> ok("获取成功", all(mStore.table("headlines"))));
        mRoutes.add("fn:get_preferential_good", r -> {
            List<JsonObject> rows = mStore.where("goods", g -> "1".equals(s(g, "tuijian")));
            return ok("获取成功", all(rows));
        });
        mRoutes.add("fn:get_preferential_store", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject shop : mStore.where("shops", x -> "1".equals(s(x, "tuijian")))) {
                // this list gives the shop's module as a number (HomeFragment: 1 automobile, 2 food, 3 entertainment)
                JsonObject row = shopOut(shop);
                row.addProperty("catid", String.valueOf(1 + java.util.Arrays.asList("automobile", "food", "entertainment").indexOf(s(shop, "catid"))));
                out.add(row);
            }
            return ok("获取成功", out);
        });
        mRoutes.add("fn:get_hot_new_good", r -> {
            List<JsonObject> hot = mStore.where("goods", g -> "1".equals(s(g, "hot")));
            hot.sort(Store.byNum("order_volume").reversed());
            List<JsonObject> news = mStore.where("goods", g -> "1".equals(s(g, "new")));
            news.sort(Store.byNum("id").reversed());
            return ok("获取成功", obj("hot", all(hot), "news", all(news)));
        });
        mRoutes.add("fn:hot_search", r -> ok("获取成功", Store.arr(mStore.words.getOrDefault("hot_search", new ArrayList<>()))));
        mRoutes.add("fn:search_", r -> {
            String kw = r.p("keyword");
            JsonArray out = new JsonArray();
            if (kw == null || kw.trim().isEmpty()) {
                return fail("请输入关键词", out);
            }
            kw = kw.trim();
            for (JsonObject g : mStore.table("goods")) {
                if (!"mall".equals(s(g, "mid")) && Store.contains(g, kw, "title", "fenlei")) {
                    out.add(searchRow(g, s(g, "mid"), s(g, "mid")));
                }
            }
            for (JsonObject shop : mStore.table("shops")) {
                if (Store.contains(shop, kw, "title", "description")) {
                    out.add(searchRow(shop, "store", s(shop, "catid")));
                }
            }
            for (JsonObject w : mStore.table("wash_stores")) {
                if (Store.contains(w, kw, "title", "xiangxidizhi") || "洗车".contains(kw)) {
                    JsonObject row = searchRow(w, "mall", "mall");
                    row.addProperty("xcyid", s(w, "xcyid"));
                    out.add(row);
                }
            }
            for (JsonObject n : mStore.table("news")) {
                if (Store.contains(n, kw, "title")) {
                    out.add(searchRow(n, "news", s(n, "catid")));
                }
            }
            for (JsonObject q : mStore.table("specials")) {
                if (Store.contains(q, kw, "title")) {
                    out.add(searchRow(q, "special", s(q, "catid")));
                }
            }
            List<String> words = mStore.words.computeIfAbsent("hot_search", k -> new ArrayList<>());
            if (out.size() > 0 && !words.contains(kw)) {
                words.add(kw);
            }
            return ok("获取成功", out);
        });
    }

    private JsonObject searchRow(JsonObject o, String mid, String catid) {
        JsonObject row = obj("id", s(o, "id"), "mid", mid, "catid", catid, "title", s(o, "title"),
                "thumb", o.has("tupian") ? firstOf(o.get("tupian")) : firstThumb(o),
                "order_price", s(o, "order_price"), "youhuijiage", s(o, "youhuijiage"),
                "xiangxidizhi", s(o, "xiangxidizhi"), "haopinglu", s(o, "haopinglu"), "juli2", "");
        return row;
    }

    private static String firstOf(JsonElement e) {
        return e.isJsonArray() && e.getAsJsonArray().size() > 0 ? e.getAsJsonArray().get(0).getAsString() : "";
    }

    // ---- catalogue ----

    private void catalogue() {
        // car types: those of a category (catid, the classify screen's tab) and those of the same
        // category as the type typeid, that type among them
        mRoutes.add("fn:get_automobile_category", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : mStore.where("car_types", c -> s(c, "parentid").equals(r.p("catid", "")))) {
                out.add(Store.pick(t, "id", "name", "thumb"));
            }
            return ok("获取成功", out);
        });
        mRoutes.add("fn:get_automobile_catid_", r -> {
            JsonObject type = mStore.byId("car_types", r.p("typeid"));
            String category = type == null ? null : s(type, "parentid");
            JsonArray out = new JsonArray();
            for (JsonObject t : mStore.where("car_types", c -> s(c, "parentid").equals(category))) {
                out.add(Store.pick(t, "id", "name"));
            }
            return ok("获取成功", out);
        });
        mRoutes.add("fn:get_automobile_by_typeid", r -> {
            String typeid = r.p("typeid");
            List<JsonObject> rows = mStore.where("goods", g -> "automobile".equals(s(g, "mid"))
                    && (typeid == null || typeid.equals(s(g, "typeid"))));
            sort(rows, r.p("order"), "order_volume");
            return ok("获取成功", page(rows, r.i("page", 0)));
        });
        mRoutes.add("fn:get_automobile_detail_by_id", r -> {
            JsonObject g = goodsOf("automobile", r.p("id"));
            if (g == null) {
                return fail("商品不存在");
            }
            JsonArray shop = new JsonArray();
            JsonObject s = mStore.byId("shops", s(g, "dianpu"));
            if (s != null) {
                shop.add(shopOut(s));
            }
            JsonArray goods = new JsonArray();
            goods.add(copy(g));
            return ok("获取成功", obj("shangpin", goods, "dianpu", shop, "pinlun", comment(commentsOf("automobile", s(g, "id")))));
        });
        mRoutes.add("fn:get_automobile_store_other", r -> {
            String shop = r.p("id", "");
            List<JsonObject> rows = mStore.where("goods", g -> shop.equals(s(g, "dianpu")));
            return ok("获取成功", page(rows, r.i("page", 0)));
        });
        mRoutes.add("fn:food_entertainment_category", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : mStore.where("shop_categories", c -> s(c, "mid").equals(r.p("mid", "")))) {
                out.add(Store.pick(c, "id", "name"));
            }
            return ok("获取成功", out);
        });
        mRoutes.add("fn:get_foot_store_by_catid", r -> ok("获取成功", shops("food", r)));
        mRoutes.add("fn:get_entertaiment_by_catid", r -> ok("获取成功", shops("entertainment", r)));
        mRoutes.add("fn:get_food_detail_by_id", r -> shopGoodsDetail("food", r.p("id")));
        mRoutes.add("fn:get_entertainment_detail_by_id", r -> shopGoodsDetail("entertainment", r.p("id")));
        mRoutes.add("fn:get_store", r -> {
            JsonObject shop = mStore.byId("shops", r.p("dianpu"));
            if (shop == null) {
                return fail("店铺不存在", new JsonArray());
            }
            JsonArray out = new JsonArray();
            out.add(shopOut(shop));
            return ok("获取成功", out);
        });
        mRoutes.add("fn:get_store_goods", r -> {
            String shop = r.p("dianpu", "");
            String fenlei = r.p("fenlei");
            String mid = r.p("mid");
            List<JsonObject> rows = mStore.where("goods", g -> shop.equals(s(g, "dianpu"))
                    && (fenlei == null || fenlei.equals(s(g, "fenlei"))) && (mid == null || mid.equals(s(g, "mid"))));
            return ok("获取成功", page(rows, r.i("page", 0)));
        });
    }

    private JsonArray shops(String type, StubServer.Req r) {
        String catid = r.p("catid");
        List<JsonObject> rows = mStore.where("shops", x -> type.equals(s(x, "catid"))
                && (catid == null || catid.equals(s(x, "typeid"))));
        sort(rows, r.p("order"), "xiaoliang");
        JsonArray out = new JsonArray();
        for (JsonElement e : page(rows, r.i("page", 0))) {
            out.add(shopOut(e.getAsJsonObject()));
        }
        return out;
    }

    private JsonObject shopGoodsDetail(String mid, String id) {
        JsonObject g = goodsOf(mid, id);
        if (g == null) {
            return fail("商品不存在");
        }
        JsonArray goods = new JsonArray();
        goods.add(copy(g));
        JsonArray shop = new JsonArray();
        JsonObject s = mStore.byId("shops", s(g, "dianpu"));
        if (s != null) {
            shop.add(shopOut(s));
        }
        List<JsonObject> others = mStore.where("goods", x -> s(g, "dianpu").equals(s(x, "dianpu")) && x != g);
        return ok("获取成功", obj("shangping", goods, "dianpu", shop, "xiangguanshangpin", all(others),
                "pinglun", comment(commentsOf(mid, s(g, "id")))));
    }

    // ---- wash stores ----

    private JsonObject washOut(JsonObject w, double lat, double lng, boolean hasPosition) {
        JsonObject out = copy(w);
        out.remove("dapeigou_ids");
        JsonArray extra = new JsonArray();
        for (JsonElement id : w.getAsJsonArray("dapeigou_ids")) {
            JsonObject g = mStore.byId("goods", id.getAsString());
            if (g != null) {
                extra.add(copy(g));
            }
        }
        out.add("dapeigou", extra);
        double km = hasPosition ? Store.distanceKm(lat, lng, num(w, "dizhi_lat"), num(w, "dizhi_lng")) : 0;
        out.addProperty("juli", Math.round(km * 100) / 100.0);
        out.addProperty("juli2", !hasPosition ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km));
        return out;
    }

    private void wash() {
        mRoutes.add("fn:get_car_store", r -> {
            boolean pos = r.p("lat") != null && r.p("lng") != null;
            double lat = r.d("lat", 0);
            double lng = r.d("lng", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : mStore.table("wash_stores")) {
                rows.add(washOut(w, lat, lng, pos));
            }
            String order = r.p("order", "0");
            if ("2".equals(order)) {
                rows.sort(Store.byNum("juli"));
            } else if ("1".equals(order)) {
                rows.sort(Comparator.comparingDouble(ShopRoutes::rating).reversed());
            }
            if (r.query.containsKey("page")) {
                return ok("获取成功", page(rows, r.i("page", 0)));
            }
            return ok("获取成功", all(rows));
        });
        mRoutes.add("fn:get_car_store_detail_id", r -> {
            JsonObject w = mStore.byId("wash_stores", r.p("id"));
            if (w == null) {
                return fail("洗车店不存在", new JsonArray());
            }
            JsonArray out = new JsonArray();
            out.add(washOut(w, 0, 0, false));
            return ok("获取成功", out);
        });
        mRoutes.add("fn:get_car_wash_goods", r -> ok("获取成功", all(goods("mall"))));
        mRoutes.add("fn:judge_first_shopping", r -> {
            String uid = r.p("uid");
            boolean washed = !mStore.where("orders", o -> s(o, "uid").equals(uid) && "mall".equals(s(o, "mid"))
                    && "3".equals(s(o, "pay_status"))).isEmpty();
            return washed ? ok("非首单", null) : ok("首单支付", null);
        });
        mRoutes.add("fn:submit_cashcar", r -> {
            if (mRoutes.user(r.p("uid")) == null) {
                return fail("请先登录");
            }
            JsonObject g = mStore.byId("goods", r.p("xid"));
            JsonObject w = g == null ? mStore.byId("wash_stores", r.p("xid")) : null;
            if (g == null && w == null) {
                return fail("洗车服务不存在");
            }
            JsonObject o = newOrder(r, "mall", g != null ? g : w, 1, "", "");
            washFields(o, r);
            return ok("预约成功，请支付", null);
        });
    }

    // ---- goods comments ----

    private void comments() {
        mRoutes.add("fn:get_comment", r -> ok("获取成功", commentPage(r.p("mid", ""), r)));
        mRoutes.add("fn:get_cat_store_comment_id", r -> ok("获取成功", commentPage("wash", r)));
        mRoutes.add("fn:comment_keyword", r -> {
            String mid = r.p("mid", "");
            List<JsonObject> rows = commentsOf(mid, r.p("id", ""));
            JsonArray out = new JsonArray();
            for (JsonObject k : mStore.where("comment_keywords", k -> mid.equals(s(k, "mid")))) {
                int n = 0;
                for (JsonObject c : rows) {
                    if (c.has("keywords") && c.getAsJsonArray("keywords").toString().contains("\"" + s(k, "id") + "\"")) {
                        n++;
                    }
                }
                out.add(obj("id", s(k, "id"), "name", s(k, "name"), "shuliang", n));
            }
            return ok("获取成功", out);
        });
    }

    private JsonArray commentPage(String mid, StubServer.Req r) {
        String where = r.p("where");
        List<JsonObject> rows = commentsOf(mid, r.p("id", ""));
        if (where != null) {
            rows.removeIf(c -> !c.has("keywords") || !c.getAsJsonArray("keywords").toString().contains("\"" + where + "\""));
        }
        List<JsonObject> paged = new ArrayList<>();
        for (JsonElement e : page(rows, r.i("page", 0))) {
            paged.add(e.getAsJsonObject());
        }
        return comment(paged);
    }

    // ---- cart ----

    /** Resolves "xhid_colorid" against the goods' order_specification: {xh, color, price}. */
    static JsonObject spec(JsonObject g, String spec) {
        JsonObject out = obj("xhid", s(g, "xhid"), "colorid", s(g, "colorid"), "xh", "", "color", "", "price", money(price(g)));
        if (spec == null || !spec.contains("_") || !g.has("order_specification")) {
            return out;
        }
        String[] parts = spec.split("_", 2);
        for (JsonElement p : g.getAsJsonArray("order_specification")) {
            JsonObject prop = p.getAsJsonObject();
            if (!parts[0].equals(s(prop, "xhid"))) {
                continue;
            }
            for (JsonElement d : prop.getAsJsonArray("info")) {
                JsonObject detail = d.getAsJsonObject();
                if (parts[1].equals(s(detail, "colorid"))) {
                    return obj("xhid", parts[0], "colorid", parts[1], "xh", s(prop, "xh"), "color", s(detail, "color"),
                            "price", s(detail, "price"));
                }
            }
        }
        return out;
    }

    private void cart() {
        mRoutes.add("order/cart/add", r -> {
            String uid = r.p("uid");
            if (mRoutes.user(uid) == null) {
                return fail("请先登录");
            }
            JsonObject g = goodsOf(r.p("mid"), r.p("cid"));
            if (g == null) {
                return fail("商品不存在");
            }
            int n = Math.max(1, r.i("num", 1));
            String sp = r.p("spec", "");
            for (JsonObject row : mStore.table("cart")) {
                if (uid.equals(s(row, "uid")) && s(g, "id").equals(s(row, "cid")) && sp.equals(s(row, "spec"))) {
                    row.addProperty("num", String.valueOf(Store.count(row, "num") + n));
                    return ok("已加入购物车", "");
                }
            }
            mStore.insert("cart", obj("uid", uid, "cid", s(g, "id"), "mid", s(g, "mid"), "num", String.valueOf(n), "spec", sp));
            return ok("已加入购物车", "");
        });
        mRoutes.add("fn:get_order_cart", r -> {
            String uid = r.p("uid", "");
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            int total = 0;
            for (JsonObject row : mStore.where("cart", c -> uid.equals(s(c, "uid")))) {
                JsonObject g = mStore.byId("goods", s(row, "cid"));
                if (g == null) {
                    continue;
                }
                JsonObject shop = mStore.byId("shops", s(g, "dianpu"));
                String dtitle = shop == null ? "自营" : s(shop, "title");
                JsonObject sp = spec(g, s(row, "spec"));
                JsonObject item = Store.pick(g, "id", "mid", "title", "thumb", "order_price", "youhuijiage", "zlbz");
                item.addProperty("num", s(row, "num"));
                item.addProperty("xh", s(sp, "xh"));
                item.addProperty("color", s(sp, "color"));
                item.addProperty("xhid", s(sp, "xhid"));
                item.addProperty("colorid", s(sp, "colorid"));
                item.addProperty("shopName", dtitle);
                groups.computeIfAbsent(dtitle, k -> new JsonArray()).add(item);
                total++;
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                list.add(obj("dtitle", e.getKey(), "shangpin", e.getValue()));
            }
            return ok("获取成功", obj("zongshu", total, "neirong", page(list, r.i("page", 0))));
        });
    }

    // ---- orders ----

    static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static String date(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** A new unpaid order of one item (goods, wash store or a service row). */
    JsonObject newOrder(StubServer.Req r, String mid, JsonObject item, int num, String spec, String jifen) {
        JsonObject sp = spec(item, spec);
        double unit = num(sp, "price");
        double total = unit * num + ("automobile".equals(mid) ? num(item, "order_shipping") : 0);
        JsonObject o = obj("uid", r.p("uid", ""), "mid", mid, "cid", s(item, "id"), "title", s(item, "title"),
                "thumb", firstThumb(item), "price", money(unit), "quantity", String.valueOf(num),
                "order_price", money(total), "specification", (s(sp, "xh") + " " + s(sp, "color")).trim(),
                "xh", s(sp, "xh"), "color", s(sp, "color"), "zlbz", s(item, "zlbz"), "pay_status", "0",
                "order_status", "1", "zhifufangshi", "", "xiadanshijian", String.valueOf(Store.now()),
                "zhifushijian", "0", "fahuoshijian", "0", "shouhuoshijian", "0", "dianpu", s(item, "dianpu"));
        mStore.insert("orders", o);
        o.addProperty("bianhao", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%06d", Integer.parseInt(s(o, "id"))));
        o.addProperty("plid", String.valueOf(mStore.nextId("paylog")));
        applyPoints(o, jifen);
        return o;
    }

    /** Points chosen at payment (zsjf / gwjf / xcjf) may cover half the amount, as far as the user has them. */
    private void applyPoints(JsonObject o, String jifen) {
        String kind = "zsjf".equals(jifen) ? "zuanshijifen" : "gwjf".equals(jifen) ? "huiyuanjifen" : "xcjf".equals(jifen) ? "xichejifen" : null;
        double total = num(o, "order_price");
        double cut = 0;
        JsonObject u = mRoutes.user(s(o, "uid"));
        if (kind != null && u != null) {
            cut = Math.min(total / 2, num(u, kind));
        }
        o.addProperty("jifen", jifen == null ? "" : jifen);
        o.addProperty("jifendikou", money(cut));
        o.addProperty("zhifujine", money(total - cut));
    }

    private void washFields(JsonObject o, StubServer.Req r) {
        for (String k : new String[]{"czxm", "shoujihaoma", "chepai", "daodashijian", "ycsj", "cllx", "tcwh", "clwz", "lat", "lng", "xcyid"}) {
            o.addProperty(k, r.p(k, ""));
        }
        o.add("car_thumb", Store.arr(Store.ids(r.p("thumb"))));
        JsonObject store = mStore.byId("wash_stores", s(o, "cid"));
        if (store == null) {
            for (JsonObject w : mStore.table("wash_stores")) {
                if (store == null && w.getAsJsonArray("dapeigou_ids").toString().contains("\"" + s(o, "cid") + "\"")
                        && (r.p("xcyid") == null || r.p("xcyid").equals(s(w, "xcyid")))) {
                    store = w;
                }
            }
        }
        if (store != null) {
            o.addProperty("xcdid", s(store, "id"));
            if (s(o, "xcyid").isEmpty()) {
                o.addProperty("xcyid", s(store, "xcyid"));
            }
        }
    }

    /** What the payment step needs: the order and the parameters for the Alipay or WeChat Pay SDK. */
    static JsonObject payInfo(JsonObject o, String pay) {
        String amount = s(o, "zhifujine").isEmpty() ? s(o, "order_price") : s(o, "zhifujine");
        String nonce = Store.md5(s(o, "plid") + s(o, "bianhao")).substring(0, 16);
        String timestamp = String.valueOf(Store.now());
        String orderInfo = "out_trade_no=" + s(o, "bianhao") + "&subject=" + s(o, "title") + "&total_amount=" + amount;
        JsonObject info = obj("oid", s(o, "id"), "mid", s(o, "mid"), "cid", s(o, "cid"), "plid", s(o, "plid"),
                "bianhao", s(o, "bianhao"), "title", s(o, "title"), "price", amount, "pay", "wx".equals(pay) ? "wx" : "alipay",
                "orderinfo", orderInfo, "appid", "wx0000000000000000", "partnerid", "1000000000",
                "prepayid", "wx" + s(o, "bianhao"), "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp);
        info.addProperty("sign", Store.md5(orderInfo + nonce + timestamp).toUpperCase());
        return info;
    }

    private String shopTitle(JsonObject o) {
        String mid = s(o, "mid");
        if ("oil".equals(mid)) {
            return "oilrecharge".equals(s(o, "kind")) ? "加油卡充值" : "加油卡办理";
        }
        if ("patchcard".equals(mid)) {
            return "补签卡";
        }
        if ("recharge".equals(mid)) {
            return "积分充值";
        }
        if ("mall".equals(mid)) {
            JsonObject w = mStore.byId("wash_stores", s(o, "xcdid"));
            return w == null ? "洗车服务" : s(w, "title");
        }
        JsonObject shop = mStore.byId("shops", s(o, "dianpu"));
        return shop == null ? "自营" : s(shop, "title");
    }

    private void orders() {
        mRoutes.add("order/API/index", r -> {
            JsonObject u = mRoutes.user(r.p("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            String mid = r.p("mid", "");
            String jifen = r.p("jifen", "");
            JsonObject o;
            if ("oil".equals(mid)) {
                o = oilOrder(r, jifen);
                if (o == null) {
                    return fail("参数错误");
                }
            } else if ("patchcard".equals(mid)) {
                JsonObject card = mStore.byId("sign_cards", r.p("cid"));
                if (card == null) {
                    return fail("补签卡不存在");
                }
                o = newOrder(r, mid, obj("id", s(card, "id"), "title", "补签卡", "order_price", s(card, "order_price"),
                        "youhuijiage", s(card, "youhuijiage"), "thumb", ""), 1, "", jifen);
            } else if ("mall".equals(mid)) {
                JsonObject item = mStore.byId("goods", r.p("cid"));
                if (item == null || !"mall".equals(s(item, "mid"))) {
                    item = mStore.byId("wash_stores", r.p("cid"));
                }
                if (item == null) {
                    return fail("洗车服务不存在");
                }
                o = newOrder(r, mid, item, Math.max(1, r.i("num", 1)), "", jifen);
                washFields(o, r);
            } else {
                JsonObject g = goodsOf(mid, r.p("cid"));
                if (g == null) {
                    return fail("商品不存在");
                }
                o = newOrder(r, mid, g, Math.max(1, r.i("num", 1)), r.p("spec"), jifen);
                o.addProperty("shipping_name", r.p("data[shipping_name]", ""));
                o.addProperty("shipping_phone", r.p("data[shipping_phone]", ""));
                o.addProperty("shipping_address", r.p("data[shipping_address]", ""));
            }
            o.addProperty("zhifufangshi", "wx".equals(r.p("pay")) ? "微信" : "支付宝");
            return ok("下单成功", payInfo(o, r.p("pay")));
        });
        mRoutes.add("order/API/repayorder", r -> {
            JsonObject o = mStore.find("orders", "plid", r.p("plid"));
            if (o == null || !s(o, "uid").equals(r.p("uid", ""))) {
                return fail("订单不存在");
            }
            if (!"0".equals(s(o, "pay_status"))) {
                return fail("订单已支付");
            }
            applyPoints(o, r.p("jifen", ""));
            o.addProperty("zhifufangshi", "wx".equals(r.p("pay")) ? "微信" : "支付宝");
            return ok("请完成支付", payInfo(o, r.p("pay")));
        });
        mRoutes.add("fn:recharge", r -> {
            if (mRoutes.user(r.p("uid")) == null) {
                return fail("请先登录");
            }
            double amount = r.d("price", 0);
            if (amount <= 0) {
                return fail("请输入充值金额");
            }
            JsonObject o = newOrder(r, "recharge", obj("id", "0", "title", "积分充值", "order_price", money(amount), "thumb", ""), 1, "", "");
            o.addProperty("zhifufangshi", "wx".equals(r.p("type")) ? "微信" : "支付宝");
            return ok("下单成功", payInfo(o, r.p("type")));
        });
        mRoutes.add("fn:get_youhui_price", r -> {
            JsonObject g = mStore.byId("goods", r.p("id"));
            if (g == null) {
                g = mStore.byId("wash_stores", r.p("id"));
            }
            JsonArray out = new JsonArray();
            if (g == null) {
                return fail("商品不存在", out);
            }
            int n = Math.max(1, r.i("num", 1));
            double full = num(g, "order_price") * n;
            double now = price(g) * n;
            String msg = full > now ? "已优惠" + money(full - now) + "元" : "";
            String uid = r.p("uid", "");
            if ("1".equals(s(g, "sdmfxc")) && mStore.where("orders", o -> uid.equals(s(o, "uid"))
                    && "mall".equals(s(o, "mid")) && !"0".equals(s(o, "pay_status"))).isEmpty()) {
                now = 0;
                msg = "首单免费";
            }
            out.add(obj("zongjia", money(full), "xianjia", money(now), "msg", msg));
            return ok("获取成功", out);
        });
        mRoutes.add("fn:get_order_list", r -> {
            String uid = r.p("uid", "");
            String status = r.p("status", "0");
            List<JsonObject> rows = mStore.where("orders", o -> uid.equals(s(o, "uid")) && matches(o, status));
            rows.sort(Store.byNum("id").reversed());
            JsonArray out = new JsonArray();
            for (JsonElement e : page(rows, r.i("page", 0))) {
                JsonObject o = e.getAsJsonObject();
                JsonObject goods = Store.pick(o, "id", "cid", "mid", "plid", "title", "thumb", "price", "order_price",
                        "quantity", "specification", "zlbz", "pay_status", "order_status");
                goods.addProperty("oid", s(o, "id"));
                out.add(obj("oid", s(o, "id"), "dtitle", shopTitle(o), "xiagqing", goods));
            }
            return ok("获取成功", out);
        });
        mRoutes.add("fn:get_order_detail", r -> {
            JsonObject o = mStore.byId("orders", r.p("oid"));
            if (o == null) {
                return fail("订单不存在");
            }
            return ok("获取成功", detail(o));
        });
        mRoutes.add("fn:shouhuo", r -> {
            JsonObject o = mStore.byId("orders", r.p("id"));
            if (o == null || !"3".equals(s(o, "pay_status")) || !"4".equals(s(o, "order_status"))) {
                return fail("订单当前不能确认收货");
            }
            o.addProperty("order_status", "3");
            o.addProperty("shouhuoshijian", String.valueOf(Store.now()));
            return ok("已确认收货", null);
        });
        mRoutes.add("fn:user_end_order", r -> {
            JsonObject o = mStore.byId("orders", r.p("oid"));
            if (o == null || !s(o, "uid").equals(r.p("uid", "")) || !"mall".equals(s(o, "mid"))
                    || !"3".equals(s(o, "pay_status")) || !"4".equals(s(o, "order_status")) || !"1".equals(s(o, "xcwc"))) {
                return fail("洗车尚未完成");
            }
            o.addProperty("order_status", "3");
            o.addProperty("shouhuoshijian", String.valueOf(Store.now()));
            return ok("已确认完成", null);
        });
        mRoutes.add("food/comment/food_comment", r -> {
            JsonObject o = mStore.byId("orders", r.p("oid"));
            JsonObject u = mRoutes.user(r.p("uid"));
            if (o == null || u == null || !s(o, "uid").equals(s(u, "uid"))) {
                return fail("订单不存在");
            }
            if (!"3".equals(s(o, "pay_status")) || !"3".equals(s(o, "order_status"))) {
                return fail("订单当前不能评价");
            }
            String content = r.p("content");
            if (content == null) {
                return fail("请填写评价内容");
            }
            double sum = 0;
            int n = 0;
            for (String part : r.p("review[1]", "5").split("-")) {
                try {
                    sum += Double.parseDouble(part);
                    n++;
                } catch (NumberFormatException ignored) {
                    // not a rating
                }
            }
            String mid = "mall".equals(s(o, "mid")) ? "wash" : s(o, "mid");
            String cid = "mall".equals(s(o, "mid")) && !s(o, "xcdid").isEmpty() ? s(o, "xcdid") : s(o, "cid");
            mStore.insert("comments", obj("mid", mid, "cid", cid, "oid", s(o, "id"), "uid", s(u, "uid"),
                    "author", s(u, "name").isEmpty() ? s(u, "username") : s(u, "name"), "content", content,
                    "sort1", String.format(Locale.US, "%.1f", n == 0 ? 5.0 : sum / n), "review", r.p("review[1]", ""),
                    "tupian", Store.arr(Store.ids(r.p("tupian"))), "keywords", new JsonArray(),
                    "inputtime", String.valueOf(Store.now())));
            o.addProperty("order_status", "10");
            return ok("评价成功", null);
        });
        mRoutes.add("fn:apply_for_after_sale", r -> {
            JsonObject o = mStore.byId("orders", r.p("oid"));
            // a pending application (pay_status 1) may be changed
            if (o == null || !("3".equals(s(o, "pay_status")) || "1".equals(s(o, "pay_status")) && o.has("refund"))) {
                return fail("订单当前不能申请售后");
            }
            if (r.p("tkthyy") == null) {
                return fail("请选择退款原因");
            }
            double amount = r.d("tuikuanjine", -1);
            if (amount < 0 || amount > num(o, "order_price")) {
                return fail("退款金额不正确");
            }
            o.addProperty("pay_status", "1");
            o.add("refund", obj("dianpumingcheng", shopTitle(o), "tuikuanjine", money(amount),
                    "tuikuanyuanyin", r.p("tkthyy"), "tuikuanshuoming", r.p("tksm", ""),
                    "tuikuanbianhao", "TK" + s(o, "bianhao"),
                    "shenqingshijian", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()),
                    "zhaopian", Store.arr(Store.ids(r.p("zhaopian")))));
            return ok("申请已提交", null);
        });
        mRoutes.add("fn:apply_for_after_sale_detail", r -> {
            JsonObject o = mStore.byId("orders", r.p("oid"));
            if (o == null || !o.has("refund")) {
                return fail("没有售后申请");
            }
            return ok("获取成功", copy(o.getAsJsonObject("refund")));
        });
        Routes.Route overtime = r -> {
            long limit = Store.now() - 30 * 60;
            int n = 0;
            for (JsonObject o : mStore.table("orders")) {
                if ("0".equals(s(o, "pay_status")) && !"0".equals(s(o, "order_status")) && num(o, "xiadanshijian") < limit) {
                    o.addProperty("order_status", "0");
                    n++;
                }
            }
            return ok("已处理" + n + "个超时订单", null);
        };
        mRoutes.add("/ignore/order_overtime_cancel", overtime);
        mRoutes.add("/ignore/order_overtime_pay", overtime);
        mRoutes.add("fn:get_recharge_record", r -> {
            String uid = r.p("uid", "");
            List<JsonObject> rows = mStore.where("recharges", x -> uid.equals(s(x, "uid")));
            rows.sort(Store.byNum("czsj").reversed());
            JsonArray out = new JsonArray();
            for (JsonElement e : page(rows, r.i("page", 0))) {
                JsonObject x = e.getAsJsonObject();
                Date d = new Date(Long.parseLong(s(x, "czsj")) * 1000);
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTime(d);
                out.add(obj("title", s(x, "title"), "chongzhijine", s(x, "chongzhijine"), "czsj", date(s(x, "czsj")),
                        "xingqi", WEEK[cal.get(java.util.Calendar.DAY_OF_WEEK) - 1]));
            }
            return ok("获取成功", out);
        });
    }

    /** Fills what a seeded order leaves out: order number, pay-log id, shop and unset times. */
    private void seeded(JsonObject o) {
        JsonObject g = mStore.byId("goods", s(o, "cid"));
        if (!o.has("dianpu") && g != null) {
            o.addProperty("dianpu", s(g, "dianpu"));
        }
        for (String k : new String[]{"zhifushijian", "fahuoshijian", "shouhuoshijian"}) {
            if (s(o, k).isEmpty()) {
                o.addProperty(k, "0");
            }
        }
        if (s(o, "bianhao").isEmpty()) {
            o.addProperty("bianhao", ShopRoutes.date(s(o, "xiadanshijian")).replace("-", "") + String.format("%06d", Integer.parseInt(s(o, "id"))));
        }
        if (s(o, "plid").isEmpty()) {
            o.addProperty("plid", String.valueOf(mStore.nextId("paylog")));
        }
    }

    /** Order list filter: 0 all, 1 unpaid, 2 unshipped, 4 unreceived, 3 to review. */
    private static boolean matches(JsonObject o, String status) {
        switch (status) {
            case "1": return "0".equals(s(o, "pay_status")) && !"0".equals(s(o, "order_status"));
            case "2": return "3".equals(s(o, "pay_status")) && "2".equals(s(o, "order_status"));
            case "4": return "3".equals(s(o, "pay_status")) && "4".equals(s(o, "order_status"));
            case "3": return "3".equals(s(o, "pay_status")) && "3".equals(s(o, "order_status"));
            default: return true;
        }
    }

    private JsonObject oilOrder(StubServer.Req r, String jifen) {
        String cid = r.p("cid", "");
        if (r.p("kahao") != null || r.p("chongzhijine") != null) {
            double amount = r.d("chongzhijine", 0);
            if (amount <= 0) {
                amount = (Integer.parseInt(cid.matches("[3-6]") ? cid : "3") - 2) * 100;
            }
            JsonObject o = newOrder(r, "oil", obj("id", cid, "title", "加油卡充值" + money(amount) + "元",
                    "order_price", money(amount), "thumb", r.p("jykzp", "")), 1, "", jifen);
            o.addProperty("kind", "oilrecharge");
            o.addProperty("kahao", r.p("kahao", ""));
            o.addProperty("kazhong", r.p("kazhong", ""));
            o.addProperty("chongzhijine", money(amount));
            return o;
        }
        JsonObject type = mStore.byId("oil_apply_types", cid);
        if (type == null || r.p("title") == null || r.p("phone") == null) {
            return null;
        }
        JsonObject o = newOrder(r, "oil", obj("id", cid, "title", "加油卡办理", "order_price", s(type, "order_price"),
                "thumb", r.p("sfzzm", "")), 1, "", jifen);
        o.addProperty("kind", "oilcard");
        for (String k : new String[]{"title", "phone", "sfzzm", "sfzfm", "kazhong"}) {
            o.addProperty("oil_" + k, r.p(k, ""));
        }
        return o;
    }

    private JsonObject detail(JsonObject o) {
        String mid = s(o, "mid");
        JsonObject shop = obj("dtitle", shopTitle(o), "description", "", "dianhua", "", "thumb", "", "xiangxidizhi", "");
        JsonObject s = "mall".equals(mid) ? mStore.byId("wash_stores", s(o, "xcdid")) : mStore.byId("shops", s(o, "dianpu"));
        if (s != null) {
            shop = obj("dtitle", s(s, "title"), "description", s(s, "description"), "dianhua", s(s, "dianhua"),
                    "thumb", firstThumb(s), "xiangxidizhi", s(s, "xiangxidizhi"));
        }
        JsonObject goods = Store.pick(o, "cid", "mid", "title", "thumb", "price", "color", "xh", "zlbz", "order_price",
                "quantity", "specification");
        goods.addProperty("oid", s(o, "id"));
        goods.addProperty("num", s(o, "quantity"));
        goods.addProperty("xiangxidizhi", s(shop, "xiangxidizhi"));
        String wuliu = "4".equals(s(o, "order_status")) ? "运输中" : "3".equals(s(o, "order_status")) || "10".equals(s(o, "order_status")) ? "已签收" : "未发货";
        JsonObject order = obj("bianhao", s(o, "bianhao"), "xiadanshijian", s(o, "xiadanshijian"),
                "zhifushijian", s(o, "zhifushijian"), "zhifufangshi", s(o, "zhifufangshi"),
                "zhifuzhuangtai", s(o, "pay_status"), "fahuoshijian", s(o, "fahuoshijian"),
                "shouhuoshijian", s(o, "shouhuoshijian"), "zhuangtai", s(o, "order_status"), "plid", s(o, "plid"),
                "wuliuzhuangtai", wuliu, "shoujihao", s(o, "shipping_phone"));
        JsonObject logistics = obj("yundanhao", s(o, "yundanhao"), "wuliugongsi", s(o, "wuliugongsi"),
                "shouhuoren", s(o, "shipping_name"), "dianhua", s(o, "shipping_phone"),
                "shouhuodizhi", s(o, "shipping_address"), "note", "", "wuliuzhuangtai", wuliu);
        JsonObject service = null;
        if ("mall".equals(mid)) {
            JsonObject washer = mRoutes.user(s(o, "xcyid"));
            service = obj("mid", mid, "czxm", s(o, "czxm"), "shoujihaoma", s(o, "shoujihaoma"), "title", s(o, "title"),
                    "ycsj", s(o, "ycsj"), "cllx", s(o, "cllx"), "tcwh", s(o, "tcwh"), "clwz", s(o, "clwz"),
                    "zhuangtai", s(o, "order_status"), "xichedian", s(shop, "dtitle"), "jdsj", s(o, "jdsj"),
                    "price", s(o, "order_price"), "pay_status", s(o, "pay_status"), "order_status", s(o, "order_status"),
                    "plid", s(o, "plid"), "phone", washer == null ? "" : s(washer, "phone"),
                    "name", washer == null ? "" : s(washer, "name"));
        }
        return obj("dianpuxinxi", shop, "shangpinxinxi", goods, "dingdanxinxi", order, "fuwuxinxi", service,
                "wuliuxinxi", logistics);
    }
}
