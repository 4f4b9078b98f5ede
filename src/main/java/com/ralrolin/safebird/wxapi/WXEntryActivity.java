/*
 * Entry activity for results from the WeChat SDK: onCreate hands its launching intent to the
 * shared API object on MyApplication, which calls back onResp on this handler. Denied or cancelled
 * requests show a short snackbar and close the activity, and a successful share shows a snackbar
 * and closes it.
 */
package com.ralrolin.safebird.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;

public  class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Compared with resp.getType() to tell login responses from share responses.
     */
    public static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    public static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Error codes other than the three handled here fall through the switch with no message
        // and no finish.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "share error",  getResources().getColor(R.color.darkgray)).show();
                } else {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "share error",  getResources().getColor(R.color.darkgray)).show();
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_SHARE:
                        SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "share success",  getResources().getColor(R.color.darkgray)).show();
                       finish();
                        break;
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on MyApplication.mWxApi being non-null; handleIntent dispatches the intent to
        // onReq or onResp here.
        MyApplication.mWxApi.handleIntent(getIntent(), this);
    }
}
