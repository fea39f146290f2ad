/*
 * Robolectric tests that drive the credit-verification screens end to end against the test server:
 * the voice statement (item 301), the contract web page (302) and a neighbouring item, the
 * verification fee payment, and the final submission for review. Each test first logs a fresh
 * mobile number in through loggedIn, which creates the account on the server and stores the user
 * in GlobalConfig. Screens are then opened either through IntentConfig routing or by tapping the
 * reporting tab's finish button. Assertions read the app's toasts, dialogs and started intents,
 * and check the server's Account (done items, authStatus, review records) to show that each step
 * reached the server.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvavio.beixue.AppTestSupport;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.views.activity.bill.AuthenticationFeeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Account;
import standin.ReviewEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 voice statement, J25 contract, J26 verification fee and submission for review. */
public class ReviewJobsTest extends AppTestSupport {

    /** A customer made on the stand-in, logged in through the app's own login call. */
    private static Account loggedIn(String mobile) throws Exception {
        // Settling first lets the app's startup config load finish before logging in; the login
        // below uses the same Retrofit service factory as the app, so the returned User is what
        // the app itself would hold.
        settle();   // the app config loads as the app starts
        // Every account here uses the password "pw", which must match the LoginData two lines
        // down; the returned Account is the server's record that tests later inspect for done
        // items and authStatus.
        Account a = server.createAccount(mobile, "pw");
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication());
        // toBlocking().single() waits for the login response and fails unless the observable emits
        // exactly one item.
        User user = api.login(new LoginData(mobile, "pw").decode()).toBlocking().single().data;
        // Both setUser and setLogin are set so the screens opened afterwards treat the session as
        // logged in.
        GlobalConfig.setUser(user);
        GlobalConfig.setLogin(true);
        return a;
    }

    /** The centre's 征信信息 tab, added directly: the centre opens it only from rz_info's list. */
    private static Fragment reporting(NewCreditActivity centre) {
        Fragment f = new ReportingFragment();
        // commitNow attaches the fragment synchronously, so its view exists when reporting
        // returns; the tab is registered under the tag TAG3.
        centre.getSupportFragmentManager().beginTransaction().add(R.id.new_credit_fragment, f, "TAG3").commitNow();
        settle();
        return f;
    }

    /** The texts of the dialog on screen (title, message, button), one per line. */
    private static String dialog() {
        // getLatestDialog returns the most recently shown dialog, so a dialog opened earlier in
        // the same test is ignored once a newer one appears.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Each text ends with a newline, so a dialog with a title, a message and one button reads
        // as "title\nmessage\nbutton\n", the form the tests compare against.
        return texts(d.getWindow().getDecorView());
    }

    /**
     * Presses the positive button of the latest dialog, then settles so any request or screen
     * change the button triggers has completed before the test continues.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Sends a GET when form is null and otherwise a POST: setDoOutput switches the connection to
     * POST, and the body is the form string in UTF-8, which the caller must already have
     * URL-encoded.
     */
    private static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The body is decoded as UTF-8; for an error status getInputStream throws, so a failed
        // request fails the test rather than returning an error page.
        return new String(read(c.getInputStream()), StandardCharsets.UTF_8);
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies 8 KiB at a time until read signals end of stream with -1; the stream is closed
        // here, so callers hand it over.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Opens the recording screen from the 301 row; microphone and storage granted. */
    private static ActivityController<Credit_LY_Start_Activity> recorder(NewCreditActivity centre) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Item 301 is routed with status 1 through IntentConfig, with the reporting tab as the
        // fragment argument, as from the 301 row; the started intent is then built into the
        // recorder with setup so it runs through onCreate, onStart and onResume.
        new IntentConfig().onIntent("301", null, centre, reporting(centre), 1);
        Intent open = nextStarted(centre);
        assertEquals(Credit_LY_Start_Activity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(Credit_LY_Start_Activity.class, open).setup();
    }

    @Test
    public void voiceStatementIsRecordedUploadedAndSaved() throws Exception {
        Account a = loggedIn("13722220001");
        NewCreditActivity centre = Robolectric.buildActivity(NewCreditActivity.class).setup().get();
        Credit_LY_Start_Activity rec = recorder(centre).get();
        // The recorder shows the sentence the customer must read, which embeds the server-assigned
        // customer code a.user.cid.
        assertTrue(texts(rec.getWindow().getDecorView()).contains("我的客户编码为" + a.user.cid + ",录音完毕。"));

        // The 5300 ms wait keeps the recording above the five-second minimum that
        // recordingUnderFiveSecondsIsRefused shows being enforced.
        sleep(5300);
        rec.findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("上传成功", lastToast());
        // A successful upload both starts the success screen and finishes the recorder; the
        // intent's "urls" extra is the uploaded file's address on the server.
        Intent success = nextStarted(rec);
        assertTrue(rec.isFinishing());
        String url = success.getStringExtra("urls");
        // The uploaded file is fetched back to check it is a WAV file: it starts with "RIFF" and
        // is at least the 44-byte header plus five seconds at 16000 bytes each, 44 + 80000 = 80044
        // bytes.
        byte[] wav = read(new URL(url).openStream());
        assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
        assertTrue(wav.length >= 44 + 5 * 16000);

        // Building the success screen with that intent saves the record: it returns RESULT_OK, and
        // the server then maps the mobile number to the same URL and marks 301 done.
        Credit_LY_Success_Activity saved = Robolectric.buildActivity(Credit_LY_Success_Activity.class, success).setup().get();
        settle();
        assertEquals("保存成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(saved).getResultCode());
        assertEquals(url, server.review.records.get("13722220001"));
        assertTrue(a.done.contains("301"));
    }

    @Test
    public void recordingUnderFiveSecondsIsRefused() throws Exception {
        Account a = loggedIn("13722220002");
        Credit_LY_Start_Activity rec = recorder(Robolectric.buildActivity(NewCreditActivity.class).setup().get()).get();
        // Tapping ok straight after opening gives a recording far below five seconds, so nothing
        // is uploaded and no next screen starts.
        rec.findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("录音时间不能小于5秒", lastToast());
        assertNull(nextStarted(rec));
        // Cancel finishes the recorder without 301 being marked done.
        rec.findViewById(R.id.cancel_btn).performClick();
        assertTrue(rec.isFinishing());
        assertFalse(a.done.contains("301"));
    }

    @Test
    public void leavingWhileRecordingStopsTheRecording() throws Exception {
        loggedIn("13722220009");
        ActivityController<Credit_LY_Start_Activity> rec = recorder(Robolectric.buildActivity(NewCreditActivity.class).setup().get());
        TextView time = rec.get().findViewById(R.id.shijian);
        // Back is pressed while recording, then the controller runs pause, stop and destroy, as
        // the system would when the screen is left.
        rec.get().onBackPressed();
        rec.pause().stop().destroy();
        // The elapsed-time text is captured after destroy; advancing real time by 1100 ms and the
        // looper clock by 400 ms would change it if anything still updated that view.
        String shown = time.getText().toString();
        sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(shown, time.getText().toString());   // the level meter's clock no longer runs
    }

    @Test
    public void contractPageIsSignedAndOtherItemsOpenTheirPages() throws Exception {
        Account a = loggedIn("13722220003");
        NewCreditActivity centre = Robolectric.buildActivity(NewCreditActivity.class).setup().get();
        Fragment tab = reporting(centre);
        new IntentConfig().onIntent("302", null, centre, tab, 1);
        settle();
        Intent open = nextStarted(centre);
        String url = open.getStringExtra("WEBVIEW_URL");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        // The WebView is the second child of the content view's root layout, so this index depends
        // on WebViewActivity's layout; the check confirms that the loaded page is exactly the
        // routed URL.
        ViewGroup root = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl());
        // The same page is fetched again over HTTP to inspect its HTML, which must show the
        // customer code.
        String page = http(url, null);
        assertTrue(page.contains("客户编码 " + a.user.cid));

        // the page's button: its form posts data {mobile}
        Matcher form = Pattern.compile("name=\"data\" value='([^']*)'").matcher(page);
        // The regex captures the single-quoted value of the input named data, which is what the
        // page's form would post.
        assertTrue(form.find());
        // The captured value is URL-encoded here because http sends the form body as given; a
        // successful post answers with the signed text and marks 302 done on the server.
        assertTrue(http(server.baseUrl() + "contract/sign", "data=" + URLEncoder.encode(form.group(1), "UTF-8")).contains("签署成功"));
        assertTrue(a.done.contains("302"));
        // Routing 302 again with status 3 reopens the contract page, which now shows it as signed.
        new IntentConfig().onIntent("302", null, centre, tab, 3);
        settle();
        assertTrue(http(nextStarted(centre).getStringExtra("WEBVIEW_URL"), null).contains("已签署"));

        // Item 305 routes to a fixed page on the verification host rather than to a
        // server-generated one.
        new IntentConfig().onIntent("305", null, centre, tab, 1);
        assertEquals("https://api.lendapp.example/renzheng/305", nextStarted(centre).getStringExtra("WEBVIEW_URL"));
    }

    @Test
    public void verificationFeeIsPaidThenSubmittedForReview() throws Exception {
        Account a = loggedIn("13722220004");
        // Marking every credit item done lets the finish button pass its check and show the fee
        // dialog, whose amount comes from the server's review fee.
        a.done.addAll(server.credit.items(a));
        NewCreditActivity centre = Robolectric.buildActivity(NewCreditActivity.class).setup().get();
        reporting(centre).getView().findViewById(R.id.credit_wancheng).performClick();
        settle();
        assertEquals("温馨提示\n认证前需要缴纳" + server.review.fee + "元认证费用\n确定\n", dialog());
        // Confirming the dialog finishes the centre and starts the fee screen, which is built from
        // the centre's last started intent.
        confirmDialog();
        assertTrue(centre.isFinishing());

        Credit_FreeActivity fee = Robolectric.buildActivity(Credit_FreeActivity.class, nextStarted(centre)).setup().get();
        assertTrue(texts(fee.getWindow().getDecorView()).contains(server.review.fee + "元"));
        fee.findViewById(R.id.credit_free_submit).performClick();
        settle();
        // Submitting opens the payment page for a result; only the intent of that request is used
        // here.
        Intent pay = shadowOf(fee).getNextStartedActivityForResult().intent;
        assertEquals("https://api.lending.example/juhe/index", pay.getStringExtra("WEBVIEW_URL"));
        // back from the payment page without paying
        shadowOf(fee).receiveResult(pay, Activity.RESULT_OK, null);
        settle();
        // Even with RESULT_OK, the fee screen treats the payment as failed while the server has no
        // payment recorded: a toast and a dialog appear and authStatus stays at -1.
        assertEquals("支付未成功，请重新提交！", lastToast());
        assertEquals("温馨提示\n支付失败，请重新提交！\n确定\n", dialog());
        assertEquals(-1, a.authStatus);

        fee.findViewById(R.id.credit_free_submit).performClick();
        settle();
        pay = shadowOf(fee).getNextStartedActivityForResult().intent;
        server.review.markPaid("13722220004");   // the billing service confirms the payment
        shadowOf(fee).receiveResult(pay, Activity.RESULT_OK, null);
        // After markPaid the same RESULT_OK leads to submission: authStatus becomes 2 and the
        // success dialog shows; confirming it finishes the fee screen.
        settle();
        assertEquals("温馨提示\n提交成功, 请耐心等待审核\n确定\n", dialog());
        assertEquals(2, a.authStatus);
        confirmDialog();
        assertTrue(fee.isFinishing());

        // AuthenticationFeeActivity from the bill package is checked only for opening on its own
        // and showing its fee label.
        AuthenticationFeeActivity older = Robolectric.buildActivity(AuthenticationFeeActivity.class).setup().get();
        assertTrue(texts(older.getWindow().getDecorView()).contains("认证费用"));
    }

    @Test
    public void paidSubmissionGoesStraightToRecheckWhichWantsEveryItem() throws Exception {
        Account a = loggedIn("13722220005");
        server.review.markPaid("13722220005");
        a.done.addAll(server.credit.items(a));
        a.done.remove("202");   // the finish button looks at 征信信息 only; the server at every item
        NewCreditActivity centre = Robolectric.buildActivity(NewCreditActivity.class).setup().get();
        Fragment tab = reporting(centre);
        // With 202 missing, the button still submits, and the server answers with the
        // incomplete-data dialog, leaving authStatus at -1.
        tab.getView().findViewById(R.id.credit_wancheng).performClick();
        settle();
        assertEquals("温馨提示\n资料未完善, 请先完成全部认证项\n确定\n", dialog());
        assertEquals(-1, a.authStatus);

        // Once 202 is done, a paid account is submitted directly: authStatus becomes 2 and no fee
        // or payment screen is started.
        a.done.add("202");
        tab.getView().findViewById(R.id.credit_wancheng).performClick();
        settle();
        assertEquals("温馨提示\n提交成功, 请耐心等待审核\n确定\n", dialog());
        assertEquals(2, a.authStatus);
        assertNull(nextStarted(centre));
    }
}
