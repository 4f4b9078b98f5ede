/*
 * Generates a time-limited open-door password and lets the user share it. The user picks a number
 * from 1 to 99 and a unit of minutes, hours or days in a two-column picker. createPassword turns
 * the unit into a random value in a band for that unit and passes it, with the lock's open
 * password, the device name without its first two characters, the current time and the number, to
 * DynamicToken.getCode. The code is shown, and the chosen duration is saved in passwordDuration so
 * the share text matches the password on screen. initView reads the device name and open password
 * from the launching intent.
 */
package com.ralrolin.safebird.activity.home.lock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.share.ShareListActivity;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.util.lock.DynamicToken;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CreateTimePasswordActivity extends XiaoFundBaseActivity {

    @BindView(R.id.create_time_password_open_door_password)
    TextView openDoorPassword;

    @BindView(R.id.create_time_password_open_door_password_layout)
    LinearLayout openDoorPasswordLayout;

    @BindView(R.id.create_time_password_select_time_layout)
    LinearLayout selectTimeLayout;

    @OnClick(R.id.create_time_password_share)
    void toShare() {
        Intent intent = new Intent(this, ShareListActivity.class);
        // passwordDuration is set only by createPassword. Before a password is generated it is
        // null and appears as "null" in the text.
        intent.putExtra("content", "开门密码：" + openDoorPassword.getText().toString() + ",使用时长" + passwordDuration + ",过期即失效。来自安全鸟平台。");
        startActivity(intent);
    }

    @BindView(R.id.create_time_password_share)
    TextView share;

    @BindView(R.id.create_time_password_time)
    TextView passwordTime;

    private OptionsPickerView optionsPickerView;

    /**
     * Picker data. onStart clears and refills these same list objects, so entries are not
     * duplicated when the screen starts again.
     */
    private List<String> numList = new ArrayList<>();
    private List<String> unitList = new ArrayList<>();

    /**
     * Used if createPassword runs before any picker selection: 1 hour.
     */
    private String currentNum = "1";
    private String currentUnit = "小时";
    private String passwordDuration;//显示的密码生成时所选的时长

    @Override
    protected void onStart() {
        super.onStart();

        numList.clear();
        unitList.clear();

        // Fills the numbers 1 to 99 as strings.
        for (int i = 1; i < 100; i++) {
            numList.add(i + "");
        }

        unitList.add("分钟");
        unitList.add("小时");
        unitList.add("天");
    }

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.create_time_password;
    }

    @OnClick(R.id.create_time_password_select_time_layout)
    void toSelectTime() {
        // The picker is built once and keeps references to numList and unitList. Because onStart
        // refills those same objects, the picker keeps seeing the current contents.
        if (optionsPickerView == null) {
            optionsPickerView = getDefaultBuilder(new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 indexes numList and options2 indexes unitList. The third column is
                    // null, so options3 is not used. Example: options1=4 and options2=2 give "5天".
                    String num = numList.get(options1);
                    String unit = unitList.get(options2);
                    currentNum = num;
                    currentUnit = unit;
                    passwordTime.setText(currentNum + currentUnit);
                }
            }), "选择有效时间").build();
            optionsPickerView.setNPicker(numList, unitList, null);
        }
        optionsPickerView.show();
    }

    private String openPassword;
    private String deviceName;

    @OnClick(R.id.create_time_password_create_password)
    void createPassword() {

        // nextInt(33) returns 0 to 32, so minutes give 1 to 33, hours 34 to 66 and days 67 to 99.
        // Example: hours with nextInt returning 10 gives 44.
        Random random = new SecureRandom();

        int randNumber = 0;

        if (currentUnit.equals("分钟")) {
            randNumber = random.nextInt(33) + 1;
        } else if (currentUnit.equals("小时")) {
            randNumber = random.nextInt(33) + 34;
        } else if (currentUnit.equals("天")) {
            randNumber = random.nextInt(33) + 67;
        }

        System.out.println("randNumber:" + randNumber);
        // deviceName must be at least two characters long. currentNum always holds one of the
        // picker's numeric strings, so parseInt gets a valid number.
        String openDoorPasswordStr = DynamicToken.getCode(openPassword, deviceName.substring(2, deviceName.length()), System.currentTimeMillis(), randNumber, Integer.parseInt(currentNum));

        openDoorPasswordLayout.setVisibility(View.VISIBLE);
        openDoorPassword.setText(openDoorPasswordStr);
        // Saves the duration shown with this password, so later picker changes do not alter the
        // share text until a new password is generated.
        passwordDuration = currentNum + currentUnit;
    }

    @Override
    protected void initView() {
        super.initView();

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        // Read once here. createPassword depends on both extras.
        deviceName = getIntent().getStringExtra("device");
        openPassword = getIntent().getStringExtra("openPassword");
    }

    /**
     * Shared styling for the picker: black title and buttons, and fixed text sizes.
     */
    private OptionsPickerView.Builder getDefaultBuilder(OptionsPickerView.Builder builder, String title) {
        return builder
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubCalSize(14)
                .setTitleSize(16)
                .setContentTextSize(18)
                .setTitleText(title);
    }
}
