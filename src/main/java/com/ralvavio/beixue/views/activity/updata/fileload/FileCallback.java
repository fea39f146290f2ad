/*
 * Retrofit callback that saves a downloaded body to a file and reports progress and the outcome on
 * the main thread. From construction it listens on RxBus for FileLoadingBean events and forwards
 * known-length progress to onLoading. onResponse then copies the body to destFileDir/destFileName
 * on a worker thread and posts either onSuccess or onFailure back to the main looper. Each outcome
 * first unsubscribes, so progress events stop before the result is delivered. Subclasses supply
 * onSuccess, onLoading and Retrofit's onFailure.
 */
package com.ralvavio.beixue.views.activity.updata.fileload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 下载回调：把响应写入 destFileDir/destFileName 后调用 onSuccess；下载中由 RxBus 的
 * FileLoadingBean 事件调用 onLoading。
 */
public abstract class FileCallback implements Callback<ResponseBody> {

    private final String destFileDir;
    private final String destFileName;
    /**
     * Lives from construction until the first result, whether success or failure.
     */
    private final Subscription subscription;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        // Subscribed from the start, because the body is read (and the events posted) before
        // onResponse is called.
        subscription = RxBus.getDefault().toObservable(FileLoadingBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FileLoadingBean>() {
                    @Override
                    public void call(FileLoadingBean bean) {
                        // The bean is (total, progress); onLoading takes (progress, total). An
                        // unknown length (-1) or 0 is skipped, since callers divide by total.
                        if (bean.getTotal() > 0) {
                            onLoading(bean.getProgress(), bean.getTotal());
                        }
                    }
                });
    }

    public abstract void onSuccess(File file);

    public abstract void onLoading(long progress, long total);

    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        // Error statuses and empty bodies go to onFailure, with the status code as the IOException
        // message, without touching the disk.
        if (!response.isSuccessful() || response.body() == null) {
            subscription.unsubscribe();
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // A handler for the main looper, so results arrive on the same thread as the progress
        // events.
        final Handler main = new Handler(Looper.getMainLooper());
        // Copying runs on its own thread so a large body does not block the caller's thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    final File file = saveFile(response.body());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            subscription.unsubscribe();
                            onSuccess(file);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            subscription.unsubscribe();
                            onFailure(call, e);
                        }
                    });
                }
            }
        }.start();
    }

    private File saveFile(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        // A directory that cannot be made shows up as an IOException from FileOutputStream, which
        // reaches onFailure.
        dir.mkdirs();
        // An existing file with this name is overwritten.
        File file = new File(dir, destFileName);
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Copies in 8 KB chunks until read returns -1.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
