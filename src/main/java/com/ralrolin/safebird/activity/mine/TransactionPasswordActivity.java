/*
 * Lets the user set a transaction password by typing it twice, or shows a panel with edit and
 * reset entries when one already exists. initView reads the intent extras and shows one of three
 * layouts: "1" shows layout3, "0" shows layout1 for the first entry. Finishing the first code view
 * switches to layout2; finishing the second compares both entries and, if they are equal, sends
 * NewPassWord through updDealPassWord. The state extra decides what both toolbar back and a
 * successful save do: "0" continues the order flow, and an empty state returns RESULT_OK to the
 * caller.
 */
package com.ralrolin.safebird.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.activity.ImportPasswordActivity;
import com.ralrolin.safebird.b2b.activity.MineOrderActivity;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class TransactionPasswordActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.transaction_password_code_view1)
    EditTextCodeView editTextCodeView1;
    @BindView(R.id.transaction_password_code_view2)
    EditTextCodeView editTextCodeView2;
    @BindView(R.id.transaction_password_layout1)
    LinearLayout layout1;
    @BindView(R.id.transaction_password_layout2)
    LinearLayout layout2;
    @BindView(R.id.transaction_password_layout3)
    LinearLayout layout3;

    /**
     * Expected to be "1" or "0"; any other value, including null, leaves the layouts as the XML
     * sets them.
     */
    private String isHavePassWord;
    private String phoneStr;

    /**
     * When non-empty, back() and onSuccess follow the order path, and only "0" leads anywhere; a
     * different non-empty value leaves the activity open.
     */
    private String mState;
    /**
     * Order extras are not used here; they are only forwarded to ImportPasswordActivity after a
     * successful save.
     */
    private String mOrderId;
    private String mAvailable;
    private String mTotalPrice;

    @OnClick(R.id.toolbar_back)
    void back() {
        // With state "0", back opens MineOrderActivity and then clears every activity registered
        // with MyApplication, which includes this one (see initView).
        if (!TextUtils.isEmpty(mState)) {
            if (mState.equals("0")) {
                Intent intentOrder = new Intent(TransactionPasswordActivity.this, MineOrderActivity.class);
                startActivity(intentOrder);
                MyApplication.getInstance().clearAllActivity();
                finish();
            }
        } else {
            // With no state, back on the confirmation step returns to the first step and empties
            // both code views, so the user starts both entries again; from any other step it
            // simply finishes.
            if (layout2.getVisibility() == View.VISIBLE) {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                editTextCodeView2.clearEditText();
                editTextCodeView1.clearEditText();
            } else {
                finish();
            }
        }
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.transaction_passowrd;
    }

    @OnClick(R.id.transaction_password_edit)
    void editPassword() {
        Intent intent = new Intent(this, EditTransactionPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.transaction_password_reset)
    void resetPassword() {
        Intent intent = new Intent(this, ResetTransactionPasswordActivity.class);
        // Passes on the phone extra received in initView; getStringExtra gives null if the caller
        // did not supply it.
        intent.putExtra("phone", phoneStr);
        startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Registration lets clearAllActivity in back() close this screen along with the rest of
        // the stack.
        MyApplication.getInstance().addActivity(this);
        mState = getIntent().getStringExtra("state");
        mOrderId = getIntent().getStringExtra("orderId");
        mAvailable = getIntent().getStringExtra("available");
        // Read and forwarded under the same key "mTotalPrice", not "totalPrice".
        mTotalPrice = getIntent().getStringExtra("mTotalPrice");
        isHavePassWord = getIntent().getStringExtra("isHavePassWord");
        phoneStr = getIntent().getStringExtra("phone");
        if ("1".equals(isHavePassWord)) {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.VISIBLE);
        } else if ("0".equals(isHavePassWord)){
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            // Focus goes to the inner view with id et, so typing starts in the first code view.
            editTextCodeView1.findViewById(R.id.et).requestFocus();
        }
        editTextCodeView1.setInputCompleteListener(new EditTextCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                // Moves focus to the confirmation view so the second entry lands there.
                editTextCodeView2.findViewById(R.id.et).requestFocus();
            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
        editTextCodeView2.setInputCompleteListener(new EditTextCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Submits only when both entries match exactly. For example, 123456 followed by
                // 123465 shows the mismatch snackbar and stays on layout2 without clearing either
                // view.
                if (editTextCodeView2.getEditContent().equals(editTextCodeView1.getEditContent())) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("NewPassWord", editTextCodeView2.getEditContent().toString());
                    updDealPassWord(params);
                } else {
                    SnackBarUtil.show(TransactionPasswordActivity.this, "两次密码输入不一致");
                }
            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit;
        // The hardware back key on the confirmation step returns to the first step and consumes
        // the event by returning true. Unlike toolbar back, it neither clears the code views nor
        // checks the state extra; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && layout2.getVisibility() == View.VISIBLE) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    /**
     * 设置密码
     */
    void updDealPassWord(Map<String, Object> params) {
        // The params map is turned into a request body, and a fresh ApiManagerService is built
        // with the default headers for each call.
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // The subscription is dropped when the activity is destroyed. The request runs on the io
        // scheduler, and the result comes back on the main thread because onSuccess touches views
        // and starts activities.
        apiManagerService.updDealPassWord(requestBody)
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // TransactionPasswordPayActivity starts this screen with no state and
                        // request code 1, so the RESULT_OK set below is what switches it to its
                        // password-entry panel.
                        if (!TextUtils.isEmpty(mState)) {
                            if (mState.equals("0")) {
                                Intent intent = new Intent(TransactionPasswordActivity.this, ImportPasswordActivity.class);
                                intent.putExtra("orderId", mOrderId);
                                intent.putExtra("available", mAvailable);
                                intent.putExtra("mTotalPrice", mTotalPrice);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            SnackBarUtil.show(TransactionPasswordActivity.this, "操作成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
