/*
 * Collects a large-amount booking form, checks it and sends it to the server. initView wires each
 * tappable view to onClick, which opens a time-span picker, starts a photo pick for one of two
 * image slots, opens the declaration page or recolors the submit button with the consent box. The
 * slot chosen before ChoosePhoto is held in imageViewTag, so the later onReturnBmp and onUploadBmp
 * callbacks fill the matching slot: they show the bitmap and keep the uploaded URL. buttonSunmit
 * validates the form in order and stops at the first failure, then posts a SalesData and closes
 * the screen on success.
 */
package com.ralvavio.beixue.views.activity.borrowing;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.StringUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.AuthApi;
import com.ralvavio.beixue.api.response.SalesData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.utils.DialogUtils;
import com.ralvavio.beixue.utils.ToastUtil;

import java.math.BigDecimal;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//大额预约
public class FashMoneyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_iv_diyawu)
    ImageView imageViewdiyawu;
    @BindView(R.id.id_iv_diyawu2)
    ImageView imageViewdiyawu2;
    @BindView(R.id.et_money)
    EditText ed_money;
    @BindView(R.id.et_yongtu)
    EditText ed_yongtu;
    @BindView(R.id.et_diyawu)
    EditText ed_diyawu;
    @BindView(R.id.et_suozaidi)
    EditText ed_didian;
    @BindView(R.id.id_tv_moenytime2)
    TextView tv_moenyTime;
    @BindView(R.id.et_note)
    EditText ed_note;
    @BindView(R.id.btn_commit)
    Button buttonCommit;
    @BindView(R.id.id_tv_shenming)
    CheckBox cb_yuyue;
    @BindView(R.id.make_sentment)
    TextView textViewSentment;//声明书
    /**
     * Which photo slot the next image callbacks belong to: 1 or 2 after a tap, 0 before any. It
     * survives recreation through the IVTAG key.
     */
    private int imageViewTag;
    /**
     * Uploaded URLs for slots 1 and 2. Each is null until that slot's upload reports back, and
     * both go into the request even when one is null.
     */
    private String url1;
    private String url2;
    /**
     * Index into time, plus one, sent as the loan span; it starts at 1 to match the label set in
     * onCreate.
     */
    int monryTime = 1;

    public String[] time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the slot, so a callback that arrives after the activity is recreated still
        // updates the right image view.
        imageViewTag = savedInstanceState == null ? 0 : savedInstanceState.getInt("IVTAG");
        initView();
        // initDate must run before the next line, since time is null until then.
        initDate();
        tv_moenyTime.setText(time[0]);
        buttonCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_global));


    }

    private void initView() {
        // Phone input shows a dial pad that still allows characters such as + or *, so
        // buttonSunmit checks for digits only.
        ed_money.setInputType(InputType.TYPE_CLASS_PHONE);
        titleBar.setTitle("大额预约");
        imageViewdiyawu.setOnClickListener(this);
        cb_yuyue.setOnClickListener(this);
        imageViewdiyawu2.setOnClickListener(this);
        tv_moenyTime.setOnClickListener(this);
        buttonCommit.setOnClickListener(this);
        textViewSentment.setOnClickListener(this);
    }

    private void initDate() {

        // Picker labels, shortest span first; each position plus one is the code sent as
        // monryTime.
        time = new String[6];
        time[0] = "一周内";
        time[1] = "15天内";
        time[2] = "一个月内";
        time[3] = "三个月内";
        time[4] = "六个月内";
        time[5] = "一年内";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fashmoney;
    }

    @Override
    protected void onUploadBmp(String url) {
        super.onUploadBmp(url);
        // A tag of 0 matches neither branch, so a URL reported before any slot was tapped is
        // dropped.
        if (imageViewTag == 1) {
            url1 = url;
        }
        if (imageViewTag == 2) {
            url2 = url;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("IVTAG", imageViewTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onReturnBmp(Bitmap bitmap) {
        super.onReturnBmp(bitmap);
        if (imageViewTag == 1) {
            imageViewdiyawu.setImageBitmap(bitmap);
        }
        if (imageViewTag == 2) {
            imageViewdiyawu2.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                buttonSunmit();
                break;
            case R.id.id_tv_moenytime2:
                DialogUtils.createListDialog(this, time, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Stored 1-based: picking "一个月内" (which = 2) sends "3". Until the list is
                        // used the label shows time[0] and 1 is what gets sent.
                        monryTime = which + 1;
                        tv_moenyTime.setText(time[which]);
                    }
                });
                break;
            case R.id.id_iv_diyawu:
                imageViewTag = 1;
                ChoosePhoto();
                break;
            case R.id.id_iv_diyawu2:
                imageViewTag = 2;
                ChoosePhoto();
                break;
            case R.id.make_sentment://打开声明书连接
                Intent intent = new Intent(this, WebViewActivity.class);
                // Opens the declaration in WebViewActivity, which receives it through the
                // WEBVIEW_URL extra.
                intent.putExtra("WEBVIEW_URL", "http://api.lender.example//auth/sales_html?apiversion=30807");
                startActivity(intent);
                break;

            case R.id.id_tv_shenming:

                // The click arrives after the box has toggled, so isChecked gives the new state.
                // Tapping submit while the button is gray still calls buttonSunmit, which refuses
                // it.
                if (!cb_yuyue.isChecked()) {
                    buttonCommit.setBackgroundResource(R.drawable.button_gray_corners);
                } else {
                    buttonCommit.setBackgroundResource(R.drawable.button_global);
                }
                break;

            default:
                break;
        }
    }

    private void buttonSunmit() {

        // Consent is checked before any field, and each failed check shows its own toast.
        if (!cb_yuyue.isChecked()) {
            ToastUtil.shortShow("请查看享花分期分期大额预约声明,如同意,请确认");
            return;
        }
        if (StringUtils.isEmpty(ed_money.getText())) {
            ToastUtil.show("预约金额不能为空");
            return;
        }

        // The limit is inclusive: 50000 passes and 49999 is rejected, as is text that is no whole number.
        if (!ed_money.getText().toString().trim().matches("\\d+")
                || new BigDecimal(ed_money.getText().toString().trim()).compareTo(new BigDecimal(50000)) < 0) {
            ToastUtil.show("大额预约金额最低为50000");
            return;

        }

        if (StringUtils.isEmpty(ed_yongtu.getText())) {
            ToastUtil.show("借款用途不能为空");
            return;
        }
        if (StringUtils.isEmpty(ed_diyawu.getText())) {
            ToastUtil.show("抵押物不能为空");
            return;
        }

        if (StringUtils.isEmpty(ed_didian.getText())) {
            ToastUtil.show("抵押物所在地不能为空");
            return;
        }
        if (StringUtils.isEmpty(tv_moenyTime.getText())) {
            ToastUtil.show("借款时间不能为空");
            return;
        }

        // One photo is enough: the form goes through if either slot has an uploaded URL.
        if (url1 == null && url2 == null) {
            ToastUtil.show("抵押物照片不能为空");
            return;
        }

        // The loading dialog is shown before the request and closed in onNext whatever the
        // outcome, or in onError.
        dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();//显示dialog

        AuthApi api = ServiceFactory.createNewRetrofitService(AuthApi.class, mActivity);


        // Slot order is kept: url1 at index 0 and url2 at index 1, with null where a slot has no
        // URL.
        String[] urls = new String[2];
        urls[0] = url1;
        urls[1] = url2;

        // The text fields are sent trimmed and the span as its decimal string, e.g. "3". The
        // request runs on a new thread, and its result is handled on the main thread.
        api.SaveSales(new SalesData(GlobalConfig.getUser().mobile, ed_money.getText().toString().trim(),
                ed_yongtu.getText().toString().trim(), ed_diyawu.getText().toString().trim(), ed_note.getText().toString().trim(),
                urls, ed_didian.getText().toString().trim(), monryTime + "").decode())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseRespData>() {

                    @Override
                    public void onNext(BaseRespData applyResponseData) {

                        DialogUIUtils.dismiss(dialogInterface);

                        // Both outcomes show the server's msg. Only success closes the screen, so
                        // a rejected form stays filled for another try.
                        if (!applyResponseData.success) {
                            ToastUtil.show(applyResponseData.msg);
                        } else {
                            ToastUtil.show(applyResponseData.msg);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the loading dialog
                        // is closed.
                        super.onError(e);
                        DialogUIUtils.dismiss(dialogInterface);
                    }
                });
    }
}
