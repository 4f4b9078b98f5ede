/*
 * Shows the details of one completed order and routes the user to follow-up screens for it. The
 * order id and the review and return status codes arrive as intent extras. initView sets the
 * review and return button labels from those codes and starts a single logistics query. onResume
 * refetches the order details each time the screen is shown, which fills the address, totals,
 * payment method, invoice controls and product list. The click handler then reads those loaded
 * fields and the button labels to choose which screen to open or whether to re-add the products to
 * the cart.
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
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.adapter.OrderSucceedDetailsAdapter;
import com.ralrolin.safebird.b2b.bean.LogisticsBean;
import com.ralrolin.safebird.b2b.bean.OnLinePayBean;
import com.ralrolin.safebird.b2b.views.MyListView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.DownloadTask;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Screen for a completed order; views are bound by ButterKnife and every network call is tied to
 * this activity's lifecycle through the base class.
 */
public class OrderSucceedDetailsActivity extends XiaoFundBaseActivity {

    @BindView(R.id.mListView)
    MyListView mListView;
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
    @BindView(R.id.evaluate)
    TextView mEvaluate;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.invoice_taitou)
    TextView mInvoiceTaitou;
    @BindView(R.id.blag_invoice)
    TextView mBlagInvoice;
    @BindView(R.id.look_over_invoice)
    TextView mLookoverInvoice;
    @BindView(R.id.nameAndPhone)
    TextView mNameAndPhone;
    @BindView(R.id.address)
    TextView mAddress;
    /**
     * Order id from the "id" extra, sent as OrderId in every request and passed on to each
     * follow-up screen.
     */
    private String mId;
    /**
     * Products of the order, null until the details request succeeds; "buy again" does nothing
     * while it is null.
     */
    private List<OnLinePayBean.ProInfoListBean> mProInfoList;
    /**
     * Reused payload for "buy again", cleared before each rebuild so repeated taps do not pile up
     * entries.
     */
    private ArrayList<HashMap<String, Object>> idList = new ArrayList<>();
    @BindView(R.id.again_bug)
    TextView mAgainBug;
    /**
     * Invoice file location from the details response; an empty value hides the view-invoice
     * button and is downloaded when that button is tapped.
     */
    private String mInvoiceUrl;
    @BindView(R.id.ll_wuliu)
    LinearLayout ll_wuliu;

    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.shou_time)
    TextView mShouTime;
    /**
     * Review status code from the "IsComment" extra: "0" not reviewed, "1" can add a follow-up
     * review, "2" already reviewed.
     */
    private String mIsComment;
    @BindView(R.id.kefu)
    TextView mKefu;
    /**
     * Image of the first product in the order, handed to the logistics screens; it stays null if
     * the order has no products or has not loaded yet.
     */
    private String mImgUrl;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_order_succeed_details;
    }

    @BindView(R.id.tui_goods)
    TextView mTuiGoods;
    /**
     * Return status code from the "ReturnStatus" extra; it sets the return button label and also
     * picks the screen for an in-progress return.
     */
    private String mReturnStatus;
    private String mReturnDateTime;
    /**
     * Total item count as text from the details response, shown in the summary and forwarded to
     * the logistics screens.
     */
    private String mTotalNum;

    /**
     * The caller must supply the IsComment and ReturnStatus extras, because both are compared with
     * equals on the extra value itself.
     */
    @Override
    protected void initView() {
        super.initView();
        mId = getIntent().getStringExtra("id");
        mIsComment = getIntent().getStringExtra("IsComment");
        mReturnStatus = getIntent().getStringExtra("ReturnStatus");
        mReturnDateTime = getIntent().getStringExtra("returnDateTime");
        // Logistics is fetched only here, once per creation, while order details are fetched in
        // onResume so that they refresh after returning from other screens.
        initLogistics();
        //加入到集合
        MyApplication.getInstance().addActivity(this);
        // The label text set here is later read back in onClick to decide which review screen to
        // open, so the labels and the click checks must stay identical.
        if (mIsComment.equals("0")){
            mEvaluate.setText("评价");
        }else if (mIsComment.equals("1")){
            mEvaluate.setText("追加评价");
        }else if (mIsComment.equals("2")){
            //已评价
            mEvaluate.setVisibility(View.GONE);
        }
        // Codes 0 and 3 both offer a new return, 1 and 6 both show a return in progress, 2 asks
        // for a tracking number, and 4 and 5 hide the button; any other code keeps the layout's
        // default text.
        if (mReturnStatus.equals("0")){
            mTuiGoods.setText("申请退货");
        }else if (mReturnStatus.equals("1")){
            mTuiGoods.setText("退货中");
        }else if (mReturnStatus.equals("2")){
            mTuiGoods.setText("上传快递单号");
        }else if (mReturnStatus.equals("3")){
            mTuiGoods.setText("申请退货");
        }else if (mReturnStatus.equals("4")){
            mTuiGoods.setVisibility(View.GONE);
        }else if (mReturnStatus.equals("5")){
            mTuiGoods.setVisibility(View.GONE);
        }else if (mReturnStatus.equals("6")){
            mTuiGoods.setText("退货中");
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the invoice and product views reflect changes made on the
        // invoice, review or return screens.
        initContent(mId);
    }

    //获取订单详情
    private void initContent(String id) {
        // The body carries only OrderId; RequestBodyUtil turns the map into the request body.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("OrderId", id);
        RequestBody request = RequestBodyUtil.getRequest(parameters, this);
        // A new service is built for each call and assigned to the shared apiManagerService field,
        // so each call uses the default headers in effect at that moment.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this)
                .getRetrofit(getDefaultHeader()));
        // The call runs on the IO scheduler and results arrive on the main thread, so views can be
        // set directly in onSuccess; the subscription ends when the activity is destroyed.
        apiManagerService.initContent(request)
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // The wrapper's result is cast to OnLinePayBean, so this endpoint must
                        // return that type.
                        OnLinePayBean result = (OnLinePayBean) response.getResult();
                        String getUserName = result.getGetUserName();
                        mNameAndPhone.setText(getUserName);
                        String addrName = result.getAddrName();
                        mAddress.setText(addrName);

                        //总共商品数量
                        mTotalNum = result.getTotalNum();
                        // For example a TotalNum of "3" is shown as "共3件商品", and a TotalMoney of
                        // "12.50" is shown as "¥12.50".
                        mTotal.setText("共" + mTotalNum + "件商品");
                        String totalMoney = result.getTotalMoney();
                        mMoney.setText("¥" + totalMoney);
                        String SerialNumber = result.getSerialNumber();
                        mNumber.setText(SerialNumber);
                        String createDate = result.getCreateDate();
                        mPlaceOrderTime.setText(createDate);
                        String payTypeId = result.getPayTypeId();
                        // Pay type "1" is account balance, "2" is Alipay and "3" is WeChat Pay;
                        // other codes leave the label unchanged.
                        if (payTypeId.equals("1")) {
                            mPayState.setText("账户余额");
                        } else if (payTypeId.equals("2")) {
                            mPayState.setText("支付宝");
                        } else if (payTypeId.equals("3")) {
                            mPayState.setText("微信支付");
                        }
                        mInvoiceUrl = result.getInvoiceUrl();
                        // Visibility rule for the invoice buttons: the request button shows only
                        // when IsGetInvoice is "1" and there is no invoice URL, and the view
                        // button shows whenever a URL exists and IsGetInvoice is "0" or "1". Any
                        // other IsGetInvoice value leaves both buttons as they were.
                        String isGetInvoice = result.getIsGetInvoice();
                        String invoiceType = result.getInvoiceType();
                        // Invoice type "0" hides the three invoice rows; "1" shows them with a
                        // personal title; "2" shows them with the company name from InvoiceName.
                        // An empty type leaves the rows unchanged.
                        if (!TextUtils.isEmpty(invoiceType)) {
                            if (invoiceType.equals("0")) {
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                            } else if (invoiceType.equals("1")) {
                                //个人发票
                                ll1.setVisibility(View.VISIBLE);
                                ll2.setVisibility(View.VISIBLE);
                                ll3.setVisibility(View.VISIBLE);
                                mInvoiceTaitou.setText("个人");
                            } else if (invoiceType.equals("2")) {
                                //公司发票
                                ll1.setVisibility(View.VISIBLE);
                                ll2.setVisibility(View.VISIBLE);
                                ll3.setVisibility(View.VISIBLE);
                                //公司发票才有InvoiceName
                                String invoiceName = result.getInvoiceName();
                                mInvoiceTaitou.setText(invoiceName);

                            }
                        }
                        //判断发票状态
                        if (isGetInvoice.equals("1") && TextUtils.isEmpty(mInvoiceUrl)) {
                            mBlagInvoice.setVisibility(View.VISIBLE);
                            mLookoverInvoice.setVisibility(View.GONE);
                        } else if (isGetInvoice.equals("0") && TextUtils.isEmpty(mInvoiceUrl)) {
                            mBlagInvoice.setVisibility(View.GONE);
                            mLookoverInvoice.setVisibility(View.GONE);
                        } else if (isGetInvoice.equals("0") && !TextUtils.isEmpty(mInvoiceUrl)) {
                            mBlagInvoice.setVisibility(View.GONE);
                            mLookoverInvoice.setVisibility(View.VISIBLE);
                        } else if (isGetInvoice.equals("1") && !TextUtils.isEmpty(mInvoiceUrl)) {
                            mBlagInvoice.setVisibility(View.GONE);
                            mLookoverInvoice.setVisibility(View.VISIBLE);
                        }


                        mProInfoList = result.getProInfoList();
                        // A new adapter is built on each load, so the list is rebuilt on every
                        // resume; an empty or missing product list leaves the earlier adapter and
                        // image in place.
                        if (mProInfoList != null && mProInfoList.size() > 0) {
                            //listView
                            mImgUrl = mProInfoList.get(0).getImgUrl();
                            mAdapter = new OrderSucceedDetailsAdapter(OrderSucceedDetailsActivity.this, mProInfoList);
                            mListView.setAdapter(mAdapter);

                        }


                    }
                });
    }

    //获取物流状态
    private void initLogistics() {
        // TypeId "1" is sent with the order id; only the first entry of the response data is shown
        // as the latest tracking event.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("OrderId", mId);
        parameters.put("TypeId", "1");
        RequestBody request = RequestBodyUtil.getRequest(parameters, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this)
                .getRetrofit(getDefaultHeader()));
        apiManagerService.initLogistics(request)
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        LogisticsBean result = (LogisticsBean) response.getResult();
                        List<LogisticsBean.DataBean> data = result.getData();
                        // The logistics row is shown only when data exist, which also makes its
                        // click target reachable only then.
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
     * One handler for every tappable view, dispatched on the view id.
     */
    @OnClick({R.id.toolbar_back, R.id.kefu, R.id.ll_wuliu, R.id.blag_invoice, R.id.look_over_invoice, R.id.tui_goods, R.id.again_bug, R.id.evaluate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.kefu:
                //拨打电话
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                startActivity(dialIntent);
                break;
            case R.id.ll_wuliu:
                //物流详情
                Intent intentll_wuliu = new Intent(OrderSucceedDetailsActivity.this, CheckLogisticsActivity.class);
                // imgUrl and totalNum are null if the details request has not finished, and the
                // logistics screen receives them as null.
                intentll_wuliu.putExtra("id", mId);
                intentll_wuliu.putExtra("imgUrl", mImgUrl);
                intentll_wuliu.putExtra("totalNum", mTotalNum);
                startActivity(intentll_wuliu);
                break;
            case R.id.blag_invoice:
                //开发票
                Intent intent = new Intent(OrderSucceedDetailsActivity.this, AskforInvoiceActivity.class);
                intent.putExtra("id", mId);
                startActivity(intent);
                break;
            // The invoice is downloaded as a PDF from mInvoiceUrl; the button is visible only when
            // that URL is not empty.
            case R.id.look_over_invoice:
                //查看发票
                DownloadTask.startDownload("发票.pdf", mInvoiceUrl,null);
                break;
            case R.id.tui_goods:
                //退货
                String trim1 = mTuiGoods.getText().toString().trim();
                // The action is chosen by the current label text set in initView, not by the
                // status code directly, except for the in-progress case below.
                if (trim1.equals("申请退货")) {
                    Intent intenttui = new Intent(OrderSucceedDetailsActivity.this, ApplyforAfterSaleActivity.class);
                    intenttui.putExtra("id", mId);
                    startActivity(intenttui);

                } else if (trim1.equals("退货中")) {
                    //帮卖的退货中ReturnStatus == 6
                    if (mReturnStatus.equals("6")){
                        // Status 6 shares the in-progress label with status 1, so the code is
                        // checked again here to open the other logistics screen instead of the
                        // return progress screen.
                        Intent intent1 = new Intent(OrderSucceedDetailsActivity.this, CheckLogistics2Activity.class);
                        intent1.putExtra("id", mId);
                        intent1.putExtra("imgUrl", mImgUrl);
                        intent1.putExtra("totalNum", mTotalNum);
                        startActivity(intent1);
                    }else {
                        //B2B的退货中
                        Intent intent1 = new Intent(OrderSucceedDetailsActivity.this, SalesReturnZhongActivity.class);
                        intent1.putExtra("ReturnDateTime", mReturnDateTime);
                        intent1.putExtra("id", mId);
                        startActivity(intent1);
                    }

                } else if (trim1.equals("上传快递单号")) {
                    //上传快递单号
                    Intent intent1 = new Intent(OrderSucceedDetailsActivity.this, UploadExpressNumberActivity.class);
                    intent1.putExtra("id", mId);
                    startActivity(intent1);
                }
                break;
            case R.id.again_bug:
                //再次购买
                //添加到购物车
                // order details not loaded yet
                if (mProInfoList == null) {
                    break;
                }
                idList.clear();
                // Each product becomes one map of ProId, ColorId and BuyNum, with BuyNum taken
                // from the ordered quantity; for example an order of two products produces two
                // maps.
                for (int i = 0; i < mProInfoList.size(); i++) {
                    HashMap<String, Object> idMap = new HashMap<>();
                    idMap.put("ProId", mProInfoList.get(i).getProId());
                    idMap.put("ColorId", mProInfoList.get(i).getColorId());
                    idMap.put("BuyNum", mProInfoList.get(i).getOrderNum());
                    idList.add(idMap);
                }
                // The whole order is sent in one request, not one request per product.
                addShop(idList);
                break;
            case R.id.evaluate:
                //评价和追加评价
                String trim = mEvaluate.getText().toString().trim();
                if (trim.equals("评价")) {
                    Intent intent1 = new Intent(OrderSucceedDetailsActivity.this, EvaluateActivity.class);
                    intent1.putExtra("id", mId);
                    startActivity(intent1);
                } else if (trim.equals("追加评价")) {
                    Intent intent1 = new Intent(OrderSucceedDetailsActivity.this, AddEvaluateActivity.class);
                    intent1.putExtra("id", mId);
                    startActivity(intent1);
                }
                break;
        }
    }


    //添加到购物车
    public void addShop(ArrayList<HashMap<String, Object>> idList) {
        // The list is sent under the key InfoList in a single body.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("InfoList", idList);
        RequestBody request = RequestBodyUtil.getRequest(parameters, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this)
                .getRetrofit(getDefaultHeader()));
        apiManagerService.addShopBus1(request)
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // The cart screen opens only after the server accepts the items; on
                        // failure the user stays on this screen.
                        Intent intent = new Intent(OrderSucceedDetailsActivity.this, ShoppingBusActivity.class);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Adapter for the product list, replaced each time the order details load.
     */
    private OrderSucceedDetailsAdapter mAdapter;

}
