/*
 * Lets the user view and change the bank card used for receiving and repaying. On creation it
 * fetches the user's basic data and fills the form; the ID number and mobile fields stay locked.
 * Requesting an SMS code is allowed only when the card number differs from the stored one, and it
 * starts a 120-second resend countdown. Tapping the card image either previews the current photo
 * or opens the camera. A new shot is compressed, cropped, saved and shown, and the upload dialog
 * then holds the user until it is uploaded. Submit checks every field in a fixed order and sends
 * the request, closing the page only on success.
 */
package com.ralvavio.beixue.views.activity.newcredit;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.NewAuthApi;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.AuthData;
import com.ralvavio.beixue.api.request.Credit_BankRequest;
import com.ralvavio.beixue.api.request.GetVerifyCodeData;
import com.ralvavio.beixue.api.response.GetVerifyCodeResqData;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.model.AppConfig;
import com.ralvavio.beixue.model.BasicData;
import com.ralvavio.beixue.utils.DialogUtils;
import com.ralvavio.beixue.utils.MapUtils;
import com.ralvavio.beixue.utils.ToastUtil;
import com.ralvavio.beixue.utils.xiangji.CameraActivity;
import com.ralvavio.beixue.utils.xiangji.util.BitmapUtils;
import com.ralvavio.beixue.utils.xiangji.util.CommonUtils;
import com.ralvavio.beixue.utils.xiangji.util.FrescoUtils;
import com.ralvavio.beixue.utils.xiangji.xiangjiBaseActivity;
import com.ralvavio.beixue.widgit.TitleBar;

import io.reactivex.Flowable;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * 收/还款银行卡修改页面。
 */
public class Credit_YHK_Activity extends xiangjiBaseActivity {

    @BindView(R.id.credit_back_sfz)
    EditText creditBackSfz;
    @BindView(R.id.credit_back_name_xingming)
    TextView creditBackNameXingming;
    @BindView(R.id.credit_back_name)
    TextView backname;
    @BindView(R.id.credit_back_bank_no)
    EditText creditBackBankNo;
    @BindView(R.id.credit_back_mobile)
    EditText creditBackMobile;
    @BindView(R.id.credit_back_yanzhengma)
    EditText creditBackYanzhengma;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.yhk_img)
    SimpleDraweeView yhkImg;
    @BindView(R.id.activity_credit_yhk)
    LinearLayout activityCreditYhk;
    @BindView(R.id.but_yanzhengma)
    Button butYanzhengma;
    /**
     * Built in initView in the same order as the configured bank list, so a list-dialog index maps
     * straight to a name.
     */
    private String[] bankNames;
    private String url = "";
    private BasicData basic;
    /**
     * Serial number returned with the verification code; submit refuses to proceed while it is
     * blank, so a code must have been requested in this session.
     */
    private String number;
    File mFile;
    /**
     * True from the moment a new photo is processed until onUploadBmp clears it. While set, it
     * blocks submission and the back key in the photo dialog.
     */
    boolean zmfiles;
    CountDownTimer timer;
    /**
     * Local path of the last processed photo, read by the dialog's upload button to rebuild the
     * bitmap.
     */
    String wenjian1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        //身份证信息以及绑定手机号不可修改
        creditBackSfz.setEnabled(false);
        creditBackSfz.setTextColor(getResources().getColor(R.color.fontcolor));
        creditBackMobile.setEnabled(false);
        creditBackMobile.setTextColor(getResources().getColor(R.color.fontcolor));
        initData();
    }

    /**
     * 初始化数据，请求基础信息数据
     */
    private void initData() {
        dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
        AuthData authData = new AuthData(GlobalConfig.getUser().mobile);
        UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
        // The request is made only when the factory returns a service instance; the response is
        // delivered on the main thread so the views can be touched.
        if (userApi != null)
            userApi.Get_newCredit_Jbxx(authData.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<ResponseData<BasicData>>() {
                @Override
                public void onNext(ResponseData<BasicData> basicDataResponseData) {
                    DialogUIUtils.dismiss(dialogInterface);
                    // Stored even when success is false; the verify-code button relies on
                    // basic.bankno to detect an unchanged card number.
                    basic = basicDataResponseData.data;
                    if (basicDataResponseData.success) {
                        SetData(basic);
                    }
                }
            });
    }

    /**
     * 为页面放入基础信息数据对数据进行展示
     *
     * @param basic 基础信息数据
     */
    private void SetData(BasicData basic) {
        // bank is a code that MapUtils turns into the display name; at submit the name is mapped
        // back to a code with MapUtils.getBankCode.
        url = basic.bank_img;
        creditBackNameXingming.setText(basic.name);
        creditBackSfz.setText(basic.sfz);
        creditBackBankNo.setText(basic.bankno);
        creditBackMobile.setText(basic.mobile);
        backname.setText(MapUtils.getBankName(basic.bank));
        url = basic.bank_img;
        FrescoUtils.load(basic.bank_img).into(yhkImg);
    }


    private void initView() {
        List<AppConfig.Bank> bankcode = GlobalConfig.getAppConfig().bankcode;
        titleBar.setTitle("收/还款银行卡");
        // The indexes of bankNames follow bankcode, so which in the list dialog picks the matching
        // name.
        bankNames = new String[bankcode.size()];
        for (int i = 0; i < bankcode.size(); i++) {
            bankNames[i] = bankcode.get(i).name;
        }
        backname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.createListDialog(mActivity, bankNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // Only the label changes here; the bank code is derived from this text at
                        // submit.
                        backname.setText(bankNames[which]);
                    }
                });
            }
        });
        butYanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSpace on the trimmed text treats an empty or whitespace-only number as
                // missing.
                if (StringUtils.isSpace(creditBackBankNo.getText().toString().trim())) {
                    //请先填写银行卡信息
                    ToastUtils.showShortToastSafe(mActivity, "请先填写银行卡信息!");
                } else if (basic != null && basic.bankno != null && !StringUtils.isSpace(basic.bankno) && creditBackBankNo.getText().toString().trim().equals(basic.bankno)) {
                    //银行卡号未改变，无需重新验证，进行提示。
                    ToastUtils.showShortToastSafe(mActivity, "未改变银行卡卡号,无需重新验证");
                } else {
                    //避免用户多次点击
                    butYanzhengma.setClickable(false);
                    dialogInterface = DialogUIUtils.showLoading(mActivity, "正在加载", true, true, false, false).show();
                    //请求验证码
                    UserApi userApi = ServiceFactory.createNewRetrofitService(UserApi.class, mActivity);
                    // The target number comes from the locked mobile field, not the editable card
                    // field.
                    GetVerifyCodeData getVerifyCodeData = new GetVerifyCodeData(0, 6, creditBackMobile.getEditableText().toString().trim());
                    if (userApi != null)
                        userApi.getIdentifyCode(getVerifyCodeData.decode())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new rx.functions.Action1<GetVerifyCodeResqData>() {
                                    @Override
                                    public void call(GetVerifyCodeResqData codeResqData) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        if (codeResqData.success) {
                                            //请求数据装入流水号
                                            number = codeResqData.data.number;
                                            //120秒倒计时，结束后才可重新发送
                                            timer = new CountDownTimer(120000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    // Integer division drops the fraction: at 119,500 ms
                                                    // left the label reads "119秒后重发".
                                                    butYanzhengma.setText((millisUntilFinished / 1000) + "秒后重发");
                                                }

                                                @Override
                                                public void onFinish() {
                                                    butYanzhengma.setText("重新发送");
                                                    butYanzhengma.setClickable(true);
                                                }
                                            }.start();
                                        } else {
                                            //请求失败
                                            butYanzhengma.setClickable(true);
                                            ToastUtils.showShortToastSafe(mActivity, codeResqData.msg);
                                        }
                                    }
                                }, new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        DialogUIUtils.dismiss(dialogInterface);
                                        butYanzhengma.setClickable(true);
                                        ToastUtils.showShortToastSafe(mActivity, "网络异常，请稍后重试");
                                    }
                                });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts RESULT_OK or the custom code 200, and only for request code 100, which
        // takeone(100) uses to launch the camera.
        if ((resultCode == RESULT_OK || resultCode == 200) && requestCode == 100) {
            // CameraActivity is expected to return the photo path in the "file" extra; it replaces
            // the path created before launch.
            mFile = new File(data.getStringExtra("file"));
            Flowable.just(mFile)
                    //等比例压缩图片
                    .map(f -> BitmapUtils.compressToResolution(f, 1080 * 1920))
                    //裁切
                    .map(bitmap -> BitmapUtils.crop(bitmap))
                    //存入本地文件
                    .map(bitmap -> BitmapUtils.writeBitmapToFile(bitmap, "yhkFile"))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                        mFile = file;
                        Uri uri = Uri.parse("file://" + mFile.toString());
                        url = uri.toString();
                        wenjian1 = mFile.toString();
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        // The output is always written under the fixed name yhkFile, so a retake
                        // can resolve to the same URI. Evicting both caches stops Fresco from
                        // showing the previous shot.
                        imagePipeline.evictFromMemoryCache(uri);
                        imagePipeline.evictFromDiskCache(uri);
                        FrescoUtils.load(url).resize(240, 164).into(yhkImg);
                        // Marks a local photo as pending upload. chose_One(2) then opens the
                        // dialog in the mode where the image cannot simply be dismissed.
                        zmfiles = true;
                        chose_One(2);
                    }, e -> ToastUtil.shortShow("图片处理失败,请重新拍照"));
        }
    }

    /**
     * Checks run top to bottom and only the first failure is shown. For example, with a photo
     * taken but not yet uploaded and every field filled, url and number pass, and the zmfiles
     * branch blocks the request.
     */
    public void credit_back_Submit(View v) {
        if (StringUtils.isSpace(creditBackSfz.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, "身份证不能为空!");
        } else if (backname.getText().toString().equals("选择开户行")) {
            ToastUtils.showShortToast(mActivity, "请选择开户行!");
        } else if (StringUtils.isSpace(creditBackBankNo.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, "银行卡号不能为空!");
        } else if (StringUtils.isSpace(creditBackMobile.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, "预留手机号不能为空!");
        } else if (StringUtils.isSpace(creditBackYanzhengma.getText().toString().trim())) {
            ToastUtils.showShortToast(mActivity, "验证码不能为空!");
        } else if (StringUtils.isSpace(url)) {
            ToastUtils.showShortToast(mActivity, "请上传银行卡照片后在提交!");
        } else if (StringUtils.isSpace(number)) {
            ToastUtils.showShortToast(mActivity, "请先获取验证码!");
        } else if (zmfiles) {
            ToastUtils.showShortToast(mActivity, "请上传照片后再进行上传!");
        } else {
            //全部完成并符合规范 - 开始进行提交
            dialogInterface = DialogUIUtils.showLoading(mActivity, "请稍候", true, true, false, false).show();
            //建立请求参数
            Credit_BankRequest Credit_bankRequest = new Credit_BankRequest(GlobalConfig.getUser().mobile,
                    MapUtils.getBankCode(backname.getText().toString().trim()), url, number,
                    creditBackYanzhengma.getText().toString().trim(), creditBackBankNo.getText().toString().trim());
            NewAuthApi authApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, mActivity);
            if (authApi != null)
                authApi.saveBankCard_v3(Credit_bankRequest.decode()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseRespData>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                DialogUIUtils.dismiss(dialogInterface);
                                ToastUtils.showShortToast(mActivity, "网络异常，请稍后重试");
                            }

                            @Override
                            public void onNext(BaseRespData data) {
                                DialogUIUtils.dismiss(dialogInterface);
                                ToastUtils.showShortToast(mActivity, data.msg);
                                // On failure the page stays open with the server message shown, so
                                // the user can correct the form and resubmit.
                                if (data.success) {
                                    finish();
                                }
                            }
                        });

        }
    }


    @Override
    protected void onUploadBmp(String bmpPath) {
        super.onUploadBmp(bmpPath);
        // The uploaded path replaces the local URI, and clearing zmfiles unblocks submission and
        // the dialog's back key.
        url = bmpPath;
        zmfiles = false;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_credit_yhk;
    }

    @OnClick(R.id.yhk_img)
    public void onViewClicked() {
        // A non-blank url means a photo already exists (from the server or a new shot), so it is
        // previewed in type 1 mode instead of opening the camera.
        if (!StringUtils.isSpace(url)) {
            chose_One(1);
        } else {
            takeone(100);
        }
    }

    /**
     * type 1 is a plain preview that a tap on the image closes. type 2 follows a fresh shot and
     * refuses that tap, leaving retake or upload as the only exits while zmfiles is set.
     */
    private void chose_One(final int type) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.xiangcedialog, null, false);

        SimpleDraweeView iv = (SimpleDraweeView) inflate.findViewById(R.id.iv_dialog_big);
        Button btadd = (Button) inflate.findViewById(R.id.dialog_chongpai);
        Button btupdata = (Button) inflate.findViewById(R.id.dialag_shangchuang);
        FrescoUtils.load(url).into(iv);
        final android.support.v7.app.AlertDialog dialog =
                new android.support.v7.app.AlertDialog
                        .Builder(this, R.style.Dialog_Translucent)
                        .setView(inflate)
                        .create();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog cannot be closed this way
                // while a new photo is waiting for upload.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (zmfiles) {
                        ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
                        return true;
                    }
                }
                return false;
            }
        });

        iv.setOnClickListener(view -> {
            if (type == 1) {
                dialog.dismiss();
            } else {
                ToastUtil.shortShow("请点击上传图片或重拍后进行上传");
            }
        });

        btadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uses the same request code 100, so the new shot goes back through the
                // compress/crop/save path in onActivityResult.
                takeone(100);
            }
        });
        btupdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Upload is attempted only for a new local photo; for the server image the button
                // just closes the dialog.
                if (zmfiles) {
                    Bitmap bitemapFromFile = getBitemapFromFile(wenjian1);
                    if (bitemapFromFile != null) {
                        UpdataImage(bitemapFromFile);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks for the camera permission through Acp first; the camera opens only after it is granted,
     * and a denial does nothing beyond Acp's own prompts.
     */
    private void takeone(final int requestCode) {
        com.mylhyl.acp.Acp.getInstance(mActivity)
                .request(new AcpOptions.Builder()
                        .setPermissions(new String[]{Manifest.permission.CAMERA})
                        .setDeniedMessage("相机权限已关闭,如需开启,请点击\"立即开启\"")
                        .setDeniedSettingBtn("立即开启")
                        .setDeniedCloseBtn("关闭")
                        .setRationalBtn("确定")
                        .setRationalMessage("使用此功能需要相机权限!")
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Credit_YHK_Activity.this, CameraActivity.class);
                        // A fresh target file is created on each launch, and its path is handed to
                        // the camera through the "file" extra.
                        mFile = CommonUtils.createImageFile("mFile");
                        intent.putExtra("file", mFile.toString());
                        intent.putExtra("hint", "请将证件放入框内。将裁剪图片，只保留框内区域的图像");
                        intent.putExtra("hideBounds", false);
                        // Passed as the camera's pixel limit; the result is scaled down again in
                        // onActivityResult.
                        intent.putExtra("maxPicturePixels", 8294400);
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick/onFinish calls, which would otherwise keep updating the
        // button after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
