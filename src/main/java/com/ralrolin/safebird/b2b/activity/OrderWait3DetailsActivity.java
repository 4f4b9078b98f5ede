/*
 * Shows one order that is out for delivery, with its latest tracking line, and lets the user open
 * the full tracking screen, dial support or confirm receipt. initView reads the order id and
 * starts two separate requests, one for the order detail and one for the logistics. Each request
 * runs on the io scheduler, answers on the main thread and is bound to the activity until DESTROY.
 * The detail response fills the address, totals, payment method, invoice rows and product list,
 * and stores the item count and first product image, which the tracking screen later receives.
 * Confirming receipt first fetches the account, then sends the user either to set a transaction
 * password or to the confirm-receipt screen with the order id.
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

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.mine.TransactionPasswordActivity;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.adapter.OrderWaitDetailsAdapter;
import com.ralrolin.safebird.b2b.bean.LogisticsBean;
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
 * 物流配送的订单详情页
 *
 */
public class OrderWait3DetailsActivity extends XiaoFundBaseActivity {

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
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.shou_time)
    TextView mShouTime;
    @BindView(R.id.look_wuliu)
    TextView mLookWuliu;
    @BindView(R.id.affirm_goods)
    TextView mAffirmGoods;
    /**
     * Holds the first logistics entry; it is shown only when the logistics query returns entries,
     * and tapping it opens the tracking screen.
     */
    @BindView(R.id.ll_wuliu)
    LinearLayout ll_wuliu;
    /**
     * ll_1, ll_2 and ll_3 are always shown or hidden together, based on the invoice type in the
     * detail response.
     */
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.invoice_taitou)
    TextView mInvoiceTaitou;
    @BindView(R.id.shengyu_time)
    TextView mShengyuTime;
    /**
     * Created only when the detail response lists at least one product; otherwise it stays null.
     */
    private OrderWaitDetailsAdapter mAdapter;
    private String mId;
    /**
     * Item count as text from the detail response; it is null until that response arrives and is
     * forwarded to the tracking screen.
     */
    private String mTotalNum;
    //商品图片
    private String mImgUrl;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_order_wait3_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // The "id" extra is the OrderId for the detail and logistics requests and is passed on to
        // the logistics and confirm-receipt screens. If the extra is missing, mId is null and is
        // sent as is.
        mId = getIntent().getStringExtra("id");
        // The detail and logistics requests start one after the other without being chained, so
        // their results can arrive in either order; each updates its own views.
        initContent(mId);
        MyApplication.getInstance().addActivity(this);
        initLogistics();
    }

    private void initLogistics() {
        // TypeId is always sent as the fixed string "1" along with the order id.
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("OrderId", mId);
        arrayMap.put("TypeId", "1");
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        // A new ApiManagerService is built for each request with the default headers and stored in
        // the inherited field, replacing the previous one.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // Network work runs on the io scheduler and callbacks run on the main thread so they can
        // touch views; bindUntilEvent(DESTROY) ends the subscription when the activity is
        // destroyed, so a late response does not update a finished screen.
        apiManagerService.initLogistics(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {

                        LogisticsBean result = (LogisticsBean) response.getResult();
                        List<LogisticsBean.DataBean> data = result.getData();
                        // Only the first entry's text and time are shown; a null or empty list
                        // hides the whole block instead.
                        if (data != null && data.size() > 0) {
                            ll_wuliu.setVisibility(View.VISIBLE);
                            LogisticsBean.DataBean dataBean = data.get(0);
                            String context = dataBean.getContext();
                            String time = dataBean.getTime();
                            content.setText(context);
                            mShouTime.setText(time);
                        } else {
                            ll_wuliu.setVisibility(View.GONE);
                        }
                    }

                });
    }

    /**
     * 订单详情页的网络请求
     */
    private void initContent(String id) {
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("OrderId", id);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.initContent(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {

                        // The result is cast to OnLinePayBean, and every field below is read from
                        // it as a string and shown unchanged.
                        OnLinePayBean result = (OnLinePayBean) response.getResult();

                        //收货人姓名
                        String getUserName = result.getGetUserName();
                        mNameAndPhone.setText(getUserName);
                        //地址
                        String addrName = result.getAddrName();
                        mAddress.setText(addrName);

                        //剩余日期
                        String resureDate = result.getResureDate();
                        // resureDate is placed between the two fixed phrases unchanged; for
                        // example, a value of 3天 produces 还剩3天自动确认.
                        mShengyuTime.setText("还剩" + resureDate + "自动确认");

                        //总数量
                        mTotalNum = result.getTotalNum();
                        // The count is kept in a field because both tracking intents read it
                        // later; for example, "5" renders as 共5件商品.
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
                        // A null or empty type, or any code other than 0, 1 or 2, leaves the three
                        // invoice rows as the layout set them; 1 shows a fixed personal title and
                        // 2 shows the invoice name from the response.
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
                        if (proInfoList != null && proInfoList.size() > 0) {
                            // The first product's image is saved for the tracking screen; with no
                            // products, mImgUrl stays null and the list gets no adapter.
                            mImgUrl = proInfoList.get(0).getImgUrl();
                            mAdapter = new OrderWaitDetailsAdapter(OrderWait3DetailsActivity.this, proInfoList);
                            mListView.setAdapter(mAdapter);
                        }
                    }
                });
    }

    /**
     * ll_wuliu and look_wuliu open the same tracking screen with the same three extras.
     */
    @OnClick({R.id.toolbar_back, R.id.kefu, R.id.ll_wuliu, R.id.affirm_goods, R.id.look_wuliu})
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
            case R.id.ll_wuliu:
                // The extras are read from the fields at tap time, so a tap made before the detail
                // response arrives passes a null image and count.
                Intent intentll_wuliu = new Intent(OrderWait3DetailsActivity.this, CheckLogisticsActivity.class);
                intentll_wuliu.putExtra("id", mId);
                intentll_wuliu.putExtra("imgUrl", mImgUrl);
                intentll_wuliu.putExtra("totalNum", mTotalNum);
                startActivity(intentll_wuliu);
                break;
            case R.id.affirm_goods:
                //确认收货
                getMyAccounts();
                break;
            case R.id.look_wuliu:
                Intent intentwuliu = new Intent(OrderWait3DetailsActivity.this, CheckLogisticsActivity.class);
                intentwuliu.putExtra("id", mId);
                intentwuliu.putExtra("imgUrl", mImgUrl);
                intentwuliu.putExtra("totalNum", mTotalNum);
                startActivity(intentwuliu);
                break;
            default:
                break;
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
                        // An isHavePassWord value of "0" sends the user to
                        // TransactionPasswordActivity with that flag and the phone number; nothing
                        // here resumes the receipt flow afterwards, so confirming needs another
                        // tap.
                        if (mResult.getIsHavePassWord().equals("0")) {
                            //去设置交易密码
                            Intent intent = new Intent(OrderWait3DetailsActivity.this, TransactionPasswordActivity.class);
                            intent.putExtra("isHavePassWord", mResult.getIsHavePassWord());
                            intent.putExtra("phone", mResult.getMobile());
                            startActivity(intent);
                        } else {
                            //跳转到确认收货界面
                            Intent intent = new Intent(OrderWait3DetailsActivity.this, AffirmTakeGoodsActivity.class);
                            // Only the order id is passed; the confirm-receipt screen gets no
                            // product or total data from here.
                            intent.putExtra("id", mId);
                            startActivity(intent);
                        }

                    }

                });

    }

}
