// Stand-in for the app's backend server (stubs/, see README): not the vendor's code.
package com.dorvevex.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.stub.server.StubServer.Refuse;
import com.dorvevex.stub.server.StubServer.Req;
import com.dorvevex.stub.server.StubServer.Upload;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * The server stand-in's state, in memory, built from seed.json: members and their sessions,
 * verify codes, shops and machines, orders with their wash, coupons, invoices and headers,
 * messages, account details, feedback, faults and uploaded pictures; plus the rules every
 * controller shares (sessions, paging, the wash meter, the bill and payment).
 */
final class Store {
    static final String BOOKED = "booked", WASHING = "washing", UNPAID = "unpaid", PAID = "paid", CANCELLED = "cancelled";
    static final long DAY = 86400000L;
    private static final String[] STAGES = {"washing", "foam", "cleaner"};

    /** 会员 */
    static final class Member {
        int id;
        String phone, password, token, nickname, realname = "", sex = "3", head = "/uploads/head_default.png", inviteCode;
        Member inviter;
        double balance;
        JSONObject card;
        long cardEnd, created;
        final Set<String> usedCodes = new HashSet<>();
    }

    /** 订单：o_type 1 洗车、2 会员卡、3 充值 */
    static final class Order {
        int id, oType, wType;
        String orderid, state, payType = "", methods = "3", methodsId = "0", discount = "";
        Member m;
        JSONObject machine, card, invoice;
        long created, start, stop, paidAt, expires;
        int[] secs;
        double money, payMoney, offer, bonus;
        boolean deleted;
    }

    /** 账单：原价、实付与所用的优惠 */
    static final class Bill {
        double all, real;
        String methods = "3", methodsId = "0", text = "不使用优惠";
        JSONObject coupon;
    }

    final JSONObject seed;
    final List<Member> members = new ArrayList<>();
    final List<JSONObject> shops = new ArrayList<>(), machines = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<JSONObject> coupons = new ArrayList<>(), invoices = new ArrayList<>(), rises = new ArrayList<>(),
            messages = new ArrayList<>(), details = new ArrayList<>(), feedbacks = new ArrayList<>(), faults = new ArrayList<>();
    final Map<String, String[]> verify = new HashMap<>();
    final Map<String, String> pendingBinds = new HashMap<>();
    final Map<String, Member> binds = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Random random = new Random();

    Store(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            seed = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long now = now();
        for (JSONObject shop : list(seed, "shops")) {
            shops.add(shop);
            for (JSONObject mc : list(shop, "machines")) {
                mc.put("shop_id", shop.getIntValue("id"));
                machines.add(mc);
            }
        }
        for (JSONObject j : list(seed, "members")) {
            Member m = addMember(j.getString("phone"), j.getString("password"), now - j.getIntValue("days_ago") * DAY);
            m.token = j.getString("token");
            m.nickname = j.getString("nickname");
            m.realname = j.getString("realname");
            m.sex = j.getString("sex");
            m.inviteCode = j.getString("invite_code");
            m.inviter = byPhone(j.getString("inviter"));
        }
        for (JSONObject j : list(seed, "recharges")) {
            Member m = byPhone(j.getString("phone"));
            double total = j.getDoubleValue("money") + j.getDoubleValue("pre_money");
            m.balance = r2(m.balance + total);
            detail(m, "余额充值（赠送" + j.getString("pre_money") + "元）", "1", total, now - j.getIntValue("days_ago") * DAY);
        }
        // 历史订单都用余额支付，和 Pay/localPay 走同一条路
        for (JSONObject j : list(seed, "orders")) {
            long at = now - j.getIntValue("days_ago") * DAY;
            Order o;
            if (j.containsKey("card")) {
                o = newOrder(byPhone(j.getString("phone")), 2, 0, null, at);
                o.card = card(j.getString("card"));
                o.money = o.card.getDoubleValue("card_price");
            } else {
                o = newOrder(byPhone(j.getString("phone")), 1, 1, machine(j.getString("mc_code")), at);
                o.secs = j.getObject("secs", int[].class);
                o.start = at;
                o.stop = at + (o.secs[0] + o.secs[1] + o.secs[2]) * 1000L;
                o.money = washMoney(o.secs);
                o.state = UNPAID;
            }
            pay(o, bill(o, "3", "0"), "3", Math.max(o.stop, at));
        }
        for (JSONObject j : list(seed, "member_coupons")) {
            giveCoupon(byPhone(j.getString("phone")), j.getIntValue("coupon"), now - j.getIntValue("days_ago") * DAY);
        }
        for (JSONObject j : list(seed, "messages")) {
            JSONObject msg = message(byPhone(j.getString("phone")), j.getIntValue("type"), j.getString("mgs_type"), j.getString("mgs_tip"),
                    j.getString("msg_content"), now - j.getIntValue("days_ago") * DAY);
            msg.put("is_read", j.getIntValue("is_read"));
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** 随时间推进：预约过期取消、洗车到最长时间自动结束、发票开出 */
    void tick() {
        long now = now();
        for (Order o : orders) {
            if (BOOKED.equals(o.state) && now > o.expires) {
                o.state = CANCELLED;
                o.payType = "9";
                o.stop = now;
                o.machine.put("state", 1);
            }
            long max = seed.getLongValue("max_seconds") * 1000;
            if (WASHING.equals(o.state) && now - o.start >= max) stop(o, o.start + max);
        }
        for (JSONObject inv : invoices) {
            if ("3".equals(inv.getString("status")) && now - inv.getLongValue("at") >= seed.getLongValue("invoice_issue_seconds") * 1000) {
                inv.put("status", "4");
            }
        }
    }

    // ---- 会员与会话 ----

    Member addMember(String phone, String password, long at) {
        Member m = new Member();
        m.id = members.size() + 1;
        m.phone = phone;
        m.password = password;
        m.created = at;
        m.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        do {
            m.inviteCode = "XJ" + (1000 + random.nextInt(9000));
        } while (byInviteCode(m.inviteCode) != null);
        members.add(m);
        return m;
    }

    String newToken(Member m) {
        if (m.token == null) m.token = Long.toHexString(random.nextLong()) + Long.toHexString(now());
        return m.token;
    }

    Member byPhone(String phone) {
        return first(members, m -> m.phone.equals(phone));
    }

    Member byInviteCode(String code) {
        return first(members, m -> m.inviteCode.equalsIgnoreCase(code));
    }

    /** 需要登录的接口：token 缺失或不认识时 status -1 */
    Member member(Req r) {
        Member m = memberOrNull(r);
        if (m == null) throw new Refuse(-1, "登录失效，请重新登录", null);
        return m;
    }

    Member memberOrNull(Req r) {
        String token = r.get("token");
        return token.isEmpty() ? null : first(members, m -> token.equals(m.token));
    }

    boolean cardValid(Member m) {
        return m.card != null && m.cardEnd > now();
    }

    /** MyInfoBean 的字段 */
    JSONObject info(Member m, Req r) {
        JSONObject j = new JSONObject(true);
        j.put("token", m.token);
        j.put("m_id", String.valueOf(m.id));
        j.put("head_pic", url(r, m.head));
        j.put("nickname", m.nickname);
        j.put("realname", m.realname);
        j.put("account", m.phone);
        j.put("tel", m.phone);
        j.put("sex", m.sex);
        j.put("degree", cardValid(m) ? m.card.getString("degree") : "");
        j.put("balance", m2(m.balance));
        j.put("invite_code", m.inviteCode);
        return j;
    }

    // ---- 验证码 ----

    void sendCode(String phone, String type) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        verify.put(phone + "|" + type, new String[]{code, String.valueOf(now())});
        System.out.println("verify code for " + phone + " (" + type + "): " + code);
    }

    /** 验证码 10 分钟内有效；use 为 true 时用掉 */
    void checkCode(String phone, String type, String code, boolean use) {
        String[] v = verify.get(phone + "|" + type);
        if (code.isEmpty()) throw refuse("请输入验证码");
        if (v == null || !v[0].equals(code) || now() - Long.parseLong(v[1]) > 600000) throw refuse("验证码错误或已过期");
        if (use) verify.remove(phone + "|" + type);
    }

    // ---- 洗车机、订单与计费 ----

    JSONObject machine(String code) {
        return first(machines, mc -> mc.getString("mc_code").equalsIgnoreCase(code));
    }

    JSONObject shopOf(JSONObject machine) {
        return first(shops, s -> s.getIntValue("id") == machine.getIntValue("shop_id"));
    }

    JSONObject card(String id) {
        return first(list(seed, "cards"), c -> c.getString("id").equals(id));
    }

    Order newOrder(Member m, int oType, int wType, JSONObject machine, long at) {
        Order o = new Order();
        o.id = orders.size() + 1;
        o.orderid = "XC" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(at)) + String.format(Locale.ROOT, "%04d", o.id);
        o.m = m;
        o.oType = oType;
        o.wType = wType;
        o.machine = machine;
        o.created = at;
        o.state = UNPAID;
        orders.add(o);
        return o;
    }

    /** 按 id 或 orderid 找会员自己的订单 */
    Order order(Member m, String key) {
        Order o = first(orders, x -> x.m == m && !x.deleted && (x.orderid.equals(key) || String.valueOf(x.id).equals(key)));
        if (o == null) throw refuse("订单不存在");
        return o;
    }

    /** 洗车中、预约中或待支付的洗车单 */
    Order openOrder(Member m) {
        return first(orders, o -> o.m == m && o.oType == 1 && !o.deleted
                && (BOOKED.equals(o.state) || WASHING.equals(o.state) || UNPAID.equals(o.state)));
    }

    double price(int stage) {
        return seed.getJSONObject("prices").getDoubleValue(STAGES[stage]);
    }

    /** 洗了 ms 毫秒时三个阶段各用的秒数：冲洗、泡沫，然后吸尘直到结束 */
    int[] split(long ms) {
        int e = (int) (ms / 1000);
        int a = seed.getJSONArray("stage_seconds").getIntValue(0), b = seed.getJSONArray("stage_seconds").getIntValue(1);
        return new int[]{Math.min(e, a), Math.min(Math.max(e - a, 0), b), Math.max(e - a - b, 0)};
    }

    int[] secs(Order o) {
        return o.secs != null ? o.secs : WASHING.equals(o.state) ? split(now() - o.start) : new int[3];
    }

    /** 阶段费用：价格为元/分钟，按秒计 */
    double stageMoney(int[] secs, int stage) {
        return r2(secs[stage] * price(stage) / 60);
    }

    double washMoney(int[] secs) {
        return r2(stageMoney(secs, 0) + stageMoney(secs, 1) + stageMoney(secs, 2));
    }

    void stop(Order o, long at) {
        o.secs = split(at - o.start);
        o.money = washMoney(o.secs);
        o.stop = at;
        o.state = UNPAID;
        o.machine.put("state", 1);
    }

    /** 账单：method 2 用所选优惠券（满足门槛时），否则有有效会员卡按折扣，否则原价 */
    Bill bill(Order o, String method, String methodId) {
        Bill b = new Bill();
        b.all = b.real = o.money;
        if (o.oType != 1) return b;
        JSONObject c = "2".equals(method) ? first(coupons, x -> x.getIntValue("m_id") == o.m.id
                && x.getString("id").equals(methodId) && "0".equals(couponStatus(x))) : null;
        if (c != null && o.money >= c.getDoubleValue("full")) {
            b.coupon = c;
            b.methods = "2";
            b.methodsId = c.getString("id");
            b.text = c.getString("discount");
            b.real = r2(Math.max(0, o.money - c.getDoubleValue("money")));
        } else if (cardValid(o.m)) {
            b.methods = "1";
            b.methodsId = o.m.card.getString("id");
            b.text = o.m.card.getString("name") + " " + o.m.card.getString("rebate") + "折";
            b.real = r2(o.money * o.m.card.getDoubleValue("rebate") / 10);
        }
        return b;
    }

    /** 记账并标记已付；payType 3 为余额支付（从余额扣款） */
    void pay(Order o, Bill b, String payType, long at) {
        if ("3".equals(payType)) o.m.balance = r2(o.m.balance - b.real);
        o.payMoney = b.real;
        o.offer = r2(b.all - b.real);
        o.methods = b.methods;
        o.methodsId = b.methodsId;
        o.discount = b.text;
        o.payType = payType;
        o.paidAt = at;
        o.state = PAID;
        if (b.coupon != null) b.coupon.put("status", "1");
        String title;
        if (o.oType == 2) {
            boolean renew = cardValid(o.m) && o.m.card == o.card;
            o.m.cardEnd = (renew ? o.m.cardEnd : at) + o.card.getIntValue("days") * DAY;
            o.m.card = o.card;
            title = "购买会员卡·" + o.card.getString("name");
        } else {
            title = "洗车消费·" + shopOf(o.machine).getString("shop_name");
        }
        detail(o.m, title, "2", b.real, at);
    }

    /** OrderBean / OrderDetailsBean 的字段 */
    JSONObject orderJson(Order o) {
        int[] s = secs(o);
        boolean running = BOOKED.equals(o.state) || WASHING.equals(o.state);
        JSONObject j = new JSONObject(true);
        j.put("id", String.valueOf(o.id));
        j.put("orderid", o.orderid);
        j.put("o_type", String.valueOf(o.oType));
        j.put("w_type", String.valueOf(o.wType));
        if (o.machine != null) {
            JSONObject shop = shopOf(o.machine);
            j.put("mc_id", o.machine.getString("mc_code"));
            j.put("shop_name", shop.getString("shop_name"));
            j.put("address", shop.getString("address"));
            j.put("lat", shop.getString("lat"));
            j.put("lon", shop.getString("lon"));
        } else if (o.card != null) {
            j.put("shop_name", "会员卡·" + o.card.getString("name"));
        }
        j.put("money", m2(WASHING.equals(o.state) ? washMoney(s) : o.money));
        j.put("pay_money", m2(o.payMoney));
        for (int i = 0; i < 3; i++) {
            j.put(STAGES[i], clock(s[i]));
            j.put(STAGES[i] + "_money", m2(stageMoney(s, i)));
        }
        j.putAll(eco(s));
        j.put("offer", m2(o.offer));
        j.put("is_dis", PAID.equals(o.state) && !"3".equals(o.methods) ? "1" : "0");
        j.put("discount", o.discount);
        j.put("create_time", sec(o.created));
        j.put("update_time", sec(o.stop));
        j.put("pay_time", sec(o.paidAt));
        j.put("button", running ? "0" : "1");
        j.put("status", running || UNPAID.equals(o.state) ? "1" : CANCELLED.equals(o.state) ? "4"
                : o.invoice != null && "3".equals(o.invoice.getString("status")) ? "3" : "2");
        j.put("pay_type", o.payType);
        return j;
    }

    /** 消耗的卡路里（大卡）与节能减排（克） */
    JSONObject eco(int[] s) {
        double minutes = (s[0] + s[1] + s[2]) / 60.0;
        JSONObject j = new JSONObject(true);
        j.put("calories", String.format(Locale.ROOT, "%.1f", minutes * seed.getDoubleValue("kcal_per_minute")));
        j.put("energy", String.format(Locale.ROOT, "%.0f", minutes * seed.getDoubleValue("energy_per_minute")));
        return j;
    }

    // ---- 优惠券、账目明细、消息 ----

    JSONObject giveCoupon(Member m, int tplId, long at) {
        JSONObject tpl = first(list(seed, "coupons"), c -> c.getIntValue("id") == tplId);
        JSONObject c = new JSONObject(true);
        c.put("id", String.valueOf(coupons.size() + 1));
        c.put("m_id", m.id);
        c.put("name", tpl.getString("name"));
        c.put("money", m2(tpl.getDoubleValue("money")));
        c.put("full", tpl.getString("full"));
        c.put("discount", tpl.getString("money") + "元" + tpl.getString("name"));
        c.put("condition", tpl.getDoubleValue("full") > 0 ? "满" + tpl.getString("full") + "元可用" : "无门槛");
        c.put("start_time", sec(at));
        c.put("end_time", sec(at + tpl.getIntValue("days") * DAY));
        c.put("status", "0");
        coupons.add(c);
        return c;
    }

    /** 0 未使用、1 已使用、2 已过期 */
    static String couponStatus(JSONObject c) {
        return "1".equals(c.getString("status")) ? "1" : c.getLongValue("end_time") * 1000 < now() ? "2" : "0";
    }

    JSONObject couponJson(JSONObject c) {
        JSONObject j = (JSONObject) c.clone();
        j.remove("m_id");
        j.put("status", couponStatus(c));
        return j;
    }

    void detail(Member m, String title, String kind, double money, long at) {
        JSONObject d = new JSONObject(true);
        d.put("m_id", m.id);
        d.put("title", title);
        d.put("detail", kind);
        d.put("pay_money", m2(money));
        d.put("pay_time", sec(at));
        details.add(0, d);
    }

    JSONObject message(Member m, int type, String title, String tip, String content, long at) {
        JSONObject msg = new JSONObject(true);
        msg.put("id", String.valueOf(messages.size() + 1));
        msg.put("m_id", m.id);
        msg.put("type", type);
        msg.put("mgs_type", title);
        msg.put("mgs_tip", tip);
        msg.put("msg_content", content);
        msg.put("create_time", date(at));
        msg.put("is_read", 1);
        messages.add(0, msg);
        return msg;
    }

    // ---- 文字与图片 ----

    /** 种子里的文字页，{base} 换成本服务地址 */
    JSONObject text(String key, Req r) {
        return JSON.parseObject(seed.getJSONObject("texts").getJSONObject(key).toJSONString().replace("{base}", r.base));
    }

    static String url(Req r, String path) {
        return path.startsWith("/") ? r.base + path : path;
    }

    /** 保存上传的文件，返回 /uploads/ 下的路径 */
    String keep(String prefix, Upload u) {
        String ext = u.name.contains(".") ? u.name.substring(u.name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : ".jpg";
        String name = prefix + "_" + (uploads.size() + 1) + ext;
        String type = u.type.startsWith("image/") && !u.type.equals("image/*") ? u.type : ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg";
        uploads.put(name, new Upload(name, type, u.bytes));
        return "/uploads/" + name;
    }

    /** 上传的文件；logo、默认头像、发票与消息配图在第一次访问时画出 */
    Upload picture(String name) {
        Upload u = uploads.get(name);
        if (u != null) return u;
        String id = name.replaceAll("^\\w+?_(\\d+)\\.png$", "$1");
        boolean invoice = name.startsWith("invoice_") && first(invoices, i -> i.getString("o_id").equals(id)) != null;
        boolean msg = name.startsWith("msg_") && first(messages, x -> x.getString("id").equals(id)) != null;
        if (!invoice && !msg && !name.equals("logo.png") && !name.equals("head_default.png")) return null;
        BufferedImage img = new BufferedImage(invoice ? 600 : 240, invoice ? 380 : 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(invoice ? Color.WHITE : name.startsWith("head") ? new Color(0xDDDDDD) : new Color(0x377DF2));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        if (invoice) {
            g.setColor(new Color(0xC0392B));
            g.drawRect(10, 10, 579, 359);
            g.drawOval(260, 30, 80, 50);
            g.setColor(Color.GRAY);
            for (int y = 120; y < 340; y += 36) g.fillRect(40, y, y % 72 == 48 ? 320 : 520, 10);
        } else {
            g.setColor(Color.WHITE);
            g.fillOval(50, 50, 140, 140);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        u = new Upload(name, "image/png", out.toByteArray());
        uploads.put(name, u);
        return u;
    }

    // ---- 小工具 ----

    static Refuse refuse(String msg) {
        return new Refuse(0, msg, null);
    }

    static StubServer.Reply ok(String msg, Object data) {
        return new StubServer.Reply(1, msg, data);
    }

    static <T> T first(List<T> items, Predicate<T> test) {
        for (T t : items) if (test.test(t)) return t;
        return null;
    }

    static <T> List<T> filter(List<T> items, Predicate<T> test) {
        List<T> out = new ArrayList<>();
        for (T t : items) if (test.test(t)) out.add(t);
        return out;
    }

    static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> out = new ArrayList<>();
        if (o.getJSONArray(key) != null) for (Object x : o.getJSONArray(key)) out.add((JSONObject) x);
        return out;
    }

    /** 第 page 页（从 1 起，0 当 1），每页十条；过了末页是空数组 */
    static <T> List<T> page(List<T> rows, Req r) {
        int from = Math.min(rows.size(), (Math.max(1, r.num("page")) - 1) * 10);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10)));
    }

    static double r2(double v) {
        return new BigDecimal(Double.toString(v)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String m2(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String sec(long ms) {
        return ms <= 0 ? "0" : String.valueOf(ms / 1000);
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String clock(int s) {
        return String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60);
    }
}
