/*
 * Lets the user type a new nickname and send it to the server. submit ignores empty input;
 * memberNick sends the value under the key "MemberNickName". On success it shows a message, sets
 * RESULT_OK and closes, which is what makes PersonalDataActivity reload the profile when this
 * screen returns.
 */
package com.ralrolin.safebird.activity.mine.personal;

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

public class EditNickActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_nick_name)
    EditText nickName;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.edit_nick;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
    }

    @OnClick(R.id.edit_nick_submit)
    void submit() {
        String nickNameStr = nickName.getText().toString();
        // Only a null or zero-length string is rejected; whitespace-only text such as "  " passes
        // TextUtils.isEmpty and is sent unchanged.
        if (!TextUtils.isEmpty(nickNameStr))
            memberNick(nickNameStr);
    }

    void memberNick(String nickName) {
        Map<String, Object> params = new HashMap<>();
        params.put("MemberNickName", nickName);
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        // A fresh ApiManagerService is built for each request and stored in the inherited field,
        // using the base activity's default headers.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // The call is bound to the activity lifecycle, so the callback is dropped once DESTROY
        // fires. It runs on the io scheduler and delivers on the main thread, where showing the
        // snackbar and calling finish are allowed.
        apiManagerService.memberNick(requestBody)
                .compose(this.<Result<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<String>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<String> response) {
                        SnackBarUtil.show(EditNickActivity.this, "修改成功");
                        // Only the success path sets RESULT_OK; a failed request or a back press
                        // leaves the caller with the default result, so it does not reload.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
