/*
 * Lists usage-guide entries fetched from the server and opens a detail screen for the tapped one.
 * initView sets up the toolbar and starts the request. When the request succeeds, the returned
 * info list is kept in a field and handed to a GuideToUseAdapter on the ListView. Item clicks read
 * title and content from that same list and pass them as extras to GuideToUseDetailActivity, so
 * taps do nothing until the response has arrived.
 */
package com.ralrolin.safebird.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.adapter.GuideToUseAdapter;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.GuideUse;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class GuideToUseActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;
    GuideToUseAdapter adapter;
    private GuideUse guideUse;
    // 帮助信息
    private List<GuideUse.InfoListBean> list;

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.guide_to_use;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getHelp();
    }

    /**
     * 获取使用指导
     */
    void getHelp() {
        // The help-list request sends an empty parameter map; RequestBodyUtil builds the request
        // body from it.
        Map<String, Object> data = new HashMap<>();
        RequestBody requestBody = RequestBodyUtil.getRequest(data, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the ListView can be touched; the subscription is dropped when the activity is destroyed.
        apiManagerService.helpList(requestBody)
                .compose(this.<Result<GuideUse>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<GuideUse>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<GuideUse> response) {
                        guideUse = response.getResult();
                        list = guideUse.getInfoList();
                        adapter = new GuideToUseAdapter(GuideToUseActivity.this, list);
                        listView.setAdapter(adapter);
                    }
                });
    }

    @OnItemClick(R.id.listView)
    void onItemClick(int position) {
        // Guards against taps before the list is loaded; position indexes the same list the
        // adapter was built from.
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(this, GuideToUseDetailActivity.class);
            intent.putExtra("title", list.get(position).getTitle());
            intent.putExtra("content", list.get(position).getContent());
            startActivity(intent);
        }
    }
}
