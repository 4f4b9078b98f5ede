/*
 * Shows one order's details. On creation it fetches the order's logistics once, and on every
 * resume it fetches the order details, filling in the address, totals, payment method, invoice
 * section and product list. Each request, including add-to-cart, builds a map body with
 * RequestBodyUtil and stores a fresh ApiManagerService in the inherited apiManagerService field.
 * Each runs on the io scheduler, delivers its result on the main thread and is disposed on
 * DESTROY. The click handler reads state saved from the details response: the product list, the
 * first image, the item count and the invoice URL.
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
 * 订单成功详情
 */


public class OrderSucceedDetailsActivity2 extends XiaoFundBaseActivity {

    @BindView(R.id.nameAndPhone)
    TextView mNameAndPhone;
    @BindView(R.id.address)
    TextView mAddress;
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
    @BindView(R.id.blag_invoice)
    TextView mBlagInvoice;
    @BindView(R.id.ll_wuliu)
    LinearLayout ll_wuliu;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.shou_time)
    TextView mShouTime;
    @BindView(R.id.look_over_invoice)
    TextView mLookoverInvoice;
    @BindView(R.id.invoice_taitou)
    TextView mInvoiceTaitou;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.again_bug)
    TextView mAgainBug;
    @BindView(R.id.kefu)
    TextView mKefu;
    /**
     * Created only when the details response has at least one product; otherwise the list view
     * keeps no adapter.
     */
    private OrderSucceedDetailsAdapter mAdapter;
    private String mId;
    private String mInvoiceUrl;
    /**
     * Image of the first product in the order, passed to the logistics screen; stays null until
     * details with products arrive.
     */
    private String mImgUrl;
    /**
     * Products of the last details response; null means details have not loaded, which the rebuy
     * click checks.
     */
    private List<OnLinePayBean.ProInfoListBean> mProInfoList;
    /**
     * Item count text from the details response, shown in the total line and passed to the
     * logistics screen.
     */
    private String mTotalNum;



    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_order_succeed_details_2;
    }

    @Override
    protected void initView() {
        super.initView();
        // The detail and logistics requests send this id as OrderId; if the intent carries no
        // "id" extra, they go out with a null OrderId.
        mId = getIntent().getStringExtra("id");
        // Logistics is requested only here, once per creation, while details are reloaded in
        // onResume.
        initLogistics();
        // Registers the activity with the application, which keeps its own list of open
        // activities.
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after AskforInvoiceActivity closes,
        // so the invoice buttons reflect the server's latest state.
        initContent(mId);
    }

    private void initContent(String id) {
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("OrderId", id);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        // Replaces the inherited service on each call, built from the current default headers.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.initContent(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        OnLinePayBean result = (OnLinePayBean) response.getResult();
                        String getUserName = result.getGetUserName();
                        mNameAndPhone.setText(getUserName);
                        String addrName = result.getAddrName();
                        mAddress.setText(addrName);
                        mTotalNum = result.getTotalNum();
                        // For example, a total of "3" shows as 共3件商品.
                        mTotal.setText("共" + mTotalNum + "件商品");
                        String totalMoney = result.getTotalMoney();
                        mMoney.setText("¥" + totalMoney);
                        String orderId = result.getSerialNumber();
                        mNumber.setText(orderId);
                        String createDate = result.getCreateDate();
                        mPlaceOrderTime.setText(createDate);
                        String payTypeId = result.getPayTypeId();
                        // Values other than "1", "2" or "3" leave the payment label as it was.
                        if (payTypeId.equals("1")){
                            mPayState.setText("账户余额");
                        }else if (payTypeId.equals("2")){
                            mPayState.setText("支付宝");
                        }else if (payTypeId.equals("3")){
                            mPayState.setText("微信支付");
                        }
                        mInvoiceUrl = result.getInvoiceUrl();
                        String isGetInvoice = result.getIsGetInvoice();
                        String invoiceType = result.getInvoiceType();
                        // An empty or unknown invoice type leaves the three invoice rows as the
                        // layout or a previous load set them.
                        if(!TextUtils.isEmpty(invoiceType)){
                            //0不要发票，1个人，2公司
                            if (invoiceType.equals("0")){
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                            }else if (invoiceType.equals("1")){
                                ll1.setVisibility(View.VISIBLE);
                                ll2.setVisibility(View.VISIBLE);
                                ll3.setVisibility(View.VISIBLE);
                                mInvoiceTaitou.setText("个人");
                            }else if (invoiceType.equals("2")){
                                ll1.setVisibility(View.VISIBLE);
                                ll2.setVisibility(View.VISIBLE);
                                ll3.setVisibility(View.VISIBLE);
                                String invoiceName = result.getInvoiceName();
                                mInvoiceTaitou.setText(invoiceName);
                            }
                        }

                        // Four cases: requested but no URL yet shows the request button; no
                        // request and no URL shows neither; a URL shows the view button whatever
                        // the flag. A flag other than "0" or "1" changes nothing.
                        if (isGetInvoice.equals("1") && TextUtils.isEmpty(mInvoiceUrl)){
                            mBlagInvoice.setVisibility(View.VISIBLE);
                            mLookoverInvoice.setVisibility(View.GONE);
                        }else if (isGetInvoice.equals("0") && TextUtils.isEmpty(mInvoiceUrl)){

                            mBlagInvoice.setVisibility(View.GONE);
                            mLookoverInvoice.setVisibility(View.GONE);
                        }else if (isGetInvoice.equals("0") && !TextUtils.isEmpty(mInvoiceUrl)){

                            mBlagInvoice.setVisibility(View.GONE);
                            mLookoverInvoice.setVisibility(View.VISIBLE);
                        }else if (isGetInvoice.equals("1") && !TextUtils.isEmpty(mInvoiceUrl)){
                            mBlagInvoice.setVisibility(View.GONE);
                            mLookoverInvoice.setVisibility(View.VISIBLE);
                        }

                        mProInfoList = result.getProInfoList();
                        if (mProInfoList != null && mProInfoList.size() > 0) {
                            // Only the first product's image is kept for the logistics screen.
                            mImgUrl = mProInfoList.get(0).getImgUrl();
                            mAdapter = new OrderSucceedDetailsAdapter(OrderSucceedDetailsActivity2.this, mProInfoList);
                            mListView.setAdapter(mAdapter);
                        }
                    }
                });
    }
    /**
     * 物流
     */
    private void initLogistics() {
        HashMap<String, Object> arrayMap = new HashMap<>();
        // mId is already set because initView assigns it before calling this method.
        arrayMap.put("OrderId", mId);
        // TypeId is always sent as "1" from this screen.
        arrayMap.put("TypeId", "1");
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.initLogistics(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        LogisticsBean result = (LogisticsBean) response.getResult();
                        List<LogisticsBean.DataBean> data = result.getData();
                        // Only the newest entry, index 0, is shown; with no entries the panel is
                        // hidden, so its click cannot reach the logistics screen.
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


    @OnClick({R.id.toolbar_back, R.id.kefu,R.id.ll_wuliu, R.id.blag_invoice, R.id.look_over_invoice,R.id.again_bug})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                //返回
                finish();
                break;
            case  R.id.kefu:
                //客服
                Intent dialIntent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                startActivity(dialIntent);
                break;
            case R.id.ll_wuliu:
                //查看物流
                Intent intentll_wuliu = new Intent(this,CheckLogisticsActivity.class);
                // mImgUrl and mTotalNum are null if the details have not loaded yet.
                intentll_wuliu.putExtra("id",mId);
                intentll_wuliu.putExtra("imgUrl",mImgUrl);
                intentll_wuliu.putExtra("totalNum",mTotalNum);
                startActivity(intentll_wuliu);
                break;
            case R.id.blag_invoice:
                //我要发票
                Intent intent = new Intent(this, AskforInvoiceActivity.class);
                intent.putExtra("id", mId);
                startActivity(intent);
                break;
            case R.id.look_over_invoice:
                //查看发票
                DownloadTask.startDownload("发票.pdf",mInvoiceUrl,null);
                break;
            case R.id.again_bug:
                // order details not loaded yet
                if (mProInfoList == null) {
                    break;
                }
                // The shared list is cleared first so repeated taps do not send the same products
                // twice.
                idList.clear();
                // Builds one map per ordered product. For example, two products give an InfoList
                // of two maps, each with ProId, ColorId and BuyNum, where BuyNum is the quantity
                // originally ordered. An empty product list passes the null check and sends an
                // empty InfoList.
                for (int i = 0; i < mProInfoList.size(); i++) {
                    HashMap<String, Object> idMap = new HashMap<>();
                    idMap.put("ProId",mProInfoList.get(i).getProId());
                    idMap.put("ColorId",mProInfoList.get(i).getColorId());
                    idMap.put("BuyNum",mProInfoList.get(i).getOrderNum());
                    idList.add(idMap);
                }
                //再次购买
                addShop(idList);
                break;
            default:
                break;
        }
    }

    /**
     * Reused across rebuy taps and filled only in the again_bug branch; initialized at
     * construction, so it is never null.
     */
    private ArrayList<HashMap<String,Object>> idList = new ArrayList<>();

    /**
     * 添加购物车
     */
    public void addShop(ArrayList<HashMap<String,Object>> hashMaps){
        HashMap<String, Object> arrayMap = new HashMap<>();
        // The whole product list goes in one request under the InfoList key.
        arrayMap.put("InfoList",hashMaps);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.addShopBus1(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // Only a successful response opens the shopping cart; other outcomes go to
                        // the observer wrapper.
                        Intent intent = new Intent(OrderSucceedDetailsActivity2.this,ShoppingBusActivity.class);
                        OrderSucceedDetailsActivity2.this.startActivity(intent);
                    }
                });
    }
}
