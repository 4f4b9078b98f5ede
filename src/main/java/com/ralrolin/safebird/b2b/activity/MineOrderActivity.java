/*
 * Shows the signed-in user's orders in a tabbed, paged list and routes each order action to a
 * dialog, a follow-up request or another screen. A tab tap stores its filter in typeId, highlights
 * itself and reloads page 1; pull-to-refresh also reloads page 1, and load-more asks for the next
 * page and appends it. On every resume the activity refetches the account data, the three tab
 * badge counts (filters "1", "2" and "3") and the current list. Every request builds a fresh
 * ApiManagerService, runs on the io scheduler, delivers on the main thread and is bound to the
 * activity's DESTROY event.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.mine.TransactionPasswordActivity;
import com.ralrolin.safebird.b2b.adapter.MyOrderInfoListAdapter;
import com.ralrolin.safebird.b2b.bean.MyOrderInfoListBean;
import com.ralrolin.safebird.b2b.views.CancelOrderDialog;
import com.ralrolin.safebird.b2b.views.DeleteOrderDialog;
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

/**
 * Registers itself with the refresh layout, the list adapter, both order dialogs and the ListView,
 * so all callbacks land on this one activity and share its fields.
 */
public class MineOrderActivity extends XiaoFundBaseActivity implements OnRefreshListener, OnLoadmoreListener, MyOrderInfoListAdapter.OnClickListenerface, CancelOrderDialog.CancelOrder, DeleteOrderDialog.DeleteOrder, AdapterView.OnItemClickListener, MyOrderInfoListAdapter.OnLogisticsface {

    @BindView(R.id.empty)
    ImageView mEmpty;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.all)
    TextView mAll;
    @BindView(R.id.all_line)
    View mAllLine;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.dai_pay)
    TextView mDaiPay;
    @BindView(R.id.dai_pay_line)
    View mDaiPayLine;
    @BindView(R.id.take_goods)
    TextView mTakeGoods;
    @BindView(R.id.take_goods_line)
    View mTakeGoodsLine;
    @BindView(R.id.dai_evaluate)
    TextView mDaiEvaluate;
    @BindView(R.id.dai_evaluate_line)
    View mDaiEvaluateLine;
    @BindView(R.id.dai_fu_count)
    TextView mDaifucount;
    @BindView(R.id.dai_shou_count)
    TextView mDaishoucount;
    @BindView(R.id.dai_ping_count)
    TextView mDaipingcount;
    @BindView(R.id.gif)
    ImageView mGif;
    /**
     * The TypeId filter sent by onRefresh and onLoadmore; it starts at "0", which the rl_all tab
     * also sets, and onClick replaces it with "1" to "3".
     */
    private String typeId = "0";
    /**
     * Number of the last list page requested; onRefresh and each badge-count method set it to 1,
     * and onLoadmore increments it before sending.
     */
    private int pageIndex;
    /**
     * Replaced by a new adapter on each non-empty first-page load; load-more appends to this
     * instance's list, so it must have been created by an earlier refresh.
     */
    private MyOrderInfoListAdapter adapter;
    private CancelOrderDialog mCancelOrderDialog;
    private DeleteOrderDialog mDeleteOrderDialog;
    /**
     * Account data stored by getMyAccounts; it stays null until that request succeeds, and the
     * status 6 action reads it.
     */
    private MyAccount mResult;
    /**
     * Reused buffer for the products of one order being re-added to the cart; it is cleared before
     * each rebuild so earlier orders' items are not sent again.
     */
    private ArrayList<HashMap<String, Object>> idList = new ArrayList<>();


    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        Glide.with(this).load(R.drawable.head).into(mGif);
        mListView.setOnItemClickListener(this);
        onRefresh(mRefreshLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMyAccounts();
        daifucount();
        daishoucount();
        daipingcount();
        onRefresh(mRefreshLayout);
    }

    /**
     * Requests the first page with TypeId "1" only to read its total record count for the
     * mDaifucount badge; like onRefresh, it also hides the empty image and sets pageIndex to 1.
     */
    private void daifucount() {
        mEmpty.setVisibility(View.GONE);
        pageIndex = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("TypeId", "1");
        params.put("PageIndex", "" + pageIndex);
        params.put("PageSize", 10);
        daifucount1(params, mRefreshLayout, false, 0);
    }

    /**
     * Same as daifucount, but with TypeId "2" and the mDaishoucount badge.
     */
    private void daishoucount() {
        mEmpty.setVisibility(View.GONE);
        pageIndex = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("TypeId", "2");
        params.put("PageIndex", "" + pageIndex);
        params.put("PageSize", 10);
        daishoucount1(params, mRefreshLayout, false, 0);
    }

    /**
     * Same as daifucount, but with TypeId "3" and the mDaipingcount badge.
     */
    private void daipingcount() {
        mEmpty.setVisibility(View.GONE);
        pageIndex = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("TypeId", "3");
        params.put("PageIndex", "" + pageIndex);
        params.put("PageSize", 10);
        daipingcount1(params, mRefreshLayout, false, 0);
    }


    /**
     * Posts an empty parameter map and keeps the returned account; the wrapper is given true and a
     * null layout, unlike the list requests, which pass their layout.
     */
    private void getMyAccounts() {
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
                        // The cast assumes this endpoint's result is a MyAccount.
                        mResult = (MyAccount) response.getResult();
                    }
                });
    }


    @OnClick({R.id.toolbar_back, R.id.rl_all, R.id.rl_dai_pay, R.id.rl_take_goods, R.id.rl_dai_evaluate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.rl_all:
                typeId = "0";
                setColorAndLine(0);
                onRefresh(mRefreshLayout);
                break;
            case R.id.rl_dai_pay:
                typeId = "1";
                setColorAndLine(1);
                onRefresh(mRefreshLayout);
                break;
            case R.id.rl_take_goods:
                typeId = "2";
                setColorAndLine(2);
                onRefresh(mRefreshLayout);
                break;
            case R.id.rl_dai_evaluate:
                typeId = "3";
                setColorAndLine(3);
                onRefresh(mRefreshLayout);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mEmpty.setVisibility(View.GONE);
        // Resetting here is what lets a later load-more continue from page 2.
        pageIndex = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("TypeId", typeId);
        // PageIndex is sent as a string while PageSize is the integer 10.
        params.put("PageIndex", "" + pageIndex);
        params.put("PageSize", 10);
        getMyOrderInfoList(params, mRefreshLayout, false, 0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        mEmpty.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("TypeId", typeId);
        params.put("PageIndex", "" + (++pageIndex));
        params.put("PageSize", 10);
        // Action 1 makes the success handler append the rows and the failure handler roll
        // pageIndex back.
        getMyOrderInfoList(params, mRefreshLayout, false, 1);
    }


    /**
     * Shared by refresh and load-more: action 0 rebuilds the list from the response and action 1
     * appends to the existing adapter; the layout and progress flag go to the wrapper.
     */
    public void getMyOrderInfoList(Map<String, Object> params, SmartRefreshLayout refreshLayout, boolean showProgress, final int action) {
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getMyOrderInfoList(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, showProgress, refreshLayout) {
                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                        // A failed load-more asks for the same page again next time.
                        if (action == 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onSuccess(Result response) {
                        // The cast assumes this endpoint's result is a MyOrderInfoListBean.
                        MyOrderInfoListBean result = (MyOrderInfoListBean) response.getResult();
                        List<MyOrderInfoListBean.InfoListBean> infoList = result.getInfoList();
                        // First page: a non-empty list gets a new adapter and becomes visible,
                        // while a null or empty list hides the ListView and shows the empty image.
                        if (action == 0) {
                            if (infoList != null && infoList.size() > 0) {
                                // A new adapter drops every previously loaded page, and both
                                // adapter callbacks must be set again because they belong to the
                                // adapter instance.
                                adapter = new MyOrderInfoListAdapter(MineOrderActivity.this, infoList);
                                mListView.setAdapter(adapter);
                                adapter.setOnClickListenerface(MineOrderActivity.this);
                                adapter.setLogistics(MineOrderActivity.this);
                                mListView.setVisibility(View.VISIBLE);
                                if (mEmpty.getVisibility() == View.VISIBLE) {
                                    mEmpty.setVisibility(View.GONE);
                                }
                            } else {
                                mListView.setVisibility(View.GONE);
                                mEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty or null later page appends nothing, and pageIndex keeps its
                            // advanced value, so the next load-more asks for the page after it.
                            if (infoList != null && infoList.size() > 0) {
                                // Rows go into the adapter's own list, and notifyDataSetChanged
                                // redraws the ListView with them.
                                adapter.getList().addAll(infoList);
                                adapter.notifyDataSetChanged();
                            }
                        }


                    }
                });
    }

    /**
     * Calls the same list endpoint as getMyOrderInfoList, but reads only the total record count
     * from the response to fill the first badge.
     */
    public void daifucount1(Map<String, Object> params, SmartRefreshLayout refreshLayout, boolean showProgress, final int action) {
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getMyOrderInfoList(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, showProgress, refreshLayout) {
                    @Override
                    public void onSuccess(Result response) {
                        MyOrderInfoListBean result = (MyOrderInfoListBean) response.getResult();
                        int totalRecords = result.getTotalRecords();
                        // For example, a total of 3 shows the badge with the text "3", while 0
                        // hides it.
                        if (totalRecords > 0) {
                            mDaifucount.setVisibility(View.VISIBLE);
                            mDaifucount.setText("" + totalRecords);
                        } else {
                            // INVISIBLE rather than GONE keeps the badge's space in the tab
                            // layout.
                            mDaifucount.setVisibility(View.INVISIBLE);
                        }

                    }
                });
    }

    /**
     * Badge variant for the TypeId "2" count, handled the same way as daifucount1.
     */
    public void daishoucount1(Map<String, Object> params, SmartRefreshLayout refreshLayout, boolean showProgress, final int action) {
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getMyOrderInfoList(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, showProgress, refreshLayout) {
                    @Override
                    public void onSuccess(Result response) {
                        MyOrderInfoListBean result = (MyOrderInfoListBean) response.getResult();
                        int totalRecords = result.getTotalRecords();
                        if (totalRecords > 0) {
                            mDaishoucount.setVisibility(View.VISIBLE);
                            mDaishoucount.setText("" + totalRecords);
                        } else {
                            mDaishoucount.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * Badge variant for the TypeId "3" count, handled the same way as daifucount1.
     */
    public void daipingcount1(Map<String, Object> params, SmartRefreshLayout refreshLayout, boolean showProgress, final int action) {
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getMyOrderInfoList(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, showProgress, refreshLayout) {
                    @Override
                    public void onSuccess(Result response) {
                        MyOrderInfoListBean result = (MyOrderInfoListBean) response.getResult();
                        int totalRecords = result.getTotalRecords();
                        if (totalRecords > 0) {
                            mDaipingcount.setVisibility(View.VISIBLE);
                            mDaipingcount.setText("" + totalRecords);

                        } else {
                            mDaipingcount.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }


    /**
     * Highlights the tab at index 0 to 3 in the order all, dai_pay, take_goods, dai_evaluate: that
     * tab gets the "#1b82d2" text color and a visible underline, the others get "#333333" and GONE
     * underlines; any other index changes nothing.
     */
    private void setColorAndLine(int index) {
        if (index == 0) {
            mAll.setTextColor(Color.parseColor("#1b82d2"));
            mDaiPay.setTextColor(Color.parseColor("#333333"));
            mTakeGoods.setTextColor(Color.parseColor("#333333"));
            mDaiEvaluate.setTextColor(Color.parseColor("#333333"));
            mAllLine.setVisibility(View.VISIBLE);
            mDaiPayLine.setVisibility(View.GONE);
            mTakeGoodsLine.setVisibility(View.GONE);
            mDaiEvaluateLine.setVisibility(View.GONE);
        } else if (index == 1) {
            mAll.setTextColor(Color.parseColor("#333333"));
            mDaiPay.setTextColor(Color.parseColor("#1b82d2"));
            mTakeGoods.setTextColor(Color.parseColor("#333333"));
            mDaiEvaluate.setTextColor(Color.parseColor("#333333"));
            mAllLine.setVisibility(View.GONE);
            mDaiPayLine.setVisibility(View.VISIBLE);
            mTakeGoodsLine.setVisibility(View.GONE);
            mDaiEvaluateLine.setVisibility(View.GONE);
        } else if (index == 2) {
            mAll.setTextColor(Color.parseColor("#333333"));
            mDaiPay.setTextColor(Color.parseColor("#333333"));
            mTakeGoods.setTextColor(Color.parseColor("#1b82d2"));
            mDaiEvaluate.setTextColor(Color.parseColor("#333333"));
            mAllLine.setVisibility(View.GONE);
            mDaiPayLine.setVisibility(View.GONE);
            mTakeGoodsLine.setVisibility(View.VISIBLE);
            mDaiEvaluateLine.setVisibility(View.GONE);
        } else if (index == 3) {
            mAll.setTextColor(Color.parseColor("#333333"));
            mDaiPay.setTextColor(Color.parseColor("#333333"));
            mTakeGoods.setTextColor(Color.parseColor("#333333"));
            mDaiEvaluate.setTextColor(Color.parseColor("#1b82d2"));
            mAllLine.setVisibility(View.GONE);
            mDaiPayLine.setVisibility(View.GONE);
            mTakeGoodsLine.setVisibility(View.GONE);
            mDaiEvaluateLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickListener(int status, String id, int position, String returnDateTime, String returnStatus, String imgUrl, String totalNum) {
        if (status == 2) {
            // The dialog reports back through cancelOrder with the same id.
            CancelOrderDialog mCancelOrderDialog = new CancelOrderDialog(this, id);
            mCancelOrderDialog.setCancelOrder(this);
            mCancelOrderDialog.show();
        } else if (status == 3) {
            Intent intent = new Intent(this, PayMoneyActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else if (status == 4) {
            // The dialog reports back through deleteOrder with the same id.
            DeleteOrderDialog mDeleteOrderDialog = new DeleteOrderDialog(this, id);
            mDeleteOrderDialog.setDeleteOrder(this);
            mDeleteOrderDialog.show();
        } else if (status == 5) {
            idList.clear();
            // position indexes the adapter's current rows, so it must match the row that raised
            // the callback.
            MyOrderInfoListBean.InfoListBean infoListBean = (MyOrderInfoListBean.InfoListBean) adapter.getItem(position);
            List<MyOrderInfoListBean.InfoListBean.ProInfoListBean> proInfoList = infoListBean.getProInfoList();
            for (int i = 0; i < proInfoList.size(); i++) {
                HashMap<String, Object> idMap = new HashMap<>();
                // Each product becomes one map with its ProId, ColorId and, as BuyNum, its ordered
                // quantity.
                idMap.put("ProId", proInfoList.get(i).getProId());
                idMap.put("ColorId", proInfoList.get(i).getColorId());
                idMap.put("BuyNum", proInfoList.get(i).getOrderNum());
                idList.add(idMap);
            }
            addShop(idList);
        } else if (status == 6) {
            // If the account has not loaded yet, the tap does nothing.
            if (mResult != null) {
                // An IsHavePassWord value of "0" sends the user to TransactionPasswordActivity
                // with that value and the mobile number; any other value opens
                // AffirmTakeGoodsActivity for the order.
                if (mResult.getIsHavePassWord().equals("0")) {
                    Intent intent = new Intent(this, TransactionPasswordActivity.class);
                    intent.putExtra("isHavePassWord", mResult.getIsHavePassWord());
                    intent.putExtra("phone", mResult.getMobile());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, AffirmTakeGoodsActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        } else if (status == 7) {
            Intent intent = new Intent(this, EvaluateActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else if (status == 8) {
            Intent intent = new Intent(this, ApplyforAfterSaleActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else if (status == 9) {
            Intent intent = new Intent(this, ApplyforRefundActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else if (status == 10) {
            Intent intent = new Intent(this, AddEvaluateActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }else if (status==12){
            // returnStatus must not be null here because equals is called on it; "6" opens
            // CheckLogistics2Activity with the image and total, and any other value opens
            // SalesReturnZhongActivity with the return time.
            if (returnStatus.equals("6")) {
                Intent intent = new Intent(this, CheckLogistics2Activity.class);
                intent.putExtra("id", id);
                intent.putExtra("imgUrl", imgUrl);
                intent.putExtra("totalNum", totalNum);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, SalesReturnZhongActivity.class);
                intent.putExtra("ReturnDateTime",returnDateTime);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        }else if (status==13){
            Intent intent = new Intent(this, UploadExpressNumberActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    /**
     * Posts the product maps under InfoList and opens ShoppingBusActivity only after the server
     * reports success.
     */
    public void addShop(ArrayList<HashMap<String, Object>> idList) {
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("InfoList", idList);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.addShopBus1(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        Intent intent = new Intent(MineOrderActivity.this, ShoppingBusActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void cancelOrder(String id) {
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
                        onRefresh(mRefreshLayout);
                    }
                });
    }

    @Override
    public void deleteOrder(String id) {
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
                        onRefresh(mRefreshLayout);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the adapter set by the latest first-page load, so a row click assumes that load
        // returned rows.
        MyOrderInfoListBean.InfoListBean infoListBean = (MyOrderInfoListBean.InfoListBean) adapter.getItem(position);
        String status = infoListBean.getStatus();
        if (status.equals("6")) {
            Intent intent = new Intent(MineOrderActivity.this, OrderSucceedDetailsActivity.class);
            intent.putExtra("id", infoListBean.getId());
            intent.putExtra("IsComment", infoListBean.getIsComment());
            intent.putExtra("ReturnStatus", infoListBean.getReturnStatus());
            intent.putExtra("returnDateTime", infoListBean.getReturnDateTime());
            startActivity(intent);
        } else if (status.equals("1")) {
            Intent intent = new Intent(MineOrderActivity.this, OrderDaiPayDetailsActivity.class);
            intent.putExtra("id", infoListBean.getId());
            startActivity(intent);
        } else if (status.equals("4")) {
            Intent intent = new Intent(MineOrderActivity.this, OrderCancelDetailsActivity.class);
            intent.putExtra("id", infoListBean.getId());
            startActivity(intent);
        } else if (status.equals("2")) {
            Intent intent = new Intent(MineOrderActivity.this, OrderWaitDetailsActivity.class);
            intent.putExtra("id", infoListBean.getId());
            startActivity(intent);
        } else if (status.equals("3")) {
            Intent intent = new Intent(MineOrderActivity.this, OrderWait3DetailsActivity.class);
            intent.putExtra("id", infoListBean.getId());
            startActivity(intent);
        } else if (status.equals("7")) {
            Intent intent = new Intent(MineOrderActivity.this, OrderCancelDetailsActivity.class);
            intent.putExtra("id", infoListBean.getId());
            startActivity(intent);
        } else if (status.equals("8")) {
            Intent intent = new Intent(MineOrderActivity.this, OrderSucceedDetailsActivity2.class);
            intent.putExtra("id", infoListBean.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onLogistics(int status, String id, int position, String imgUrl, String totalNum) {
        Intent intent = new Intent(this, CheckLogisticsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("totalNum", totalNum);
        startActivity(intent);
    }
}
