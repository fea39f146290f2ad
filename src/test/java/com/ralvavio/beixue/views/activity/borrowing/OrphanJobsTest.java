package com.ralvavio.beixue.views.activity.borrowing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvavio.beixue.AppTestSupport;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;
import com.ralvavio.beixue.views.fragment.MainActivity;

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
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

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

    // ---- J12 大额预约

    @Test
    public void largeAmountReservationWithPhoto() throws Exception {
        String m = customer("15913130001");
        ActivityController<FashMoneyActivity> c = reservation();
        FashMoneyActivity screen = c.get();
        fill(screen, "50000", "经营周转", "商铺一间", "杭州市西湖区");
        screen.findViewById(R.id.id_tv_moenytime2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("一个月内", text(screen, R.id.id_tv_moenytime2));
        screen.findViewById(R.id.id_iv_diyawu).performClick();
        assertEquals("上传成功", shoot(screen, 0xFF3366AA));
        screen.findViewById(R.id.id_tv_shenming).performClick();
        screen.findViewById(R.id.btn_commit).performClick();
        settle();
        assertEquals("预约成功,客服将在1个工作日内与您联系", lastToast());
        assertTrue(screen.isFinishing());
        JsonObject sent = server.orphans.sales.get(m).get(0);
        assertEquals("50000", sent.get("money").getAsString());
        assertEquals("商铺一间", sent.get("diyawu").getAsString());
        assertEquals("3", sent.get("time").getAsString());
        assertTrue(sent.getAsJsonArray("urls").get(1).isJsonNull());
        assertTrue(served(sent.getAsJsonArray("urls").get(0).getAsString(), 0xFF3366AA));
    }

    /** The form's checks in order; the slot survives the screen being recreated while the camera is open. */
    @Test
    public void reservationChecksAndPhotoAfterRecreate() throws Exception {
        String m = customer("15913130002");
        ActivityController<FashMoneyActivity> c = reservation();
        FashMoneyActivity screen = c.get();
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(lastToast().endsWith("大额预约声明,如同意,请确认"));   // the consent box
        screen.findViewById(R.id.id_tv_shenming).performClick();
        String[] toasts = {"预约金额不能为空", "大额预约金额最低为50000", "借款用途不能为空", "抵押物不能为空", "抵押物所在地不能为空", "抵押物照片不能为空"};
        String[][] forms = {{"", "", "", ""}, {"49999", "", "", ""}, {"80000", "", "", ""}, {"80000", "买车", "", ""},
                {"80000", "买车", "住房", ""}, {"80000", "买车", "住房", "南京"}};
        for (int i = 0; i < forms.length; i++) {
            fill(screen, forms[i][0], forms[i][1], forms[i][2], forms[i][3]);
            screen.findViewById(R.id.btn_commit).performClick();
            assertEquals(toasts[i], lastToast());
        }
        assertNull(server.orphans.sales.get(m));

        screen.findViewById(R.id.id_iv_diyawu2).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        screen = c.recreate().get();
        assertEquals("上传成功", shoot(screen, camera, 0xFF20A050));
        screen.findViewById(R.id.btn_commit).performClick();
        settle();
        assertTrue(screen.isFinishing());
        JsonObject sent = server.orphans.sales.get(m).get(0);
        assertEquals("80000", sent.get("money").getAsString());
        assertEquals("0", sent.get("time").getAsString());   // the label shows 一周内, unpicked
        assertTrue(sent.getAsJsonArray("urls").get(0).isJsonNull());
        assertTrue(served(sent.getAsJsonArray("urls").get(1).getAsString(), 0xFF20A050));
    }

    // ---- J40 贷款直通车 / 信用卡

    @Test
    public void partnerListsOpenPartnerPages() throws Exception {
        customer("15913130003");
        MainActivity home = home();
        home.setTabSelect(2);
        settle();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.rlv_recycle);
        JsonArray groups = server.orphans.tenants.get("");
        JsonObject first = groups.get(0).getAsJsonObject();
        JsonObject partner = first.getAsJsonArray("data").get(1).getAsJsonObject();
        assertEquals(first.get("type").getAsString(), rowText(grid, 0));
        assertEquals(first.getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString(), rowText(grid, 1));
        assertEquals(partner.get("name").getAsString(), rowText(grid, 2));
        View title = grid.getChildAt(0);
        View left = grid.getChildAt(1);
        View right = grid.getChildAt(2);
        assertEquals(grid.getWidth(), title.getWidth());       // titles span both columns
        assertEquals(left.getTop(), right.getTop());           // partners sit two to a row
        assertTrue(right.getLeft() >= left.getRight());
        assertEquals(groups.get(1).getAsJsonObject().get("type").getAsString(),
                rowText(grid, 1 + first.getAsJsonArray("data").size()));

        tapRow(grid, 2);
        Intent page = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(partner.get("url").getAsString(), page.getStringExtra("WEBVIEW_URL"));
        assertTrue(fetch(page.getStringExtra("WEBVIEW_URL")).contains(partner.get("name").getAsString()));

        home.setTabSelect(3);
        settle();
        RecyclerView cards = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("TAG3").getView().findViewById(R.id.rlv_recycle);
        JsonObject card = server.orphans.tenants.get("1").get(0).getAsJsonObject().getAsJsonArray("data").get(2).getAsJsonObject();
        assertEquals(card.get("name").getAsString(), rowText(cards, 2));
        assertEquals(cards.getWidth(), cards.getChildAt(0).getWidth());   // one column
        tapRow(cards, 2);
        assertEquals(card.get("url").getAsString(), nextStarted(home).getStringExtra("WEBVIEW_URL"));
    }

    /** Logged out a tap asks to log in; a title row does nothing; a refused list shows the server's message. */
    @Test
    public void partnerListRules() {
        MainActivity home = home();
        home.setTabSelect(2);
        settle();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.rlv_recycle);
        tapRow(grid, 0);
        assertNull(nextStarted(home));
        tapRow(grid, 1);
        assertEquals("您还没有登录，请先登录", lastToast());
        assertEquals(LoginActivity_4_0.class.getName(), nextStarted(home).getComponent().getClassName());

        JsonArray cards = server.orphans.tenants.remove("1");
        try {
            home.setTabSelect(3);
            settle();
            assertEquals("没有该类合作机构", lastToast());
        } finally {
            server.orphans.tenants.put("1", cards);
        }
    }

    // ---- helpers

    /** A customer made on the stand-in, logged in through the app's own login call. */
    private static String customer(String m) throws Exception {
        settle();   // the app config loads as the app starts
        server.createAccount(m, "pw123456");
        UserApi users = ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication());
        GlobalConfig.setUser(users.login(new LoginData(m, "pw123456").decode()).toBlocking().first().data);
        GlobalConfig.setLogin(true);
        return m;
    }

    private static MainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return home;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        TextView t = (TextView) row.findViewById(R.id.tv_title);
        return (t != null ? t : (TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    /** A finger tap on the row, as the list's touch listener takes it. */
    private static void tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static ActivityController<FashMoneyActivity> reservation() throws Exception {
        // Robolectric gives each test new storage dirs, and FileProvider keeps the roots it found first
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ActivityController<FashMoneyActivity> c = Robolectric.buildActivity(FashMoneyActivity.class).setup();
        assertEquals("一周内", text(c.get(), R.id.id_tv_moenytime2));
        return c;
    }

    private static void fill(Activity a, String money, String yongtu, String diyawu, String didian) {
        ((EditText) a.findViewById(R.id.et_money)).setText(money);
        ((EditText) a.findViewById(R.id.et_yongtu)).setText(yongtu);
        ((EditText) a.findViewById(R.id.et_diyawu)).setText(diyawu);
        ((EditText) a.findViewById(R.id.et_suozaidi)).setText(didian);
    }

    private static String shoot(Activity screen, int argb) throws Exception {
        return shoot(screen, shadowOf(screen).getNextStartedActivityForResult(), argb);
    }

    /** Plays the camera: a one-colour JPEG into the file the app asked for, RESULT_OK; returns the upload's toast. */
    private static String shoot(Activity screen, ShadowActivity.IntentForResult camera, int argb) throws Exception {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri uri = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(argb);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        int shown = ShadowToast.shownToastCount();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        until(() -> ShadowToast.shownToastCount() > shown);
        return lastToast();
    }

    private static void until(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        settle();
    }

    /** True when the picture the stand-in serves at url is, at its centre, this colour (JPEG: within a few steps). */
    private static boolean served(String url, int argb) throws Exception {
        BufferedImage img = ImageIO.read(new URL(url));
        int rgb = img.getRGB(img.getWidth() / 2, img.getHeight() / 2);
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((rgb >> shift & 0xFF) - (argb >> shift & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }

    private static String fetch(String url) throws Exception {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
