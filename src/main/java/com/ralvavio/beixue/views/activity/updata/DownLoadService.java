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
import android.support.annotation.aa;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.views.activity.updata.fileload.FileCallback;
import com.ralvavio.beixue.views.activity.updata.fileload.FileResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.ab;
import okhttp3.t;
import okhttp3.w;

import retrofit2.b.f;
import retrofit2.b.v;
import retrofit2.b_2;
import retrofit2.m;

/**
  * 功能用于下载打开更新的service
  */
public class DownLoadService extends Service {
    public static final String URL = "download";
    private String url = "";
    private m.a retrofit;
    private String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "M_DEFAULT_DIR";
    private String destFileName = "beixueqianbao.apk";
    private Context mContext;
    private NotificationCompat.Builder builder;
    private int preProgress=0;
    private NotificationManager notificationManager;
    private int NOTIFY_ID=1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        url = intent.getStringExtra(URL);
        loadFile(url);

        return super.onStartCommand(intent, flags, startId);
    }

    @aa
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public interface IFileLoad {
        @f
        b_2<ab> loadFile(@v String url);
    }

    private void loadFile(String downloadUrl) {
        initNotification();
        if(retrofit == null) {
            retrofit = new m.a();
        }

        IFileLoad iFileLoad = retrofit
                .a(initOkHttpClient())
                .a("http://api.lender.example/")
                .a()
                .a(IFileLoad.class);
        iFileLoad.loadFile(downloadUrl).a(new FileCallback(destFileDir, destFileName) {
            @Override
            public void onSuccess(File file) {
                Log.e("zs", "请求成功");
                cancelNotification();
                installApk(file);
            }

            @Override
            public void onLoading(long progress, long total) {
                Log.e("zs", progress+"----"+total);
                updateNotification(100*progress/total);
            }

            @Override
            public void onFailure(b_2<ab> call, Throwable t) {
                Log.e("zs", "请求失败");
                cancelNotification();
            }
        });

    }
    /**
     * 安装apk
     */
    private void installApk(File file) {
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

    private w initOkHttpClient() {
        w.a builder = new w.a();
        builder.a(100000L, TimeUnit.SECONDS);
        builder.b().add(new t() {
            @Override
            public okhttp3.aa intercept(t.a chain) throws IOException {
                okhttp3.aa response = chain.a(chain.a());
                return response.i().a(new FileResponseBody(response)).a();
            }
        });
        return builder.c();
    }

    /**
     * 初始化
     */
    public void initNotification() {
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
        notificationManager.cancel(NOTIFY_ID);
    }
}
