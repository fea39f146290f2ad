package standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.BackendServer.Request;

/**
 * Stand-in for the risk service, an outside data vendor that collects a person's 学信网 and
 * carrier records (hosts v2.risk-service / risk-gateway / riskcontrol .example, reached through the
 * setting): each call needs the access_token it issued, each person has one task per kind, and the
 * downloads succeed once the data is in (test hook {@link #collected}). Also the app backend's side
 * of the two checks: the states the app reports (api/get_xxw_status, api/get_yys_status) and the
 * "51" carrier task uuid (get_yys_uuid).
 */
public final class RiskEndpoints {

    /** The SMS type under which the carrier texts its code (BackendServer.smsCode). */
    public static final String CARRIER_SMS = "carrier";

    /** One collection task: whose it is and how far it got. */
    private static class Task {
        String idcard;
        String state;   // "sms" waiting for the code, "collecting", "in" (data ready)
    }

    private final BackendServer s;
    private final Map<String, Task> tasks = new HashMap<>();    // "education/mobile", "carrier/mobile"
    private final Map<String, String> uuids = new HashMap<>();  // mobile -> 51 task uuid

    RiskEndpoints(BackendServer server) {
        s = server;
        s.on("api/identity/education_raw", this::educationRaw);
        s.on("api/identity/education_download", r -> download(r, "education"));
        s.on("api/collect/mobile_collect", this::mobileCollect);
        s.on("api/collect/mobile_collect/", this::mobileCaptcha);
        s.on("api/collect/mobile_download", r -> download(r, "carrier"));
        s.on("api/operator/data_download", this::download51);
        s.on("api/get_xxw_status", r -> status(r, "201"));
        s.on("api/get_yys_status", r -> status(r, "203", "204"));
        s.on("get_yys_uuid", this::uuid);
    }

    /** Test hook: the vendor has the data of every task of mobile whose collection had started. */
    public void collected(String mobile) {
        synchronized (s) {
            for (String kind : new String[]{"education/", "carrier/"}) {
                Task t = tasks.get(kind + mobile);
                if (t != null && "collecting".equals(t.state)) {
                    t.state = "in";
                }
            }
        }
    }

    // ---- the vendor: {success, code, tips[, extend]}

    /** Parts name, idcard, mobile, password, xxw_type (1 身份证号, 2 手机号): starts the collection. */
    private Object educationRaw(Request r) {
        Object refused = refuse(r, "name", "idcard", "mobile", "password", "xxw_type");
        if (refused != null) {
            return refused;
        }
        if (!"1".equals(r.fields.get("xxw_type")) && !"2".equals(r.fields.get("xxw_type"))) {
            return reply(false, "1002", "账号类型错误");
        }
        start("education/" + r.fields.get("mobile"), r.fields.get("idcard"), "collecting");
        return reply(true, "0000", "提交成功,正在采集");
    }

    /** Parts name, idcard, mobile, mobile_service_pwd: the carrier texts a code ("1000" + extend). */
    private Object mobileCollect(Request r) {
        Object refused = refuse(r, "name", "idcard", "mobile", "mobile_service_pwd");
        if (refused != null) {
            return refused;
        }
        String mobile = r.fields.get("mobile");
        start("carrier/" + mobile, r.fields.get("idcard"), "sms");
        JsonObject o = reply(true, "1000", "短信验证码已发送,请输入验证码");
        o.addProperty("extend", s.sendCode(mobile, CARRIER_SMS));
        return o;
    }

    /** mobile_collect/{captcha}, the same parts plus extend: the right code starts the collection. */
    private Object mobileCaptcha(Request r) {
        Object refused = refuse(r, "name", "idcard", "mobile", "mobile_service_pwd", "extend");
        if (refused != null) {
            return refused;
        }
        String mobile = r.fields.get("mobile");
        Task t = tasks.get("carrier/" + mobile);
        String captcha = r.path.substring("api/collect/mobile_collect/".length());
        if (t == null || !"sms".equals(t.state)
                || !s.checkTicket(mobile, CARRIER_SMS, r.fields.get("extend"), captcha)) {
            return reply(false, "1003", "验证码错误");
        }
        t.state = "collecting";
        return reply(true, "0000", "认证成功,正在采集");
    }

    /** Parts name, idcard, mobile: the report, once the data of that person's task is in. */
    private Object download(Request r, String kind) {
        Object refused = refuse(r, "name", "idcard", "mobile");
        if (refused != null) {
            return refused;
        }
        Task t = tasks.get(kind + "/" + r.fields.get("mobile"));
        if (t == null || !t.idcard.equals(r.fields.get("idcard"))) {
            return reply(false, "1004", "没有采集任务");
        }
        if (!"in".equals(t.state)) {
            return reply(false, "1005", "数据采集中,请稍后");
        }
        return reply(true, "0000", "获取成功");
    }

    /** The "51" carrier report: as mobile_download, plus the uuid the app server gave this person. */
    private Object download51(Request r) {
        String uuid = uuids.get(r.fields.get("mobile"));
        if (uuid == null || !uuid.equals(r.fields.get("uuid"))) {
            return reply(false, "1002", "uuid无效");
        }
        return download(r, "carrier");
    }

    /** Token first, then every named part must be there and not blank; null when all is well. */
    private JsonObject refuse(Request r, String... parts) {
        if (!s.validToken(r.query.get("access_token"))) {
            return reply(false, "1001", "access_token无效");
        }
        for (String p : parts) {
            String v = r.fields.get(p);
            if (v == null || v.trim().isEmpty()) {
                return reply(false, "1002", "缺少参数" + p);
            }
        }
        return null;
    }

    private void start(String key, String idcard, String state) {
        Task t = new Task();
        t.idcard = idcard;
        t.state = state;
        tasks.put(key, t);
    }

    private static JsonObject reply(boolean success, String code, String tips) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("tips", tips);
        return o;
    }

    // ---- the app backend: {success, msg[, data]}

    /**
     * Get_XXW_Status {mobile, status}: "2" submitted, "3" done. The carrier call names no item: its
     * one state stands for 203 and 204, whichever the centre lists.
     */
    private Object status(Request r, String... items) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        String status = r.str("status");
        if (!"2".equals(status) && !"3".equals(status)) {
            return BackendServer.fail("状态错误");
        }
        for (String item : items) {
            if ("2".equals(status)) {
                a.pending.add(item);
            } else {
                a.pending.remove(item);
                a.done.add(item);
            }
        }
        return BackendServer.ok("提交成功");
    }

    /** AuthData {mobile}: this person's "51" carrier task uuid, the same on every call. */
    private Object uuid(Request r) {
        String mobile = r.str("mobile");
        if (s.account(mobile) == null) {
            return BackendServer.fail("用户不存在");
        }
        Map<String, String> data = new HashMap<>();
        data.put("uuid", uuids.computeIfAbsent(mobile, m -> UUID.randomUUID().toString()));
        return BackendServer.ok("获取成功", data);
    }
}
