package com.ralvavio.beixue.views.activity.newcredit;

import android.content.ComponentName;
import android.content.Intent;

/**
 * Entry of the "51" carrier check (item 204, status 1). The form and the carrier calls are
 * Credit_YYS_Activity's; only the end differs. Instead of the 203 state screen and
 * YYSDownladService it opens Credit_YYS_StateActivity_51 with isFlage true, which fetches the
 * uuid and starts YYSDownladService_51.
 */
public class Credit_YYS_Activity_51 extends Credit_YYS_Activity {

    @Override
    public void startActivity(Intent intent) {
        if (intent.getComponent() != null
                && intent.getComponent().getClassName().equals(Credit_YYS_StateActivity.class.getName())) {
            intent.setClass(this, Credit_YYS_StateActivity_51.class);
            intent.putExtra("isFlage", true);
        }
        super.startActivity(intent);
    }

    /**
     * The parent starts only YYSDownladService, whose success callback goes to the 203 state
     * screen, so nothing is started here.
     */
    @Override
    public ComponentName startService(Intent service) {
        return null;
    }
}
