// Stand-in backend's data (members, shops, devices, orders, points), kept in memory; see the class comment.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the campus service's backend data (main API and points platform): members, sessions,
 * codes, shops and devices (seeded from devices.json), orders, payments, withdrawals and points.
 * Kept in memory for the life of the process. Nothing here marks an order paid except markPaid,
 * which only test code calls (the billing service, WeChat Pay, always leaves orders unpaid).
 */
public class StubState {

    public static class Member {
        public int id;
        public String username, password, mobile = "", email = "", nick, realName = "", openid;
        public Integer payAuto, devAuto;
        public boolean deleted;
        public int logins;
        public long created = System.currentTimeMillis(), last;
        public final Map<Integer, BigDecimal> balance = new HashMap<>();
        public final Map<Integer, String[]> usePwd = new HashMap<>();

        public BigDecimal balance(int shop) {
            return balance.getOrDefault(shop, BigDecimal.ZERO).setScale(2);
        }

        public BigDecimal overall() {
            return balance.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2);
        }
    }

    public static class Session {
        public int id, member;
        public String token, salt, udid, type, tool;
        public long time = System.currentTimeMillis();
        public boolean valid = true;
    }

    public static class Shop {
        public int shop_id;
        public String shop_name, balance_name, instruction, accendant_name, accendant_mobile;
        public List<String> select_price;
    }

    public static class Device {
        public int id;
        public String code, name, type, position, useStatus = "free", runPrice;
        public int shop, online;
        public double lat, lng;
        public List<String> price, show_price;
        public Integer runMember;
    }

    public static class Order {
        public int id, member, shop;
        public String no, title, type, use, device, payType = "", status = "active", payStatus = "ready";
        public BigDecimal total;
        public long created = System.currentTimeMillis(), payTime;
        public boolean deleted;
    }

    public static class Record {
        public int id, member, shop;
        public String title, type, typeFormat;
        public BigDecimal amount, after;
        public long created = System.currentTimeMillis();
    }

    public static class Withdrawal {
        public String no, typeCode, account, name;
        public int member, shop;
        public BigDecimal amount;
        public String status = "ready";
        public long created = System.currentTimeMillis();
    }

    public static class PointsUser {
        public String userId;
        public int current, total, signCount;
        public String signDay = "", mainSignDay = "";
        public final Map<String, Integer> counts = new HashMap<>();
        public final Set<String> claimed = new HashSet<>();
    }

    public static class Task {
        public String _id, type, taskTarget, taskTitle, taskDsc, linkUrl = "";
        public int taskReward, targetCount;

        Task(String id, String type, String target, String title, String dsc, int reward, int count) {
            _id = id; this.type = type; taskTarget = target; taskTitle = title; taskDsc = dsc; taskReward = reward; targetCount = count;
        }
    }

    final Random rnd = new Random();
    int seq = 1000;
    public final Map<Integer, Member> members = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final Set<String> salts = new HashSet<>();
    public final Map<Integer, Shop> shops = new LinkedHashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, String> payments = new HashMap<>();
    public final List<Record> records = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final List<Map<String, String>> repairs = new ArrayList<>(), feedback = new ArrayList<>(), adEvents = new ArrayList<>();
    public final Map<String, String> captchas = new LinkedHashMap<>(), codes = new HashMap<>(), lastCode = new HashMap<>();
    public String lastCaptcha;
    public final Map<String, PointsUser> pointsUsers = new HashMap<>();
    public final List<Map<String, Object>> pointRecords = new ArrayList<>();
    public final List<Task> tasks = new ArrayList<>();
    /** Points banners: id, locType (shouye = home, fudai = gift page), title. */
    public final List<String[]> banners = new ArrayList<>(List.of(new String[]{"b1", "shouye", "新生充值季"},
            new String[]{"b2", "shouye", "洗衣房焕新"}, new String[]{"b3", "fudai", "签到领积分"}, new String[]{"b4", "fudai", "积分兑好礼"}));
    /** App config served by getAppConfig (1 = enabled) and the version served by getAppVersionInfo. */
    public final Map<String, Object> appConfig = new LinkedHashMap<>();
    public int versionCode = 2, forceUpdate = 0;

    public StubState() {
        JsonObject seed = new Gson().fromJson(new InputStreamReader(
                StubState.class.getResourceAsStream("devices.json"), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            Shop s = new Gson().fromJson(e, Shop.class);
            shops.put(s.shop_id, s);
        }
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            Device d = new Gson().fromJson(e, Device.class);
            d.id = devices.size() + 1;
            devices.put(d.code, d);
        }
        for (String k : new String[]{"mainSignState", "pointPageState", "giftPageState", "insertAdState", "dListAdState",
                "dDetailAdState", "serviceAdState", "orderAdState", "mineOtherAdState", "minePageAdState",
                "mainPageAdState", "settingsAdState", "splashPageAdState"}) appConfig.put(k, 1);
        appConfig.put("requestTime", "allTime");
        tasks.add(new Task("t1", "onceTask", "adTarget", "观看激励视频", "观看3次激励视频", 20, 3));
        tasks.add(new Task("t2", "onceTask", "tgTarget", "浏览推广页面", "浏览一次推广页面", 10, 1));
        tasks.add(new Task("t3", "onceTask", "signTarget", "完成首次签到", "在积分页签到一次", 10, 1));
        tasks.add(new Task("t4", "onceTask", "pointTarget", "累计获得100积分", "积分累计达到100", 30, 100));
        tasks.add(new Task("t5", "onceTask", "totalSignTarget", "累计签到7天", "累计签到满7天", 50, 7));
        tasks.add(new Task("d1", "dayTask", "signTarget", "每日签到", "每天签到一次", 10, 1));
        tasks.add(new Task("d2", "dayTask", "adTarget", "每日看视频", "观看一次激励视频", 5, 1));
        tasks.add(new Task("d3", "dayTask", "tgTarget", "每日浏览推广", "浏览一次推广页面", 5, 1));
        tasks.add(new Task("d4", "dayTask", "pointTarget", "每日积分达标", "获得50积分", 5, 50));
        tasks.add(new Task("d5", "dayTask", "totalSignTarget", "累计签到", "累计签到满3天", 5, 3));
        Member demo = register("13800000000", "12345678");
        demo.balance.put(101, new BigDecimal("20.00"));
    }

    public static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    public static String today() {
        return LocalDate.now().toString();
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(rnd.nextInt(10));
        return b.toString();
    }

    String hex(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(Integer.toHexString(rnd.nextInt(16)));
        return b.toString();
    }

    /** A member found by login name or bound phone, ignoring deregistered ones. */
    public Member member(String name) {
        for (Member m : members.values())
            if (!m.deleted && !name.isEmpty() && (name.equals(m.username) || name.equals(m.mobile))) return m;
        return null;
    }

    public Member register(String phone, String password) {
        Member m = new Member();
        m.id = ++seq;
        m.username = phone;
        m.mobile = phone;
        m.password = password;
        m.nick = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        members.put(m.id, m);
        return m;
    }

    public Session login(Member m, String udid, String type, String tool) {
        Session s = new Session();
        s.id = ++seq;
        s.member = m.id;
        s.token = hex(32);
        s.salt = hex(16);
        s.udid = udid;
        s.type = type;
        s.tool = tool;
        m.logins++;
        m.last = s.time;
        sessions.put(s.token, s);
        salts.add(s.salt);
        return s;
    }

    /** Issues a code for purpose (login, forgot_password, bind, email) to a phone or address and prints it. */
    public String sendCode(String purpose, String to) {
        String c = digits(6);
        codes.put(purpose + ":" + to, c);
        lastCode.put(to, c);
        System.out.println("[stub] code for " + to + " (" + purpose + "): " + c);
        return c;
    }

    public boolean checkCode(String purpose, String to, String code) {
        return !code.isEmpty() && code.equals(codes.get(purpose + ":" + to));
    }

    public String newCaptcha() {
        String sid = hex(20), text = digits(4);
        captchas.put(sid, text);
        lastCaptcha = text;
        System.out.println("[stub] captcha " + sid + ": " + text);
        return sid;
    }

    public Record record(Member m, int shop, BigDecimal amount, String title, String type, String typeFormat) {
        m.balance.put(shop, m.balance(shop).add(amount));
        Record r = new Record();
        r.id = ++seq;
        r.member = m.id;
        r.shop = shop;
        r.amount = amount.setScale(2);
        r.after = m.balance(shop);
        r.title = title;
        r.type = type;
        r.typeFormat = typeFormat;
        records.add(0, r);
        return r;
    }

    public Order order(Member m, int shop, String type, String use, String title, BigDecimal total) {
        Order o = new Order();
        o.id = ++seq;
        o.no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.member = m.id;
        o.shop = shop;
        o.type = type;
        o.use = use;
        o.title = title;
        o.total = total.setScale(2);
        orders.put(o.no, o);
        return o;
    }

    /**
     * Marks an order paid as a completed WeChat payment would; only test code calls this. A recharge
     * order credits the member's balance at its shop.
     */
    public void markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        o.payStatus = "succ";
        o.status = "finished";
        o.payType = "weixin_native";
        o.payTime = System.currentTimeMillis();
        if ("member_recharge".equals(o.type))
            record(members.get(o.member), o.shop, o.total, "余额充值", "recharge", "充值");
    }

    /** The points user of a points userId; the userId of a member is its member id. */
    public PointsUser pointsUser(String userId) {
        PointsUser u = pointsUsers.get(userId);
        if (u == null && userId.matches("\\d+") && members.containsKey(Integer.parseInt(userId))
                && !members.get(Integer.parseInt(userId)).deleted) {
            u = new PointsUser();
            u.userId = userId;
            pointsUsers.put(userId, u);
        }
        return u;
    }

    public void addPoints(PointsUser u, int points, String title, String source) {
        u.current += points;
        u.total += points;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("_id", "r" + (++seq));
        r.put("userId", u.userId);
        r.put("recordPoint", points);
        r.put("recordTitle", title);
        r.put("recordSource", source);
        r.put("recordType", "add");
        r.put("dayTime", today());
        r.put("createTime", System.currentTimeMillis());
        pointRecords.add(0, r);
    }

    /** Progress key of a task: once tasks keep one count, day tasks one per day. */
    public String taskKey(Task t) {
        return "dayTask".equals(t.type) ? today() + ":" + t._id : t._id;
    }

    public int progress(PointsUser u, Task t) {
        switch (t.taskTarget) {
            case "signTarget": return "dayTask".equals(t.type) ? (today().equals(u.signDay) ? 1 : 0) : Math.min(u.signCount, 1);
            case "totalSignTarget": return u.signCount;
            case "pointTarget": return u.total;
            default: return u.counts.getOrDefault(taskKey(t), 0);
        }
    }

    /** 3 = reward claimed, 1 = reward claimable, 2 = in progress. */
    public int finishState(PointsUser u, Task t) {
        return u.claimed.contains(taskKey(t)) ? 3 : progress(u, t) >= t.targetCount ? 1 : 2;
    }
}
