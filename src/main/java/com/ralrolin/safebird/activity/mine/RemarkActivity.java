/*
 * Lets the user set a remark name for a member whose id comes in the launching Intent, and sends
 * it to the server. initView reads the id once. The submit click checks that the text field is not
 * empty before setRemarkName builds a request body and posts it. A successful reply sets result
 * code 2 and closes the screen.
 */
package com.ralrolin.safebird.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class RemarkActivity extends XiaoFundBaseActivity {

    @BindView(R.id.remark_name)
    EditText remarkName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    /**
     * Read from the "id" Intent extra in initView. It stays null if the extra is absent, and
     * nothing here checks it before it goes into the request.
     */
    private String id;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.remark;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        id = getIntent().getStringExtra("id");
    }

    @OnClick(R.id.remark_submit)
    void submit() {
        // Only emptiness is checked below. The text is not trimmed, so a name made only of spaces
        // passes and is sent as typed.
        String remarkNameStr = remarkName.getText().toString();
        if (TextUtils.isEmpty(remarkNameStr)) {
            SnackBarUtil.show(this, "请输入备注名称");
        } else {
            setRemarkName(id, remarkNameStr);
        }
    }

    void setRemarkName(String id,String nickName){

        Map<String, Object> params = new HashMap<>();
        params.put("Id",id);
        params.put("NickName",nickName);
        final RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        // A fresh service is built on every submit, from the shared Retrofit instance with the
        // default headers. It replaces the inherited apiManagerService field.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so
        // onSuccess cannot run on a dead screen. The request runs on the io scheduler and the
        // callback on the main thread.
        apiManagerService.setMemberNickName(requestBody).compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        SnackBarUtil.show(RemarkActivity.this,"操作成功");
                        // The result code is 2, not RESULT_OK (-1), so a caller has to test for 2
                        // to see success.
                        setResult(2);
                        finish();
                    }
                });
    }
}
