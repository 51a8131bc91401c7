// Stand-in for the app's backend server (stubs/, see README): not the vendor's code.
package com.dorvevex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvevex.stub.server.Store.Member;
import com.dorvevex.stub.server.StubServer.Handler;
import com.dorvevex.stub.server.StubServer.Req;
import com.dorvevex.stub.server.StubServer.Upload;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.dorvevex.stub.server.Store.filter;
import static com.dorvevex.stub.server.Store.first;
import static com.dorvevex.stub.server.Store.now;
import static com.dorvevex.stub.server.Store.ok;
import static com.dorvevex.stub.server.Store.refuse;

/**
 * Accounts for the server stand-in: Member/* (login, register, password, third-party sign-in and
 * binding, profile, head picture), Sms/* (codes printed to the console), Index/* (unread flag,
 * update check), Msg/* (messages), Invitation/*, and the Weibo users/show and WeChat access_token
 * answers that the sign-in stand-ins ask for.
 */
final class AccountApi {
    private AccountApi() {
    }

    static void register(Map<String, Handler> routes, Store s) {
        routes.put("Member/login", r -> {
            Member m = s.byPhone(r.get("account"));
            if (m == null) throw refuse("该手机号未注册");
            if (!m.password.equals(r.get("password"))) throw refuse("密码错误");
            s.newToken(m);
            return ok("登录成功", s.info(m, r));
        });
        routes.put("Sms/sendVerify", r -> {
            String phone = r.get("account"), type = r.get("send_type");
            if (!phone.matches("1\\d{10}")) throw refuse("请输入正确的手机号");
            if (!type.matches("register|retrieve|mod_bind|re_bind")) throw refuse("验证码类型错误");
            if (type.equals("register") && s.byPhone(phone) != null) throw refuse("该手机号已注册");
            if (type.equals("retrieve") && s.byPhone(phone) == null) throw refuse("该手机号未注册");
            s.sendCode(phone, type);
            return ok("验证码已发送", null);
        });
        routes.put("Sms/checkVerify", r -> {
            s.checkCode(r.get("account"), r.get("send_type"), r.get("verify"), false);
            return ok("验证通过", null);
        });
        routes.put("Member/register", r -> {
            String phone = r.get("account");
            if (!phone.matches("1\\d{10}")) throw refuse("请输入正确的手机号");
            if (s.byPhone(phone) != null) throw refuse("该手机号已注册");
            password(r);
            Member inviter = r.get("invite_code").isEmpty() ? null : s.byInviteCode(r.get("invite_code"));
            if (!r.get("invite_code").isEmpty() && inviter == null) throw refuse("邀请码不存在");
            s.checkCode(phone, "register", r.get("verify"), true);
            Member m = s.addMember(phone, r.get("password"), now());
            s.newToken(m);
            if (inviter != null) {
                m.inviter = inviter;
                s.giveCoupon(m, s.seed.getIntValue("invite_reward_coupon"), now());
                s.giveCoupon(inviter, s.seed.getIntValue("invite_reward_coupon"), now());
            }
            return ok("注册成功", s.info(m, r));
        });
        routes.put("Member/resetPassword", r -> {
            Member m = s.byPhone(r.get("account"));
            if (m == null) throw refuse("该手机号未注册");
            password(r);
            s.checkCode(m.phone, "retrieve", r.get("verify"), true);
            m.password = r.get("password");
            return ok("密码已重置", null);
        });
        routes.put("Member/modPassword", r -> {
            Member m = s.member(r);
            if (!m.password.equals(r.get("old_password"))) throw refuse("原密码错误");
            password(r);
            m.password = r.get("password");
            return ok("修改密码成功", null);
        });
        routes.put("Member/threelogin", r -> {
            String type = r.get("type"), openid = r.get("openid");
            if (openid.isEmpty() || !type.matches("[123]")) throw refuse("第三方登录信息不完整");
            Member m = s.binds.get(type + ":" + openid);
            if (m != null) {
                s.newToken(m);
                return ok("登录成功", s.info(m, r));
            }
            String bindId = UUID.randomUUID().toString().replace("-", "");
            s.pendingBinds.put(bindId, type + ":" + openid);
            JSONObject j = new JSONObject();
            j.put("bind_id", bindId);
            return ok("请绑定手机号", j);
        });
        routes.put("Member/threeLoginBind", r -> {
            String key = s.pendingBinds.get(r.get("bind_id")), phone = r.get("account");
            if (key == null) throw refuse("绑定信息已失效，请重新登录");
            if (!phone.matches("1\\d{10}")) throw refuse("请输入正确的手机号");
            s.checkCode(phone, "re_bind", r.get("verify"), true);
            Member m = s.byPhone(phone);
            if (m == null) {
                m = s.addMember(phone, UUID.randomUUID().toString(), now());
                m.nickname = (key.startsWith("1") ? "QQ用户" : key.startsWith("2") ? "微信用户" : "微博用户") + phone.substring(7);
            }
            s.binds.put(key, m);
            s.pendingBinds.remove(r.get("bind_id"));
            s.newToken(m);
            return ok("绑定成功", s.info(m, r));
        });
        routes.put("Member/changeAccount", r -> {
            Member m = s.member(r);
            String phone = r.get("account");
            if (!phone.matches("1\\d{10}")) throw refuse("请输入正确的手机号");
            if (phone.equals(m.phone)) throw refuse("新手机号与当前手机号相同");
            if (s.byPhone(phone) != null) throw refuse("该手机号已被其他账号使用");
            s.checkCode(phone, "mod_bind", r.get("verify"), true);
            m.phone = phone;
            return ok("手机号已更换", s.info(m, r));
        });
        routes.put("Member/memberCenter", r -> s.info(s.member(r), r));
        routes.put("Member/memberBaseData", r -> s.info(s.member(r), r));
        routes.put("Member/modBaseData", r -> {
            Member m = s.member(r);
            if (r.get("nickname").isEmpty()) throw refuse("请输入昵称");
            if (!r.get("sex").matches("[123]")) throw refuse("性别不正确");
            m.nickname = r.get("nickname");
            m.realname = r.get("realname");
            m.sex = r.get("sex");
            return ok("修改个人资料成功", s.info(m, r));
        });
        routes.put("Member/uploadpic", r -> {
            Member m = s.member(r);
            List<Upload> files = r.files.get("head_pic");
            if (files == null || files.isEmpty() || files.get(0).bytes.length == 0) throw refuse("请选择头像图片");
            m.head = s.keep("head", files.get(0));
            JSONObject j = new JSONObject();
            j.put("head_pic", Store.url(r, m.head));
            return ok("头像已上传", j);
        });

        // 首页未读标记、检查更新
        routes.put("Index/Msg", r -> {
            Member m = s.member(r);
            JSONObject j = new JSONObject();
            j.put("is_read", first(s.messages, x -> x.getIntValue("m_id") == m.id && x.getIntValue("type") == r.num("type")
                    && x.getIntValue("is_read") == 1) != null ? 1 : 0);
            return j;
        });
        routes.put("Index/checkUpdate", r -> {
            JSONObject v = s.seed.getJSONObject("version");
            if (compare(v.getString("version_num"), r.get("version")) <= 0) throw refuse("已是最新版本");
            return ok("发现新版本", v);
        });

        // 消息：is_read 1 未读、0 已读
        routes.put("Msg/myMsgList", r -> {
            Member m = s.member(r);
            return Store.page(filter(s.messages, x -> x.getIntValue("m_id") == m.id), r).stream().map(AccountApi::msgRow).toArray();
        });
        routes.put("Msg/actMsgInfo", r -> {
            Member m = s.member(r);
            JSONObject msg = first(s.messages, x -> x.getIntValue("m_id") == m.id && x.getString("id").equals(r.get("msg_id")));
            if (msg == null) throw refuse("消息不存在");
            msg.put("is_read", 0);
            JSONObject j = msgRow(msg);
            j.put("msg_content", msg.getString("msg_content").replace("{base}", r.base));
            return j;
        });

        // 邀请
        routes.put("Invitation/Invitationindex", r -> {
            Member m = s.member(r);
            List<Member> invited = filter(s.members, x -> x.inviter == m);
            double reward = first(Store.list(s.seed, "coupons"), c -> c.getIntValue("id") == s.seed.getIntValue("invite_reward_coupon")).getDoubleValue("money");
            JSONObject j = new JSONObject(true);
            j.put("invite_code", m.inviteCode);
            j.put("myinviter", m.inviter == null ? "无" : m.inviter.nickname);
            j.put("couponLiset", new BigDecimal(Store.m2(reward * invited.size())).stripTrailingZeros().toPlainString() + "元");
            j.put("count", invited.size());
            return j;
        });
        routes.put("Invitation/Invitationdetails", r -> {
            Member m = s.member(r);
            JSONArray list = new JSONArray();
            for (Member x : filter(s.members, x -> x.inviter == m)) {
                JSONObject j = new JSONObject(true);
                j.put("nickname", x.nickname);
                j.put("create_time", Store.date(x.created));
                list.add(j);
            }
            JSONObject j = new JSONObject();
            j.put("list", list);
            j.put("count", list.size());
            return j;
        });
        routes.put("Invitation/InvitationDetail", r -> s.text("invitation", r));

        // 第三方登录替身要问的两个外部接口
        routes.put("weibo", r -> {
            String uid = r.get("uid");
            // Any non-empty uid and access_token are accepted in this stub, unlike Weibo's
            // users/show, which refuses a token it did not issue or one that has expired.
            if (uid.isEmpty() || r.get("access_token").isEmpty()) throw refuse("invalid access_token");
            JSONObject j = new JSONObject(true);
            j.put("id", uid);
            j.put("idstr", uid);
            j.put("screen_name", "微博用户" + uid.substring(Math.max(0, uid.length() - 4)));
            j.put("name", j.getString("screen_name"));
            // Gender is always "n" in this stub, while Weibo reports "m", "f" or "n" for the
            // account. The picture on the next line is always this server's default head.
            j.put("gender", "n");
            j.put("profile_image_url", r.base + "/uploads/head_default.png");
            return j;
        });
        routes.put("wechat", r -> {
            // This stub asks only for a non-empty code and appid, and the same code works again
            // and again. WeChat's oauth2 access_token call also needs the app secret and honours
            // each code only once.
            if (r.get("code").isEmpty() || r.get("appid").isEmpty()) throw refuse("invalid code");
            JSONObject j = new JSONObject(true);
            j.put("openid", "o" + sha1(r.get("appid")).substring(0, 27)); // 一个本地微信用户：每个 code 同一 openid
            j.put("access_token", sha1(r.get("code") + now()));
            // The answer has no refresh_token, which WeChat's answer includes. The scope below is
            // always snsapi_userinfo, whereas WeChat reports the scope the user granted.
            j.put("expires_in", 7200);
            j.put("scope", "snsapi_userinfo");
            return j;
        });
    }

    private static void password(Req r) {
        String p = r.get("password");
        if (p.length() < 6) throw refuse("密码至少6位");
        if (!p.equals(r.get("repassword"))) throw refuse("两次密码不匹配");
    }

    private static JSONObject msgRow(JSONObject msg) {
        JSONObject j = (JSONObject) msg.clone();
        j.remove("m_id");
        j.remove("msg_content");
        return j;
    }

    /** 比较点分版本号 */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
