/*
 * A settings hub that shows the app version and routes its rows to other screens. The
 * modify-password and feedback rows open their screens when logged in, or the login screen
 * otherwise. The about row opens a fixed web page and the help row runs an update check. The exit
 * button clears the login flag. Login state is read at each click, while the exit button's
 * visibility is set from it once at creation.
 */
package com.ralvavio.beixue.views.activity.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.views.activity.login.LoginActivity_4_0;
import com.ralvavio.beixue.views.activity.login.LoginForgetActivity_4_0;
import com.ralvavio.beixue.views.activity.updata.UpdateManager;

public class MoreActivity extends BaseActivity {


    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.rl_more_modify)
    RelativeLayout relativeLayoutModify;

    @BindView(R.id.rl_more_feedback)
    RelativeLayout relativeLayoutFeedback;

    @BindView(R.id.rl_more_about)
    RelativeLayout relativeLayoutAbout;

    @BindView(R.id.rl_more_help)
    RelativeLayout relativeLayoutHelp;

    @BindView(R.id.btn_exit)
    Button buttonExit;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setTitle("个人中心");

        //获取版本名
        try {
            // Reads versionName from the package manager with no extra flags; if the package
            // lookup fails, the label falls back to "1.0".
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.fillInStackTrace();
            tvVersion.setText("1.0");

        }


        relativeLayoutModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the row is clicked, so a login made after this screen
                // opened is honoured.
                if (GlobalConfig.isLogin()) {
                    Intent intent = new Intent(MoreActivity.this, LoginForgetActivity_4_0.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity_4_0.class);
                    startActivity(intent);
                }
            }
        });

        relativeLayoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalConfig.isLogin()) {
                    Intent intent = new Intent(MoreActivity.this, FeedBackActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity_4_0.class);
                    startActivity(intent);
                }
            }
        });

        relativeLayoutAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, WebViewActivity.class);
                // Passes a fixed page address under the WEBVIEW_URL extra key.
                intent.putExtra("WEBVIEW_URL", "http://api.loanapp.example/page/35");
                startActivity(intent);
            }
        });


        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit only clears the login flag and closes this screen; it opens no other
                // activity.
                GlobalConfig.setLogin(false);
                finish();
            }
        });

        relativeLayoutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateManager manager=new UpdateManager(MoreActivity.this);
                // The help row starts an update check rather than a help page, passing false to
                // checkUpdateNow.
                manager.checkUpdateNow(false);
            }
        });
        // The exit button appears only for a logged-in user.
        if (GlobalConfig.isLogin()) {
            buttonExit.setVisibility(View.VISIBLE);
        } else {
            buttonExit.setVisibility(View.GONE);
        }
    }
}
