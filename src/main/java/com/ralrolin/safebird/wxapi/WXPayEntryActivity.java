/*
 * Turns WeChat payment results into EventBus messages for the rest of the app. Both onCreate and
 * onNewIntent pass the intent to an API object created here, which calls onResp. On success the
 * stored state picks which MessageEvent to post; on failure a "0" event and a toast go out. An OK
 * share response also sends a share-success broadcast.
 */
package com.ralrolin.safebird.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralrolin.safebird.b2b.bean.MessageEvent;
import com.ralrolin.safebird.b2b.util.AppData;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        System.out.println("###########################################");
        System.out.println(resp.errCode);
        System.out.println("###########################################");
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            //支付成功

            String state= AppData.getString("state","");
            // The state stored in AppData picks the event: "1", "2" or "3" post a matching
            // MessageEvent, while the empty default or any other value posts nothing.
            if(state.equals("1")){
                EventBus.getDefault().post(new MessageEvent("1"));
            }else if(state.equals("2")){
                EventBus.getDefault().post(new MessageEvent("2"));
            }else if(state.equals("3")){
                EventBus.getDefault().post(new MessageEvent("3"));
            }
            finish();
        }else {
            //支付失败
            EventBus.getDefault().post(new MessageEvent("0"));
            // Any code other than OK, a user cancel included, posts MessageEvent "0" before this
            // toast.
            Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
            finish();
        }
        // Only an OK response of the share type sends the share-success broadcast, reusing the
        // share constant from WXEntryActivity.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if(resp.getType()==WXEntryActivity.RETURN_MSG_TYPE_SHARE){
            Intent intent = new Intent("com.ralrolin.safebird.wechat.share.success");
                sendBroadcast(intent);
                finish();

            }
        }else {
            finish();

        }
    }

}
