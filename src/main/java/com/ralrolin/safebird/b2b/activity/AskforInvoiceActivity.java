/*
 * Lets the user request an invoice for the order whose id arrives in the "id" intent extra, either
 * as a person (position 0) or as a unit (position 1). Each resume fetches the saved invoice list
 * and fills the five unit fields from its first entry. On save, the person path sends
 * GetInvoiceInfo at once with an empty InvoiceId. The unit path first validates the fields, then
 * calls saveDataInvoice, and feeds the returned InvoiceId into a second GetInvoiceInfo call. Every
 * request builds a fresh ApiManagerService and stays bound until DESTROY, and success clears all
 * activities through MyApplication.
 */
package com.ralrolin.safebird.b2b.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.bean.InvoiceListBean;
import com.ralrolin.safebird.b2b.bean.SaveInvoiceBean;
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
 * @desc 申请发票
 */
public class AskforInvoiceActivity extends XiaoFundBaseActivity {


    @BindView(R.id.tv_person)
    TextView mTvPerson;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.ll_person)
    LinearLayout mLlPerson;
    @BindView(R.id.ll_unit)
    LinearLayout mLlUnit;
    @BindView(R.id.unit_name)
    EditText mUnitName;
    @BindView(R.id.unit_duty)
    EditText mUnitDuty;
    @BindView(R.id.unit_address)
    EditText mUnitAddress;
    @BindView(R.id.unit_bank)
    EditText mUnitBank;
    @BindView(R.id.unit_account)
    EditText mUnitAccount;
    /**
     * Selected tab: 0 for person, 1 for unit. Only onClick writes it, and GetInvoiceInfo reads it
     * to choose the request path, so the field and the visible panel must be changed together.
     */
    private int position = 0;
    /**
     * Order id taken from the intent in initView and sent as OrderId by both GetInvoiceInfo paths;
     * if the extra is missing it is null and goes into the map as null.
     */
    private String mId;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_askfor_invoice;
    }

    @Override
    protected void initView() {
        super.initView();
        mId = getIntent().getStringExtra("id");
        // Clicking through the bound listener runs onClick, which sets position to 0 and shows the
        // person panel, so the field and the UI start out in step.
        mTvPerson.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not just the first. A non-empty list therefore overwrites
        // whatever the user typed in the unit fields after returning to this screen.
        getInvoiceList();
    }

    private void getInvoiceList() {
        HashMap<String, Object> arrayMap = new HashMap<>();
        // The map is empty, so the list request carries no parameters of its own.
        RequestBody request = RequestBodyUtil.getRequest(arrayMap, this);
        // The service is rebuilt with the default headers and stored in the inherited
        // apiManagerService field; every request method here does the same.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // bindUntilEvent(DESTROY) drops the subscription once the activity is destroyed. The
        // network call runs on the io scheduler, and the result is delivered on the main thread,
        // where setText may run.
        apiManagerService.getInvoiceList(request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//生命周期管理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(AskforInvoiceActivity.this, AskforInvoiceActivity.this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        InvoiceListBean result = (InvoiceListBean) response.getResult();
                        List<InvoiceListBean.InfoListBean> infoList = result.getInfoList();
                        // Only the first entry is used. A null or empty list leaves the unit
                        // fields as they are, for example holding the user's own input.
                        if (infoList != null && infoList.size() > 0) {
                            mUnitName.setText(infoList.get(0).getCustName());
                            mUnitDuty.setText(infoList.get(0).getTaxCode());
                            mUnitAddress.setText(infoList.get(0).getAddress());
                            mUnitBank.setText(infoList.get(0).getBank());
                            mUnitAccount.setText(infoList.get(0).getBankAccount());
                        }
                    }
                });
    }

    @OnClick({R.id.tv_person, R.id.tv_unit, R.id.toolbar_back, R.id.save})
    public void onClick(View v) {
        // Clicks on the two tabs, the back button and save all arrive here through the binding
        // class.
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_person:
                position = 0;
                // Both the field and the panel are set to the same value, so a later save follows
                // the tab the user sees.
                setVisibility(0);
                break;
            case R.id.tv_unit:
                position = 1;
                setVisibility(1);
                break;
            case R.id.save:
                GetInvoiceInfo();
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field. 0 shows the person panel and marks tv_person as checked, 1
     * does the reverse, and any other value changes nothing.
     */
    private void setVisibility(int position) {
        if (position == 0) {
            mLlPerson.setVisibility(View.VISIBLE);
            mLlUnit.setVisibility(View.GONE);
            mTvPerson.setBackgroundResource(R.drawable.shape_bule_checked);
            mTvPerson.setTextColor(Color.parseColor("#1b82d2"));
            mTvUnit.setBackgroundResource(R.drawable.shape_bule_unchecked);
            mTvUnit.setTextColor(Color.parseColor("#333333"));
        } else if (position == 1) {
            mLlPerson.setVisibility(View.GONE);
            mLlUnit.setVisibility(View.VISIBLE);
            mTvUnit.setBackgroundResource(R.drawable.shape_bule_checked);
            mTvUnit.setTextColor(Color.parseColor("#1b82d2"));
            mTvPerson.setBackgroundResource(R.drawable.shape_bule_unchecked);
            mTvPerson.setTextColor(Color.parseColor("#333333"));
        }
    }

    private void GetInvoiceInfo() {
        // The person path sends no form data and needs no validation: it asks for the invoice with
        // an empty InvoiceId string.
        if (position == 0) {
            HashMap<String, Object> arrayMap = new HashMap<>();
            arrayMap.put("OrderId", mId);
            arrayMap.put("InvoiceId", "");
            RequestBody request = RequestBodyUtil.getRequest(arrayMap, this);
            apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
            apiManagerService.GetInvoiceInfo(request)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))//生命周期管理
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RalroLinObserverWrapper<Result>(AskforInvoiceActivity.this, AskforInvoiceActivity.this, true, null) {
                        @Override
                        public void onSuccess(Result response) {
                            SnackBarUtil.show(AskforInvoiceActivity.this, "索取发票成功");
                            // All tracked activities are cleared and then this one is finished as
                            // well, so the user leaves the whole flow on success.
                            MyApplication.getInstance().clearAllActivity();
                            finish();
                        }
                    });
        } else if (position == 1) {
            saveData();
        }
    }

    private void saveData() {
        // Each value is trimmed, so a field holding only spaces counts as empty in the checks
        // below.
        String name = mUnitName.getText().toString().trim();
        String duty = mUnitDuty.getText().toString().trim();
        String address = mUnitAddress.getText().toString().trim();
        String bank = mUnitBank.getText().toString().trim();
        String account = mUnitAccount.getText().toString().trim();

        // The checks run in order: name, tax code, address, bank, account. Only the first missing
        // field's prompt is shown, and no request is sent. For example, a filled name with a blank
        // tax code shows only the tax-code prompt.
        if (TextUtils.isEmpty(name)) {
            SnackBarUtil.show(this, "请填写单位名称");
        } else if (TextUtils.isEmpty(duty)) {
            SnackBarUtil.show(this, "请填写单位税号");
        } else if (TextUtils.isEmpty(address)) {
            SnackBarUtil.show(this, "请输入企业注册地址");
        } else if (TextUtils.isEmpty(bank)) {
            SnackBarUtil.show(this, "请输入企业开户银行");
        } else if (TextUtils.isEmpty(account)) {
            SnackBarUtil.show(this, "请输入企业银行账号");
        } else {
            saveDataInvoice(name, duty, address, bank, account);
        }
    }

    private void saveDataInvoice(String name, String duty, String address, String bank, String account) {
        // The key names are what the server reads; their order in the HashMap does not matter.
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("CustName", name);
        arrayMap.put("TaxCode", duty);
        arrayMap.put("Bank", bank);
        arrayMap.put("BankAccount", account);
        arrayMap.put("Address", address);
        RequestBody request = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.saveDataInvoice(request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//生命周期管理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(AskforInvoiceActivity.this, AskforInvoiceActivity.this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        SaveInvoiceBean result = (SaveInvoiceBean) response.getResult();
                        // The id of the just-saved invoice data is chained into getInvoice, so the
                        // invoice is requested only after the save has succeeded.
                        String invoiceId = result.getInvoiceId();
                        getInvoice(invoiceId);
                    }
                });
    }

    private void getInvoice(String id) {
        HashMap<String, Object> arrayMap = new HashMap<>();
        // This is the same request as the person path, but InvoiceId now names the saved unit
        // invoice data instead of an empty string.
        arrayMap.put("OrderId", mId);
        arrayMap.put("InvoiceId", id);
        RequestBody request = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.GetInvoiceInfo(request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//生命周期管理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        SnackBarUtil.show(AskforInvoiceActivity.this, "索取发票成功");
                        MyApplication.getInstance().clearAllActivity();
                        finish();
                    }
                });
    }
}
