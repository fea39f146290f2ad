/*
 * Polls in the background until a remote status check succeeds, then asks Credit_YYS_StateActivity
 * to refresh through setsta. onCreate starts a Timer that runs GetYYXDownLoad 10 s after start and
 * every 20 s after that. Each run posts the user's name, sfz and mobile, plus the device token,
 * through GetYYS_DownLoad. A success reply calls UpdataBpm, which queries get_yys_status. When
 * that query succeeds, UpdataBpm refreshes the activity, then cancels and clears the timer. An
 * error from the first request dismisses the progress dialog through DialogUtils, and polling
 * continues.
 */
package com.ralvavio.beixue.views.activity.updata;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.OtherApi;
import com.ralvavio.beixue.api.request.Get_XXW_Status;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseDataToUrl;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.model.User;
import com.ralvavio.beixue.utils.DialogUtils;
import com.ralvavio.beixue.views.activity.newcredit.Credit_YYS_StateActivity;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class YYSDownladService extends Service {
    private User user;
    /**
     * Null until startshengdun creates it. It is set back to null once the status check succeeds.
     */
    Timer timer = null;
    /**
     * Only assigned in onStartCommand, which runs after onCreate. The first timer run comes 10 s
     * later.
     */
    Context context;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startshengdun();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public void startshengdun() {
        // The Timer is created lazily on the first call.
        if (timer == null) {
            timer = new Timer();
        }
        // First run at 10 s, then every 20 s after that: 30 s, 50 s and so on.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                GetYYXDownLoad();
            }
        }, 10000, 20000);
    }

    private void GetYYXDownLoad() {
        OtherApi otherApi = ServiceFactory.createRetrofitService(OtherApi.class, "https://v2.riskcontrol.example", context);
        if (otherApi != null && GlobalConfig.getUser() != null) {
            user = GlobalConfig.getUser();
            RequestBody name = RequestBody.create(MediaType.parse("text/plain"), user.name);
            RequestBody sfz = RequestBody.create(MediaType.parse("text/plain"), user.sfz);
            // The phone value is read again from GlobalConfig rather than from the user captured
            // above.
            RequestBody phone = RequestBody.create(MediaType.parse("text/plain"), GlobalConfig.getUser().mobile);
            otherApi.GetYYS_DownLoad(
                    GlobalConfig.getDevicezwtoken(), name, sfz, phone)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseDataToUrl>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Dismisses the progress dialog on a network error. The timer keeps
                            // running, so the next tick retries.
                            DialogUtils.dismissProgressDialog();
                        }

                        @Override
                        public void onNext(ResponseDataToUrl responseDataToUrl) {
                            // Only a successful reply moves on to the status query.
                            if (responseDataToUrl.success) {
                                UpdataBpm();
                            }
                        }
                    });
        }
    }

    private void UpdataBpm() {
        OtherApi otherApi = ServiceFactory.createNewRetrofitService(OtherApi.class, context);
        if (otherApi != null) {
            otherApi.get_yys_status(new Get_XXW_Status(GlobalConfig.getUser().mobile, "3").decode())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData baseRespData) {
                            // Replies arrive one at a time on the main thread. The timer check
                            // means only the first success refreshes the activity, which is done
                            // before the timer is stopped and cleared.
                            if (baseRespData.success && timer != null) {
                                Credit_YYS_StateActivity.stateActivity.setsta();
                                timer.cancel();
                                timer = null;
                            }
                        }
                    });
        }
    }

}
