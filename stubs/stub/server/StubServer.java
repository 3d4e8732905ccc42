// Stand-in for the app's backend (main API and points platform), run on 127.0.0.1; see the class comment.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stub.server.StubState.Device;
import stub.server.StubState.Member;
import stub.server.StubState.Order;
import stub.server.StubState.PointsUser;
import stub.server.StubState.Session;
import stub.server.StubState.Shop;
import stub.server.StubState.Task;

/**
 * Stand-in for the app's two backends, the main API (under /api) and the points platform (under
 * /points), on a free 127.0.0.1 port with the JDK's HttpServer. Every answer is computed from
 * StubState and the request. Besides the app's endpoints it serves the captcha image, item images,
 * small web pages and the APK, and one endpoint of its own for runs and tests:
 * GET /stub/codes?to=PHONE_OR_EMAIL (last code sent there) or ?captcha=COOKIE (empty = latest).
 */
public class StubServer {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Req {
        JsonObject body;
        Member m;
        Session s;
        PointsUser u;
        String sid;

        String p(String k) {
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int i(String k) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static class Raw {
        final String type, cookie;
        final byte[] bytes;

        Raw(String type, byte[] bytes, String cookie) {
            this.type = type; this.bytes = bytes; this.cookie = cookie;
        }
    }

    private static final Gson GSON = new Gson();
    private static final Set<String> OPEN = Set.of("users/login", "users/ssoLogin", "users/register",
            "users/createauthcode", "users/createmobileac", "users/forgotPassword");
    private static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
    private static final String[] SYMPTOMS = {"无法启动", "出水异常", "不出热水", "扣费异常", "漏水", "噪音过大", "屏幕无显示",
            "扫码无反应", "门锁故障", "外观损坏"};

    private final StubState state = new StubState();
    private final Map<String, Handler> api = new HashMap<>(), points = new HashMap<>();
    private final long started = System.currentTimeMillis();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String host;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        members();
        wallet();
        devices();
        pointsPlatform();
        http.start();
    }

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String mainBase() {
        return host + "/api";
    }

    public String pointsBase() {
        return host + "/points";
    }

    /** The server's data; tests may read it and, as the billing service would, mark orders paid. */
    public StubState state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start();
        System.out.println("[stub] main base (api_base): " + s.mainBase());
        System.out.println("[stub] points base (points_base): " + s.pointsBase());
        System.out.println("[stub] codes: " + s.host + "/stub/codes?to=<phone or email> , ?captcha=");
    }

    // ---- plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            Object out;
            synchronized (state) {
                out = route(ex, ex.getRequestURI().getPath());
            }
            if (out == null) {
                send(ex, 404, "text/plain", "not found".getBytes(), null);
            } else if (out instanceof Raw) {
                send(ex, 200, ((Raw) out).type, ((Raw) out).bytes, ((Raw) out).cookie);
            } else {
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes, String cookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cookie != null) ex.getResponseHeaders().add("Set-Cookie", cookie);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private Object route(HttpExchange ex, String path) throws Exception {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) for (String kv : query.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
        }
        Req r = new Req();
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) for (String c : cookie.split(";\\s*"))
            if (c.startsWith("STUBSID=")) r.sid = c.substring(8);
        if (!"POST".equals(ex.getRequestMethod())) return get(path, q, r.sid);
        try {
            r.body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("请求格式错误");
        }
        if (path.startsWith("/api/")) {
            String name = path.substring(5);
            Handler h = api.get(name);
            if (h == null) return null;
            List<String> salts = new ArrayList<>(state.salts);
            salts.add("YOUR_API_SALT");
            String[] always = name.equals("users/login") ? new String[]{"terminal_device_udid"} : new String[0];
            if (!signed(r.body, salts, always)) return fail("签名校验失败");
            r.s = state.sessions.get(r.p("token"));
            r.m = r.s != null && r.s.valid ? state.members.get(r.s.member) : null;
            if (r.m != null && r.m.deleted) r.m = null;
            if (r.m == null && !OPEN.contains(name)) return env(502, "fail", "登录已失效，请重新登录", map());
            return h.handle(r);
        }
        if (path.startsWith("/points/")) {
            String name = path.substring(8);
            Handler h = points.get(name);
            if (h == null) return null;
            if (!signed(r.body, List.of("YOUR_POINTS_SALT"), "userId", "phoneModel", "phoneBrand", "uniqueDeviceId"))
                return fail("签名校验失败");
            r.u = state.pointsUser(r.p("userId"));
            if (r.u == null && !name.startsWith("getApp")) return fail("用户不存在");
            return h.handle(r);
        }
        return null;
    }

    /**
     * secstr = upper-case MD5(salt + k1v1 + k2v2 ... + salt) over the body's other fields in ParamUtil's
     * order (by key). The client signs a null value as "null" while its JSON body drops the key, so
     * the named keys it always adds are signed as "null" when absent.
     */
    static boolean signed(JsonObject body, Collection<String> salts, String... always) {
        Map<String, String> fields = new TreeMap<>();
        for (String k : always) fields.put(k, "null");
        body.keySet().forEach(k -> fields.put(k, body.get(k).isJsonNull() ? "null" : body.get(k).getAsString()));
        fields.remove("secstr");
        StringBuilder text = new StringBuilder();
        fields.forEach((k, v) -> text.append(k).append(v));
        String sec = body.has("secstr") ? body.get("secstr").getAsString() : "";
        for (String salt : salts) if (md5(salt + text + salt).equals(sec)) return true;
        return false;
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Envelope with both code and status, as the app reads either. */
    static Map<String, Object> env(int code, String status, String msg, Object data) {
        return map("code", code, "status", status, "msg", msg, "data", data);
    }

    static Object ok(String msg, Object data) {
        return env(0, "succ", msg, data);
    }

    static Object ok(Object data) {
        return ok("请求成功", data);
    }

    static Object fail(String msg) {
        return env(1, "fail", msg, map());
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject obj(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    String img(String name) {
        return host + "/img/" + name + ".png";
    }

    String date(long ms) {
        return StubState.date(ms);
    }

    // ---- GET: captcha, images, pages, APK, codes ----

    private Object get(String path, Map<String, String> q, String sid) {
        if (path.equals("/captcha")) {
            String text = state.captchas.get(sid == null ? q.getOrDefault("sid", "") : sid);
            return text == null ? null : new Raw("image/png", captcha(text), null);
        }
        if (path.startsWith("/img/")) {
            int c = path.hashCode() & 0x7F7F7F | 0x404040, w = 24;
            int[] px = new int[w * w];
            Arrays.fill(px, c);
            return new Raw("image/png", png(w, w, px), null);
        }
        if (path.startsWith("/api/content/adsarticle/")) path = "/page/article" + path.substring(24);
        if (path.startsWith("/page/"))
            return new Raw("text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + path.substring(6)
                    + "</title></head><body><h3>" + path.substring(6) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8), null);
        if (path.equals("/download/app.apk"))
            return new Raw("application/vnd.android.package-archive",
                    Arrays.copyOf(("stub apk version " + state.versionCode).getBytes(), 2048), null);
        if (path.equals("/stub/codes")) {
            String v = q.containsKey("to") ? state.lastCode.get(q.get("to"))
                    : q.containsKey("captcha") ? (q.get("captcha").isEmpty() ? state.lastCaptcha : state.captchas.get(q.get("captcha")))
                    : GSON.toJson(map("codes", state.lastCode, "captcha", state.lastCaptcha));
            return v == null ? null : new Raw("text/plain;charset=utf-8", v.getBytes(StandardCharsets.UTF_8), null);
        }
        return null;
    }

    private byte[] captcha(String text) {
        int s = 6, w = (text.length() * 4 + 1) * s, h = 7 * s;
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) px[i] = state.rnd.nextInt(8) == 0 ? 0xB8C4D6 : 0xEEF2F7;
        for (int n = 0; n < text.length(); n++) {
            String g = FONT[text.charAt(n) - '0'];
            int ox = (n * 4 + 1) * s, oy = s / 2 + state.rnd.nextInt(s);
            for (int i = 0; i < 15; i++)
                if (g.charAt(i) == '1')
                    for (int y = 0; y < s; y++)
                        for (int x = 0; x < s; x++) px[(oy + i / 3 * s + y) * w + ox + i % 3 * s + x] = 0x1F3A93;
        }
        return png(w, h, px);
    }

    static byte[] png(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    int c = rgb[y * w + x];
                    raw.write(c >> 16);
                    raw.write(c >> 8);
                    raw.write(c);
                }
            }
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream hdr = new ByteArrayOutputStream();
            new DataOutputStream(hdr).writeInt(w);
            new DataOutputStream(hdr).writeInt(h);
            hdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", hdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- members, sessions, profile ----

    private Map<String, Object> info(Member m) {
        BigDecimal all = m.overall();
        int points = state.pointsUsers.containsKey(String.valueOf(m.id)) ? state.pointsUsers.get(String.valueOf(m.id)).current : 0;
        return map("member_id", m.id, "show_member_id", String.valueOf(m.id), "username", m.username, "nick_name", m.nick,
                "real_name", m.realName, "sex", 0, "password", "", "email", m.email, "email_verify", m.email.isEmpty() ? 0 : 1,
                "mobile", m.mobile, "mobile_verify", m.mobile.isEmpty() ? 0 : 1, "avatar", img("avatar" + m.id),
                "member_qrcode", img("qrcode" + m.id), "last_login", (int) (m.last / 1000), "last_ip", "127.0.0.1",
                "login_count", m.logins, "overall_balance", all, "shop_balance", all, "platform_balance", BigDecimal.ZERO.setScale(2),
                "coupons", 0, "points", points, "cardnum", 0, "member_status", 1, "payment_auto_confirm", m.payAuto,
                "devprice_auto_confirm", m.devAuto, "active_time", date(m.created), "created_at", date(m.created),
                "updated_at", date(System.currentTimeMillis()));
    }

    private Session terminal(Req r) {
        for (Session s : state.sessions.values())
            if (s.member == r.m.id && s.valid && String.valueOf(s.id).equals(r.p("terminal_id"))) return s;
        return null;
    }

    private void members() {
        api.put("users/login", r -> {
            Member m = state.member(r.p("username"));
            if (m == null || !m.password.equals(r.p("password"))) return fail("账号或密码错误");
            Session s = state.login(m, r.p("terminal_device_udid"), r.p("terminal_device_type"), r.p("login_tool"));
            return ok("登录成功", map("token", s.token, "salt", s.salt, "member_info", info(m)));
        });
        api.put("users/ssoLogin", r -> {
            // The app sends WeChat's auth code; the stand-in takes it for the openid the exchange would give.
            JsonObject access = obj(r.p("access_info"));
            String openid = str(access, access.has("openid") ? "openid" : "code"), nick = str(obj(r.p("user_info")), "nickname");
            if (!"weixin".equals(r.p("login_platform")) || openid.isEmpty()) return fail("微信授权信息无效");
            Member m = state.members.values().stream().filter(x -> !x.deleted && openid.equals(x.openid)).findFirst().orElse(null);
            if (m == null) {
                m = state.register("wx_" + openid, state.hex(16));
                m.mobile = "";
                m.openid = openid;
                if (!nick.isEmpty()) m.nick = nick;
            }
            Session s = state.login(m, "", "", "weixin");
            return ok("登录成功", map("token", s.token, "salt", s.salt, "member_info", info(m)));
        });
        api.put("users/createauthcode", r -> new Raw("text/plain;charset=utf-8",
                (host + "/captcha?r=" + state.hex(8)).getBytes(StandardCharsets.UTF_8), "STUBSID=" + state.newCaptcha() + "; Path=/"));
        api.put("users/createmobileac", r -> {
            String text = r.sid == null ? null : state.captchas.get(r.sid), phone = r.p("mobile");
            if (text == null || !text.equalsIgnoreCase(r.p("authcode").trim())) return fail("图形验证码错误");
            if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
            boolean forgot = "forgot_password".equals(r.p("use_type"));
            if (forgot != (state.member(phone) != null)) return fail(forgot ? "该手机号未注册" : "该手机号已注册");
            state.sendCode(forgot ? "forgot_password" : "login", phone);
            return ok("验证码已发送", map("mobile", phone));
        });
        api.put("users/register", r -> {
            String phone = r.p("username");
            if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
            if (state.member(phone) != null) return fail("该手机号已注册");
            if (r.p("password").isEmpty()) return fail("请输入密码");
            if (!state.checkCode("login", phone, r.p("mobileac"))) return fail("短信验证码错误");
            return ok("注册成功", map("member_id", state.register(phone, r.p("password")).id));
        });
        api.put("users/forgotPassword", r -> {
            Member m = state.member(r.p("mobile"));
            if (m == null) return fail("该手机号未注册");
            if (!state.checkCode("forgot_password", r.p("mobile"), r.p("mobileac"))) return fail("短信验证码错误");
            if (r.p("new_password").isEmpty() || !r.p("new_password").equals(r.p("confirm_password"))) return fail("两次输入的密码不一致");
            m.password = r.p("new_password");
            return ok("密码重置成功", map());
        });
        api.put("users/loginout", r -> {
            r.s.valid = false;
            return ok("退出成功", map());
        });
        api.put("users/logoff", r -> {
            if (!"true".equals(r.p("is_delete"))) return fail("参数错误");
            r.m.deleted = true;
            state.sessions.values().stream().filter(s -> s.member == r.m.id).forEach(s -> s.valid = false);
            return ok("注销成功", map());
        });
        api.put("users/modifyPassword", r -> {
            if (!r.m.password.equals(r.p("old_password"))) return fail("原密码错误");
            if (r.p("new_password").isEmpty() || !r.p("new_password").equals(r.p("confirm_password"))) return fail("两次输入的密码不一致");
            r.m.password = r.p("new_password");
            return ok("密码修改成功", map());
        });
        api.put("users/myTerminalDeviceList", r -> {
            List<Object> list = new ArrayList<>();
            for (Session s : state.sessions.values())
                if (s.member == r.m.id && s.valid)
                    list.add(map("id", s.id, "current_terminal", s == r.s ? "当前设备" : "", "login_tool", s.tool,
                            "login_tool_icon", img("tool_" + s.tool), "terminal_device_type", s.type));
            return ok(map("terminal_list", list, "total_rows", list.size()));
        });
        api.put("users/myTerminalDeviceDetail", r -> {
            Session s = terminal(r);
            if (s == null) return fail("终端不存在");
            return ok(map("terminal_device_type", s.type, "login_tool", s.tool, "login_tool_icon", img("tool_" + s.tool),
                    "login_ip", "127.0.0.1", "login_ip_icon", img("ip"), "acttime", date(s.time), "acttime_icon", img("time"),
                    "member_id", s.member));
        });
        api.put("users/terminalLoginout", r -> {
            Session s = terminal(r);
            if (s == null) return fail("终端不存在");
            s.valid = false;
            return ok("下线成功", map());
        });
        api.put("users/myinfo", r -> ok(info(r.m)));
        api.put("users/modifyPersonalInfo", r -> {
            String type = r.p("handle_type"), v = r.p("modify_nickname".equals(type) ? "new_nickname" : "real_name").trim();
            if (v.isEmpty() || !type.matches("modify_nickname|add_realname")) return fail("请输入内容");
            if (type.equals("modify_nickname")) r.m.nick = v;
            else r.m.realName = v;
            return ok("修改成功", map());
        });
        api.put("users/detectPhonenumber", r -> {
            Member other = state.member(r.p("mobile"));
            boolean merge = other != null && other != r.m;
            return ok(map("handle_type", merge ? "merge_account" : "bind_mobile", "title", merge ? "合并账号" : "更换手机号",
                    "confirm_button", merge ? "确认合并" : "确定", "merge_msg", merge ? "该手机号已注册账号" + other.id + "，合并后其余额转入当前账号" : ""));
        });
        api.put("users/sendMobileac", r -> {
            if (!r.p("mobile").matches("1\\d{10}")) return fail("手机号格式不正确");
            state.sendCode("bind", r.p("mobile"));
            return ok("验证码已发送", map());
        });
        api.put("users/setPassword", r -> {
            String phone = r.p("mobile");
            if (!state.checkCode("bind", phone, r.p("mobileac"))) return fail("短信验证码错误");
            if (r.p("password").isEmpty()) return fail("请设置登录密码");
            Member other = state.member(phone);
            if (other != null && other != r.m) {
                if (!"true".equals(r.p("is_merge"))) return fail("该手机号已绑定其他账号");
                other.balance.forEach((shop, b) -> state.record(r.m, shop, b, "账号合并转入", "merge", "账号合并"));
                other.deleted = true;
            }
            r.m.mobile = phone;
            r.m.password = r.p("password");
            return ok("绑定成功", map());
        });
        api.put("users_createEmailac", r -> {
            if (!r.p("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("邮箱格式不正确");
            state.sendCode("email", r.p("email"));
            return ok("验证码已发送", map());
        });
        api.put("users/emailAuthentication", r -> {
            if (!state.checkCode("email", r.p("email"), r.p("emailac"))) return fail("邮箱验证码错误");
            r.m.email = r.p("email");
            return ok("绑定成功", map());
        });
        api.put("users/configPaymentProcess", r -> {
            Integer v = "open".equals(r.p("is_open")) ? Integer.valueOf(1) : null;
            if ("payment_auto_confirm".equals(r.p("handle_type"))) r.m.payAuto = v;
            else if ("devprice_auto_confirm".equals(r.p("handle_type"))) r.m.devAuto = v;
            else return fail("参数错误");
            return ok("设置成功", map());
        });
        api.put("users/usepassword/edit", r -> {
            Shop s = state.shops.get(r.i("shop_id"));
            if (s == null) return fail("商户不存在");
            String[] pwd = {state.digits(6), date(System.currentTimeMillis())};
            r.m.usePwd.put(s.shop_id, pwd);
            return ok("生成成功", map("password", pwd[0]));
        });
        api.put("users/favdevice", r -> ok(map("list", used(r.m))));
        api.put("users/useddevice", r -> ok(map("list", used(r.m))));
    }

    private List<Object> used(Member m) {
        return state.orders.values().stream().filter(o -> o.member == m.id && o.device != null).map(o -> o.device).distinct()
                .map(c -> deviceItem(state.devices.get(c), null)).collect(Collectors.toList());
    }

    // ---- shops, balances, orders, payment, withdrawals ----

    private Map<String, Object> balanceShop(Member m, Shop s) {
        String b = money(m.balance(s.shop_id));
        return map("shop_id", s.shop_id, "balance_name", s.balance_name, "balance_icon", img("shop" + s.shop_id),
                "total_balance", b, "overall_balanceshop", b, "activity_balance", "0.00", "withdraw_amount", b, "set_uers_type", 1,
                "withdraw_status", "1", "withdraw_status_format", "可退款", "withdraw_pay_type", "alipay");
    }

    private Map<String, Object> shopInfo(Shop s) {
        return map("shop_id", s.shop_id, "shop_name", s.shop_name, "shop_shortname", s.balance_name, "logo", img("shop" + s.shop_id),
                "status", "1", "created_at", date(started));
    }

    private Map<String, Object> orderItem(Order o) {
        String name = "member_recharge".equals(o.type) ? "余额充值" : "设备消费", paid = "succ".equals(o.payStatus) ? "已支付" : "待支付";
        String show = "cancel".equals(o.status) ? "已取消" : "succ".equals(o.payStatus) ? "已完成" : paid;
        String payName = o.payType.isEmpty() ? "" : "balance".equals(o.payType) ? "余额支付" : "微信支付";
        return map("id", o.id, "order_no", o.no, "member_id", o.member, "shop_id", o.shop, "title", o.title, "order_type", o.type,
                "order_type_name", name, "order_type_format", name, "device_consume_use", o.use, "total_fee", money(o.total),
                "pay_price", money(o.total), "payed_fee", "succ".equals(o.payStatus) ? money(o.total) : "0.00", "status", o.status,
                "status_format", show, "pay_status", o.payStatus, "pay_status_format", paid, "show_status", show,
                "pay_type_code", o.payType, "pay_type_code_name", payName, "pay_type_code_format", payName, "pay_time", o.payTime / 1000,
                "pay_time_format", o.payTime == 0 ? "" : date(o.payTime), "platform", "android", "order_desc", o.title,
                "order_icon", img("order_" + o.use), "hide_to_pay", 0, "created_at", date(o.created), "updated_at", date(o.created));
    }

    private Order myOrder(Req r) {
        Order o = state.orders.get(r.p("order_no"));
        return o == null || o.member != r.m.id || o.deleted ? null : o;
    }

    private void wallet() {
        api.put("users/balanceRechargeInfo", r -> {
            List<Object> balances = new ArrayList<>(), shops = new ArrayList<>();
            for (Shop s : state.shops.values()) {
                balances.add(balanceShop(r.m, s));
                shops.add(map("shop_id", s.shop_id, "shop_name", s.shop_name, "logo", img("shop" + s.shop_id), "activity_balance", "0.00"));
            }
            String all = money(r.m.overall());
            return ok(map("balanceshop_list", balances, "shop_list", shops, "user_info", map("overall_balance", all, "shop_balance", all,
                    "platform_balance", "0.00", "activity_balance", "0.00", "withdrawal_balance", all, "show_member_id", String.valueOf(r.m.id))));
        });
        api.put("shop/config/getBalanceInfo", r -> {
            Shop s = state.shops.get(r.i("shop_id"));
            if (s == null) return fail("商户不存在");
            String[] pwd = r.m.usePwd.get(s.shop_id);
            return ok(map("activity_info", map(), "balance_info", map("id", s.shop_id, "shop_id", s.shop_id, "balance_name", s.balance_name,
                    "balance_icon", img("shop" + s.shop_id), "instruction", s.instruction, "select_price", s.select_price,
                    "price_config", s.select_price, "min_price", 1, "max_price", 100, "fee", 0, "status", "1",
                    "withdraw_amount", r.m.balance(s.shop_id).intValue(), "withdraw_type", "alipay", "withdraw_status", "1",
                    "created_at", date(started), "updated_at", date(started)), "is_pwd_consume", pwd == null ? "0" : "1",
                    "pwd_consume_date", pwd == null ? "" : pwd[1], "wxcent_info", map("dialog", map("title", "", "dialog_msg", "",
                            "button_cancel", "", "button_confirm", ""), "has_configged", 0, "has_opened", 0, "has_openid", 0, "in_weixin", 0)));
        });
        api.put("orders/orders/make", r -> {
            Shop s = state.shops.get(r.i("shop_id"));
            BigDecimal price = decimal(str(obj(r.p("items")), "price"));
            if (!"member_recharge".equals(r.p("order_type"))) return fail("不支持的订单类型");
            if (s == null || price == null || price.signum() <= 0) return fail("充值金额不正确");
            Order o = state.order(r.m, s.shop_id, "member_recharge", "recharge", s.balance_name + "充值", price);
            return ok("下单成功", map("order_info", orderItem(o), "pay_list", List.of(map("id", 1, "shop_id", s.shop_id,
                    "pay_type_code", "weixin_native", "pay_name", "微信支付", "pay_icon", img("weixin"), "describe", "使用微信支付",
                    "selected", "1", "status", "1", "sort", 1, "mobile", "", "username", "", "created_at", date(started)))));
        });
        api.put("pay/payment/payOrder", r -> {
            Order o = myOrder(r);
            if (o == null) return fail("订单不存在");
            if (!"active".equals(o.status) || !"ready".equals(o.payStatus)) return fail("订单当前不可支付");
            if (!"weixin_native".equals(r.p("pay_type_code"))) return fail("不支持的支付方式");
            String id = "PAY" + state.hex(16);
            state.payments.put(id, o.no);
            o.payType = "weixin_native";
            return ok(map("open_url", "", "payment", map("payment_id", id, "member_id", o.member, "shop_id", o.shop,
                    "order_type", o.type, "pay_name", "微信支付", "pay_type_code", o.payType, "pay_price", money(o.total),
                    "pay_objects", o.no, "status", "ready")));
        });
        api.put("pay/payment/doPay", r -> {
            String no = state.payments.get(r.p("payment_id"));
            Order o = no == null ? null : state.orders.get(no);
            if (o == null || o.member != r.m.id) return fail("支付单不存在");
            if (!"ready".equals(o.payStatus)) return fail("订单已支付");
            // WeChat Pay's prepay answer only; the order stays unpaid (see StubState.markPaid).
            String prepay = "wx" + state.hex(28), nonce = state.hex(32);
            long ts = System.currentTimeMillis() / 1000;
            // The sign here is an MD5 of the prepay id, nonce and timestamp alone, unlike WeChat
            // Pay, whose answer is signed over all its fields with the merchant's key.
            return ok(map("appid", "wx_stub_app", "partnerid", "1900000000", "prepayid", prepay, "noncestr", nonce,
                    "timestamp", ts, "package", "Sign=WXPay", "sign", md5(prepay + nonce + ts)));
        });
        api.put("users/myOrderList", r -> {
            String status = r.p("status"), pay = r.p("pay_status");
            List<Order> found = state.orders.values().stream().filter(o -> o.member == r.m.id && !o.deleted
                    && (status.isEmpty() || status.equals(o.status)) && (pay.isEmpty() || pay.equals(o.payStatus)))
                    .sorted(Comparator.comparingInt((Order o) -> o.id).reversed()).collect(Collectors.toList());
            int from = Math.min(found.size(), Math.max(0, r.i("startIndex") - 1)), size = r.i("pageSize") > 0 ? r.i("pageSize") : 10;
            List<Object> list = found.subList(from, Math.min(found.size(), from + size)).stream().map(this::orderItem).collect(Collectors.toList());
            return ok(map("list", list, "total_rows", found.size()));
        });
        api.put("users/myOrderInfo", r -> {
            Order o = myOrder(r);
            if (o == null) return fail("订单不存在");
            Shop s = state.shops.get(o.shop);
            return ok(map("order_info", orderItem(o), "shop_info", shopInfo(s), "is_adjust_balance", false, "balanceshop_info",
                    map("id", s.shop_id, "shop_id", s.shop_id, "member_id", o.member, "title", s.balance_name,
                            "overall_balanceshop", money(state.members.get(o.member).balance(s.shop_id)), "activity_balance", "0.00",
                            "created_at", date(started))));
        });
        api.put("users/orderStatusUpdate", r -> {
            Order o = myOrder(r);
            if (o == null) return fail("订单不存在");
            if ("cancel".equals(r.p("handle_type"))) {
                if (!"active".equals(o.status) || !"ready".equals(o.payStatus)) return fail("当前订单不可取消");
                o.status = "cancel";
                return ok("订单已取消", map());
            }
            if (!"delete".equals(r.p("handle_type")) || !"cancel".equals(o.status)) return fail("当前订单不可删除");
            o.deleted = true;
            return ok("订单已删除", map());
        });
        api.put("users/memberRechargeList", r -> {
            List<Object> list = state.records.stream().filter(x -> x.member == r.m.id).map(x -> map("id", String.valueOf(x.id),
                    "title", x.title, "change_amount", (x.amount.signum() > 0 ? "+" : "") + money(x.amount),
                    "created_at", date(x.created))).collect(Collectors.toList());
            return ok(map("list", list, "total_rows", list.size()));
        });
        api.put("users/memberRechargeInfo", r -> {
            StubState.Record x = state.records.stream().filter(y -> y.member == r.m.id && String.valueOf(y.id).equals(r.p("id")))
                    .findFirst().orElse(null);
            if (x == null) return fail("记录不存在");
            return ok(map("balance_info", map("id", x.id, "member_id", x.member, "shop_id", x.shop, "seller_id", x.shop, "admin_id", 0,
                    "title", x.title, "change_amount", money(x.amount), "after_balance", money(x.after), "consume_type", x.type,
                    "consume_type_format", x.typeFormat, "describe", x.title + " " + money(x.amount) + "元", "username", r.m.username,
                    "show_member_id", String.valueOf(x.member), "show_shop_id", String.valueOf(x.shop),
                    "created_at", date(x.created), "updated_at", date(x.created))));
        });
        api.put("shop/config/withdrawBalanceInfo", r -> ok(map("instruction", "退款将在1-3个工作日内退回，单笔不低于1元。",
                "withdraw_is_student", "0", "withdraw_pay_type", "alipay", "withdraw_type", List.of(map("key", "alipay", "name", "支付宝"),
                        map("key", "weixin", "name", "微信"), map("key", "jrhx", "name", "校园卡")))));
        api.put("users/withdrawDeposit", r -> {
            Shop s = state.shops.get(r.i("shop_id"));
            BigDecimal amount = decimal(r.p("withdrawal_amount"));
            String type = r.p("withdrawal_type_code");
            if (s == null || amount == null) return fail("参数错误");
            if (amount.compareTo(BigDecimal.ONE) < 0) return env(1, "fail", "退款金额不能低于1元", map("min_amount", "1.00"));
            if (amount.compareTo(r.m.balance(s.shop_id)) > 0) return fail("可退金额不足");
            if (!type.matches("alipay|weixin|jrhx")) return fail("请选择退款方式");
            if (type.equals("alipay") && r.p("withdrawal_account").trim().isEmpty()) return fail("请输入支付宝账号");
            StubState.Withdrawal w = new StubState.Withdrawal();
            w.no = "W" + (++state.seq);
            w.member = r.m.id;
            w.shop = s.shop_id;
            w.amount = amount.setScale(2);
            w.typeCode = type;
            w.account = r.p("withdrawal_account").trim();
            w.name = r.p("withdrawal_name").trim();
            state.withdrawals.add(0, w);
            state.record(r.m, s.shop_id, amount.negate(), "余额退款", "withdraw", "退款");
            return ok("退款申请已提交", map("withdrawal_no", w.no));
        });
        api.put("users/withdrawDepositRecordList", r -> {
            List<Object> list = state.withdrawals.stream().filter(w -> w.member == r.m.id).map(w -> map("withdrawal_no", w.no,
                    "withdrawal_amount", money(w.amount), "withdrawal_type_code", w.typeCode, "withdrawal_type_code_format",
                    Map.of("alipay", "支付宝", "weixin", "微信", "jrhx", "校园卡").get(w.typeCode), "status", w.status,
                    "status_format", "审核中", "describe", state.shops.get(w.shop).balance_name + "退款", "created_at", date(w.created)))
                    .collect(Collectors.toList());
            return ok(map("withdrawdeposit_list", list, "withdrawdeposit_total", list.size()));
        });
        api.put("users/withdrawDepositBalanceshopList", r -> ok(map("balanceshop_list", state.shops.values().stream()
                .filter(s -> r.m.balance(s.shop_id).signum() > 0).map(s -> balanceShop(r.m, s)).collect(Collectors.toList()))));
        api.put("content/adslist", r -> {
            List<Object> ads = state.banners.stream().filter(b -> b[1].equals("shouye")).map(b -> map("id", Integer.parseInt(b[0].substring(1)),
                    "title", b[2], "picurl", img("banner_" + b[0]), "linkurl", host + "/page/" + b[0], "open_type", "1", "isshow", "1",
                    "showorder", 1, "created_at", date(started))).collect(Collectors.toList());
            return ok(map("ads", ads, "adsnum", ads.size()));
        });
    }

    // ---- devices and repairs ----

    private Map<String, Object> deviceItem(Device d, double[] at) {
        String distance = "", show = "";
        if (at != null) {
            long m = Math.round(meters(at, d));
            distance = String.valueOf(m);
            show = m < 1000 ? m + "m" : String.format("%.1fkm", m / 1000.0);
        }
        return map("id", d.id, "device_code", d.code, "device_name", d.name, "device_consume_use", d.type, "position_info", d.position,
                "device_icon", img("device" + d.type), "geohash", "", "open_type", "1", "distance", distance, "show_distance", show);
    }

    static double meters(double[] at, Device d) {
        double r = Math.PI / 180, a = Math.sin((d.lat - at[0]) * r / 2), b = Math.sin((d.lng - at[1]) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(at[0] * r) * Math.cos(d.lat * r) * b * b));
    }

    private void devices() {
        api.put("devices/device/getList", r -> {
            String use = r.p("device_consume_use"), kw = r.p("search_keyword").trim();
            JsonObject c = obj(r.p("coordinate"));
            double lat = c.has("latitude") && !c.get("latitude").isJsonNull() ? c.get("latitude").getAsDouble() : 0;
            double lng = c.has("longitude") && !c.get("longitude").isJsonNull() ? c.get("longitude").getAsDouble() : 0;
            double[] at = lat == 0 && lng == 0 ? null : new double[]{lat, lng};
            List<Device> found = state.devices.values().stream().filter(d -> (use.isEmpty() || use.equals(d.type))
                    && (kw.isEmpty() || d.name.contains(kw) || d.code.contains(kw) || d.position.contains(kw))).collect(Collectors.toList());
            if (at != null) found.sort(Comparator.comparingDouble(d -> meters(at, d)));
            int from = Math.min(found.size(), Math.max(0, r.i("startIndex") - 1)), size = r.i("pageSize") > 0 ? r.i("pageSize") : 20;
            List<Object> list = found.subList(from, Math.min(found.size(), from + size)).stream().map(d -> deviceItem(d, at))
                    .collect(Collectors.toList());
            return ok(map("list", list, "total_rows", found.size()));
        });
        api.put("devices/device/show", r -> {
            Device d = state.devices.get(r.p("device_code"));
            if (d == null) return fail("设备不存在");
            Map<String, Object> member = info(r.m);
            member.put("overall_balance", r.m.balance(d.shop));
            return ok(map("device_code", d.code, "device_shop_id", d.shop, "shop_info", shopInfo(state.shops.get(d.shop)),
                    "current_member", member, "device_info", map("id", d.id, "device_code", d.code, "device_name", d.name,
                            "device_consume_use", d.type, "position_info", d.position, "position", d.position,
                            "online_status", String.valueOf(d.online), "use_status", d.useStatus, "status", "1", "shop_id", d.shop,
                            "device_icon", img("device" + d.type), "created_at", date(started),
                            "device_configs", map("price", d.price, "show_price", d.show_price, "pulse", List.of()))));
        });
        api.put("devices/newid/queryNBDeviceStatus", r -> {
            Device d = state.devices.get(r.p("device_code"));
            if (d == null) return fail("设备不存在");
            return ok(map("online_status", d.online, "online_status_format", d.online == 1 ? "使用中" : "空闲"));
        });
        api.put("devices/newid/getNBEmpowerCommand", r -> {
            Device d = state.devices.get(r.p("device_code"));
            if (d == null) return fail("设备不存在");
            if (d.online == 1) return fail(Integer.valueOf(r.m.id).equals(d.runMember) ? "设备已启动" : "设备使用中");
            if (!d.price.contains(r.p("select_price"))) return fail("请选择价格");
            if (r.m.balance(d.shop).compareTo(new BigDecimal(r.p("select_price"))) < 0) return fail("余额不足，请先充值");
            d.online = 1;
            d.runMember = r.m.id;
            d.runPrice = r.p("select_price");
            return ok("启动成功", map("device_code", d.code, "command", state.hex(24)));
        });
        api.put("devices/newid/closeDevice", r -> {
            Device d = state.devices.get(r.p("device_code"));
            if (d == null) return fail("设备不存在");
            if (d.online != 1 || !Integer.valueOf(r.m.id).equals(d.runMember)) return fail("设备未在使用中");
            BigDecimal fee = new BigDecimal(d.runPrice);
            Order o = state.order(r.m, d.shop, "device_consume", d.type, d.name + "消费", fee);
            o.device = d.code;
            o.status = "finished";
            o.payStatus = "succ";
            o.payType = "balance";
            o.payTime = System.currentTimeMillis();
            state.record(r.m, d.shop, fee.negate(), d.name + "消费", "consume", "设备消费");
            d.online = 0;
            d.runMember = null;
            d.runPrice = null;
            return ok("结算成功", map("order_no", o.no, "pay_price", money(fee)));
        });
        api.put("devices/newid/setDeviceStatusOfNB", r -> {
            Device d = state.devices.get(r.p("device_code"));
            if (d == null || !r.p("set_status").matches("using|free")) return fail("参数错误");
            d.useStatus = r.p("set_status");
            return ok("设置成功", map("device_code", d.code, "use_status", d.useStatus));
        });
        api.put("devices/repairs/accendant", r -> {
            Shop s = state.shops.get(r.i("shop_id"));
            if (s == null) return fail("商户不存在");
            Map<String, Object> symptom = new LinkedHashMap<>();
            for (int i = 0; i < SYMPTOMS.length; i++) symptom.put(String.valueOf(i + 1), SYMPTOMS[i]);
            symptom.put("99", "其他");
            return ok(map("symptom", symptom, "shop_accendant", map("id", s.shop_id, "shop_id", s.shop_id, "seller_id", s.shop_id,
                    "accendant_name", s.accendant_name, "mobile", s.accendant_mobile, "is_show", "1", "created_at", date(started),
                    "updated_at", date(started))));
        });
        api.put("devices/repairs/devicefault", r -> {
            Shop s = state.shops.get(r.i("shop_id"));
            // A scanned QR code's m parameter names the device by its last 10 characters, as the app reads it.
            String code = r.p("device_code").substring(Math.max(0, r.p("device_code").length() - 10));
            Device d = state.devices.get(code);
            if (s == null || d == null) return fail("设备不存在");
            if (obj(r.p("trouble")).size() == 0) return fail("请选择故障类型");
            if (!r.p("repairman_mobile").matches("1\\d{10}")) return fail("请输入正确的联系电话");
            Map<String, String> fault = new LinkedHashMap<>();
            for (String k : List.of("shop_id", "device_code", "repairman_mobile", "device_position", "describe", "trouble")) fault.put(k, r.p(k));
            fault.put("device_code", code);
            fault.put("no", "R" + (++state.seq));
            state.repairs.add(fault);
            return ok(map("dialog", map("title", "提交成功", "content", "报修单" + fault.get("no") + "已提交，" + s.accendant_name
                    + "将尽快处理" + d.name + "的故障。", "button_confirm", "知道了")));
        });
    }

    // ---- points platform ----

    private Task task(Req r) {
        return state.tasks.stream().filter(t -> t._id.equals(r.p("taskId"))).findFirst().orElse(null);
    }

    private Object sign(Req r, boolean main, int points) {
        String today = StubState.today();
        if (today.equals(main ? r.u.mainSignDay : r.u.signDay)) return fail("今日已签到");
        if (main) r.u.mainSignDay = today;
        else {
            r.u.signDay = today;
            r.u.signCount++;
        }
        state.addPoints(r.u, points, main ? "首页签到" : "积分签到", "sign");
        return ok("签到成功", map("signPoint", points, "signCount", r.u.signCount));
    }

    private void pointsPlatform() {
        points.put("toLoginByApp", r -> ok("登录成功", map("userId", r.u.userId, "_id", r.u.userId)));
        points.put("getUserInfo", r -> ok(map("userId", r.u.userId, "_id", r.u.userId, "currentPoint", r.u.current,
                "totalPoint", r.u.total, "signCount", r.u.signCount, "signState", StubState.today().equals(r.u.signDay) ? 1 : 0,
                "mainSignState", StubState.today().equals(r.u.mainSignDay) ? 1 : 0, "inviteCount", 0, "selfCode", "S" + r.u.userId)));
        points.put("toSignByApp", r -> sign(r, false, 10));
        points.put("toMainPageSignByApp", r -> sign(r, true, 5));
        points.put("getTaskList", r -> ok(state.tasks.stream().filter(t -> t.type.equals(r.p("taskType"))).map(t -> map("_id", t._id,
                "type", t.type, "taskType", t.type, "taskTarget", t.taskTarget, "taskTitle", t.taskTitle, "taskDsc", t.taskDsc,
                "taskReward", t.taskReward, "targetCount", t.targetCount, "currentCount", Math.min(t.targetCount, state.progress(r.u, t)),
                "finishState", state.finishState(r.u, t), "linkUrl", t.taskTarget.equals("tgTarget")
                        ? host + "/page/" + t._id : "", "targetName", t.taskTarget, "dataId", t._id, "uniIdToken", r.u.userId,
                "dayTime", StubState.today(), "monthTime", StubState.today().substring(0, 7), "createTime", started))
                .collect(Collectors.toList())));
        points.put("gainTaskRewardByApp", r -> {
            Task t = task(r);
            if (t == null) return fail("任务不存在");
            int st = state.finishState(r.u, t);
            if (st != 1) return fail(st == 3 ? "奖励已领取" : "任务未完成");
            r.u.claimed.add(state.taskKey(t));
            state.addPoints(r.u, t.taskReward, "任务奖励：" + t.taskTitle, "task");
            return ok("领取成功", map("taskId", t._id, "taskReward", t.taskReward, "currentPoint", r.u.current));
        });
        points.put("doingTgTaskByApp", r -> {
            Task t = task(r);
            if (t == null || !t.taskTarget.equals("tgTarget")) return fail("任务不存在");
            if (state.finishState(r.u, t) != 2) return fail("任务已完成");
            r.u.counts.merge(state.taskKey(t), 1, Integer::sum);
            return ok(map("taskId", t._id, "currentCount", state.progress(r.u, t), "finishState", state.finishState(r.u, t)));
        });
        points.put("uploadAdEventByApp", r -> {
            Map<String, String> event = new LinkedHashMap<>();
            r.body.keySet().forEach(k -> event.put(k, r.p(k)));
            state.adEvents.add(event);
            // A rewarded video watched for a task (not for sign-in) counts for the unfinished ad tasks.
            for (Task t : state.tasks)
                if (r.p("adSource").endsWith("Task") && t.taskTarget.equals("adTarget") && state.finishState(r.u, t) == 2)
                    r.u.counts.merge(state.taskKey(t), 1, Integer::sum);
            return ok(map("_id", "e" + state.adEvents.size()));
        });
        points.put("getPointList", r -> ok(state.pointRecords.stream().filter(x -> r.u.userId.equals(x.get("userId")))
                .collect(Collectors.toList())));
        points.put("getBannerList", r -> ok(state.banners.stream().filter(b -> b[1].equals(r.p("locType"))).map(b -> map("_id", b[0],
                "type", "image", "locType", b[1], "imageUrl", img("banner_" + b[0]), "targetUrl", host + "/page/" + b[0],
                "createTime", started, "dayTime", StubState.today())).collect(Collectors.toList())));
        points.put("toSubmitSuggestByApp", r -> {
            if (r.p("content").trim().isEmpty()) return fail("请输入反馈内容");
            state.feedback.add(Map.of("userId", r.u.userId, "content", r.p("content"), "time", date(System.currentTimeMillis())));
            return ok("提交成功", map("_id", "f" + state.feedback.size()));
        });
        points.put("getAppConfig", r -> ok(new LinkedHashMap<>(state.appConfig)));
        points.put("getAppVersionInfo", r -> ok(map("_id", "v" + state.versionCode, "appVersionCode", state.versionCode,
                "appVersion", state.versionCode, "apkUrl", host + "/download/app.apk", "forceUpdate", state.forceUpdate, "state", "1",
                "updateContent", state.versionCode > r.i("appVersionCode") ? "新版本" + state.versionCode + "：修复已知问题" : "当前已是最新版本")));
    }
}
