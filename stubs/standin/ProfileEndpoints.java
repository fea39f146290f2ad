package standin;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.BackendServer.Request;

/**
 * Stand-in for the app's backend server, the 我的 area: daily check-in, messages (system notices
 * and replies to feedback), feedback, referrals by invite code and their commission, the avatar.
 */
public final class ProfileEndpoints {

    /** Commission in yuan for each customer who registered with an inviter's code. */
    static final int COMMISSION = 10;

    /** One message as the app's model.Message reads it. */
    static final class Message {
        String id;
        String type;        // "1" 系统消息, "2" 意见反馈回复
        String name;
        String addtime;
        String content;
        String isread = "0";
    }

    /** One referral as the app's api.response.Recommand reads it. */
    static final class Referral {
        String addtime;
        int status;         // 0 未结算, 1 已结算
        String fromname;
        String amount;
        String content;
    }

    private final BackendServer s;
    private final Map<Integer, LocalDate> attended = new HashMap<>();       // cid -> day of last check-in
    private final Map<String, List<Message>> messages = new HashMap<>();    // mobile -> oldest first
    private final Map<String, List<String>> feedback = new HashMap<>();     // mobile -> contents sent
    private final Set<String> settled = new HashSet<>();                    // referred mobiles paid out
    private int lastMessage;

    ProfileEndpoints(BackendServer server) {
        s = server;
        s.on("attend", this::attend);
        s.on("message", this::message);
        s.on("feedback", this::feedback);
        s.on("pop_list", this::popList);
        s.on("cash_out", this::cashOut);
        s.on("face_save", this::faceSave);
    }

    // ---- test hooks

    /** Sends the customer a system message (type "1"). */
    public void notice(String mobile, String title, String content) {
        synchronized (s) {
            post(mobile, "1", title, content);
        }
    }

    /** Answers the customer's last feedback with a message (type "2"). */
    public void replyFeedback(String mobile, String reply) {
        synchronized (s) {
            List<String> sent = feedback.get(mobile);
            if (sent == null) {
                throw new IllegalStateException("no feedback from " + mobile);
            }
            post(mobile, "2", "意见反馈回复", "您的反馈: " + sent.get(sent.size() - 1) + "\n回复: " + reply);
        }
    }

    /** Feedback the customer has sent, oldest first. */
    public List<String> feedbackSent(String mobile) {
        synchronized (s) {
            List<String> sent = feedback.get(mobile);
            return sent == null ? new ArrayList<String>() : new ArrayList<>(sent);
        }
    }

    // ---- endpoints

    /** AttentData {cid}: once a day per customer. */
    private Object attend(Request r) {
        Account a = null;
        for (Account x : s.accounts.values()) {
            if (String.valueOf(x.user.cid).equals(r.str("cid"))) {
                a = x;
            }
        }
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        LocalDate today = LocalDate.now();
        if (today.equals(attended.get(a.user.cid))) {
            return BackendServer.fail("今天已经签到过了,明天再来吧");
        }
        attended.put(a.user.cid, today);
        return BackendServer.ok("签到成功");
    }

    /** MessData {mobile, page, pagesize}: the customer's messages, newest first. */
    private Object message(Request r) {
        if (s.account(r.str("mobile")) == null) {
            return BackendServer.fail("用户不存在");
        }
        List<Message> all = new ArrayList<>(messages.getOrDefault(r.str("mobile"), new ArrayList<Message>()));
        Collections.reverse(all);
        return BackendServer.ok("获取成功", page(all, r));
    }

    /** FeedData {content, mobile}. */
    private Object feedback(Request r) {
        String mobile = r.str("mobile");
        String content = r.str("content");
        if (s.account(mobile) == null) {
            return BackendServer.fail("用户不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return BackendServer.fail("内容不能为空");
        }
        feedback.computeIfAbsent(mobile, k -> new ArrayList<>()).add(content);
        return BackendServer.ok("反馈成功,感谢您的意见");
    }

    /** MessData {mobile, page, pagesize}: customers who registered with this mobile as invite code. */
    private Object popList(Request r) {
        if (s.account(r.str("mobile")) == null) {
            return BackendServer.fail("用户不存在");
        }
        List<Referral> rows = new ArrayList<>();
        for (Account a : referrals(r.str("mobile"))) {
            Referral row = new Referral();
            row.addtime = time(a.registered);
            row.status = settled.contains(a.user.mobile) ? 1 : 0;
            row.fromname = a.user.name != null ? a.user.name
                    : a.user.mobile.substring(0, 3) + "****" + a.user.mobile.substring(7);
            row.amount = String.valueOf(COMMISSION);
            row.content = "推荐好友注册,佣金" + COMMISSION + "元";
            rows.add(row);
        }
        return BackendServer.ok("获取成功", page(rows, r));
    }

    /** AuthData {mobile}: pays out the commission of all unsettled referrals. */
    private Object cashOut(Request r) {
        if (s.account(r.str("mobile")) == null) {
            return BackendServer.fail("用户不存在");
        }
        int sum = 0;
        for (Account a : referrals(r.str("mobile"))) {
            if (settled.add(a.user.mobile)) {
                sum += COMMISSION;
            }
        }
        if (sum == 0) {
            return BackendServer.fail("暂无可提现的佣金");
        }
        return BackendServer.ok("提现成功,共" + sum + "元");
    }

    /** UpHeadIcon {face, mobile}: the avatar URL. */
    private Object faceSave(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        a.user.face = r.str("face");
        return BackendServer.ok("保存成功");
    }

    // ---- helpers

    private List<Account> referrals(String mobile) {
        List<Account> list = new ArrayList<>();
        for (Account a : s.accounts.values()) {
            if (mobile.equals(a.inviter)) {
                list.add(a);
            }
        }
        return list;
    }

    private void post(String mobile, String type, String name, String content) {
        Message m = new Message();
        m.id = String.valueOf(++lastMessage);
        m.type = type;
        m.name = name;
        m.addtime = time(System.currentTimeMillis());
        m.content = content;
        messages.computeIfAbsent(mobile, k -> new ArrayList<>()).add(m);
    }

    /** The page the call asks for (page from 1). */
    private static <T> List<T> page(List<T> all, Request r) {
        int size = Integer.parseInt(r.str("pagesize"));
        int from = Math.min(all.size(), (Integer.parseInt(r.str("page")) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
