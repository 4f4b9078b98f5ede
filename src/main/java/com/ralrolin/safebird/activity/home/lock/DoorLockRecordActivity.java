/*
 * Lists a lock's entry and exit records page by page, filtered by a date range or a month.
 * initView sets today's date as both ends of the range and loads page one. The filter screen
 * returns a month or a start and end date through onActivityResult, which rebuilds the params map
 * and reloads page one. Pull-to-refresh reloads page one with the current params, and load-more
 * requests the next page and appends it. pageNum, params and adapter are shared by all these
 * paths, and houseLockInOutList writes its paging keys into the same params map it receives.
 */
package com.ralrolin.safebird.activity.home.lock;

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
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.mine.RecordScreenActivity;
import com.ralrolin.safebird.adapter.DoorLockRecordAdapter;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.HouseLockInOutHistory;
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

public class DoorLockRecordActivity extends XiaoFundBaseActivity implements
		OnRefreshListener, OnLoadmoreListener {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.listView)
	ListView listView;
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.empty)
	ImageView empty;
	@BindView(R.id.gif)
	ImageView gif;
	@BindView(R.id.entry_exit_record_screen_content)
	TextView screenContent;
	/**
	 * Last page requested; reset to 1 before every first-page load and incremented before each
	 * load-more.
	 */
	private int pageNum;
	private String lockId;
	/**
	 * Holds the current filter plus the paging keys added by houseLockInOutList; it is replaced
	 * whenever the filter changes.
	 */
	private Map<String, Object> params;
	private DoorLockRecordAdapter adapter;

	@OnClick(R.id.toolbar_back)
	void back() {
		finish();
	}

	@OnClick(R.id.entry_exit_record_screen)
	void toScreenSelect() {
		Intent intent = new Intent(this, RecordScreenActivity.class);
		// onActivityResult checks for request code 4 to recognise the filter result.
		startActivityForResult(intent, 4);
	}

	@Override
	protected int setContentView(Bundle savedInstanceState) {
		return R.layout.door_lock_record;
	}

	@Override
	protected void initView() {
		super.initView();
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		refreshLayout.setEnableLoadmore(true);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadmoreListener(DoorLockRecordActivity.this);
		Glide.with(this).load(R.drawable.head).into(gif);
		pageNum = 1;
		lockId = getIntent().getStringExtra("lockId");

		Calendar c = Calendar.getInstance();// 获得当前时间
		int year = c.get(Calendar.YEAR);
		// Calendar months start at 0, hence the + 1; months and days below 10 get a leading zero,
		// so month 3 and day 5 format as 03 and 05.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		String date = year + "-"
				+ (month <= 9 ? "0" + month : month)
				+ "-"
				+ (day <= 9 ? "0" + day : day);
		params = new HashMap<>();
		params.put("StarDate", date);
		params.put("EndDate", date);
		screenContent.setText("今天 " + date);
		pageNum = 1;
		houseLockInOutList(params, pageNum + "", refreshLayout, true, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4 && resultCode == RESULT_OK) {
			if (data != null) {
				if (adapter != null && adapter.getList() != null) {
					// The old rows are cleared before the new filter's request so records from the
					// previous filter are not shown while it loads.
					adapter.getList().clear();
					adapter.notifyDataSetChanged();
				}
				String dateStr = data.getStringExtra("date");// 获得对应月份日期内容
				String startDate = data.getStringExtra("startDate");// 获得对应日期内容
				String endDate = data.getStringExtra("endDate");// 获得对应日期内容
				// A fresh map drops the old date keys; if no extra is set, no request is sent, but
				// later refresh and load-more calls still use this map without date keys.
				params = new HashMap<>();
				// A month selection takes priority over a date range when both are returned.
				if (!TextUtils.isEmpty(dateStr)) {
					screenContent.setText(dateStr);
					params.put("MonthData", dateStr);
					pageNum = 1;
					houseLockInOutList(params, pageNum + "", refreshLayout,
							true, 0);
				} else if (!TextUtils.isEmpty(startDate)
						&& !TextUtils.isEmpty(endDate)) {
					screenContent.setText(startDate + " 至 " + endDate);
					params.put("StarDate", startDate);
					params.put("EndDate", endDate);
					pageNum = 1;
					houseLockInOutList(params, pageNum + "", refreshLayout,
							true, 0);
				} else if (!TextUtils.isEmpty(startDate)
						|| !TextUtils.isEmpty(endDate)) {
					pageNum = 1;
					if (!TextUtils.isEmpty(startDate)) {
						params.put("StarDate", startDate);
						screenContent.setText(startDate);
					}
					if (!TextUtils.isEmpty(endDate)) {
						params.put("EndDate", endDate);
						screenContent.setText(endDate);
					}
					houseLockInOutList(params, pageNum + "", refreshLayout,
							true, 0);
				}

			}
		}
	}

	void houseLockInOutList(Map<String, Object> params, final String pageIndex,
			SmartRefreshLayout layout, boolean showProgress, final int action) {
		// These puts change the caller's map, which is the params field, so PageIndex is
		// overwritten on each call while LockId and the other keys stay in it.
		params.put("KeyWords", "");
		params.put("LockId", lockId);
		params.put("PageSize", 10);
		params.put("PageIndex", pageIndex);
		RequestBody requestBody = RequestBodyUtil.getRequest(params,
				DoorLockRecordActivity.this);
		apiManagerService = new ApiManagerService(RetrofitManager.getInstance(
				DoorLockRecordActivity.this).getRetrofit(getDefaultHeader()));
		apiManagerService.houseLockInOutList(requestBody)
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RalroLinObserverWrapper(this,
						DoorLockRecordActivity.this, true, layout) {
					@Override
					public void onSuccess(Result response) {
						HouseLockInOutHistory houseLockInOutHistory = (HouseLockInOutHistory) response
								.getResult();
						List<HouseLockInOutHistory.InfoListBean> items = houseLockInOutHistory
								.getInfoList();
						// Action 0 marks a first-page load: a new adapter replaces the list, or
						// the empty image is shown when the result is null or empty; any other
						// action appends to the existing adapter.
						if (action == 0) {
							if (items != null && items.size() > 0) {
								adapter = new DoorLockRecordAdapter(
										DoorLockRecordActivity.this,
										items,sharedPreference.getString("USERNAME"));
								listView.setAdapter(adapter);
								if (empty.getVisibility() == View.VISIBLE) {
									empty.setVisibility(View.GONE);
								}
							} else {
								empty.setVisibility(View.VISIBLE);
							}
						} else if (adapter != null) {
							// Appending needs the adapter page one created (none when page one
							// was empty) and assumes items is not null.
							adapter.getList().addAll(items);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		// Pre-increment means the first load-more after a page-one load asks for page 2; the field
		// refreshLayout is passed rather than the callback argument.
		houseLockInOutList(params, ++pageNum + "", refreshLayout, false, 1);
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		pageNum = 1;
		// With no params there is nothing to request, so the refresh indicator is stopped
		// directly.
		if (params == null) {
			refreshlayout.finishRefresh();
		} else {
			houseLockInOutList(params, pageNum + "", refreshLayout, false, 0);
		}
	}
}
