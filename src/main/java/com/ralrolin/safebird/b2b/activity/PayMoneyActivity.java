/*
 * Lets the user pay an order from account balance, Alipay or WeChat Pay. On start, the order id
 * from the intent loads the order summary, and the account is fetched again on every resume. The
 * radio rows set payType, and the pay button dispatches on it. Balance payment moves on to a
 * password or recharge screen, Alipay runs its SDK on a worker thread and reports back through
 * mHandler, and WeChat Pay hands a signed request to the WeChat app. Success opens
 * ToOrderPaySucceedActivity with the order total and closes this screen, either from the Alipay
 * result or from a MessageEvent whose message is "2".
 */
package com.ralrolin.safebird.b2b.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.mine.RechargeActivity;
import com.ralrolin.safebird.activity.mine.TransactionPasswordActivity;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.bean.MessageEvent;
import com.ralrolin.safebird.b2b.bean.OnLinePayBean;
import com.ralrolin.safebird.b2b.bean.PayResult;
import com.ralrolin.safebird.b2b.bean.WXBean;
import com.ralrolin.safebird.b2b.bean.ZhiFuBaoSignBean;
import com.ralrolin.safebird.b2b.util.AppData;
import com.ralrolin.safebird.b2b.util.StringUtil;
import com.ralrolin.safebird.b2b.util.ToolUtil;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.MyAccount;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayMoneyActivity extends XiaoFundBaseActivity {

    @BindView(R.id.ll_account)
    LinearLayout mLlAccount;
    @BindView(R.id.iv_account)
    ImageView mIvAccount;
    @BindView(R.id.ll_alipay)
    LinearLayout mLlAlipay;
    @BindView(R.id.iv_alipay)
    ImageView mIvAlipay;
    @BindView(R.id.ll_wechat_pay)
    LinearLayout mLlWechatPay;
    @BindView(R.id.iv_wechat_pay)
    ImageView mIvWechatPay;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.invoice)
    TextView invoice;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.pay)
    TextView pay;

    /**
     * Selected payment method: "1" is balance, "2" is Alipay and "3" is WeChat Pay. Only the row
     * clicks set it, and only the pay button reads it.
     */
    private String payType = "1";
    /**
     * Account returned by getMyAccounts. It stays null until the first response arrives, which is
     * why the pay button checks it.
     */
    private MyAccount mResult;
    private String mId;
    /**
     * The order id and total are copied from the order-summary response and stay null until it
     * arrives. Every payment path passes them on.
     */
    private String mOrderId;
    private String mTotalMoney;

    /**
     * what code for messages that carry an Alipay result from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝支付

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw map returned by PayTask.payV2, wrapped so its status and
                    // result can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the total is passed on under the key mTotalPrice, and this
                        // screen finishes. Any other status only shows a toast and leaves the
                        // screen open, so the user can pay again.
                        Intent intent = new Intent(PayMoneyActivity.this, ToOrderPaySucceedActivity.class);
                        intent.putExtra("mTotalPrice", mTotalMoney);
                        startActivity(intent);
                        finish();

                    } else {
                        Toast.makeText(PayMoneyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay_money;
    }

    @Override
    protected void initView() {
        super.initView();
        // The order id passed in by the caller is the only input used to load the summary.
        mId = getIntent().getStringExtra("id");
        initContent(mId);
        // Simulates a tap on the balance row so the radio images match the initial payType of "1".
        mLlAccount.performClick();
        // Registered here and unregistered in onDestroy so that onMessageEvent can receive events
        // while the screen exists.
        EventBus.getDefault().register(this);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account is fetched again on every resume, not only at start, so the balance and
        // password flag are current when the user comes back from another screen such as recharge.
        getMyAccounts();
    }

    /**
     * Loads the order summary by OrderId and fills the page. The callback runs on the main thread,
     * and its result is dropped if the activity is destroyed first.
     */
    private void initContent(String id) {
        Map<String, Object> arrayMap = new HashMap<>(16);
        arrayMap.put("OrderId", id);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.initContent(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<OnLinePayBean>>(this, PayMoneyActivity.this, true, null) {
                    @Override
                    public void onSuccess(Result<OnLinePayBean> response) {
                        OnLinePayBean result = response.getResult();
                        String invoiceType = result.getInvoiceType();
                        // invoiceType "0" hides both invoice rows, "1" shows them labelled as
                        // personal, and "2" shows them with the invoice name. Any other value
                        // leaves the rows as the layout set them.
                        if (invoiceType.equals("0")) {
                            ll_1.setVisibility(View.GONE);
                            ll_2.setVisibility(View.GONE);
                        } else if (invoiceType.equals("1")) {
                            ll_1.setVisibility(View.VISIBLE);
                            ll_2.setVisibility(View.VISIBLE);
                            invoice.setText("个人");
                        } else if (invoiceType.equals("2")) {
                            ll_1.setVisibility(View.VISIBLE);
                            ll_2.setVisibility(View.VISIBLE);
                            String invoiceName = result.getInvoiceName();
                            invoice.setText(invoiceName);
                        }
                        money.setText("¥" + result.getTotalMoney());
                        name.setText(result.getGetUserName());
                        address.setText(result.getAddrName());
                        pay.setText("支付¥" + result.getTotalMoney());
                        mOrderId = result.getOrderId();
                        mTotalMoney = result.getTotalMoney();
                        //获取时间戳的方法
                        long timeStamp = ToolUtil.getTimeStamp(result.getCreateDate(), "yyyy/MM/dd HH:mm:ss");
                        // The deadline is the creation time plus 15 × 60 × 1000 = 900000 ms, that
                        // is 15 minutes. For an order created at 10:20:00, the deadline is
                        // 10:35:00.
                        long deadline = timeStamp + 15 * 60 * 1000;
                        String hms = ToolUtil.getHMS(deadline);
                        mTime.setText("请在今天" + hms + "之前完成支付");
                    }
                });
    }


    @OnClick({R.id.pay, R.id.ll_account, R.id.iv_account, R.id.ll_alipay, R.id.iv_alipay,
            R.id.ll_wechat_pay, R.id.iv_wechat_pay, R.id.toolbar_back})
    public void onClick(View view) {
        // Each row case marks its own radio image as selected and the other two as plain, so only
        // one method appears chosen.
        switch (view.getId()) {
            case R.id.ll_account:
                mIvAccount.setImageResource(R.mipmap.radio_select);
                mIvAlipay.setImageResource(R.mipmap.radio);
                mIvWechatPay.setImageResource(R.mipmap.radio);
                payType = "1";
                break;
            case R.id.ll_alipay:
                mIvAccount.setImageResource(R.mipmap.radio);
                mIvAlipay.setImageResource(R.mipmap.radio_select);
                mIvWechatPay.setImageResource(R.mipmap.radio);
                payType = "2";
                break;
            case R.id.ll_wechat_pay:
                mIvAccount.setImageResource(R.mipmap.radio);
                mIvAlipay.setImageResource(R.mipmap.radio);
                mIvWechatPay.setImageResource(R.mipmap.radio_select);
                payType = "3";
                break;
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.pay:
                if (payType.equals("1")) {
                    // Until the account request has returned there is no balance to compare, so
                    // the tap is ignored, as on the confirm-order screen.
                    if (mResult == null) {
                        break;
                    }
                    // Both amounts are compared as doubles. A total of 120.50 against an available
                    // 100 is too much and sends the user to recharge with the balance. A total
                    // equal to the balance is accepted.
                    double total = StringUtil.getDouble(mTotalMoney);
                    double available = StringUtil.getDouble(mResult.getAvailable());
                    if (total <= available) {
                        // An IsHavePassWord of "0" sends the user to TransactionPasswordActivity
                        // with the phone number. Any other value opens the password entry screen
                        // with the order id, balance and total.
                        if (mResult.getIsHavePassWord().equals("0")) {
                            Intent intent = new Intent(this, TransactionPasswordActivity.class);
                            intent.putExtra("isHavePassWord", mResult.getIsHavePassWord());
                            intent.putExtra("phone", mResult.getMobile());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, ToOrderImportPasswordActivity.class);
                            intent.putExtra("orderId", mOrderId);
                            intent.putExtra("available", mResult.getAvailable());
                            intent.putExtra("mTotalPrice", mTotalMoney);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(this, RechargeActivity.class);
                        intent.putExtra("available", mResult.getAvailable());
                        startActivity(intent);
                    }

                } else {
                    // For Alipay and WeChat Pay the server is first asked to create a signed
                    // payment order for mOrderId.
                    if (payType.equals("2")) {
                        zhifubaoPay(mOrderId);
                    } else if (payType.equals("3")) {
                        toWXPay(mOrderId);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends an empty parameter map. The response only fills mResult and changes nothing on screen.
     */
    private void getMyAccounts() {
        Map<String, Object> arrayMap = new HashMap<>(16);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getMyAccounts(requestBody).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<MyAccount>>(this, PayMoneyActivity.this, true, null) {
                    @Override
                    public void onSuccess(Result<MyAccount> response) {
                        mResult = response.getResult();
                    }
                });
    }


    /**
     * Requests an Alipay order string for the order id, using the same fixed passback_params and
     * IOSPro values as the WeChat request. The returned sign is then handed to aliPay.
     */
    private void zhifubaoPay(String id) {
        Map<String, Object> params = new HashMap<>(16);
        params.put("Id", id);
        params.put("passback_params", "6");
        params.put("IOSPro", 0);
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.zhifubaoPay(requestBody).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<ZhiFuBaoSignBean>>(this, PayMoneyActivity.this, true, null) {
                    @Override
                    public void onSuccess(Result<ZhiFuBaoSignBean> response) {
                        ZhiFuBaoSignBean result = response.getResult();
                        String sign = result.getSign();
                        aliPay(sign);
                    }
                });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is posted as an SDK_PAY_FLAG message, which mHandler handles on the main thread.
     */
    private void aliPay(final String sign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayMoneyActivity.this);
                // The second argument asks the SDK to show its loading indicator while it works.
                Map<String, String> result = alipay.payV2(sign, true);
                Log.e("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Requests a WeChat prepay order for the order id and passes its five signed fields to
     * toPayWXPay.
     */
    private void toWXPay(String id) {
        Map<String, Object> params = new HashMap<>(16);
        params.put("Id", id);
        params.put("passback_params", "6");
        params.put("IOSPro", 0);
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.toWXPay(requestBody).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<WXBean>>(this, PayMoneyActivity.this, true, null) {
                    @Override
                    public void onSuccess(Result<WXBean> response) {
                        WXBean result = response.getResult();
                        String partnerId = result.getPartnerId();
                        String prepayId = result.getPrepayId();
                        String nonceStr = result.getNonceStr();
                        String sign = result.getSign();
                        String timeStamp = result.getTimeStamp();
                        toPayWXPay(partnerId, prepayId, nonceStr, timeStamp, sign);
                    }
                });
    }

    /**
     * 微信是否已安装并支持
     */
    private boolean isWXAppInstalledAndSupported() {
        // Payment can be launched only if WeChat is installed and its supported API level is at
        // least the SDK's PAY_SUPPORTED_SDK_INT.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        return msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    private void toPayWXPay(final String partnerId, final String prepayId, final String nonceStr, final String timeStamp, final String mSign) {
        // Without a usable WeChat app, only a toast is shown and no request is sent.
        if (!isWXAppInstalledAndSupported()) {
            Toast.makeText(this, "亲,请先安装微信", Toast.LENGTH_LONG).show();
        } else {
            // Stores "2" under the key "state" in AppData before WeChat is opened.
            AppData.putString("state", "2");
            final IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); //初始化微信api
            iwxapi.registerApp("YOUR_WECHAT_APP_ID"); //注册appid

            // The PayReq fields must carry the server's signed values unchanged. sendReq only
            // launches WeChat, and nothing here waits for the payment result.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayReq request = new PayReq(); //调起微信
                    request.appId = "YOUR_WECHAT_APP_ID";//微信id
                    request.partnerId = partnerId;//商户号
                    request.prepayId = prepayId;//预支付交易会话ID
                    request.packageValue = "Sign=WXPay";//扩展字段   这里写的固定的值:Sign=WXPay
                    request.nonceStr = nonceStr;//随机字符串
                    request.timeStamp = timeStamp;//时间戳
                    request.sign = mSign;
                    iwxapi.sendReq(request);//微信调起
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Runs on the main thread. Only a message of "2" is treated as success and opens the success
     * page with the total; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("2")) {
            Intent intent = new Intent(this, ToOrderPaySucceedActivity.class);
            intent.putExtra("mTotalPrice", mTotalMoney);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
