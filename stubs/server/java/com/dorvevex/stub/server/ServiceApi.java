// Stand-in for the app's backend server (stubs/, see README): not the vendor's code.
package com.dorvevex.stub.server;

import com.alibaba.fastjson.JSONObject;
import com.dorvevex.stub.server.Store.Member;
import com.dorvevex.stub.server.Store.Order;
import com.dorvevex.stub.server.StubServer.Handler;
import com.dorvevex.stub.server.StubServer.Req;
import com.dorvevex.stub.server.StubServer.Upload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.dorvevex.stub.server.Store.PAID;
import static com.dorvevex.stub.server.Store.filter;
import static com.dorvevex.stub.server.Store.first;
import static com.dorvevex.stub.server.Store.m2;
import static com.dorvevex.stub.server.Store.now;
import static com.dorvevex.stub.server.Store.ok;
import static com.dorvevex.stub.server.Store.page;
import static com.dorvevex.stub.server.Store.refuse;

/**
 * Services for the server stand-in: Invoice/* (invoiceable orders, applying, records, details,
 * resending by email, the invoice picture, the rules), InvoiceRise/* (invoice headers),
 * Feedback/* (help centre, texts, categories, feedback) and Fault/* (fault reasons, reports with
 * photos).
 */
final class ServiceApi {
    private static final String[] RISE_FIELDS = {"title", "ti_num", "email", "r_adddress", "r_tel", "bank", "b_account"};

    private ServiceApi() {
    }

    static void register(Map<String, Handler> routes, Store s) {
        // 发票：status 3 已申请，开出后 4 已开票
        routes.put("Invoice/canInvoice", r -> {
            Member m = s.member(r);
            int type = r.num("o_type") == 0 ? 1 : r.num("o_type");
            List<Order> list = filter(s.orders, o -> o.m == m && o.oType == type && PAID.equals(o.state) && o.invoice == null && !o.deleted);
            Collections.reverse(list);
            List<JSONObject> rows = new ArrayList<>();
            for (Order o : page(list, r)) {
                JSONObject j = new JSONObject(true);
                j.put("id", String.valueOf(o.id));
                j.put("orderid", o.orderid);
                j.put("o_type", String.valueOf(o.oType));
                j.put("pay_money", m2(o.payMoney));
                j.put("create_time", Store.date(o.paidAt));
                rows.add(j);
            }
            return rows;
        });
        routes.put("Invoice/invoicePage", r -> {
            Member m = s.member(r);
            List<Order> list = invoiceable(s, m, r);
            JSONObject rise = first(s.rises, x -> x.getIntValue("m_id") == m.id && "1".equals(x.getString("default")));
            JSONObject j = new JSONObject(true);
            StringBuilder ids = new StringBuilder();
            for (Order o : list) ids.append(ids.length() > 0 ? "," : "").append(o.orderid);
            j.put("orderid", ids.toString());
            j.put("money", m2(total(list)));
            j.put("order_count", list.size());
            j.put("content", "1");
            j.put("invoice_type", "电子发票");
            j.put("rise_id", rise == null ? "" : rise.getString("id"));
            for (String k : RISE_FIELDS) j.put(k, rise == null ? "" : rise.getString(k));
            return j;
        });
        routes.put("Invoice/invoice", r -> {
            Member m = s.member(r);
            List<Order> list = invoiceable(s, m, r);
            JSONObject rise = first(s.rises, x -> x.getIntValue("m_id") == m.id && x.getString("id").equals(r.get("rise_id")));
            JSONObject inv = new JSONObject(true);
            for (String k : RISE_FIELDS) inv.put(k, rise != null && r.get(k).isEmpty() ? rise.getString(k) : r.get(k));
            String type = r.get("type").matches("[12]") ? r.get("type") : inv.getString("ti_num").isEmpty() ? "1" : "2";
            if (type.equals("2") && (inv.getString("title").isEmpty() || inv.getString("ti_num").isEmpty())) throw refuse("请填写公司抬头和纳税人识别号");
            if (!inv.getString("email").contains("@")) throw refuse("请填写正确的邮箱地址");
            if (inv.getString("title").isEmpty()) inv.put("title", "个人");
            inv.put("o_id", String.valueOf(s.invoices.size() + 1));
            inv.put("m_id", m.id);
            inv.put("content", r.get("content").isEmpty() ? "1" : r.get("content"));
            inv.put("type", type);
            inv.put("money", m2(total(list)));
            inv.put("order_count", list.size());
            inv.put("status", "3");
            inv.put("at", now());
            inv.put("create_time", Store.date(now()));
            s.invoices.add(inv);
            for (Order o : list) o.invoice = inv;
            JSONObject j = new JSONObject();
            j.put("o_id", inv.getString("o_id"));
            return ok("发票申请已提交", j);
        });
        routes.put("Invoice/invoiceRecord", r -> {
            Member m = s.member(r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject inv : filter(s.invoices, x -> x.getIntValue("m_id") == m.id)) rows.add(0, strip(inv));
            return rows;
        });
        routes.put("Invoice/invoiceDetails", r -> {
            JSONObject inv = invoice(s, r);
            List<JSONObject> details = new ArrayList<>();
            details.add(strip(inv));
            JSONObject j = new JSONObject(true);
            j.put("o_id", inv.getString("o_id"));
            j.put("invoice_count", 1);
            j.put("order_count", inv.getIntValue("order_count"));
            j.put("details", details);
            return j;
        });
        routes.put("Invoice/confirmEmail", r -> {
            JSONObject inv = invoice(s, r);
            if (!r.get("email").contains("@")) throw refuse("请填写正确的邮箱地址");
            inv.put("email", r.get("email"));
            return ok("4".equals(inv.getString("status")) ? "发票已重新发送至" + r.get("email") : "开票后将发送至" + r.get("email"), strip(inv));
        });
        routes.put("Invoice/invoicePicture", r -> {
            JSONObject j = new JSONObject();
            j.put("Picture_id", r.base + "/uploads/invoice_" + invoice(s, r).getString("o_id") + ".png");
            return j;
        });
        routes.put("Invoice/invoiceRlue", r -> s.text("invoice", r));

        // 发票抬头
        routes.put("InvoiceRise/invoiceRiseList", r -> {
            Member m = s.member(r);
            List<JSONObject> list = filter(s.rises, x -> x.getIntValue("m_id") == m.id);
            Collections.reverse(list);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject x : page(list, r)) rows.add(strip(x));
            return rows;
        });
        routes.put("InvoiceRise/invoiceRiseDetails", r -> {
            Member m = s.member(r);
            JSONObject rise = first(s.rises, x -> x.getIntValue("m_id") == m.id && x.getString("id").equals(r.get("id")));
            if (rise == null) throw refuse("发票抬头不存在");
            List<JSONObject> rows = new ArrayList<>();
            if (r.params.containsKey("title")) {
                saveRise(s, m, rise, r);
                rows.add(strip(rise));
                return ok("修改成功", rows);
            }
            rows.add(strip(rise));
            return rows;
        });
        routes.put("InvoiceRise/invoiceRise", r -> {
            Member m = s.member(r);
            JSONObject rise = new JSONObject(true);
            rise.put("id", String.valueOf(s.rises.size() + 1));
            rise.put("m_id", m.id);
            saveRise(s, m, rise, r);
            s.rises.add(rise);
            return ok("添加成功", strip(rise));
        });

        // 帮助中心、文字页、意见反馈
        routes.put("Feedback/customerCenter", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject h : page(Store.list(s.seed, "help"), r)) {
                JSONObject j = new JSONObject(true);
                j.put("id", h.getString("id"));
                j.put("title", h.getString("title"));
                rows.add(j);
            }
            return rows;
        });
        routes.put("Feedback/centerDetail", r -> {
            JSONObject h = first(Store.list(s.seed, "help"), x -> x.getString("id").equals(r.get("id")));
            if (h == null) throw refuse("内容不存在");
            return h;
        });
        routes.put("Feedback/joining", r -> s.text("joining", r));
        routes.put("Feedback/aboutUs", r -> s.text("about", r));
        routes.put("Feedback/problem", r -> s.seed.getJSONArray("problems"));
        routes.put("Feedback/feedback", r -> {
            JSONObject kind = first(Store.list(s.seed, "problems"), x -> x.getString("id").equals(r.get("pro_id")));
            if (kind == null) throw refuse("请选择你反馈的类型");
            s.feedbacks.add(report(s, r, kind));
            return ok("提交成功", null);
        });
        routes.put("Fault/issue", r -> s.seed.getJSONArray("faults"));
        routes.put("Fault/fault", r -> {
            JSONObject kind = first(Store.list(s.seed, "faults"), x -> x.getString("id").equals(r.get("pro_id")));
            if (kind == null) throw refuse("请选择损坏的原因");
            if (s.machine(r.get("mc_code")) == null) throw refuse("洗车机不存在");
            JSONObject fault = report(s, r, kind);
            fault.put("mc_code", r.get("mc_code"));
            List<String> pics = new ArrayList<>();
            for (Upload u : r.files.getOrDefault("pic_id", Collections.emptyList())) pics.add(Store.url(r, s.keep("fault", u)));
            fault.put("pics", pics);
            s.faults.add(fault);
            return ok("提交成功", fault);
        });
    }

    /** 要开票的订单：orderid（或 id，可用逗号分隔多个），须为本人已支付且未开票 */
    private static List<Order> invoiceable(Store s, Member m, Req r) {
        String keys = r.get("orderid").isEmpty() ? r.get("id") : r.get("orderid");
        List<Order> list = new ArrayList<>();
        for (String key : keys.split(",")) {
            if (key.trim().isEmpty()) continue;
            Order o = s.order(m, key.trim());
            if (!PAID.equals(o.state)) throw refuse("订单未支付，不能开票");
            if (o.invoice != null) throw refuse("该订单已开过发票");
            list.add(o);
        }
        if (list.isEmpty()) throw refuse("请选择要开票的订单");
        return list;
    }

    private static double total(List<Order> list) {
        double sum = 0;
        for (Order o : list) sum += o.payMoney;
        return Store.r2(sum);
    }

    private static JSONObject invoice(Store s, Req r) {
        Member m = s.member(r);
        JSONObject inv = first(s.invoices, x -> x.getIntValue("m_id") == m.id && x.getString("o_id").equals(r.get("o_id")));
        if (inv == null) throw refuse("发票不存在");
        return inv;
    }

    private static void saveRise(Store s, Member m, JSONObject rise, Req r) {
        if (r.get("title").isEmpty()) throw refuse("请填写公司抬头");
        if (r.get("ti_num").isEmpty()) throw refuse("请填写纳税人识别号");
        if (!r.get("email").contains("@")) throw refuse("请填写正确的邮箱地址");
        for (String k : RISE_FIELDS) rise.put(k, r.get(k));
        rise.put("default", "1".equals(r.get("default")) ? "1" : "0");
        if ("1".equals(rise.getString("default"))) {
            for (JSONObject x : s.rises) if (x != rise && x.getIntValue("m_id") == m.id) x.put("default", "0");
        }
    }

    private static JSONObject report(Store s, Req r, JSONObject kind) {
        Member m = s.memberOrNull(r);
        JSONObject j = new JSONObject(true);
        j.put("pro_id", kind.getString("id"));
        j.put("kind", kind.getString("content"));
        j.put("content", r.get("content"));
        j.put("account", m == null ? "" : m.phone);
        j.put("create_time", Store.date(now()));
        return j;
    }

    private static JSONObject strip(JSONObject x) {
        JSONObject j = (JSONObject) x.clone();
        j.remove("m_id");
        j.remove("at");
        return j;
    }
}
