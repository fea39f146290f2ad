/*
 * Shows a full-screen launch image with an optional ad over it and a countdown label, then opens
 * MainActivity after six seconds or as soon as the label is tapped. When the "isSplash" flag read
 * through SpUtils is false, it opens WelcomeGuideActivity instead and builds no views. The first
 * configured ad is shown and then rotated to the end of the ad list in GlobalConfig. The countdown
 * timer, the delayed runnable and the skipped flag share one six-second window: onStop removes the
 * runnable, and onRestart starts the timer and the runnable again.
 */
package com.ralvavio.beixue.views.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.model.AppConfig;
import com.ralvavio.beixue.utils.SpUtils;
import com.ralvavio.beixue.views.fragment.MainActivity;

import java.util.List;

public class SplashActivity1 extends Activity {
    private Intent intent = null;
    private MyCountDownTimer mc;
    private TextView tv;
    /**
     * Stays 0 until the label is tapped, which sets it to 1; nothing resets it.
     */
    int skipped = 0;
    /**
     * Created with the activity, this handler holds toMain for its delay, and onStop removes
     * toMain from it.
     */
    private Handler handler = new Handler();
    private Runnable toMain;
    /**
     * The ad image; its layout ends a seventh of the screen height above the bottom.
     */
    private ImageView imageViewtop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, because requestWindowFeature must be
        // called before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A false flag sends the user to WelcomeGuideActivity and finishes, so none of the view,
        // timer or runnable fields are set on that path.
        if (!SpUtils.getBoolean(this, "isSplash")) {
            startActivity(new Intent(this, WelcomeGuideActivity.class));
            finish();
        } else {
            // The layout is built in code: the launch image fills the parent, the ad image sits
            // over it, and the label is added last so it is drawn on top.
            RelativeLayout relativeLayout = new RelativeLayout(this);
            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeLayout.addView(imageView, layoutParams);
            Glide.with(this)
                    .load(R.drawable.qidongtu)
                    .centerCrop()
                    .into(imageView);
            imageViewtop = new ImageView(this);

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The bottom margin is a seventh of the ScreenUtils.getScreenHeight value, so 1400 gives 200, and the lower
            // strip of the full-screen image stays visible under the ad.
            int hight = (ScreenUtils.getScreenHeight(this) / 7);
            params1.setMargins(0, 0, 0, hight);

            relativeLayout.addView(imageViewtop, params1);
            // No config, no ad list, or an empty list leaves imageViewtop blank and without a
            // click handler.
            if (GlobalConfig.getAppConfig() != null) {
                final AppConfig configs = GlobalConfig.getAppConfig();
                if (configs.open_ads != null) {
                    final List<AppConfig.OpenAdsBean> list = configs.open_ads;
                    if (0 < list.size()) {
                        // the ad list is rotated below, so keep the url of the ad being shown
                        final String adUrl = list.get(0).url;
                        // The ad opens in a WebViewActivity only when its url is not empty;
                        // otherwise the image gets no click handler.
                        if (!StringUtils.isEmpty(list.get(0).url)) {
                            imageViewtop.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(SplashActivity1.this, WebViewActivity.class);
                                    intent.putExtra("WEBVIEW_URL", adUrl);
                                    startActivity(intent);

                                }
                            });

                        }
                        Log.d("-----------222", list.get(0).thumb.toString());
                        // The ad thumbnail is loaded with DiskCacheStrategy.ALL, so it is cached
                        // on disk.
                        Glide.with(this)
                                .load(list.get(0).thumb)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(imageViewtop);
                        // A copy of the shown ad is appended and the first entry removed, so [A,
                        // B, C] becomes [B, C, A] before the config goes to
                        // GlobalConfig.setOpenAds.
                        list.add(new AppConfig.OpenAdsBean(list.get(0).id, list.get(0).url, list.get(0).thumb));
                        list.remove(0);
                        GlobalConfig.setOpenAds(configs);
                    }

                }
            }


            // The skip label sits at the top right, 80 px from the top and right edges, on a
            // background at alpha 140 of 255.
            tv = new TextView(this);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
            tv.setTextSize(15);
            tv.setGravity(Gravity.CENTER);
            layoutParam.setMargins(0, 80, 80, 0);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setBackgroundResource(R.color.transparent_background);
            tv.getBackground().setAlpha(140);
            relativeLayout.addView(tv, layoutParam);
            setContentView(relativeLayout);
            // Ticks every 1000 ms for 6000 ms, which is the same span as the delay on toMain.
            mc = new MyCountDownTimer(6000, 1000);
            mc.start();
            // Fires after the same six seconds. skipped is still 0 only if skip was not tapped, so
            // MainActivity is not started a second time.
            toMain = new Runnable() {
                @Override
                public void run() {
                    if (skipped==0) {
                        intent = new Intent(SplashActivity1.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            };
            handler.postDelayed(toMain, 6000);


            // The tap starts MainActivity at once; the queued toMain is not removed here and
            // relies on skipped.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(SplashActivity1.this, MainActivity.class);
                    skipped = 1;
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Leaving the splash (the ad opened, back pressed) holds the start of MainActivity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(toMain);
    }

    /**
     * Back on the splash, its six seconds run again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mc.start();
        handler.postDelayed(toMain, 6000);
    }

    /**
     * Each callback writes to tv, so tv must exist before start is called, as onCreate ensures by
     * creating the label first.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture,long countDownInterval){
            super(millisInFuture,countDownInterval);
        }
        //计时完毕
        @Override
        public void onFinish() {
            // Final text, shown at about the moment toMain fires.
            tv.setText("正在跳转");
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 5999 ms left shows 5 and 999 ms shows 0.
            tv.setText("跳过" + millisUntilFinished / 1000);
        }
    }
}
