package com.ralrolin.safebird.activity.login;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

/**
 * First-run intro, started by WelcomeActivity while the "SHOW_INTRO" preference is true (its
 * default). Its button turns the preference off, so later starts skip it, and goes on to Main.
 */
public class IntroActivity extends XiaoFundBaseActivity {

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.intro;
    }

    @OnClick(R.id.intro_start)
    void start() {
        sharedPreference.putBoolean("SHOW_INTRO", false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
