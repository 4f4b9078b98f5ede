/*
 * Screen with one wheel view bound from its layout. onStart builds string lists of the numbers 0
 * to 99 and of three time units (minutes, hours, days), and initView only runs the base setup.
 */
package com.ralrolin.safebird.activity.home.lock;

import android.os.Bundle;

import butterknife.BindView;

import com.lljjcoder.citypickerview.widget.wheel.WheelView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectTimePasswordActivity extends XiaoFundBaseActivity {

    @BindView(R.id.wheel_view_1)
    WheelView wheelView1;

    private List<String> numList = new ArrayList<>();
    private List<String> unitList = new ArrayList<>();

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.select_time_password;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each pass adds "0" through "99" to numList as strings, 100 entries.
        for (int i=0;i<100;i++){
            numList.add(i+"");
        }

        unitList.add("分钟");
        unitList.add("小时");
        unitList.add("天");

    }

    @Override
    protected void initView() {
        super.initView();


    }
}
