/*
 * Exercises the centre's photo items under Robolectric, from capture to what the server stores.
 * signIn registers and logs in a customer through the app's own UserApi against the shared server.
 * centreList opens the centre, stepping through 下一步 to the 详细资料 list when asked, and tap starts an
 * item's screen from the row's Intent. Captures come from shoot, which writes a one-colour JPEG
 * where the capture Intent asks, or from shutter, which drives CameraActivity itself; upload then
 * presses 上传 in the preview dialog. Replies are awaited with until and toastAfter, and served
 * fetches saved pictures back so their crop can be measured.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavio.beixue.AppTestSupport;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.GetVerifyCodeData;
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.request.RegisternewData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.utils.xiangji.CameraActivity;
import com.ralvavio.beixue.utils.xiangji.Credit_SFZ1_Activity;
import com.ralvavio.beixue.utils.xiangji.util.CommonUtils;

import org.junit.Before;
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
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 8: the photo items of the verification centre: ID-card photos (102), the bank card (202),
 * the 学信网 screenshot (209). The test plays the camera: it writes a real JPEG where the screen
 * asked and returns as the camera does; decoding, cropping, upload and saving are the app's.
 */
public class PhotoJobsTest extends AppTestSupport {

    /** The 认证项 group: complete before the centre opens 详细资料. */
    private static final List<String> REAL_NAME_ITEMS = Arrays.asList("101", "102", "103", "104", "105", "106");
    /**
     * Class-wide counter that signIn pre-increments, so mobiles run 13688080001, 13688080002 and
     * on, one new account per call on the shared server.
     */
    private static int lastMobile;
    /**
     * Set by the first centreList call of a test and reused after. JUnit builds a new test
     * instance per test, so each test starts with none.
     */
    private ActivityController<NewCreditActivity> centre;

    /**
     * Before each test, waits for the app config that holds the bank list fillBankCard's dialog
     * shows, and grants CAMERA so the screens can start a capture.
     */
    @Before
    public void cameraAllowed() {
        until(() -> GlobalConfig.getAppConfig() != null);   // GlApp's appconfig (the bank list)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void idCardPhotosAreUploadedAndSaved() throws Exception {
        String mobile = signIn();
        Credit_SFZ1_Activity screen = tap(centreList(R.id.listview_credit_realname), "身份认证", Credit_SFZ1_Activity.class);
        screen.findViewById(R.id.sfz_zm).performClick();
        // The front goes through CameraActivity's own shutter. The back (blue, landscape) and the
        // hand-held photo (brown, portrait) come from shoot.
        shutter(screen);
        assertEquals("上传成功", upload());
        screen.findViewById(R.id.sfz_fm).performClick();
        shoot(screen, 1600, 1200, 0xFF2050A0);
        assertEquals("上传成功", upload());
        screen.findViewById(R.id.szf_sc).performClick();
        shoot(screen, 1200, 1600, 0xFFA05020);
        assertEquals("上传成功", upload());

        assertEquals("身份证上传成功", toastAfter(() -> screen.findViewById(R.id.credit_sfz_submit).performClick()));
        assertTrue(screen.isFinishing());
        assertEquals("完成", status(centreList(R.id.listview_credit_realname), "身份认证"));
        Account a = server.account(mobile);
        // the front and back are cropped to the card's frame, the hand-held photo is not
        BufferedImage front = served(a.bag.get("sfz_front").getAsString());
        BufferedImage back = served(a.bag.get("sfz_back").getAsString());
        BufferedImage face = served(a.bag.get("face").getAsString());
        // Front and back are cropped to the ID-1 card ratio, 85.6 by 54 mm (about 1.585), within
        // 0.02.
        assertEquals(85.6 / 54, (double) front.getWidth() / front.getHeight(), 0.02);
        assertEquals(85.6 / 54, (double) back.getWidth() / back.getHeight(), 0.02);
        // The hand-held photo keeps all 1200 × 1600 pixels; comparing the area passes whether it
        // comes back upright or turned.
        assertEquals(1200 * 1600, face.getWidth() * face.getHeight());
        // The low byte of an ARGB pixel is blue. The back was shot as 0xFF2050A0 (blue 0xA0) and
        // the hand-held photo as 0xFFA05020 (blue 0x20), so a value over 0x80 shows the back holds
        // the blue capture despite JPEG rounding.
        assertTrue((back.getRGB(10, 10) & 0xFF) > 0x80);   // the blue card
    }

    @Test
    public void bankCardIsBound() throws Exception {
        String mobile = signIn();
        // With the 认证项 codes done, centreList's tap on 下一步 opens 详细资料.
        server.account(mobile).done.addAll(REAL_NAME_ITEMS);
        Credit_YHK_Activity screen = tap(centreList(R.id.listview_credit_data), "收/还款银行卡", Credit_YHK_Activity.class);
        // The screen shows the name and ID number set in signIn, followed by the mobile.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("李明\n110101199003074518\n" + mobile));
        // Bank entry 5 is later stored as CMB and shown as 招商银行.
        fillBankCard(screen, 5, "6225880112345678");
        screen.findViewById(R.id.but_yanzhengma).performClick();
        settle();
        // After the code button's request, the code the server issued for this mobile is typed in.
        text(screen, R.id.credit_back_yanzhengma).setText(server.smsCode(mobile, "6"));
        screen.findViewById(R.id.yhk_img).performClick();
        shoot(screen, 1280, 800, 0xFF208040);
        assertEquals("上传成功", upload());

        assertEquals("银行卡绑定成功", toastAfter(() -> submit(screen).performClick()));
        assertTrue(screen.isFinishing());
        assertEquals("完成", status(centreList(R.id.listview_credit_data), "收/还款银行卡"));
        Account a = server.account(mobile);
        assertEquals("CMB", a.user.bank);
        assertEquals("6225880112345678", a.user.bankno);
        BufferedImage card = served(a.bag.get("bank_img").getAsString());
        assertEquals(85.6 / 54, (double) card.getWidth() / card.getHeight(), 0.02);

        // 我的 → 银行卡 shows the bound card; the same number needs no new code
        Credit_YHK_Activity again = Robolectric.buildActivity(Credit_YHK_Activity.class).setup().get();
        settle();
        assertEquals("招商银行", text(again, R.id.credit_back_name).getText().toString());
        assertEquals("6225880112345678", text(again, R.id.credit_back_bank_no).getText().toString());
        assertEquals("未改变银行卡卡号,无需重新验证", toastAfter(() -> again.findViewById(R.id.but_yanzhengma).performClick()));
    }

    @Test
    public void xuexinScreenshotIsSaved() throws Exception {
        String mobile = signIn();
        server.account(mobile).done.addAll(REAL_NAME_ITEMS);
        AuthenticationCenterInfoUpload screen = tap(centreList(R.id.listview_credit_data), "学信网照片", AuthenticationCenterInfoUpload.class);
        text(screen, R.id.edit_xuexin_username).setText("liming2016");
        text(screen, R.id.edit_xuexin_password).setText("xx2016");
        screen.findViewById(R.id.iv_upload_pic).performClick();
        shoot(screen, 1920, 1080, 0xFFE0E0F0);
        assertEquals("上传成功", upload());

        assertEquals("学信网照片提交成功", toastAfter(() -> screen.findViewById(R.id.btn_next).performClick()));
        assertTrue(screen.isFinishing());
        assertEquals("完成", status(centreList(R.id.listview_credit_data), "学信网照片"));
        Account a = server.account(mobile);
        assertEquals("liming2016", a.bag.get("xxw_name").getAsString());
        assertEquals("xx2016", a.bag.get("xxw_password").getAsString());
        BufferedImage pic = served(a.bag.get("xxw_pic").getAsString());
        // The 学信网 screenshot is cropped to the card ratio too.
        assertEquals(85.6 / 54, (double) pic.getWidth() / pic.getHeight(), 0.02);
    }

    /**
     * Screens are built directly, without the centre; each submit without a photo is refused, and
     * no item is marked done.
     */
    @Test
    public void submitWithoutPhotoIsRefused() {
        String mobile = signIn();
        Credit_SFZ1_Activity sfz = Robolectric.buildActivity(Credit_SFZ1_Activity.class).setup().get();
        settle();
        assertEquals("身份证正面不能为空!", toastAfter(() -> sfz.findViewById(R.id.credit_sfz_submit).performClick()));
        AuthenticationCenterInfoUpload xxw = Robolectric.buildActivity(AuthenticationCenterInfoUpload.class).setup().get();
        settle();
        assertEquals("学信网照片不能为空!", toastAfter(() -> xxw.findViewById(R.id.btn_next).performClick()));
        Credit_YHK_Activity bank = Robolectric.buildActivity(Credit_YHK_Activity.class).setup().get();
        settle();
        // Bank entry 0, a number and a code are filled, so the photo is the only thing missing.
        fillBankCard(bank, 0, "6222020200112233");
        text(bank, R.id.credit_back_yanzhengma).setText("123456");
        assertEquals("请上传银行卡照片后在提交!", toastAfter(() -> submit(bank).performClick()));
        assertFalse(sfz.isFinishing() || xxw.isFinishing() || bank.isFinishing());
        assertTrue(server.account(mobile).done.isEmpty());
    }

    @Test
    public void bankNumberAndSmsCodeAreChecked() throws Exception {
        String mobile = signIn();
        Credit_YHK_Activity screen = Robolectric.buildActivity(Credit_YHK_Activity.class).setup().get();
        settle();
        // With no number typed, the code button and submit each refuse with their own toast.
        fillBankCard(screen, 2, "");
        assertEquals("请先填写银行卡信息!", toastAfter(() -> screen.findViewById(R.id.but_yanzhengma).performClick()));
        assertEquals("银行卡号不能为空!", toastAfter(() -> submit(screen).performClick()));

        text(screen, R.id.credit_back_bank_no).setText("6217000010012345");
        screen.findViewById(R.id.yhk_img).performClick();
        shoot(screen, 1024, 768, 0xFF8080FF);
        upload();
        text(screen, R.id.credit_back_yanzhengma).setText("000000");
        // A code typed before any was requested is refused, even with the number and photo in
        // place.
        assertEquals("请先获取验证码!", toastAfter(() -> submit(screen).performClick()));
        screen.findViewById(R.id.but_yanzhengma).performClick();
        settle();
        // The wrong code is picked so that it cannot equal the one the server issued.
        String wrong = server.smsCode(mobile, "6").equals("000000") ? "111111" : "000000";
        text(screen, R.id.credit_back_yanzhengma).setText(wrong);
        assertEquals("验证码错误", toastAfter(() -> submit(screen).performClick()));
        assertFalse(screen.isFinishing());
        assertFalse(server.account(mobile).done.contains("202"));
        assertNull(server.account(mobile).user.bankno);
    }

    @Test
    public void failedUploadKeepsThePhotoPending() throws Exception {
        String mobile = signIn();
        Credit_YHK_Activity screen = Robolectric.buildActivity(Credit_YHK_Activity.class).setup().get();
        settle();
        fillBankCard(screen, 1, "6228480011223344");
        screen.findViewById(R.id.but_yanzhengma).performClick();
        settle();
        text(screen, R.id.credit_back_yanzhengma).setText(server.smsCode(mobile, "6"));
        screen.findViewById(R.id.yhk_img).performClick();
        shoot(screen, 1280, 800, 0xFF404040);
        // ServerSocket(0) takes a free port and closes it straight away, so nothing listens there
        // when the app connects.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Pointing beixue.server at that port makes the upload fail; the finally block restores
        // the server's address for everything after.
        System.setProperty("beixue.server", "http://127.0.0.1:" + port + "/");   // the network is down
        try {
            assertEquals("上传失败,请重新上传", upload());
        } finally {
            System.setProperty("beixue.server", server.baseUrl());
        }
        // With no upload accepted, submit asks for one first.
        assertEquals("请上传照片后再进行上传!", toastAfter(() -> submit(screen).performClick()));

        // the capture is still there: its preview uploads it again
        screen.findViewById(R.id.yhk_img).performClick();
        // Tapping the preview again offers the kept capture for upload.
        assertEquals("上传成功", upload());
        // A submit made while networkDown is in force fails with the network toast. After
        // networkUp the card is bound, and bank entry 1 is stored as ABC.
        networkDown();
        assertEquals("网络异常，请稍后重试", toastAfter(() -> submit(screen).performClick()));
        networkUp();
        assertEquals("银行卡绑定成功", toastAfter(() -> submit(screen).performClick()));
        assertEquals("ABC", server.account(mobile).user.bank);
    }

    /** A capture whose retake was cancelled is still unsent: submitting asks for its upload first. */
    @Test
    public void captureNotUploadedIsNotSubmitted() throws Exception {
        String mobile = signIn();
        Credit_SFZ1_Activity sfz = Robolectric.buildActivity(Credit_SFZ1_Activity.class).setup().get();
        settle();
        sfz.findViewById(R.id.sfz_fm).performClick();
        shoot(sfz, 1600, 1200, 0xFF2050A0);
        upload();
        sfz.findViewById(R.id.szf_sc).performClick();
        shoot(sfz, 1200, 1600, 0xFFA05020);
        upload();
        // The front is shot last and its retake is cancelled, so that capture stays unsent while
        // the back and hand-held photo are uploaded.
        sfz.findViewById(R.id.sfz_zm).performClick();
        shoot(sfz, 1600, 1200, 0xFF2050A0);
        retakeCancelled(sfz);
        assertEquals("请上传照片后再进行上传!", toastAfter(() -> sfz.findViewById(R.id.credit_sfz_submit).performClick()));

        AuthenticationCenterInfoUpload xxw = Robolectric.buildActivity(AuthenticationCenterInfoUpload.class).setup().get();
        settle();
        text(xxw, R.id.edit_xuexin_username).setText("liming2016");
        xxw.findViewById(R.id.iv_upload_pic).performClick();
        shoot(xxw, 1920, 1080, 0xFFE0E0F0);
        retakeCancelled(xxw);
        assertEquals("请上传照片后再进行上传!", toastAfter(() -> xxw.findViewById(R.id.btn_next).performClick()));
        assertFalse(sfz.isFinishing() || xxw.isFinishing());
        // Neither unsent picture reached the server.
        assertFalse(server.account(mobile).bag.has("sfz_front") || server.account(mobile).bag.has("xxw_pic"));
    }

    /** The cropped capture cannot be written out (the storage fails): the screen says so. */
    @Test
    public void captureThatCannotBeWrittenIsReported() throws Exception {
        signIn();
        Credit_SFZ1_Activity sfz = Robolectric.buildActivity(Credit_SFZ1_Activity.class).setup().get();
        settle();
        // createImageFile("zmFile") gives the path the cropped front is written to. Replacing that
        // file with a directory makes the write fail.
        File target = CommonUtils.createImageFile("zmFile");
        target.delete();
        assertTrue(target.mkdirs());   // where the cropped front is written, a folder stands
        sfz.findViewById(R.id.sfz_zm).performClick();
        shoot(sfz, 1600, 1200, 0xFF2050A0);
        // The action is empty: toastAfter only waits for the toast that the result handling posts.
        assertEquals("图片处理失败,请重新拍照", toastAfter(() -> { }));   // the result is handled on the main thread
        // The directory is removed again; delete succeeds only on an empty directory, so this also
        // shows nothing was written into it.
        assertTrue(target.delete());
    }

    /** Neither the basic data nor the SMS code can be fetched (network down): the code button works again. */
    @Test
    public void bankCardCodeWithoutNetworkCanBeAskedAgain() {
        signIn();
        // The network is down before the screen is built, so both its data load and the code
        // request fail, and the button must end up clickable.
        networkDown();
        Credit_YHK_Activity screen = Robolectric.buildActivity(Credit_YHK_Activity.class).setup().get();
        settle();
        fillBankCard(screen, 1, "6228480011223344");
        assertEquals("网络异常，请稍后重试", toastAfter(() -> screen.findViewById(R.id.but_yanzhengma).performClick()));
        assertTrue(screen.findViewById(R.id.but_yanzhengma).isClickable());
    }

    // ---- helpers

    /** In the capture's preview taps 重拍, then leaves the camera without a picture. */
    private static void retakeCancelled(Activity screen) {
        // Waits for the capture's preview, taps 重拍, then answers the new capture it starts with
        // RESULT_CANCELED and no data.
        until(() -> preview() != null);
        preview().findViewById(R.id.dialog_chongpai).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        settle();
    }

    /** A new customer with name and ID number stored (J15), logged in as the app keeps it. */
    private static String signIn() {
        // The first call gives 13688080001.
        String mobile = String.valueOf(13688080000L + (++lastMobile));
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication());
        // The number returned with the identify code is passed on to register.
        String number = api.getIdentifyCode(new GetVerifyCodeData(0, 1, mobile).decode()).toBlocking().first().data.number;
        // Registers with the SMS code the server issued for this mobile, and password pw1234,
        // which login reuses.
        api.register(new RegisternewData("", server.smsCode(mobile, "1"), mobile, number, "pw1234").decode()).toBlocking().first();
        // Name and ID number are written straight onto the server's account, as a saved 基本信息 would
        // leave them.
        server.account(mobile).user.name = "李明";
        server.account(mobile).user.sfz = "110101199003074518";
        // The user that login returns becomes the app's current user.
        GlobalConfig.setUser(api.login(new LoginData(mobile, "pw1234").decode()).toBlocking().first().data);
        GlobalConfig.setLogin(true);
        return mobile;
    }

    /**
     * The centre's list on a tab: opened once (详细资料 through 下一步, so 认证项 must be complete),
     * later resumed, which reloads rz_info.
     */
    private ListView centreList(int listId) {
        // The tab is chosen only on a test's first call. If that call asked for the 认证项 list, a
        // later request for listview_credit_data gets no 下一步 tap.
        if (centre == null) {
            centre = Robolectric.buildActivity(NewCreditActivity.class).setup();
            settle();
            if (listId == R.id.listview_credit_data) {
                centre.get().findViewById(R.id.but_realname).performClick();
                settle();
            }
        } else {
            // Later calls only pause and resume, which reloads rz_info; settle() lets it land.
            centre.pause().resume();
            settle();
        }
        return (ListView) centre.get().findViewById(listId);
    }

    /** Taps the row with this title and starts the screen it opens. */
    private <T extends Activity> T tap(ListView list, String title, Class<T> screen) {
        // The tap records the started Intent, and the class check runs before the screen is built
        // from it.
        row(list, title).performClick();
        Intent next = nextStarted(centre.get());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        settle();
        return opened;
    }

    private static View row(ListView list, String title) {
        // Rows are built from the adapter rather than read from laid-out children, so off-screen
        // rows are found too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) v.findViewById(R.id.new_credit_tvtitle)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The row's status label: 未完成, 未认证 or 完成. */
    private static String status(ListView list, String title) {
        return ((TextView) row(list, title).findViewById(R.id.new_credit_desc)).getText().toString();
    }

    /** Picks the bank at index from the list dialog (AppConfig.bankcode) and types the card number. */
    private static void fillBankCard(Activity screen, int bank, String number) {
        // The bank is the index in the list dialog that tapping the bank name opens; the latest
        // dialog must be an AppCompat AlertDialog.
        screen.findViewById(R.id.credit_back_name).performClick();
        ListView banks = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(banks).performItemClick(bank);
        text(screen, R.id.credit_back_bank_no).setText(number);
    }

    private static TextView text(Activity screen, int id) {
        return (TextView) screen.findViewById(id);
    }

    /** The 提交 button of the bank-card screen (it has no id; the layout calls credit_back_Submit). */
    private static Button submit(Activity screen) {
        // The button is the last child of the activity_credit_yhk root, so reordering that layout
        // changes what this returns.
        ViewGroup root = screen.findViewById(R.id.activity_credit_yhk);
        return (Button) root.getChildAt(root.getChildCount() - 1);
    }

    /** The camera screen (CameraActivity) the app started takes its picture and returns. */
    private static void shutter(Activity screen) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The real camera screen is built from the Intent the item screen started and fires its
        // shutter.
        Activity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        camera.findViewById(R.id.camera_shutter).performClick();
        // The camera's own result code and Intent are handed back to the waiting screen.
        shadowOf(screen).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** Plays the camera the app started: a w×h JPEG of one colour where it asked, then its result. */
    private static void shoot(Activity screen, int w, int h, int argb) throws Exception {
        // Answers the latest capture request. The system camera writes to its EXTRA_OUTPUT Uri and
        // returns no data; otherwise the app's camera gets a "file" path and its result echoes
        // that path back.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Intent result = null;
        OutputStream out;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) {
            // the file the FileProvider Uri names (res/xml/file_paths: external_files = getExternalFilesDir(null));
            // Robolectric on this JDK cannot close a content Uri's stream without --add-opens java.io
            Uri uri = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            out = new FileOutputStream(new File(screen.getExternalFilesDir(null), uri.getPath().replaceFirst("^/external_files/", "")));
        } else {
            String file = started.intent.getStringExtra("file");
            out = new FileOutputStream(file);
            result = new Intent().putExtra("file", file);
        }
        // A w × h bitmap of one colour is written as JPEG at quality 90. The stream is closed
        // before the result is delivered so the screen reads a complete file.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(argb);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // RESULT_OK is delivered straight to the screen; for the system camera the Intent is null.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    /** Waits for the preview the capture opens and taps its 上传; returns the upload's toast. */
    private static String upload() {
        // Polls until the preview is showing, then presses its 上传 and returns the toast that
        // answers it.
        until(() -> preview() != null);
        return toastAfter(() -> preview().findViewById(R.id.dialag_shangchuang).performClick());
    }

    private static Dialog preview() {
        // Only a showing dialog that has the 上传 button counts, so the bank list or other dialogs
        // are not taken for the preview.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.dialag_shangchuang) != null ? d : null;
    }

    private static String toastAfter(Runnable action) {
        // The count is taken before the action, so an identical earlier toast does not end the
        // wait.
        int shown = ShadowToast.shownToastCount();
        action.run();
        until(() -> ShadowToast.shownToastCount() > shown);
        return lastToast();
    }

    private static void until(BooleanSupplier done) {
        // Allows 10 s. Each round idles the main looper and sleeps 20 ms so background work can
        // finish; once the condition holds, settle() runs once more.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        settle();
    }

    /** The picture the stand-in serves at url. */
    private static BufferedImage served(String url) throws Exception {
        // The URL must lie under the server's files/ path; ImageIO then reads the picture over
        // HTTP.
        assertTrue(url, url.startsWith(server.baseUrl() + "files/"));
        return ImageIO.read(new URL(url));
    }
}
