/*
 * Shows one order's details. onCreate reads the order id from the intent and calls getOrderDetail,
 * which shows a loading layout and requests the order. On success it swaps to the scroll view and
 * fills it through setData2View and addPayBackItem. The delete and repayment buttons both act on
 * the same orderId field. Network calls subscribe on a new thread and observe on the main thread,
 * so view updates in the callbacks run on the UI thread.
 */
package com.ralvavio.beixue.views.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.StringUtils;
import com.ralvavio.beixue.R;
import com.ralvavio.beixue.api.common.GlobalConfig;
import com.ralvavio.beixue.api.http.OrderApi;
import com.ralvavio.beixue.api.request.OrderDetailData;
import com.ralvavio.beixue.api.response.OrderDetail;
import com.ralvavio.beixue.api.services.BaseRespData;
import com.ralvavio.beixue.api.services.BaseSubscriber;
import com.ralvavio.beixue.api.services.ResponseData;
import com.ralvavio.beixue.api.services.ServiceFactory;
import com.ralvavio.beixue.base.BaseActivity;
import com.ralvavio.beixue.base.WebViewActivity;
import com.ralvavio.beixue.utils.DeviceUtils;
import com.ralvavio.beixue.utils.TimeUtils;
import com.ralvavio.beixue.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the id of the order to show.
     */
    public static final String ORDER_ID = "orderid";
    @BindView(R.id.tv_title)
    TextView textViewName;
    @BindView(R.id.tv_price)
    TextView textViewMoney;
    @BindView(R.id.tv_date)
    TextView textViewDate;
    @BindView(R.id.tv_first)
    TextView textViewFirst;
    @BindView(R.id.tv_plan)
    TextView textViewPlan;
    @BindView(R.id.tv_remark)
    TextView textViewRemark;
    @BindView(R.id.tv_state)
    TextView textViewState;
    @BindView(R.id.tv_shenhe)
    TextView textViewCheck;
    @BindView(R.id.btn_delete)
    Button buttonDel;
    @BindView(R.id.ll_remark)
    LinearLayout linearLayoutRemark;
    @BindView(R.id.tv_paydate)
    TextView textViewPaydate;
    @BindView(R.id.btn_back_self)
    Button buttonBackSelf;
    @BindView(R.id.ll_payback)
    LinearLayout linearLayoutPayback;
    @BindView(R.id.ll_payback_item)
    LinearLayout linearLayoutPaybackItem;
    @BindView(R.id.rl_order_detail)
    RelativeLayout relativeLayoutOrderDetail;
    @BindView(R.id.slv_order_detail)
    ScrollView slvOrderDetail;
    private OrderDetail mOrderDetail;
    /**
     * Stays empty when the intent has no ORDER_ID extra, and the detail request is still sent with
     * the empty id.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("账单详情");
        if (getIntent().hasExtra(ORDER_ID)) {
            orderId = getIntent().getStringExtra(ORDER_ID);
        }
        getOrderDetail(orderId);

        buttonDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request pairs the order id with the mobile number of the user held by
                // GlobalConfig.
                OrderDetailData orderDelData = new OrderDetailData(orderId, GlobalConfig.getUser().mobile);
                OrderApi orderApi = ServiceFactory.createNewRetrofitService(OrderApi.class, mActivity);
                // If no service can be created, the click does nothing.
                if (orderApi != null) {
                    orderApi.delOrder(orderDelData.decode())
                            .subscribeOn(rx.schedulers.Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseRespData>() {
                                @Override
                                public void call(BaseRespData baseRespData) {
                                    // Both outcomes show the server message, but only a successful
                                    // delete closes the screen.
                                    if (!baseRespData.success) {
                                        ToastUtil.show(baseRespData.msg);
                                    } else {
                                        ToastUtil.show(baseRespData.msg);

                                        finish();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Any error from the delete request shows a generic network
                                    // message and keeps the screen open.
                                    ToastUtil.show("网络异常，请稍后重试");
                                }
                            });
                }
            }
        });
        buttonBackSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analysis event, then opens the web page for this order, whose address
                // ends in orderId.
                DeviceUtils.submitAnalysisInfo(OrderDetailActivity.this, "5");
                Intent intent = new Intent(OrderDetailActivity.this, WebViewActivity.class);
                intent.putExtra("WEBVIEW_URL", "https://api.lender.example/paytrade/create_order/" + orderId);
                startActivity(intent);
            }
        });
    }

    private void getOrderDetail(String orderId) {
        // The loading layout stays shown and the content hidden until a successful response
        // arrives.
        relativeLayoutOrderDetail.setVisibility(View.VISIBLE);
        slvOrderDetail.setVisibility(View.GONE);

        OrderDetailData orderDetailData = new OrderDetailData(orderId, GlobalConfig.getUser().mobile);
        OrderApi orderApi = ServiceFactory.createNewRetrofitService(OrderApi.class, mActivity);
        // With no service, no request is made and the loading layout stays visible.
        if (orderApi != null) {
            orderApi.orderDetail(orderDetailData.decode())
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ResponseData<OrderDetail>>() {
                        @Override
                        public void onNext(ResponseData<OrderDetail> orderDetailResponseData) {

                            // A failed response shows the server message and closes the screen, so
                            // the content view is never shown.
                            if (!orderDetailResponseData.success) {
                                ToastUtil.show(orderDetailResponseData.msg);
                                finish();
                            } else {
                                mOrderDetail = orderDetailResponseData.data;
                                relativeLayoutOrderDetail.setVisibility(View.GONE);
                                slvOrderDetail.setVisibility(View.VISIBLE);
                                setData2View(mOrderDetail);
                            }
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }


    /**
     * Fills every view once per load. Repayment rows are appended to linearLayoutPaybackItem, so
     * the method expects that container to start empty.
     */
    private void setData2View(OrderDetail orderDetail) {
        textViewDate.setText(orderDetail.addtime);
        textViewName.setText(orderDetail.title);
        // The price and the first amount get the 元 suffix appended; for example, a price of 5000
        // shows as 5000元.
        textViewMoney.setText(orderDetail.price + "元");
        textViewFirst.setText(orderDetail.first + "元");
        textViewRemark.setText(orderDetail.bz);
        textViewPlan.setText(orderDetail.pay_plan);
        textViewCheck.setText(orderDetail.check);
        // next_paytime is a long that TimeUtils.long2Date turns into a date string.
        textViewPaydate.setText(TimeUtils.long2Date(orderDetail.next_paytime));

        // An empty repayment list hides the whole repayment section. Otherwise one row is added
        // for each entry, in list order.
        if (orderDetail.repayment.size() == 0) {
            linearLayoutPayback.setVisibility(View.GONE);
        } else {
            linearLayoutPayback.setVisibility(View.VISIBLE);
            for (int i = 0; i < orderDetail.repayment.size(); i++) {
                addPayBackItem(orderDetail.repayment.get(i));
            }
        }
        // The remark row is hidden only when bz is null or empty; otherwise it keeps the
        // visibility set by the layout.
        if (StringUtils.isEmpty(orderDetail.bz)) {
            linearLayoutRemark.setVisibility(View.GONE);
        }
        // Only status 99 shows the button, and 1, -96, -99 and 0 hide it. Any other status leaves
        // its visibility as the layout set it.
        if (orderDetail.status == 99) {
            buttonBackSelf.setVisibility(View.VISIBLE);
        } else if (orderDetail.status == 1) {
            buttonBackSelf.setVisibility(View.GONE);
        } else if (orderDetail.status == -96) {
            buttonBackSelf.setVisibility(View.GONE);
        } else if (orderDetail.status == -99) {
            buttonBackSelf.setVisibility(View.GONE);
        } else if (orderDetail.status == 0) {
            buttonBackSelf.setVisibility(View.GONE);
        }
        textViewState.setText(orderDetail.status_desc);

        // status_color selects one of five color resources; any other name leaves the state
        // background unchanged.
        if (orderDetail.status_color.equals("orange")) {
            textViewState.setBackgroundColor(getResources().getColor(R.color.account_ing));
        } else if (orderDetail.status_color.equals("red")) {
            textViewState.setBackgroundColor(getResources().getColor(R.color.account_refuse));
        } else if (orderDetail.status_color.equals("green")) {
            textViewState.setBackgroundColor(getResources().getColor(R.color.account_approve));
        } else if (orderDetail.status_color.equals("black")) {
            textViewState.setBackgroundColor(getResources().getColor(R.color.account_black));
        } else if (orderDetail.status_color.equals("blue")) {
            textViewState.setBackgroundColor(getResources().getColor(R.color.account_blue));
        }
    }

    //添加还款记录
    private void addPayBackItem(OrderDetail.PayBack payBackItem) {
        // With attachToRoot false, inflate returns the row itself with layout params from the
        // container, so the findViewById calls below search only this row.
        View view = LayoutInflater.from(this).inflate(R.layout.item_payback, linearLayoutPaybackItem, false);
        linearLayoutPaybackItem.addView(view);

        TextView textViewNumber = (TextView) view.findViewById(R.id.tv_pay_number);
        TextView textViewMoney = (TextView) view.findViewById(R.id.tv_pay_money);
        TextView textViewZhiliu = (TextView) view.findViewById(R.id.tv_pay_zhiliu);
        TextView textViewTime = (TextView) view.findViewById(R.id.tv_pay_time);

        // The row's number view shows remark, and the zhiliu view shows fee.
        textViewMoney.setText(payBackItem.money);
        textViewNumber.setText(payBackItem.remark);
        textViewTime.setText(payBackItem.addtime);
        textViewZhiliu.setText(payBackItem.fee);
    }
}
