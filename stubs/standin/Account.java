package standin;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app's backend server: one registered customer as the server keeps it.
 */
public class Account {

    /** The fields of the app's model.User that the app reads; sent whole as login's data. */
    public static class UserData {
        public String mobile;
        public String type = "0";       // 0 身份未选, 1 学生, 2 上班族
        public int cid;
        public String name;
        public String face;
        public String sfz;
        public String bank;
        public String bankno;
        public int amount;              // 可用额度
        public String c_amount = "0";   // 信用额度
        public String unpay = "0";      // 待还款
        public int canfenqi;
        public int qblimit;
        public int fqlimit;
    }

    public final UserData user = new UserData();
    public String password;
    public String inviter;              // 注册时填的邀请码 (tjr), null when none
    public String posLat;
    public String posLong;
    /** Ids of the credit items this customer has completed ("105" ...). */
    public final Set<String> done = new HashSet<>();
    /** Fields other areas keep for this customer. */
    public final JsonObject bag = new JsonObject();
}
