/*
 * Shows a list of logistics companies fetched from the server and returns the one tapped to the
 * screen that opened it. initView sends a request with no parameters; on success the rows go into
 * a SelectExpressCompanyAdapter bound to the ListView, and onItemClick reads the tapped row back
 * from that adapter. The chosen company name and key go back as extras with result code 200, and
 * the activity finishes. The back button finishes without setting a result.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.adapter.SelectExpressCompanyAdapter;
import com.ralrolin.safebird.b2b.adapter.UploadExpressNumberAdapter;
import com.ralrolin.safebird.b2b.bean.SelectExpressCompanyBean;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Title: SelectExpressCompanyActivity
 * Description:
 *    选择快递公司
 */
public class SelectExpressCompanyActivity extends XiaoFundBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.mListView)
    ListView mMListView;
    /**
     * Created only once a non-empty list arrives; until then the ListView has no adapter, so no
     * item clicks can reach onItemClick.
     */
    private SelectExpressCompanyAdapter mSelectExpressCompanyAdapter;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_select_express_company;
    }

    @Override
    protected void initView() {
        super.initView();
        initLogisticsCompanyList();
        mMListView.setOnItemClickListener(this);

    }

    // 物流公司列表
    private void initLogisticsCompanyList() {
        // The list request has no parameters; RequestBodyUtil still wraps the empty map into the
        // request body.
        HashMap<String, Object> arrayMap=new HashMap<String, Object>();

        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap,this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // The request runs on the io scheduler and its result on the main thread;
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so
        // onSuccess does not touch a destroyed view.
        apiManagerService.initLogisticsCompanyList(requestBody).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        SelectExpressCompanyBean resultsBean = (SelectExpressCompanyBean) response.getResult();
                        List<SelectExpressCompanyBean.InfoListBean> infoList = resultsBean.getInfoList();
                        // A null or empty list leaves the ListView empty and without an adapter.
                        if (infoList != null && infoList.size() > 0) {
                            mSelectExpressCompanyAdapter = new SelectExpressCompanyAdapter(SelectExpressCompanyActivity.this, infoList);
                            mMListView.setAdapter(mSelectExpressCompanyAdapter);
                        }
                    }
                });
    }
    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SelectExpressCompanyBean.InfoListBean infoListBean = (SelectExpressCompanyBean.InfoListBean) mSelectExpressCompanyAdapter.getItem(position);
        String companyName = infoListBean.getCompanyName();
        String companyKey = infoListBean.getCompanyKey();
        // The intent is never started; it only carries the two extras back through setResult.
        Intent intent = new Intent(this, UploadExpressNumberAdapter.class);
        intent.putExtra("companyName",companyName);
        intent.putExtra("companyKey",companyKey);
        // A caller must check for result code 200 in onActivityResult before it reads companyName
        // and companyKey.
        setResult(200,intent);
        finish();
    }
}
