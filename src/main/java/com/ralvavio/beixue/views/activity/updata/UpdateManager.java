/*
 * Checks the server for a newer app version and offers to download it. checkUpdate, reached
 * directly or through checkUpdateNow, and checkUpdateMain both fetch UpdateApp through AppApi on a
 * new thread. The result is stored in mupdateApp and handled on the main thread. The compare
 * methods check android.version against the installed version code. When the server version is
 * higher, showNoticeDialog offers the update, and its confirm button starts DownLoadService with
 * android.url. The only difference between the two paths is that compareVersion toasts when the
 * app is already current, while compareVersionMain stays silent.
 */
package com.ralvavio.beixue.views.activity.updata;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralvavio.beixue.api.http.AppApi;
import com.ralvavio.beixue.api.response.UpdateApp;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.utils.DeviceUtils;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.widgit.GlobalDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateManager {
    /**
     * Replaced by each response. The dialog's confirm button reads the URL from whichever response
     * is stored when it is clicked.
     */
    public UpdateApp mupdateApp = new UpdateApp();
    private Context mContext;
    private static final String TAG = "UpdateManager";

    public UpdateManager(final Context context) {
        mContext = context;
    }

    /*
    马上更新
     */
    public void checkUpdateNow(final boolean isToast) {
        // The toast appears right away, before the network check begins.
        ToastUtil.shortShow("正在检查新版本");
        checkUpdate(isToast);
    }

    public void checkUpdate(final boolean isToast) {
        ServiceFactory.createNewRetrofitService(AppApi.class, mContext).getUpdateApp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UpdateApp>() {
                    @Override
                    public void onNext(UpdateApp updateApp) {
                        mupdateApp = updateApp;
                        compareVersion(isToast);
                    }
                });
    }

    public void compareVersion(final boolean isToast) {
        // The server version string is parsed as an int, and a non-numeric value throws
        // NumberFormatException. For example, installed 12 with server "13" shows the dialog,
        // while 13 with "13" shows the toast.
        if (DeviceUtils.getVersionCode(mContext) < Integer.parseInt(mupdateApp.android.version)) {
            showNoticeDialog(mupdateApp.android.desc);
        } else {
            ToastUtil.show("已经是最新版本");
        }
    }

    /**
     * 检测软件更新
     */
    public void checkUpdateMain() {
        ServiceFactory.createNewRetrofitService(AppApi.class, mContext).getUpdateApp()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UpdateApp>() {
                    @Override
                    public void onNext(UpdateApp updateApp) {
                        mupdateApp = updateApp;
                        compareVersionMain();
                    }
                });
    }

    public void compareVersionMain() {
        // Same comparison as compareVersion, but nothing is shown when the app is already current.
        if (DeviceUtils.getVersionCode(mContext) < Integer.parseInt(mupdateApp.android.version)) {
            showNoticeDialog(mupdateApp.android.desc);
        }
    }

    /**
     * 显示提示更新对话框
     */
    private void showNoticeDialog(String mdesc) {
        // Dialog with a title, the server's description, a confirm button and a cancel button.
        new GlobalDialog(mContext, "版本更新", mdesc, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the download URL under DownLoadService.URL, the key DownLoadService reads
                // in onStartCommand.
                Intent intent = new Intent(mContext, DownLoadService.class);
                intent.putExtra(DownLoadService.URL, mupdateApp.android.url);
                mContext.startService(intent);
                dialog.dismiss();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }
}
