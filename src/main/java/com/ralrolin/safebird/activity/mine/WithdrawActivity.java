/*
 * Runs the withdrawal screen. It shows the available and frozen balances passed in the launching
 * intent, lets the user pick a bank card, checks a typed amount and submits a cash order. When the
 * intent marks a card as bound, bankCardInfo fetches that card into bankCard, and submit will not
 * call createCashOrder until bankCard is set. Both card layouts open the card screen, and a
 * RESULT_OK return comes back through onActivityResult, which fetches the card again. A successful
 * order passes the amount and a card description to WithdrawSuccessActivity and closes this
 * screen.
 */
package com.ralrolin.safebird.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.BankCard;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 提现
 */

public class WithdrawActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.withdraw_balance)
    TextView balance;
    @BindView(R.id.withdraw_freeze)
    TextView freeze;
    @BindView(R.id.withdraw_card_name)
    TextView cardName;
    @BindView(R.id.withdraw_card_num)
    TextView cardNum;
    @BindView(R.id.withdraw_amount)
    EditText amount;
    @BindView(R.id.withdraw_bind_card_layout)
    LinearLayout bindCardLayout;
    @BindView(R.id.withdraw_info_layout)
    LinearLayout infoLayout;
    /**
     * These values come from intent extras or from the amount field as strings. amountStr is kept
     * as a field so the success callback in createCashOrder sends on exactly the text that submit
     * checked.
     */
    private String isBindBank, available, frozen, amountStr;
    /**
     * This stays null until bankCardInfo succeeds. submit refuses to send an order while it is
     * null, so the success callback in createCashOrder can read it directly.
     */
    private BankCard bankCard;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.withdraw;
    }

    @OnClick(R.id.withdraw_submit)
    void submit() {
        amountStr = amount.getText().toString();
        // The checks run in order and only the first failure is shown. An empty field or a lone
        // point asks for an amount. A value that parses to zero, such as "0." or "0.00", gets the
        // greater-than-zero message. A missing card is reported only after the amount passes.
        if (TextUtils.isEmpty(amountStr) || ".".equals(amountStr)) {
            SnackBarUtil.show(this, "请输入提现金额");
        } else if (Double.parseDouble(amountStr) == 0) {
            SnackBarUtil.show(this, "提现金额必须大于0元");
        } else if (bankCard == null) {
            SnackBarUtil.show(this, "请先绑定银行卡");
        } else {
            Map<String, Object> params = new HashMap<>();
            // The amount goes out as the typed string, not the parsed double, so "12.50" reaches
            // the request unchanged.
            params.put("PayAmount", amountStr);
            params.put("CardNumber", bankCard.getBankCard_Number());
            createCashOrder(params);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        isBindBank = getIntent().getStringExtra("isBindBank");
        available = getIntent().getStringExtra("available");
        frozen = getIntent().getStringExtra("frozen");
        balance.setText("¥" + available);
        freeze.setText("冻结金额(元):¥" + frozen);
        // Only the exact string "1" counts as bound. Any other value, including a missing extra,
        // shows the bind prompt and hides the card row. For "1" the prompt is hidden, and the card
        // row becomes visible when the fetch succeeds.
        if (!"1".equals(isBindBank)) {
            bindCardLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.GONE);
        } else if (!"0".equals(isBindBank)) {
            bindCardLayout.setVisibility(View.GONE);
            bankCardInfo();
        }
        // A number class with the decimal flag lets the keyboard offer a point as well as digits.
        amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter[] filters = {new InputFilter() {// 第一个参数为我们输入的值,第二三个参数是我们输入的值的范围
            @Override
            public CharSequence filter(CharSequence
                                               source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // Returning null accepts the edit unchanged. A returned string replaces the typed
                // text, and an empty string drops it.
                CharSequence s = null;
                // 源dest源的范围dstart到dend（替换或者作为输入）根据你的输入来判断如果输入的值符合情况就返回输入值，（返回source即是输入值）
                // 如果输入的值不符合任何情况返回空（””）
                // 判断如果起始的一个数字为：0.
                if (source.equals("0") && dest.toString().length() == 0) {
                    s = "0.";
                } else if (source.equals(".") && dest.toString().length() == 0) {// 起始为“.”,给它变成零点
                    s = "0.";
                } else {
                    // 判断源中是否有小数点
                    if (dest.toString().contains(".")) {
                        // 取得小数点的位置
                        int index = dest.toString().indexOf(".");
                        // 根据.位置截取
                        String subsequence = dest.toString().substring(index);
                        // 获得小数点及其后位数的个数
                        int length = subsequence.length();
                        // Length counts the point itself, so 3 means two digits already follow it;
                        // for dest "12.34" the substring is ".34" and further input after the
                        // point is rejected; edits before the point are still taken.
                        if (length == 3 && dstart > index) {
                            // 小数点后最多两位
                            return "";
                        }
                    }
                }
                // Every other input reaches this line. With dest "3.5", the point suffix ".5" has
                // length 2, so typing 7 is still accepted and gives "3.57".
                return s;
            }
        }};
        // setFilters replaces any filters the field already had, so this is the only filter
        // applied.
        amount.setFilters(filters);
    }

    /**
     * Only submit calls this, after its checks have passed. Each call builds a new service with
     * the default headers. The request runs on an IO thread, results arrive on the main thread,
     * and the subscription is disposed when the activity is destroyed.
     */
    void createCashOrder(Map<String, Object> params) {
        RequestBody requestBody = RequestBodyUtil.getRequest(params, WithdrawActivity.this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.createCashOrder(requestBody).compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        Intent intent = new Intent(WithdrawActivity.this, WithdrawSuccessActivity.class);
                        // The description joins the owner name, 的, the bank name and the last four
                        // characters of the card number. amountStr is the same string that submit
                        // checked.
                        String bankCardNumberStr = bankCard.getBankCard_Number();
                        intent.putExtra("text",
                                bankCard.getBankCard_OwnerName()
                                        + "的"
                                        + bankCard.getBankCard_BankName()
                                        + "(尾号"
                                        + bankCardNumberStr.substring(bankCardNumberStr.length() - 4, bankCardNumberStr.length())
                                        + ")");
                        intent.putExtra("amount", amountStr);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Both card layouts open the same card screen with request code 1 and isResult set. They
     * differ only in isBindBank: "0" comes from the bind prompt and "1" from the current-card row.
     */
    @OnClick(R.id.withdraw_bind_card_layout)
    void toCardLayout() {
        Intent intent = new Intent(this, BankManagerActivity.class);
        intent.putExtra("isBindBank", "0");
        intent.putExtra("isResult", true);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.withdraw_info_layout)
    void toCardLayout2() {
        Intent intent = new Intent(this, BankManagerActivity.class);
        intent.putExtra("isBindBank", "1");
        intent.putExtra("isResult", true);
        startActivityForResult(intent, 1);
    }

    /**
     * Requests the bound card with an empty parameter map. On success it stores the card in
     * bankCard and swaps the bind prompt for the card row. It runs from initView and again after
     * the card screen returns RESULT_OK.
     */
    void bankCardInfo() {
        RequestBody requestBody = RequestBodyUtil.getRequest(new HashMap<String, Object>(), WithdrawActivity.this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.bankCardInfo(requestBody).compose(this.<Result<BankCard>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<BankCard>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<BankCard> response) {
                        bankCard = response.getResult();
                        String bankCardNumberStr = bankCard.getBankCard_Number();
                        // Numbers longer than four characters are cut to their last four, so
                        // "62220299" shows as (尾号0299). Shorter numbers are shown whole.
                        if (bankCardNumberStr.length() > 4) {
                            cardNum.setText(bankCard.getBankCard_BankName() + "(尾号" +
                                    bankCardNumberStr.substring(bankCardNumberStr.length() - 4, bankCardNumberStr.length()) + ")");
                        } else {
                            cardNum.setText(bankCard.getBankCard_BankName() + "(尾号" + bankCardNumberStr + ")");
                        }
                        cardName.setText(bankCard.getBankCard_OwnerName());
                        infoLayout.setVisibility(View.VISIBLE);
                        bindCardLayout.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one both card layouts use. Any other result code leaves the
        // current card and layouts as they were.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                bankCardInfo();
            }
        }
    }
}
