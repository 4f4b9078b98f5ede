/*
 * Renames one lock member. The "id" extra picks the member, the "hintName" extra becomes the
 * input's hint, and the confirm button posts the new nickname. On success it shows a snackbar,
 * returns RESULT_OK and closes, and DoorLockUserManagerActivity uses that result (request code 3)
 * to reload its list.
 */
package com.ralrolin.safebird.activity.home.lock;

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

public class DoorLockUserRemarkActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @OnClick(R.id.img_back)
    void back(){
        finish();
    }

    @BindView(R.id.door_lock_user_remark_name)
    EditText remarkName;

    /**
     * Empty input is ignored without any message: no request is sent and the screen stays open.
     */
    @OnClick(R.id.confirm)
    void submit(){
        String remarkNameStr = remarkName.getText().toString();
        if (!TextUtils.isEmpty(remarkNameStr)){
            editMemberName(id,remarkNameStr);
        }
    }

    /**
     * Member id taken from the "id" extra in initView; it is null if the launcher left that extra
     * out.
     */
    private String id;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.door_lock_user_remark;
    }

    @Override
    protected void initView() {
        super.initView();

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        id = getIntent().getStringExtra("id");
        String hintName = getIntent().getStringExtra("hintName");
        remarkName.setHint(hintName);
    }

    /**
     * Sends {"NickName", "Id"} with the request bound to the DESTROY event. The result is set
     * before finish, so the caller receives RESULT_OK. If the request fails, no result is set and
     * the screen stays open.
     */
    void editMemberName(String id,String remarkNameStr){
        Map<String,Object> params = new HashMap<>();
        params.put("NickName",remarkNameStr);
        params.put("Id",id);
        RequestBody requestBody = RequestBodyUtil.getRequest(params,this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this)
                .getRetrofit(getDefaultHeader()));
        apiManagerService.editMemberName(requestBody)
                .compose(this.<Result<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<Object>>(this,this,true,null){
                    @Override
                    public void onSuccess(Result<Object> response) {
                        SnackBarUtil.show(DoorLockUserRemarkActivity.this,"修改成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

}
