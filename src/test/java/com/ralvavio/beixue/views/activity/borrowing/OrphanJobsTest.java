/*
 * Drives loan, reservation and partner-list screens through Robolectric against the test server,
 * and checks both what each screen shows and what the server ends up holding. Most tests start
 * with customer(), which creates an account and logs it in so that GlobalConfig holds its user.
 * They then open screens with open() and act on them with tap(), pick(), press() and
 * confirmWithCode(). Screen work often finishes on later looper turns or after delays, so until()
 * polls while idling the main looper, and networkDown()/networkUp() pairs bracket each failure
 * check.
 */
package com.ralvavio.beixue.views.activity.borrowing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvavio.beixue.AppTestSupport;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.OrderApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.request.OrderDetailData;
import com.ralvavio.beixue.api.response.OrderDetail;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;
import com.ralvavio.beixue.views.activity.progress.ProgressQueryActivity;
import com.ralvavio.beixue.views.fragment.MainActivity;
import com.ralvavio.beixue.views.fragment.MeFragment1;
import com.ralvavio.beixue.widgit.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens no class starts, opened as their code allows: J10 revolving loan, J11 cash instalment,
 * J12 large-amount reservation, J40 partner lists (MainActivity's hidden tabs 2 and 3).
 */
public class OrphanJobsTest extends AppTestSupport {

    // ---- J10 循环贷

    /** WithDrawActivity_4_0 (config type 1, confirm screen mode 2) and the older WithDrawActivity (getMonpay, refresh_amount). */
    @Test
    public void revolvingLoanWithSmsCode() {
        String m = customer("15913130010", 4000);
        WithDrawActivity_4_0 offer = open(WithDrawActivity_4_0.class, null);
        assertEquals("4000", text(offer, R.id.with_moeny));
        assertEquals("30", text(offer, R.id.tv_feilv_money));         // 1000 × (0.01 + 0.02)
        ((SeekBar) offer.findViewById(R.id.seekbar3)).setProgress(50);
        // With a 4000 line, progress 50 gives 2500; the fee follows as 2500 × 0.03 = 75.
        assertEquals("2500", text(offer, R.id.jiekuan_money));
        assertEquals("75", text(offer, R.id.tv_feilv_money));
        offer.FashDrawSubmit(null);
        FashDrawOrderActivity_4_0 confirm = open(FashDrawOrderActivity_4_0.class, nextStarted(offer));
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("循环贷"));
        assertEquals("30", text(confirm, R.id.tv_order_limil));
        // What arrives is the amount minus the fee: 2500 − 75 = 2425.
        assertEquals("2425", text(confirm, R.id.tv_order_daozhang));
        // The confirm screen shows the whole BANKNO, while the older screen below shows only its
        // last four digits (3445).
        assertEquals(BANKNO, text(confirm, R.id.tv_order_backno));
        confirmWithCode(confirm, m, true);
        assertEquals(APPLIED, dialog());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ProgressQueryActivity.class.getName(), nextStarted(confirm).getComponent().getClassName());
        assertEquals("循环贷 2500 手续费75元,实际到账2425元", loan(m));
        // The server deducts the loan from the line: 4000 − 2500 = 1500.
        assertEquals(1500, server.account(m).user.amount);

        WithDrawActivity old = open(WithDrawActivity.class, null);
        assertEquals("招商银行(尾号3445)", text(old, R.id.tv_bank));
        // List item 3 on this screen is 1300, as the fee dialog below confirms.
        pick(old.findViewById(R.id.rl_money), 3);
        tap(old, R.id.btn_send_code);
        // 1300 × 0.03 = 39 fee, so 1300 − 39 = 1261 arrives.
        assertTrue(dialog(), dialog().startsWith("您申请按日提现1300元,天数为30天,实际到帐1261.0元,"));
        press(AlertDialog.BUTTON_POSITIVE);
        ((EditText) old.findViewById(R.id.et_code)).setText(server.smsCode(m, "4"));
        tap(old, R.id.btn_commit);
        assertEquals(APPLIED, dialog());
        assertEquals("循环贷 1300 手续费39元,实际到账1261元", loan(m));
        // The app's copy of the user is refreshed after the loan: 1500 − 1300 = 200.
        assertEquals(200, GlobalConfig.getUser().amount);     // refresh_amount
    }

    // ---- J11 现金分期

    /** CashDrawActivity_4_0 (config type 2, confirm screen mode 3, fenqi, contract page) and the older CashDrawActivity. */
    @Test
    public void cashInstalmentSignsContract() throws Exception {
        String m = customer("15913130020", 6000);
        CashDrawActivity_4_0 offer = open(CashDrawActivity_4_0.class, null);
        // After this tap the amount is split into six instalments, as the confirm screen's "583 x
        // 6" shows.
        tap(offer, R.id.but_fash_3);
        ((SeekBar) offer.findViewById(R.id.seekbar1)).setProgress(50);
        assertEquals("3500", text(offer, R.id.jiekuan_money));
        assertEquals("105", text(offer, R.id.tv_feilv_money));       // 3500 × 0.03
        // 3500 / 6 = 583.33, shown truncated as 583.
        assertEquals("583", text(offer, R.id.cash_daozhang));
        offer.FashDrawSubmit(null);
        FashDrawOrderActivity_4_0 confirm = open(FashDrawOrderActivity_4_0.class, nextStarted(offer));
        assertEquals("还款计划", text(confirm, R.id.updata_jiekuanqixian));
        assertEquals("583 x 6", text(confirm, R.id.tv_order_limil));
        // 3500 − 105 = 3395.
        assertEquals("3395", text(confirm, R.id.tv_order_daozhang));
        // confirm is captured by the lambda, so contract() can run the confirmation and then wait
        // for the page that follows it.
        String page = contract(confirm, () -> confirmWithCode(confirm, m, true));
        assertTrue(page, page.contains("借款金额:3500元,分6期,每期还款583元"));
        assertEquals("现金分期 6期 3500 手续费105元,实际到账3395元", loan(m));
        // 6000 − 3500 = 2500 left on the line.
        assertEquals(2500, server.account(m).user.amount);

        CashDrawActivity old = open(CashDrawActivity.class, null);
        pick(old.findViewById(R.id.rl_money), 4);
        pick(old.findViewById(R.id.rl_time), 2);
        tap(old, R.id.btn_send_code);
        // 2400 × 0.03 = 72 fee, so 2328 arrives; 2400 / 4 = 600 a month.
        assertTrue(dialog(), dialog().startsWith("您申请分期借款2400元,实际到帐2328.0元,月供600.0元,期数为4期,首次还款时间为"));
        press(AlertDialog.BUTTON_POSITIVE);
        ((EditText) old.findViewById(R.id.et_code)).setText(server.smsCode(m, "4"));
        page = contract(old, () -> old.findViewById(R.id.btn_commit).performClick());
        assertTrue(page, page.contains("借款金额:2400元,分4期,每期还款600元"));
        // 2500 − 2400 = 100.
        assertEquals(100, server.account(m).user.amount);
    }

    /** The loan screens' refusals: empty and wrong codes, an amount no longer available, no code asked for, a wallet not open. */
    @Test
    public void loanRefusals() throws Exception {
        String m = customer("15913130030", 3000);
        WithDrawActivity_4_0 offer = open(WithDrawActivity_4_0.class, null);
        ((SeekBar) offer.findViewById(R.id.seekbar3)).setProgress(100);
        offer.FashDrawSubmit(null);
        FashDrawOrderActivity_4_0 confirm = open(FashDrawOrderActivity_4_0.class, nextStarted(offer));
        tap(confirm, R.id.tixian_ok);
        // Confirming before any code is entered is refused locally.
        assertEquals("验证码不能为空!", lastToast());
        confirmWithCode(confirm, m, false);
        assertEquals("验证码错误", lastToast());
        // Once the server amount drops to 3000 − 1000 = 2000, the refusal message quotes that
        // 2000.
        server.account(m).user.amount -= 1000;   // taken up elsewhere meanwhile
        confirmWithCode(confirm, m, true);
        assertEquals("您的可用额度不足,当前可借2000元", lastToast());
        // None of the three refusals above left a loan on the server.
        assertTrue(server.loans.loanIds(m).isEmpty());

        WithDrawActivity old = open(WithDrawActivity.class, null);
        // Committing without first tapping btn_send_code is refused.
        tap(old, R.id.btn_commit);
        assertEquals("请点击发送验证码", lastToast());

        server.loans.review(m, 2, 0);           // back under review
        CashDrawActivity_4_0 cash = open(CashDrawActivity_4_0.class, null);
        cash.FashDrawSubmit(null);
        FashDrawOrderActivity_4_0 contract = open(FashDrawOrderActivity_4_0.class, nextStarted(cash));
        // The refusal toast arrives asynchronously, so the count is taken first and the test waits
        // for a newer toast.
        int shown = ShadowToast.shownToastCount();
        confirmWithCode(contract, m, true);
        until(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("您的钱包尚未开通,无法借款", lastToast());
        // The refused confirmation leaves the screen open.
        assertFalse(contract.isFinishing());
    }

    // ---- the older twins of reachable screens

    /** FashDrawActivity (getMonpay, cash, refresh_amount); MeFragment (hidden tab 4): check-in refreshes the limits, the avatar; MeFragment1's check-in. */
    @Test
    public void olderTwinsRunTheirCalls() throws Exception {
        String m = customer("15913130040", 2000);
        FashDrawActivity fast = open(FashDrawActivity.class, null);
        pick(fast.findViewById(R.id.rl_money), 4);
        pick(fast.findViewById(R.id.rl_time), 1);
        tap(fast, R.id.btn_send_code);
        assertTrue(dialog(), dialog().startsWith("您申请按日提现900元,天数为14天,实际到帐887.0元,"));   // 900 × 0.014
        press(AlertDialog.BUTTON_POSITIVE);
        ((EditText) fast.findViewById(R.id.et_code)).setText(server.smsCode(m, "4"));
        tap(fast, R.id.btn_commit);
        assertEquals(APPLIED, dialog());
        assertEquals("快速贷 14天 900 手续费13元,实际到账887元", loan(m));
        // 2000 − 900 = 1100; the fee 900 × 0.014 = 12.6 appears in the loan note as 13, and 900 −
        // 13 = 887.
        assertEquals(1100, GlobalConfig.getUser().amount);

        server.account(m).user.qblimit = 1800;   // raised on the server since login
        MainActivity home = home();
        home.setTabSelect(4);
        settle();
        View me = home.getSupportFragmentManager().findFragmentByTag("TAG4").getView();
        tap(me.findViewById(R.id.rl_today_sign));
        assertEquals("签到成功", lastToast());
        // The check-in copied the server's raised qblimit into GlobalConfig's user.
        assertEquals(1800, GlobalConfig.getUser().qblimit);
        pick(me.findViewById(R.id.iv_profile_icon), 0);                  // 拍照
        // Item 0 of the avatar menu starts a camera request; the test writes a 640×480 JPEG to the
        // file named by its "output" extra and returns RESULT_OK.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(((Uri) camera.intent.getParcelableExtra("output")).getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        until(() -> server.account(m).user.face != null);
        // The upload stores a 300x300 picture, whatever the camera's 640×480 size.
        assertEquals("300x300", size(server.account(m).user.face));

        MeFragment1 older = new MeFragment1();
        home.getSupportFragmentManager().beginTransaction().add(R.id.content, older).commitNow();
        // The first child of title_bar is the check-in control.
        tap(((ViewGroup) older.getView().findViewById(R.id.title_bar)).getChildAt(0));   // 签到
        // The check-in done through MeFragment above counts for today, so MeFragment1's check-in
        // is refused.
        assertEquals("今天已经签到过了,明天再来吧", lastToast());
    }

    /** A line below the lowest amount opens the older screens with nothing to pick (300: none at all, 950: no 1000). */
    @Test
    public void olderScreensWithSmallLine() {
        customer("15913130050", 300);
        open(FashDrawActivity.class, null);
        open(WithDrawActivity.class, null);
        GlobalConfig.getUser().amount = 950;
        tap(open(WithDrawActivity.class, null), R.id.rl_money);
        // The amount list opens but has zero items.
        assertEquals(0, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
    }

    /** With the network down each request of the older screens closes its dialog, frees its button and says so. */
    @Test
    public void olderScreensSurviveNetworkDown() {
        String m = customer("15913130060", 3000);
        // The three older screens share these view ids, so one loop checks each of them in turn.
        for (Class<? extends Activity> c : Arrays.asList(WithDrawActivity.class, FashDrawActivity.class, CashDrawActivity.class)) {
            Activity old = open(c, null);
            View send = old.findViewById(R.id.btn_send_code);
            networkDown();
            tap(send);                              // the fee
            // The failed fee request gives the button back, so it can be tapped again once the
            // network is up.
            assertTrue(send.isEnabled());
            networkUp();
            tap(send);
            networkDown();
            // Toasts are reset before each step, so lastToast() can only come from that step.
            ShadowToast.reset();
            press(AlertDialog.BUTTON_POSITIVE);     // the code
            assertEquals(NET, lastToast());
            assertTrue(send.isEnabled());
            networkUp();
            tap(send);
            press(AlertDialog.BUTTON_POSITIVE);
            ((EditText) old.findViewById(R.id.et_code)).setText(server.smsCode(m, "4"));
            networkDown();
            ShadowToast.reset();
            tap(old, R.id.btn_commit);              // the loan
            assertEquals(NET, lastToast());
            // The failed loan request leaves no dialog showing.
            assertNull(dialog());
            networkUp();
        }
    }

    /** Offers whose config failed: the loading closes and a tap says the network failed, no crash. */
    @Test
    public void offersWithoutConfig() {
        customer("15913130070", 6000);
        networkDown();
        // offline() waits until the loading dialog closes after the config request fails.
        CashDrawActivity_4_0 cash = offline(CashDrawActivity_4_0.class);
        tap(cash, R.id.but_fash_3);
        assertEquals(NET, lastToast());
        // Submitting without a config must not crash; the assertions after the last submit also
        // show that it starts no screen.
        cash.FashDrawSubmit(null);
        offline(FashDrawActivity_4_0.class).FashDrawSubmit(null);
        WithDrawActivity_4_0 with = offline(WithDrawActivity_4_0.class);
        with.FashDrawSubmit(null);
        assertEquals(NET, lastToast());
        assertNull(nextStarted(with));
    }

    /** The confirmation with the network down: the code button is free again, each kind's loan request says so. */
    @Test
    public void confirmationSurvivesNetworkDown() {
        String m = customer("15913130080", 6000);
        WithDrawActivity_4_0 with = open(WithDrawActivity_4_0.class, null);
        with.FashDrawSubmit(null);
        FashDrawOrderActivity_4_0 confirm = open(FashDrawOrderActivity_4_0.class, nextStarted(with));
        networkDown();
        tap(confirm, R.id.but_yanzhengma);
        assertEquals(NET, lastToast());
        assertNull(dialog());
        // The code button is clickable again after the failed request.
        assertTrue(confirm.findViewById(R.id.but_yanzhengma).isClickable());
        networkUp();
        // The same offline check is run for each of the three offer kinds, each time through its
        // own confirm screen.
        loanOffline(confirm, m);
        CashDrawActivity_4_0 cash = open(CashDrawActivity_4_0.class, null);
        cash.FashDrawSubmit(null);
        loanOffline(open(FashDrawOrderActivity_4_0.class, nextStarted(cash)), m);
        FashDrawActivity_4_0 fast = open(FashDrawActivity_4_0.class, null);
        fast.FashDrawSubmit(null);
        loanOffline(open(FashDrawOrderActivity_4_0.class, nextStarted(fast)), m);
    }

    // ---- J12 大额预约

    @Test
    public void largeAmountReservationWithPhoto() throws Exception {
        String m = customer("15913130001", 0);
        ActivityController<FashMoneyActivity> c = reservation();
        FashMoneyActivity screen = c.get();
        fill(screen, "50000", "经营周转", "商铺一间", "杭州市西湖区");
        // Picking item 2 sets the label to 一个月内 and sends time 3, as the fields check at the end
        // shows.
        pick(screen.findViewById(R.id.id_tv_moenytime2), 2);
        assertEquals("一个月内", text(screen, R.id.id_tv_moenytime2));
        tap(screen, R.id.id_iv_diyawu);
        // The main photo slot gets a 120×90 picture.
        assertEquals("上传成功", shoot(screen, shadowOf(screen).getNextStartedActivityForResult(), 120, 90));
        tap(screen, R.id.id_tv_shenming);
        tap(screen, R.id.btn_commit);
        assertEquals("预约成功,客服将在1个工作日内与您联系", lastToast());
        assertTrue(screen.isFinishing());
        JsonObject sent = server.orphans.sales.get(m).get(0);
        assertEquals("50000 经营周转 商铺一间 杭州市西湖区 3", fields(sent));
        // Only the first photo slot was filled, so the second URL is JSON null.
        assertTrue(sent.getAsJsonArray("urls").get(1).isJsonNull());
        // The stored picture keeps the size it was shot at.
        assertEquals("120x90", size(sent.getAsJsonArray("urls").get(0).getAsString()));
    }

    /** The form's checks in order; the slot survives the screen being recreated while the camera is open. */
    @Test
    public void reservationChecksAndPhotoAfterRecreate() throws Exception {
        String m = customer("15913130002", 0);
        ActivityController<FashMoneyActivity> c = reservation();
        FashMoneyActivity screen = c.get();
        tap(screen, R.id.btn_commit);
        // The consent box is checked before any field.
        assertTrue(lastToast().endsWith("大额预约声明,如同意,请确认"));   // the consent box
        tap(screen, R.id.id_tv_shenming);
        String[] toasts = {"预约金额不能为空", "大额预约金额最低为50000", "大额预约金额最低为50000", "借款用途不能为空", "借款用途不能为空",
                "抵押物不能为空", "抵押物所在地不能为空", "抵押物照片不能为空"};
        // Each form fails on exactly one check: "80,000" fails the minimum like 49999, while the
        // 11-digit 80000000000 passes the amount check and fails on the empty purpose.
        String[][] forms = {{"", "", "", ""}, {"49999", "", "", ""}, {"80,000", "", "", ""}, {"80000", "", "", ""}, {"80000000000", "", "", ""}, {"80000", "买车", "", ""},
                {"80000", "买车", "住房", ""}, {"80000", "买车", "住房", "南京"}};
        for (int i = 0; i < forms.length; i++) {
            fill(screen, forms[i][0], forms[i][1], forms[i][2], forms[i][3]);
            tap(screen, R.id.btn_commit);
            assertEquals(toasts[i], lastToast());
        }
        // No failed form reached the server.
        assertNull(server.orphans.sales.get(m));

        tap(screen, R.id.id_iv_diyawu2);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // The screen is recreated while the camera is open, and the result is delivered to the new
        // instance, which must still fill the second slot.
        screen = c.recreate().get();
        assertEquals("上传成功", shoot(screen, camera, 90, 120));
        tap(screen, R.id.btn_commit);
        assertTrue(screen.isFinishing());
        JsonObject sent = server.orphans.sales.get(m).get(0);
        assertEquals("80000 买车 住房 南京 1", fields(sent));   // time 1: the label shows 一周内, unpicked
        assertTrue(sent.getAsJsonArray("urls").get(0).isJsonNull());
        // This time only the second slot holds a picture, at 90×120.
        assertEquals("90x120", size(sent.getAsJsonArray("urls").get(1).getAsString()));
    }

    // ---- J40 贷款直通车 / 信用卡

    @Test
    public void partnerListsOpenPartnerPages() throws Exception {
        customer("15913130003", 0);
        MainActivity home = home();
        // Tab 2 lists the server's page "" and tab 3 lists page "1".
        home.setTabSelect(2);
        settle();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.rlv_recycle);
        assertEquals(partner("", 0, -1, "type"), rowText(grid, 0));
        assertEquals(partner("", 0, 0, "name"), rowText(grid, 1));
        assertEquals(partner("", 0, 1, "name"), rowText(grid, 2));
        // Group 1's title follows group 0's title and all of its partners; with 3 partners in
        // group 0 it sits at position 4.
        assertEquals(partner("", 1, -1, "type"), rowText(grid, 1 + server.orphans.tenants.get("").get(0).getAsJsonObject().getAsJsonArray("data").size()));
        assertEquals(grid.getWidth(), grid.getChildAt(0).getWidth());              // titles span both columns
        assertEquals(grid.getChildAt(1).getTop(), grid.getChildAt(2).getTop());   // partners two to a row

        tapRow(grid, 2);
        Intent page = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(partner("", 0, 1, "url"), page.getStringExtra("WEBVIEW_URL"));
        // The partner's URL serves a page that contains the partner's name.
        assertTrue(fetch(page.getStringExtra("WEBVIEW_URL")).contains(partner("", 0, 1, "name")));

        home.setTabSelect(3);
        settle();
        RecyclerView cards = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("TAG3").getView().findViewById(R.id.rlv_recycle);
        assertEquals(partner("1", 0, 2, "name"), rowText(cards, 2));
        assertEquals(cards.getWidth(), cards.getChildAt(0).getWidth());   // one column
        tapRow(cards, 2);
        assertEquals(partner("1", 0, 2, "url"), nextStarted(home).getStringExtra("WEBVIEW_URL"));
    }

    /** Logged out a tap asks to log in; a title row does nothing; a refused list shows the server's message. */
    @Test
    public void partnerListRules() {
        MainActivity home = home();
        home.setTabSelect(2);
        settle();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.rlv_recycle);
        // No customer is logged in here; tapping the title row at position 0 starts nothing.
        tapRow(grid, 0);
        assertNull(nextStarted(home));
        tapRow(grid, 1);
        assertEquals("您还没有登录，请先登录", lastToast());
        assertEquals(LoginActivity_4_0.class.getName(), nextStarted(home).getComponent().getClassName());

        // Removing page "1" makes the server refuse that list, and the finally block puts it back
        // for the later tests.
        JsonArray cards = server.orphans.tenants.remove("1");
        try {
            home.setTabSelect(3);
            settle();
            assertEquals("没有该类合作机构", lastToast());
        } finally {
            server.orphans.tenants.put("1", cards);
        }

        // put returns the previous lists so they can be restored; empty arrays give lists with no
        // groups at all.
        JsonArray loans = server.orphans.tenants.put("", new JsonArray());   // lists with no partners yet
        server.orphans.tenants.put("1", new JsonArray());
        try {
            home = home();
            home.setTabSelect(2);
            home.setTabSelect(3);
            settle();
            // Zero adapter items: an empty page adds no rows, not even titles.
            assertEquals(0, ((RecyclerView) home.findViewById(R.id.rlv_recycle)).getAdapter().getItemCount());
        } finally {
            server.orphans.tenants.put("", loans);
            server.orphans.tenants.put("1", cards);
        }
    }

    // ---- helpers

    private static final String BANKNO = "6225880112233445";
    /**
     * The toast each request shows when the network is down.
     */
    private static final String NET = "网络异常，请稍后重试";
    /**
     * The dialog text shown after a loan application succeeds.
     */
    private static final String APPLIED = "您已申请成功，若查看当前进度，点击进度查询，取消返回首页";

    /** A customer with a bank card, logged in through the app's own call; a credit line > 0 opens the wallet. */
    private static String customer(String m, int line) {
        // The account is created only once the app's config has loaded.
        until(() -> GlobalConfig.getAppConfig() != null);   // GlApp's appconfig (tx_end, jk_type)
        Account a = server.createAccount(m, "pw123456");
        a.user.name = "林小雨";
        a.user.bank = "CMB";
        a.user.bankno = BANKNO;
        if (line > 0) {
            // A zero line skips the review, leaving the account without a credit line.
            server.loans.review(m, 99, line);
        }
        UserApi users = ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication());
        // Logging in through UserApi fills GlobalConfig with the same user object the screens
        // read.
        GlobalConfig.setUser(users.login(new LoginData(m, "pw123456").decode()).toBlocking().first().data);
        GlobalConfig.setLogin(true);
        return m;
    }

    /**
     * An intent taken from nextStarted() must name cls, so each open() also checks which screen
     * the previous one started.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        if (intent != null) {
            assertEquals(cls.getName(), intent.getComponent().getClassName());
        }
        // setup() runs the activity through create, start and resume, and settle() then lets
        // queued work finish.
        T a = (intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent)).setup().get();
        settle();
        return a;
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static void tap(View v) {
        v.performClick();
        settle();
    }

    /** Opens the list behind a row and picks an item. */
    private static void pick(View row, int item) {
        tap(row);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        settle();
    }

    private static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or it is not showing, so assertNull(dialog()) also passes
        // when a dialog has been dismissed.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(android.R.id.message)).getText().toString() : null;
    }

    private static void press(int button) {
        // The positive button is button1; any other value presses button2.
        ShadowDialog.getLatestDialog().findViewById(button == AlertDialog.BUTTON_POSITIVE
                ? android.R.id.button1 : android.R.id.button2).performClick();
        settle();
    }

    /** Asks the confirm screen for a code and confirms with it, or with another six digits. */
    private static void confirmWithCode(Activity confirm, String m, boolean right) {
        tap(confirm, R.id.but_yanzhengma);
        // The code is read only after the tap above has asked the server for it.
        String code = server.smsCode(m, "4");
        ((EditText) confirm.findViewById(R.id.tixian_yanzhengma)).setText(right ? code : code.replace(code.charAt(0), code.charAt(0) == '9' ? '1' : '9'));
        tap(confirm, R.id.tixian_ok);
    }

    /** Asks for a code and confirms with it while the network is down: a toast, no dialog, the screen stays. */
    private static void loanOffline(Activity confirm, String m) {
        tap(confirm, R.id.but_yanzhengma);
        ((EditText) confirm.findViewById(R.id.tixian_yanzhengma)).setText(server.smsCode(m, "4"));
        networkDown();
        // After the reset, lastToast() stays null until the confirmation's own toast appears.
        ShadowToast.reset();
        tap(confirm, R.id.tixian_ok);
        until(() -> lastToast() != null);       // the contract request waits 1.5 s first
        assertEquals(NET, lastToast());
        assertNull(dialog());
        assertFalse(confirm.isFinishing());
        networkUp();
    }

    /** Opens an offer while the network is down and waits for its config to fail. */
    private static <T extends Activity> T offline(Class<T> cls) {
        T a = open(cls, null);
        // The loading dialog closing marks the config request as finished.
        until(() -> dialog() == null);
        return a;
    }

    /** The newest loan as order_view shows it: title, amount, note. */
    private static String loan(String m) {
        OrderApi orders = ServiceFactory.createNewRetrofitService(OrderApi.class, RuntimeEnvironment.getApplication());
        OrderDetail d = orders.orderDetail(new OrderDetailData(server.loans.loanIds(m).get(0), m).decode()).toBlocking().first().data;
        // Title, price and note joined by single spaces, for example "循环贷 2500 手续费75元,实际到账2425元".
        return d.title + " " + d.price + " " + d.bz;
    }

    /** Runs the confirmation, waits for the contract page the screen opens (after its 1.5 s pause) and returns the page. */
    private static String contract(Activity screen, Runnable confirm) throws Exception {
        confirm.run();
        // The page starts only after the screen's pause, so the test polls for it instead of
        // reading it at once.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent page = nextStarted(screen);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The screen finishes itself once it opens the contract page.
        assertTrue(screen.isFinishing());
        return fetch(page.getStringExtra("WEBVIEW_URL"));
    }

    private static MainActivity home() {
        // Location permission is granted before MainActivity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return home;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What the stand-in holds for a page: group g's title (i < 0) or a field of its partner i. */
    private static String partner(String page, int g, int i, String key) {
        JsonObject group = server.orphans.tenants.get(page).get(g).getAsJsonObject();
        return (i < 0 ? group : group.getAsJsonArray("data").get(i).getAsJsonObject()).get(key).getAsString();
    }

    private static String rowText(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        TextView t = (TextView) row.findViewById(R.id.tv_title);
        // Rows that have a tv_title view give its text; any other row gives its tv_content text.
        return (t != null ? t : (TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    /** A finger tap on the row, as the list's touch listener takes it. */
    private static void tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row is a direct child of the list, so its left and top plus half its size give the
        // centre in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The events go to the list rather than to the row, because rows are handled by the list's
        // touch listener, which performClick would not reach.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The ACTION_UP comes 50 ms after the ACTION_DOWN, at the same point, so it reads as a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static ActivityController<FashMoneyActivity> reservation() throws Exception {
        ActivityController<FashMoneyActivity> c = Robolectric.buildActivity(FashMoneyActivity.class).setup();
        // The label starts at 一周内 before anything is picked.
        assertEquals("一周内", text(c.get(), R.id.id_tv_moenytime2));
        // The controller is returned, not the activity, so a test can recreate the screen.
        return c;
    }

    private static void fill(Activity a, String money, String yongtu, String diyawu, String didian) {
        ((EditText) a.findViewById(R.id.et_money)).setText(money);
        ((EditText) a.findViewById(R.id.et_yongtu)).setText(yongtu);
        ((EditText) a.findViewById(R.id.et_diyawu)).setText(diyawu);
        ((EditText) a.findViewById(R.id.et_suozaidi)).setText(didian);
    }

    /** Plays the camera: a w×h JPEG into the file the app asked for, RESULT_OK; returns the upload's toast. */
    private static String shoot(Activity screen, ShadowActivity.IntentForResult camera, int w, int h) throws Exception {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri uri = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The JPEG goes into the screen's external Pictures directory under the last segment of
        // the URI the camera intent carries.
        File file = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Toasts are counted before the result is delivered, so the wait ends only on the upload's
        // own toast.
        int shown = ShadowToast.shownToastCount();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        until(() -> ShadowToast.shownToastCount() > shown);
        return lastToast();
    }

    private static void until(BooleanSupplier done) {
        // Polling gives up after 10 s with a "timed out" failure.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Each round idles the main looper and then sleeps 20 ms, so background responses can
            // post back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        settle();
    }

    private static String fields(JsonObject sale) {
        // The five sent fields in the order money, yongtu, diyawu, didian, time, joined by spaces.
        return String.join(" ", sale.get("money").getAsString(), sale.get("yongtu").getAsString(), sale.get("diyawu").getAsString(),
                sale.get("didian").getAsString(), sale.get("time").getAsString());
    }

    /** The size of the picture the stand-in serves at url. */
    private static String size(String url) throws Exception {
        // The picture is read back over HTTP from the URL the server returned.
        BufferedImage img = ImageIO.read(new URL(url));
        return img.getWidth() + "x" + img.getHeight();
    }

    private static String fetch(String url) throws Exception {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\A" delimiter makes the whole stream one token, so next() returns the full
            // body.
            return s.useDelimiter("\\A").next();
        }
    }
}
