/*
 * Fetches the owner's QR code entries when the screen starts and shows them in a list; tapping a
 * row hands that entry to the detail screen. The list field is written by the load callback and
 * read by the tap handler, so taps work on whatever the last successful load returned.
 */
package com.ralrolin.safebird.activity.mine;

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
import com.ralrolin.safebird.adapter.OwnerQRCodeListAdapter;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.CodeInfo;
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
 * 业主二维码: one row per house (getQRCodeInfo1, empty body); a row opens
 * OwnerQRCodeDetailActivity with the entry under "item", the row's share button is the adapter's.
 */
public class OwnerQRCodeActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Null until the first load succeeds; rows, and therefore taps, only appear after it has been
     * set.
     */
    private List<CodeInfo.InfoListBean> list;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.owner_qr_code;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getQRCodeInfo();
    }

    /**
     * Sends an empty map, so the request body carries no filter. A null result or null entries
     * become an empty list shown through an empty adapter.
     */
    void getQRCodeInfo() {
        Map<String, Object> params = new HashMap<>();
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getQRCodeInfo1(requestBody)
                .compose(this.<Result<CodeInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<CodeInfo>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<CodeInfo> response) {
                        CodeInfo codeInfo = response.getResult();
                        list = codeInfo == null || codeInfo.getInfoList() == null
                                ? new ArrayList<CodeInfo.InfoListBean>() : codeInfo.getInfoList();
                        // The adapter gets the activity as its context for its own row buttons.
                        listView.setAdapter(new OwnerQRCodeListAdapter(OwnerQRCodeActivity.this, list));
                    }
                });
    }

    @OnItemClick(R.id.listView)
    void onItemClick(int position) {
        Intent intent = new Intent(this, OwnerQRCodeDetailActivity.class);
        // The whole bean is passed, not an id, so it has to be a type putExtra accepts, such as
        // Serializable or Parcelable.
        intent.putExtra("item", list.get(position));
        // Plain startActivity: nothing comes back, and the list is not reloaded when the user
        // returns.
        startActivity(intent);
    }
}
