/*
 * Exercises the profile tab of MainActivity and the pages reached from it or from the home tab,
 * driving real activities under Robolectric against the server object from AppTestSupport.
 * Accounts are created and signed in through the app's own UserApi with blocking calls, so
 * GlobalConfig already holds the user before any screen is built. Each test then builds
 * MainActivity or a target activity, taps views, and lets the main looper run through settle and
 * layout so network answers and frames land before assertions. Started intents are read back with
 * nextStarted and, where the page itself matters, opened as activities of their own. Read marks,
 * avatars, feedback and commission state are checked both on screen and in the server's account
 * records.
 */
package com.ralvavio.beixue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.GetVerifyCodeData;
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.request.RegisternewData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.cam.Main2Activity;
import com.ralvavio.beixue.views.activity.commisson.RecommandListActivity;
import com.ralvavio.beixue.views.activity.commisson.ShareHelpActivity;
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;
import com.ralvavio.beixue.views.activity.login.LoginForgetActivity_4_0;
import com.ralvavio.beixue.views.activity.message.BellActivity;
import com.ralvavio.beixue.views.activity.message.BellContentActivity;
import com.ralvavio.beixue.views.activity.message.MessageActivity;
import com.ralvavio.beixue.views.activity.setting.FeedBackActivity;
import com.ralvavio.beixue.views.fragment.MainActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 11: the 我的 tab and the pages it (or the home tab) leads to, against the stand-in.
 */
public class ProfileJobsTest extends AppTestSupport {

    // ---- J31 我的 page

    @Test
    public void meTabShowsMaskedMobileAndFiguresFromCustomerInfo() {
        // Registration and login come first so the profile fragment finds the cached user when the
        // tab is shown; the mobile keeps its first three and last four digits, so 13811310001
        // shows as 138****0001.
        String m = login(register("13811310001", null));
        MainActivity main = meTab();
        View me = me(main).getView();
        assertEquals("138****0001", text(me, R.id.login));
        assertEquals("0", text(me, R.id.xinyongedu));           // as cached at login
        // Only the server record changes here, so the figures on screen stay stale until the
        // fragment asks again.
        server.account(m).user.c_amount = "5000";               // the line and loans change
        server.account(m).user.amount = 3200;
        server.account(m).user.unpay = "800";
        // Switching to the first tab and back re-shows the profile fragment, which makes it fetch
        // again; the refreshed amount must also reach GlobalConfig's user, checked last.
        tap(main, R.id.rl_tab1);
        tap(main, R.id.rl_tab5);                                // shown again: customer_info
        assertEquals("5000", text(me, R.id.xinyongedu));
        assertEquals("3200", text(me, R.id.zhanghuyue));
        assertEquals("800", text(me, R.id.daihuangkuang));
        assertEquals(3200, GlobalConfig.getUser().amount);
    }

    @Test
    public void avatarFromCaptureScreenCameraAndGalleryIsScaledUploadedAndSaved() throws Exception {
        String m = login(register("13811310002", null));
        // Both permissions are granted up front so neither the capture screen nor the camera path
        // stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = meTab();
        ImageView icon = me(main).getView().findViewById(R.id.icon);

        // no avatar yet: the icon opens the capture screen, which answers code 1 with "url"
        click(icon);
        // With no avatar yet the icon starts the capture screen for a result; that same intent is
        // built into a real Main2Activity.
        IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        Activity cam = Robolectric.buildActivity(Main2Activity.class, req.intent).setup().get();
        // The capture screen gets 200 ms of looper time before the shutter is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        click(cam.findViewById(R.id.btn_shutter));
        click(((ViewGroup) cam.findViewById(R.id.showlayout)).getChildAt(2));    // 确定
        // The capture screen's result code and intent are handed back to MainActivity by hand, as
        // the platform would on return.
        shadowOf(main).receiveResult(req.intent, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        // awaitFace gets null as the old value, so any saved avatar counts; the file at that
        // address is then read and must be 300 pixels wide.
        String first = awaitFace(m, null);
        assertEquals("上传成功", lastToast());
        assertEquals(first, GlobalConfig.getUser().face);
        assertEquals(300, ImageIO.read(new URL(first)).getWidth());

        // 重拍 → 相机: the camera writes where it was asked
        req = resnap(main, icon, 0);
        // The camera request carries its output Uri in EXTRA_OUTPUT; a 640 by 480 JPEG is written
        // to that file path before RESULT_OK arrives with no data intent.
        File out = new File(((Uri) req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        java.nio.file.Files.write(out.toPath(), jpeg(640, 480));
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, null);
        String second = awaitFace(m, first);
        // Waiting against the first address makes sure this is a new upload; the scaled picture's
        // height is expected to be 300.
        assertEquals(300, ImageIO.read(new URL(second)).getHeight());

        // 重拍 → 相册: the gallery answers a content Uri
        req = resnap(main, icon, 1);
        // The gallery choice wraps, in EXTRA_INTENT, an ACTION_PICK aimed at the external images
        // collection.
        assertEquals(Intent.ACTION_PICK, ((Intent) req.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ((Intent) req.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_0007.jpg");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // A row is inserted into the media store so the picked Uri is one the resolver knows; its
        // bytes are registered separately as a 200 by 300 JPEG.
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        // its bytes, as the media store would stream them (file descriptors need JDK opens here)
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg(200, 300)));
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(picked));
        String third = awaitFace(m, second);
        assertEquals(300, ImageIO.read(new URL(third)).getWidth());

        // the camera closed without a picture: nothing is sent
        req = resnap(main, icon, 0);
        // A cancelled camera result must send nothing: the request count and the stored avatar
        // stay as they were after the third upload.
        int before = server.requests();
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(before, server.requests());
        assertEquals(third, server.account(m).user.face);

        // a gallery whose provider answers no file path still has its picture sent
        req = resnap(main, icon, 1);
        // This Uri belongs to another provider and has no media store row, so only its registered
        // stream can supply the picture.
        Uri elsewhere = Uri.parse("content://photos.example/7");
        shadowOf(main.getContentResolver()).registerInputStream(elsewhere, new ByteArrayInputStream(jpeg(200, 300)));
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(elsewhere));
        String fourth = awaitFace(m, third);

        // the preview closed with back shows the page again
        click(icon);
        // Tapping the avatar now opens the preview inside the page; the back key must close it,
        // and ll_main is visible again once layout lets the frame run.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        layout();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main).getVisibility());

        // the tab goes while its upload is on the way: the answer still saves the avatar
        req = resnap(main, icon, 1);
        shadowOf(main.getContentResolver()).registerInputStream(elsewhere, new ByteArrayInputStream(jpeg(200, 300)));
        // sent is the request count before delivery; the loop below polls every 10 ms until it
        // rises, meaning the upload has reached the server.
        int sent = server.requests();
        synchronized (server) {                                 // the stand-in answers once the tab is gone
            shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(elsewhere));
            while (server.requests() == sent) {
                sleep(10);
            }
            // Posted work is drained and the profile fragment removed with commitNow, which
            // removes it at once rather than on a later frame, all while the server's monitor is
            // still held.
            shadowOf(Looper.getMainLooper()).idle();
            main.getSupportFragmentManager().beginTransaction().remove(me(main)).commitNow();
        }
        // Leaving the synchronized block lets the answer through; awaitFace against the fourth
        // address shows the avatar was still saved with no fragment left.
        awaitFace(m, fourth);
    }

    // ---- J30 check-in

    @Test
    public void checkInFromTitleBarOncePerDayPerCustomer() {
        // Check-in is the title bar's left child on the profile page; each tap is followed by
        // settle so the toast reflects the server's answer.
        login(register("13811310003", null));
        MainActivity main = meTab();
        click(leftOfTitleBar(me(main).getView()));
        settle();
        assertEquals("签到成功", lastToast());
        click(leftOfTitleBar(me(main).getView()));
        settle();
        assertEquals("今天已经签到过了,明天再来吧", lastToast());
        // Logging in a second account replaces GlobalConfig's user without rebuilding the page, so
        // the next tap checks in as that customer on the same day.
        login(register("13811310004", null));                   // another customer, same day
        click(leftOfTitleBar(me(main).getView()));
        settle();
        assertEquals("签到成功", lastToast());
    }

    // ---- J29 messages

    @Test
    public void bellListsMessagesOpensOneAndMarksSelectedRead() {
        String m = login(register("13811310005", null));
        // Two notices are added oldest first; the list is expected newest first, so 还款提醒 precedes
        // 额度提升通知, and rows carry the 系统消息 label.
        server.profile.notice(m, "额度提升通知", "您的信用额度已提升至5000元");
        server.profile.notice(m, "还款提醒", "您有一笔借款将于3天后到期");
        MainActivity main = home();
        click(leftOfTitleBar(homeTab(main).getView()));
        // The bell is the home tab's title-bar left child; its started intent is built into a
        // controller that is kept so the activity can be torn down later, which is when read marks
        // are checked.
        ActivityController<BellActivity> bell = controller(BellActivity.class, nextStarted(main));
        ListView list = bell.get().findViewById(R.id.listview_bell);
        assertEquals(2, list.getCount());
        String rows = texts(list);
        assertTrue(rows, rows.indexOf("还款提醒") < rows.indexOf("额度提升通知") && rows.contains("系统消息"));

        // Row 1 is the older notice; opening it starts BellContentActivity showing that notice's
        // body.
        click(row(list, 1));
        Activity content = open(nextStarted(bell.get()));
        assertTrue(content instanceof BellContentActivity);
        assertTrue(texts(content.getWindow().getDecorView()).contains("您的信用额度已提升至5000元"));

        // In edit mode the tap on row 0 selects it and bell_read marks the selection read; with
        // the row opened earlier that makes two stored marks once the activity is destroyed.
        click(actionOfTitleBar(bell.get(), 0));        // 编辑
        click(row(list, 0));
        click(bell.get().findViewById(R.id.bell_read));
        bell.pause().stop().destroy();
        assertEquals(2, GlobalConfig.getDataList("bellactivity").size());
    }

    @Test
    public void olderMessageListPagesByTen() {
        String m = login(register("13811310006", null));
        // Twelve notices against a page of ten: the first load shows 10, and scrolling 10000
        // pixels to the end loads the remaining 2 for 12 in all.
        for (int i = 1; i <= 12; i++) {
            server.profile.notice(m, "通知" + i, "第" + i + "条通知");
        }
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        android.support.v7.widget.RecyclerView rv = page.findViewById(R.id.rv_progress);
        assertEquals(10, rv.getAdapter().getItemCount());
        rv.scrollBy(0, 10000);
        settle();
        layout();
        assertEquals(12, rv.getAdapter().getItemCount());
        assertTrue(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);   // still down at the end
    }

    /** Read marks stay stored through a visit whose list did not load (编辑 tapped) and one that did not show them. */
    @Test
    public void readMarksSurviveVisitsThatDoNotShowThem() {
        String m = login(register("13811310014", null));
        server.profile.notice(m, "活动通知", "邀请好友得佣金");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BellActivity.class);
        ActivityController<BellActivity> bell = controller(BellActivity.class, intent);
        // Opening row 0 reads the only notice, and destroying the activity stores one mark.
        click(row(bell.get().findViewById(R.id.listview_bell), 0));
        bell.pause().stop().destroy();
        // With the network down the list never loads; tapping 编辑 and leaving must not overwrite
        // the stored mark with an empty set.
        networkDown();
        bell = controller(BellActivity.class, intent);
        click(actionOfTitleBar(bell.get(), 0));        // 编辑
        bell.pause().stop().destroy();
        assertEquals(1, GlobalConfig.getDataList("bellactivity").size());
        networkUp();
        // Fifteen newer notices push 活动通知 past the first page, so the next visit loads a list
        // without it, and the stored count must still be 1.
        for (int i = 1; i <= 15; i++) {
            server.profile.notice(m, "通知" + i, "第" + i + "条通知");
        }
        controller(BellActivity.class, intent).pause().stop().destroy();   // 活动通知 is below the screen
        assertEquals(1, GlobalConfig.getDataList("bellactivity").size());
    }

    // ---- J32 share

    @Test
    public void shareFromHomeAndReferralListCarriesTheInviteLink() {
        String m = login(register("13811310007", null));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // share_url comes from the server's app config; the home share appends the mobile directly
        // while the referral list inserts a slash, e.g. share_url + "13811310007" versus share_url
        // + "/13811310007".
        String shareUrl = server.appConfig.get("share_url").getAsString();
        MainActivity main = home();
        // Dialogs shown so far are counted so the checks below look only at new ones.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The share action is child 0 of the group at index 2 in the home title bar; no share
        // result is queued here, and the share ends without any dialog.
        click(((ViewGroup) ((ViewGroup) homeTab(main).getView().findViewById(R.id.title_bar)).getChildAt(2)).getChildAt(0));
        assertEquals(shareUrl + m, ShareAction.lastShared().toUrl());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());      // cancelled: nothing shown

        Activity list = open(new Intent(main, RecommandListActivity.class));
        // Queuing a WEIXIN result before the tap makes this share proceed, which is why one more
        // dialog appears and stays showing.
        ShareAction.nextResult(SHARE_MEDIA.WEIXIN);
        click(list.findViewById(R.id.but_share));
        assertEquals(shareUrl + "/" + m, ShareAction.lastShared().toUrl());
        assertEquals(server.appConfig.get("share_content").getAsString(), ShareAction.lastShared().getDescription());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());  // 请稍候 while sharing
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- J33 referrals and commission

    @Test
    public void referralsByInviteCodeAndCommissionCashedOutOnce() {
        // Two accounts register with m as invite code and one without, so only 0018 and 0028
        // belong in m's referral list; login follows all registrations.
        String m = register("13811310008", null);
        register("13811310018", m);
        register("13811310028", m);
        register("13811310038", null);
        login(m);
        MainActivity main = meTab();
        click(me(main).getView().findViewById(R.id.rl_profile_recommand));
        Activity list = open(nextStarted(main));
        String rows = texts(list.findViewById(R.id.rv_products));
        assertTrue(rows, rows.contains("我推荐的人: 138****0018") && rows.contains("我推荐的人: 138****0028"));
        assertFalse(rows.contains("0038") || rows.contains("已结算"));

        // The title bar's first action opens ShareHelpActivity.
        click(actionOfTitleBar(list, 0));
        assertEquals(ShareHelpActivity.class.getName(), nextStarted(list).getComponent().getClassName());

        // The first cash-out pays 20 for the two referrals; a second finds nothing left, and
        // reopening the list shows every row settled.
        click(list.findViewById(R.id.but_reflect));
        settle();
        assertEquals("提现成功,共20元", lastToast());
        click(list.findViewById(R.id.but_reflect));
        settle();
        assertEquals("暂无可提现的佣金", lastToast());
        rows = texts(open(new Intent(main, RecommandListActivity.class)).findViewById(R.id.rv_products));
        assertTrue(rows, rows.contains("已结算") && !rows.contains("未结算"));
    }

    /** Without network the referral list and the cash-out say so, and neither stays loading. */
    @Test
    public void referralsWithoutNetworkSaySo() {
        login(register("13811310015", null));
        // The network is cut before the list opens, so both its load and the cash-out must fail
        // with the network toast, and the refresh spinner and progress dialog must both end
        // hidden.
        networkDown();
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), RecommandListActivity.class));
        assertEquals("网络异常，请稍后重试", lastToast());
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        // Clearing toasts makes the next check see the cash-out's own toast, not the one left by
        // the list's load.
        ShadowToast.reset();
        click(list.findViewById(R.id.but_reflect));
        settle();
        assertEquals("网络异常，请稍后重试", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- J34 credit report and prize pages

    @Test
    public void creditReportAndPrizePagesForTheLoggedInMobile() {
        String m = login(register("13811310009", null));
        MainActivity main = meTab();
        // The credit report URL ends with the logged-in mobile, while the prize page URL is fixed
        // apart from its apiversion query.
        click(me(main).getView().findViewById(R.id.rl_profile_credit));
        assertEquals("https://api.loanapp.example/credit/" + m, loadedUrl(nextStarted(main)));
        click(me(main).getView().findViewById(R.id.rl_profile_voucher));
        assertEquals("https://api.loanapp.example/auth/prize?apiversion=30807", loadedUrl(nextStarted(main)));
    }

    // ---- J35 customer service

    @Test
    public void contactPageShowsServiceFiguresAndDialsAfterPermission() {
        // No login is needed here; the contact page's figures are compared exactly as shown.
        MainActivity main = meTab();
        click(me(main).getView().findViewById(R.id.rl_profile_kefu));
        Activity contact = open(nextStarted(main));
        assertEquals("400-880-6688", text(contact.getWindow().getDecorView(), R.id.qn_tv_contact));
        assertEquals("kefu_weixin", text(contact.getWindow().getDecorView(), R.id.qn_tv_weixin));
        click(contact.findViewById(R.id.qn_tv_contact));
        // Without CALL_PHONE the tap starts nothing; once granted, the same tap starts ACTION_CALL
        // with a tel: Uri of the shown number.
        assertNull(nextStarted(contact));                       // no CALL_PHONE yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(contact.findViewById(R.id.qn_tv_contact));
        Intent call = nextStarted(contact);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-880-6688", call.getDataString());
    }

    // ---- J36 feedback

    @Test
    public void feedbackIsStoredAndItsReplyAppearsAmongTheMessages() {
        String m = login(register("13811310010", null));
        MainActivity main = meTab();
        click(me(main).getView().findViewById(R.id.rl_profile_setting));
        Activity more = open(nextStarted(main));
        click(more.findViewById(R.id.rl_more_feedback));
        // The same feedback intent is opened once per text; each submission must toast success and
        // finish its activity.
        Intent toFeedback = nextStarted(more);
        for (String text : new String[]{"借款到账太慢了", "希望增加分期的期数"}) {
            Activity fb = open(toFeedback);
            ((EditText) fb.findViewById(R.id.et_content)).setText(text);
            click(fb.findViewById(R.id.btn_submit));
            settle();
            assertEquals("反馈成功,感谢您的意见", lastToast());
            assertTrue(fb.isFinishing());
        }
        // The server keeps both texts in the order sent.
        assertEquals(Arrays.asList("借款到账太慢了", "希望增加分期的期数"), server.profile.feedbackSent(m));

        // A reply is stored on the server; the bell list then shows it together with the original
        // feedback.
        server.profile.replyFeedback(m, "已为您增加12期选项");
        BellActivity bell = (BellActivity) open(new Intent(main, BellActivity.class));
        String rows = texts(bell.findViewById(R.id.listview_bell));
        assertTrue(rows, rows.contains("意见反馈回复") && rows.contains("意见反馈"));
    }

    // ---- J37 settings

    @Test
    public void settingsRowsOpenTheirPagesAndLogOut() {
        login(register("13811310011", null));
        MainActivity main = meTab();
        click(me(main).getView().findViewById(R.id.rl_profile_setting));
        Activity more = open(nextStarted(main));
        // The version row must show something; its exact text is not checked.
        assertFalse(text(more.getWindow().getDecorView(), R.id.tv_version).isEmpty());
        click(more.findViewById(R.id.rl_more_modify));
        assertEquals(LoginForgetActivity_4_0.class.getName(), nextStarted(more).getComponent().getClassName());
        click(more.findViewById(R.id.rl_more_feedback));
        assertEquals(FeedBackActivity.class.getName(), nextStarted(more).getComponent().getClassName());
        click(more.findViewById(R.id.rl_more_about));
        assertEquals("http://api.loanapp.example/page/35", loadedUrl(nextStarted(more)));
        click(more.findViewById(R.id.rl_more_help));
        // showedToast looks at every toast shown, not only the last.
        assertTrue(ShadowToast.showedToast("正在检查新版本"));
        // Exit clears GlobalConfig's login flag and finishes the settings page.
        click(more.findViewById(R.id.btn_exit));
        assertFalse(GlobalConfig.isLogin());
        assertTrue(more.isFinishing());
    }

    // ---- J39 guide

    @Test
    public void guideRowsOpenTheirArticles() {
        MainActivity main = home();
        click(homeTab(main).getView().findViewById(R.id.rl_progress_query));
        Activity guide = open(nextStarted(main));
        // rows[i] pairs with pages[i], so ll_guilde_1 must load .../newslist/26 and ll_guilde_9
        // .../newslist/34; both arrays hold nine entries.
        int[] rows = {R.id.ll_guilde_1, R.id.ll_guilde_2, R.id.ll_guilde_3, R.id.ll_guilde_4, R.id.ll_guilde_5,
                R.id.ll_guilde_6, R.id.ll_guilde_7, R.id.ll_guilde_8, R.id.ll_guilde_9};
        int[] pages = {26, 27, 28, 29, 30, 31, 32, 33, 34};
        for (int i = 0; i < rows.length; i++) {
            click(guide.findViewById(rows[i]));
            assertEquals("http://api.lender.example/newslist/" + pages[i], loadedUrl(nextStarted(guide)));
        }
    }

    // ---- rules

    @Test
    public void readMarksSurviveARestart() {
        // Row 0 is the newer notice, so reading it and destroying the activity stores a mark for
        // that one only.
        String m = login(register("13811310012", null));
        server.profile.notice(m, "活动通知", "邀请好友得佣金");
        server.profile.notice(m, "系统维护", "今晚0点系统维护");
        ActivityController<BellActivity> bell = controller(BellActivity.class, new Intent(RuntimeEnvironment.getApplication(), BellActivity.class));
        click(row(bell.get().findViewById(R.id.listview_bell), 0));        // read 系统维护
        bell.pause().stop().destroy();

        // A fresh controller reads the marks back; dangred is resolved from resources so exact
        // colour ints are compared, the read row 0 not red and the unread row 1 red.
        bell = controller(BellActivity.class, new Intent(RuntimeEnvironment.getApplication(), BellActivity.class));
        ListView list = bell.get().findViewById(R.id.listview_bell);
        int red = bell.get().getResources().getColor(R.color.dangred);
        assertNotEquals(red, ((TextView) row(list, 0).findViewById(R.id.bell_title)).getCurrentTextColor());
        assertEquals(red, ((TextView) row(list, 1).findViewById(R.id.bell_title)).getCurrentTextColor());
    }

    @Test
    public void emptyFeedbackIsRefusedBeforeAnyRequest() {
        String m = login(register("13811310013", null));
        Activity fb = open(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        ((EditText) fb.findViewById(R.id.et_content)).setText("   ");
        // Three spaces count as empty: the toast appears, the page stays open and the server
        // records no feedback.
        click(fb.findViewById(R.id.btn_submit));
        settle();
        assertEquals("内容不能为空", lastToast());
        assertFalse(fb.isFinishing());
        assertTrue(server.profile.feedbackSent(m).isEmpty());
    }

    @Test
    public void feedbackFailingOnTheNetworkStaysOnTheScreen() {
        login(register("13811310016", null));
        Activity fb = open(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        ((EditText) fb.findViewById(R.id.et_content)).setText("借款到账太慢了");
        // The network goes down only after the text is typed, so the failure comes from the submit
        // itself; the progress dialog must close and the page stay open.
        networkDown();
        click(fb.findViewById(R.id.btn_submit));
        settle();
        assertEquals("网络异常，请稍后重试", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(fb.isFinishing());
        networkUp();        // the next test's app starts before its @Before
    }

    @Test
    public void loggedOutGates() {
        // With no login the profile shows placeholders, and the icon, each gated row and check-in
        // start LoginActivity_4_0 instead of their pages.
        MainActivity main = meTab();
        View me = me(main).getView();
        assertEquals("登录/注册", text(me, R.id.login));
        assertEquals("——", text(me, R.id.xinyongedu));
        assertEquals("——", text(me, R.id.daihuangkuang));
        int[] gated = {R.id.icon, R.id.rl_profile_credit, R.id.rl_profile_voucher, R.id.rl_profile_recommand};
        for (int id : gated) {
            click(me.findViewById(id));
            assertEquals(LoginActivity_4_0.class.getName(), nextStarted(main).getComponent().getClassName());
        }
        click(leftOfTitleBar(me));                      // 签到
        assertEquals(LoginActivity_4_0.class.getName(), nextStarted(main).getComponent().getClassName());
        click(me.findViewById(R.id.rl_profile_setting));
        Activity more = open(nextStarted(main));
        // Settings still opens but hides the exit button; its feedback row is gated too.
        assertEquals(View.GONE, more.findViewById(R.id.btn_exit).getVisibility());
        click(more.findViewById(R.id.rl_more_feedback));
        assertEquals(LoginActivity_4_0.class.getName(), nextStarted(more).getComponent().getClassName());
    }

    // ---- helpers

    /** Registers through the app's own API (optional invite code); returns the mobile. */
    private static String register(String mobile, String inviter) {
        // The verify-code call returns a number that, with the SMS code the server issued for that
        // mobile, completes registration; inviter may be null for no invite code, and the fixed
        // password is the one login uses.
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication());
        String number = api.getIdentifyCode(new GetVerifyCodeData(0, 1, mobile).decode()).toBlocking().single().data.number;
        // toBlocking().single() waits for the one response, so the account exists before register
        // returns.
        assertTrue(api.register(new RegisternewData(inviter, server.smsCode(mobile, "1"), mobile, number, "pass1234")
                .decode()).toBlocking().single().success);
        return mobile;
    }

    private static String login(String mobile) {
        UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication());
        // The login screen is skipped: the user fetched with the shared password is stored in
        // GlobalConfig and the login flag set, which is what the screens read.
        User user = api.login(new LoginData(mobile, "pass1234").decode()).toBlocking().single().data;
        GlobalConfig.setUser(user);
        GlobalConfig.setLogin(true);
        return mobile;
    }

    private static MainActivity meTab() {
        // The home activity is built, then rl_tab5 tapped; its fragment is found later under tag
        // TAG5.
        MainActivity main = home();
        tap(main, R.id.rl_tab5);
        return main;
    }

    /** The home tabs, once GlApp has the app config. */
    private static MainActivity home() {
        // The first settle lets pending app-config work finish before MainActivity is built; the
        // second settles the requests its creation sends.
        settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        shadowOf(main).clearNextStartedActivities();            // its location permission request
        return main;
    }

    private static void tap(Activity activity, int id) {
        // A click followed by settle and layout, for taps that load data and change what is shown.
        click(activity.findViewById(id));
        settle();
        layout();
    }

    /** A tap; the looper then runs, as ButterKnife takes one click per frame. */
    private static void click(View view) {
        // performClick returns false when no listener handled the click, so a view with nothing
        // attached fails the test; idling runs posted work so the next click is accepted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment me(MainActivity main) {
        // findFragmentByTag returns null when that tab has never been shown.
        return main.getSupportFragmentManager().findFragmentByTag("TAG5");
    }

    private static Fragment homeTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("TAG1");
    }

    private static <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start and resume; settle and layout then let its
        // first load and frame finish.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        settle();
        layout();
        return c;
    }

    private static Activity open(Intent intent) {
        try {
            // The intent must name a component; its class name is loaded and built through
            // controller, and a missing class becomes an AssertionError.
            return controller(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets views lay out (frames are drawn on the looper's clock). */
    private static void layout() {
        // 100 ms of looper time lets pending frames run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(View root, int id) {
        // The view must be a TextView or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View leftOfTitleBar(View root) {
        // Child 0 of title_bar is its left view: the bell on the home tab, check-in on the profile
        // tab.
        return ((ViewGroup) root.findViewById(R.id.title_bar)).getChildAt(0);
    }

    private static View actionOfTitleBar(Activity activity, int index) {
        // Child 2 of title_bar is a group of action views; index picks one of them.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(2)).getChildAt(index);
    }

    private static View row(ListView list, int position) {
        // Layout runs first so the ListView has child views; getChildAt counts visible rows only,
        // so position is relative to the first row on screen.
        layout();
        return list.getChildAt(position).findViewById(R.id.rl_itembell);
    }

    /** The address WebViewActivity's WebView (below its title bar) was given. */
    private static String loadedUrl(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The content root's first child holds the title bar at index 0 and the WebView at index
        // 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) open(intent).findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl();
    }

    /** Taps the avatar (preview), 重拍, then sheet item 0 相机 / 1 相册; returns the request made. */
    private static IntentForResult resnap(MainActivity main, ImageView icon, int item) {
        // With an avatar set the icon opens the preview; 重拍 raises a sheet, and after layout the
        // latest dialog is that sheet, so item 0 or 1 picks camera or gallery.
        click(icon);
        click(me(main).getView().findViewById(R.id.chongpai));
        layout();
        Dialog sheet = ShadowDialog.getLatestDialog();
        shadowOf((AlertDialog) sheet).clickOnItem(item);
        // Returns the next for-result request, or null when none was started.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Waits until the stand-in holds an avatar other than old; returns it. */
    private static String awaitFace(String mobile, String old) {
        // Up to 50 rounds of settle; the first non-null face unlike old must sit under the
        // server's files/ path, and after 50 rounds with none the test fails.
        for (int i = 0; i < 50; i++) {
            settle();
            String face = server.account(mobile).user.face;
            if (face != null && !face.equals(old)) {
                assertTrue(face, face.startsWith(server.baseUrl() + "files/"));
                return face;
            }
        }
        throw new AssertionError("no new avatar saved");
    }

    /** A real JPEG of that size, as a camera or gallery hands it over. */
    private static byte[] jpeg(int width, int height) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Each pixel packs red from x and green from y into a gradient with blue fixed at
                // 0x60; at x 320 of width 640, red is 320*255/640 = 127.
                img.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | 0x60);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO encodes the RGB image as JPEG into memory and the bytes are returned.
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
