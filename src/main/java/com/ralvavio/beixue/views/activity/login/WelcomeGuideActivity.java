package com.ralvavio.beixue.views.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.utils.SpUtils;
import com.ralvavio.beixue.views.fragment.MainActivity;

/**
 * First-run guide. SplashActivity1 opens it until "isSplash" is set; its button sets the flag, so
 * later launches show the splash screen, and goes on to MainActivity.
 */
public class WelcomeGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        findViewById(R.id.welcome_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.putBoolean(WelcomeGuideActivity.this, "isSplash", true);
                startActivity(new Intent(WelcomeGuideActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
