/*
 * Shows paged entry and exit records for one house the user can access, filtered by date. On
 * startup, getBelongItem loads the user's houses, picks the first as the current item, and loads
 * page 1 of today's records. The room picker (request 3) replaces item, and the filter screen
 * (request 4) replaces the date params; each result clears the list and reloads page 1.
 * selectInOutHistory adds the house fields and page fields to the shared params map before each
 * request. With type 0 it installs a new adapter, and with type 1 it appends to the current one
 * for load-more.
 */
package com.ralrolin.safebird.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.adapter.EntryExitRecordAdapter;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.BelongItem;
import com.ralrolin.safebird.bean.InOutHistory;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 出入记录
 */
public class EntryExitRecordActivity extends XiaoFundBaseActivity implements OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.entry_exit_record_selected)
    TextView selected;//已选择
    @BindView(R.id.entry_exit_record_screen_content)
    TextView screenContent;//已选的筛选内容
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.empty)
    ImageView empty;
    @BindView(R.id.gif)
    ImageView gif;
    /**
     * 1-based index of the last page requested; set back to 1 before any reload, and raised by one
     * for each load-more.
     */
    private int pageNum;
    /**
     * Current house; stays null until getBelongItem finds one or the room picker returns one, and
     * while it is null the filter screen, refresh and load-more do nothing.
     */
    private BelongItem.InfoListBean item;
    private EntryExitRecordAdapter adapter;
    private BelongItem belongItem;
    /**
     * Shared with selectInOutHistory, which writes the house and page keys into this same map, so
     * those keys persist between calls until the filter result replaces the map.
     */
    private Map<String, Object> params;//筛选条件的参数

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.entry_exit_record;
    }

    @OnClick(R.id.entry_exit_record_select)
    void toRoomSelect() {
        // The picker opens only after the house list has loaded and has at least one entry; the
        // current label goes along as name.
        if (null != belongItem && belongItem.getInfoList().size() > 0) {
            Intent intent = new Intent(this, RoomSelectActivity.class);//查询业主下简单房源信息
            intent.putExtra("belongItem", belongItem);
            intent.putExtra("name", selected.getText() + "");
            startActivityForResult(intent, 3);
        }
    }

    @OnClick(R.id.entry_exit_record_screen)
    void toScreenSelect() {
        if (null != item) {
            Intent intent = new Intent(this, RecordScreenActivity.class);//筛选界面
            // Request code 4 is matched in onActivityResult to read the chosen dates.
            startActivityForResult(intent, 4);
        } else {
            SnackBarUtil.show(EntryExitRecordActivity.this, "请选择出入记录查询的房屋");
        }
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
        pageNum = 1;
        // The house list reply is handled on the main thread after initView has returned, so
        // params is already filled with today's dates by the time selectInOutHistory uses it.
        getBelongItem();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Month and day are padded to two digits: month 3 and day 5 become -03-05, while month 11
        // and day 20 stay -11-20.
        String date = year + "-" + (month <= 9 ? ("0" + month) : month) + "-" + (day <= 9 ? ("0" + day) : day);
        params = new HashMap<>();
        params.put("StarDate", date);
        params.put("EndDate", date);
        screenContent.setText("今天 " + date);
    }

    void getBelongItem() {
        Map<String, Object> belongItemParams = new HashMap<>();
        // IsAll is sent as the string 1 to ask for the house list.
        belongItemParams.put("IsAll", "1");
        RequestBody body = RequestBodyUtil.getRequest(belongItemParams, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getBelongItem(body)
                .compose(this.<Result<BelongItem>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RalroLinObserverWrapper<Result<BelongItem>>(this, this, true, null) {
            @Override
            public void onSuccess(Result<BelongItem> response) {
                belongItem = response.getResult();
                List<BelongItem.InfoListBean> list = belongItem.getInfoList();
                if (null != list && list.size() > 0) {
                    // The first house becomes the default selection, and its label is built from
                    // project, building and unit, plus the floor with 层 and the room with 号 only
                    // when those are not empty.
                    item = list.get(0);
                    String floorStr = item.getFloor();
                    String roomStr = item.getRoom();
                    selected.setText(item.getObjectName() + "" + item.getBuildingRemark() + item.getUnitRemark()
                            + (TextUtils.isEmpty(floorStr) ? "" : floorStr + "层") + (TextUtils.isEmpty(roomStr) ? "" : roomStr + "号"));
                    pageNum = 1;
                    selectInOutHistory(params, pageNum + "", refreshLayout, true, 0);
                } else {
                    // With no houses, item stays null, which blocks the filter screen, refresh and
                    // load-more.
                    selected.setText("暂无相关权限的房源");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result branches clear the current rows before reloading, so records from the
        // previous house or filter are not shown during the request.
        if (requestCode == 3 && resultCode == RESULT_OK && null != data) {//返回需要显示的房源信息
            if (null != adapter && null != adapter.getList()) {//刷新清空原先数据
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
            }
            // The picked house replaces item and keeps the existing date params; the next request
            // overwrites the old house keys in params.
            item = (BelongItem.InfoListBean) data.getSerializableExtra("item");
            String floorStr = item.getFloor();
            String roomStr = item.getRoom();
            selected.setText(item.getObjectName() +
                    item.getBuildingRemark() +
                    item.getUnitRemark() +
                    (TextUtils.isEmpty(floorStr) ? "" : floorStr + "层") +
                    (TextUtils.isEmpty(roomStr) ? "" : roomStr + "号"));
            if (null != params) {
                pageNum = 1;
                selectInOutHistory(params, pageNum + "", refreshLayout, false, 0);
            }
        }
        if (requestCode == 4 && resultCode == RESULT_OK && null != data) {//返回需要显示的筛选条件
            if (null != adapter && null != adapter.getList()) {//刷新清空原先数据
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
            }
            String dateStr = data.getStringExtra("date");//选中的日期
            String startDate = data.getStringExtra("startDate");//开始日期
            String endDate = data.getStringExtra("endDate");//结束日期
            // A fresh map drops the earlier date keys and the house keys; selectInOutHistory adds
            // the house keys again. A single month (MonthData) takes priority over a range.
            params = new HashMap<>();
            if (!TextUtils.isEmpty(dateStr)) {
                screenContent.setText(dateStr);
                params.put("MonthData", dateStr);
                pageNum = 1;
                selectInOutHistory(params, pageNum + "", refreshLayout, true, 0);
            } else if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                screenContent.setText(startDate + " 至 " + endDate);
                params.put("StarDate", startDate);
                params.put("EndDate", endDate);
                pageNum = 1;
                selectInOutHistory(params, pageNum + "", refreshLayout, true, 0);
            } else if (!TextUtils.isEmpty(startDate) || !TextUtils.isEmpty(endDate)) {
                pageNum = 1;
                if (!TextUtils.isEmpty(startDate)) {
                    params.put("StarDate", startDate);
                    screenContent.setText(startDate);
                }
                if (!TextUtils.isEmpty(endDate)) {
                    params.put("EndDate", endDate);
                    screenContent.setText(endDate);
                }
                selectInOutHistory(params, pageNum + "", refreshLayout, true, 0);
            }
        }
    }

    /**
     * type 0 loads a first page and replaces the adapter, and any other type appends to it. The
     * wrapper gets refreshLayout so it can finish the refresh or load-more indicator.
     */
    void selectInOutHistory(Map<String, Object> params, String pageIndex, SmartRefreshLayout refreshLayout, boolean isLoading, int type) {
        // The house fields come from item, so every caller must make sure item is not null first.
        params.put("ComId", item.getObjectID());//项目Id
        params.put("Building", item.getBuilding());//楼栋
        params.put("Unit", item.getUnit());
        params.put("Floor", item.getFloor());//楼层
        params.put("Room", item.getRoom());
        // Pages hold 10 rows, so PageIndex 3 asks for rows 21 to 30.
        params.put("PageSize", 10);
        params.put("PageIndex", pageIndex);
        RequestBody body = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.selectInOutHistory(body)
                .compose(this.<Result<InOutHistory>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RalroLinObserverWrapper<Result<InOutHistory>>(this, this, true, refreshLayout) {
            @Override
            public void onSuccess(Result<InOutHistory> response) {
                InOutHistory inOutHistory = response.getResult();
                List<InOutHistory.InfoListBean> items = inOutHistory.getInfoList();
                // A first page with no rows shows the empty image and leaves the current adapter
                // in place. Rows were already cleared by onActivityResult, but not by onRefresh.
                if (type == 0) {
                    if (null != items && items.size() > 0) {
                        adapter = new EntryExitRecordAdapter(EntryExitRecordActivity.this, items, sharedPreference.getString("USERNAME"));
                        listView.setAdapter(adapter);
                        if (empty.getVisibility() == View.VISIBLE) {
                            empty.setVisibility(View.GONE);
                        }
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                } else if (null != adapter && null != items) {
                    adapter.getList().addAll(items);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Without a house there is nothing to page through, so the indicator is stopped at once.
        if (null == item) {
            refreshlayout.finishLoadmore();
            return;
        }
        // The page index goes up before the request, so the first load-more asks for page 2.
        pageNum++;
        selectInOutHistory(params, pageNum + "", refreshLayout, false, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        // Refresh reloads page 1 with the current filter, or just stops the indicator if the
        // filter or the house is not set yet.
        if (null == params || null == item) {
            refreshlayout.finishRefresh();
        } else {
            selectInOutHistory(params, pageNum + "", refreshLayout, false, 0);
        }
    }
}
