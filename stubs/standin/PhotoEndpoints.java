package standin;

import com.google.gson.JsonElement;

import standin.BackendServer.Request;

/**
 * Stand-in for the app's backend server, the photo items of the verification centre: ID-card
 * photos (102), the bank card (202, SMS code type 6) and the 学信网 screenshot (209). The pictures
 * themselves arrive earlier through attachment/uploadImage; these calls store their URLs.
 */
final class PhotoEndpoints {

    private final BackendServer s;

    PhotoEndpoints(BackendServer server) {
        s = server;
        s.on("v2/customer/idcard", this::idcard);
        s.on("save_bank_info_v3", this::saveBank);
        s.on("v2/customer/jwxx", this::jwxx);
    }

    /** NewCredit_SFRZ {mobile, sfz_front, sfz_back, face (手持身份证照)}; completes 102. */
    private Object idcard(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        a.bag.addProperty("sfz_front", r.str("sfz_front"));
        a.bag.addProperty("sfz_back", r.str("sfz_back"));
        a.bag.addProperty("face", r.str("face"));
        a.done.add("102");
        return BackendServer.ok("身份证上传成功");
    }

    /** Credit_BankRequest {mobile, bank_type, picture, number, code, bankno}; completes 202. */
    private Object saveBank(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        if (!isBank(r.str("bank_type"))) {
            return BackendServer.fail("请选择开户行");
        }
        // the code went to the bound mobile (identifyCode type 6)
        if (!s.checkTicket(a.user.mobile, "6", r.str("number"), r.str("code"))) {
            return BackendServer.fail("验证码错误");
        }
        a.user.bank = r.str("bank_type");
        a.user.bankno = r.str("bankno");
        a.bag.addProperty("bank_img", r.str("picture"));
        a.done.add("202");
        return BackendServer.ok("银行卡绑定成功");
    }

    /** True when code is one of the banks appconfig offers (bankcode[].code). */
    private boolean isBank(String code) {
        for (JsonElement e : s.appConfig.getAsJsonArray("bankcode")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** XueXinWangPic {mobile, xxw_pic, xxw_name, xxw_password}; completes 209. */
    private Object jwxx(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        a.bag.addProperty("xxw_pic", r.str("xxw_pic"));
        a.bag.addProperty("xxw_name", r.str("xxw_name"));
        a.bag.addProperty("xxw_password", r.str("xxw_password"));
        a.done.add("209");
        return BackendServer.ok("学信网照片提交成功");
    }
}
