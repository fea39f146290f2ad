package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.BackendServer.Request;

/**
 * Stand-in for the app's backend server, review area: the voice statement (record_info_save), the
 * wallet contract page and its signing (has_htpath), the verification fee as the billing service
 * reports it (getRzPayStatus: unpaid until a test marks it paid) and the submission for review
 * (recheck).
 */
public final class ReviewEndpoints {

    private final BackendServer s;
    /** The fee, in yuan, a customer's fee order is made out for when first asked. */
    public int fee = 99;
    /** The voice statement's URL per mobile (record_info_save). */
    public final Map<String, String> records = new HashMap<>();
    private final Map<String, Integer> fees = new HashMap<>();   // mobile -> fee order
    private final Set<String> paid = new HashSet<>();

    ReviewEndpoints(BackendServer server) {
        s = server;
        s.on("record_info_save", this::saveRecord);
        s.on("has_htpath", this::contract);
        s.on("contract/sign", this::sign);
        s.on("getRzPayStatus", this::payStatus);
        s.on("recheck", this::recheck);
    }

    /** Test hook, the billing service's confirmation: mobile's fee is paid. */
    public void markPaid(String mobile) {
        synchronized (s) {
            paid.add(mobile);
        }
    }

    /** FaceIconData {mobile, url}: the uploaded recording (item 301). */
    private Object saveRecord(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        String url = r.str("url");
        if (url == null || url.isEmpty()) {
            return BackendServer.fail("请先上传录音");
        }
        records.put(a.user.mobile, url);
        a.done.add("301");
        return BackendServer.ok("保存成功");
    }

    /**
     * AuthData {mobile} → Contract {url, status 1 signed / 0 not}: the customer's contract page,
     * served here; its button posts to contract/sign (item 302).
     */
    private Object contract(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        boolean signed = a.done.contains("302");
        String page = "<html><head><meta charset=\"utf-8\"><title>钱包开通协议</title></head><body>"
                + "<h3>钱包开通协议</h3><p>借款人: 客户编码 " + a.user.cid + ", 手机号 " + a.user.mobile + "</p>"
                + "<p>借款人自愿申请开通钱包, 按时还款, 并同意平台查询其认证资料。</p>"
                + (signed ? "<p>已签署</p>" : "<form method=\"post\" action=\"/contract/sign\">"
                + "<input type=\"hidden\" name=\"data\" value='{\"mobile\":\"" + a.user.mobile + "\"}'>"
                + "<button type=\"submit\">同意并签署</button></form>")
                + "</body></html>";
        Map<String, Object> data = new HashMap<>();
        data.put("url", s.putFile("contract/" + a.user.cid + ".html", "text/html; charset=UTF-8",
                page.getBytes(StandardCharsets.UTF_8)));
        data.put("status", signed ? 1 : 0);
        return BackendServer.ok("获取成功", data);
    }

    /** The contract page's form: data {mobile}. */
    private Object sign(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        a.done.add("302");
        return BackendServer.ok("签署成功");
    }

    /** AuthData {mobile} → getpayModle {pay_status "0" unpaid / "1" paid, paymoney}. */
    private Object payStatus(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        Integer money = fees.get(a.user.mobile);
        if (money == null) {
            money = fee;
            fees.put(a.user.mobile, money);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("pay_status", paid.contains(a.user.mobile) ? "1" : "0");
        data.put("paymoney", money);
        return BackendServer.ok("获取成功", data);
    }

    /** AuthData {mobile}: every credit item complete and the fee paid → under review (2). */
    private Object recheck(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        if (!a.done.containsAll(s.credit.items(a))) {
            return BackendServer.fail("资料未完善, 请先完成全部认证项");
        }
        if (!paid.contains(a.user.mobile)) {
            return BackendServer.fail("请先缴纳认证费用");
        }
        a.authStatus = 2;
        return BackendServer.ok("提交成功, 请耐心等待审核");
    }
}
