// Stand-in for the app's server: the table of routes (keyed from the query: c/m/param/name or s/c/m) and the
// account, profile, upload and image calls and the invite QR code. The other calls are in ShopRoutes and CommunityRoutes.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.Store.copy;
import static stubserver.Store.s;

final class Routes {

    interface Route {
        JsonElement handle(StubServer.Req r);
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** What an invite QR code carries: the download address (as Me shares it) and the inviter's code. */
    static final String INVITE_URL = "http://app.example/index.php?c=apkdownload&m=download&yaoqingren=";

    final Store store;
    private final Map<String, Route> mTable = new HashMap<>();
    private final Random mRandom = new Random();

    Routes(Store store) {
        this.store = store;
        account();
        profile();
        new ShopRoutes(this).register();
        new CommunityRoutes(this).register();
    }

    void add(String key, Route route) {
        mTable.put(key, route);
    }

    /** "fn:NAME" for c=api&m=data2&param=function&name=NAME, "p:PARAM" for other params, else "s/c/m". */
    static String key(Map<String, String> q) {
        String c = q.getOrDefault("c", "");
        String m = q.getOrDefault("m", "");
        if ("api".equals(c) && "data2".equals(m)) {
            String param = q.getOrDefault("param", "");
            return "function".equals(param) ? "fn:" + q.getOrDefault("name", "") : "p:" + param;
        }
        return q.getOrDefault("s", "") + "/" + c + "/" + m;
    }

    Reply dispatch(StubServer.Req r) {
        String key = key(r.query);
        if ("/image/thumb".equals(key) || "/image/avatar".equals(key)) {
            return image(r, key);
        }
        if ("/invite/qr_code".equals(key)) {
            return inviteQrCode(r.p("uid"));
        }
        Route route = mTable.get(key);
        JsonElement body;
        synchronized (store) {
            body = route == null ? fail("接口不存在") : route.handle(r);
        }
        StubServer.log(r.method + " " + key + " -> " + abbreviate(body.toString()));
        return new Reply(200, "application/json; charset=utf-8",
                StubServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static String abbreviate(String text) {
        return text.length() > 300 ? text.substring(0, 300) + "..." : text;
    }

    private Reply image(StubServer.Req r, String key) {
        String id;
        synchronized (store) {
            if ("/image/avatar".equals(key)) {
                id = s(user(r.p("uid")), "touxiang");
            } else {
                id = r.p("p", "");
            }
            byte[] data = store.images.get(id);
            if (data == null) {
                return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return new Reply(200, store.imageTypes.get(id), data);
        }
    }

    /**
     * The invite QR code page: a PNG of the app's download address carrying the user's invite code (the uid,
     * as Me shows it), the field register reads it under ({@code yaoqingren}).
     */
    private Reply inviteQrCode(String uid) {
        synchronized (store) {
            if (user(uid) == null) {
                return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            BitMatrix qr = new QRCodeWriter().encode(INVITE_URL + uid, BarcodeFormat.QR_CODE, 300, 300);
            return new Reply(200, "image/png", Store.png(300, 300, (x, y) -> qr.get(x, y) ? 0 : 0xffffff));
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    static String imageUrl(String id) {
        return StubServer.HOST + "?c=image&m=thumb&p=" + id;
    }

    // ---- users ----

    JsonObject user(String uid) {
        return store.find("users", "uid", uid);
    }

    JsonObject userByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (JsonObject u : store.table("users")) {
            if (phone.equals(s(u, "phone")) || phone.equals(s(u, "username"))) {
                return u;
            }
        }
        return null;
    }

    static void setPassword(JsonObject user, String password) {
        String salt = Integer.toHexString(new Random().nextInt(0xffffff));
        user.addProperty("salt", salt);
        user.addProperty("password", Store.md5(Store.md5(password) + salt));
    }

    static boolean checkPassword(JsonObject user, String password) {
        return password != null && Store.md5(Store.md5(password) + s(user, "salt")).equals(s(user, "password"));
    }

    JsonObject newUser(String phone, String name) {
        JsonObject u = Store.obj("username", phone, "phone", phone, "name", name, "touxiang", "", "avatar", "",
                "nianling", "", "xingbie", "男", "xiaoxituisong", "是", "zidongshengji", "是", "groupid", "3",
                "zuanshijifen", "0", "huiyuanjifen", "0", "xichejifen", "0", "gexingqinaming", "", "money", "0",
                "score", "0", "regtime", String.valueOf(Store.now()));
        return store.insert("users", u);
    }

    private boolean checkCode(String phone, String code) {
        return code != null && code.equals(StubServer.lastSmsCode(phone));
    }

    private String newCode() {
        return String.format("%06d", mRandom.nextInt(1000000));
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private void account() {
        add("member/register/vitid", r -> {
            String phone = r.p("phone");
            if (!validPhone(phone)) {
                return fail("请输入正确的手机号");
            }
            JsonObject bound = userByPhone(phone);
            if (bound != null && r.p("uid") == null) {
                return fail("该手机号已注册");
            }
            StubServer.sendSms(phone, newCode());
            return ok("验证码已发送", "");
        });
        add("member/register/", r -> {
            String phone = r.p("data[username]");
            String password = r.p("data[password]");
            if (!validPhone(phone)) {
                return fail("请输入正确的手机号");
            }
            if (password == null) {
                return fail("请输入密码");
            }
            if (!checkCode(phone, r.p("data[code]"))) {
                return fail("验证码错误");
            }
            JsonObject other = userByPhone(phone);
            JsonObject u = user(r.p("uid"));
            if (other != null && other != u) {
                return fail("该手机号已注册");
            }
            if (u == null) {
                u = newUser(phone, phone);
            } else {
                u.addProperty("username", phone);
                u.addProperty("phone", phone);
            }
            setPassword(u, password);
            if (r.p("vuid") != null) {
                u.addProperty("vuid", r.p("vuid"));
                u.addProperty("pingtai", r.p("pingtai", ""));
            }
            String inviter = r.p("data[yaoqingren]");
            if (inviter != null && user(inviter) != null && !inviter.equals(s(u, "uid"))) {
                u.addProperty("yaoqingren", inviter);
                CommunityRoutes.addScore(this, inviter, "huiyuanjifen", 10, "邀请好友注册");
            }
            StubServer.clearSms(phone);
            return ok("注册成功", copy(u));
        });
        add("p:login", r -> {
            JsonObject u = userByPhone(r.p("username"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!checkPassword(u, r.p("password"))) {
                return fail("密码错误");
            }
            return ok("登录成功", copy(u));
        });
        add("fn:three_party_login", r -> {
            String vuid = r.p("vuid");
            if (vuid == null) {
                return fail("登录失败");
            }
            String pingtai = r.p("pingtai", "");
            JsonObject u = null;
            for (JsonObject x : store.table("users")) {
                if (vuid.equals(s(x, "vuid")) && pingtai.equals(s(x, "pingtai"))) {
                    u = x;
                }
            }
            if (u == null) {
                u = newUser("", r.p("username", ""));
                u.addProperty("vuid", vuid);
                u.addProperty("pingtai", pingtai);
                u.addProperty("avatar", r.p("avatar", ""));
            }
            return ok("登录成功", copy(u));
        });
        add("member/register/password_message", r -> {
            String phone = r.p("phone");
            if (userByPhone(phone) == null) {
                return fail("该手机号未注册");
            }
            StubServer.sendSms(phone, newCode());
            return ok("验证码已发送", null);
        });
        add("member/register/password_retrieval", r -> {
            String phone = r.p("phone");
            JsonObject u = userByPhone(phone);
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (!checkCode(phone, r.p("code"))) {
                return fail("验证码错误");
            }
            String p1 = r.p("password1");
            if (p1 == null || !p1.equals(r.p("password2"))) {
                return fail("两次输入的密码不一致");
            }
            setPassword(u, p1);
            StubServer.clearSms(phone);
            return ok("密码已重置", null);
        });
        add("fn:edit_password", r -> {
            JsonObject u = user(r.p("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!checkPassword(u, r.p("oldpassword"))) {
                return fail("原密码错误");
            }
            if (r.p("newpassword") == null) {
                return fail("请输入新密码");
            }
            setPassword(u, r.p("newpassword"));
            return ok("密码修改成功", null);
        });
    }

    private void profile() {
        add("fn:get_personal_index", r -> {
            JsonObject u = user(r.p("uid"));
            return u == null ? fail("用户不存在") : ok("获取成功", copy(u));
        });
        add("fn:update_pinformation", r -> {
            JsonObject u = user(r.p("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (r.p("touxiang") != null) {
                u.addProperty("touxiang", r.p("touxiang"));
            }
            if (r.p("xingming") != null) {
                u.addProperty("name", r.p("xingming"));
            }
            if (r.p("xingbie") != null) {
                u.addProperty("xingbie", "2".equals(r.p("xingbie")) ? "女" : "男");
            }
            if (r.p("nianling") != null) {
                u.addProperty("nianling", r.p("nianling"));
            }
            if (r.p("dianhua") != null) {
                u.addProperty("phone", r.p("dianhua"));
            }
            if (r.p("xiaoxituisong") != null) {
                u.addProperty("xiaoxituisong", "2".equals(r.p("xiaoxituisong")) ? "否" : "是");
            }
            if (r.p("zidongshengji") != null) {
                u.addProperty("zidongshengji", "2".equals(r.p("zidongshengji")) ? "否" : "是");
            }
            return ok("修改成功", null);
        });
        add("fn:update_psignature", r -> {
            JsonObject u = user(r.p("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            u.addProperty("gexingqinaming", r.p("qianming", ""));
            return ok("修改成功", null);
        });
        add("p:update_avatar", r -> {
            JsonObject u = user(r.p("uid"));
            String file = r.p("file");
            if (u == null) {
                return fail("用户不存在");
            }
            if (file == null || !file.startsWith("data:") || file.indexOf(',') < 0) {
                return fail("图片格式错误");
            }
            String type = file.substring(5, file.indexOf(';') > 0 ? file.indexOf(';') : file.indexOf(','));
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(file.substring(file.indexOf(',') + 1).replace(' ', '+'));
            } catch (IllegalArgumentException e) {
                return fail("图片格式错误");
            }
            String id = store.putImage(data, type);
            u.addProperty("touxiang", id);
            u.addProperty("avatar", imageUrl(id));
            return ok("头像已更新", null);
        });
        add("fn:binding_device", r -> {
            JsonObject u = user(r.p("uid"));
            if (u == null || r.p("shebeiid") == null) {
                return fail("绑定失败");
            }
            u.addProperty("shebeiid", r.p("shebeiid"));
            u.addProperty("sblx", r.p("sblx", ""));
            return ok("绑定成功", null);
        });
        add("p:upload", r -> {
            byte[] data = r.files.get("file");
            JsonObject reply = new JsonObject();
            if (data == null || data.length == 0) {
                reply.addProperty("code", 0);
                reply.addProperty("msg", "没有上传文件");
                reply.addProperty("id", 0);
                reply.addProperty("url", "");
                return reply;
            }
            String ext = r.p("ext", "jpg").toLowerCase();
            String id = store.putImage(data, "png".equals(ext) ? "image/png" : "image/" + ("jpg".equals(ext) ? "jpeg" : ext));
            reply.addProperty("code", 1);
            reply.addProperty("msg", "上传成功");
            reply.addProperty("id", Integer.parseInt(id));
            reply.addProperty("url", imageUrl(id));
            return reply;
        });
    }
}
