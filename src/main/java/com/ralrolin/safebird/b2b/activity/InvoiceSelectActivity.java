/*
 * Lets the user pick an invoice type (none, personal or company) and hands the choice back to the
 * calling screen through setResult. initView taps the "none" tab, so the screen always starts in
 * state 0. Each onResume fetches saved invoice details from the server and pre-fills the company
 * fields. The shared position field drives both which panel setVisibility shows and which branch
 * saveData takes. None and personal return at once; company requires all five fields, posts them,
 * and adds the server's invoiceId to the result.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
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

public class InvoiceSelectActivity extends XiaoFundBaseActivity {
    // 0 无, 1 个人, 2 单位
    private int position = 0;

    @BindView(R.id.tv_no)
    TextView mTvNo;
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

    @Override
    protected int setContentView(final Bundle savedInstanceState) {
        return R.layout.activity_invoice_select;
    }

    @Override
    protected void initView() {
        super.initView();
        // Goes through the bound click listener into onClick, so the start state is set exactly as
        // a user tap would set it; the views must already be bound here.
        mTvNo.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so text typed into the
        // company fields is replaced whenever the server returns a non-empty list.
        getInvoiceList();
    }

    private void getInvoiceList() {
        HashMap<String, Object> params = new HashMap<>();
        // The request is built from an empty parameter map; this call sends no fields of its own.
        RequestBody body = RequestBodyUtil.getRequest(params,this);
        // A fresh service is built for each request with the default header and stored in the
        // inherited apiManagerService field.
        apiManagerService = new ApiManagerService(
                RetrofitManager.getInstance(this)
                        .getRetrofit(getDefaultHeader()));
        apiManagerService.getInvoiceList(body)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // Assumes this endpoint's result is an InvoiceListBean.
                        InvoiceListBean result = (InvoiceListBean) response.getResult();
                        List<InvoiceListBean.InfoListBean> infoList = result.getInfoList();
                        // Only the first entry is used; a null or empty list leaves the fields as
                        // they are.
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

    /**
     * The generated binding forwards clicks from all five ids to this one handler, which tells
     * them apart by view id.
     */
    @OnClick({R.id.tv_person, R.id.tv_unit, R.id.toolbar_back, R.id.save,R.id.tv_no})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_no:
                position = 0;
                setVisibility(position);
                break;
            case R.id.tv_person:
                position = 1;
                setVisibility(position);
                break;
            case R.id.tv_unit:
                position = 2;
                setVisibility(position);
                break;
            case R.id.save:
                saveData();
                break;
        }
    }

    /**
     * Acts on whichever type was last tapped; only type 2 validates input or contacts the server.
     */
    private void saveData() {
        // 不开发票
        if (position == 0) {
            // The intent is only returned to the caller through setResult with code 1005, not
            // started; "position" is sent as a string, here "0".
            Intent intent = new Intent(this, ShoppingBusGoodsOrderActivity.class);
            intent.putExtra("position", "" + position);
            setResult(1005,intent);
            finish();
        } else if (position == 1) {  // 个人
            // Same result as type 0 except "position" is "1". No personal fields are read and no
            // invoiceId is attached.
            Intent intent = new Intent(this, ShoppingBusGoodsOrderActivity.class);
            intent.putExtra("position", "" + position);
            setResult(1005, intent);
            finish();
        } else if (position == 2) { // 单位
            // Trimmed, so a field holding only spaces counts as empty.
            final String unitName = mUnitName.getText().toString().trim();
            final String unitDuty = mUnitDuty.getText().toString().trim();
            final String unitAddress = mUnitAddress.getText().toString().trim();
            final String unitBank = mUnitBank.getText().toString().trim();
            final String unitAccount = mUnitAccount.getText().toString().trim();
            // Checked in the order name, tax code, address, bank, account; only the first empty
            // field is reported, and nothing is sent until all five are filled.
            if (TextUtils.isEmpty(unitName)) {
                SnackBarUtil.show(this, "请填写单位名称");
            } else if (TextUtils.isEmpty(unitDuty)) {
                SnackBarUtil.show(this, "请填写单位税号");
            } else if (TextUtils.isEmpty(unitAddress)) {
                SnackBarUtil.show(this, "请输入企业注册地址");
            } else if (TextUtils.isEmpty(unitBank)) {
                SnackBarUtil.show(this, "请输入企业开户银行");
            } else if (TextUtils.isEmpty(unitAccount)) {
                SnackBarUtil.show(this, "请输入企业银行账号");
            } else {
                saveDataInvoice(unitName, unitDuty, unitAddress, unitBank, unitAccount);
            }
        }
    }

    private void saveDataInvoice(String unitName, String unitDuty,
                                 String unitAddress, String unitBank, String unitAccount) {
        // Server keys for the company invoice; the address is put last but HashMap order carries
        // no meaning.
        HashMap<String, Object> params = new HashMap<>();
        params.put("CustName", unitName);
        params.put("TaxCode", unitDuty);
        params.put("Bank", unitBank);
        params.put("BankAccount", unitAccount);
        params.put("Address", unitAddress);

        RequestBody body = RequestBodyUtil.getRequest(params,this);
        apiManagerService = new ApiManagerService(
                RetrofitManager.getInstance(this)
                        .getRetrofit(getDefaultHeader()));
        apiManagerService.saveDataInvoice(body)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // Assumes this endpoint's result is a SaveInvoiceBean carrying the new
                        // invoice id.
                        SaveInvoiceBean result = (SaveInvoiceBean) response.getResult();
                        Intent intent = new Intent(InvoiceSelectActivity.this,
                                ShoppingBusGoodsOrderActivity.class);
                        // Reads the field at response time, normally "2", and adds invoiceId, the
                        // only path whose result carries an id.
                        intent.putExtra("position", "" + position);
                        intent.putExtra("invoiceId", result.getInvoiceId());
                        setResult(1005,intent);
                        finish();
                    }
                });
    }

    /**
     * The parameter shadows the field. Each branch shows at most one detail panel and styles
     * exactly one tab as checked; values outside 0 to 2 change nothing.
     */
    private void setVisibility(int position) {
        if (position == 0) {
            mLlPerson.setVisibility(View.GONE);
            mLlUnit.setVisibility(View.GONE);
            // The selected tab gets the checked drawable and the #1b82d2 text colour; the other
            // two get the unchecked drawable and #333333.
            mTvNo.setBackgroundResource(R.drawable.shape_bule_checked);
            mTvNo.setTextColor(Color.parseColor("#1b82d2"));
            mTvPerson.setBackgroundResource(R.drawable.shape_bule_unchecked);
            mTvPerson.setTextColor(Color.parseColor("#333333"));
            mTvUnit.setBackgroundResource(R.drawable.shape_bule_unchecked);
            mTvUnit.setTextColor(Color.parseColor("#333333"));
        } else if (position == 1) {
            mLlPerson.setVisibility(View.VISIBLE);
            mLlUnit.setVisibility(View.GONE);
            mTvPerson.setBackgroundResource(R.drawable.shape_bule_checked);
            mTvPerson.setTextColor(Color.parseColor("#1b82d2"));
            mTvUnit.setBackgroundResource(R.drawable.shape_bule_unchecked);
            mTvUnit.setTextColor(Color.parseColor("#333333"));
            mTvNo.setBackgroundResource(R.drawable.shape_bule_unchecked);
            mTvNo.setTextColor(Color.parseColor("#333333"));
        } else if (position == 2) {
            mLlPerson.setVisibility(View.GONE);
            mLlUnit.setVisibility(View.VISIBLE);
            mTvUnit.setBackgroundResource(R.drawable.shape_bule_checked);
            mTvUnit.setTextColor(Color.parseColor("#1b82d2"));
            mTvPerson.setBackgroundResource(R.drawable.shape_bule_unchecked);
            mTvPerson.setTextColor(Color.parseColor("#333333"));
            mTvNo.setBackgroundResource(R.drawable.shape_bule_unchecked);
            mTvNo.setTextColor(Color.parseColor("#333333"));
        }
    }
}
