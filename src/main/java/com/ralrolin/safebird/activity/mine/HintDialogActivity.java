/*
 * Shows a confirmation dialog at 80% of the screen width, with its message built from the intent
 * extras read in initView. The id and type fields carry those extras on to the click handlers.
 * Cancel just finishes. Submit either goes to the server first or goes straight to done(), the one
 * place that sets RESULT_OK and echoes the id back to the caller.
 */
package com.ralrolin.safebird.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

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

/**
 * Dialog-style confirm for deregistering a member: extras "name", "phone", "id", "type". For type
 * "doorLock" (DoorLockUserManagerActivity) confirming sends editHouseLockMember {Id, TypeId "3"}
 * (注销; "1"/"2" are that call's enable/ban) and answers RESULT_OK with "id" once it succeeds. Any
 * other type only answers RESULT_OK with "id".
 */
public class HintDialogActivity extends XiaoFundBaseActivity {

    /**
     * Bound by HintDialogActivity_ViewBinding; its text is set once, in initView.
     */
    @BindView(R.id.hint_dialog_text)
    TextView hintText;

    /**
     * Member id from the "id" extra, or null if the caller gave none; it is sent as Id and
     * returned in the result intent.
     */
    private String id;
    /**
     * Only the exact string "doorLock" routes submit through the server; null or any other value
     * skips the request.
     */
    private String type;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.hint_dialog;
    }

    @Override
    protected void initView() {
        super.initView();
        Window window = getWindow();
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // point.x * 2 is integer math and the division by 2.5 is done in double, so a 1080-pixel
        // width gives 2160 / 2.5 = 864, which is 80% of the screen truncated to int.
        attributes.width = (int) (point.x * 2 / 2.5);
        // The height follows the content, so the dialog grows with the length of the message.
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");
        // Builds the subject of the message: name only gives "A", phone only gives "123", both
        // give "A（123）", and neither leaves it empty.
        StringBuilder who = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            who.append(name);
        }
        if (!TextUtils.isEmpty(phone)) {
            who.append(who.length() > 0 ? "（" + phone + "）" : phone);
        }
        hintText.setText("确定注销用户 " + who + " 吗？注销后该用户将不能开门。");
    }

    @OnClick(R.id.hint_dialog_cancel)
    void cancel() {
        finish();
    }

    @OnClick(R.id.hint_dialog_submit)
    void submit() {
        // Putting the constant first keeps a missing type extra from throwing.
        if ("doorLock".equals(type)) {
            deregisterLockMember();
        } else {
            done();
        }
    }

    /**
     * The activity stays open until the server answers with success; if onSuccess is not called,
     * done() is not reached and no result is set.
     */
    void deregisterLockMember() {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", id);
        params.put("TypeId", "3");
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        // Rebuilds the service with the default headers on every call and replaces the inherited
        // field.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // bindUntilEvent(DESTROY) disposes the request if the dialog is destroyed first, so done()
        // cannot run on a destroyed activity; the call runs on the io scheduler and the callback
        // on the main thread.
        apiManagerService.editHouseLockMember(requestBody)
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        SnackBarUtil.show(HintDialogActivity.this, "操作成功");
                        done();
                    }
                });
    }

    /**
     * The only exit that reports success; the returned id tells the caller which member was
     * affected.
     */
    private void done() {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
