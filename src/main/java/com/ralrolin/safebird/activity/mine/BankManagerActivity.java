/*
 * Manages the user's bound bank card through three panels shown one at a time: phone verification,
 * card data entry, and the display of the bound card. The isBindBank extra picks the start: "0"
 * opens phone verification, and anything else fetches the current card and shows it. The flow is:
 * request an SMS code, which starts a 60-second countdown; move on with next(); fill in the card
 * form; then submit it together with the code. Success either returns to the caller or refreshes
 * the card display, depending on the isResult extra. The toolbar home button and the back key step
 * backwards between panels according to isBindBank.
 */
package com.ralrolin.safebird.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.library.utils.MD5Util;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.BankCard;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;
import com.ralrolin.safebird.util.ValidateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class BankManagerActivity extends XiaoFundBaseActivity {

    @BindView(R.id.band_manager_bind_phone_layout)
    LinearLayout bindPhoneLayout;
    @BindView(R.id.back_manager_get_code)
    TextView getCode;
    @BindView(R.id.back_manager_code)
    EditText code;
    @BindView(R.id.band_manager_bind_card_layout)
    LinearLayout bindCardLayout;
    @BindView(R.id.bank_manager_phone)
    EditText phone;
    @BindView(R.id.bank_manager_write_data_layout)
    LinearLayout writeDataLayout;
    @BindView(R.id.bank_manager_user_name)
    TextView userName;
    @BindView(R.id.bank_manager_bank_name)
    TextView managerBankName;
    @BindView(R.id.bank_manager_bank_card_number)
    TextView bankCardNumber;
    @BindView(R.id.bank_manager_icon)
    ImageView icon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bank_manager_write_data_name)
    EditText name;
    @BindView(R.id.bank_manager_write_data_bank_name)
    TextView bankName;
    @BindView(R.id.bank_manager_write_data_bank_all_name)
    EditText bankAllName;
    @BindView(R.id.bank_manager_write_data_bank_number)
    EditText bankNumber;
    /**
     * Read from the launching Intent in initView(). "0" and "1" select the two back-navigation
     * paths; any other value, including a missing extra, makes the home button do nothing and
     * leaves the back key to the default handling.
     */
    private String isBindBank;//是否绑定银行卡

    /**
     * Steps back one panel. With "0", data entry returns to phone verification, while phone
     * verification or the card display closes the screen. With "1" the card display is the home
     * panel: it closes the screen, data entry returns to phone verification, and phone
     * verification returns to the card display, which is where edit() started. The branches match
     * onKeyDown, but no result is set here.
     */
    @OnClick(R.id.home)
    void back() {
        if ("0".equals(isBindBank)) {
            if (writeDataLayout.getVisibility() == View.VISIBLE) {
                bindPhoneLayout.setVisibility(View.VISIBLE);
                writeDataLayout.setVisibility(View.GONE);
            } else if (bindPhoneLayout.getVisibility() == View.VISIBLE
                    || bindCardLayout.getVisibility() == View.VISIBLE) {
                finish();
            }
        } else if ("1".equals(isBindBank)) {
            if (bindCardLayout.getVisibility() == View.VISIBLE) {
                finish();
            } else if (writeDataLayout.getVisibility() == View.VISIBLE) {
                bindPhoneLayout.setVisibility(View.VISIBLE);
                writeDataLayout.setVisibility(View.GONE);
                bindCardLayout.setVisibility(View.GONE);
            } else if (bindPhoneLayout.getVisibility() == View.VISIBLE) {
                bindCardLayout.setVisibility(View.VISIBLE);
                bindPhoneLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both bank name fields open the bank picker under request code 1, but onActivityResult always
     * writes the chosen name into the data-entry field, not the displayed card's field.
     */
    @OnClick({R.id.bank_manager_bank_name, R.id.bank_manager_write_data_bank_name})
    void toSelectBank() {
        Intent intent = new Intent(this, SelectBankActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected int setContentView(Bundle bundle) {
        return R.layout.bank_manager;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        isBindBank = getIntent().getStringExtra("isBindBank");
        // For any value other than "0", the card panel is filled from the server response in
        // bankCardInfo(), which also makes it visible.
        if ("0".equals(isBindBank)) {
            bindPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            bankCardInfo();
        }

        // When true, the screen closes after a successful submit; when false, it stays open and
        // shows the refreshed card.
        isResult = getIntent().getBooleanExtra("isResult", false);

        // Prefills the phone field from the value saved in shared preferences under "phone"; the
        // user may still edit it.
        String phoneStr = sharedPreference.getString("phone");
        phone.setText(phoneStr);
    }

    private boolean isResult;

    /**
     * Validates the trimmed phone number, checking for empty first and then format, and only then
     * asks the server for a code; a message is shown for the first check that fails.
     */
    @OnClick(R.id.back_manager_get_code)
    void getCode() {

        String phoneStr = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            SnackBarUtil.show(this, "手机号码不能为空");
        } else if (!ValidateUtil.isPhoneNumber(phoneStr)) {
            SnackBarUtil.show(this, "手机号码不合法");
        } else {
            getCode(phoneStr);
        }

    }

    @OnClick(R.id.back_manager_next)
    void next() {
        // The code is only checked for being non-empty here; it is not sent until submit(), which
        // reads it again from the same field. Passing these checks only switches from phone
        // verification to data entry.
        String phoneStr = phone.getText().toString();
        String codeStr = code.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            SnackBarUtil.show(this, "请输入手机号");
        } else if (TextUtils.isEmpty(codeStr)) {
            SnackBarUtil.show(this, "请输入验证码");
        } else if (!ValidateUtil.isPhoneNumber(phoneStr)) {
            SnackBarUtil.show(this, "手机号码不合法");
        } else {
            writeDataLayout.setVisibility(View.VISIBLE);
            bindPhoneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fields are checked in screen order, and only the first empty one is reported. The bank name
     * comes from the picker, and the SMS code entered on the earlier panel is added as "Code", so
     * the server receives it with the card details.
     */
    @OnClick(R.id.back_manager_submit)
    void submit() {
        String nameStr = name.getText().toString();
        String bankNameStr = bankName.getText().toString();
        String bankAllNameStr = bankAllName.getText().toString();
        String bankNumberStr = bankNumber.getText().toString();

        if (TextUtils.isEmpty(nameStr)) {
            SnackBarUtil.show(this, "请输入姓名");
        } else if (TextUtils.isEmpty(bankNameStr)) {
            SnackBarUtil.show(this, "请选择开户银行");
        } else if (TextUtils.isEmpty(bankAllNameStr)) {
            SnackBarUtil.show(this, "请输入开户行全称");
        } else if (TextUtils.isEmpty(bankNumberStr)) {
            SnackBarUtil.show(this, "请输入银行卡号");
        } else {
            Map<String, Object> request = new HashMap<String, Object>();
            request.put("BankCard_OwnerName", nameStr);
            request.put("BankCard_BankName", bankNameStr);
            request.put("BankCard_CreateBankFullName", bankAllNameStr);
            request.put("BankCard_Number", bankNumberStr);
            request.put("Code", code.getText().toString());
            updBankCardInfo(request);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer update the button once the screen is
        // gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Counts 60 seconds in 1-second ticks and is started only after the server accepts a code
     * request. Each tick keeps the button unclickable and shows whole seconds left: for example,
     * 45,600 ms remaining gives 45,600 / 1000 = 45. onFinish restores the label and makes the
     * button clickable again.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {//60000是总时长，1000是间隔的时间

        /**
         * 完成后的动作
         */
        @Override
        public void onFinish() {
            if (getCode != null) {
                getCode.setText("获取验证码");
                getCode.setClickable(true);
            }
        }


        /**
         * 在计时过程中的动作
         * @param millisUntilFinished 剩余时间
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (getCode != null) {
                getCode.setClickable(false);

                getCode.setText("请等待" + (millisUntilFinished / 1000) + "秒");
            }
        }
    };

    private void getCode(String phone) {
        HashMap<String, String> arrayMap = new HashMap<>();
        // TypeId "3" is sent as given, and Token is the hex MD5 of the phone number followed by a
        // fixed suffix, so the token differs for each number.
        arrayMap.put("TypeId", "3");
        arrayMap.put("Token", MD5Util.encode2hex(phone + "YOUR_TOKEN_SALT"));
        arrayMap.put("Tel", phone);
        RequestBody body = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getCode(body)
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))//防止内存泄漏
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new RalroLinObserverWrapper<Result>(this,
                        this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        SnackBarUtil.show(BankManagerActivity.this, "获取验证码成功,请注意查收短信验证码");

                        // The countdown, and with it the disabled button, begins only on a
                        // successful response, so a failed request leaves the button usable.
                        countDownTimer.start();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data updates the form's bank name; cancelling the picker leaves
        // the previous choice.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String bankNameStr = data.getStringExtra("bankName");
            bankName.setText(bankNameStr);
        }
    }

    /**
     * Sends the submitted card details plus the code. On success the caller always gets RESULT_OK,
     * then either the screen closes (isResult) or bankCardInfo() reloads the card and switches to
     * the card display.
     */
    void updBankCardInfo(Map<String, Object> request) {

        RequestBody body = RequestBodyUtil.getRequest(request, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.updBankCardInfo(body)
                .compose(this.<Result<BankCard>>bindUntilEvent(ActivityEvent.DESTROY))//防止内存泄漏
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new RalroLinObserverWrapper<Result<BankCard>>(this,
                        this, true, null) {
                    @Override
                    public void onSuccess(Result<BankCard> response) {

                        SnackBarUtil.show(BankManagerActivity.this, "操作成功");
                        if (isResult) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            setResult(RESULT_OK);
                            bankCardInfo();
                        }

                    }
                });
    }

    void bankCardInfo() {
        // Sends an empty map as the body, so the request carries no parameters of its own beyond
        // the default header.
        HashMap<String, Object> params = new HashMap<>();
        RequestBody body = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.bankCardInfo(body)
                .compose(this.<Result<BankCard>>bindUntilEvent(ActivityEvent.DESTROY))//防止内存泄漏
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new RalroLinObserverWrapper<Result<BankCard>>(this,
                        this, true, null) {
                    @Override
                    public void onSuccess(Result<BankCard> response) {

                        BankCard bankCard = response.getResult();

                        // Hides data entry and shows the card panel; when this follows a submit,
                        // phone verification is already hidden, since next() hid it.
                        writeDataLayout.setVisibility(View.GONE);
                        bindCardLayout.setVisibility(View.VISIBLE);
                        managerBankName.setText(bankCard.getBankCard_BankName());
                        userName.setText(bankCard.getBankCard_OwnerName());

                        String bankCardNumberStr = bankCard.getBankCard_Number();
                        // Masks all but the last four characters: a 16-character number ending in
                        // 7890 shows as "**** **** **** 7890", always with three masked groups
                        // whatever the length. Numbers shorter than four characters are shown
                        // unmasked.
                        if (bankCardNumberStr.length() >= 4) {

                            bankCardNumber.setText("**** **** **** " + bankCardNumberStr.substring(bankCardNumberStr.length() - 4, bankCardNumberStr.length()));
                        } else {
                            bankCardNumber.setText(bankCardNumberStr);
                        }

                        // The icon is chosen by an exact match on the bank name; a name not in
                        // this list leaves the icon as the layout or an earlier load set it.
                        if ("中国银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.zg_bank);
                        } else if ("中国建设银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.js_bank);
                        } else if ("中国工商银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.gs_bank);
                        } else if ("中国农业银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.ny_bank);
                        } else if ("招商银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.zs_bank);
                        } else if ("交通银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.jt_bank);
                        } else if ("浦发银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.pf_bank);
                        } else if ("兴业银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.xy_bank);
                        } else if ("广发银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.gf_bank);
                        } else if ("中信银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.zx_bank);
                        } else if ("平安银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.pa_bank);
                        } else if ("中国邮政储蓄银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.yz_bank);
                        } else if ("中国光大银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.gd_bank);
                        } else if ("中国民生银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.ms_bank);
                        } else if ("华夏银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.hx_bank);
                        } else if ("武汉农村商业银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.nc_bank);
                        } else if ("汉口银行".equals(bankCard.getBankCard_BankName())) {
                            icon.setImageResource(R.mipmap.hk_bank);
                        }
                    }
                });
    }

    /**
     * Changing the card restarts at phone verification, so a code must be entered again before the
     * form can be reached and submitted.
     */
    @OnClick(R.id.band_manager_edit)
    void edit() {
        bindPhoneLayout.setVisibility(View.VISIBLE);
        writeDataLayout.setVisibility(View.GONE);
        bindCardLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the same panel steps as back(), but here the key is consumed whenever isBindBank is "0"
     * or "1", even if none of the checked panels is visible. Any other value falls through to the
     * default back behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if ("0".equals(isBindBank)) {
                if (writeDataLayout.getVisibility() == View.VISIBLE) {
                    bindPhoneLayout.setVisibility(View.VISIBLE);
                    writeDataLayout.setVisibility(View.GONE);
                    return true;
                } else if (bindPhoneLayout.getVisibility() == View.VISIBLE
                        || bindCardLayout.getVisibility() == View.VISIBLE) {
                    finish();
                    return true;
                }
                return true;
            } else if ("1".equals(isBindBank)) {
                if (bindCardLayout.getVisibility() == View.VISIBLE) {
                    finish();
                    return true;
                } else if (writeDataLayout.getVisibility() == View.VISIBLE) {
                    bindPhoneLayout.setVisibility(View.VISIBLE);
                    writeDataLayout.setVisibility(View.GONE);
                    bindCardLayout.setVisibility(View.GONE);
                    return true;
                } else if (bindPhoneLayout.getVisibility() == View.VISIBLE) {
                    bindCardLayout.setVisibility(View.VISIBLE);
                    bindPhoneLayout.setVisibility(View.GONE);
                    return true;
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
