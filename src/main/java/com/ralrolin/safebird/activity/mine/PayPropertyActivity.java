/*
 * Lets the user pay a property fee for one of their houses by account balance, Alipay or WeChat
 * Pay. initView registers with EventBus, reads the balance, password flag and phone from the
 * intent, loads the user's houses and makes the first one the target; RoomSelectActivity can
 * replace it. Submitting posts an order with the amount, pay type and house fields, then branches
 * on the pay type: balance goes to TransactionPasswordPayActivity, while Alipay and WeChat fetch
 * signed parameters for the order and hand them to the matching SDK. Alipay success and a
 * MessageEvent "3" open PayPropertySuccessActivity, and an OK result from the password screen just
 * closes this one.
 */
package com.ralrolin.safebird.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.ralrolin.safebird.b2b.bean.MessageEvent;
import com.ralrolin.safebird.b2b.bean.PayResult;
import com.ralrolin.safebird.b2b.bean.WXBean;
import com.ralrolin.safebird.b2b.bean.ZhiFuBaoSignBean;
import com.ralrolin.safebird.b2b.util.AppData;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.BelongItem;
import com.ralrolin.safebird.bean.PayProperty;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayPropertyActivity extends XiaoFundBaseActivity {
    /**
     * Pay-type codes: the selected one is sent as the order's PayType and picks the branch taken
     * after the order is created.
     */
    public static final int ACCOUNTPAY = 1;
    public static final int ALIPAY = 2;
    public static final int WECHATPAY = 3;
    /**
     * Changed only by the radio rows in payType(View) and read when submit is pressed.
     */
    private int payType = ACCOUNTPAY;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();

    }

    @BindView(R.id.pay_property_target_selected)
    TextView selected;

    @BindView(R.id.pay_property_alipay_check)
    ImageView alipayCheck;

    @BindView(R.id.pay_property_wechat_check)
    ImageView wechatCheck;


    @BindView(R.id.pay_property_account_check)
    ImageView accountCheck;

    @BindView(R.id.pay_property_amount)
    EditText amount;

    /**
     * Copied from the amount field on submit; the Alipay handler formats it for the success
     * screen, so it holds the amount of the last submitted order.
     */
    private String amountStr;


    /**
     * Houses returned by getBelongItem; null until that request succeeds, which keeps selectTarget
     * from opening the picker.
     */
    private BelongItem belongItem;


    /**
     * isHavePassWord, available and phone come from the launching intent and are passed on to
     * TransactionPasswordPayActivity; available must parse as a decimal for the balance check.
     */
    private String isHavePassWord;

    private String available;

    private String phone;

    /**
     * The house being paid for: the first entry of belongItem by default, or the one picked in
     * RoomSelectActivity; while it is null, submit only shows a prompt.
     */
    private BelongItem.InfoListBean item;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.pay_property;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events only
        // while the screen exists and EventBus does not keep holding the destroyed activity.
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        isHavePassWord = getIntent().getStringExtra("isHavePassWord");
        available = getIntent().getStringExtra("available");
        phone = getIntent().getStringExtra("phone");

        getBelongItem();

        amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter[] filter = new InputFilter[1];
        InputFilter filter1 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the typed text and returning "" drops it. A first keystroke
                // of "0" or "." into an empty field becomes "0.", so the amount never starts with
                // a bare zero or a dot.
                if (source.equals("0") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Allows at most two decimal places: with "12.34" the text from the dot on is
                // ".34" (length 3), so further input after the dot is dropped; digits typed
                // before the dot are still taken.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3 && dstart > index) {
                        return "";
                    }
                }
                return null;
            }
        };
        filter[0] = filter1;
        amount.setFilters(filter);

    }

    /**
     * Opens the house picker only once at least one house has loaded; the current label is passed
     * as "name", and the choice comes back under request code 3.
     */
    @OnClick(R.id.pay_property_target)
    void selectTarget() {
        if (belongItem != null&&belongItem.getInfoList()!=null&&belongItem.getInfoList().size()>0) {
            Intent intent = new Intent(PayPropertyActivity.this, RoomSelectActivity.class);
            intent.putExtra("belongItem", belongItem);
            intent.putExtra("name", selected.getText().toString());
            startActivityForResult(intent, 3);
        }
    }

    void getBelongItem() {
        Map<String, Object> params = new HashMap<>();
        params.put("IsAll", "2");
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        // The service is rebuilt with the default headers before each request, as in the other
        // request methods. bindUntilEvent(DESTROY) disposes the call when the activity is
        // destroyed, so onSuccess does not run after that.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getBelongItem(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<BelongItem>>(this, this, true, null) {
                    @Override public void onSuccess(Result<BelongItem> result) {
                        belongItem = result.getResult();
                      final List<BelongItem.InfoListBean> list=  belongItem.getInfoList();
                        // An empty or missing list leaves item null and shows a no-houses message,
                        // so a later submit only prompts the user to choose a house.
                        if(list!=null&&list.size()>0) {
                            item = list.get(0);
                            String floorStr = item.getFloor();
                            String roomStr = item.getRoom();
                            // The label joins the community name with the building and unit
                            // remarks, then adds floor and room with their suffixes only when they
                            // are non-empty: floor "3" with an empty room ends in "3层".
                            selected.setText(item.getObjectName() + item.getBuildingRemark() + item.getUnitRemark() + (TextUtils.isEmpty(floorStr) ? "" : (floorStr + "层")) + (TextUtils.isEmpty(roomStr) ? "" : (roomStr + "号")));
                        }else{
                            selected.setText("暂无相关权限的房源");
                        }

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 is the house picker: its chosen entry replaces item, and the label is rebuilt
        // in the same format as in getBelongItem.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data != null) {
                item = (BelongItem.InfoListBean) data.getSerializableExtra("item");
                String floorStr = item.getFloor();
                String roomStr = item.getRoom();
                selected.setText(item.getObjectName() + item.getBuildingRemark() + item.getUnitRemark() + (TextUtils.isEmpty(floorStr) ? "" : (floorStr + "层")) + (TextUtils.isEmpty(roomStr) ? "" : (roomStr + "号")));
            }
        }
        // Request 10 is the transaction-password screen; an OK result there closes this screen
        // too.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @OnClick({R.id.pay_property_account_layout, R.id.pay_property_alipay_layout, R.id.pay_property_wechat_layout})
    void payType(View view) {
        // Exactly one of the three radio images is shown as selected, and payType follows the
        // tapped row.
        switch (view.getId()) {
            case R.id.pay_property_account_layout:
                accountCheck.setImageResource(R.mipmap.radio_select);
                alipayCheck.setImageResource(R.mipmap.radio);
                wechatCheck.setImageResource(R.mipmap.radio);
                payType = ACCOUNTPAY;
                break;
            case R.id.pay_property_alipay_layout:
                alipayCheck.setImageResource(R.mipmap.radio_select);
                wechatCheck.setImageResource(R.mipmap.radio);
                accountCheck.setImageResource(R.mipmap.radio);
                payType = ALIPAY;
                break;
            case R.id.pay_property_wechat_layout:
                wechatCheck.setImageResource(R.mipmap.radio_select);
                alipayCheck.setImageResource(R.mipmap.radio);
                accountCheck.setImageResource(R.mipmap.radio);
                payType = WECHATPAY;
                break;

        }
    }

    /**
     * This payType parameter is the value captured at submit time and shadows the field, so the
     * branch in onSuccess follows the choice made when the order was sent, even if the radio
     * changes before the response arrives.
     */
    void submitManagementInfo(final String totalMoney, final int payType) {
        // Without a chosen house nothing is sent to the server.
        if(item!=null) {
            Map<String, Object> params = new HashMap<>();
            params.put("TotalMoney", totalMoney);
            params.put("PayType", payType);
            params.put("CommunityId", item.getObjectID());
            params.put("CommunityName", item.getObjectName());
            params.put("Building", item.getBuilding());
            params.put("Unit", item.getUnit());
            params.put("Floor", item.getFloor());
            params.put("Room", item.getRoom());
            RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
            apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
            apiManagerService.submitManagementInfo(requestBody)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RalroLinObserverWrapper<Result<PayProperty>>(this, this, true, null) {
                        @Override
                        public void onSuccess(Result<PayProperty> result) {
                            PayProperty payProperty = result.getResult();
                            String orderId = payProperty.getOrderId();
                            // Balance pay checks funds only after the order exists. available and
                            // totalMoney are compared as BigDecimal, so 100.00 against 100.5 gives
                            // -1 and shows the insufficient-balance message, while equal amounts
                            // go on to the password screen.
                            if (payType == ACCOUNTPAY) {
                                BigDecimal a= new BigDecimal(available);
                                BigDecimal b = new BigDecimal(totalMoney);
                               int isLess = a.compareTo(b);
                               if(isLess==-1){
                                   SnackBarUtil.show(PayPropertyActivity.this,"余额不足");
                               }
                               else {

                                   // The formatted amount, order id and house label go to the
                                   // password screen, and its OK result comes back under request
                                   // code 10.
                                   Intent intent = new Intent(PayPropertyActivity.this, TransactionPasswordPayActivity.class);
                                   intent.putExtra("isHavePassWord", isHavePassWord);
                                   intent.putExtra("available",available);
                                   intent.putExtra("payMoney", transfer(Double.valueOf(totalMoney)));
                                   intent.putExtra("phone", phone);
                                   intent.putExtra("orderId", orderId);
                                   intent.putExtra("info",selected.getText().toString());
                                   startActivityForResult(intent,10);
                               }
                            } else if (payType == ALIPAY) {
                                zhifubaoPay(orderId);
                            } else if (payType == WECHATPAY) {
                                toWXPay(orderId);
                            }

                        }
                    });
        }else{
            SnackBarUtil.show(this,"请选择支付物业费的房屋");
        }
    }

    /**
     * Formats an amount for display through calculateProfit, so 12.5 becomes "12.50".
     */
    public String transfer(double param) {
        return calculateProfit(param);
    }

    @OnClick(R.id.pay_property_submit)
    void submit() {
        // Only emptiness is checked here, since the input filter already limits the format;
        // amountStr is kept for the Alipay result handler.
        amountStr = amount.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            SnackBarUtil.show(this, "请输入支付物业费金额");
        } else {
            submitManagementInfo(amountStr, payType);
        }
    }

    /*
    支付宝支付
     */

    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent =new Intent(PayPropertyActivity.this, PayPropertySuccessActivity.class);
                        // The success screen gets the house label and the submitted amount cut to
                        // two decimals, for example "12.50", and this screen then closes.
                        intent.putExtra("info",selected.getText().toString());
                        intent.putExtra("total",transfer(Double.valueOf(amountStr)));
                        startActivity(intent);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                        Toast.makeText(PayPropertyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

                }

                default:
                    break;
            }
        }
    };


    /**
     * Asks the server to sign an Alipay order for the given order id, then starts the SDK with
     * that signed string; toWXPay sends the same parameters for WeChat.
     */
    private void zhifubaoPay(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", id);
        params.put("passback_params", "7");
        params.put("IOSPro", 0);
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.zhifubaoPay(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<ZhiFuBaoSignBean>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<ZhiFuBaoSignBean> result) {
                        ZhiFuBaoSignBean signBean = result.getResult();
                        final String sign = signBean.getSign();
                        aliPay(sign);
                    }
                });
    }
    /*
    微信支付
     */

    private void toWXPay(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", id);
        params.put("passback_params", "7");
        params.put("IOSPro", 0);
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.toWXPay(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<WXBean>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<WXBean> result) {
                        WXBean wxBean = result.getResult();
                        String mPartnerId = wxBean.getPartnerId();
                        String mPrepayId = wxBean.getPrepayId();
                        String mNonceStr = wxBean.getNonceStr();
                        String sign = wxBean.getSign();
                        String mTimeStamp = wxBean.getTimeStamp();
                        toPayWXPay(mPartnerId, mPrepayId, mNonceStr, mTimeStamp, sign);
                    }
                });
    }

    //调支付宝支付
    private void aliPay(final String sign) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
        // sent back as an SDK_PAY_FLAG message, so it is handled on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayPropertyActivity.this);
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

    //检查微信是否安装并支持支付
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");

        // True only when WeChat is installed and its supported API level is at least the level the
        // SDK requires for payment.
        return msgApi.isWXAppInstalled()
                && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    //调微信支付
    private void toPayWXPay(final String partnerId, final String prepayId,
                            final String nonceStr, final String timeStamp, final String mSign) {
        // Without a usable WeChat app no request is sent, and the user is asked to open WeChat
        // first.
        if (!isWXAppInstalledAndSupported()) {
            Toast.makeText(PayPropertyActivity.this, "请先打开微信登录再支付", Toast.LENGTH_LONG).show();
            return;
        }

        // Stores "3" under "state" in AppData before the request is sent; onMessageEvent acts on a
        // MessageEvent whose message is "3".
        AppData.putString("state", "3");
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        iwxapi.registerApp("YOUR_WX_APP_ID");


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The request carries the server-signed partner id, prepay id, nonce, timestamp
                // and sign; packageValue is the fixed "Sign=WXPay" that WeChat app payment
                // expects.
                PayReq request = new PayReq();
                request.appId = "YOUR_WX_APP_ID";
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.packageValue = "Sign=WXPay";
                request.nonceStr = nonceStr;
                request.timeStamp = timeStamp;
                request.sign = mSign;
                iwxapi.sendReq(request);

            }
        };
        // Nothing here waits for the payment; in this class a WeChat outcome is acted on in
        // onMessageEvent.
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread. Message "3" opens the success screen and closes this one. The
        // amount is read from the field again, and when the field is empty the success screen gets
        // no extras.
        if (event.getMessage().equals("3")) {
            String amountStr = amount.getText().toString();
            Intent intent =new Intent(PayPropertyActivity.this, PayPropertySuccessActivity.class);
            if(!TextUtils.isEmpty(amountStr)) {
                intent.putExtra("info", selected.getText().toString());
                intent.putExtra("total", transfer(Double.valueOf(amountStr)));
            }

            startActivity(intent);
            finish();
        }
    }

    /**
     * 将金额格式化并截取到小数点后两位
     *
     * @param doubleValue
     * @return
     */
    public String calculateProfit(double doubleValue) {
        //定义小数位格式
        DecimalFormat df = new DecimalFormat("#.0000", DecimalFormatSymbols.getInstance(Locale.US));
        // The pattern gives four decimals, rounded by DecimalFormat, with no leading zero, and the
        // US symbols keep the separator a dot. A leading "0" is then restored and the text is cut
        // two places after the dot: 0.5 -> ".5000" -> "0.5000" -> "0.50", and 1.239 -> "1.2390" ->
        // "1.23", so the second decimal is truncated, not rounded.
        String result = df.format(doubleValue);
        //获得第一位
        String index = result.substring(0, 1);

        if (".".equals(index)) {
            result = "0" + result;
        }
        // Four decimals always follow the dot, so firstIndexOf finds it and inde + 3 stays inside
        // the string.
        int inde = firstIndexOf(result, ".");
        String last = result.substring(0, inde + 3);
        return last;
    }

    /**
     * Scans for pattern in str: each start i is checked while i < str.length() - pattern.length(),
     * comparing character by character, and the first full match returns i; otherwise the result
     * is -1. For "12.5000" and "." it returns 2.
     */
    public int firstIndexOf(String str, String pattern) {
        for (int i = 0; i < str.length() - pattern.length(); i++) {
            int j;
            for (j = 0; j < pattern.length(); j++) {
                if (str.charAt(i + j) != pattern.charAt(j)) {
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
