/*
 * Loads the delivery address list from the server each time the screen resumes, so changes made on
 * other screens are picked up. mInfoList is the one list given to every adapter; each successful
 * response clears and refills it, then sets a new adapter and toggles the empty label. The add
 * view starts the new-address screen for request 1002, and onActivityResult forwards its result to
 * this screen's caller.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.adapter.ChooseTakeAddressAdapter;
import com.ralrolin.safebird.b2b.bean.GoodsAddressListBean;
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
 * 选择收货地址 from the order screen (request 1000). Tapping a row makes ChooseTakeAddressAdapter
 * return result 1001 with id, name, tel, address; its edit icon opens CompileGoodsAddressActivity,
 * so the list reloads on every resume. A new address (NewBuiltGoodsAddressActivity) is returned the
 * same way.
 */
public class ChooseTakeAddressActivity extends XiaoFundBaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    TextView mEmpty;

    /**
     * A single list instance, filled in place; it is final, so every adapter built here reads the
     * same object.
     */
    private final List<GoodsAddressListBean.InfoListBean> mInfoList = new ArrayList<>();
    private ChooseTakeAddressAdapter mAdapter;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_choose_take_address;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; rows appear after the first load in onResume.
        mAdapter = new ChooseTakeAddressAdapter(this, mInfoList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onActivityResult when the add screen returns
        // without a result.
        getGoodsAddressList();
    }

    private void getGoodsAddressList() {
        HashMap<String, Object> arrayMap = new HashMap<>();
        // The request carries only this one flag, turned into a body by RequestBodyUtil.
        arrayMap.put("IsDefatult", "0");
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        // The service is rebuilt for each load with the default headers.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // bindUntilEvent disposes the request when the activity is destroyed, so the callback does
        // not touch released views; the network call runs on the io scheduler and the result
        // arrives on the main thread for view updates.
        apiManagerService.getGoodsAddressList(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        GoodsAddressListBean result = (GoodsAddressListBean) response.getResult();
                        // Cleared before adding, so repeated loads replace rows instead of
                        // duplicating them; a null result or null list leaves it empty and shows
                        // the empty label.
                        mInfoList.clear();
                        if (result != null && result.getInfoList() != null) {
                            mInfoList.addAll(result.getInfoList());
                        }
                        // A fresh adapter so no stale selected position is kept.
                        mAdapter = new ChooseTakeAddressAdapter(ChooseTakeAddressActivity.this, mInfoList);
                        mRecyclerView.setAdapter(mAdapter);
                        mEmpty.setVisibility(mInfoList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @OnClick({R.id.toolbar_back, R.id.add_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.add_address:
                // Request code 1002 is the one onActivityResult checks.
                startActivityForResult(new Intent(this, NewBuiltGoodsAddressActivity.class), 1002);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new address is chosen at once: handed on as 1001 with the same extras.
        if (requestCode == 1002 && resultCode == NewBuiltGoodsAddressActivity.RESULT_NEW_ADDRESS && data != null) {
            // setResult comes before finish so the caller receives the extras; any other request,
            // result code or null data keeps this screen open.
            setResult(1001, data);
            finish();
        }
    }
}
