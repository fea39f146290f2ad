package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

import standin.BackendServer.Request;

/**
 * Stand-in for the app's backend server, account area: app config, version, SMS codes, register,
 * login, password reset, identity choice, location; and the risk service's access_token and
 * device / behaviour uploads.
 */
final class AccountEndpoints {

    private final BackendServer s;

    AccountEndpoints(BackendServer server) {
        s = server;
        s.appConfig = defaultConfig();
        s.on("appconfig", this::appconfig);
        s.on("version", this::version);
        s.on("identifyCode", this::identifyCode);
        s.on("v2/customer/register", this::register);
        s.on("login", this::login);
        s.on("getPassword", this::getPassword);
        s.on("update_cus_type", this::updateCusType);
        s.on("api/location", this::location);
        s.on("api/index/access_token/beixuefenqi", this::accessToken);
        s.on("api/device/fingerprint", r -> riskUpload(r, s.fingerprints));
        s.on("api/behavior/customer", r -> riskUpload(r, s.behaviors));
    }

    private Object appconfig(Request r) {
        return BackendServer.ok("获取成功", s.appConfig);
    }

    /** UpdateApp {android: {version, desc, url}}. */
    private Object version(Request r) {
        JsonObject android = new JsonObject();
        android.addProperty("version", String.valueOf(s.versionCode));
        android.addProperty("desc", s.versionDesc);
        android.addProperty("url", s.versionUrl);
        JsonObject o = new JsonObject();
        o.add("android", android);
        return o;
    }

    /** GetVerifyCodeData {cid, type, mobile}; type 1 注册 wants a new mobile, the others a customer. */
    private Object identifyCode(Request r) {
        String mobile = r.str("mobile");
        String type = r.str("type");
        if ("1".equals(type) && s.account(mobile) != null) {
            return BackendServer.fail("该手机号已注册");
        }
        if (!"1".equals(type) && s.account(mobile) == null) {
            return BackendServer.fail("该手机号未注册");
        }
        Map<String, String> data = new HashMap<>();
        data.put("number", s.sendCode(mobile, type));
        return BackendServer.ok("验证码已发送", data);
    }

    /**
     * RegisternewData {tjr, code, mobile, number, password}; the older screen's RegisterData
     * {name, code, mobile, number, password, province, city}.
     */
    private Object register(Request r) {
        String mobile = r.str("mobile");
        if (s.account(mobile) != null) {
            return BackendServer.fail("该手机号已注册");
        }
        if (!s.checkTicket(mobile, "1", r.str("number"), r.str("code"))) {
            return BackendServer.fail("验证码错误");
        }
        Account a = s.createAccount(mobile, r.str("password"));
        String tjr = r.str("tjr");
        a.inviter = tjr == null || tjr.trim().isEmpty() ? null : tjr.trim();
        a.user.name = r.str("name");
        a.user.province = r.str("province");
        a.user.city = r.str("city");
        return BackendServer.ok("注册成功");
    }

    /** LoginData {mobile, password, hidecode 1} or {code, mobile, number, hidecode 0} (SMS type 7). */
    private Object login(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("该手机号未注册");
        }
        if ("1".equals(r.str("hidecode"))) {
            if (!Objects.equals(a.password, r.str("password"))) {
                return BackendServer.fail("密码错误");
            }
        } else if (!s.checkTicket(a.user.mobile, "7", r.str("number"), r.str("code"))) {
            return BackendServer.fail("验证码错误");
        }
        return BackendServer.ok("登录成功", a.user);
    }

    /** LoginData {code, mobile, number, password} with a type 3 code. */
    private Object getPassword(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("该手机号未注册");
        }
        if (!s.checkTicket(a.user.mobile, "3", r.str("number"), r.str("code"))) {
            return BackendServer.fail("验证码错误");
        }
        a.password = r.str("password");
        return BackendServer.ok("修改成功");
    }

    /** UpdataUserRequest {mobile, type "1" 学生 / "2" 上班族}; chosen once. */
    private Object updateCusType(Request r) {
        Account a = s.account(r.str("mobile"));
        String type = r.str("type");
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        if (!"0".equals(a.user.type)) {
            return BackendServer.fail("身份已选择,无法修改");
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            return BackendServer.fail("身份类型错误");
        }
        a.user.type = type;
        return BackendServer.ok("身份选择成功");
    }

    /** LocationData {mobile, pos_lat, pos_long}; a position completes item 105 (位置认证), 0/0 (no fix yet) does not. */
    private Object location(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        a.posLat = r.str("pos_lat");
        a.posLong = r.str("pos_long");
        if (Double.parseDouble(a.posLat) != 0 || Double.parseDouble(a.posLong) != 0) {
            a.done.add("105");
        }
        return BackendServer.ok("定位成功");
    }

    /** Risk service: DeviceResponseData {success, code, tips, access_token}; part "sign". */
    private Object accessToken(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", "0000");
        o.addProperty("tips", "成功");
        o.addProperty("access_token", s.issueToken());
        return o;
    }

    /** Risk service: keeps all parts of a fingerprint / behaviour upload; query access_token. */
    private Object riskUpload(Request r, List<Map<String, String>> store) {
        String token = r.query.get("access_token");
        JsonObject o = new JsonObject();
        if (!s.validToken(token)) {
            o.addProperty("success", false);
            o.addProperty("code", "1001");
            o.addProperty("tips", "access_token无效");
            return o;
        }
        Map<String, String> upload = new HashMap<>(r.fields);
        upload.put("access_token", token);
        store.add(upload);
        o.addProperty("success", true);
        o.addProperty("code", "0000");
        o.addProperty("tips", "成功");
        return o;
    }

    // ---- the config this server holds

    private JsonObject defaultConfig() {
        JsonObject c = new JsonObject();
        c.addProperty("androidstyle", true);
        c.addProperty("share_url", s.baseUrl() + "invite/");
        c.addProperty("share_content", "大学生的分期钱包,注册即可申请额度");
        c.addProperty("share_pic", s.putFile("img/share.png", "image/png", png(0xE8453C)));
        c.addProperty("kf_phone", "400-880-6688");
        c.addProperty("kf_qq", "800088066");
        c.addProperty("kf_weixin", "kefu_weixin");
        c.addProperty("wx_appid", "wx5e1c9a8d3b7f2640");
        c.addProperty("record_hint", "我是本人,我自愿申请开通钱包,");
        c.add("open_ads", ads("open", 3, 0x3C8CE8));
        c.add("banner_ads", ads("banner", 2, 0xF0A030));
        c.add("cmr_jhr", codes(false, "父亲", "母亲", "配偶"));
        c.add("cmr_lxr", codes(false, "朋友", "同学", "同事"));
        c.add("jk_type", codes(true, "学习培训", "数码产品", "旅游", "日常消费"));
        JsonArray banks = new JsonArray();
        String[][] list = {{"中国工商银行", "ICBC"}, {"中国农业银行", "ABC"}, {"中国银行", "BOC"},
                {"中国建设银行", "CCB"}, {"交通银行", "COMM"}, {"招商银行", "CMB"}, {"中国邮政储蓄银行", "PSBC"}};
        for (String[] b : list) {
            JsonObject o = new JsonObject();
            o.addProperty("name", b[0]);
            o.addProperty("code", b[1]);
            banks.add(o);
        }
        c.add("bankcode", banks);
        return c;
    }

    /** {id, url, thumb} entries whose picture and page are served here. */
    private JsonArray ads(String kind, int count, int rgb) {
        JsonArray a = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i);
            o.addProperty("url", s.putFile("ads/" + kind + i + ".html", "text/html; charset=UTF-8",
                    ("<html><body><h3>活动 " + i + "</h3></body></html>").getBytes(StandardCharsets.UTF_8)));
            o.addProperty("thumb", s.putFile("ads/" + kind + i + ".png", "image/png", png((rgb + i * 0x102030) & 0xFFFFFF)));
            a.add(o);
        }
        return a;
    }

    /** {name, code} lists numbered from 1; codes as text or int. */
    private static JsonArray codes(boolean text, String... names) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("name", names[i]);
            if (text) {
                o.addProperty("code", String.valueOf(i + 1));
            } else {
                o.addProperty("code", i + 1);
            }
            a.add(o);
        }
        return a;
    }

    /** A one-colour 64×64 PNG. */
    static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
