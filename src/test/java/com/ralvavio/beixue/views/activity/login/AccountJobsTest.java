/*
 * Drives the login, SMS-code login, registration, identity choice, password reset and logout
 * screens under Robolectric. Each test checks what the screen shows (toasts, finishing, the next
 * started intent) and what the inherited server object recorded for the account. Each test opens
 * screens with open or follow, fills fields with type, taps with click or performClick, and then
 * waits with settle or answered before asserting. Accounts are made beforehand through the app's
 * own UserApi in registered, or also set as the logged-in user in loggedIn. GlobalConfig and
 * SpUtils hold the client-side login state that the assertions read.
 */
package com.ralvavio.beixue.views.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvavio.beixue.AppTestSupport;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.GetVerifyCodeData;
import com.ralvavio.beixue.api.request.RegisternewData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.SpUtils;
import com.ralvavio.beixue.views.activity.newcredit.NewCreditActivity;
import com.ralvavio.beixue.views.activity.register.RegisterActivity;
import com.ralvavio.beixue.views.activity.register.RegisterActivity_4_0;
import com.ralvavio.beixue.views.activity.register.RegisterChooseActivity_4_0;
import com.ralvavio.beixue.views.activity.setting.ForgetPassActivity;
import com.ralvavio.beixue.views.activity.setting.MoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.Random;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 5, account jobs J02-J07 through the screens against the backend stand-in.
 */
public class AccountJobsTest extends AppTestSupport {

    /**
     * Unseeded, so each run draws different random mobiles in newMobile.
     */
    private static final Random RANDOM = new Random();

    /** A device has an ANDROID_ID (the device uploads send it); Robolectric's has none. */
    @Before
    public void deviceId() {
        // Written into the secure settings before every test, with a fixed value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1f3c9e7b2d4680");
    }

    // ---- one test per job

    /** J02: a login gate (More → 修改密码 when logged out) → password login. */
    @Test
    public void logInWithPassword() {
        // The account must exist on the server before any screen can log into it.
        String m = registered("pw123456");
        // While logged out, tapping rl_more_modify on MoreActivity starts the login screen rather
        // than a password change; the instanceof check below depends on that.
        Activity login = follow(open(MoreActivity.class, null), R.id.rl_more_modify);
        assertTrue(login instanceof LoginActivity_4_0);
        type(login, R.id.ed_username, m);
        type(login, R.id.ed_password, "pw123456");
        click(login, "登录");
        // Login keeps its loading dialog up past the answer, so settle alone would read the toast
        // and login flags too early.
        answered();
        assertEquals("登录成功", lastToast());
        assertTrue(GlobalConfig.isLogin());
        assertEquals(server.account(m).user.cid, GlobalConfig.getUser().cid);
        // The screen keeps the typed password in preferences under "login_pw".
        assertEquals("pw123456", SpUtils.getString(login, "login_pw", null));
        assertTrue(login.isFinishing());
        assertEquals("0.0", server.account(m).posLat);           // api/location, before any fix
        assertFalse(server.account(m).done.contains("105"));   // no position: 位置认证 stays open
        // Both upload lists must hold an entry carrying this mobile; uploaded scans each list for
        // one.
        assertTrue(uploaded(server.fingerprints, m) && uploaded(server.behaviors, m));
    }

    /** J03: login screen → 验证码登录 → code → a fresh user (type "0") goes on to choose an identity. */
    @Test
    public void logInWithSmsCode() {
        String m = registered("pw123456");
        Activity login = open(LoginActivity_4_0.class, null);
        Activity sms = follow(login, R.id.Login_yzm);
        // The login screen finishes as the SMS screen opens.
        assertTrue(sms instanceof LoginValidationActivity_4_0 && login.isFinishing());
        type(sms, R.id.ed_username, m);
        Button send = sms.findViewById(R.id.but_yanzhengma);
        send.performClick();
        // Lets the code request complete so the button's countdown has started before its text is
        // read.
        settle();
        assertTrue(send.getText().toString().endsWith("秒后重发"));
        assertFalse(send.isClickable());
        // Advancing the main looper 120 s runs the countdown to its end, which restores the label
        // and clickability checked next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());
        // The code typed is the one the server issued for this mobile under type "7".
        type(sms, R.id.ed_yanzhengma, server.smsCode(m, "7"));
        click(sms, "登录");
        answered();
        assertEquals("登录成功", lastToast());
        assertEquals(m, GlobalConfig.getUser().mobile);
        // A freshly registered account has type "0", so a successful login routes on to the
        // identity choice screen.
        assertEquals(RegisterChooseActivity_4_0.class.getName(), nextStarted(sms).getComponent().getClassName());
    }

    /** J03, a user with an identity: the screen closes and the location goes up instead. */
    @Test
    public void smsLoginOfUserWithIdentityFinishes() {
        String m = registered("pw123456");
        // Setting the type straight on the server record makes the user count as having chosen an
        // identity.
        server.account(m).user.type = "2";
        // A non-zero position set before login, so the upload after login marks "105" done, unlike
        // the unset position in logInWithPassword.
        GlobalConfig.setLocation(new double[]{30.51, 114.42});
        Activity sms = open(LoginValidationActivity_4_0.class, null);
        type(sms, R.id.ed_username, m);
        sms.findViewById(R.id.but_yanzhengma).performClick();
        settle();
        type(sms, R.id.ed_yanzhengma, server.smsCode(m, "7"));
        click(sms, "登录");
        answered();
        assertTrue(sms.isFinishing());
        // No next activity started: the screen just closes.
        assertNull(nextStarted(sms));
        assertTrue(server.account(m).done.contains("105"));
    }

    /** J04: login screen → 注册 → code, password, invite code, agreement → registered and logged in. */
    @Test
    public void registerThenLogIn() {
        String m = newMobile();
        // Uses the text form of follow, because the register entry is found by its label.
        Activity reg = follow(open(LoginActivity_4_0.class, null), "注册");
        assertTrue(reg instanceof RegisterActivity_4_0);
        type(reg, R.id.et_reg_phone, m);
        reg.findViewById(R.id.time_btn).performClick();
        settle();
        type(reg, R.id.et_reg_code, server.smsCode(m, "1"));
        type(reg, R.id.et_reg_pass, "abc12345");
        // The invite field is filled only after "我有邀请码" is tapped, and the server stores its value
        // as inviter.
        click(reg, "我有邀请码");
        type(reg, R.id.editcode, "15500001111");
        click(reg, "注册协议");
        // The agreement opens as a dialog; find with a class argument locates the first WebView in
        // its view tree.
        WebView page = (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        assertEquals("http://api.lender.example/page/23", shadowOf(page).getLastLoadedUrl());
        click(reg, "保险授权");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);     // 不同意
        // Refusing the insurance authorization disables the register button, so the dialog is
        // reopened and accepted before registering.
        assertFalse(reg.findViewById(R.id.register_zhuceanniu).isEnabled());
        click(reg, "保险授权");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);     // 同意
        reg.findViewById(R.id.register_zhuceanniu).performClick();
        // Register and the follow-up login share the loading dialog, so answered waits for both
        // before the account is read.
        answered();
        Account a = server.account(m);
        assertEquals("abc12345", a.password);
        assertEquals("15500001111", a.inviter);
        assertEquals("登录成功", lastToast());
        assertTrue(GlobalConfig.isLogin());
        assertEquals(RegisterChooseActivity_4_0.class.getName(), nextStarted(reg).getComponent().getClassName());
    }

    /** J04, the older register screen: name and city go along, then the login screen opens. */
    @Test
    public void oldRegisterScreenRegisters() {
        String m = newMobile();
        Activity reg = open(RegisterActivity.class, null);
        type(reg, R.id.et_reg_name, "王小明");
        type(reg, R.id.et_reg_phone, m);
        reg.findViewById(R.id.btn_send_code).performClick();
        settle();
        type(reg, R.id.et_reg_code, server.smsCode(m, "1"));
        type(reg, R.id.et_reg_pass, "old12345");
        reg.findViewById(R.id.btn_reg).performClick();
        settle();
        assertEquals("注册成功", lastToast());
        Account a = server.account(m);
        assertEquals("old12345", a.password);
        assertEquals("王小明", a.user.name);
        // The city label shown on screen must equal the server's province and city joined without
        // a separator.
        assertEquals(((TextView) reg.findViewById(R.id.tv_reg_city)).getText().toString(), a.user.province + a.user.city);
        assertEquals(LoginActivity_4_0.class.getName(), nextStarted(reg).getComponent().getClassName());
    }

    /** J05: 学生党 → confirm → update_cus_type → NewCreditActivity. */
    @Test
    public void chooseIdentity() {
        String m = loggedIn();
        Activity choose = open(RegisterChooseActivity_4_0.class, null);
        // Checking the radio button shows a confirm dialog naming the choice; pick returns that
        // dialog.
        Dialog confirm = pick(choose, R.id.radio_but_xuesheng);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("您选择了学生党"));
        ((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Choosing 学生党 stores type "1" on the server.
        assertEquals("1", server.account(m).user.type);
        assertEquals("身份选择成功", lastToast());
        assertEquals(NewCreditActivity.class.getName(), nextStarted(choose).getComponent().getClassName());
    }

    /** J06: login screen → 忘记密码 → code → new password; the old one no longer logs in. */
    @Test
    public void resetPassword() {
        String m = registered("old12345");
        // R.id.Login_wangji is the login screen's forgot-password entry.
        Activity forget = follow(open(LoginActivity_4_0.class, null), R.id.Login_wangji);
        assertTrue(forget instanceof LoginForgetActivity_4_0);
        type(forget, R.id.ed_username, m);
        forget.findViewById(R.id.but_sendyanzheng).performClick();
        settle();
        type(forget, R.id.ed_yanzhengma, server.smsCode(m, "3"));
        type(forget, R.id.ed_password, "new12345");
        click(forget, "确定");
        settle();
        assertEquals("修改成功,请重新登录", lastToast());
        assertEquals("new12345", server.account(m).password);
        // A reset does not log the user in; the toast asks for a new login.
        assertFalse(GlobalConfig.isLogin());
        assertTrue(forget.isFinishing());
    }

    /** J06, the older screen with its "title" extra: 修改密码 prefills the mobile, then the login screen. */
    @Test
    public void oldForgetScreenResetsPassword() {
        String m = loggedIn();
        // With the "修改密码" title and a logged-in user, the old screen fills the mobile from
        // GlobalConfig's user, so no phone is typed here.
        Activity forget = open(ForgetPassActivity.class, new Intent().putExtra(ForgetPassActivity.TITLE, "修改密码"));
        assertEquals(m, ((EditText) forget.findViewById(R.id.et_forget_phone)).getText().toString());
        forget.findViewById(R.id.btn_send_code).performClick();
        settle();
        type(forget, R.id.et_forget_code, server.smsCode(m, "3"));
        type(forget, R.id.et_forget_pass, "new54321");
        forget.findViewById(R.id.btn_commit).performClick();
        settle();
        assertEquals("new54321", server.account(m).password);
        assertEquals(LoginActivity_4_0.class.getName(), nextStarted(forget).getComponent().getClassName());
    }

    /** J07: More → 退出登录; the next login screen shows the mobile. */
    @Test
    public void logOut() {
        String m = loggedIn();
        Activity more = open(MoreActivity.class, null);
        Button exit = more.findViewById(R.id.btn_exit);
        // The exit button is shown because loggedIn marked the user as logged in.
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        // Logout is checked right after the click, with no settle, so the screen clears the login
        // state synchronously.
        assertFalse(GlobalConfig.isLogin());
        assertTrue(more.isFinishing());
        Activity login = follow(open(MoreActivity.class, null), R.id.rl_more_modify);
        // The mobile of the user who logged out is prefilled on the next login screen.
        assertEquals(m, ((EditText) login.findViewById(R.id.ed_username)).getText().toString());
    }

    // ---- rules and error paths

    /** Each empty-field message, and no request goes out for any of them. */
    @Test
    public void emptyFields() {
        // Settling first lets requests from app start finish, so they are not counted against this
        // test.
        settle();
        // Baseline request count: every check below is client-side validation and must leave it
        // unchanged.
        int before = server.requests();
        Activity login = open(LoginActivity_4_0.class, null);
        click(login, "登录");
        assertEquals("手机号不能为空", lastToast());
        type(login, R.id.ed_username, "15500002222");
        click(login, "登录");
        assertEquals("密码不能为空", lastToast());
        Activity sms = open(LoginValidationActivity_4_0.class, null);
        type(sms, R.id.ed_username, "15500002222");
        click(sms, "登录");
        assertEquals("验证码不能为空!", lastToast());
        // Tapping the code button with an empty phone and then the register button checks each of
        // the register screen's first two empty-field rules in turn.
        Activity reg = open(RegisterActivity_4_0.class, null);
        reg.findViewById(R.id.time_btn).performClick();
        assertEquals("电话不能为空", lastToast());
        reg.findViewById(R.id.register_zhuceanniu).performClick();
        assertEquals("手机号码不能为空", lastToast());
        type(reg, R.id.et_reg_phone, "15500002222");
        reg.findViewById(R.id.register_zhuceanniu).performClick();
        assertEquals("验证码不能为空", lastToast());
        // The older register screen checks the name before anything else.
        reg = open(RegisterActivity.class, null);
        reg.findViewById(R.id.btn_reg).performClick();
        assertEquals("姓名不能为空", lastToast());
        settle();
        // An equal count proves none of the rejected taps reached the server.
        assertEquals(before, server.requests());
    }

    /** A malformed mobile stops login, code requests and reset before any request. */
    @Test
    public void malformedMobile() {
        settle();
        int before = server.requests();
        Activity login = open(LoginActivity_4_0.class, null);
        // Ten digits starting with 2: the login screen rejects it on format.
        type(login, R.id.ed_username, "2550000123");
        type(login, R.id.ed_password, "pw123456");
        click(login, "登录");
        assertEquals("手机号格式不正确", lastToast());
        // Clears toasts, because the SMS screen shows the same text and a leftover toast would
        // pass the next assertion.
        ShadowToast.reset();
        Activity sms = open(LoginValidationActivity_4_0.class, null);
        // Seven digits, too short for the code request.
        type(sms, R.id.ed_username, "1550000");
        sms.findViewById(R.id.but_yanzhengma).performClick();
        assertEquals("手机号格式不正确", lastToast());
        settle();
        assertEquals(before, server.requests());
    }

    /** A wrong password: the stand-in's message, nothing stored. */
    @Test
    public void wrongPassword() {
        String m = registered("pw123456");
        Activity login = open(LoginActivity_4_0.class, null);
        type(login, R.id.ed_username, m);
        type(login, R.id.ed_password, "pw654321");
        click(login, "登录");
        // Waits for the answer so the server's error message is the one shown.
        answered();
        assertEquals("密码错误", lastToast());
        assertFalse(GlobalConfig.isLogin());
        // A failed login leaves no user stored and the screen open.
        assertNull(GlobalConfig.getUser());
        assertFalse(login.isFinishing());
    }

    /** A wrong SMS code fails login, register and reset; nothing changes on the stand-in. */
    @Test
    public void wrongSmsCode() {
        String m = registered("pw123456");
        Activity sms = open(LoginValidationActivity_4_0.class, null);
        type(sms, R.id.ed_username, m);
        sms.findViewById(R.id.but_yanzhengma).performClick();
        settle();
        // wrong returns a code that differs from the issued one, so only the code is at fault.
        type(sms, R.id.ed_yanzhengma, wrong(server.smsCode(m, "7")));
        click(sms, "登录");
        answered();
        assertEquals("验证码错误", lastToast());
        assertFalse(GlobalConfig.isLogin());

        // Same check on the reset screen, whose code type is "3".
        Activity forget = open(LoginForgetActivity_4_0.class, null);
        type(forget, R.id.ed_username, m);
        forget.findViewById(R.id.but_sendyanzheng).performClick();
        settle();
        type(forget, R.id.ed_yanzhengma, wrong(server.smsCode(m, "3")));
        type(forget, R.id.ed_password, "new12345");
        click(forget, "确定");
        settle();
        assertEquals("验证码错误", lastToast());
        // The password is unchanged, so the failed reset wrote nothing.
        assertEquals("pw123456", server.account(m).password);

        String n = newMobile();
        Activity reg = open(RegisterActivity_4_0.class, null);
        type(reg, R.id.et_reg_phone, n);
        reg.findViewById(R.id.time_btn).performClick();
        settle();
        // For registration the mobile is new, and a wrong code must create no account.
        type(reg, R.id.et_reg_code, wrong(server.smsCode(n, "1")));
        type(reg, R.id.et_reg_pass, "abc12345");
        reg.findViewById(R.id.register_zhuceanniu).performClick();
        settle();
        assertEquals("验证码错误", lastToast());
        assertNull(server.account(n));
    }

    /** Codes: register wants a new mobile, SMS login and reset a known one; the button comes back. */
    @Test
    public void codeRequestsFollowTheAccount() {
        String m = registered("pw123456");
        Activity reg = open(RegisterActivity_4_0.class, null);
        type(reg, R.id.et_reg_phone, m);
        reg.findViewById(R.id.time_btn).performClick();
        settle();
        // Register refuses a code for a mobile that already has an account, and its button becomes
        // clickable again.
        assertEquals("该手机号已注册", lastToast());
        assertTrue(reg.findViewById(R.id.time_btn).isClickable());
        String n = newMobile();
        Activity sms = open(LoginValidationActivity_4_0.class, null);
        type(sms, R.id.ed_username, n);
        sms.findViewById(R.id.but_yanzhengma).performClick();
        settle();
        assertEquals("该手机号未注册", lastToast());
        // No code was issued to a mobile with no account.
        assertNull(server.smsCode(n, "7"));
        assertTrue(sms.findViewById(R.id.but_yanzhengma).isClickable());
    }

    /** The identity choice is final: a second choice is refused and stays on the screen. */
    @Test
    public void identityChosenOnce() {
        String m = loggedIn();
        // Type "1" set on the server makes the identity already chosen before the screen opens.
        server.account(m).user.type = "1";
        Activity choose = open(RegisterChooseActivity_4_0.class, null);
        // A different choice, 成人, is tried so the refusal can't be mistaken for a repeat of the
        // same value.
        Dialog confirm = pick(choose, R.id.radio_but_chengren);
        ((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("身份已选择,无法修改", lastToast());
        assertEquals("1", server.account(m).user.type);
        // A refused choice starts no next screen.
        assertNull(nextStarted(choose));
    }

    /** Network down: each login, code, register and reset request takes its dialog down, gives the button back and says so. */
    @Test
    public void requestsFailWithTheNetworkDown() {
        // The network goes down before any screen opens, so every request below fails.
        networkDown();
        Activity login = open(LoginActivity_4_0.class, null);
        type(login, R.id.ed_username, "15500003333");
        type(login, R.id.ed_password, "pw123456");
        // Fields are filled first so validation passes and the request is actually attempted.
        failsOffline(login, find(login.getWindow().getDecorView(), "登录"));
        Activity forget = open(LoginForgetActivity_4_0.class, null);
        type(forget, R.id.ed_username, "15500003333");
        type(forget, R.id.ed_yanzhengma, "123456");
        type(forget, R.id.ed_password, "new12345");
        failsOffline(forget, forget.findViewById(R.id.but_sendyanzheng));
        // The code field is already filled, so 确定 passes validation and attempts the reset.
        failsOffline(forget, find(forget.getWindow().getDecorView(), "确定"));
        Activity sms = open(LoginValidationActivity_4_0.class, null);
        type(sms, R.id.ed_username, "15500003333");
        failsOffline(sms, sms.findViewById(R.id.but_yanzhengma));
        type(sms, R.id.ed_yanzhengma, "123456");
        failsOffline(sms, find(sms.getWindow().getDecorView(), "登录"));
        Activity reg = open(RegisterActivity_4_0.class, null);
        type(reg, R.id.et_reg_phone, "15500003333");
        type(reg, R.id.et_reg_code, "123456");
        type(reg, R.id.et_reg_pass, "abc12345");
        // The same register screen is reused for the code request and then the register request;
        // failsOffline checks that each leaves the screen usable.
        failsOffline(reg, reg.findViewById(R.id.time_btn));
        failsOffline(reg, reg.findViewById(R.id.register_zhuceanniu));
        Activity old = open(RegisterActivity.class, null);
        type(old, R.id.et_reg_name, "王小明");
        type(old, R.id.et_reg_phone, "15500003333");
        type(old, R.id.et_reg_code, "123456");
        type(old, R.id.et_reg_pass, "old12345");
        failsOffline(old, old.findViewById(R.id.btn_send_code));
        failsOffline(old, old.findViewById(R.id.btn_reg));
        // The "忘记密码" title is used so the mobile is typed by hand rather than prefilled.
        Activity pass = open(ForgetPassActivity.class, new Intent().putExtra(ForgetPassActivity.TITLE, "忘记密码"));
        type(pass, R.id.et_forget_phone, "15500003333");
        type(pass, R.id.et_forget_code, "123456");
        type(pass, R.id.et_forget_pass, "new54321");
        failsOffline(pass, pass.findViewById(R.id.btn_send_code));
        failsOffline(pass, pass.findViewById(R.id.btn_commit));
        networkUp();        // the next test's app starts before its @Before
    }

    /** The location upload after a login fails with the network gone: the login stands, nothing crashes. */
    @Test
    public void locationUploadFailsAfterLogin() {
        // Uncaught exceptions on this thread are collected instead of ending the test, so the
        // final assertion can list them; the old handler is restored in finally.
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            String m = registered("pw123456");
            server.account(m).user.type = "2";
            Activity sms = open(LoginValidationActivity_4_0.class, null);
            type(sms, R.id.ed_username, m);
            sms.findViewById(R.id.but_yanzhengma).performClick();
            settle();
            type(sms, R.id.ed_yanzhengma, server.smsCode(m, "7"));
            click(sms, "登录");
            settle();                                          // answered; the screen waits 1.5 s
            // Dropping the network after the login answer but before the screen's delay ends makes
            // the following location upload fail.
            networkDown();
            answered();
            assertTrue(GlobalConfig.isLogin() && sms.isFinishing());
            networkUp();
            // A second round does the same for password login, this time cutting the network after
            // the server answers but before the client handles it.
            Activity login = open(LoginActivity_4_0.class, null);
            type(login, R.id.ed_username, m);
            type(login, R.id.ed_password, "pw123456");
            click(login, "登录");
            // Requests sent so far; the loop below waits until the server has answered more than
            // this.
            int asked = server.requests();
            // Advances the main looper 1.5 s, then polls real time in 10 ms steps until the server
            // has answered, for at most 500 × 10 ms = 5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            for (int i = 0; i < 500 && server.answered() <= asked; i++) {
                sleep(10);
            }
            networkDown();                                     // before the login's answer is taken
            answered();
            // The login still completes and the screen closes even though the upload that follows
            // fails.
            assertTrue(login.isFinishing());
            // The list of crashes is the failure message, so any exception that escaped is named.
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // Restores the handler and the network even when an assertion failed, since network
            // state outlasts the test.
            Thread.currentThread().setUncaughtExceptionHandler(old);
            networkUp();
        }
    }

    // ---- helpers

    /** Taps the button of a request that cannot reach the server. */
    private static void failsOffline(Activity a, View button) {
        // Clears earlier toasts so lastToast reports only this tap's result.
        ShadowToast.reset();
        button.performClick();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));   // the login screens' delay
        settle();
        assertEquals("网络异常，请稍后重试", lastToast());
        // After the failure the button is clickable again, no dialog is left showing and the
        // screen stays open.
        assertTrue(button.isClickable());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    private static String newMobile() {
        // "155" plus eight zero-padded digits: nextInt giving 4321 yields "15500004321", always 11
        // digits.
        return String.format("155%08d", RANDOM.nextInt(100000000));
    }

    /** A customer registered through the app's own API. */
    private static String registered(String password) {
        // The code request is type 1, and the register call below reads the code the server issued
        // for type "1".
        String m = newMobile();
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication());
        // toBlocking().first() waits for the response synchronously; data.number from the code
        // response is passed on to register.
        String number = api.getIdentifyCode(new GetVerifyCodeData(0, 1, m).decode()).toBlocking().first().data.number;
        // The account exists only if the register response reports success; otherwise the test
        // fails here.
        assertTrue(api.register(new RegisternewData("", server.smsCode(m, "1"), m, number, password).decode())
                .toBlocking().first().success);
        return m;
    }

    /** A registered customer stored as the logged-in user. */
    private static String loggedIn() {
        String m = registered("pw123456");
        // Only mobile and type "0" are set, with no login call to the server, so screens see a
        // logged-in user without a real login.
        User u = new User();
        u.mobile = m;
        u.type = "0";
        GlobalConfig.setUser(u);
        GlobalConfig.setLogin(true);
        return m;
    }

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        // setup runs the activity through create, start and resume; settle then lets the work it
        // queued finish before the test reads the screen.
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Clicks the view and opens the screen it starts. */
    private static Activity follow(Activity from, int id) {
        from.findViewById(id).performClick();
        // Fails if the click started nothing; otherwise the started screen is opened with that
        // same intent.
        return startNext(from);
    }

    private static Activity follow(Activity from, String text) {
        click(from, text);
        return startNext(from);
    }

    private static Activity startNext(Activity from) {
        Intent next = nextStarted(from);
        assertNotNull(next);
        try {
            // The class is looked up by the intent's class name and built with that same intent,
            // so extras carry over; an unknown class fails the test.
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the clickable view showing the text. */
    private static void click(Activity a, String text) {
        // Fails with the text as message when no clickable view shows it.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static View find(View v, Object what) {
        // Matches by type when what is a Class, else a TextView with a click listener whose text
        // equals the string; a Button is a TextView, so buttons are found by their label.
        if (what instanceof Class ? ((Class<?>) what).isInstance(v)
                : v instanceof TextView && v.hasOnClickListeners() && what.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Depth-first: a parent is tested before its children and children in index order, so the
        // first match in that order wins; null when nothing matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), what);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Checks the radio button; returns the confirm dialog it shows. */
    private static Dialog pick(Activity a, int id) {
        a.findViewById(id).performClick();
        // The dialog must be shown synchronously by the click, or an earlier dialog would be
        // returned.
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the stand-in answer and the screens' 1.5 s delay pass, until the loading dialog is gone. */
    private static void answered() {
        // A 10 s wall-clock limit, and each round settles, advances 1.5 s of looper time and
        // settles again, repeating while the latest dialog still shows.
        long deadline = System.currentTimeMillis() + 10000;
        do {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            settle();
        } while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < deadline);
    }

    private static boolean uploaded(java.util.List<Map<String, String>> store, String mobile) {
        // True as soon as any upload's "mobile" entry equals the given mobile.
        for (Map<String, String> upload : store) {
            if (mobile.equals(upload.get("mobile"))) {
                return true;
            }
        }
        return false;
    }

    private static String wrong(String code) {
        // "000000" unless the code already is "000000", in which case "000001", so the result
        // always differs from the given code.
        return code.equals("000000") ? "000001" : "000000";
    }
}
