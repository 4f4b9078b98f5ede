/*
 * Declares an activity on the shared base class that only supplies 0 from its layout hook.
 */
package com.ralrolin.safebird.activity.home.lock;

import android.os.Bundle;

import com.ralrolin.safebird.base.XiaoFundBaseActivity;

public class MisoboneLockActivity extends XiaoFundBaseActivity {

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return 0;
    }
}
