/*
 * Shows a paged list of account transactions under three tabs (all, pay, income) and opens a
 * detail screen for a tapped row. Each load goes through getBusinessList, which posts the tab as
 * TypeId and the page as PageIndex, then either replaces the list or appends to it. currentState
 * and pageNum are shared by tab clicks, pull-to-refresh and load-more, so each of these sets
 * pageNum before it asks for a page. A replace load rebuilds the adapter, and the append path adds
 * rows to that same adapter.
 */
package com.ralrolin.safebird.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.adapter.SeeDetailedAdapter;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.BusinessList;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Description: 明细
 */

public class SeeDetailedActivity extends XiaoFundBaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.see_detailed_all)
    TextView all;
    @BindView(R.id.see_detailed_pay)
    TextView pay;
    @BindView(R.id.see_detailed_income)
    TextView income;
    @BindView(R.id.see_detailed_all_line)
    View allLine;
    @BindView(R.id.see_detailed_pay_line)
    View payLine;
    @BindView(R.id.see_detailed_income_line)
    View incomeLine;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.empty)
    ImageView empty;
    @BindView(R.id.gif)
    ImageView gif;

    /**
     * The tab constants double as the TypeId sent to the server, so currentState + "" turns ALL
     * into "0", PAY into "1" and INCOME into "2".
     */
    private int currentState = ALL;
    public static final int ALL = 0;
    public static final int PAY = 1;
    public static final int INCOME = 2;
    /**
     * One-based page index; it is reset to 1 whenever the list is replaced and raised by one for
     * each load-more.
     */
    private int pageNum = 1;
    /**
     * Built anew on every replace load that returns rows; the append path and the row click both
     * read its list.
     */
    SeeDetailedAdapter adapter;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.see_detailed;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        Glide.with(this).load(R.drawable.head).into(gif);
        // The first load is the only one that passes showProgress as true. Pull-to-refresh and tab
        // switches pass false.
        getBusinessList(currentState + "", pageNum + "", refreshLayout, true, 0);
    }

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @OnClick({R.id.see_detailed_all_layout, R.id.see_detailed_pay_layout, R.id.see_detailed_income_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.see_detailed_all_layout:
                // Tapping the tab that is already selected does nothing, so it does not reload the
                // list.
                if (currentState != ALL) {
                    empty.setVisibility(View.GONE);
                    all.setTextColor(Color.parseColor("#1b82d2"));
                    pay.setTextColor(Color.parseColor("#666666"));
                    income.setTextColor(Color.parseColor("#666666"));
                    allLine.setVisibility(View.VISIBLE);
                    payLine.setVisibility(View.GONE);
                    incomeLine.setVisibility(View.GONE);
                    currentState = ALL;
                    // A new tab starts again from page 1 with action 0, so the old tab's rows are
                    // replaced and not mixed with the new ones.
                    pageNum = 1;
                    getBusinessList(currentState + "", pageNum + "", refreshLayout, false, 0);
                }
                break;
            case R.id.see_detailed_pay_layout:
                if (currentState != PAY) {
                    empty.setVisibility(View.GONE);
                    all.setTextColor(Color.parseColor("#666666"));
                    pay.setTextColor(Color.parseColor("#1b82d2"));
                    income.setTextColor(Color.parseColor("#666666"));
                    allLine.setVisibility(View.GONE);
                    payLine.setVisibility(View.VISIBLE);
                    incomeLine.setVisibility(View.GONE);
                    currentState = PAY;
                    pageNum = 1;
                    getBusinessList(currentState + "", pageNum + "", refreshLayout, false, 0);
                }
                break;
            case R.id.see_detailed_income_layout:
                if (currentState != INCOME) {
                    empty.setVisibility(View.GONE);
                    all.setTextColor(Color.parseColor("#666666"));
                    pay.setTextColor(Color.parseColor("#666666"));
                    income.setTextColor(Color.parseColor("#1b82d2"));
                    allLine.setVisibility(View.GONE);
                    payLine.setVisibility(View.GONE);
                    incomeLine.setVisibility(View.VISIBLE);
                    currentState = INCOME;
                    pageNum = 1;
                    getBusinessList(currentState + "", pageNum + "", refreshLayout, false, 0);
                }
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        empty.setVisibility(View.GONE);
        // pageNum is raised before the call. After two load-mores it is 3 and PageIndex "3" is
        // sent; a failure brings it back to 2.
        getBusinessList(currentState + "", (++pageNum) + "", refreshLayout, false, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        empty.setVisibility(View.GONE);
        // Refresh keeps the current tab and reloads its first page, replacing the whole list.
        pageNum = 1;
        getBusinessList(currentState + "", pageNum + "", refreshLayout, false, 0);
    }

    /**
     * action 0 replaces the list with the returned page and shows the empty image if no rows come
     * back; any other value appends the rows to the current adapter. typeId and pageIndex go into
     * the request body as strings.
     */
    private void getBusinessList(String typeId, String pageIndex, SmartRefreshLayout refreshLayout, boolean showProgress, final int action) {
        Map<String, String> params = new HashMap<>();
        params.put("TypeId", typeId);
        // The page size is fixed at 10 rows for every request.
        params.put("PageSize", "10");
        params.put("PageIndex", pageIndex);
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // The request runs on an IO thread and the callbacks run on the main thread because they
        // touch views. bindUntilEvent(DESTROY) drops the subscription once the activity is
        // destroyed, so no callback reaches views that are gone.
        apiManagerService.getBusinessList(requestBody)
                .compose(this.<Result<BusinessList>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<BusinessList>>(this, this, showProgress, refreshLayout) {
                    @Override
                    public void onSuccess(Result<BusinessList> response) {
                        BusinessList businessList = response.getResult();
                        List<BusinessList.InfoListBean> items = businessList.getInfoList();
                        // A replace load either shows the new rows or, when the page is null or
                        // empty, hides the list and shows the empty image.
                        if (action == 0) {
                            if (items != null && items.size() > 0) {
                                adapter = new SeeDetailedAdapter(SeeDetailedActivity.this, items);
                                listView.setAdapter(adapter);
                                listView.setVisibility(View.VISIBLE);
                                if (empty.getVisibility() == View.VISIBLE) {
                                    empty.setVisibility(View.GONE);
                                }
                            } else {
                                listView.setVisibility(View.GONE);
                                empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // When an appended page is null or empty, the current rows stay as
                            // they are and nothing is redrawn.
                            if (items != null && items.size() > 0) {
                                adapter.getList().addAll(items);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (action != 0) {
                            pageNum--;
                        }
                    }
                });
    }

    @OnItemClick(R.id.listView)
    void toBillDetail(int position) {
        // Taps are ignored until a load has filled the adapter with at least one row.
        if (adapter != null && adapter.getList() != null && adapter.getList().size() > 0){
            Intent intent = new Intent(this, BillDetailActivity.class);
            // The row object is passed under the key "item", so its type must be one that an
            // Intent extra accepts, such as Serializable or Parcelable.
            intent.putExtra("item", adapter.getList().get(position));
            startActivity(intent);
        }
    }
}
