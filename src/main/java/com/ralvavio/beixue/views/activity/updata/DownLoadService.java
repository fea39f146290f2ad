/*
 * Downloads an update APK and passes it to the system installer, showing download progress in a
 * notification. onStartCommand reads the URL extra and calls loadFile. loadFile first opens the
 * notification, then builds a Retrofit client whose network interceptor wraps each response body
 * in FileResponseBody. It enqueues a GET whose FileCallback writes the body to
 * destFileDir/destFileName. Progress callbacks feed updateNotification. On success the
 * notification is cancelled and installApk launches the installer, but only when the archive's
 * package name and signatures match the running app. On failure the notification is only
 * cancelled.
 */
package com.ralvavio.beixue.views.activity.updata;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.views.activity.updata.fileload.FileCallback;
import com.ralvavio.beixue.views.activity.updata.fileload.FileResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.http.GET;
import retrofit2.http.Url;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
  * 功能用于下载打开更新的service
  */
public class DownLoadService extends Service {
    /**
     * Extra key under which callers such as UpdateManager pass the download URL.
     */
    public static final String URL = "download";
    private String url = "";
    private Retrofit.Builder retrofit;
    /**
     * Target path under the external storage root, fixed when the instance is created. The file
     * name is also fixed, so every download targets the same path.
     */
    private String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "M_DEFAULT_DIR";
    private String destFileName = "beixueqianbao.apk";
    private Context mContext;
    private NotificationCompat.Builder builder;
    /**
     * Last percentage posted to the notification. updateNotification compares against it so the
     * notification is only re-posted when the percentage rises.
     */
    private int preProgress=0;
    private NotificationManager notificationManager;
    /**
     * One fixed id lets initNotification, updateNotification and cancelNotification all address
     * the same notification.
     */
    private int NOTIFY_ID=1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        url = intent.getStringExtra(URL);
        loadFile(url);

        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public interface IFileLoad {
        @GET
        Call<ResponseBody> loadFile(@Url String url);
    }

    /**
     * The notification is created first so that builder and notificationManager exist before any
     * progress callback arrives. The Retrofit.Builder is kept across calls, but its client and
     * base URL are set again on every call.
     */
    private void loadFile(String downloadUrl) {
        initNotification();
        if(retrofit == null) {
            retrofit = new Retrofit.Builder();
        }

        IFileLoad iFileLoad = retrofit
                .client(initOkHttpClient())
                .baseUrl("http://api.lender.example/")
                .build()
                .create(IFileLoad.class);
        iFileLoad.loadFile(downloadUrl).enqueue(new FileCallback(destFileDir, destFileName) {
            @Override
            public void onSuccess(File file) {
                Log.e("zs", "请求成功");
                cancelNotification();
                installApk(file);
            }

            @Override
            public void onLoading(long progress, long total) {
                Log.e("zs", progress+"----"+total);
                // Multiplying before dividing keeps small ratios from truncating to 0. For
                // example, progress 512000 of total 1024000 gives 51200000 / 1024000 = 50.
                updateNotification(100*progress/total);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("zs", "请求失败");
                cancelNotification();
            }
        });

    }
    /**
     * 安装apk
     */
    private void installApk(File file) {
        // A mismatched or unreadable archive is logged and never handed to the installer.
        if (!isSignedLikeThisApp(file)) {
            Log.e("zs", "安装包签名不一致");
            return;
        }
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, has at least one signature, has the same package
     * name as this app, and has a signature array that is element-wise equal to the installed
     * app's. If the package's own info is not found, the result is false.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return mContext.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(100000L, TimeUnit.SECONDS);
        // Every network response is rebuilt with a FileResponseBody before the download callback
        // reads the body.
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                okhttp3.Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new FileResponseBody(response)).build();
            }
        });
        return builder.build();
    }

    /**
     * 初始化
     */
    public void initNotification() {
        // Starts the notification at 0% with a determinate bar of maximum 100, and posts it under
        // NOTIFY_ID.
        builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.icon)
                .setContentText("0%")
                .setContentTitle("享花分期更新")
                .setProgress(100,0,false);
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID,builder.build());
    }

    /**
     * 更新进度条
     * @param progress
     */
    public void updateNotification(long progress) {
        // The notification is only re-posted when the percentage rises. For example, with
        // preProgress 40, a value of 40 is skipped and 41 is posted. preProgress is updated in
        // either case.
        if(preProgress < (int) progress) {
            builder.setContentText(progress + "%");
            builder.setProgress(100, (int) progress, false);
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
        preProgress = (int) progress;
    }

    /**
     * 取消通知
     */
    public void cancelNotification(){
        // Removes the progress notification after either a success or a failure.
        notificationManager.cancel(NOTIFY_ID);
    }
}
