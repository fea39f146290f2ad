/*
 * Records the user's voice to a wav file and uploads it. onCreate prepares the output file and
 * prompt text, then requests RECORD_AUDIO; the ExtAudioRecorder is created and started only once
 * that permission is granted. While recording, messages posted to handler update the elapsed-time
 * label and the speaker icon's level. stopluying rejects recordings shorter than 5 seconds,
 * otherwise stops the recorder and passes the file to uploadFile, which base64-encodes and uploads
 * it, then opens Credit_LY_Success_Activity with the returned URL. cancelluying and onDestroy stop
 * and reset the recorder instead.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.FileApi;
import com.ralvavio.beixue.api.response.UploadImgRespData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.utils.BitmapUtils;
import com.ralvavio.beixue.utils.luyin.AuditRecorderConfiguration;
import com.ralvavio.beixue.utils.luyin.ExtAudioRecorder;
import com.ralvavio.beixue.utils.luyin.FailRecorder;
import com.ralvavio.beixue.utils.xiangji.util.CommonUtils;

import java.io.File;
import java.util.List;

import rx.schedulers.Schedulers;
import rx.Subscriber;

public class Credit_LY_Start_Activity extends BaseActivity {

    /**
     * Assigned the current activity in onCreate and never reset in this class.
     */
    public static Credit_LY_Start_Activity instance;


    /**
     * Created only after RECORD_AUDIO is granted, so it is null until then; onDestroy checks for
     * that.
     */
    ExtAudioRecorder recorder;
    StorageManager mStorageManager;    //储存管理
    File file;
    /**
     * Wall-clock start of recording in milliseconds, set by openluying; stays -1 if recording
     * never starts. getTime and stopluying measure elapsed time from it.
     */
    private long originalTime = -1; //毫秒值
    /**
     * Absolute path of the wav file; the recorder writes to it and uploadFile reads it back.
     */
    String filePath;


    @BindView(R.id.laba)
    ImageView laba;
    @BindView(R.id.shijian)
    TextView shijian;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.ok_btn)
    Button okBtn;
    @BindView(R.id.tv_credit_ly_textview)
    TextView tvTishi;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_soundrecording1;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(Credit_LY_Start_Activity.this);
        instance = this;
        titleBar.setTitle("录音");

        file = CommonUtils.createwavFile("/luyin.wav");

        filePath = file.getAbsolutePath();
        // Content URI under the FileProvider authority made of the package name plus
        // ".FileProvider"; write access is then granted to this app's own package.
        Uri wavUri =
                FileProvider.getUriForFile(Credit_LY_Start_Activity.this, getPackageName() + ".FileProvider", file);
        grantUriPermission(getPackageName(), wavUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Prompt text joins the configured record hint with the current user's cid.
        tvTishi.setText(GlobalConfig.getAppConfig().record_hint + "我的客户编码为" + GlobalConfig.getUser().cid + ",录音完毕。");

        // Recording starts only from onGranted; if the permission is denied the screen closes
        // without ever creating a recorder.
        Acp.getInstance(mActivity).request(new AcpOptions.Builder().setPermissions(new String[]{Manifest.permission.RECORD_AUDIO})
                .setDeniedMessage("录音授权已关闭,如需开启,请点击\"立即开启\"").setDeniedSettingBtn("立即开启")
                .setDeniedCloseBtn("关闭").setRationalBtn("确定")
                .setRationalMessage("使用此功能需要录音权限!")
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                // handler and listener are field initialisers, so they already exist when this
                // runs; the recorder reports failures to listener and posts messages to handler.
                AuditRecorderConfiguration configuration =
                        new AuditRecorderConfiguration.Builder().recorderListener(listener).handler(handler).uncompressed(true)
                                .builder();

                recorder = new ExtAudioRecorder(configuration);
                openluying();
            }

            @Override
            public void onDenied(List<String> permissions) {
                finish();
            }
        });


    }


    void openluying() {
        // If external storage is not mounted, a toast is shown and nothing is recorded:
        // originalTime stays -1 and the recorder is never prepared.
        boolean isexsits = isExitsSdcard();
        if (!isexsits) {
            Toast.makeText(Credit_LY_Start_Activity.this, "没有文件读写权限", Toast.LENGTH_SHORT).show();
            return;
        }

        // The start time is taken just before prepare and start, so the displayed timer and the
        // 5-second check in stopluying count from here.
        originalTime = System.currentTimeMillis();
        recorder.setOutputFile(filePath);
        recorder.prepare();
        recorder.start();

    }

    /**
     * 判断是否有外部存储设备
     */
    public static boolean isExitsSdcard() {
        // True only for MEDIA_MOUNTED; read-only or removed storage counts as absent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each message refreshes the elapsed-time label and the speaker icon; msg.what is multiplied
     * by 20 before setdb, so what=3 becomes 60.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            shijian.setText(getTime());
            setdb(msg.what * 20);
        }
    };

    /**
     * Whole seconds since originalTime, split into minutes and seconds, each padded to two digits.
     * Example: 75 s gives mm=1, ss=15 and returns "01:15"; 5 s gives "00:05".
     */
    private String getTime() {
        long selfcurrenttime = System.currentTimeMillis();
        long playtime = (selfcurrenttime - originalTime) / 1000;
        int mm = (int) playtime / 60;
        int ss = (int) playtime - mm * 60;
        StringBuilder sb = new StringBuilder();
        if (ss < 10) {
            sb.append("0" + ss);
        } else {
            sb.append(ss + "");
        }
        if (mm <= 0) {
            return "00:" + sb.toString();
        } else if (mm <= 0 && mm >= 10) {
            return mm + ":" + sb.toString();
        } else {
            return "0" + mm + ":" + sb.toString();
        }
    }


    /**
     * Only the NO_PERMISSION failure type produces a toast; any other failure type is ignored
     * here.
     */
    ExtAudioRecorder.RecorderListener listener = new ExtAudioRecorder.RecorderListener() {
        @Override
        public void recordFailed(FailRecorder recorder) {
            if (recorder.getType() == FailRecorder.FailType.NO_PERMISSION) {
                Toast.makeText(Credit_LY_Start_Activity.this, "录音失败，可能是没有给权限", Toast.LENGTH_SHORT).show();
            }
        }
    };


    //停止录音
    public void stopluying(View view) {
        // Elapsed time is truncated to whole seconds, so 4.9 s counts as 4 and is rejected; the
        // recorder keeps running and the user can stop again later.
        long selfcurrenttime = System.currentTimeMillis();
        long playtime = (selfcurrenttime - originalTime) / 1000;
        if (playtime < 5) {
            DialogUIUtils.showToastLong("录音时间不能小于5秒");
            return;
        }
        // Stop and reset close the recording before the file is read for upload.
        recorder.stop();
        recorder.reset();
        uploadFile(filePath);
    }

    //取消录音
    public void cancelluying(View view) {
        // Discards the recording and closes the screen without uploading.
        recorder.stop();
        recorder.reset();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving while recording (back) stops the recorder as cancelling does.
        if (recorder != null) {
            recorder.stop();
            recorder.reset();
        }
    }


    /**
     * Maps a 0–100 value onto the drawable level (0–10000): level = 3000 + 60 × db, so 0 gives
     * 3000, 60 gives 6600 and 100 gives 9000.
     */
    public void setdb(double db) {
        laba.getDrawable().setLevel((int) (3000 + 6000 * (db) / 100));

    }


    /**
     * Encoding runs on a plain thread to keep file reading off the UI thread; the loading dialog
     * is posted back with runOnUiThread. If encoding returns null or the service is null, nothing
     * is shown and nothing is sent.
     */
    private void uploadFile(final String path) {

        new Thread() {
            @Override
            public void run() {
                super.run();
                String base64 = BitmapUtils.base64File(path);
                if (base64 != null) {
                    FileApi fileApi = ServiceFactory.createNewRetrofitService(FileApi.class, mActivity);
                    if (fileApi != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialogInterface = DialogUIUtils.showLoading(mActivity, "正在上传", true, true, false, false).show();
                            }
                        });
                        // The request runs on Rx's io scheduler and results arrive on the main
                        // thread, so the callbacks can dismiss the dialog and start activities
                        // directly.
                        fileApi.uploadimage("wav", "test", base64).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<UploadImgRespData>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                DialogUIUtils.dismiss(dialogInterface);
                                ToastUtils.showShortToastSafe(mActivity, "上传失败,请重新上传");
                            }

                            @Override
                            public void onNext(final UploadImgRespData uploadRespData) {
                                DialogUIUtils.dismiss(dialogInterface);
                                // On success the returned URL goes to the success screen under the
                                // "urls" extra and this screen finishes; otherwise the server's
                                // message is shown and the user stays here.
                                if (uploadRespData.success) {
                                    ToastUtils.showShortToastSafe(mActivity, "上传成功");
                                    Intent intent = new Intent(mActivity, Credit_LY_Success_Activity.class);
                                    intent.putExtra("urls", uploadRespData.data.imgurl);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    ToastUtils.showShortToastSafe(mActivity, uploadRespData.msg);
                                    Toast.makeText(mActivity, "", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                }
            }
        }.start();
    }

}
