/*
 * Sets up app-wide services when the process starts and then loads the server's app config in the
 * background. onCreate publishes this instance for getApplication, hands the context to
 * GlobalConfig, starts Fresco and the push agent, and registers callbacks that keep a list of live
 * activities. The config request runs on an IO thread and its reply is stored on the main thread.
 * GlobalConfig is set up before that request, because storing the reply goes through its context.
 * finishAllActivity uses the activity list to close every open screen.
 */
package com.ralvavio.beixue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.AppApi;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.model.AppConfig;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GlApp extends Application {
    public static PushAgent mPushAgent;
    private static GlApp application;
    /**
     * Activities created and not yet destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // getApplication returns null until this line has run.
        application = this;
        // Must come before the config request below, since GlobalConfig.setAppConfig writes
        // through this context.
        GlobalConfig.setContext(this);
        Fresco.initialize(this);            // before any SimpleDraweeView inflates
        mPushAgent = PushAgent.getInstance(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Together with the removal in onActivityDestroyed, this keeps the list to
                // activities that are created and not yet destroyed.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        // 加载app配置: the screens read it through GlobalConfig.getAppConfig()
        ServiceFactory.createNewRetrofitService(AppApi.class, this).getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseData<AppConfig>>() {
                    @Override
                    public void onNext(ResponseData<AppConfig> response) {
                        // A failed reply stores nothing, so the config from the last run stays in
                        // effect.
                        if (response.success) {
                            // the splash rotates open_ads in the stored copy; keep its order
                            AppConfig stored = GlobalConfig.getAppConfig();
                            // The stored order is kept only when the counts match. If stored ads
                            // [A,B,C] were rotated to [B,C,A] and the server sends 3 ads, [B,C,A]
                            // stays. If it sends 2, the server's list replaces it.
                            if (stored != null && stored.open_ads != null && response.data.open_ads != null
                                    && stored.open_ads.size() == response.data.open_ads.size()) {
                                response.data.open_ads = stored.open_ads;
                            }
                            GlobalConfig.setAppConfig(response.data);
                        }
                    }
                });
    }

    public static GlApp getApplication() {
        return application;
    }

    /**
     * Finishes every live activity of the app.
     */
    public void finishAllActivity() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
