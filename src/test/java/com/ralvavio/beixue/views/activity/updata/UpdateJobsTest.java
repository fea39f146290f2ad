package com.ralvavio.beixue.views.activity.updata;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.ralvavio.beixue.AppTestSupport;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.utils.DeviceUtils;
import com.ralvavio.beixue.views.activity.setting.MoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J38: 检查更新 in MoreActivity, the update dialog, DownLoadService's download and its signature check.
 * Under Robolectric PackageManager.getPackageArchiveInfo(..., GET_SIGNATURES) cannot read any APK's
 * signatures (v1 needs native zip code, v2 an Android-only DirectByteBuffer), so no APK passes the
 * check here: the install branch is tested for refusal only.
 */
public class UpdateJobsTest extends AppTestSupport {

    @Test
    public void newerVersionIsDownloadedWholeAndAForeignApkIsNotInstalled() throws Exception {
        byte[] apk = foreignApk();
        server.publishVersion(installedVersion() + 1, "修复已知问题", apk);
        MoreActivity more = checkForUpdate();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("版本更新") && shown.contains("修复已知问题"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent start = shadowOf(more).getNextStartedService();
        assertEquals(server.versionUrl, start.getStringExtra(DownLoadService.URL));
        DownLoadService service = Robolectric.buildService(DownLoadService.class, start).create().get();
        service.onStartCommand(start, 0, 1);   // called directly: the controller would idle the main looper, and a quick download could end before the notification is read
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertTrue(shadowOf(n).getContentText().toString().endsWith("%"));
        settleUntilLogged("请求成功");

        assertArrayEquals(apk, Files.readAllBytes(saved().toPath()));
        assertTrue(logged(apk.length + "----" + apk.length));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zs")) {
            // onLoading logs "progress----total": every step against the real length, never past it
            if (item.msg.contains("----")) {
                String[] step = item.msg.split("----");
                assertTrue(item.msg, Long.parseLong(step[0]) <= apk.length && Long.parseLong(step[1]) == apk.length);
            }
        }
        assertEquals(0, shadowOf(notifications()).size());
        assertTrue(logged("安装包签名不一致"));
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void currentVersionIsNotOffered() throws Exception {
        server.publishVersion(installedVersion(), "", foreignApk());
        MoreActivity more = checkForUpdate();
        assertEquals("已经是最新版本", lastToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(more).getNextStartedService());
    }

    @Test
    public void failedDownloadSavesAndInstallsNothing() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownLoadService.class)
                .putExtra(DownLoadService.URL, server.baseUrl() + "download/gone.apk");
        DownLoadService service = Robolectric.buildService(DownLoadService.class, start).create().get();
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(start, 0, 1));   // no restart without its url
        settleUntilLogged("请求失败");
        assertFalse(saved().exists());
        assertEquals(0, shadowOf(notifications()).size());
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    private static MoreActivity checkForUpdate() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.rl_more_help).performClick();
        settle();
        return more;
    }

    /** A real APK of this package (versionCode 2), signed (v1 + v2) with a key that is not the app's. */
    private static byte[] foreignApk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = UpdateJobsTest.class.getResourceAsStream("foreign.apk")) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static int installedVersion() {
        return DeviceUtils.getVersionCode(RuntimeEnvironment.getApplication());
    }

    private static File saved() {
        return new File(Environment.getExternalStorageDirectory(), "M_DEFAULT_DIR/beixueqianbao.apk");
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The download and the file write run on their own threads; waits for DownLoadService's log of the end. */
    private static void settleUntilLogged(String text) {
        for (int i = 0; i < 50 && !logged(text); i++) {
            settle();
        }
        assertTrue(text, logged(text));
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zs")) {
            if (item.msg.equals(text)) {
                return true;
            }
        }
        return false;
    }
}
