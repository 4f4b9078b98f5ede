/*
 * Order confirmation screen: it takes either the shopping cart rows or a single product from the
 * launching intent, lists them with the total, loads the default delivery address and the platform
 * account, and lets the user pick a payment option, an invoice and an address. On confirm it
 * creates the order through the direct-buy or cart endpoint, chosen by mDifference. It then routes
 * by payType: account balance goes to the password or recharge screens, Alipay to a signed
 * PayTask, and WeChat to a PayReq. Payment outcomes arrive either through mHandler for Alipay or
 * as EventBus messages, and both lead to the success page or the order list. State shared across
 * these steps lives in payType, mId, mPosition, mInvoiceId and mResult.
 */
package com.ralrolin.safebird.b2b.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ralrolin.safebird.activity.mine.RechargeActivity;
import com.ralrolin.safebird.activity.mine.TransactionPasswordActivity;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.adapter.ShoppingBusGoodsOrderAdapter;
import com.ralrolin.safebird.b2b.bean.GoodsAddressListBean;
import com.ralrolin.safebird.b2b.bean.MessageEvent;
import com.ralrolin.safebird.b2b.bean.PayOrderIdBean;
import com.ralrolin.safebird.b2b.bean.PayResult;
import com.ralrolin.safebird.b2b.bean.ShoppingBusBean;
import com.ralrolin.safebird.b2b.bean.WXBean;
import com.ralrolin.safebird.b2b.bean.ZhiFuBaoSignBean;
import com.ralrolin.safebird.b2b.util.AppData;
import com.ralrolin.safebird.b2b.util.StringUtil;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.MyAccount;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：商品订单
 */
public class ShoppingBusGoodsOrderActivity extends XiaoFundBaseActivity implements View.OnClickListener {

    //商品订单列表
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    //平台账户支付
    @BindView(R.id.ll_account)
    LinearLayout mLlAccount;
    /**
     * Radio indicator for account payment. onClick sets one of the three indicators to
     * radio_select and the other two to radio, so after any tap exactly one option shows as
     * selected.
     */
    @BindView(R.id.iv_account)
    ImageView mCbAccount;
    //支付宝
    @BindView(R.id.ll_alipay)
    LinearLayout mLlAlipay;
    @BindView(R.id.iv_alipay)
    ImageView mCbAlipay;
    //微信支付
    @BindView(R.id.ll_wechat_pay)
    LinearLayout mLlWechatPay;
    @BindView(R.id.iv_wechat_pay)
    ImageView mCbWechatPay;
    //发票选择
    @BindView(R.id.ll_invoice)
    LinearLayout mLlInvoice;
    //发票类型
    @BindView(R.id.invoice_type)
    TextView mInvoiceType;
    //商品价格
    @BindView(R.id.goods_price)
    TextView mGoodsPrice;
    //支付金额
    @BindView(R.id.pay_money)
    TextView mPayMoney;
    //确认订单
    @BindView(R.id.ll_confirm_order)
    LinearLayout mLlConfirmOrder;
    //购物车数据
    private ArrayList<ShoppingBusBean> mPayList;
    //总计金额
    private String mTotalPrice;
    //区分是直接购买还是在购物车 mDifference -->1:直接购买   2：在购物车购买
    private String mDifference;
    //发票类型角标：0不要发票 1个人 2单位
    private String mPosition = "0";
    //添加地址
    @BindView(R.id.add_address)
    TextView mAddAddress;
    //选择地址
    @BindView(R.id.Addres_true)
    RelativeLayout mAddresTrue;
    //收货人、电话、收货地址、配送至
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.delivery)
    TextView mDelivery;
    //支付方式--默认为平台账户支付（1）（2）支付宝（3）微信
    private String payType = "1";
    //地址id
    private String mId;
    //购物车id列表
    private ArrayList<HashMap<String, Object>> idList = new ArrayList<>();
    private HashMap<String, Object> idMap = new HashMap<>();
    //发票id
    private String mInvoiceId;
    //直接购买时的商品数量、颜色id、商品id
    private String mGoodsNum;
    /**
     * Read in initView from the ColorId and proId extras. Only directPay sends them, as ColorId
     * and ProId, so they may stay null for cart purchases.
     */
    private String mColorId;
    private String mProId;
    //平台账户信息
    private MyAccount mResult;


    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_shopping_bus_goods_order;
    }

    @Override
    protected void initView() {
        // The extras are read before initRecyclerView because the adapter and the price labels use
        // mPayList and mTotalPrice straight away.
        super.initView();
        // The same list feeds the adapter and submitOrderInfo, which sends each entry's id as a
        // CartId.
        mPayList = (ArrayList<ShoppingBusBean>) getIntent().getSerializableExtra("payList");
        mTotalPrice = getIntent().getStringExtra("totalPrice");
        // Expected to be "1" or "2". llConfirmOrder calls equals on it, so it must be present. Any
        // other value makes confirm do nothing after the address check.
        mDifference = getIntent().getStringExtra("difference");
        mProId = getIntent().getStringExtra("proId");
        mColorId = getIntent().getStringExtra("ColorId");
        mGoodsNum = getIntent().getStringExtra("goodsNum");

        // initRecyclerView also registers this activity as the click listener of the three payment
        // rows. It runs first so that the performClick below reaches onClick, which selects
        // account payment and matches payType's default of "1".
        initRecyclerView();
        //设置默认为平台账户支付
        mLlAccount.performClick();
        //初始化默认收货地址
        initAddress();
        //注册eventBus--支付结果跳转
        EventBus.getDefault().register(this);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only the first, so mResult holds the current balance and
        // password flag after the user returns from the password or recharge screens.
        super.onResume();
        //获取平台账户信息
        getMyAccounts();
    }

    /**
     * 获取平台账户信息
     */
    private void getMyAccounts() {
        // The request carries no parameters of its own.
        Map<String, Object> arrayMap = new HashMap<>();
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        // apiManagerService is a shared field that each request method rebuilds with the default
        // header before using it.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(
                this).getRetrofit(getDefaultHeader()));
        apiManagerService.getMyAccounts(requestBody)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // mResult stays null until this call succeeds. Until then llConfirmOrder
                        // ignores confirm taps when account payment is selected.
                        mResult = (MyAccount) response.getResult();
                    }
                });
    }

    /**
     * 初始化默认收货地址
     */
    private void initAddress() {
        Map<String, Object> arrayMap = new HashMap<>();
        // Asks only for the default address, and only the first returned entry is used.
        arrayMap.put("IsDefatult", "1");
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(
                this).getRetrofit(getDefaultHeader()));
        apiManagerService.getGoodsAddressList(requestBody)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        GoodsAddressListBean mGoodsAddressList =
                                (GoodsAddressListBean) response.getResult();

                        List<GoodsAddressListBean.InfoListBean> list = mGoodsAddressList.getInfoList();
                        // A null or empty list shows the add-address prompt and leaves mId unset,
                        // so confirm shows the snackbar until an address comes back through
                        // onActivityResult.
                        if (list != null && list.size() > 0) {
                            mAddAddress.setVisibility(View.GONE);
                            mAddresTrue.setVisibility(View.VISIBLE);
                            GoodsAddressListBean.InfoListBean bean = list.get(0);
                            mId = bean.getId();
                            mTvName.setText(bean.getRecipients());
                            mTvPhone.setText(bean.getTel());
                            // The four parts are joined with no separator. For example province P,
                            // city C, district D and street S show as PCDS.
                            mTvAddress.setText(bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getAddr());
                            mDelivery.setText("配送至：" + bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getAddr());
                        } else {
                            mAddAddress.setVisibility(View.VISIBLE);
                            mAddresTrue.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * recyclerView适配器及显示数据
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        // Vertical list of the goods being ordered.
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutmanager);
        mRecyclerView.setAdapter(new ShoppingBusGoodsOrderAdapter(this, mPayList));
        //显示商品总计
        mGoodsPrice.setText("¥" + mTotalPrice);
        mPayMoney.setText("¥" + mTotalPrice);

        // These rows are also bound through @OnClick. Setting this activity as listener routes
        // their taps to the same onClick.
        mLlAccount.setOnClickListener(this);
        mLlAlipay.setOnClickListener(this);
        mLlWechatPay.setOnClickListener(this);
    }

    /**
     * 确认订单
     */
    @OnClick(R.id.ll_confirm_order)
    public void llConfirmOrder() {
        // An address is needed before anything else. For Alipay or WeChat, mDifference "1" goes to
        // directPay and "2" to submitOrderInfo. For account payment the same choice is made only
        // once mResult has loaded and a password exists.
        if (mId != null && !mId.equals("")) {
            if (payType.equals("1")) {
                if (mResult != null) {
                    //判断是否设置过交易密码
                    String isHavePassWord = mResult.getIsHavePassWord();
                    // With no transaction password set, the user is sent to set one and no order
                    // is created on this tap.
                    if (isHavePassWord.equals("0")) {
                        //跳转到设置密码界面
                        Intent intent = new Intent(ShoppingBusGoodsOrderActivity.this, TransactionPasswordActivity.class);
                        intent.putExtra("isHavePassWord", mResult.getIsHavePassWord());
                        intent.putExtra("phone", mResult.getMobile());
                        startActivity(intent);
                    } else {
                        if (mDifference.equals("1")) {
                            directPay();
                        } else if (mDifference.equals("2")) {
                            submitOrderInfo();
                        }
                    }
                }
            } else if (payType.equals("2")) {
                if (mDifference.equals("1")) {//1:直接购买
                    directPay();
                } else if (mDifference.equals("2")) {//2：在购物车购买
                    submitOrderInfo();
                }
            } else if (payType.equals("3")) {
                if (mDifference.equals("1")) {
                    directPay();
                } else if (mDifference.equals("2")) {//2：在购物车购买
                    submitOrderInfo();
                }
            }
        } else {
            SnackBarUtil.show(ShoppingBusGoodsOrderActivity.this, "请添加收货地址");
        }
    }

    /**
     * 直接购买的提交订单
     */
    public void directPay() {
        // Builds the direct-buy request from the single product extras plus the chosen address and
        // payment type.
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("ProId", mProId);
        arrayMap.put("ColorId", mColorId);
        arrayMap.put("BuyNum", mGoodsNum);
        arrayMap.put("AddrId", mId);
        arrayMap.put("PayType", payType);
        // Maps the invoice choice to request fields. Position 0 gives InvoiceId "0" and
        // InvoiceType "0". Position 1 gives "1" and "1". Position 2 sends the picked mInvoiceId
        // with type "2". Any other value sends neither field.
        if (mPosition.equals("0")) {
            arrayMap.put("InvoiceId", "0");
            arrayMap.put("InvoiceType", "0");
        } else if (mPosition.equals("1")) {
            arrayMap.put("InvoiceId", "1");
            arrayMap.put("InvoiceType", "1");
        } else if (mPosition.equals("2")) {
            arrayMap.put("InvoiceId", mInvoiceId);
            arrayMap.put("InvoiceType", "2");
        }
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(
                this).getRetrofit(getDefaultHeader()));
        apiManagerService.directPay(requestBody)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // The server returns the new order id. payType is read again here, so the
                        // branch follows the option selected when the response arrives.
                        PayOrderIdBean orderId = (PayOrderIdBean) response.getResult();
                        String id = orderId.getOrderId();
                        if (payType.equals("1")) {//平台
                            if (mResult != null) {
                                //判断是否设置过交易密码
                                String isHavePassWord = mResult.getIsHavePassWord();
                                // If the password flag is "0", the order id, balance and total go
                                // to the password setup screen with state "0".
                                if (isHavePassWord.equals("0")) {
                                    //跳转到设置密码界面
                                    Intent intent = new Intent(ShoppingBusGoodsOrderActivity.this, TransactionPasswordActivity.class);
                                    intent.putExtra("isHavePassWord", mResult.getIsHavePassWord());
                                    intent.putExtra("phone", mResult.getMobile());
                                    intent.putExtra("orderId", id);
                                    intent.putExtra("available", mResult.getAvailable());
                                    intent.putExtra("mTotalPrice", mTotalPrice);
                                    intent.putExtra("state", "0");
                                    startActivity(intent);
                                } else {
                                    // Compares total and balance as doubles parsed by
                                    // StringUtil.getDouble. For example, total 120.5 against
                                    // available 200 opens password entry, while available 100
                                    // opens recharge, which gets the balance but not the order id.
                                    if (StringUtil.getDouble(mTotalPrice) <= StringUtil.getDouble(mResult.getAvailable())) {
                                        //跳转到输入密码界面
                                        Intent intent = new Intent(ShoppingBusGoodsOrderActivity.this, ImportPasswordActivity.class);
                                        intent.putExtra("orderId", id);
                                        intent.putExtra("available", mResult.getAvailable());
                                        intent.putExtra("mTotalPrice", mTotalPrice);
                                        startActivity(intent);
                                    } else {
                                        //跳转到充值页面
                                        Intent intent = new Intent(ShoppingBusGoodsOrderActivity.this, RechargeActivity.class);
                                        intent.putExtra("available", mResult.getAvailable());
                                        intent.putExtra("state", "0");
                                        startActivity(intent);
                                    }
                                }
                            }
                        } else if (payType.equals("2")) {
                            //支付宝支付
                            zhifubaoPay(id);
                        } else if (payType.equals("3")) {
                            //微信支付
                            toWXPay(id);

                        }

                    }
                });
    }

    /**
     * 提交订单
     */
    private void submitOrderInfo() {
        //循环所有的订单
        idList.clear();
        // idList is a field reused across confirm taps, so it is cleared first. Without the clear,
        // a second tap would resend earlier CartIds. Each cart row becomes a one-key map, so two
        // rows with ids a and b give [{CartId:a},{CartId:b}].
        for (int i = 0; i < mPayList.size(); i++) {
            HashMap<String, Object> idMap = new HashMap<>();
            idMap.put("CartId", mPayList.get(i).getId());
            idList.add(idMap);
        }
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("AddrId", mId);
        arrayMap.put("PayType", payType);
        if (mPosition.equals("0")) {
            arrayMap.put("InvoiceId", "0");
            arrayMap.put("InvoiceType", "0");
        } else if (mPosition.equals("1")) {
            arrayMap.put("InvoiceId", "1");
            arrayMap.put("InvoiceType", "1");
        } else if (mPosition.equals("2")) {
            arrayMap.put("InvoiceId", mInvoiceId);
            arrayMap.put("InvoiceType", "2");
        }
        // The cart ids travel as a list of maps under CartListInfo, alongside the same address,
        // payment type and invoice fields as directPay.
        arrayMap.put("CartListInfo", idList);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(
                this).getRetrofit(getDefaultHeader()));
        apiManagerService.getAccountOrder(requestBody)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // Handles the created order like directPay does, except that it goes
                        // straight to the balance comparison without a password-flag branch.
                        PayOrderIdBean orderId = (PayOrderIdBean) response.getResult();
                        String id = orderId.getOrderId();
                        if (payType.equals("1")) {//平台
                            // Same rule as in directPay: a total no greater than the balance opens
                            // password entry, and anything higher opens recharge.
                            if (StringUtil.getDouble(mTotalPrice) <= StringUtil.getDouble(mResult.getAvailable())) {
                                //跳转到输入密码界面
                                Intent intent = new Intent(ShoppingBusGoodsOrderActivity.this, ImportPasswordActivity.class);
                                intent.putExtra("orderId", id);
                                intent.putExtra("available", mResult.getAvailable());
                                intent.putExtra("mTotalPrice", mTotalPrice);
                                startActivity(intent);
                            } else {
                                //跳转到充值页面
                                Intent intentRecharge = new Intent(ShoppingBusGoodsOrderActivity.this, RechargeActivity.class);
                                intentRecharge.putExtra("available", mResult.getAvailable());
                                intentRecharge.putExtra("state", "0");
                                startActivity(intentRecharge);
                            }
                        } else if (payType.equals("2")) {
                            //支付宝支付
                            zhifubaoPay(id);
                        } else if (payType.equals("3")) {
                            //微信支付
                            toWXPay(id);
                        }
                    }
                });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        // Leaves without creating an order.
        finish();
    }

    /**
     * 选择支付方式
     */
    @OnClick({R.id.ll_account, R.id.ll_alipay, R.id.ll_wechat_pay})
    public void onClick(View view) {
        // Keeps payType and the three indicators in step. "1" is account, "2" is Alipay and "3" is
        // WeChat, matching the values sent as PayType.
        switch (view.getId()) {
            case R.id.ll_account:
                mCbAccount.setImageResource(R.mipmap.radio_select);
                mCbAlipay.setImageResource(R.mipmap.radio);
                mCbWechatPay.setImageResource(R.mipmap.radio);
                payType = "1";
                break;
            case R.id.ll_alipay:
                mCbAccount.setImageResource(R.mipmap.radio);
                mCbAlipay.setImageResource(R.mipmap.radio_select);
                mCbWechatPay.setImageResource(R.mipmap.radio);
                payType = "2";
                break;
            case R.id.ll_wechat_pay:
                mCbAccount.setImageResource(R.mipmap.radio);
                mCbAlipay.setImageResource(R.mipmap.radio);
                mCbWechatPay.setImageResource(R.mipmap.radio_select);
                payType = "3";
                break;
        }
    }

    /**
     * 发票选择
     */
    @OnClick(R.id.ll_invoice)
    public void llInvoice() {
        // The invoice choice comes back through onActivityResult under result code 1005, not this
        // request code.
        Intent intent = new Intent(ShoppingBusGoodsOrderActivity.this, InvoiceSelectActivity.class);
        startActivityForResult(intent, 1004);
    }

    /**
     * 新建地址
     */
    @OnClick(R.id.add_address)
    public void addAddress() {
        // The new address comes back under NewBuiltGoodsAddressActivity.RESULT_NEW_ADDRESS.
        Intent intent = new Intent(this, NewBuiltGoodsAddressActivity.class);
        startActivityForResult(intent, 1002);
    }

    /**
     * 选择地址
     */
    @OnClick(R.id.Addres_true)
    public void AddresTrue() {
        // The chosen address comes back under result code 1001.
        Intent intent = new Intent(this, ChooseTakeAddressActivity.class);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code each child sets, and the request code is ignored. A
        // cancelled return (RESULT_CANCELED, 0) matches neither 1001 nor 1005, so data is not read
        // in those cases.
        switch (resultCode) {
            case 1001://选择地址
                // This path starts from the already visible address panel, so only the texts and
                // mId change.
                mId = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                String tel = data.getStringExtra("tel");
                String address = data.getStringExtra("address");

                mTvName.setText(name);
                mTvPhone.setText(tel);
                mTvAddress.setText(address);
                mDelivery.setText("配送至：" + address);
                break;
            case NewBuiltGoodsAddressActivity.RESULT_NEW_ADDRESS://新建地址
                // A new address may arrive while the add prompt is showing, so the panel is
                // swapped in before it is filled.
                mAddAddress.setVisibility(View.GONE);
                mAddresTrue.setVisibility(View.VISIBLE);

                mId = data.getStringExtra("id");
                String add_name = data.getStringExtra("name");
                String add_tel = data.getStringExtra("tel");
                String add_address = data.getStringExtra("address");
                mTvName.setText(add_name);
                mTvPhone.setText(add_tel);
                mTvAddress.setText(add_address);
                mDelivery.setText("配送至：" + add_address);
                break;
            case 1005://发票
                // mPosition sets the label here and the invoice fields in both order requests.
                // mInvoiceId is sent only when the position is "2".
                mPosition = data.getStringExtra("position");
                mInvoiceId = data.getStringExtra("invoiceId");
                if (mPosition.equals("0")) {
                    mInvoiceType.setText("不要发票");
                } else if (mPosition.equals("1")) {
                    mInvoiceType.setText("个人");
                } else if (mPosition.equals("2")) {
                    mInvoiceType.setText("单位");
                }
                break;
        }
    }

    /**
     * 支付宝支付
     */
    private void zhifubaoPay(String id) {
        // Asks the server to sign the Alipay order for this order id. toWXPay sends the same three
        // parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("Id", id);
        params.put("passback_params", "6");
        params.put("IOSPro", 0);

        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(
                this).getRetrofit(getDefaultHeader()));
        apiManagerService.zhifubaoPay(requestBody)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(
                        this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        ZhiFuBaoSignBean sign = (ZhiFuBaoSignBean) response.getResult();
                        // The signed order string returned by the server is handed unchanged to
                        // the Alipay SDK.
                        String signMessage = sign.getSign();

                        aliPay(signMessage);
                    }
                });
    }

    /**
     * 微信支付
     */
    private void toWXPay(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", id);
        params.put("passback_params", "6");
        params.put("IOSPro", 0);

        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(
                this).getRetrofit(getDefaultHeader()));
        apiManagerService.toWXPay(requestBody)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(
                        this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // The server supplies the partner id, prepay id, nonce, timestamp and
                        // signature, and toPayWXPay copies them into the WeChat PayReq.
                        WXBean resultBean = (WXBean) response.getResult();

                        String partnerId = resultBean.getPartnerId();
                        String prepayId = resultBean.getPrepayId();
                        String nonceStr = resultBean.getNonceStr();
                        String sign = resultBean.getSign();
                        String timeStamp = resultBean.getTimeStamp();

                        toPayWXPay(partnerId, prepayId, nonceStr, timeStamp, sign);
                    }
                });
    }

    /**
     * 判断微信是否安装或支持
     *
     * @return true:安装   false：未安装
     */
    private boolean isWXAppInstalledAndSupported() {
        // Pays only if WeChat is installed and its supported API level is at least
        // PAY_SUPPORTED_SDK_INT.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        return msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;//判断是否安装微信或支持微信
    }

    /**
     * 微信支付
     */
    private void toPayWXPay(final String partnerId, final String prepayId, final String nonceStr, final String timeStamp, final String mSign) {

        //判断是否已经安装微信
        if (!isWXAppInstalledAndSupported()) {
            // Without a usable WeChat install, only a toast is shown and no pay request is sent.
            Toast.makeText(this, "亲,请先安装微信", Toast.LENGTH_LONG).show();
        } else {
            // The flag is stored before the request is sent, so it is already set whenever WeChat
            // returns control to the app.
            AppData.putString("state", "1");
            final IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); //注册到微信
            // 将该app注册到微信
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = partnerId;
                    request.prepayId = prepayId;
                    // The WeChat pay request uses the fixed package value Sign=WXPay. The other
                    // fields come from the server response.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = nonceStr;
                    request.timeStamp = timeStamp;
                    request.sign = mSign;

                    iwxapi.sendReq(request);
                }
            };
            // 启动支付线程
            Thread payThread = new Thread(payRunnable);
            // The pay request is sent from a separate thread. This class does not handle its
            // result directly.
            payThread.start();

        }
    }

    /**
     * 支付宝支付
     */
    private void aliPay(final String sign) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread.
                // The second argument asks the SDK to show its loading view.
                PayTask alipay = new PayTask(ShoppingBusGoodsOrderActivity.this);
                Map<String, String> result = alipay.payV2(sign, true);
                Log.e("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map is posted to mHandler so that navigation happens back on the main
                // thread.
                mHandler.sendMessage(msg);
            }
        };

        // 启动支付线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message code that tells mHandler an Alipay result is inside msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult is built from the raw map returned by payV2, and only its status
                    // is used here.
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the total is passed on for display and this screen finishes.
                        Intent intent = new Intent(ShoppingBusGoodsOrderActivity.this, PaySucceedActivity.class);
                        intent.putExtra("mTotalPrice", mTotalPrice);
                        startActivity(intent);
                        finish();
                    } else {
                        //跳转到我的订单
                        Intent intentOrder = new Intent(ShoppingBusGoodsOrderActivity.this, MineOrderActivity.class);
                        // Any status other than 9000, including a cancel, opens the order list,
                        // clears the application's tracked activities, finishes this screen and
                        // shows a failure toast.
                        startActivity(intentOrder);
                        MyApplication.getInstance().clearAllActivity();
                        finish();
                        Toast.makeText(ShoppingBusGoodsOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * EventBus的订阅者--获取发送过来的数据，进行相应的操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A "0" message opens the order list and "1" opens the success page with the total. Any
        // other message is ignored. The message must not be null, since equals is called on it.
        String message = event.getMessage();
        if (message.equals("0")) {
            //跳转到我的订单
            Intent intentOrder = new Intent(ShoppingBusGoodsOrderActivity.this, MineOrderActivity.class);
            startActivity(intentOrder);
            MyApplication.getInstance().clearAllActivity();
            finish();
        } else if (message.equals("1")) {
            Intent intent = new Intent(ShoppingBusGoodsOrderActivity.this, PaySucceedActivity.class);
            intent.putExtra("mTotalPrice", mTotalPrice);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber registered in initView so that no further events reach this
        // finished screen.
        super.onDestroy();
        //注销eventBus
        EventBus.getDefault().unregister(this);
    }

}
