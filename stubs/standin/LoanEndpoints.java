package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Request;

/**
 * Stand-in for the app's backend server, lending area: the home loan tiers and the fast-loan,
 * revolving-loan and cash-instalment configs (v2/config/get_config), limit and auth status, the
 * pricing of a loan (getMonpay), cash (a loan confirmed with an SMS code of type 4), fenqi (an
 * instalment loan and its contract page), orders, progress and public notices. Test hooks move
 * a customer through review and decide or repay a loan.
 */
public final class LoanEndpoints {

    /** One home tier, named as the app's testshiti1.DataBean. */
    static class Tier {
        String title;
        boolean enable = true;
        int minMoney;
        int maxMoney;
        int time;       // 期限 (天)
        int type;       // 1 按天分期, 2 到期还款
        int divide;
        double rate;    // 手续费 = 金额 × rate
    }

    /** One loan, named as the app's Order / OrderDetail. */
    static class Loan {
        String id;
        String title;
        String price;
        String first = "0";
        String divide;
        String monpay;
        String pay_plan;
        int status;
        String status_color;
        String status_desc;
        String check;
        String addtime;
        String bz;
        long next_paytime;
        List<Map<String, String>> repayment = new ArrayList<>();
        transient String mobile;
        transient int amount;
        transient int fee;
        transient int repaid;
    }

    /** Fee per day of a loan: every tier's rate is this times its days, the fast loan uses it as fwf_rate. */
    private static final String DAY_RATE = "0.001";
    private static final int FAST_MIN = 500;
    private static final int FAST_MAX = 3000;
    private static final List<Integer> FAST_DAYS = Arrays.asList(7, 14);
    /** The most a revolving or instalment loan lends (appconfig tx_end). */
    private static final int TX_END = 5000;
    /** Interest part of the revolving loan's rate; its service fee is the rest of the 30-day rate. */
    private static final String WITH_RATE = "0.01";
    private static final int CASH_MIN = 2000;
    private static final List<Integer> CASH_PERIODS = Arrays.asList(3, 6, 12);
    /** Longest instalment loan in months (appconfig fq_month). */
    private static final int FQ_MONTH = 12;
    /** Service fee of an instalment loan: amount × this, taken from what is paid out. */
    private static final String CASH_FWF = "0.03";

    private final BackendServer s;
    private final List<Tier> tiers = new ArrayList<>();
    /** The revolving loan (循环贷, cash with type2 1): one 30-day term, not on the home page. */
    private final Tier revolving = tier("循环贷", 2, 30, 1000, TX_END);
    private final List<Loan> loans = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> progress = new HashMap<>();
    private int lastLoan = 1000;
    /** The public notices (notice): {content, url}. */
    private final JsonArray notices = new JsonArray();

    LoanEndpoints(BackendServer server) {
        s = server;
        tiers.add(tier("7天", 2, 7, 500, 3000));
        tiers.add(tier("14天", 2, 14, 500, 5000));
        tiers.add(tier("21天", 2, 21, 1000, 5000));
        tiers.add(tier("30天分期", 1, 30, 1000, 8000));
        tiers.add(tier("60天分期", 1, 60, 2000, 10000));
        tiers.add(tier("90天分期", 1, 90, 3000, 10000));
        JsonObject notice = new JsonObject();
        notice.addProperty("content", "国庆期间借款照常审核,放款顺延至10月8日");
        notice.addProperty("url", s.putFile("notice/1.html", "text/html; charset=UTF-8",
                "<html><body><h3>放款时间调整公告</h3></body></html>".getBytes(StandardCharsets.UTF_8)));
        notices.add(notice);
        // the disguised home (majiaFragment) shows v2_banner_ads: the same banners
        s.appConfig.add("v2_banner_ads", s.appConfig.get("banner_ads"));
        // the older loan screens list amounts up to tx_end and months up to fq_month
        s.appConfig.addProperty("tx_end", TX_END);
        s.appConfig.addProperty("fq_month", FQ_MONTH);
        s.on("v2/config/get_config", this::config);
        s.on("getlimit", this::limit);
        s.on("get_auth_status", this::authStatus);
        s.on("refresh_amount", this::limit);
        s.on("getMonpay", this::price);
        s.on("cash", this::cash);
        s.on("fenqi", this::fenqi);
        s.on("order", this::orders);
        s.on("order_view", this::orderView);
        s.on("order_delete", this::orderDelete);
        s.on("progress", this::progress);
        s.on("notice", r -> BackendServer.ok("获取成功", notices));
    }

    private static Tier tier(String title, int type, int days, int min, int max) {
        Tier t = new Tier();
        t.title = title;
        t.type = type;
        t.time = days;
        t.divide = type == 1 ? days : 1;
        t.minMoney = min;
        t.maxMoney = max;
        t.rate = new BigDecimal(DAY_RATE).multiply(BigDecimal.valueOf(days)).doubleValue();
        return t;
    }

    /**
     * No body: the home tiers (one group). UpdataUserRequest {mobile, type}: type "102" the
     * fast-loan config, "1" the revolving loan's, "2" the cash instalment's.
     */
    private Object config(Request r) {
        if (r.data.size() == 0) {
            JsonObject o = BackendServer.ok("获取成功");
            o.add("data", BackendServer.GSON.toJsonTree(Arrays.asList(tiers)));
            return o;
        }
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        if ("1".equals(r.str("type")) || "2".equals(r.str("type"))) {
            return BackendServer.ok("获取成功", productConfig(a, "1".equals(r.str("type"))));
        }
        if (!"102".equals(r.str("type"))) {
            return BackendServer.fail("该产品暂未开放");
        }
        JsonObject c = new JsonObject();
        c.add("limit", BackendServer.GSON.toJsonTree(Arrays.asList(FAST_MIN, Math.min(FAST_MAX, a.user.amount / 100 * 100))));
        c.add("divide", BackendServer.GSON.toJsonTree(FAST_DAYS));
        c.addProperty("fwf_rate", Double.parseDouble(DAY_RATE));
        c.addProperty("amount", a.user.amount);
        c.addProperty("bankno", a.user.bankno);
        c.addProperty("title_ad", "按时还款,信用额度逐步提升");
        c.addProperty("can", a.authStatus == 99 && a.user.amount >= FAST_MIN);
        c.addProperty("msg", a.authStatus != 99 ? "您的钱包尚未开通,请先完成认证"
                : a.user.amount < FAST_MIN ? "您的可用额度不足" + FAST_MIN + ",无法借款" : "");
        return BackendServer.ok("获取成功", c);
    }

    /** WithConfig (revolving) or FashConfig (instalment): limits, rates and terms, the customer's available amount. */
    private JsonObject productConfig(Account a, boolean revolvingLoan) {
        JsonObject c = new JsonObject();
        c.addProperty("amount", a.user.amount);
        c.addProperty("bankno", a.user.bankno);
        if (revolvingLoan) {
            c.add("limit", BackendServer.GSON.toJsonTree(Arrays.asList(revolving.minMoney, revolving.maxMoney)));
            c.addProperty("divide", revolving.time);
            c.addProperty("rate", Double.parseDouble(WITH_RATE));
            c.addProperty("fwf_rate", BigDecimal.valueOf(revolving.rate).subtract(new BigDecimal(WITH_RATE)).doubleValue());
            c.addProperty("title_ad", "循环额度,随借随还");
        } else {
            c.add("limit", BackendServer.GSON.toJsonTree(Arrays.asList(CASH_MIN, TX_END)));
            c.add("divide", BackendServer.GSON.toJsonTree(CASH_PERIODS));
            c.addProperty("fwf_rate", Double.parseDouble(CASH_FWF));
            c.addProperty("title_ad", "按月分期,轻松还款");
        }
        return c;
    }

    /** RefreshAmtRespData {amount, canfenqi, qblimit, fqlimit}. */
    private Object limit(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("amount", a.user.amount);
        d.addProperty("canfenqi", a.user.canfenqi);
        d.addProperty("qblimit", a.user.qblimit);
        d.addProperty("fqlimit", a.user.fqlimit);
        return BackendServer.ok("获取成功", d);
    }

    /** AuthRate {status}. */
    private Object authStatus(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("status", a.authStatus);
        return BackendServer.ok("获取成功", d);
    }

    /**
     * CashFeeData {price, first, divide, type 101, type2} (a daily loan: type2 1 revolving, else a
     * fast-loan tier) or FengqiFeeData {price, first, divide, type 1} (monthly instalments): the
     * fee, repayment and due date the loan would get. The fee is what is paid out less (fwf).
     */
    private Object price(Request r) {
        int amount = Integer.parseInt(r.str("price"));
        int divide = Integer.parseInt(r.str("divide"));
        Calendar due = Calendar.getInstance();
        int fee;
        double monpay;
        if (r.str("type2") == null) {
            if (!instalmentFits(amount, divide)) {
                return BackendServer.fail("借款金额或期限不符合产品要求");
            }
            fee = instalmentFee(amount);
            monpay = monthly(amount, divide);
            due.add(Calendar.MONTH, 1);
        } else {
            Tier t = product(r.str("type2"), amount, divide);
            if (t == null) {
                return BackendServer.fail("借款金额或期限不符合产品要求");
            }
            fee = tierFee(t, amount);
            monpay = (amount + t.divide - 1) / t.divide;
            due.add(Calendar.DAY_OF_MONTH, divide);
        }
        JsonObject d = new JsonObject();
        d.addProperty("price", amount);
        d.addProperty("divide", String.valueOf(divide));
        d.addProperty("first", "0");
        d.addProperty("fee", fee);
        d.addProperty("fwf", fee);
        d.addProperty("monpay", monpay);
        d.addProperty("backdate", new SimpleDateFormat("yyyy-MM-dd").format(due.getTime()));
        return BackendServer.ok("获取成功", d);
    }

    /** WithdrawData1 {yongtu, price, fee, mobile, number, code, divide, type2}; the fee is priced here. */
    private Object cash(Request r) {
        Account a = s.account(r.str("mobile"));
        int amount = Integer.parseInt(r.str("price"));
        int days = Integer.parseInt(r.str("divide"));
        Tier t = product(r.str("type2"), amount, days);
        String refused = refused(a, r, amount, t != null);
        if (refused != null) {
            return BackendServer.fail(refused);
        }
        Loan l = new Loan();
        l.amount = amount;
        l.fee = tierFee(t, amount);
        l.title = t == revolving ? t.title : "快速贷 " + t.title;
        l.divide = String.valueOf(t.divide);
        int each = (amount + t.divide - 1) / t.divide;
        l.monpay = String.valueOf(each);
        l.pay_plan = each + "元 x " + t.divide + (t.type == 1 ? "天" : "期");
        l.next_paytime = System.currentTimeMillis() / 1000 + days * 86400L;
        file(a, l, days + "天");
        return BackendServer.ok("借款申请已提交");
    }

    /**
     * FengqiData {title, price, divide (months), first, monpay, fee, bz, mobile, number, code,
     * productid, fwf, type}: an instalment loan, checked as cash; fee and monthly payment are
     * priced here. Answers FqContact {id, title, new_url} with new_url the loan's contract page.
     */
    private Object fenqi(Request r) {
        Account a = s.account(r.str("mobile"));
        int amount = Integer.parseInt(r.str("price"));
        int months = Integer.parseInt(r.str("divide"));
        String refused = refused(a, r, amount, instalmentFits(amount, months));
        if (refused != null) {
            return BackendServer.fail(refused);
        }
        Loan l = new Loan();
        l.amount = amount;
        l.fee = instalmentFee(amount);
        l.title = "现金分期 " + months + "期";
        l.divide = String.valueOf(months);
        l.monpay = String.valueOf(monthly(amount, months));
        l.pay_plan = l.monpay + "元 x " + months + "期";
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MONTH, 1);
        l.next_paytime = due.getTimeInMillis() / 1000;
        file(a, l, months + "期");
        String page = "<html><head><meta charset=\"UTF-8\"><title>借款合同</title></head><body><h3>借款合同 " + l.id + "</h3>"
                + "<p>借款人:" + a.user.name + " 手机号:" + a.user.mobile + "</p><p>借款金额:" + amount + "元,分" + months
                + "期,每期还款" + l.monpay + "元</p><p>服务费:" + l.fee + "元,实际到账" + (amount - l.fee) + "元</p></body></html>";
        JsonObject c = new JsonObject();
        c.addProperty("id", l.id);
        c.addProperty("title", l.title);
        c.addProperty("new_url", s.putFile("loan/contract/" + l.id + ".html", "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8)));
        return BackendServer.ok("合同已生成", c);
    }

    /** The daily product of a cash / getMonpay call: type2 1 the revolving loan, else the home tier of that term and amount; null when none. */
    private Tier product(String type2, int amount, int days) {
        Tier t = null;
        for (Tier each : "1".equals(type2) ? Arrays.asList(revolving) : tiers) {
            if (each.enable && each.time == days && amount >= each.minMoney && amount <= each.maxMoney) {
                t = each;
            }
        }
        return t;
    }

    private static int tierFee(Tier t, int amount) {
        return BigDecimal.valueOf(t.rate).multiply(BigDecimal.valueOf(amount)).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    private static boolean instalmentFits(int amount, int months) {
        return amount >= CASH_MIN && amount <= TX_END && months >= 2 && months <= FQ_MONTH;
    }

    /** The service fee, truncated as the app shows it. */
    private static int instalmentFee(int amount) {
        return new BigDecimal(CASH_FWF).multiply(BigDecimal.valueOf(amount)).intValue();
    }

    /** Monthly repayment: amount / months, rounded half up. */
    private static int monthly(int amount, int months) {
        return BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(months), 0, RoundingMode.HALF_UP).intValue();
    }

    /** Why a loan is refused, null when it may go: the customer, the SMS code (type 4), an open wallet, the product's terms, the available amount. */
    private String refused(Account a, Request r, int amount, boolean fits) {
        if (a == null) {
            return "用户不存在";
        }
        if (!s.checkTicket(a.user.mobile, "4", r.str("number"), r.str("code"))) {
            return "验证码错误";
        }
        if (a.authStatus != 99) {
            return "您的钱包尚未开通,无法借款";
        }
        if (!fits) {
            return "借款金额或期限不符合产品要求";
        }
        if (amount > a.user.amount) {
            return "您的可用额度不足,当前可借" + a.user.amount + "元";
        }
        return null;
    }

    /** Files a pending loan: listed first, its amount no longer available, a progress row. */
    private void file(Account a, Loan l, String term) {
        l.id = String.valueOf(++lastLoan);
        l.mobile = a.user.mobile;
        l.price = String.valueOf(l.amount);
        l.bz = "手续费" + l.fee + "元,实际到账" + (l.amount - l.fee) + "元";
        l.addtime = now();
        setStatus(l, 0);
        loans.add(0, l);
        a.user.amount -= l.amount;
        step(a.user.mobile, "您的借款申请已提交,借款" + l.amount + "元,期限" + term + ",请等待审核");
    }

    /** OrderListData {mobile, page, pagesize, type 0 全部 / 1 已通过 / 2 未通过}. */
    private Object orders(Request r) {
        int type = r.data.get("type").getAsInt();
        List<Loan> mine = new ArrayList<>();
        for (Loan l : loans) {
            boolean approved = l.status == 99 || l.status == 1;
            if (l.mobile.equals(r.str("mobile")) && (type == 0 || type == 1 && approved || type == 2 && l.status < 0)) {
                mine.add(l);
            }
        }
        return BackendServer.ok("获取成功", page(mine, r.data.get("page").getAsInt(), r.data.get("pagesize").getAsInt()));
    }

    /** OrderDetailData {id, mobile}: the customer's own loan. */
    private Object orderView(Request r) {
        Loan l = own(r);
        return l == null ? BackendServer.fail("账单不存在") : BackendServer.ok("获取成功", l);
    }

    /** Only a refused or settled loan can be deleted. */
    private Object orderDelete(Request r) {
        Loan l = own(r);
        if (l == null) {
            return BackendServer.fail("账单不存在");
        }
        if (l.status != -99 && l.status != 1) {
            return BackendServer.fail("借款进行中,无法删除");
        }
        loans.remove(l);
        return BackendServer.ok("删除成功");
    }

    /** ProgressData {page, mobile}: newest first, 10 a page. */
    private Object progress(Request r) {
        if (s.account(r.str("mobile")) == null) {
            return BackendServer.fail("用户不存在");
        }
        List<Map<String, String>> steps = progress.get(r.str("mobile"));
        return BackendServer.ok("获取成功", page(steps == null ? new ArrayList<>() : steps, r.data.get("page").getAsInt(), 10));
    }

    private Loan own(Request r) {
        for (Loan l : loans) {
            if (l.id.equals(r.str("id")) && l.mobile.equals(r.str("mobile"))) {
                return l;
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private void step(String mobile, String bz) {
        Map<String, String> row = new HashMap<>();
        row.put("addtime", now());
        row.put("bz", bz);
        progress.computeIfAbsent(mobile, k -> new ArrayList<>()).add(0, row);
    }

    private static void setStatus(Loan l, int status) {
        l.status = status;
        l.status_desc = status == 0 ? "审核中" : status == 99 ? "还款中" : status == 1 ? "已结清" : "未通过";
        l.status_color = status == 0 ? "blue" : status == 99 ? "green" : status == 1 ? "black" : "red";
        l.check = status == 0 ? "审核中" : status == -99 ? "审核未通过" : "审核通过";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- test hooks

    /** Review of a customer's papers: sets the auth status; 99 opens a credit line of this amount. */
    public void review(String mobile, int status, int line) {
        synchronized (s) {
            Account a = s.account(mobile);
            a.authStatus = status;
            if (status == 99) {
                a.user.c_amount = String.valueOf(line);
                a.user.amount = line;
            }
        }
    }

    /** Ids of the customer's loans, newest first. */
    public List<String> loanIds(String mobile) {
        synchronized (s) {
            List<String> ids = new ArrayList<>();
            for (Loan l : loans) {
                if (l.mobile.equals(mobile)) {
                    ids.add(l.id);
                }
            }
            return ids;
        }
    }

    /** Decides a pending loan: approved it is paid out and owed; refused its amount is available again. */
    public void decide(String id, boolean approve) {
        synchronized (s) {
            for (Loan l : loans) {
                if (l.id.equals(id) && l.status == 0) {
                    Account a = s.account(l.mobile);
                    setStatus(l, approve ? 99 : -99);
                    if (approve) {
                        a.user.unpay = String.valueOf(Integer.parseInt(a.user.unpay) + l.amount);
                        step(l.mobile, "您的借款已审核通过," + (l.amount - l.fee) + "元已转入您的银行卡");
                    } else {
                        a.user.amount += l.amount;
                        step(l.mobile, "您的借款申请未通过审核,额度已恢复");
                    }
                }
            }
        }
    }

    /** A repayment the payment page took: listed on the loan; paid in full the loan is settled. */
    public void repay(String id, int money) {
        synchronized (s) {
            for (Loan l : loans) {
                if (l.id.equals(id) && l.status == 99) {
                    Account a = s.account(l.mobile);
                    Map<String, String> row = new HashMap<>();
                    row.put("money", String.valueOf(money));
                    row.put("fee", "0");
                    row.put("remark", "第" + (l.repayment.size() + 1) + "笔还款");
                    row.put("addtime", now());
                    l.repayment.add(row);
                    l.repaid += money;
                    a.user.unpay = String.valueOf(Integer.parseInt(a.user.unpay) - money);
                    if (l.repaid >= l.amount) {
                        setStatus(l, 1);
                        a.user.amount += l.amount;
                        step(l.mobile, "您的借款已结清");
                    }
                }
            }
        }
    }
}
