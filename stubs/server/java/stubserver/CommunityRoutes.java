// Stand-in for the app's server: car archive and brands, daily sign-in, points, oil cards, news and Q&A with
// comments and likes, washer and partner applications, washer orders and feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.Store.all;
import static stubserver.Store.copy;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.page;
import static stubserver.Store.s;

/**
 * register puts handlers for each action name on the shared Routes; each reads request parameters,
 * reads or changes the in-memory Store tables, and answers with the ok or fail envelope. Points
 * are kept as string counters on the user row, and addScore writes a scorelog row for every
 * change. One likes table holds news likes, favorites, comment likes and answer likes, told apart
 * by type, and toggling a like adds or removes its row. Comments and answers use pid "0" at the
 * top level and the parent's id for replies. A sign-in earns 5 points, plus 10 when the streak
 * reaches a multiple of seven, and signing a past day uses one from the buqianka count. A washer
 * order moves through state 1 (open), then 2 after accept_order sets order_status 11, then 3 after
 * end_cashcar.
 */
final class CommunityRoutes {

    private final Routes mRoutes;
    private final Store mStore;

    CommunityRoutes(Routes routes) {
        mRoutes = routes;
        mStore = routes.store;
    }

    void register() {
        car();
        sign();
        points();
        oil();
        news();
        faq();
        washer();
    }

    static void addScore(Routes routes, String uid, String kind, int value, String note) {
        JsonObject u = routes.user(uid);
        if (u == null) {
            return;
        }
        u.addProperty(kind, String.valueOf(Store.count(u, kind) + value));
        routes.store.insert("scorelog", obj("uid", uid, "inputtime", String.valueOf(Store.now()),
                "note", note, "value", (value > 0 ? "+" : "") + value, "kind", kind));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private String author(JsonObject u) {
        return s(u, "name").isEmpty() ? s(u, "username") : s(u, "name");
    }

    // ---- car archive ----

    private void car() {
        mRoutes.add("fn:get_car_archives", r -> {
            JsonObject a = mStore.find("car_archives", "uid", r.p("uid"));
            JsonObject out = obj("chepaihao", "", "pinpai", "", "pinpaiid", "", "pinpaithumb", "", "chexing", "",
                    "czdh", "", "cllx", "", "rylx", "", "fdjpl", "", "chejiahao", "", "name", "", "yanse", "");
            if (a == null) {
                return ok("暂无车辆档案", out);
            }
            for (String k : out.keySet().toArray(new String[0])) {
                out.addProperty(k, s(a, k));
            }
            JsonObject brand = mStore.byId("brands", s(a, "pinpaiid"));
            out.addProperty("pinpai", s(brand, "title"));
            out.addProperty("pinpaithumb", s(brand, "thumb"));
            return ok("获取成功", out);
        });
        mRoutes.add("fn:edit_car_archives", r -> {
            String uid = r.p("uid");
            if (mRoutes.user(uid) == null) {
                return fail("请先登录");
            }
            if (r.p("chepaihao") == null) {
                return fail("请填写车牌号");
            }
            JsonObject a = mStore.find("car_archives", "uid", uid);
            if (a == null) {
                a = mStore.insert("car_archives", obj("uid", uid));
            }
            a.addProperty("name", r.p("czxm", ""));
            a.addProperty("pinpaiid", r.p("pinpai", ""));
            for (String k : new String[]{"chepaihao", "czdh", "chexing", "cllx", "rylx", "yanse", "fdjpl", "chejiahao"}) {
                a.addProperty(k, r.p(k, ""));
            }
            return ok("保存成功", null);
        });
        mRoutes.add("fn:get_carbrand", r -> ok("获取成功", all(mStore.table("brands"))));
    }

    // ---- sign-in ----

    private List<String> signedDays(String uid) {
        List<String> days = new ArrayList<>();
        for (JsonObject x : mStore.where("signs", x -> s(x, "uid").equals(uid))) {
            days.add(s(x, "date"));
        }
        return days;
    }

    /** Days signed in a row ending on the given day (or the day before, when it isn't signed yet). */
    private int streak(List<String> days, Calendar end) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = (Calendar) end.clone();
        if (!days.contains(f.format(c.getTime()))) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        int n = 0;
        while (days.contains(f.format(c.getTime()))) {
            n++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return n;
    }

    private void sign() {
        mRoutes.add("qiandao/home/get_qiandao_list", r -> {
            JsonObject u = mRoutes.user(r.p("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            int year = r.i("year", Calendar.getInstance().get(Calendar.YEAR));
            int month = r.i("month", Calendar.getInstance().get(Calendar.MONTH) + 1);
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, 1);
            int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            String uid = s(u, "uid");
            JsonArray list = new JsonArray();
            int total = 0;
            for (int d = 1; d <= daysInMonth; d++) {
                String date = String.format(Locale.US, "%04d-%02d-%02d", year, month, d);
                JsonObject row = null;
                for (JsonObject x : mStore.where("signs", x -> s(x, "uid").equals(uid) && s(x, "date").equals(date))) {
                    row = x;
                }
                list.add(obj("status", row == null ? 0 : 1, "jiangli", row != null && Store.count(row, "bonus") > 0 ? 1 : 0));
                total += row == null ? 0 : 1;
            }
            List<String> days = signedDays(uid);
            return ok("获取成功", obj("lianxi", String.valueOf(streak(days, Calendar.getInstance())), "gongji", total,
                    "shifouqiandao", days.contains(today()) ? "1" : "0", "buqiankashuliang", s(u, "buqianka").isEmpty() ? "0" : s(u, "buqianka"),
                    "list", list));
        });
        mRoutes.add("qiandao/home/qiandao", r -> {
            JsonObject u = mRoutes.user(r.p("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            String uid = s(u, "uid");
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(r.i("year", 0), r.i("month", 1) - 1, r.i("day", 1));
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
            List<String> days = signedDays(uid);
            if (date.compareTo(today()) > 0) {
                return fail("还没到签到时间");
            }
            if (days.contains(date)) {
                return fail(date.equals(today()) ? "今天已经签过到了" : "这一天已经签过到了");
            }
            if (!date.equals(today())) {
                int cards = Store.count(u, "buqianka");
                if (cards <= 0) {
                    return fail("补签卡不足，请先购买补签卡");
                }
                u.addProperty("buqianka", String.valueOf(cards - 1));
            }
            days.add(date);
            int inRow = streak(days, day);
            int bonus = inRow % 7 == 0 ? 10 : 0;
            mStore.insert("signs", obj("uid", uid, "date", date, "bonus", String.valueOf(bonus)));
            addScore(mRoutes, uid, "huiyuanjifen", 5 + bonus, date.equals(today()) ? "每日签到" : "补签");
            return ok("签到成功", obj("lianxu", String.valueOf(inRow), "jiangli", (5 + bonus) + "积分"));
        });
        mRoutes.add("fn:get_bqk", r -> ok("获取成功", all(mStore.table("sign_cards"))));
    }

    // ---- points ----

    private void points() {
        mRoutes.add("fn:scroelog_list", r -> {
            String uid = r.p("uid", "");
            List<JsonObject> rows = mStore.where("scorelog", x -> uid.equals(s(x, "uid")));
            rows.sort(Store.byNum("id").reversed());
            JsonArray out = new JsonArray();
            for (JsonElement e : page(rows, r.i("page", 0))) {
                out.add(Store.pick(e.getAsJsonObject(), "inputtime", "note", "value"));
            }
            return ok("获取成功", out);
        });
        mRoutes.add("fn:see_offline", r -> {
            String uid = r.p("uid", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : page(mStore.where("users", x -> uid.equals(s(x, "yaoqingren"))), r.i("page", 0))) {
                JsonObject x = e.getAsJsonObject();
                out.add(obj("uid", s(x, "uid"), "uesrname", author(x), "phone", s(x, "phone"), "groupid", s(x, "groupid")));
            }
            return ok("获取成功", out);
        });
        mRoutes.add("fn:member_profit", r -> {
            String uid = r.p("uid", "");
            String day = today();
            int todayCount = 0;
            int total = 0;
            for (JsonObject x : mStore.where("users", x -> uid.equals(s(x, "yaoqingren")))) {
                total++;
                if (ShopRoutes.date(s(x, "regtime").isEmpty() ? "0" : s(x, "regtime")).equals(day)) {
                    todayCount++;
                }
            }
            int todayEarn = 0;
            int allEarn = 0;
            for (JsonObject x : mStore.where("scorelog", x -> uid.equals(s(x, "uid")) && "邀请好友注册".equals(s(x, "note")))) {
                int v = (int) Double.parseDouble(s(x, "value").replace("+", ""));
                allEarn += v;
                if (ShopRoutes.date(s(x, "inputtime")).equals(day)) {
                    todayEarn += v;
                }
            }
            return ok("获取成功", obj("jinriyaoqinghuiyuanliang", String.valueOf(todayCount), "jinrishouyi", String.valueOf(todayEarn),
                    "zongtiyaoqinghuiyuanliang", String.valueOf(total), "zongtishouyi", String.valueOf(allEarn)));
        });
        mRoutes.add("fn:score_exchange", r -> ok("获取成功", page(mStore.table("exchange"), r.i("page", 0))));
        mRoutes.add("fn:jftx", r -> {
            JsonObject u = mRoutes.user(r.p("uid"));
            if (u == null) {
                return fail("请先登录");
            }
            if (r.p("xingming") == null || r.p("shenfenzheng") == null || r.p("yhmc") == null || r.p("yhkh") == null) {
                return fail("请填写完整的提现信息");
            }
            int amount = r.i("jine", 0);
            if (amount <= 0) {
                return fail("请输入提现金额");
            }
            if (amount > Store.count(u, "zuanshijifen")) {
                return fail("钻石积分不足");
            }
            addScore(mRoutes, s(u, "uid"), "zuanshijifen", -amount, "积分提现");
            mStore.insert("withdrawals", obj("uid", s(u, "uid"), "xingming", r.p("xingming"), "shenfenzheng", r.p("shenfenzheng"),
                    "yhmc", r.p("yhmc"), "yhkh", r.p("yhkh"), "jine", String.valueOf(amount), "status", "审核中",
                    "inputtime", String.valueOf(Store.now())));
            return ok("提现申请已提交", null);
        });
        mRoutes.add("fn:release_opinion", r -> {
            if (r.p("yijian") == null) {
                return fail("请填写意见");
            }
            mStore.insert("feedback", obj("uid", r.p("uid", ""), "yijian", r.p("yijian"), "inputtime", String.valueOf(Store.now())));
            return ok("感谢您的反馈", null);
        });
    }

    // ---- oil card ----

    private void oil() {
        mRoutes.add("fn:return_oilcard_type", r -> ok("获取成功", Store.arr(mStore.words.getOrDefault("oil_card_types", new ArrayList<>()))));
        mRoutes.add("fn:get_oilcard_price", r -> ok("获取成功", all(mStore.table("oil_apply_types"))));
        mRoutes.add("fn:get_oilcard_uid", r -> {
            JsonObject card = mStore.find("oil_cards", "uid", r.p("uid"));
            if (card == null) {
                return ok("暂无加油卡", obj("kahao", "", "kazhong", "", "jykzp", "", "title", "", "imageUrl", ""));
            }
            return ok("获取成功", obj("kahao", s(card, "kahao"), "kazhong", s(card, "kazhong"), "jykzp", s(card, "jykzp"),
                    "title", s(card, "title"), "imageUrl", Routes.imageUrl(s(card, "jykzp"))));
        });
    }

    // ---- news ----

    private boolean liked(String uid, String type, String target) {
        return uid != null && mStore.where("likes", x -> uid.equals(s(x, "uid")) && type.equals(s(x, "type"))
                && target.equals(s(x, "target"))).size() > 0;
    }

    private String toggle(String uid, String type, String target) {
        List<JsonObject> rows = mStore.where("likes", x -> uid.equals(s(x, "uid")) && type.equals(s(x, "type"))
                && target.equals(s(x, "target")));
        if (rows.isEmpty()) {
            mStore.insert("likes", obj("uid", uid, "type", type, "target", target));
            return "y";
        }
        mStore.table("likes").removeAll(rows);
        return "n";
    }

    private int likes(String type, String target) {
        return mStore.where("likes", x -> type.equals(s(x, "type")) && target.equals(s(x, "target"))).size();
    }

    private JsonObject newsOut(JsonObject n, String uid) {
        JsonObject out = copy(n);
        String id = s(n, "id");
        out.addProperty("comments", String.valueOf(mStore.where("news_comments", c -> id.equals(s(c, "nid")) && "0".equals(s(c, "pid"))).size()));
        out.addProperty("zan", String.valueOf(likes("news", id)));
        out.addProperty("favorites", String.valueOf(likes("favorite", id)));
        out.addProperty("shifoudianzan", liked(uid, "news", id) ? "y" : "n");
        out.addProperty("shifoushoucang", liked(uid, "favorite", id) ? "y" : "n");
        return out;
    }

    /** A comment, answer or reply as HotNewComment. */
    private JsonObject commentOut(JsonObject c, String table, String likeType, String uid) {
        JsonObject out = Store.pick(c, "id", "uid", "author", "content", "inputtime", "tupian");
        if (!out.has("tupian")) {
            out.add("tupian", new JsonArray());
        }
        String id = s(c, "id");
        out.addProperty("support", String.valueOf(likes(likeType, id)));
        out.addProperty("shifoudianzan", liked(uid, likeType, id) ? "y" : "n");
        out.addProperty("shuliang", mStore.where(table, x -> id.equals(s(x, "pid"))).size());
        return out;
    }

    private JsonArray comments(List<JsonObject> rows, String table, String likeType, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject c : rows) {
            out.add(commentOut(c, table, likeType, uid));
        }
        return out;
    }

    private List<JsonObject> pageRows(List<JsonObject> rows, int page) {
        List<JsonObject> out = new ArrayList<>();
        int from = Math.max(0, page) * Store.PAGE_SIZE;
        for (int i = from; i < rows.size() && i < from + Store.PAGE_SIZE; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private int insertText(StubServer.Req r, String table, JsonObject parentFields, boolean withImages, String textKey) {
        JsonObject u = mRoutes.user(r.p("uid"));
        String content = r.p(textKey);
        if (u == null || content == null) {
            return 0;
        }
        JsonObject row = copy(parentFields);
        row.addProperty("uid", s(u, "uid"));
        row.addProperty("author", author(u));
        row.addProperty("content", content);
        row.addProperty("inputtime", String.valueOf(Store.now()));
        row.add("tupian", withImages ? Store.arr(Store.ids(r.p("tupian"))) : new JsonArray());
        return Integer.parseInt(s(mStore.insert(table, row), "id"));
    }

    private void news() {
        mRoutes.add("fn:get_news_category", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : mStore.where("news_categories", c -> s(c, "catid").equals(r.p("catid", "")))) {
                out.add(Store.pick(c, "id", "name"));
            }
            return ok("获取成功", out);
        });
        mRoutes.add("fn:get_news", r -> {
            String catid = r.p("catid");
            List<JsonObject> rows = mStore.where("news", n -> catid == null || catid.equals(s(n, "catid")));
            rows.sort(Store.byNum("inputtime").reversed());
            JsonArray out = new JsonArray();
            for (JsonObject n : pageRows(rows, r.i("page", 0))) {
                JsonObject x = newsOut(n, r.p("uid"));
                x.remove("description");
                out.add(x);
            }
            return ok("获取成功", out);
        });
        mRoutes.add("fn:get_news_detail", r -> {
            JsonObject n = mStore.byId("news", r.p("id"));
            if (n == null) {
                return fail("资讯不存在", new JsonArray());
            }
            JsonObject out = newsOut(n, r.p("uid"));
            List<JsonObject> rows = mStore.where("news_comments", c -> s(n, "id").equals(s(c, "nid")) && "0".equals(s(c, "pid")));
            rows.sort(Store.byNum("id").reversed());
            out.add("pinglun", comments(rows, "news_comments", "comment", r.p("uid")));
            JsonArray arr = new JsonArray();
            arr.add(out);
            return ok("获取成功", arr);
        });
        mRoutes.add("fn:get_news_comments", r -> {
            String nid = r.p("id", "");
            List<JsonObject> rows = mStore.where("news_comments", c -> nid.equals(s(c, "nid")) && "0".equals(s(c, "pid")));
            rows.sort(Store.byNum("id").reversed());
            return ok("获取成功", comments(pageRows(rows, r.i("page", 0)), "news_comments", "comment", r.p("uid")));
        });
        mRoutes.add("fn:release_comment", r -> {
            if (mStore.byId("news", r.p("id")) == null) {
                return fail("资讯不存在", 0);
            }
            int id = insertText(r, "news_comments", obj("nid", r.p("id"), "pid", "0"), false, "content");
            return id == 0 ? fail("请先登录并填写评论", 0) : ok("评论成功", id);
        });
        mRoutes.add("fn:reply_comment", r -> {
            JsonObject parent = mStore.byId("news_comments", r.p("id"));
            if (parent == null) {
                return fail("评论不存在", 0);
            }
            int id = insertText(r, "news_comments", obj("nid", s(parent, "nid"), "pid", s(parent, "id")), false, "content");
            return id == 0 ? fail("请先登录并填写回复", 0) : ok("回复成功", id);
        });
        mRoutes.add("fn:comment_zan", r -> {
            String uid = r.p("uid");
            String type = "comment".equals(r.p("type")) ? "comment" : "news";
            if (mRoutes.user(uid) == null) {
                return fail("请先登录", "n");
            }
            String target = r.p("nid", "");
            if (mStore.byId("news".equals(type) ? "news" : "news_comments", target) == null) {
                return fail("内容不存在", "n");
            }
            String state = toggle(uid, type, target);
            return ok("y".equals(state) ? "点赞成功" : "已取消点赞", state);
        });
        mRoutes.add("fn:news_favorite", r -> {
            String uid = r.p("uid");
            if (mRoutes.user(uid) == null) {
                return fail("请先登录", "n");
            }
            if (mStore.byId("news", r.p("id")) == null) {
                return fail("资讯不存在", "n");
            }
            String state = toggle(uid, "favorite", r.p("id"));
            return ok("y".equals(state) ? "收藏成功" : "已取消收藏", state);
        });
        mRoutes.add("fn:commemt_detail", r -> {
            JsonObject c = mStore.byId("news_comments", r.p("id"));
            if (c == null) {
                return fail("评论不存在", new JsonArray());
            }
            List<JsonObject> replies = mStore.where("news_comments", x -> s(c, "id").equals(s(x, "pid")));
            JsonObject root = commentOut(c, "news_comments", "comment", null);
            root.add("huifu", comments(pageRows(replies, r.i("page", 0)), "news_comments", "comment", null));
            JsonArray out = new JsonArray();
            out.add(root);
            return ok("获取成功", out);
        });
    }

    // ---- Q&A ----

    private JsonObject questionOut(JsonObject q) {
        JsonObject out = Store.pick(q, "id", "title", "tupian", "uid", "author", "inputtime", "catid");
        List<JsonObject> answers = mStore.where("answers", a -> s(q, "id").equals(s(a, "qid")) && "0".equals(s(a, "pid")));
        out.addProperty("zongshu", answers.size());
        JsonArray first = new JsonArray();
        for (JsonObject a : pageRows(answers, 0).subList(0, Math.min(1, answers.size()))) {
            first.add(Store.pick(a, "id", "content", "tupian", "author", "uid"));
        }
        out.add("huifu", first);
        return out;
    }

    private void faq() {
        mRoutes.add("fn:get_special_category", r -> ok("获取成功", all(mStore.table("special_categories"))));
        mRoutes.add("fn:get_special", r -> {
            String catid = r.p("catid");
            List<JsonObject> rows = mStore.where("specials", q -> catid == null || catid.equals(s(q, "catid")) || s(q, "catid").isEmpty());
            rows.sort(Store.byNum("id").reversed());
            JsonArray out = new JsonArray();
            for (JsonObject q : pageRows(rows, r.i("page", 0))) {
                out.add(questionOut(q));
            }
            return ok("获取成功", out);
        });
        mRoutes.add("fn:get_special_detail", r -> {
            JsonObject q = mStore.byId("specials", r.p("id"));
            if (q == null) {
                return fail("问题不存在");
            }
            List<JsonObject> answers = mStore.where("answers", a -> s(q, "id").equals(s(a, "qid")) && "0".equals(s(a, "pid")));
            return ok("获取成功", obj("wenti", questionOut(q),
                    "huida", comments(pageRows(answers, r.i("page", 0)), "answers", "answer", r.p("uid"))));
        });
        mRoutes.add("fn:release_question", r -> {
            int id = insertText(r, "specials", obj("catid", ""), true, "question");
            if (id == 0) {
                return fail("请先登录并填写问题", 0);
            }
            JsonObject q = mStore.byId("specials", String.valueOf(id));
            q.addProperty("title", s(q, "content"));
            return ok("提问成功", id);
        });
        mRoutes.add("fn:answer_question", r -> {
            if (mStore.byId("specials", r.p("id")) == null) {
                return fail("问题不存在", 0);
            }
            int id = insertText(r, "answers", obj("qid", r.p("id"), "pid", "0"), true, "content");
            return id == 0 ? fail("请先登录并填写回答", 0) : ok("回答成功", id);
        });
        mRoutes.add("fn:view_replies", r -> {
            JsonObject a = mStore.byId("answers", r.p("id"));
            if (a == null) {
                return fail("回答不存在");
            }
            List<JsonObject> replies = mStore.where("answers", x -> s(a, "id").equals(s(x, "pid")));
            return ok("获取成功", obj("huida", commentOut(a, "answers", "answer", null),
                    "huifu", comments(pageRows(replies, r.i("page", 0)), "answers", "answer", null)));
        });
        mRoutes.add("fn:comment_answer", r -> {
            JsonObject a = mStore.byId("answers", r.p("id"));
            if (a == null) {
                return fail("回答不存在", 0);
            }
            int id = insertText(r, "answers", obj("qid", s(a, "qid"), "pid", s(a, "id")), true, "content");
            return id == 0 ? fail("请先登录并填写评论", 0) : ok("评论成功", id);
        });
        mRoutes.add("fn:click_support", r -> {
            String uid = r.p("uid");
            if (mRoutes.user(uid) == null) {
                return fail("请先登录", "n");
            }
            if (mStore.byId("answers", r.p("id")) == null) {
                return fail("回答不存在", "n");
            }
            String state = toggle(uid, "answer", r.p("id"));
            return ok("y".equals(state) ? "点赞成功" : "已取消点赞", state);
        });
    }

    // ---- washer and partner ----

    private JsonObject washOrder(String idOrNumber) {
        JsonObject o = mStore.byId("orders", idOrNumber);
        if (o == null) {
            o = mStore.find("orders", "bianhao", idOrNumber);
        }
        return o != null && "mall".equals(s(o, "mid")) ? o : null;
    }

    private static String washerState(JsonObject o) {
        if ("1".equals(s(o, "xcwc")) || "3".equals(s(o, "order_status")) || "10".equals(s(o, "order_status"))) {
            return "3";
        }
        return "11".equals(s(o, "order_status")) ? "2" : "1";
    }

    private void washer() {
        mRoutes.add("fn:get_cashcar_order", r -> {
            JsonObject u = mRoutes.user(r.p("uid"));
            if (u == null || !"5".equals(s(u, "groupid"))) {
                return fail("您还不是洗车员", new JsonArray());
            }
            String uid = s(u, "uid");
            String state = r.p("zhuangtai", "1");
            List<JsonObject> rows = mStore.where("orders", o -> "mall".equals(s(o, "mid")) && "3".equals(s(o, "pay_status"))
                    && state.equals(washerState(o))
                    && ("1".equals(state) ? s(o, "xcyid").isEmpty() || uid.equals(s(o, "xcyid")) : uid.equals(s(o, "xcyid"))));
            rows.sort(Store.byNum("id").reversed());
            JsonArray out = new JsonArray();
            for (JsonObject o : pageRows(rows, r.i("page", 0))) {
                String time = s(o, "xiadanshijian");
                out.add(obj("id", s(o, "id"), "dingdan", s(o, "bianhao"), "title", s(o, "title"), "czxm", s(o, "czxm"),
                        "shoujihaoma", s(o, "shoujihaoma"), "clwz", s(o, "clwz"), "tcwh", s(o, "tcwh"), "ycsj", s(o, "ycsj"),
                        "inputtime", time, "_inputtime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time) * 1000)),
                        "daodashijian", s(o, "daodashijian"), "zuobiao_lat", s(o, "lat").isEmpty() ? "0" : s(o, "lat"),
                        "zuobiao_lng", s(o, "lng").isEmpty() ? "0" : s(o, "lng"), "thumb", s(o, "thumb"),
                        "spxx", s(o, "title") + " x" + s(o, "quantity") + " ¥" + s(o, "order_price"),
                        "zhuangtai", washerState(o), "clzp", o.has("car_thumb") ? o.get("car_thumb") : new JsonArray(),
                        "xczp", o.has("xczp") ? o.get("xczp") : new JsonArray()));
            }
            return ok("获取成功", out);
        });
        mRoutes.add("fn:accept_order", r -> {
            JsonObject u = mRoutes.user(r.p("uid"));
            JsonObject o = washOrder(r.p("id"));
            if (u == null || !"5".equals(s(u, "groupid"))) {
                return fail("您还不是洗车员");
            }
            if (o == null || !"1".equals(washerState(o)) || !"3".equals(s(o, "pay_status"))) {
                return fail("订单已被接或不存在");
            }
            o.addProperty("xcyid", s(u, "uid"));
            o.addProperty("order_status", "11");
            o.addProperty("jdsj", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            return ok("接单成功", null);
        });
        mRoutes.add("fn:end_cashcar", r -> {
            JsonObject o = washOrder(r.p("oid"));
            if (o == null || !"2".equals(washerState(o))) {
                return fail("订单当前不能完成");
            }
            o.addProperty("xcwc", "1");
            // the member's app shows a finished wash (paid, status 4) with its "确认完成" button
            o.addProperty("order_status", "4");
            o.addProperty("wcsj", String.valueOf(Store.now()));
            return ok("洗车完成", null);
        });
        mRoutes.add("fn:submit_thumb", r -> {
            JsonObject o = washOrder(r.p("id"));
            if (o == null) {
                return fail("订单不存在");
            }
            o.add("xczp", Store.arr(Store.ids(r.p("thumb"))));
            return ok("上传成功", null);
        });
        mRoutes.add("fn:washcar_profit", r -> {
            String uid = r.p("uid", "");
            String day = today();
            int todayCount = 0;
            int total = 0;
            double todayEarn = 0;
            double allEarn = 0;
            for (JsonObject o : mStore.where("orders", o -> uid.equals(s(o, "xcyid")) && "3".equals(washerState(o)) && "mall".equals(s(o, "mid")))) {
                total++;
                allEarn += num(o, "order_price");
                if (!s(o, "wcsj").isEmpty() && ShopRoutes.date(s(o, "wcsj")).equals(day)) {
                    todayCount++;
                    todayEarn += num(o, "order_price");
                }
            }
            return ok("获取成功", obj("jinrixicheshuliang", String.valueOf(todayCount), "jinrishouyi", ShopRoutes.money(todayEarn),
                    "zongtixicheliang", String.valueOf(total), "zongtishouyi", ShopRoutes.money(allEarn)));
        });
        mRoutes.add("fn:apply_car_wash", r -> apply(r, "washer_applications",
                new String[]{"xingming", "sfzzm", "sfzfm", "dizhi", "lat", "lng", "xcyfmt"}));
        mRoutes.add("fn:apply_partner", r -> apply(r, "partner_applications",
                new String[]{"xingming", "shoujihaoma", "juzhudizhi", "xingbie", "youxiang", "sfzzm", "sfzfm", "sfzhm", "yhzh", "yhkzh"}));
        mRoutes.add("fn:apply_status", r -> status("washer_applications", r.p("uid")));
        mRoutes.add("fn:query_partner_status", r -> status("partner_applications", r.p("uid")));
    }

    private JsonObject apply(StubServer.Req r, String table, String[] fields) {
        JsonObject u = mRoutes.user(r.p("uid"));
        if (u == null) {
            return fail("请先登录");
        }
        for (String f : fields) {
            if (r.p(f) == null && !"youxiang".equals(f) && !"xingbie".equals(f)) {
                return fail("请填写完整的申请资料");
            }
        }
        JsonObject old = mStore.find(table, "uid", s(u, "uid"));
        if (old != null && !"未通过".equals(s(old, "status"))) {
            return fail("您已提交过申请");
        }
        JsonObject row = obj("uid", s(u, "uid"), "status", "审核中", "reason", "", "inputtime", String.valueOf(Store.now()));
        for (String f : fields) {
            row.addProperty(f, r.p(f, ""));
        }
        if (old != null) {
            mStore.table(table).remove(old);
        }
        mStore.insert(table, row);
        return ok("申请已提交，请等待审核", null);
    }

    private JsonObject status(String table, String uid) {
        if (mRoutes.user(uid) == null) {
            return fail("请先登录");
        }
        JsonObject row = mStore.find(table, "uid", uid);
        return ok("获取成功", row == null ? obj("status", "未申请", "reason", "") : obj("status", s(row, "status"), "reason", s(row, "reason")));
    }
}
