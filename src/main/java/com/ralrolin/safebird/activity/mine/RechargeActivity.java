/*
 * Runs a wallet top-up: the user picks a preset amount or types one, picks Alipay or WeChat, and
 * submit sends the amount and pay type to createVirtualAccountOrder. The returned order id is then
 * exchanged for payment parameters by zhifubaoPay or toWXPay, which start the matching payment
 * SDK. An Alipay result comes back through mHandler on the main thread, and a WeChat completion
 * arrives as an EventBus MessageEvent with message "3"; both open RechargeSuccessActivity with the
 * amount cut to two decimals and finish. currentRechargeAmount, the amount field and payType are
 * shared state that each step reads at the moment it runs.
 */
package com.ralrolin.safebird.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.activity.MineOrderActivity;
import com.ralrolin.safebird.b2b.bean.MessageEvent;
import com.ralrolin.safebird.b2b.bean.PayResult;
import com.ralrolin.safebird.b2b.bean.WXBean;
import com.ralrolin.safebird.b2b.bean.ZhiFuBaoSignBean;
import com.ralrolin.safebird.b2b.util.AppData;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.AccountOrder;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends XiaoFundBaseActivity {

    /**
     * App id passed to registerApp and set as appId on every PayReq; both uses must match.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Chosen preset amount as text: "100", "500" or "1000", or "0" once the amount field gains
     * focus, which submit treats as no preset chosen.
     */
    private String currentRechargeAmount = "100";
    @BindView(R.id.recharge_100)
    TextView recharge100;
    @BindView(R.id.recharge_500)
    TextView recharge500;
    @BindView(R.id.recharge_1000)
    TextView recharge1000;
    @BindView(R.id.recharge_amount)
    EditText amount;
    @BindView(R.id.focus_layout)
    LinearLayout focusLayout;
    @BindView(R.id.recharge_alipay_layout)
    LinearLayout alipayLayout;
    @BindView(R.id.recharge_wechat_layout)
    LinearLayout wechatLayout;
    @BindView(R.id.recharge_wechat_check)
    ImageView wechatCheck;
    @BindView(R.id.recharge_alipay_check)
    ImageView alipayCheck;
    @BindView(R.id.recharge_available)
    TextView available;
    /**
     * Payment route, read when the order response arrives rather than at submit; ALIPAY picks the
     * Alipay path and any other value the WeChat path.
     */
    private int payType = ALIPAY;
    public static final int ALIPAY = 1;
    public static final int WECHATPAY = 3;
    /**
     * Value of the "state" extra; "0" makes back also open the order list.
     */
    private String mState;

    @OnClick(R.id.toolbar_back)
    void back() {
        // With state "0" the order list is started before clearAllActivity runs on the application
        // and this screen finishes; any other state just finishes.
        if (!TextUtils.isEmpty(mState) && mState.equals("0")) {
            Intent intentOrder = new Intent(this, MineOrderActivity.class);
            startActivity(intentOrder);
            MyApplication.getInstance().clearAllActivity();
            finish();
        }
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.recharge;
    }

    @OnClick({R.id.recharge_alipay_layout, R.id.recharge_wechat_layout})
    void payType(View view) {
        // Swaps the two radio images and records the choice, which takes effect for the next order
        // response.
        switch (view.getId()) {
            case R.id.recharge_alipay_layout:
                alipayCheck.setImageResource(R.mipmap.radio_select);
                wechatCheck.setImageResource(R.mipmap.radio);
                payType = ALIPAY;
                break;

            case R.id.recharge_wechat_layout:
                alipayCheck.setImageResource(R.mipmap.radio);
                wechatCheck.setImageResource(R.mipmap.radio_select);
                payType = WECHATPAY;
                break;

            default:
                break;
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // The activity is recorded with the application, and the EventBus registration here is
        // matched by the unregister in onDestroy so the bus keeps no reference to a destroyed
        // screen.
        MyApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // The balance is shown as passed in; no formatting is applied to the "available" extra.
        String availableStr = getIntent().getStringExtra("available");
        available.setText("¥" + availableStr);
        mState = getIntent().getStringExtra("state");
        // Tapping into the field grays all three presets and sets currentRechargeAmount to "0", so
        // from then on only typed text counts unless a preset is tapped again.
        amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    recharge100.setTextColor(Color.parseColor("#999999"));
                    recharge100.setBackgroundResource(R.drawable.shape_bule_unchecked);
                    recharge500.setTextColor(Color.parseColor("#999999"));
                    recharge500.setBackgroundResource(R.drawable.shape_bule_unchecked);
                    recharge1000.setTextColor(Color.parseColor("#999999"));
                    recharge1000.setBackgroundResource(R.drawable.shape_bule_unchecked);
                    currentRechargeAmount = "0";
                }
            }
        });
        amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Returning null from filter keeps the typed input unchanged, while returning text
        // replaces it. A "0" or "." typed into an empty field becomes "0.", so typing 0 then 5
        // into an empty field gives "0.5".
        amount.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = null;
                if (source.equals("0") && dest.toString().length() == 0) {
                    s = "0.";
                } else if (source.equals(".") && dest.toString().length() == 0) {
                    s = "0.";
                } else {
                    // allow at most two decimal places
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        // substring(index) includes the dot, so a length of 3 means two decimals
                        // already exist; for "12.34" the next key after the dot is refused, while
                        // digits typed before the dot are still taken.
                        if (dstart > index && dest.toString().substring(index).length() == 3) {
                            return "";
                        }
                    }
                }
                return s;
            }
        }});
    }

    @OnClick({R.id.recharge_100, R.id.recharge_500, R.id.recharge_1000})
    void recharge(View view) {
        switch (view.getId()) {
            case R.id.recharge_100:
                // Each preset clears any typed amount and moves focus to focusLayout; taking focus
                // away from the field lets a later tap on it fire the focus listener again and
                // undo the preset highlight.
                amount.getText().clear();
                focusLayout.setFocusable(true);
                focusLayout.setFocusableInTouchMode(true);
                focusLayout.requestFocus();
                recharge100.setTextColor(Color.parseColor("#1b82d2"));
                recharge100.setBackgroundResource(R.drawable.shape_bule_checked);
                recharge500.setTextColor(Color.parseColor("#999999"));
                recharge500.setBackgroundResource(R.drawable.shape_bule_unchecked);
                recharge1000.setTextColor(Color.parseColor("#999999"));
                recharge1000.setBackgroundResource(R.drawable.shape_bule_unchecked);
                currentRechargeAmount = "100";
                break;

            case R.id.recharge_500:
                amount.getText().clear();
                focusLayout.setFocusable(true);
                focusLayout.setFocusableInTouchMode(true);
                focusLayout.requestFocus();
                recharge500.setTextColor(Color.parseColor("#1b82d2"));
                recharge500.setBackgroundResource(R.drawable.shape_bule_checked);
                recharge100.setTextColor(Color.parseColor("#999999"));
                recharge100.setBackgroundResource(R.drawable.shape_bule_unchecked);
                recharge1000.setTextColor(Color.parseColor("#999999"));
                recharge1000.setBackgroundResource(R.drawable.shape_bule_unchecked);
                currentRechargeAmount = "500";
                break;

            case R.id.recharge_1000:
                amount.getText().clear();
                focusLayout.setFocusable(true);
                focusLayout.setFocusableInTouchMode(true);
                focusLayout.requestFocus();
                recharge1000.setTextColor(Color.parseColor("#1b82d2"));
                recharge1000.setBackgroundResource(R.drawable.shape_bule_checked);
                recharge500.setTextColor(Color.parseColor("#999999"));
                recharge500.setBackgroundResource(R.drawable.shape_bule_unchecked);
                recharge100.setTextColor(Color.parseColor("#999999"));
                recharge100.setBackgroundResource(R.drawable.shape_bule_unchecked);
                currentRechargeAmount = "1000";
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.recharge_submit)
    void submit() {
        // Typed text wins over the preset. It goes through Double.parseDouble, so "12.50" is sent
        // as "12.5" and "0." as "0.0".
        String amountStr = amount.getText().toString();
        // A lone "." (left when the 0 of "0." is deleted) is no amount; Double.parseDouble would
        // throw NumberFormatException on it.
        if (!TextUtils.isEmpty(amountStr) && !".".equals(amountStr)) {
            recharge("" + Double.parseDouble(amountStr));
        } else {
            // With an empty field and currentRechargeAmount at "0", no request is made and a
            // snackbar asks for an amount.
            if (!"0".equals(currentRechargeAmount)) {
                recharge(currentRechargeAmount);
            } else {
                SnackBarUtil.show(this, "请输入充值金额");
            }
        }

    }

    /**
     * Builds the order request from the amount text and the current payType; on success only the
     * order id from the result is used, handed to the Alipay or WeChat step.
     */
    private void recharge(String amount) {
        Map<String, Object> params = new HashMap<>();
        params.put("PayAmount", amount);
        params.put("PayType", payType);
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // bindUntilEvent(DESTROY) disposes the call when the activity is destroyed, so its
        // callback does not reach a destroyed screen; the request runs on the io scheduler and the
        // callback on the main thread.
        apiManagerService.createVirtualAccountOrder(requestBody)
                .compose(this.<Result<AccountOrder>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<AccountOrder>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<AccountOrder> response) {
                        AccountOrder accountOrder = response.getResult();
                        String id = accountOrder.getId();
                        if (payType == ALIPAY) {
                            zhifubaoPay(id);
                        } else {
                            toWXPay(id);
                        }

                    }
                });
    }

    /**
     * Exchanges the order id for a signed Alipay order string, which aliPay hands to the Alipay
     * SDK.
     */
    private void zhifubaoPay(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", id);
        params.put("passback_params", "4");
        params.put("IOSPro", 0);
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.zhifubaoPay(requestBody)
                .compose(this.<Result<ZhiFuBaoSignBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<ZhiFuBaoSignBean>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<ZhiFuBaoSignBean> response) {
                        ZhiFuBaoSignBean result = response.getResult();
                        String sign = result.getSign();
                        aliPay(sign);
                    }
                });
    }

    /**
     * Message code that aliPay uses to post the payV2 result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created in a field initializer while the activity is built on the main thread, so
     * handleMessage runs there and may start activities and show toasts after the background
     * payment thread posts its result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the amount is read again from the field, falling back to the
                        // preset; with an empty field and a "0" preset the success screen opens
                        // without an "amount" extra.
                        String amountStr = amount.getText().toString();
                        Intent intent = new Intent(RechargeActivity.this, RechargeSuccessActivity.class);
                        if (!TextUtils.isEmpty(amountStr)) {
                            intent.putExtra("amount", transfer(Double.parseDouble(amountStr)));
                        } else {//处理EditText中输入了金额又点了预设价
                            if (!"0".equals(currentRechargeAmount)) {
                                intent.putExtra("amount", transfer(Double.parseDouble(currentRechargeAmount)));
                            }
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new thread; its result map is
     * posted to mHandler instead of touching views from that thread.
     */
    private void aliPay(String sign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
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
     * True only when WeChat is installed and its supported API level is at least the level that
     * pay requires.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(WX_APP_ID);
        return msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    private void toPayWXPay(String partnerId, String prepayId, String nonceStr, String timeStamp, String mSign) {
        if (!isWXAppInstalledAndSupported()) {
            Toast.makeText(this, "亲,请先安装微信", Toast.LENGTH_LONG).show();
        } else {
            // Stored under "state" just before the pay request is sent, and only when WeChat is
            // usable.
            AppData.putString("state", "3");
            final IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
            iwxapi.registerApp(WX_APP_ID);
            // sendReq runs on a new thread; the PayReq fields come from the server response in
            // toWXPay, with appId from WX_APP_ID and the fixed package value "Sign=WXPay".
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayReq request = new PayReq();
                    request.appId = WX_APP_ID;
                    request.partnerId = partnerId;
                    request.prepayId = prepayId;
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = nonceStr;
                    request.timeStamp = timeStamp;
                    request.sign = mSign;
                    iwxapi.sendReq(request);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Same request shape as zhifubaoPay, but the result supplies partner id, prepay id, nonce,
     * timestamp and sign for a WeChat PayReq.
     */
    private void toWXPay(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", id);
        params.put("passback_params", "4");
        params.put("IOSPro", 0);
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.toWXPay(requestBody)
                .compose(this.<Result<WXBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<WXBean>>(this, this, true, null) {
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
     * Formats an amount for RechargeSuccessActivity by delegating to calculateProfit.
     */
    public String transfer(double value) {
        return calculateProfit(value);
    }

    /**
     * Handles the WeChat completion: only a MessageEvent whose message is "3" opens the success
     * screen, with the same amount choice as the Alipay path, and other messages are ignored.
     * EventBus delivers it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("3")) {
            String amountStr = amount.getText().toString();
            Intent intent1 = new Intent(this, RechargeSuccessActivity.class);

            if (!TextUtils.isEmpty(amountStr)) {
                intent1.putExtra("amount", transfer(Double.parseDouble(amountStr)));
            } else {
                //处理EditText中输入了金额又点了预设价
                if (!"0".equals(currentRechargeAmount)) {
                    intent1.putExtra("amount", transfer(Double.parseDouble(currentRechargeAmount)));
                }
            }
            startActivity(intent1);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives exactly two decimals, cut rather than rounded after a first rounding to four places:
     * 12.3456789 formats as "12.3457" and is cut to "12.34", while 0.5 formats as ".5000", gains a
     * leading zero and becomes "0.50".
     */
    public String calculateProfit(double doubleValue) {
        DecimalFormat df = new DecimalFormat("#.0000", DecimalFormatSymbols.getInstance(Locale.US));
        String result = df.format(doubleValue);
        String index = result.substring(0, 1);
        if (".".equals(index)) {
            result = "0" + result;
        }
        int inde = firstIndexOf(result, ".");
        // inde + 3 keeps the dot plus two digits; for finite values the pattern puts four fraction
        // digits after the dot, so the cut stays in range.
        result = result.substring(0, inde + 3);
        return result;
    }

    /**
     * Linear search returning the first index of pattern, or -1. Start positions run while i <
     * text.length() - pattern.length(); for "12.3457" and "." that is 0 through 5, and the dot is
     * found at 2.
     */
    public int firstIndexOf(String text, String pattern) {
        for (int i = 0; i < text.length() - pattern.length(); i++) {
            int j;
            for (j = 0; j < pattern.length(); j++) {
                if (text.charAt(i + j) != pattern.charAt(j)) {
                    break;
                }
            }
            if (j == pattern.length()) {
                return i;
            }
        }
        return -1;
    }

}
