/*
 * Shows a cancelled or closed order and lets the user delete it, buy its products again or phone
 * customer service. initView takes the order id from the "id" intent extra and passes it to
 * initContent, whose success callback fills the bound views and keeps the product list in
 * mProInfoList. The again_bug branch of onClick rebuilds idList from that list and hands it to
 * addShop, so buying again does nothing until the details have loaded. The delete button opens
 * DeleteOrderDialog with this activity set as its listener, and deleteOrder sends the request and
 * closes the screen on success. Each request builds its own ApiManagerService and is disposed when
 * the activity is destroyed.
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
import com.ralrolin.safebird.b2b.adapter.OrderSucceedDetailsAdapter;
import com.ralrolin.safebird.b2b.bean.OnLinePayBean;
import com.ralrolin.safebird.b2b.views.DeleteOrderDialog;
import com.ralrolin.safebird.b2b.views.MyListView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 已取消 / 交易关闭 order details (Status "4" / "7"; extra "id" = OrderId): initContent, delete
 * through DeleteOrderDialog (deleteOrder), buy again through addShopBus1 then the cart.
 */
public class OrderCancelDetailsActivity extends XiaoFundBaseActivity implements DeleteOrderDialog.DeleteOrder {

    /**
     * Filled by the generated OrderCancelDetailsActivity_ViewBinding; these view fields are null
     * before binding and again after unbind.
     */
    @BindView(R.id.state)
    TextView mState;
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
     * ll1, ll2 and ll3 are the invoice rows; initContent always shows or hides all three together.
     */
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.invoice_taitou)
    TextView mInvoiceTaitou;
    /**
     * Order id read once in initView; it is the OrderId sent by initContent and the id handed to
     * DeleteOrderDialog, and it is null when the intent carries no "id" extra.
     */
    private String mId;
    /**
     * Null until a details response with a non-null result arrives; onClick treats null and empty
     * alike and then skips buying again.
     */
    private List<OnLinePayBean.ProInfoListBean> mProInfoList;
    /**
     * Reused by every buy-again tap: onClick clears it before refilling, and the same list object
     * is then passed to addShop.
     */
    private ArrayList<HashMap<String, Object>> idList = new ArrayList<>();
    /**
     * Only created when the response has at least one product, so it can stay null.
     */
    private OrderSucceedDetailsAdapter mAdapter;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_order_cancel_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // getStringExtra returns null when the extra is absent.
        mId = getIntent().getStringExtra("id");
        MyApplication.getInstance().addActivity(this);
        initContent(mId);
    }

    /**
     * 订单详情
     */
    private void initContent(String id) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("OrderId", id);
        RequestBody request = RequestBodyUtil.getRequest(parameters, this);
        // Built per request so the Retrofit instance carries the current default headers; the
        // inherited apiManagerService field is overwritten each time.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // bindUntilEvent(DESTROY) disposes the call when the activity is destroyed so the callback
        // never touches views of a dead screen; the request runs on the io scheduler and the
        // result is delivered on the main thread, where setText is allowed.
        apiManagerService.initContent(request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        OnLinePayBean result = (OnLinePayBean) response.getResult();
                        // With no result the views keep their layout defaults and mProInfoList
                        // keeps its old value.
                        if (result == null) {
                            return;
                        }
                        // Only Status "7" shows 交易关闭; any other value, null included, shows 已取消.
                        if ("7".equals(result.getStatus())) {
                            mState.setText("交易关闭");
                        } else {
                            mState.setText("已取消");
                        }
                        mNameAndPhone.setText(result.getGetUserName());
                        mAddress.setText(result.getAddrName());
                        // For example TotalNum 3 and TotalMoney 99.00 give "共3件商品" and "¥99.00".
                        mTotal.setText("共" + result.getTotalNum() + "件商品");
                        mMoney.setText("¥" + result.getTotalMoney());
                        mNumber.setText(result.getSerialNumber());
                        mPlaceOrderTime.setText(result.getCreateDate());
                        String payTypeId = result.getPayTypeId();
                        // The constant is on the left of equals, so a null PayTypeId falls through
                        // to 未付款 instead of throwing.
                        if ("1".equals(payTypeId)) {
                            mPayState.setText("账户余额");
                        } else if ("2".equals(payTypeId)) {
                            mPayState.setText("支付宝");
                        } else if ("3".equals(payTypeId)) {
                            mPayState.setText("微信支付");
                        } else {
                            mPayState.setText("未付款");
                        }
                        String invoiceType = result.getInvoiceType();
                        // A null or empty InvoiceType, or any value other than "0", "1" or "2",
                        // leaves the three rows at their layout visibility.
                        if (!TextUtils.isEmpty(invoiceType)) {
                            if (invoiceType.equals("0")) {
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                            } else if (invoiceType.equals("1")) {
                                ll1.setVisibility(View.VISIBLE);
                                ll2.setVisibility(View.VISIBLE);
                                ll3.setVisibility(View.VISIBLE);
                                mInvoiceTaitou.setText("个人");
                            } else if (invoiceType.equals("2")) {
                                ll1.setVisibility(View.VISIBLE);
                                ll2.setVisibility(View.VISIBLE);
                                ll3.setVisibility(View.VISIBLE);
                                // For type "2" the header text comes from InvoiceName, while type
                                // "1" shows the fixed 个人.
                                mInvoiceTaitou.setText(result.getInvoiceName());
                            }
                        }
                        // Kept even when empty so the buy-again branch sees the latest list; the
                        // adapter is replaced only when the list has items.
                        mProInfoList = result.getProInfoList();
                        if (mProInfoList != null && mProInfoList.size() > 0) {
                            mAdapter = new OrderSucceedDetailsAdapter(OrderCancelDetailsActivity.this, mProInfoList);
                            mListView.setAdapter(mAdapter);
                        }
                    }
                });
    }

    @OnClick({R.id.toolbar_back, R.id.kefu, R.id.delete_order, R.id.again_bug})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.kefu:
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call and needs no call permission.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
                startActivity(dialIntent);
                break;
            case R.id.delete_order:
                // The dialog receives mId, and through setDeleteOrder this activity receives its
                // deleteOrder call.
                DeleteOrderDialog deleteOrderDialog = new DeleteOrderDialog(this, mId);
                deleteOrderDialog.setDeleteOrder(this);
                deleteOrderDialog.show();
                break;
            case R.id.again_bug:
                //再次购买: every product back into the cart with its ordered quantity
                if (mProInfoList == null || mProInfoList.isEmpty()) {
                    break;
                }
                // Clearing first keeps a second tap from sending each product twice.
                idList.clear();
                for (int i = 0; i < mProInfoList.size(); i++) {
                    HashMap<String, Object> idMap = new HashMap<>();
                    idMap.put("ProId", mProInfoList.get(i).getProId());
                    idMap.put("ColorId", mProInfoList.get(i).getColorId());
                    // BuyNum is the quantity from the original order; for two products ordered 2
                    // and 5 times, idList holds two maps with BuyNum 2 and BuyNum 5.
                    idMap.put("BuyNum", mProInfoList.get(i).getOrderNum());
                    idList.add(idMap);
                }
                addShop(idList);
                break;
            default:
                break;
        }
    }

    //添加到购物车
    public void addShop(ArrayList<HashMap<String, Object>> idList) {
        // Sends all products in one request under the "InfoList" key; on success it opens the cart
        // and leaves this screen on the back stack.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("InfoList", idList);
        RequestBody request = RequestBodyUtil.getRequest(parameters, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.addShopBus1(request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        startActivity(new Intent(OrderCancelDetailsActivity.this, ShoppingBusActivity.class));
                    }
                });
    }

    /**
     * From DeleteOrderDialog: deleteOrder{OrderId}; the order list reloads when it resumes.
     */
    @Override
    public void deleteOrder(String id) {
        // Receives the order id from DeleteOrderDialog and posts it as OrderId.
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("OrderId", id);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.deleteOrder(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // finish is reached only from onSuccess, so a failed delete leaves the
                        // details on screen.
                        finish();
                    }
                });
    }
}
