package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Request;

/**
 * Stand-in for the app's backend server, the areas only the app's unlinked screens call: the
 * partner lists (tenants: loan partners, or credit cards with pagetype "1") and large-amount
 * reservations (api/sales).
 */
public final class OrphanEndpoints {

    private final BackendServer s;
    /** Partner groups {type (title), data [{type, name, url, logo}]} per pagetype ("" loans, "1" cards). */
    public final Map<String, JsonArray> tenants = new HashMap<>();
    /** Reservations received per mobile, each SalesData as sent plus addtime. */
    public final Map<String, List<JsonObject>> sales = new HashMap<>();
    private int lastPartner;

    OrphanEndpoints(BackendServer server) {
        s = server;
        JsonArray loans = new JsonArray();
        loans.add(group("热门推荐", "闪电借款", "信用钱包", "小额速贷"));
        loans.add(group("新品上线", "学费分期", "装修贷"));
        tenants.put("", loans);
        JsonArray cards = new JsonArray();
        cards.add(group("信用卡", "招商银行信用卡", "浦发银行信用卡", "中信银行信用卡"));
        tenants.put("1", cards);
        s.on("tenants", this::tenants);
        s.on("api/sales", this::sales);
    }

    /** A group of partners, each with its page and logo served here. */
    private JsonObject group(String title, String... names) {
        JsonArray data = new JsonArray();
        for (String name : names) {
            int id = ++lastPartner;
            JsonObject p = new JsonObject();
            p.addProperty("type", title);
            p.addProperty("name", name);
            p.addProperty("url", s.putFile("partner/" + id + ".html", "text/html; charset=UTF-8",
                    ("<html><body><h3>" + name + "</h3></body></html>").getBytes(StandardCharsets.UTF_8)));
            p.addProperty("logo", s.putFile("partner/" + id + ".png", "image/png", AccountEndpoints.png(0x3080C0 + id * 0x101010)));
            data.add(p);
        }
        JsonObject g = new JsonObject();
        g.addProperty("type", title);
        g.add("data", data);
        return g;
    }

    /** No body, or CreditRequestData {pagetype}. */
    private Object tenants(Request r) {
        JsonArray groups = tenants.get(r.str("pagetype") == null ? "" : r.str("pagetype"));
        return groups == null ? BackendServer.fail("没有该类合作机构") : BackendServer.ok("获取成功", groups);
    }

    /** SalesData {mobile, money, yongtu, diyawu, note, urls[2], didian, time}. */
    private Object sales(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        JsonObject row = r.data.deepCopy();
        row.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        sales.computeIfAbsent(a.user.mobile, k -> new ArrayList<>()).add(row);
        return BackendServer.ok("预约成功,客服将在1个工作日内与您联系");
    }
}
