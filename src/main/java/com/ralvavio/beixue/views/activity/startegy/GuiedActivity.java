/*
 * Shows a guide screen of nine tappable rows, and each row opens WebViewActivity on its own
 * article page. The row fields must already be bound when super.onCreate returns, because onCreate
 * uses them right after that call. onCreate registers this activity as the single click listener
 * for all nine rows. onClick then maps the clicked view's id to the page URL it passes under the
 * WEBVIEW_URL extra.
 */
package com.ralvavio.beixue.views.activity.startegy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ralvavio.beixue.R;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.base.WebViewActivity;

/**
  * 功能描述: 指南
  */
public class GuiedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only the first row is typed LinearLayout and the other eight are plain View. Nothing beyond
     * a click listener is ever used on any of them.
     */
    @BindView(R.id.ll_guilde_1)
    LinearLayout ll_guilde_01;
    @BindView(R.id.ll_guilde_2)
    View ll_guilde_02;
    @BindView(R.id.ll_guilde_3)
    View ll_guilde_03;
    @BindView(R.id.ll_guilde_4)
    View ll_guilde_04;
    @BindView(R.id.ll_guilde_5)
    View ll_guilde_05;
    @BindView(R.id.ll_guilde_6)
    View ll_guilde_06;
    @BindView(R.id.ll_guilde_7)
    View ll_guilde_07;
    @BindView(R.id.ll_guilde_8)
    View ll_guilde_08;
    @BindView(R.id.ll_guilde_9)
    View ll_guilde_09;
    /**
     * The title is set after super.onCreate so titleBar exists. Because all nine rows share one
     * listener, onClick has to tell them apart by view id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("钱包使用攻略");
        ll_guilde_01.setOnClickListener(this);
        ll_guilde_02.setOnClickListener(this);
        ll_guilde_03.setOnClickListener(this);
        ll_guilde_04.setOnClickListener(this);
        ll_guilde_05.setOnClickListener(this);
        ll_guilde_06.setOnClickListener(this);
        ll_guilde_07.setOnClickListener(this);
        ll_guilde_08.setOnClickListener(this);
        ll_guilde_09.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guidetable;
    }

    /**
     * Each case builds a fresh Intent for WebViewActivity carrying one page URL under the key
     * WEBVIEW_URL. Row n opens page 25 + n, so row 1 opens 26 and row 9 opens 34. Rows 8 and 9
     * still follow this ascending order even though their local variable names are swapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_guilde_1:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "http://api.lender.example/newslist/26");
                startActivity(intent);
                break;
            case R.id.ll_guilde_2:

                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("WEBVIEW_URL", "http://api.lender.example/newslist/27");
                startActivity(intent1);

                break;
            case R.id.ll_guilde_3:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("WEBVIEW_URL", "http://api.lender.example/newslist/28");
                startActivity(intent2);
                break;
            case R.id.ll_guilde_4:
                Intent intent3 = new Intent(this, WebViewActivity.class);
                intent3.putExtra("WEBVIEW_URL", "http://api.lender.example/newslist/29");
                startActivity(intent3);
                break;
            case R.id.ll_guilde_5:
                Intent intent4 = new Intent(this, WebViewActivity.class);
                intent4.putExtra("WEBVIEW_URL", "http://api.lender.example/newslist/30");
                startActivity(intent4);
                break;
            case R.id.ll_guilde_6:
                Intent intent5 = new Intent(this, WebViewActivity.class);
                intent5.putExtra("WEBVIEW_URL", "http://api.lender.example/newslist/31");
                startActivity(intent5);
                break;
            case R.id.ll_guilde_7:
                Intent intent6 = new Intent(this, WebViewActivity.class);
                intent6.putExtra("WEBVIEW_URL", "http://api.lender.example/newslist/32");
                startActivity(intent6);
                break;
            case R.id.ll_guilde_8:
                Intent intent8 = new Intent(this, WebViewActivity.class);
                intent8.putExtra("WEBVIEW_URL", "http://api.lender.example/newslist/33");
                startActivity(intent8);
                break;
            case R.id.ll_guilde_9:
                Intent intent7 = new Intent(this, WebViewActivity.class);
                intent7.putExtra("WEBVIEW_URL", "http://api.lender.example/newslist/34");
                startActivity(intent7);
                break;
            // Views with any other id are ignored.
            default:
                break;
        }
    }
}
