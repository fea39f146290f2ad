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
        public String province;
        public String city;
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
    public final long registered = System.currentTimeMillis();
    public String posLat;
    public String posLong;
    /** Ids of the credit items this customer has completed ("105" ...): rz_info status 3. */
    public final Set<String> done = new HashSet<>();
    /** Ids of the credit items submitted and still being checked: rz_info status 2. */
    public final Set<String> pending = new HashSet<>();
    /** get_auth_status: -1 not verified, 0/2 under review, 1/-99 rejected, 99 wallet open. */
    public int authStatus = -1;
    /** Fields other areas keep for this customer. */
    public final JsonObject bag = new JsonObject();
}
