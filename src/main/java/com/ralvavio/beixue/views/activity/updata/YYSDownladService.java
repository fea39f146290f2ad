package com.ralvavio.beixue.views.activity.updata;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.aa;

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

import okhttp3.u;
import okhttp3.z;

import rx.a.b.a;
import rx.e.c;
import rx.l;

public class YYSDownladService extends Service {
    private User user;
    Timer timer = null;
    Context context;

    @aa
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        startshengdun();
        return super.onStartCommand(intent, flags, startId);
    }

    public void startshengdun() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                GetYYXDownLoad();
            }
        }, 10000, 20000);
    }

    private void GetYYXDownLoad() {
        OtherApi loginService = ServiceFactory.createRetrofitService(OtherApi.class, "http://v2.riskcontrol.example", context);
        if (loginService != null && GlobalConfig.getUser() != null) {
            user = GlobalConfig.getUser();
            z name = z.a(u.a("text/plain"), user.name);
            z sfz = z.a(u.a("text/plain"), user.sfz);
            z phone = z.a(u.a("text/plain"), GlobalConfig.getUser().mobile);
            loginService.GetYYS_DownLoad(
                    GlobalConfig.getDevicezwtoken(), name, sfz, phone)
                    .d(c.c())
                    .a(a.a())
                    .b(new l<ResponseDataToUrl>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            DialogUtils.dismissProgressDialog();
                        }

                        @Override
                        public void onNext(ResponseDataToUrl responseDataToUrl) {
                            if (responseDataToUrl.success) {
                                UpdataBpm();
                            }
                        }
                    });
        }
    }

    private void UpdataBpm() {
        OtherApi loginService = ServiceFactory.createNewRetrofitService(OtherApi.class, context);
        if (loginService != null) {
            loginService.get_yys_status(new Get_XXW_Status(GlobalConfig.getUser().mobile, "3").decode())
                    .d(c.c())
                    .a(a.a())
                    .b(new BaseSubscriber<BaseRespData>() {
                        @Override
                        public void onNext(BaseRespData baseRespData) {
                            if (baseRespData.success) {
                                Credit_YYS_StateActivity.stateActivity.setsta();
                                timer.cancel();
                                timer = null;
                            }
                        }
                    });
        }
    }

}
