/*
 * Shows an unpaid order and lets the user cancel it, go on to payment or phone customer service.
 * initView reads the order id from the "id" extra and calls initContent, whose success callback
 * fills the bound views and sets the product adapter. Cancelling opens CancelOrderDialog with this
 * activity as its listener, and its cancelOrder call sends the request and finishes the screen on
 * success. Paying starts PayMoneyActivity with the same id. Each request builds its own
 * ApiManagerService and is disposed on destroy.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.adapter.OrderWaitDetailsAdapter;
import com.ralrolin.safebird.b2b.bean.OnLinePayBean;
import com.ralrolin.safebird.b2b.views.CancelOrderDialog;
import com.ralrolin.safebird.b2b.views.MyListView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 待付款订单详情 (Status "1"; extra "id" = OrderId): initContent, cancel through CancelOrderDialog
 * (cancelOrder), pay through PayMoneyActivity.
 */
public class OrderDaiPayDetailsActivity extends XiaoFundBaseActivity implements CancelOrderDialog.CancelOrder {

    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.nameAndPhone)
    TextView mNameAndPhone;
    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.place_order_time)
    TextView mPlaceOrderTime;
    @BindView(R.id.pay_state)
    TextView mPayState;
    @BindView(R.id.mListView)
    MyListView mListView;
    /**
     * ll_1 to ll_3 are the invoice rows, shown or hidden together by initContent.
     */
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.invoice_taitou)
    TextView mInvoiceTaitou;
    /**
     * Order id from the intent, or null when the "id" extra is absent; used as OrderId and passed
     * on to the dialog and to PayMoneyActivity.
     */
    private String mId;
    /**
     * Set only when the details contain at least one product.
     */
    private OrderWaitDetailsAdapter mAdapter;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_order_dai_pay_details;
    }

    @Override
    protected void initView() {
        super.initView();
        mId = getIntent().getStringExtra("id");
        // Closed by clearAllActivity once the payment flow ends.
        MyApplication.getInstance().addActivity(this);
        initContent(mId);
    }

    /**
     * 订单详情
     */
    private void initContent(String id) {
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("OrderId", id);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        // A new service per call picks up the current default headers.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // The call is disposed on DESTROY, runs on the io scheduler and reports on the main
        // thread, so the view updates below happen on the UI thread.
        apiManagerService.initContent(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        OnLinePayBean result = (OnLinePayBean) response.getResult();
                        // A null result leaves every view at its layout default.
                        if (result == null) {
                            return;
                        }
                        mNameAndPhone.setText(result.getGetUserName());
                        mAddress.setText(result.getAddrName());
                        mTotal.setText("共" + result.getTotalNum() + "件商品");
                        mMoney.setText("¥" + result.getTotalMoney());
                        mNumber.setText(result.getSerialNumber());
                        mPlaceOrderTime.setText(result.getCreateDate());
                        String payTypeId = result.getPayTypeId();
                        // A null or unknown PayTypeId reaches the last branch and shows 待付款, where
                        // the cancelled-order screen shows 未付款 in the same case.
                        if ("1".equals(payTypeId)) {
                            mPayState.setText("账户余额");
                        } else if ("2".equals(payTypeId)) {
                            mPayState.setText("支付宝");
                        } else if ("3".equals(payTypeId)) {
                            mPayState.setText("微信支付");
                        } else {
                            mPayState.setText("待付款");
                        }
                        String invoiceType = result.getInvoiceType();
                        if (!TextUtils.isEmpty(invoiceType)) {
                            // Only "0", "1" and "2" change the invoice rows; null, empty or any
                            // other value leaves them as laid out. Type "1" shows 个人 and type "2"
                            // shows InvoiceName.
                            if (invoiceType.equals("0")) {
                                ll_1.setVisibility(View.GONE);
                                ll_2.setVisibility(View.GONE);
                                ll_3.setVisibility(View.GONE);
                            } else if (invoiceType.equals("1")) {
                                ll_1.setVisibility(View.VISIBLE);
                                ll_2.setVisibility(View.VISIBLE);
                                ll_3.setVisibility(View.VISIBLE);
                                mInvoiceTaitou.setText("个人");
                            } else if (invoiceType.equals("2")) {
                                ll_1.setVisibility(View.VISIBLE);
                                ll_2.setVisibility(View.VISIBLE);
                                ll_3.setVisibility(View.VISIBLE);
                                mInvoiceTaitou.setText(result.getInvoiceName());
                            }
                        }
                        // Held in a local only, as nothing else on this screen reads the products.
                        List<OnLinePayBean.ProInfoListBean> proInfoList = result.getProInfoList();
                        if (proInfoList != null && proInfoList.size() > 0) {
                            mAdapter = new OrderWaitDetailsAdapter(OrderDaiPayDetailsActivity.this, proInfoList);
                            mListView.setAdapter(mAdapter);
                        }
                    }
                });
    }

    @OnClick({R.id.toolbar_back, R.id.kefu, R.id.cancel_order, R.id.pay_money})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.kefu:
                // Opens the dialer with the number filled in; the user still has to start the
                // call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
                startActivity(dialIntent);
                break;
            case R.id.cancel_order:
                // The dialog gets mId and, through setCancelOrder, calls back cancelOrder on this
                // activity.
                CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(this, mId);
                cancelOrderDialog.setCancelOrder(this);
                cancelOrderDialog.show();
                break;
            case R.id.pay_money:
                // PayMoneyActivity gets the same "id" extra; this screen stays underneath it.
                Intent intent = new Intent(this, PayMoneyActivity.class);
                intent.putExtra("id", mId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * From CancelOrderDialog: cancelOrder{OrderId}; the order list reloads when it resumes.
     */
    @Override
    public void cancelOrder(String id) {
        // Posts the id received from CancelOrderDialog as OrderId.
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("OrderId", id);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.cancelOrder(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // finish is only reached from onSuccess, so a failed cancel keeps the
                        // screen open.
                        finish();
                    }
                });
    }
}
