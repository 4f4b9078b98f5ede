/*
 * Shows the shake-success screen and fills its two text views from the "text" and "text1" intent
 * extras; the toolbar back control and the screen's back control both just finish the activity.
 */
package com.ralrolin.safebird.activity.home.shake;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

public class ShakeSuccessActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.shake_success_text)
    TextView text;
    @BindView(R.id.shake_success_text1)
    TextView text1;

    @OnClick(R.id.title_back)
    void back(){
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.shake_success;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        String textStr = getIntent().getStringExtra("text");
        String text1Str = getIntent().getStringExtra("text1");
        // Each extra is applied only when it is neither null nor empty, so a missing extra leaves
        // the layout's default text; the first is wrapped in double quotes, e.g. hello is shown as
        // "hello".
        if(!TextUtils.isEmpty(textStr))
            text.setText("\"" + textStr + "\"");
        if(!TextUtils.isEmpty(text1Str))
            text1.setText(text1Str);
    }

    @OnClick(R.id.shake_success_back)
    void shakeSuccessBack(){
        finish();
    }
}
