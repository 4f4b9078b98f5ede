/*
 * Shows a return or exchange order and lets the user submit the courier company and tracking
 * number for it. initView reads the order id and loads the order details, which set the labels,
 * texts, image grid and product list. The company can be typed or picked from
 * SelectExpressCompanyActivity, whose result fills the company field and stores its key.
 * commitNumber checks both inputs, posts them, and on success moves to the success screen.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.adapter.UploadExpressAdapter;
import com.ralrolin.safebird.b2b.adapter.UploadExpressNumberAdapter;
import com.ralrolin.safebird.b2b.bean.UploadExpressNumberBean;
import com.ralrolin.safebird.b2b.views.MyListView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class UploadExpressNumberActivity extends XiaoFundBaseActivity {

  @BindView(R.id.sales_return_number)   TextView  mSalesReturnNumber;
  @BindView(R.id.take_goods_people)     TextView  mTakeGoodsPeople;
  @BindView(R.id.address)               TextView  mAddress;
  @BindView(R.id.content)               TextView  mContent;
  @BindView(R.id.tv)                    TextView  tv;
  @BindView(R.id.select_logistics)      EditText  mSelectLogistics;
  @BindView(R.id.express_number)        EditText  mExpressNumber;
  @BindView(R.id.gv)                    MyGridView mGv;
  @BindView(R.id.mListView)             MyListView mMListView;
  @BindView(R.id.tv_huan_number)        TextView   tv_huan_number;
  @BindView(R.id.tv_huan_people)        TextView   tv_huan_people;
  @BindView(R.id.tv_huan_goods)         TextView   tv_huan_goods;
  /**
   * mId comes from the intent; mCompanyName and mCompanyKey stay null until a company is picked,
   * and are replaced by each later pick.
   */
  private String        mId;
  private String        mCompanyName;
  private String        mCompanyKey;

  @Override protected int setContentView(Bundle savedInstanceState) {
    return R.layout.activity_upload_express_number;
  }

  @Override protected void initView() {
    super.initView();

    mId = getIntent().getStringExtra("id");
    initExpressNumber();
    MyApplication.getInstance().addActivity(this);
  }

  private void initExpressNumber() {
    HashMap<String, Object> arrayMap = new HashMap<>();
    arrayMap.put("OrderId", mId);
    RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
    apiManagerService = new ApiManagerService(
        RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
    // The request is dropped on DESTROY, so onSuccess only updates views while the activity is
    // alive.
    apiManagerService.initExpressNumber(requestBody).compose(this.<Result<UploadExpressNumberBean>>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(
        Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        new RalroLinObserverWrapper<Result<UploadExpressNumberBean>>(this,this,true,null) {
          @Override public void onSuccess(Result<UploadExpressNumberBean> response) {

            UploadExpressNumberBean result = response.getResult();
            // A return type of "1" selects the return (退货) labels; any other value gets the
            // exchange (换货) labels.
            if (result.getReturnType().equals("1")) {
              tv_huan_number.setText("退货单号：");
              tv_huan_people.setText("退货收货人：");
              tv_huan_goods.setText("退货商品");
            } else {
              tv_huan_number.setText("换货单号：");
              tv_huan_people.setText("换货收货人：");
              tv_huan_goods.setText("换货商品");
            }
            mSalesReturnNumber.setText(result.getSerialNumber());
            mTakeGoodsPeople.setText(result.getGetUserName());
            mAddress.setText(result.getAddrName());
            mContent.setText(result.getContent());
            List<String> listImg = result.getListImg();
            // The adapters are set only for non-empty lists, so an order with no images or
            // products leaves that view without an adapter.
            if (listImg != null && listImg.size() > 0) {
              UploadExpressNumberAdapter mUploadExpressNumberAdapter =
                  new UploadExpressNumberAdapter(UploadExpressNumberActivity.this, listImg);
              mGv.setAdapter(mUploadExpressNumberAdapter);
            }
            List<UploadExpressNumberBean.ProInfoListBean> proInfoList = result.getProInfoList();
            if (proInfoList != null && proInfoList.size() > 0) {
              UploadExpressAdapter mAdapter =
                  new UploadExpressAdapter(UploadExpressNumberActivity.this, proInfoList);
              mMListView.setAdapter(mAdapter);
            }
          }
        });
  }

  @OnClick({ R.id.toolbar_back, R.id.submit, R.id.tv })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.toolbar_back:
        finish();
        break;
      case R.id.submit:
        commitNumber();
        break;
      case R.id.tv:
        // Request code 100 is sent, but onActivityResult does not check it; it looks only at the
        // result code.
        Intent intent = new Intent(this, SelectExpressCompanyActivity.class);
        startActivityForResult(intent, 100);
        break;
    }
  }

  /**
   * 提交快递
   */
  private void commitNumber() {
    String expressNumber = mExpressNumber.getText().toString();
    String selectLogistics = mSelectLogistics.getText().toString();
    // The company is checked before the tracking number, so if both are empty only the company
    // message shows.
    if (TextUtils.isEmpty(selectLogistics)) {
      SnackBarUtil.show(this, "请填写或选择快递公司");
    } else if (TextUtils.isEmpty(expressNumber)) {
      SnackBarUtil.show(this, "请填写快递单号");
    } else {
      HashMap<String, Object> arrayMap = new HashMap<>();
      arrayMap.put("OrderId", mId);
      arrayMap.put("LogisticsNum", expressNumber);
      // The company as the field shows it, typed or chosen; its key only while it is the chosen one.
      arrayMap.put("LogisticsName", selectLogistics);
      // Example: pick company "A" with key "k", then edit the field to "B"; the name then no
      // longer matches, so "B" is sent with a null key. Leave it as "A" and "k" is sent.
      arrayMap.put("LogisticsValue", selectLogistics.equals(mCompanyName) ? mCompanyKey : null);

      RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
      apiManagerService = new ApiManagerService(
          RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));

      apiManagerService.commitNumber(requestBody).compose(this.<Result<Object>>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
          new RalroLinObserverWrapper<Result<Object>>(this, this, true, null) {
            @Override public void onSuccess(Result<Object> response) {
              Intent intent =
                  new Intent(UploadExpressNumberActivity.this, UploadExpressNumberSucceedActivity.class);
              startActivity(intent);
              finish();
            }
          });
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result code 200 is handled, not RESULT_OK, so the picker must finish with exactly 200
    // for the choice to apply.
    if (resultCode == 200) {
      mCompanyName = data.getStringExtra("companyName");
      mCompanyKey = data.getStringExtra("companyKey");
      mSelectLogistics.setText(mCompanyName);
      // Moves the cursor to the end of the filled-in name so further typing appends to it.
      mSelectLogistics.setSelection(mSelectLogistics.getText().toString().length());
    }
  }
}
