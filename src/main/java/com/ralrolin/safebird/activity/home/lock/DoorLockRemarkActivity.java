/*
 * Lets the user rename a lock. initView reads the lock id from the intent, and submit sends the
 * typed name with that id through editLockName. A successful reply shows a message, returns
 * RESULT_OK to the caller and closes the screen.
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

public class DoorLockRemarkActivity extends XiaoFundBaseActivity{

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.door_lock_remark_name)
	EditText remarkName;
	/**
	 * Read once in initView and sent as the Id of each rename request.
	 */
	private String lockId;
	
	@OnClick(R.id.toolbar_back)
	void back(){
		finish();
	}
	
	@OnClick(R.id.door_lock_remark_submit)
	void submit(){
		String remarkNameStr = remarkName.getText().toString();
		// An empty field sends nothing and shows no message; whitespace-only text is not empty, so
		// it is sent.
		if(!TextUtils.isEmpty(remarkNameStr)){
			editLockName(lockId,remarkNameStr);
		}
	}

	@Override
	protected int setContentView(Bundle savedInstanceState) {
		return R.layout.door_lock_remark;
	}
	
	@Override
	protected void initView() {
		super.initView();
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		lockId = getIntent().getStringExtra("lockId");
	}
	
	void editLockName(String lockId,String lockName){
		Map<String, Object> params = new HashMap<>();
		// NickName carries the new name and Id identifies the lock being renamed.
		params.put("NickName",lockName);
		params.put("Id",lockId);
		RequestBody requestBody = RequestBodyUtil.getRequest(params,DoorLockRemarkActivity.this);
		apiManagerService = new ApiManagerService(
				RetrofitManager.getInstance(DoorLockRemarkActivity.this)
						.getRetrofit(getDefaultHeader()));
		// Binding to DESTROY ends the request if the screen closes first, so the success branch
		// does not run after the activity is destroyed.
		apiManagerService.editLockName(requestBody)
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RalroLinObserverWrapper(this,DoorLockRemarkActivity.this,true,null) {
					@Override
					public void onSuccess(Result response) {
						SnackBarUtil.show(DoorLockRemarkActivity.this,"修改成功");
						// RESULT_OK is set before finish so the launching screen receives it when
						// this one closes.
						DoorLockRemarkActivity.this.setResult(RESULT_OK);
						DoorLockRemarkActivity.this.finish();
					}
				});
	}
}
