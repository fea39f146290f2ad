/*
 * Robolectric tests for the student-status check (item 201) and the carrier checks (203, 204,
 * 206), run against the test server's risk endpoints. A customer is registered through the app's
 * own Retrofit calls, logged in and given a risk token. Each check's form is then opened through
 * IntentConfig routing, filled and submitted, which marks the item pending on the server and opens
 * a state screen. The download service the app starts is built by hand with its Timer swapped for
 * LooperTimer, so advancing the main looper clock with poll drives its polling until the server
 * reports the data collected and the item moves to done. Other tests cover refused inputs, forms
 * opened without their basic data, and a poll stopped with its service.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvavio.beixue.AppTestSupport;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.GetVerifyCodeData;
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.request.RegisternewData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.utils.DeviceUtils;
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;
import com.ralvavio.beixue.views.activity.updata.XXWDownladService;
import com.ralvavio.beixue.views.activity.updata.YYSDownladService;
import com.ralvavio.beixue.views.activity.updata.YYSDownladService_51;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import standin.Account;
import standin.RiskEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 9: the 学信网 check (201) and the carrier check (203 / 204 / 206) through the risk service's
 * stand-in. The download services' Timers run on the main looper's clock here, so idleFor moves
 * their polls; everything else is the app's.
 */
public class RiskChecksTest extends AppTestSupport {

    /**
     * Counter behind the mobile numbers from newCustomer; being static, it keeps counting across
     * tests in one run, so the first customer is 13699090001, the next 13699090002, and no two
     * share a number.
     */
    private static int lastMobile;

    /** A device has an ANDROID_ID, which the app sends as the sign of its risk-token request. */
    @Before
    public void deviceId() {
        // Runs before every test, so each one starts with the same ANDROID_ID in place.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3a9c0e1b2d4a67");
    }

    /** J20: login (which fetches the risk token) → 学信网认证 → state screen; the poll brings success. */
    @Test
    public void studentStatusCheckEndsInSuccess() throws Exception {
        String m = newCustomer("王芳", "110101199805061227");
        Activity login = Robolectric.buildActivity(LoginActivity_4_0.class).setup().get();
        type(login, R.id.ed_username, m);
        type(login, R.id.ed_password, "pw1234");
        click(login, "登录");
        // The login's follow-up requests get 1.5 s of looper time and are then settled, after
        // which the risk token must be stored in GlobalConfig.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        settle();
        assertNotNull(GlobalConfig.getDevicezwtoken());

        // Status 1 routes 201 to the student-status form, which shows the customer name stored by
        // newCustomer.
        Activity xxw = open(route("201", 1));
        assertEquals("王芳", text(xxw, R.id.xuexintextname));
        ((RadioButton) xxw.findViewById(R.id.shoujihao)).setChecked(true);
        type(xxw, R.id.xuexinpass, "xxw-pw-1");
        // Submitting finishes the form, marks 201 pending on the server and starts the state
        // screen.
        click(xxw, "下一步");
        assertTrue(xxw.isFinishing());
        Activity state = open(nextStarted(xxw));
        assertEquals("您的学信网提交成功,请5分钟后查看认证结果", text(state, R.id.xxw_tip));
        assertTrue(server.account(m).pending.contains("201"));

        // The service is started a second time, with startId 2, on the same instance; the request
        // count below expects only one poll in the next 10 seconds despite the two starts.
        runService(XXWDownladService.class).startCommand(0, 2);   // started a second time
        int asked = server.requests();
        // While the server still reports collecting, 10 s of looper time give exactly one request
        // and leave the tip text unchanged.
        poll(10);   // the vendor is still collecting
        assertEquals(asked + 1, server.requests());                // one poll a round
        assertEquals("您的学信网提交成功,请5分钟后查看认证结果", text(state, R.id.xxw_tip));
        // Once the server reports the data collected, a poll within the next 20 s switches the tip
        // to success, stops the service and moves 201 from pending to done.
        server.risk.collected(m);
        poll(20);
        assertEquals("恭喜您,学信网认证成功", text(state, R.id.xxw_tip));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(XXWDownladService.class.getName(), stopped.getComponent().getClassName()); // the poll ends
        Account a = server.account(m);
        assertTrue(a.done.contains("201") && !a.pending.contains("201"));
    }

    /** J22 (203): service password → the carrier texts a code → code → state screen → success. */
    @Test
    public void carrierCheckWithSmsCodeEndsInSuccess() throws Exception {
        String m = signIn("赵磊", "320102199701011234");
        Activity yys = open(route("203", 1));
        // The carrier form shows the logged-in mobile number as its account name.
        assertEquals(m, text(yys, R.id.operator_name));
        type(yys, R.id.operator_fuwupass, "135790");
        click(yys, "下一步");
        // The first 下一步 with a service password reveals the SMS-code view; the code is then taken
        // from the server, as the carrier would text it.
        assertEquals(View.VISIBLE, yys.findViewById(R.id.operator_duanxingview).getVisibility());
        type(yys, R.id.operator_messagepass, server.smsCode(m, RiskEndpoints.CARRIER_SMS));
        click(yys, "下一步");
        assertTrue(yys.isFinishing() && server.account(m).pending.contains("203"));
        // The second 下一步 finishes the form and opens Credit_YYS_StateActivity, whose service then
        // polls until success.
        Activity state = open(nextStarted(yys));
        assertTrue(state instanceof Credit_YYS_StateActivity);

        runService(YYSDownladService.class);
        server.risk.collected(m);
        poll(10);
        assertEquals("恭喜您,运营商认证成功", text(state, R.id.yys_tip));
        assertTrue(server.account(m).done.contains("203"));
    }

    /** J22 (204, "51"): the same form, then the 51 state screen fetches the uuid and its service polls. */
    @Test
    public void carrier51CheckEndsInSuccessAnd206OpensItsPage() throws Exception {
        String m = signIn("孙悦", "440106199912120021");
        Activity yys = open(route("204", 1));
        type(yys, R.id.operator_fuwupass, "246810");
        click(yys, "下一步");
        type(yys, R.id.operator_messagepass, server.smsCode(m, RiskEndpoints.CARRIER_SMS));
        click(yys, "下一步");
        Activity state = open(nextStarted(yys));
        // Item 204 opens the 51 state screen instead, which shows its start tip before any poll.
        assertTrue(state instanceof Credit_YYS_StateActivity_51);
        assertEquals("开始认证，请5分钟后进入该页面查看。若长时间未认证成功，请联系客服：000-00000000", text(state, R.id.yys_tip));

        // The controller is kept so the service can be started again after the success.
        ServiceController<? extends Service> service = runService(YYSDownladService_51.class);
        server.risk.collected(m);
        poll(30);
        assertEquals("恭喜您,运营商认证成功", text(state, R.id.yys_tip));
        // A further start with a new uuid extra still returns START_REDELIVER_INTENT, so the
        // system would deliver that intent again if the service's process were killed.
        assertEquals(Service.START_REDELIVER_INTENT,     // started again after the success
                service.get().onStartCommand(new Intent().putExtra("uuid", "u-2"), 0, 2));
        assertTrue(server.account(m).done.contains("204"));

        // Item 206 is routed to a WebViewActivity with a fixed page rather than to a form.
        Intent web = route("206", 1);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://api.lendapp.example/auth/yys_xd", web.getStringExtra("WEBVIEW_URL"));
    }

    /** The poll ends with its service, stopped before the vendor is done. */
    @Test
    public void pollEndsWithItsService() throws Exception {
        signIn("周平", "330106199707070317");
        // The service is started explicitly so runService has a started intent to take; it is
        // destroyed straight after creation.
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), XXWDownladService.class));
        runService(XXWDownladService.class).destroy();
        int asked = server.requests();
        // A full minute of looper time then brings no request, which holds only if destroying the
        // service cancels its timer, since LooperTimer.cancel removes every posted run.
        poll(60);
        assertEquals(asked, server.requests());
    }

    /** Agreement unticked, empty password, wrong and empty SMS code: refused, nothing recorded. */
    @Test
    public void refusedInputs() throws Exception {
        String m = signIn("钱多", "510104199604040416");
        Activity xxw = open(route("201", 1));
        // The agreement box starts ticked, so this first tap unticks it and the next submit is
        // refused; the second tap below ticks it again.
        xxw.findViewById(R.id.selkuang).performClick();
        type(xxw, R.id.xuexinpass, "xxw-pw");
        assertEquals("请先查看学信网认证协议,如同意,请确认!", toastOf(xxw, "下一步"));
        xxw.findViewById(R.id.selkuang).performClick();
        // A single space is refused the same way as an empty password.
        type(xxw, R.id.xuexinpass, " ");
        assertEquals("密码不能为空!", toastOf(xxw, "下一步"));

        Activity yys = open(route("203", 1));
        yys.findViewById(R.id.operator_selkuang).performClick();
        type(yys, R.id.operator_fuwupass, "135790");
        assertEquals("请查看是否同意运营商数据采集服务协议! ", toastOf(yys, "下一步"));
        yys.findViewById(R.id.operator_selkuang).performClick();
        type(yys, R.id.operator_fuwupass, "");
        assertEquals("服务密码不能为空!", toastOf(yys, "下一步"));
        type(yys, R.id.operator_fuwupass, "135790");
        // With a valid password, 下一步 opens the SMS step, so the next submits check the code.
        click(yys, "下一步");
        assertEquals("验证码不能为空!", toastOf(yys, "下一步"));
        String code = server.smsCode(m, RiskEndpoints.CARRIER_SMS);
        // Picks a code that always differs from the one the server issued, so this submit is
        // always a wrong code.
        type(yys, R.id.operator_messagepass, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastOf(yys, "下一步"));
        // A wrong code also clears the code field.
        assertEquals("", text(yys, R.id.operator_messagepass));
        // The student-status form has started no screen, the carrier form stays open, and the
        // server holds neither pending nor done items.
        assertNull(nextStarted(xxw));
        assertFalse(yys.isFinishing());
        Account a = server.account(m);
        assertTrue(a.pending.isEmpty() && a.done.isEmpty());

        // The forgot-password link opens Credit_ForGetPassword.
        click(yys, "忘记密码");
        Activity forgot = open(nextStarted(yys));
        assertTrue(forgot instanceof Credit_ForGetPassword && texts(forgot.getWindow().getDecorView()).contains("忘记密码"));
    }

    /** The basic data could not be loaded (network down): both forms say so instead of sending. */
    @Test
    public void formsWithoutBasicDataAreRefused() throws Exception {
        String m = signIn("周平", "110101199201010019");
        // Both forms open while the network is down, so their basic-data load fails; the network
        // is back before submitting, so the refusal comes from the missing data rather than from a
        // failed submit.
        networkDown();
        Activity yys = open(route("203", 1));
        Activity xxw = open(route("201", 1));
        networkUp();
        type(yys, R.id.operator_fuwupass, "135790");
        assertEquals("网络异常，请稍后重试", toastOf(yys, "下一步"));
        type(xxw, R.id.xuexinpass, "xxw-pw");
        assertEquals("网络异常，请稍后重试", toastOf(xxw, "下一步"));
        assertFalse(yys.isFinishing() || xxw.isFinishing());
        assertTrue(server.account(m).pending.isEmpty());
    }

    // ---- helpers

    /** A registered customer whose name and ID number are stored (J15). */
    private static String newCustomer(String name, String sfz) {
        // Adding the incremented counter to 13699090000 gives each call a fresh mobile number.
        String m = String.valueOf(13699090000L + (++lastMobile));
        UserApi api = api();
        // Registration needs the number returned by getIdentifyCode together with the type "1" SMS
        // code the server issued for this mobile; both blocking calls fail the test if the request
        // errors.
        String number = api.getIdentifyCode(new GetVerifyCodeData(0, 1, m).decode()).toBlocking().first().data.number;
        api.register(new RegisternewData("", server.smsCode(m, "1"), m, number, "pw1234").decode()).toBlocking().first();
        // Name and ID number are written straight into the server's account, without any request.
        server.account(m).user.name = name;
        server.account(m).user.sfz = sfz;
        return m;
    }

    /** newCustomer, logged in as the app keeps it, with the risk token the app fetches after login. */
    private static String signIn(String name, String sfz) {
        // Settling first lets startup requests finish; after login, submitDeviceInfo asks for the
        // risk token, and the final settle lets that answer arrive.
        settle();
        String m = newCustomer(name, sfz);
        GlobalConfig.setUser(api().login(new LoginData(m, "pw1234").decode()).toBlocking().first().data);
        GlobalConfig.setLogin(true);
        DeviceUtils.submitDeviceInfo(RuntimeEnvironment.getApplication());
        settle();
        return m;
    }

    private static UserApi api() {
        return ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication());
    }

    /** The screen the verification centre opens for item id in this status (IntentConfig). */
    private static Intent route(String id, int status) {
        // A bare FragmentActivity with a plain Fragment tagged by the item id is enough for
        // IntentConfig to start its screen; only the started intent is kept, and it is null when
        // nothing was started.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment f = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(f, id).commitNow();
        new IntentConfig().onIntent(id, null, host, f, status);
        return nextStarted(host);
    }

    private static Activity open(Intent intent) throws Exception {
        // The activity class is resolved from the intent's component name, so any routed screen
        // can be built with setup and then settled.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Starts the service the app asked for, as the system would, its Timer on the looper's clock. */
    private static ServiceController<? extends Service> runService(Class<? extends Service> cls) throws Exception {
        // Takes the next service start the app recorded and checks it names the expected class
        // before building the service from that intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ServiceController<? extends Service> c = Robolectric.buildService(cls, intent);
        // The private field named timer is replaced by reflection before create runs, so the
        // service's schedule calls land on the looper; a Timer made with the instance is cancelled
        // first so its own thread never runs a task.
        Field f = cls.getDeclaredField("timer");
        f.setAccessible(true);
        if (f.get(c.get()) != null) {
            ((Timer) f.get(c.get())).cancel();
        }
        f.set(c.get(), new LooperTimer());
        // create, then startCommand with startId 1, as a first start by the system.
        return c.create().startCommand(0, 1);
    }

    private static void poll(int seconds) {
        // Moves the main looper's clock forward, running every due LooperTimer run and handler
        // message, then settles the app's requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /** Runs a Timer's tasks on the main looper, so idleFor moves them; cancel stops them. */
    private static class LooperTimer extends Timer {
        /**
         * Each LooperTimer has its own handler, so cancel removes only this timer's posted runs.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        LooperTimer() {
            // A daemon Timer thread, which is given no tasks, does not keep the JVM alive.
            super(true);
        }

        @Override
        public void schedule(final TimerTask task, long delay, final long period) {
            // Only the three-argument schedule is overridden; each run reposts itself after period
            // before calling the task, so with delay 0 and period 5000 the task runs at 0 s, 5 s,
            // 10 s and so on of looper time.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.postDelayed(this, period);
                    task.run();
                }
            }, delay);
        }

        @Override
        public void cancel() {
            // Drops every pending run of this timer, then cancels the underlying Timer as well.
            handler.removeCallbacksAndMessages(null);
            super.cancel();
        }
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view showing this text, then lets the app and the stand-in answer. */
    private static void click(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the label, ignoring case; matches
        // that are not clickable are dropped, and the first clickable one is tapped.
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isClickable());
        // Fails with the label as the message when no clickable view shows it.
        assertFalse(label, found.isEmpty());
        found.get(0).performClick();
        settle();
    }

    private static String toastOf(Activity a, String label) {
        // Clearing earlier toasts first makes lastToast report what this click produced.
        ShadowToast.reset();
        click(a, label);
        return lastToast();
    }
}
