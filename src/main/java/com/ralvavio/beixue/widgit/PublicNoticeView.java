/*
 * The constructor requests notices on a new thread and delivers the reply on the main thread.
 * showNotices then fills this vertical layout with one TextView per notice and makes it the
 * content of a new AlertDialog, which becomes its parent. Errors go to BaseSubscriber's handling,
 * and when the service factory returns null no request is made and nothing appears.
 */
package com.ralvavio.beixue.widgit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavio.beixue.api.http.AppApi;
import com.ralvavio.beixue.api.response.Notice;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ListResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.WebViewActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公告. Creating the view is enough: it loads the public notices and, when there are any, shows
 * their texts in a dialog. A notice with a url opens it in WebViewActivity when tapped.
 */
public class PublicNoticeView extends LinearLayout {

    public PublicNoticeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        AppApi api = ServiceFactory.createNewRetrofitService(AppApi.class, context);
        if (api != null) {
            api.getnotice()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<Notice>>() {
                        @Override
                        public void onNext(ListResponseData<Notice> data) {
                            // Nothing is shown on failure or without notices.
                            if (data.success && data.data != null && !data.data.isEmpty()) {
                                showNotices(data.data);
                            }
                        }
                    });
        }
    }

    private void showNotices(List<Notice> notices) {
        // 16dp in pixels, e.g. 32 at density 2.0; bottom padding stays 0 so the gap between
        // notices comes from the next one's top padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (final Notice notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice.content);
            textView.setPadding(padding, padding, padding, 0);
            // Notices without a url stay plain text; TextUtils.isEmpty treats null and empty
            // alike.
            if (!TextUtils.isEmpty(notice.url)) {
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        // The address travels as the WEBVIEW_URL extra.
                        intent.putExtra("WEBVIEW_URL", notice.url);
                        getContext().startActivity(intent);
                    }
                });
            }
            addView(textView);
        }
        // The positive button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("公告")
                .setView(this)
                .setPositiveButton("确定", null)
                .show();
    }
}
