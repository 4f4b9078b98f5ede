/*
 * Customer-contact screen: its toolbar serves as the action bar with an empty title, one button
 * finishes the activity, one opens the phone dialer with a fixed number filled in, and one opens
 * WeChatQRCodeActivity with a fixed string passed in the "code" extra.
 */
package com.ralrolin.safebird.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

/**
 * Description: 联系客服
 */
public class ContactServiceActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.contact_service;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
    }

    @OnClick(R.id.call)
    void callPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "010-12345678");     //设置打电话的号码
        intent.setData(data);
        startActivity(intent); //打开拨号界面
    }

    @OnClick(R.id.follow)
    void follow() {
        Intent intent = new Intent(this, WeChatQRCodeActivity.class);
        intent.putExtra("code", "tT+Lu6XrYc+3eAzkWJjF6UiYcwc4HpB4txdSPQHl2eIMaZkR8QtWHcTXvPccK4R5SRVjA33EH+Yewk7aHbOXwdwXRWtn313xspgoEbjNRBU=");
        startActivity(intent);
    }
}
