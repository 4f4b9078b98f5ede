/*
 * Shows a lock's name and a QR code image built from data fetched for that lock. initView reads
 * the lock id and name from the launching intent, and houseLockCode posts the id to the server. On
 * success it encodes the returned value into a bitmap for the image view. The request runs on the
 * io scheduler, delivers on the main thread, and is disposed when the activity is destroyed.
 */
package com.ralrolin.safebird.activity.home.lock;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.HouseLockCode;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.QRCodeUtil;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class DoorLockQRCodeActivity extends XiaoFundBaseActivity {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.door_lock_qr_code_img)
	ImageView qrCodeImg;
	@BindView(R.id.door_lock_qr_code_name)
	TextView name;

	@OnClick(R.id.toolbar_back)
	void back() {
		finish();
	}

	@Override
	protected int setContentView(Bundle savedInstanceState) {
		return R.layout.door_lock_qr_code;
	}
	
	@Override
	protected void initView() {
		super.initView();
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		
		// The id extra is sent to the server as it is, while the name extra is only displayed.
		String id = getIntent().getStringExtra("id");
		name.setText(getIntent().getStringExtra("lockName"));
		houseLockCode(id);
	}

	void houseLockCode(String id) {
		Map<String, Object> params = new HashMap<>();
		params.put("Id", id);
		RequestBody requestBody = RequestBodyUtil.getRequest(params,DoorLockQRCodeActivity.this);
		// A new service is built for each request from the shared Retrofit manager, using the
		// default headers.
		apiManagerService = new ApiManagerService(
				RetrofitManager.getInstance(DoorLockQRCodeActivity.this)
						.getRetrofit(getDefaultHeader()));
		// Binding to DESTROY ends the subscription when the activity is destroyed, so onSuccess
		// does not touch the image view after that.
		apiManagerService.houseLockCode(requestBody)
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RalroLinObserverWrapper(this,DoorLockQRCodeActivity.this,true,null) {
					@Override
					public void onSuccess(Result response) {
						// The result is cast to HouseLockCode, so the response to this call must
						// carry that type; its lock value is what becomes the QR image.
						HouseLockCode houseLockCode = (HouseLockCode) response.getResult();
						Bitmap bitmap = QRCodeUtil.encodeAsBitmap(houseLockCode.getHouseLockAuto());
						qrCodeImg.setImageBitmap(bitmap);
					}
				});
	}
}
