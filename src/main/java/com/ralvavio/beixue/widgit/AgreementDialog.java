package com.ralvavio.beixue.widgit;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 协议对话框: shows the page at url under the title, with one "确定" button.
 */
public class AgreementDialog extends AlertDialog {

    public AgreementDialog(Context context, String title, String url, DialogInterface.OnClickListener listener) {
        super(context);
        setTitle(title);
        WebView webView = new WebView(context);
        // Links in the agreement stay inside the dialog.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        setView(webView);
        setButton(BUTTON_POSITIVE, "确定", listener);
    }
}
