// Stand-in for the app's backend (in stubs/, not the real server): its web pages (html/…) and the WeChat sign-in stand-in (sns/…).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static server.Api.obj;
import static server.Api.s;

/** Plain HTML pages: the app's WebView pages and the patient's side of shared links (answer a questionnaire, pay a prescription). */
final class Pages {
    private final Api api;

    Pages(Api api) {
        this.api = api;
    }

    /** The page at html/<name>, null when there is none. */
    String page(String name, Map<String, String> f, boolean post) {
        try {
            switch (name) {
                case "protocal": case "account": case "chat": return text(api.seed.getAsJsonObject("pages").getAsJsonArray(name));
                case "shop": return shop(f.getOrDefault("shopid", ""));
                case "invite": return html("医生入驻邀请", "<p>" + esc(s(api.find("users", f.get("uid")), "realname")) + "医生邀请您入驻在线诊疗平台。</p><p>下载 App，用手机号注册并完成医生认证即可开始在线开方。</p>");
                case "quest": return quest(record(f), f, post);
                case "answer": return html(s(record(f), "title"), answers(record(f)));
                case "order": return order(f, post);
                default: return null;
            }
        } catch (Api.Fail e) {
            return html("提示", "<p>" + esc(e.getMessage()) + "</p>");
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String text(JsonArray lines) {
        StringBuilder b = new StringBuilder();
        for (int n = 1; n < lines.size(); n++) {
            b.append("<p>").append(esc(lines.get(n).getAsString())).append("</p>");
        }
        return html(lines.get(0).getAsString(), b.toString());
    }

    private String shop(String shopid) {
        JsonObject shop = api.t("shops").stream().filter(x -> s(x, "shopid").equals(shopid)).findFirst().orElse(null);
        Api.need(shop != null, "药房不存在");
        StringBuilder forms = new StringBuilder();
        shop.getAsJsonArray("typeids").forEach(id -> forms.append(s(api.find("types", id.getAsString()), "name")).append(" "));
        long inStock = api.t("herbs").stream().filter(h -> Api.dec(s(h, "stock")).signum() > 0).count();
        return html(s(shop, "title"), "<p>" + esc(s(shop, "tips")) + "</p><p>剂型：" + esc(forms.toString().trim()) + "</p><p>加工费：" + s(shop, "oemfee")
                + " 元/剂</p><p>有货药材：" + inStock + " 种</p>");
    }

    private JsonObject record(Map<String, String> f) {
        JsonObject r = api.find("records", f.getOrDefault("id", ""));
        Api.need(r != null, "问诊单不存在");
        return r;
    }

    /** The questionnaire as a form the patient fills in; a POST stores the answers on the record. */
    private String quest(JsonObject r, Map<String, String> f, boolean post) {
        if (post) {
            api.answer(r, f);
            return html("提交成功", "<p>您的问诊单已提交给医生。</p>" + answers(r));
        }
        if (Api.i(r, "status") == 1) {
            return html(s(r, "title"), answers(r));
        }
        StringBuilder b = new StringBuilder("<p>" + esc(s(r, "remark")) + "</p><form method=\"post\"><input type=\"hidden\" name=\"id\" value=\"" + s(r, "id") + "\">")
                .append("<p>姓名 <input name=\"realname\" value=\"").append(esc(s(r, "realname"))).append("\"> 年龄 <input name=\"age\" size=\"3\" value=\"")
                .append(esc(s(r, "age"))).append("\"> <label><input type=\"radio\" name=\"sex\" value=\"1\" checked>男</label><label><input type=\"radio\" name=\"sex\" value=\"2\">女</label></p>");
        JsonArray content = r.getAsJsonArray("content");
        for (int n = 0; n < content.size(); n++) {
            JsonObject question = content.get(n).getAsJsonObject();
            b.append("<p>").append(n + 1).append(". ").append(esc(s(question, "title"))).append("<br>");
            if (Api.i(question, "type") == 3 || !question.has("list")) {
                b.append("<textarea name=\"q").append(n).append("\"></textarea>");
            } else {
                JsonArray options = question.getAsJsonArray("list");
                for (int k = 0; k < options.size(); k++) {
                    b.append("<label><input type=\"").append(Api.i(question, "type") == 2 ? "checkbox" : "radio").append("\" name=\"q").append(n).append("\" value=\"")
                            .append(k).append("\">").append(esc(s(options.get(k).getAsJsonObject(), "title"))).append("</label> ");
                }
            }
            b.append("</p>");
        }
        return html(s(r, "title"), b.append("<button type=\"submit\">提交</button></form>").toString());
    }

    private static String answers(JsonObject r) {
        StringBuilder b = new StringBuilder("<p>患者：" + esc(s(r, "realname")) + " " + esc(s(r, "age")) + "</p>");
        int n = 0;
        for (JsonElement e : r.getAsJsonArray("content")) {
            JsonObject question = e.getAsJsonObject();
            StringBuilder chosen = new StringBuilder(s(question, "response"));
            if (question.has("list")) {
                question.getAsJsonArray("list").forEach(o -> {
                    if ("true".equals(s(o.getAsJsonObject(), "checked"))) {
                        chosen.append(s(o.getAsJsonObject(), "title")).append(" ");
                    }
                });
            }
            b.append("<p>").append(++n).append(". ").append(esc(s(question, "title"))).append("<br>")
                    .append(esc(chosen.length() == 0 ? "该题未解答" : chosen.toString().trim())).append("</p>");
        }
        return b.toString();
    }

    /** The prescription the doctor shared; a POST is the patient paying it. */
    private String order(Map<String, String> f, boolean post) {
        JsonObject o = api.find("orders", f.getOrDefault("id", ""));
        Api.need(o != null, "处方不存在");
        if (post) {
            api.pay(o);
        }
        StringBuilder b = new StringBuilder("<p>患者：" + esc(s(o, "realname")) + "　诊断：" + esc(s(o, "remark")) + "</p><p>"
                + esc(s(o, "typeidTs")) + "，" + s(o, "total") + " 剂，药房：" + esc(s(o, "shopTitle")) + "</p><ul>");
        o.getAsJsonArray("content").forEach(e -> b.append("<li>").append(esc(s(e.getAsJsonObject(), "name"))).append(" ")
                .append(esc(s(e.getAsJsonObject(), "weight"))).append(esc(s(e.getAsJsonObject(), "unit"))).append("</li>"));
        b.append("</ul><p>药费 ").append(s(o, "drugfee")).append(" 元，加工费 ").append(s(o, "oemfee")).append(" 元，诊费 ").append(s(o, "diagfee"))
                .append(" 元，服务费 ").append(s(o, "chargefee")).append(" 元</p><p>合计 ").append(s(o, "money")).append(" 元</p>");
        String state = "1".equals(s(o, "payment")) ? "<form method=\"post\"><input type=\"hidden\" name=\"id\" value=\"" + s(o, "id") + "\"><button type=\"submit\">支付</button></form>"
                : "2".equals(s(o, "payment")) ? "<p>已支付</p>" : "<p>处方已撤回</p>";
        return html(post ? "支付成功" : "处方详情", b + state);
    }

    /** WeChat's sign-in stand-in: sns/oauth2/access_token (auth code → token and openid), sns/userinfo (token → nickname, unionid); raw JSON, no envelope. */
    JsonObject wechat(String name, Map<String, String> f) {
        switch (name) {
            case "oauth2/access_token": {
                String code = f.getOrDefault("code", "");
                if (code.isEmpty()) {
                    return obj("errcode", 40029, "errmsg", "invalid code");
                }
                // The openid is derived only from the code, so a new code gives a new user and the
                // same code gives the same user again. In this stub, appid, secret and grant_type
                // are ignored and a code can be reused. The real access_token endpoint requires
                // those fields, accepts a code only once, and keys openid to the user.
                String openid = "o" + StubServer.md5("openid" + code).substring(0, 27), token = StubServer.md5(code + System.nanoTime());
                // Tokens here never expire: expires_in is only reported, and refresh_token is not
                // stored. A refresh path such as oauth2/refresh_token hits the default and gives
                // null. The real service expires tokens and supports refreshing them.
                api.tokens.put(token, openid);
                return obj("access_token", token, "expires_in", 7200, "refresh_token", StubServer.md5(token), "openid", openid,
                        "scope", "snsapi_userinfo", "unionid", unionid(openid));
            }
            case "userinfo": {
                String openid = api.tokens.get(f.getOrDefault("access_token", ""));
                // An absent openid passes this check, because the default is the stored openid
                // itself. The real userinfo call requires both access_token and openid.
                if (openid == null || !openid.equals(f.getOrDefault("openid", openid))) {
                    return obj("errcode", 40001, "errmsg", "invalid credential");
                }
                // The profile is fixed: the nickname ends in the openid's last four characters,
                // sex is 0, and headimgurl is empty. There is no province, city, country or
                // privilege, which the real userinfo reply includes.
                return obj("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 0, "headimgurl", "", "unionid", unionid(openid));
            }
            default: return null;
        }
    }

    private static String unionid(String openid) {
        return "u" + StubServer.md5("unionid" + openid).substring(0, 27);
    }
}
