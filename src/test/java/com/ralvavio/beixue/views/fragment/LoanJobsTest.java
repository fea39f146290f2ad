/*
 * Runs the loan screens end to end under Robolectric against the test `server` that
 * `AppTestSupport` provides. Each test first prepares accounts and loans on that server, logs in
 * through the app's own Retrofit APIs and stores the user, login flag and auth status in the
 * static `GlobalConfig`. It then builds activities, taps views and follows each started intent
 * with `open`. Assertions check screen texts, toasts, dialogs and the server's own bookkeeping.
 * `GlobalConfig` and the server outlive a single test, so the setup and teardown below bring both
 * back to a known state.
 */
package com.ralvavio.beixue.views.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvavio.beixue.AppTestSupport;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.AppApi;
import com.ralvavio.beixue.api.http.FengQiApi;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.GetVerifyCodeData;
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.request.WithdrawData1;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.model.AppConfig;
import com.ralvavio.beixue.views.activity.bill.MeOrderActivity;
import com.ralvavio.beixue.views.activity.bill.OrderDetailActivity;
import com.ralvavio.beixue.views.activity.borrowing.FashDrawActivity_4_0;
import com.ralvavio.beixue.views.activity.borrowing.FashDrawOrderActivity_4_0;
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;
import com.ralvavio.beixue.views.activity.newcredit.NewCreditActivity;
import com.ralvavio.beixue.views.activity.progress.ProgressQueryActivity;
import com.ralvavio.beixue.views.activity.register.RegisterChooseActivity_4_0;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08 the loan offer, J09 a fast loan, J27 bills, J28 progress; then the rules they rest on. */
public class LoanJobsTest extends AppTestSupport {

    @Before
    public void setUp() {
        // Location is granted up front because the home screen registers a location listener;
        // `homeBeforeItsAnswers` counts exactly one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Gives the config load at most 50 settle rounds. If it still has not come, the test goes
        // on with a null config rather than failing here.
        for (int i = 0; i < 50 && GlobalConfig.getAppConfig() == null; i++) {
            settle();   // the app config loads as the app starts
        }
    }

    @After
    public void restoreStyle() {
        // `fastLoanWithSmsCode` switches the server to the non-Android style. Resetting it after
        // every test keeps later tests from seeing that disguised home.
        server.setAndroidStyle(true);
    }

    // ---- helpers

    private static void pass(int seconds) {
        // Advances the main looper's clock so delayed posts fall due, then settles whatever they
        // start. `pass(0)` only runs work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /** A tap, then what it started runs (ButterKnife takes one tap a frame). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails when the intent names another screen, so a wrong navigation is reported here
        // instead of building the wrong activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** The message of the dialog showing now. */
    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Yields null when there is no dialog or the latest one was dismissed. `confirmationRules`
        // relies on that null to prove no dialog followed.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /** Presses the first (1) or second (2) button of the dialog showing now. */
    private static void press(int button) {
        // `button1` and `button2` are the framework ids of an AlertDialog's positive and negative
        // buttons.
        ShadowDialog.getLatestDialog().findViewById(button == 1 ? android.R.id.button1 : android.R.id.button2).performClick();
        settle();
    }

    /** A customer whose wallet is open with this credit line, logged in with the status stored as the app does. */
    private static String customer(String m, int line) {
        server.createAccount(m, "pw123456");
        // Status 99 with the given line opens the wallet. The review comes before login so the
        // status fetched below already reflects it.
        server.loans.review(m, 99, line);
        UserApi users = ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication());
        // Login must come before the status request, and both are read blocking so the app screens
        // start with them already stored.
        GlobalConfig.setUser(users.login(new LoginData(m, "pw123456").decode()).toBlocking().first().data);
        GlobalConfig.setLogin(true);
        NewAuthApi auth = ServiceFactory.createNewRetrofitService(NewAuthApi.class, RuntimeEnvironment.getApplication());
        GlobalConfig.setAuthStatus(auth.getStatus(new AuthData(m).decode()).toBlocking().first().data);
        return m;
    }

    /** A loan taken through the app's own API, confirmed with the code texted to the customer. */
    private static void borrow(String m, int amount, int days) {
        UserApi users = ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication());
        // Asks for a type-4 code through the API; the texted code is then read back from the
        // server and sent together with the returned `number`.
        String number = users.getIdentifyCode(new GetVerifyCodeData(0, 4, m).decode()).toBlocking().first().data.number;
        FengQiApi loans = ServiceFactory.createNewRetrofitService(FengQiApi.class, RuntimeEnvironment.getApplication());
        assertTrue(loans.getCash(new WithdrawData1("1", "" + amount, "0", m, number, server.smsCode(m, "4"),
                "" + days, 102).decode()).toBlocking().first().success);
    }

    private static int available(String m) {
        // Reads the amount held on the server, so callers check the server's accounting rather
        // than what a screen shows.
        return server.account(m).user.amount;
    }

    private static ActivityController<MainActivity> home() {
        // `setup()` creates, starts and resumes the activity; the settle lets its first requests
        // be answered before any assertion.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main;
    }

    /** Asks for a code on the confirmation screen and confirms with it, or with another six digits. */
    private static void confirmWithCode(Activity confirm, String m, boolean right) {
        tap(confirm, R.id.but_yanzhengma);
        String code = server.smsCode(m, "4");
        ((EditText) confirm.findViewById(R.id.tixian_yanzhengma)).setText(right ? code : code.replace(code.charAt(0), code.charAt(0) == '9' ? '1' : '9'));
        tap(confirm, R.id.tixian_ok);
    }

    private static Intent progressScreen() {
        return new Intent(RuntimeEnvironment.getApplication(), ProgressQueryActivity.class);
    }

    private static RecyclerView list(Fragment tab) {
        // `getView()` is non-null only once the tab's fragment has created its view, so tabs must
        // have been shown first.
        return (RecyclerView) tab.getView().findViewById(R.id.order_recycle);
    }

    // ---- one test per job

    /** J08: tiers load logged out; the gate sends to login; logged in the limit caps the chosen tier. */
    @Test
    public void homeOfferLeadsToLoanConfirmation() {
        String m = "15860060001";
        server.createAccount(m, "pw123456");
        server.loans.review(m, 99, 2450);
        // Stored straight on the server account, which the confirmation screen later shows as the
        // bank number.
        server.account(m).user.bankno = "6222020200112233445";   // bound during review
        AppConfig config = GlobalConfig.getAppConfig();
        config.banner_ads.get(1).url += "?from=home";        // a banner address with its own query
        GlobalConfig.setAppConfig(config);
        ActivityController<MainActivity> main = home();
        MainActivity home = main.get();
        assertEquals("0", text(home, R.id.text_edu));
        assertEquals("14天", text(home, R.id.day_two));
        assertEquals("90天分期", text(home, R.id.day_six));
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.cycle_view)).getChildAt(0);
        banners.getChildAt(0).performClick();
        assertTrue(nextStarted(home).getStringExtra("WEBVIEW_URL").endsWith("/ads/banner1.html?apiversion=30807"));
        String opened = "";
        // Every page is clicked and its address collected, so the second banner is found whatever
        // order the pager keeps its children in.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            opened += nextStarted(home).getStringExtra("WEBVIEW_URL") + "\n";
        }
        assertTrue(opened, opened.contains("/ads/banner2.html?from=home&apiversion=30807\n"));

        tap(home, R.id.button_jiekuan);
        assertEquals("您还没有登录", lastToast());
        LoginActivity_4_0 login = open(LoginActivity_4_0.class, nextStarted(home));
        ((EditText) login.findViewById(R.id.ed_username)).setText(m);
        ((EditText) login.findViewById(R.id.ed_password)).setText("pw123456");
        // The click handler is called directly with a null view.
        login.LoginOnclick(null);
        // Two seconds of looper time let the login answer arrive and the screen finish.
        pass(2);
        assertTrue(login.isFinishing());
        // Pausing and resuming the home makes it read the new login and fetch the 2450 credit
        // line.
        main.pause().resume();
        settle();
        assertEquals("2450", text(home, R.id.text_edu));

        tap(home, R.id.day_two);
        assertEquals("2400", text(home, R.id.text_end));   // 14天 goes to 5000, capped to the limit
        ((SeekBar) home.findViewById(R.id.seekBar)).setProgress(50);
        // The amount follows the seekbar within the 14-day range as capped at 2400.
        assertEquals("1400", text(home, R.id.text_countmoney));
        tap(home, R.id.button_jiekuan);
        FashDrawOrderActivity_4_0 confirm = open(FashDrawOrderActivity_4_0.class, nextStarted(home));
        assertEquals("1400", text(confirm, R.id.tv_fash_order_jiekuang));
        assertEquals("14", text(confirm, R.id.tv_order_limil));
        assertEquals("20", text(confirm, R.id.tv_order_feilv));      // 1400 × 0.014 = 19.6
        // The arrival amount is the loan minus the rounded fee: 1400 − 20 = 1380.
        assertEquals("1380", text(confirm, R.id.tv_order_daozhang));
        assertEquals("6222020200112233445", text(confirm, R.id.tv_order_backno));
    }

    /** J09 from the disguised home: 快速贷 config, SMS code type 4, cash; the order and progress appear. */
    @Test
    public void fastLoanWithSmsCode() {
        String m = customer("15860060002", 5000);
        server.setAndroidStyle(false);
        AppApi app = ServiceFactory.createNewRetrofitService(AppApi.class, RuntimeEnvironment.getApplication());
        // Fetched again because the non-Android style changes the config the server returns.
        GlobalConfig.setAppConfig(app.getConfig().toBlocking().first().data);   // as GlApp loads it
        MainActivity home = home().get();
        String shown = "";
        // All shown dialogs are read, skipping dismissed ones, so the notice is found wherever it
        // sits among them.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown += d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
        }
        assertTrue(shown, shown.contains("公告\n国庆期间借款照常审核,放款顺延至10月8日\n"));
        assertEquals(View.GONE, home.findViewById(R.id.image_guaniu).getVisibility());   // banners instead
        tap(home, R.id.Relativelayout_kuaisu);
        FashDrawActivity_4_0 offer = open(FashDrawActivity_4_0.class, nextStarted(home));
        assertEquals("5000", text(offer, R.id.with_moeny));
        assertEquals("500", text(offer, R.id.jiekuan_money));
        tap(offer, R.id.but_fash_14);
        assertEquals("7", text(offer, R.id.tv_feilv_money));         // 500 × 14 × 0.001
        tap(offer, R.id.but_fash_7);
        ((SeekBar) offer.findViewById(R.id.seekbar2)).setProgress(50);
        // The 7-day tier with the seekbar at 50 gives 1700.
        assertEquals("1700", text(offer, R.id.jiekuan_money));
        assertEquals("12", text(offer, R.id.tv_feilv_money));        // 11.9, rounded as on every other path
        offer.FashDrawSubmit(null);

        FashDrawOrderActivity_4_0 confirm = open(FashDrawOrderActivity_4_0.class, nextStarted(offer));
        // 1700 − 12 fee = 1688.
        assertEquals("1688", text(confirm, R.id.tv_order_daozhang));
        confirmWithCode(confirm, m, true);
        assertEquals("您已申请成功，若查看当前进度，点击进度查询，取消返回首页", dialog());
        // 5000 − 1700 = 3300 is left once the loan is granted.
        assertEquals(3300, available(m));
        assertEquals(1, server.loans.loanIds(m).size());
        // The positive button goes to progress and finishes the confirmation screen.
        press(1);
        assertTrue(confirm.isFinishing());
        ProgressQueryActivity progress = open(ProgressQueryActivity.class, nextStarted(confirm));
        assertTrue(texts(progress.getWindow().getDecorView()).contains("您的借款申请已提交,借款1700元,期限7天,请等待审核"));
    }

    /** J27: all / approved / refused with paging; detail, repayments, the repay page and delete. */
    @Test
    public void billsAndOrderDetail() {
        String m = customer("15860060003", 20000);
        // Twelve 7-day loans of 600, 700, … up to 1700, which is more than one page of 10.
        for (int i = 1; i <= 12; i++) {
            borrow(m, 500 + i * 100, 7);
        }
        List<String> ids = server.loans.loanIds(m);   // newest first: 1700 ... 600
        // The newest loan (1700) is approved and then part-repaid with 700; the next one (1600) is
        // refused.
        server.loans.decide(ids.get(0), true);
        server.loans.decide(ids.get(1), false);
        server.loans.repay(ids.get(0), 700);
        MainActivity home = home().get();
        tap(home, R.id.rl_today_sign);
        MeOrderActivity bills = open(MeOrderActivity.class, nextStarted(home));
        pass(1);
        List<Fragment> tabs = bills.getSupportFragmentManager().getFragments();
        RecyclerView all = list(tabs.get(0));
        // 1 header + 10 rows = 11.
        assertEquals(11, all.getAdapter().getItemCount());   // the refresh header and a page of 10
        all.scrollToPosition(10);
        pass(0);
        // The idle state is delivered by hand after scrolling to the last row, so the end-of-list
        // paging runs; 1 + 12 = 13 afterwards.
        all.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        pass(2);
        assertEquals(13, all.getAdapter().getItemCount());
        String approved = texts(tabs.get(1).getView());
        assertTrue(approved, approved.contains("快速贷 7天\n金额: 1700元 \n月供: 1700元 x 1期"));
        ((ViewPager) bills.findViewById(R.id.vp_order_viewpager)).setCurrentItem(2);
        pass(1);
        // The fragment list is read again after changing page, because the third tab exists only
        // once it has been shown.
        String refused = texts(bills.getSupportFragmentManager().getFragments().get(2).getView());
        assertTrue(refused, refused.startsWith("快速贷 7天\n金额: 1600元 \n月供: 1600元 x 1期\n") && refused.endsWith("未通过\n"));
        ((ViewPager) bills.findViewById(R.id.vp_order_viewpager)).setCurrentItem(0);
        pass(0);

        // Position 1, just past the header, holds the newest loan, the approved 1700.
        all.scrollToPosition(1);
        pass(0);
        all.findViewHolderForAdapterPosition(1).itemView.performClick();
        OrderDetailActivity detail = open(OrderDetailActivity.class, nextStarted(bills));
        assertEquals("1700元", text(detail, R.id.tv_price));
        assertEquals("还款中", text(detail, R.id.tv_state));
        // Same 12 fee and 1688 as in the fast loan.
        assertEquals("手续费12元,实际到账1688元", text(detail, R.id.tv_remark));
        assertTrue(texts(detail.findViewById(R.id.ll_payback_item)).contains("700\n"));
        tap(detail, R.id.btn_back_self);
        // The repay page is addressed by the order id.
        assertTrue(nextStarted(detail).getStringExtra("WEBVIEW_URL").endsWith("/paytrade/create_order/" + ids.get(0)));
        tap(detail, R.id.btn_delete);
        assertEquals("借款进行中,无法删除", lastToast());
        // A loan still being repaid is refused deletion and its screen stays open.
        assertFalse(detail.isFinishing());

        // The refused loan is opened directly by its `orderid` extra. It has no repay button and
        // can be deleted, leaving 12 − 1 = 11 loans.
        Intent second = new Intent(bills, OrderDetailActivity.class).putExtra("orderid", ids.get(1));
        OrderDetailActivity other = open(OrderDetailActivity.class, second);
        assertEquals(View.GONE, other.findViewById(R.id.btn_back_self).getVisibility());
        tap(other, R.id.btn_delete);
        assertEquals("删除成功", lastToast());
        assertTrue(other.isFinishing());
        assertEquals(11, server.loans.loanIds(m).size());
    }

    /** Deleting a bill while the network is down says so; leaving the bills before they arrive reports nothing. */
    @Test
    public void billDeleteWithoutNetworkAndBillsLeftEarly() {
        String m = customer("15860060009", 20000);
        borrow(m, 600, 7);
        String id = server.loans.loanIds(m).get(0);
        server.loans.decide(id, false);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderid", id));
        networkDown();
        tap(detail, R.id.btn_delete);
        assertEquals("网络异常，请稍后重试", lastToast());
        assertFalse(detail.isFinishing());
        networkUp();

        // With toasts cleared, any toast a destroyed bills screen raised from a late answer would
        // show up in `lastToast()`.
        ShadowToast.reset();
        Robolectric.buildActivity(MeOrderActivity.class).setup().pause().stop().destroy();
        // Two seconds allow late answers to arrive after the screen is gone.
        pass(2);
        assertNull(lastToast());
    }

    /** J28: newest first, ten a page, more on scrolling; none yet shows the empty view. */
    @Test
    public void progressPages() {
        String m = customer("15860060004", 20000);
        // Eleven 14-day loans of 600 to 1600, so the first page of 10 starts with 1600.
        for (int i = 1; i <= 11; i++) {
            borrow(m, 500 + i * 100, 14);
        }
        ProgressQueryActivity progress = open(ProgressQueryActivity.class, progressScreen());
        RecyclerView rows = (RecyclerView) progress.findViewById(R.id.rv_progress);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("借款1600元"));
        // Scrolling far past the end pages in the eleventh row.
        rows.scrollBy(0, 10000);
        settle();
        assertEquals(11, rows.getAdapter().getItemCount());
        pass(0);
        // After the new row arrives, the list has not jumped back to the top.
        assertTrue(((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition() > 0);   // still down at the end

        // A second customer with no loans, whose progress screen shows only the empty view.
        customer("15860060005", 1000);
        ProgressQueryActivity none = open(ProgressQueryActivity.class, progressScreen());
        assertEquals("暂无数据\n", texts(none.findViewById(R.id.rv_progress)));
    }

    // ---- the rules

    /** 我要借款 routes by the stored auth status; a tier above the limit is refused on the spot. */
    @Test
    public void gateFollowsAuthStatus() {
        String m = customer("15860060006", 800);
        ActivityController<MainActivity> main = home();
        MainActivity home = main.get();
        // Each pair is a review status and the expected dialog message; null means the gate opens
        // the credit screen.
        Object[][] cases = {{-1, null}, {2, "您的资料正在审核中，请耐心等待"}, {0, "您的资料正在审核中，请耐心等待"},
                {-99, "您的个人资料信息未通过初审，暂不符合我们的授信要求，感谢您的关注。"}};
        // A null status also routes to the credit screen.
        GlobalConfig.setAuthStatus(null);   // as just after logging in, before the status has come
        tap(home, R.id.button_jiekuan);
        assertEquals(NewCreditActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        for (Object[] c : cases) {
            // The line is 0 in every case; only the status matters to the gate.
            server.loans.review(m, (Integer) c[0], 0);
            // Resuming makes the home fetch the new status before the tap.
            main.pause().resume();
            settle();
            tap(home, R.id.button_jiekuan);
            if (c[1] == null) {
                assertEquals(NewCreditActivity.class.getName(), nextStarted(home).getComponent().getClassName());
            } else {
                assertEquals(c[1], dialog());
                press(1);
            }
        }
        // Reopens the wallet with 800 for the tier checks.
        server.loans.review(m, 99, 800);
        main.pause().resume();
        settle();
        tap(home, R.id.day_three);     // 21天 starts at 1000
        // The 21-day tier starts at 1000, above the 800 limit, so it is refused at once.
        assertEquals("您的可用额度不足，无法借款。", dialog());
        press(1);
        ((SeekBar) home.findViewById(R.id.seekBar)).setProgress(100);
        // The refused tier is not taken: the seekbar at its end still gives 7天's range, capped at
        // 800.
        assertEquals("800", text(home, R.id.text_countmoney));   // still 7天's range
        tap(home, R.id.day_one);
        ((SeekBar) home.findViewById(R.id.seekBar)).setProgress(100);
        tap(home, R.id.button_jiekuan);
        // The 7-day tier at full seekbar borrows exactly the 800 limit.
        assertEquals("800", text(open(FashDrawOrderActivity_4_0.class, nextStarted(home)), R.id.tv_fash_order_jiekuang));
    }

    /** The home tab left before its answers, shown before the status, and with no tier config. */
    @Test
    public void homeBeforeItsAnswers() {
        customer("15860060008", 800);
        // Baseline count, so any toast raised by the destroyed screen below would show as a
        // difference.
        int toasts = ShadowToast.shownToastCount();
        LocationManager places;
        synchronized (server) {          // the stand-in answers only once the screen is gone
            ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
            places = (LocationManager) left.get().getSystemService(Context.LOCATION_SERVICE);
            // While the screen lives it holds exactly one location listener.
            assertEquals(1, shadowOf(places).getLocationUpdateListeners().size());
            left.pause().stop().destroy();
        }
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Destroying the screen removed its location listener.
        assertTrue(shadowOf(places).getLocationUpdateListeners().isEmpty());

        networkDown();                       // no tier config
        MainActivity home = home().get();
        tap(home, R.id.day_one);
        ((SeekBar) home.findViewById(R.id.seekBar)).setProgress(50);
        // Without a tier config the home still offers a range, giving 5200 with the seekbar at 50.
        assertEquals("5200", text(home, R.id.text_countmoney));
        ShadowToast.reset();
        tap(home, R.id.button_jiekuan);      // the wallet is open (status 99)
        // The wallet is open, so the tap goes on to a request and reports the network failure.
        assertEquals("网络异常，请稍后重试", lastToast());
        networkUp();

        GlobalConfig.setAuthStatus(null);    // the tiers come before the status, which resuming asks for
        // Created and started but not resumed, so the status stays null while the tiers load.
        home = Robolectric.buildActivity(MainActivity.class).create().start().get();
        settle();
        // With no status yet, the tier end is shown uncapped as 3000 despite the 800 line.
        assertEquals("3000", text(home, R.id.text_end));
        tap(home, R.id.rl_my_check);
        // With a null status, the check entry leads to the register choice screen.
        assertEquals(RegisterChooseActivity_4_0.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    /** The confirmation: an empty code is caught on the screen; a wrong code or a stale amount by the server. */
    @Test
    public void confirmationRules() {
        String m = customer("15860060007", 1500);
        MainActivity home = home().get();
        tap(home, R.id.day_four);       // 30天分期 from 1000, priced and termed as its own
        assertEquals("1500", text(home, R.id.text_end));        // capped to the limit as 7天 to 21天 are
        assertEquals("每日还款（按天分期）：", text(home, R.id.tv_fenqi_type));
        tap(home, R.id.button_jiekuan);
        FashDrawOrderActivity_4_0 confirm = open(FashDrawOrderActivity_4_0.class, nextStarted(home));
        // The confirmation starts from the tier's lowest amount, 1000, not the capped 1500.
        assertEquals("1000", text(confirm, R.id.tv_fash_order_jiekuang));
        assertEquals("30", text(confirm, R.id.tv_order_limil));
        assertEquals("30", text(confirm, R.id.tv_order_feilv));

        ((EditText) confirm.findViewById(R.id.tixian_yanzhengma)).setText("  ");
        tap(confirm, R.id.tixian_ok);
        assertEquals("验证码不能为空!", lastToast());
        confirmWithCode(confirm, m, false);
        assertEquals("验证码错误", lastToast());
        // The wrong code left the 1500 untouched.
        assertEquals(1500, available(m));

        // 1500 − 600 = 900 remains, less than the 1000 still waiting on the confirmation screen.
        borrow(m, 600, 7);   // meanwhile another loan lowers the available amount
        confirmWithCode(confirm, m, true);
        assertEquals("您的可用额度不足,当前可借900元", lastToast());
        assertNull(dialog());
        // Only the 600 loan exists: the server refused the stale 1000, and no success dialog
        // followed.
        assertEquals(1, server.loans.loanIds(m).size());
    }
}
