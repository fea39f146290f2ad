package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import standin.BackendServer.Request;

/**
 * Stand-in for the app's backend server, verification centre: the item groups with each item's
 * state (rz_info), the step between groups (next), and the form items 101 基本信息, 103 职业信息,
 * 104 紧急联系人, 106 社交信息, which store into the account's bag what customer_info shows back.
 */
public final class CreditEndpoints {

    private final BackendServer s;
    /** The carrier check this server lists in 详细资料: "203", "204" (51) or "206" (web page). */
    private String carrier = "203";

    CreditEndpoints(BackendServer server) {
        s = server;
        s.on("v2/authentication/rz_info", this::rzInfo);
        s.on("v2/authentication/next", this::next);
        s.on("v2/customer/base_info", this::baseInfo);
        s.on("v2/authentication/contact_save", this::contactSave);
        s.on("v2/customer/work_info", this::workInfo);
        s.on("v2/customer/social_info", this::socialInfo);
    }

    /** Test hook: which carrier item the centre lists from now on. */
    public synchronized void setCarrier(String id) {
        carrier = id;
    }

    /** One row of the centre: CreditConfig.DataBean. */
    static class Item {
        String id;
        String title;
        String subtitle;
        int status;
        String image;
    }

    /** The three groups (认证项, 详细资料, 征信信息); status 3 done, 2 being checked, 1 not started. */
    synchronized List<List<Item>> groups(Account a) {
        List<List<Item>> groups = new ArrayList<>();
        groups.add(group(a, "101", "基本信息", "姓名、身份证号、居住地址", "101",
                "102", "身份认证", "身份证正反面及手持照片", "102",
                "103", "职业信息", "单位名称、电话及地址", "103",
                "104", "紧急联系人", "监护人及联系人", "104",
                "105", "位置信息", "授权获取当前位置", "105",
                "106", "社交信息", "绑定QQ及微信", "106"));
        groups.add(group(a, "201", "学信网认证", "学籍信息查询", "201",
                "209", "学信网照片", "上传学信网截图", "201",
                "202", "收/还款银行卡", "绑定本人银行卡", "202",
                carrier, "运营商认证", "手机号实名信息", carrier));
        groups.add(group(a, "301", "语音验证", "朗读开通声明", "301",
                "302", "协议签署", "签署钱包开通协议", "302"));
        return groups;
    }

    /** The ids of every item the centre lists: recheck wants them all complete. */
    public synchronized List<String> items(Account a) {
        List<String> ids = new ArrayList<>();
        for (List<Item> group : groups(a)) {
            for (Item item : group) {
                ids.add(item.id);
            }
        }
        return ids;
    }

    /** Items from (id, title, subtitle, image) quadruples. */
    private static List<Item> group(Account a, String... f) {
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < f.length; i += 4) {
            Item item = new Item();
            item.id = f[i];
            item.title = f[i + 1];
            item.subtitle = f[i + 2];
            item.image = f[i + 3];
            item.status = a.done.contains(item.id) ? 3 : a.pending.contains(item.id) ? 2 : 1;
            items.add(item);
        }
        return items;
    }

    /** AuthData {mobile} → CreditConfig {success, msg, data: groups}. */
    private Object rzInfo(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        return BackendServer.ok("获取成功", groups(a));
    }

    /**
     * AuthData {mobile}: the app asks before opening 详细资料 or 征信信息 and checks the group it
     * leaves itself; the server holds the user in the first group, 认证项, until all of it is done.
     */
    private Object next(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        StringBuilder left = new StringBuilder();
        for (Item item : groups(a).get(0)) {
            if (item.status != 3) {
                left.append(left.length() == 0 ? "" : "、").append(item.title);
            }
        }
        return left.length() == 0 ? BackendServer.ok("认证项已完成") : BackendServer.fail("请先完成" + left);
    }

    /** NewCredit_JBXXData {name, sfz, grade, marriage, address, mobile, province, city, town, qq, weixin}. */
    private Object baseInfo(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        a.user.name = r.str("name");
        a.user.sfz = r.str("sfz");
        copy(r, a, "grade", "grade", "marriage", "marriage", "address", "family", "qq", "qq", "weixin", "weixin");
        a.bag.add("family_prefix", prefix(r));
        a.done.add("101");
        return BackendServer.ok("保存成功");
    }

    /** UpdataLxr {mobile, contacts: [{re_mobile, name, relation, address}]}. */
    private Object contactSave(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        a.bag.add("contacts", r.data.getAsJsonArray("contacts"));
        a.done.add("104");
        return BackendServer.ok("保存成功");
    }

    /** NewCredit_DW {mobile, company_name, company_tel, company_address, province, city, town}. */
    private Object workInfo(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        copy(r, a, "company_name", "school", "company_tel", "mobile2", "company_address", "address");
        a.bag.add("address_prefix", prefix(r));
        a.done.add("103");
        return BackendServer.ok("保存成功");
    }

    /** SheJiaoRequest {mobile, qq, weixin, userInfo: base64 of the platform's user data as JSON}. */
    private Object socialInfo(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        String info = r.str("userInfo");
        if (info == null || info.isEmpty()) {
            return BackendServer.fail("授权信息为空");
        }
        copy(r, a, "qq", "qq", "weixin", "weixin");
        a.bag.add("userInfo", new JsonParser().parse(new String(Base64.getDecoder().decode(info), StandardCharsets.UTF_8)));
        a.done.add("106");
        return BackendServer.ok("保存成功");
    }

    /** Copies request members into the bag as (sent name, stored name) pairs. */
    private static void copy(Request r, Account a, String... names) {
        for (int i = 0; i < names.length; i += 2) {
            a.bag.addProperty(names[i + 1], r.str(names[i]));
        }
    }

    private static JsonObject prefix(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("province", r.str("province"));
        o.addProperty("city", r.str("city"));
        o.addProperty("town", r.str("town"));
        return o;
    }
}
