// Stand-in for the app's backend server (stubs/, see README): not the vendor's code.
package com.dorvevex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.stub.server.Store.Bill;
import com.dorvevex.stub.server.Store.Member;
import com.dorvevex.stub.server.Store.Order;
import com.dorvevex.stub.server.StubServer.Handler;
import com.dorvevex.stub.server.StubServer.Refuse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static com.dorvevex.stub.server.Store.BOOKED;
import static com.dorvevex.stub.server.Store.CANCELLED;
import static com.dorvevex.stub.server.Store.PAID;
import static com.dorvevex.stub.server.Store.UNPAID;
import static com.dorvevex.stub.server.Store.WASHING;
import static com.dorvevex.stub.server.Store.filter;
import static com.dorvevex.stub.server.Store.first;
import static com.dorvevex.stub.server.Store.m2;
import static com.dorvevex.stub.server.Store.now;
import static com.dorvevex.stub.server.Store.ok;
import static com.dorvevex.stub.server.Store.page;
import static com.dorvevex.stub.server.Store.refuse;

/**
 * Washing and money for the server stand-in: Washshop/washcarList, Order/* (book, start, watch
 * and stop a wash, the bill, the order lists), Pay/* (balance payments; WeChat and Alipay get
 * their request data), Wallet/*, Card/* and Coupon/*.
 */
final class OrderApi {
    /** 洗车机状态 2~7 对应的说明（同时作为 status） */
    private static final String[] STATE_TEXT = {"", "空闲", "洗车机出现故障，暂不能使用...", "洗车机出现故障，暂不能使用...",
            "洗车机不在线，暂不能使用...", "洗车机正在使用中，暂不能使用...", "洗车机正在预定中，暂不能使用...", "洗车机暂停使用，暂不能使用..."};
    private static final String[] SHOP_LABEL = {"", "可预约", "故障维修中", "故障维修中", "设备离线", "使用中", "已预约", "暂停营业"};

    private OrderApi() {
    }

    static void register(Map<String, Handler> routes, Store s) {
        routes.put("Washshop/washcarList", r -> {
            double lat = parse(r.get("lat")), lon = parse(r.get("lon"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject shop : s.shops) {
                JSONObject mc = first(s.machines, x -> x.getIntValue("shop_id") == shop.getIntValue("id"));
                int state = mc.getIntValue("state");
                boolean bookable = shop.getBooleanValue("bookable");
                double dy = (parse(shop.getString("lat")) - lat) * 110.57;
                double dx = (parse(shop.getString("lon")) - lon) * 111.32 * Math.cos(Math.toRadians(lat));
                JSONObject j = new JSONObject(true);
                for (String k : new String[]{"id", "shop_name", "address", "lat", "lon"}) j.put(k, shop.getString(k));
                j.put("mc_id", mc.getString("mc_code"));
                j.put("type", bookable && state == 1 ? "1" : "0");
                j.put("is_yy", state == 1 && !bookable ? "营业中" : SHOP_LABEL[state]);
                j.put("distance", lat == 0 && lon == 0 ? "" : String.format(Locale.ROOT, "%.1f", Math.sqrt(dx * dx + dy * dy)));
                rows.add(j);
            }
            if (lat != 0 || lon != 0) rows.sort(Comparator.comparingDouble(j -> parse(j.getString("distance"))));
            return rows;
        });

        // 预约、开始、计时、结算、结束
        routes.put("Order/BookCarWashOrder", r -> {
            Member m = s.member(r);
            blockOpen(s, m, null);
            JSONObject mc = s.machine(r.get("mc_code"));
            if (mc == null) throw refuse("洗车机不存在");
            if (!s.shopOf(mc).getBooleanValue("bookable")) throw refuse("该门店暂不支持预约");
            free(mc);
            Order o = s.newOrder(m, 1, 2, mc, now());
            o.state = BOOKED;
            o.expires = now() + s.seed.getLongValue("book_minutes") * 60000;
            mc.put("state", 6);
            return ok("预约成功，请在" + s.seed.getString("book_minutes") + "分钟内到店扫码洗车", ids(o));
        });
        routes.put("Order/CarWashOrder", r -> {
            Member m = s.member(r);
            JSONObject mc = s.machine(r.get("mc_code"));
            if (mc == null) throw refuse("洗车机不存在，请核对编号");
            Order booked = blockOpen(s, m, mc);
            Order o = booked;
            if (o == null) {
                free(mc);
                o = s.newOrder(m, 1, 1, mc, now());
            }
            o.state = WASHING;
            o.start = now();
            mc.put("state", 5);
            return ok("开始洗车", ids(o));
        });
        routes.put("Order/timer", r -> {
            Order o = s.order(s.member(r), r.get("orderid"));
            if (!BOOKED.equals(o.state)) throw refuse("订单不在预约中");
            o.expires = now() + s.seed.getLongValue("book_minutes") * 60000;
            JSONObject j = ids(o);
            j.put("expires", Store.sec(o.expires));
            return j;
        });
        routes.put("Order/settlement", r -> {
            Order o = s.order(s.member(r), r.get("orderid"));
            if (o.oType != 1) throw refuse("不是洗车订单");
            if (CANCELLED.equals(o.state)) throw refuse("预约已取消");
            if (WASHING.equals(o.state) && r.num("off_on") == 1) s.stop(o, now());
            return washJson(s, o);
        });
        routes.put("Order/close", r -> {
            Order o = s.order(s.member(r), r.get("orderid"));
            if (WASHING.equals(o.state)) throw new Refuse(5, "洗车中", "洗车中");
            if (BOOKED.equals(o.state)) throw new Refuse(6, "预约中，请到店扫码开始洗车", "预约中，请到店扫码开始洗车");
            if (CANCELLED.equals(o.state)) throw refuse("预约已取消");
            return ok("洗车已结束", washJson(s, o));
        });

        // 账单与支付
        routes.put("Order/Pay", r -> {
            Order o = s.order(s.member(r), r.get("orderid"));
            if (o.oType != 1) throw refuse("不是洗车订单");
            payable(o, true);
            Bill b = PAID.equals(o.state) ? paidBill(o) : s.bill(o, r.get("method"), r.get("methodID"));
            int[] secs = s.secs(o);
            JSONObject time = new JSONObject(true), price = new JSONObject(true);
            String[] names = {"wash", "foam", "cleaner"};
            for (int i = 0; i < 3; i++) {
                time.put(names[i], Store.clock(secs[i]));
                price.put(names[i] + "_price", s.stageMoney(secs, i));
            }
            JSONObject j = new JSONObject(true);
            j.put("orderid", o.orderid);
            j.put("offer", m2(b.all - b.real));
            j.putAll(s.eco(secs));
            j.put("time", time);
            j.put("now_price", price);
            j.put("all_price", b.all);
            j.put("method", b.text);
            j.put("real_price", b.real);
            j.put("methods", b.methods);
            j.put("methods_id", b.methodsId);
            j.put("status", PAID.equals(o.state) ? "2" : "1");
            return j;
        });
        routes.put("Order/proMethod", r -> {
            Member m = s.member(r);
            JSONObject j = new JSONObject(true);
            j.put("card", myCard(s, m));
            List<Object> list = new ArrayList<>();
            for (JSONObject c : filter(s.coupons, c -> c.getIntValue("m_id") == m.id && "0".equals(Store.couponStatus(c)))) {
                list.add(0, s.couponJson(c));
            }
            j.put("coupon", list);
            return j;
        });
        routes.put("Pay/localPay", r -> {
            Member m = s.member(r);
            Order o = s.order(m, r.get("orderid"));
            payable(o, false);
            if (o.oType == 3) throw refuse("充值订单请使用微信或支付宝支付");
            Bill b = s.bill(o, r.get("methods"), r.get("methods_id"));
            if (m.balance < b.real) throw refuse("余额不足");
            s.pay(o, b, "3", now());
            if (o.oType == 1) {
                s.message(m, 2, "订单通知", "您的洗车订单" + o.orderid + "已支付¥" + m2(b.real),
                        "<p>订单编号：" + o.orderid + "</p><p>实付金额：¥" + m2(b.real) + "（" + b.text + "）</p>", now());
            }
            JSONObject j = ids(o);
            j.put("balance", m2(m.balance));
            return ok("支付成功", j);
        });
        routes.put("Pay/Wechat", r -> {
            Order o = payOrder(s, r.get("orderid"));
            double amount = o.oType == 1 ? s.bill(o, r.get("methods"), r.get("methods_id")).real : o.money;
            JSONObject w = s.seed.getJSONObject("wechat");
            JSONObject j = new JSONObject(true);
            j.put("appid", w.getString("appid"));
            j.put("partnerid", w.getString("partnerid"));
            // The prepayid is made up here from the current second and the order's id, whereas
            // WeChat Pay hands it out from its unified order call.
            j.put("prepayid", "wx" + Store.sec(now()) + o.id);
            j.put("package", "Sign=WXPay");
            j.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            j.put("timestamp", Store.sec(now()));
            // The sign is the upper-case hex of a Java hashCode over the fields put so far plus
            // the amount, so orderid and total_fee are outside it. WeChat Pay instead signs the
            // sorted fields with the merchant key by MD5 or HMAC-SHA256.
            j.put("sign", Integer.toHexString((j.toJSONString() + amount).hashCode()).toUpperCase());
            j.put("orderid", o.orderid);
            j.put("total_fee", Math.round(amount * 100));
            return j;
        });
        routes.put("Pay/Alipay", r -> {
            Order o = payOrder(s, r.get("orderid"));
            double amount = o.oType == 1 ? s.bill(o, r.get("methods"), r.get("methods_id")).real : o.money;
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", o.orderid);
            biz.put("total_amount", m2(amount));
            biz.put("subject", o.oType == 1 ? "洗车消费" : o.oType == 2 ? "购买会员卡" : "余额充值");
            String text = "app_id=" + s.seed.getJSONObject("alipay").getString("app_id") + "&biz_content=" + enc(biz.toJSONString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(Store.date(now())) + "&version=1.0";
            JSONObject j = new JSONObject();
            // The text names sign_type=RSA2, yet the sign is only the hex of the text's Java
            // hashCode. Alipay expects an RSA SHA-256 signature made with the app's private key.
            j.put("pay_string", text + "&sign=" + enc(Integer.toHexString(text.hashCode())));
            return j;
        });

        // 订单列表与详情
        routes.put("Order/myOrder", r -> {
            Member m = s.member(r);
            int type = r.num("order_type");
            List<Order> list = filter(s.orders, o -> o.m == m && o.oType == 1 && !o.deleted
                    && (type == 0 || (type == 1 ? !PAID.equals(o.state) && !CANCELLED.equals(o.state) : PAID.equals(o.state))));
            Collections.reverse(list);
            List<JSONObject> rows = new ArrayList<>();
            for (Order o : page(list, r)) rows.add(s.orderJson(o));
            return rows;
        });
        routes.put("Order/orderDetails", r -> s.orderJson(s.order(s.member(r), r.get("id"))));
        routes.put("Order/orderCancel", r -> {
            Order o = s.order(s.member(r), r.get("orderid"));
            if (BOOKED.equals(o.state)) {
                o.state = CANCELLED;
                o.payType = "9";
                o.stop = now();
                o.machine.put("state", 1);
                return ok("预约已取消", null);
            }
            if (WASHING.equals(o.state)) throw refuse("正在洗车，不能删除订单");
            if (UNPAID.equals(o.state)) throw refuse("订单未支付，不能删除");
            if (o.invoice != null && "3".equals(o.invoice.getString("status"))) throw refuse("订单正在开票，不能删除");
            o.deleted = true;
            return ok("删除订单成功", null);
        });
        routes.put("Order/useUp", r -> {
            Member m = s.member(r);
            double offer = 0, kcal = 0, energy = 0;
            for (Order o : filter(s.orders, o -> o.m == m && o.oType == 1 && PAID.equals(o.state))) {
                JSONObject eco = s.eco(o.secs);
                offer += o.offer;
                kcal += eco.getDoubleValue("calories");
                energy += eco.getDoubleValue("energy");
            }
            JSONObject j = new JSONObject(true);
            j.put("offer", m2(offer));
            j.put("calories", String.format(Locale.ROOT, "%.1f", kcal));
            j.put("energy", String.format(Locale.ROOT, "%.0f", energy));
            return j;
        });
        routes.put("Order/MembershipCardOrder", r -> {
            Member m = s.member(r);
            JSONObject card = s.card(r.get("id"));
            if (card == null) throw refuse("会员卡不存在");
            Order o = s.newOrder(m, 2, 0, null, now());
            o.card = card;
            o.money = card.getDoubleValue("card_price");
            JSONObject j = ids(o);
            j.put("money", m2(o.money));
            return j;
        });

        // 钱包
        routes.put("Wallet/balance", r -> {
            JSONObject j = new JSONObject();
            j.put("balance", m2(s.member(r).balance));
            return j;
        });
        routes.put("Wallet/rechargeTable", r -> s.seed.getJSONArray("recharge"));
        routes.put("Wallet/recharge", r -> {
            Member m = s.member(r);
            double money = parse(r.get("money"));
            if (!(money > 0) || money > 50000) throw refuse("请输入正确的充值金额");
            JSONObject tier = first(Store.list(s.seed, "recharge"), t -> parse(t.getString("money")) == money);
            Order o = s.newOrder(m, 3, 0, null, now());
            o.money = Store.r2(money);
            o.bonus = tier == null ? 0 : parse(tier.getString("pre_money"));
            JSONObject j = ids(o);
            j.put("money", m2(o.money));
            j.put("pre_money", m2(o.bonus));
            return j;
        });
        routes.put("Wallet/detail", r -> {
            Member m = s.member(r);
            String kind = r.get("order_type");
            List<Object> rows = new ArrayList<>();
            for (JSONObject d : page(filter(s.details, d -> d.getIntValue("m_id") == m.id
                    && (kind.isEmpty() || kind.equals("0") || kind.equals(d.getString("detail")))), r)) {
                JSONObject j = (JSONObject) d.clone();
                j.remove("m_id");
                rows.add(j);
            }
            return rows;
        });

        // 会员卡
        routes.put("Card/card", r -> s.text("card", r));
        routes.put("Card/cardList", r -> {
            s.member(r);
            List<Object> rows = new ArrayList<>();
            for (JSONObject c : page(Store.list(s.seed, "cards"), r)) {
                JSONObject j = (JSONObject) c.clone();
                j.put("id", c.getString("id"));
                j.put("card_price", m2(c.getDoubleValue("card_price")));
                rows.add(j);
            }
            return rows;
        });
        routes.put("Card/myCard", r -> myCard(s, s.member(r)));

        // 优惠券
        routes.put("Coupon/Coupon", r -> {
            Member m = s.member(r);
            String status = r.get("status").isEmpty() ? "0" : r.get("status");
            List<JSONObject> list = filter(s.coupons, c -> c.getIntValue("m_id") == m.id && status.equals(Store.couponStatus(c)));
            Collections.reverse(list);
            JSONArray rows = new JSONArray();
            for (JSONObject c : page(list, r)) rows.add(s.couponJson(c));
            return rows;
        });
        routes.put("Coupon/useCode", r -> {
            Member m = s.member(r);
            String code = r.get("exchange").toUpperCase();
            if (code.isEmpty()) throw refuse("请输入兑换码");
            Integer tpl = s.seed.getJSONObject("codes").getInteger(code);
            if (tpl == null) throw refuse("兑换码无效");
            if (!m.usedCodes.add(code)) throw refuse("该兑换码已使用");
            return ok("兑换成功", s.couponJson(s.giveCoupon(m, tpl, now())));
        });
    }

    /** 有未完成的洗车单时拒绝（status 0，data 带它的 id）；在预约的这台机器上扫码则返回该预约单 */
    private static Order blockOpen(Store s, Member m, JSONObject machine) {
        Order open = s.openOrder(m);
        if (open == null) return null;
        if (machine != null && BOOKED.equals(open.state) && open.machine == machine) return open;
        throw new Refuse(0, WASHING.equals(open.state) ? "您有正在洗车的订单" : BOOKED.equals(open.state) ? "您已有预约中的订单" : "您有未支付的订单", ids(open));
    }

    /** 洗车机不空闲时以其状态 2~7 拒绝 */
    private static void free(JSONObject mc) {
        int state = mc.getIntValue("state");
        if (state != 1) throw new Refuse(state, STATE_TEXT[state], STATE_TEXT[state]);
    }

    private static void payable(Order o, boolean paidOk) {
        if (WASHING.equals(o.state) || BOOKED.equals(o.state)) throw refuse("洗车尚未结束");
        if (CANCELLED.equals(o.state)) throw refuse("订单已取消");
        if (PAID.equals(o.state) && !paidOk) throw refuse("订单已支付");
    }

    /** 微信、支付宝只带 orderid（不带 token） */
    private static Order payOrder(Store s, String orderid) {
        Order o = first(s.orders, x -> x.orderid.equals(orderid));
        if (o == null) throw refuse("订单不存在");
        payable(o, false);
        return o;
    }

    private static Bill paidBill(Order o) {
        Bill b = new Bill();
        b.all = o.money;
        b.real = o.payMoney;
        b.methods = o.methods;
        b.methodsId = o.methodsId;
        b.text = o.discount;
        return b;
    }

    /** WashingBean：阶段、各阶段时长、单价（元/分钟）、累计金额、是否已结束 */
    private static JSONObject washJson(Store s, Order o) {
        int[] secs = s.secs(o);
        JSONObject j = new JSONObject(true);
        j.put("orderid", o.orderid);
        j.put("indication", BOOKED.equals(o.state) ? 0 : secs[2] > 0 ? 3 : secs[1] > 0 ? 2 : 1);
        String[] names = {"washing", "foam", "cleaner"};
        for (int i = 0; i < 3; i++) {
            j.put(names[i], Store.clock(secs[i]));
            j.put(names[i] + "_price", m2(s.price(i)));
        }
        j.put("all_money", s.washMoney(secs));
        j.put("off_on", WASHING.equals(o.state) || BOOKED.equals(o.state) ? "0" : "1");
        return j;
    }

    /** MyCardBean：剩余天数或“已过期”；没有卡时 {} */
    private static JSONObject myCard(Store s, Member m) {
        JSONObject j = new JSONObject(true);
        if (m.card == null) return j;
        for (String k : new String[]{"id", "name", "rebate", "degree"}) j.put(k, m.card.getString(k));
        long left = m.cardEnd - now();
        j.put("date", left > 0 ? (left + Store.DAY - 1) / Store.DAY + "天" : "已过期");
        j.put("end_time", Store.sec(m.cardEnd));
        return j;
    }

    private static JSONObject ids(Order o) {
        JSONObject j = new JSONObject(true);
        j.put("id", String.valueOf(o.id));
        j.put("orderid", o.orderid);
        return j;
    }

    private static double parse(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
