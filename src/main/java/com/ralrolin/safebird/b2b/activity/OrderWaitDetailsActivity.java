/*
 * Shows one order's details from a single detail request and offers back, a support dial and a
 * refund request for that order. initView reads the order id, starts the request and listens for
 * taps on product rows. The request runs on the io scheduler, answers on the main thread and is
 * bound to the activity until DESTROY. Its response fills the address, totals, payment method,
 * invoice rows and product list. A tapped product row stores that product's image URL, and
 * getMyAccounts sends the user either to set a transaction password or to the confirm-receipt
 * screen.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.mine.TransactionPasswordActivity;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.adapter.OrderWaitDetailsAdapter;
import com.ralrolin.safebird.b2b.bean.OnLinePayBean;
import com.ralrolin.safebird.b2b.views.MyListView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.MyAccount;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 订单详情页
 */
public class OrderWaitDetailsActivity extends XiaoFundBaseActivity implements AdapterView.OnItemClickListener {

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
    @BindView(R.id.apply_refund)
    TextView mApplyRefund;
    @BindView(R.id.pay_state)
    TextView mPayState;
    @BindView(R.id.mListView)
    MyListView mListView;
    /**
     * ll_1, ll_2 and ll_3 are always shown or hidden together, based on the invoice type.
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
     * Null until the detail response lists at least one product, and onItemClick depends on that.
     */
    private OrderWaitDetailsAdapter mAdapter;
    private String mId;
    //总数量
    private String mTotalNum;
    //商品图片
    private String mImgUrl;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_order_wait_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // The "id" extra is the OrderId sent to the detail request and handed on to the refund
        // screen; if the extra is missing, mId is null and is sent as is.
        mId = getIntent().getStringExtra("id");
        initContent(mId);
        MyApplication.getInstance().addActivity(this);
        // Taps go to onItemClick, which reads from mAdapter, so taps made before any products load
        // change nothing.
        mListView.setOnItemClickListener(this);
    }

    /**
     * 订单详情页的网络请求
     */
    private void initContent(String id) {
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("OrderId", id);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        // A new ApiManagerService is built for the request with the default headers and stored in
        // the inherited field.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, and
        // observeOn(mainThread) lets onSuccess touch views.
        apiManagerService.initContent(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {

                        OnLinePayBean result = (OnLinePayBean) response.getResult();

                        //收货人姓名
                        String getUserName = result.getGetUserName();
                        mNameAndPhone.setText(getUserName);
                        //地址
                        String addrName = result.getAddrName();
                        mAddress.setText(addrName);
                        //总数量
                        mTotalNum = result.getTotalNum();
                        // The count is kept in mTotalNum as well as shown; for example, "5"
                        // renders as 共5件商品.
                        mTotal.setText("共" + mTotalNum + "件商品");
                        //总付款
                        String totalMoney = result.getTotalMoney();
                        mMoney.setText("¥" + totalMoney);
                        //订单编号
                        String orderId = result.getSerialNumber();
                        mNumber.setText(orderId);
                        //下单时间
                        String createDate = result.getCreateDate();
                        mPlaceOrderTime.setText(createDate);
                        //付款方式
                        String payTypeId = result.getPayTypeId();
                        // Only codes 1, 2 and 3 are mapped; any other code leaves mPayState with
                        // its layout text.
                        if (payTypeId.equals("1")) {
                            mPayState.setText("账户余额");
                        } else if (payTypeId.equals("2")) {
                            mPayState.setText("支付宝");
                        } else if (payTypeId.equals("3")) {
                            mPayState.setText("微信支付");
                        }
                        //发票类型
                        String invoiceType = result.getInvoiceType();
                        // A null or empty type, or a code other than 0, 1 or 2, leaves the invoice
                        // rows as the layout set them; 1 shows a fixed personal title and 2 shows
                        // the invoice name.
                        if (!TextUtils.isEmpty(invoiceType)) {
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
                                String invoiceName = result.getInvoiceName();
                                mInvoiceTaitou.setText(invoiceName);
                            }
                        }

                        //商品列表
                        List<OnLinePayBean.ProInfoListBean> proInfoList = result.getProInfoList();
                        // With a null or empty product list, no adapter is set, so the list stays
                        // empty and row taps are ignored.
                        if (proInfoList != null && proInfoList.size() > 0) {
                            mAdapter = new OrderWaitDetailsAdapter(OrderWaitDetailsActivity.this, proInfoList);
                            mListView.setAdapter(mAdapter);
                        }
                    }
                });
    }

    /**
     * Only back, support and refund are bound here.
     */
    @OnClick({R.id.toolbar_back, R.id.kefu, R.id.apply_refund})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.toolbar_back:
                finish();
                break;
            //联系客服
            case R.id.kefu:
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-55501234"));
                startActivity(dialIntent);
                break;
            //申请退款
            case R.id.apply_refund:
                // The refund screen receives only the order id.
                Intent intent = new Intent(this, ApplyforRefundActivity.class);
                intent.putExtra("id", mId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used directly as the adapter index, and that product's image URL
        // replaces mImgUrl.
        if (mAdapter != null) {
            OnLinePayBean.ProInfoListBean proInfoListBean = (OnLinePayBean.ProInfoListBean) mAdapter.getItem(position);
            mImgUrl = proInfoListBean.getImgUrl();
        }
    }

    /**
     * 请求账户信息
     */
    private void getMyAccounts() {
        // The account request sends an empty map; the body is still built from it with this
        // context.
        HashMap<String, Object> arrayMap = new HashMap<>();
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getMyAccounts(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        MyAccount mResult = (MyAccount) response.getResult();
                        // An isHavePassWord value of "0" means there is no transaction password:
                        // the user goes to set one with that flag and the phone number, and
                        // otherwise goes to the confirm-receipt screen with the order id.
                        if (mResult.getIsHavePassWord().equals("0")) {
                            //去设置交易密码
                            Intent intent = new Intent(OrderWaitDetailsActivity.this, TransactionPasswordActivity.class);
                            intent.putExtra("isHavePassWord", mResult.getIsHavePassWord());
                            intent.putExtra("phone", mResult.getMobile());
                            startActivity(intent);
                        } else {
                            //跳转到确认收货界面
                            Intent intent = new Intent(OrderWaitDetailsActivity.this, AffirmTakeGoodsActivity.class);
                            intent.putExtra("id", mId);
                            startActivity(intent);
                        }

                    }

                });

    }
}
