/*
 * Shows the member's profile summary and opens the screens that edit each part of it.
 * getMyAccounts runs from initView, caches the returned MyAccount in myAccount, and fills in the
 * nickname, photo, bank card, password and address labels. The bank, password and address handlers
 * read that cached object, so taps on them do nothing until the first fetch succeeds. Every child
 * screen is started with request code 1, and any RESULT_OK coming back triggers a fresh fetch, so
 * changes show when the user returns.
 */
package com.ralrolin.safebird.activity.mine.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.GlideUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.mine.AddressManagerActivity;
import com.ralrolin.safebird.activity.mine.BankManagerActivity;
import com.ralrolin.safebird.activity.mine.TransactionPasswordActivity;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.MyAccount;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class PersonalDataActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.personal_data_nick)
    TextView nickName;
    @BindView(R.id.personal_data_photo)
    ImageView photo;
    @BindView(R.id.personal_data_password)
    TextView password;
    @BindView(R.id.personal_data_address)
    TextView address;
    @BindView(R.id.personal_data_bank_card)
    TextView bankCard;

    /**
     * Null until the first successful fetch, then replaced as a whole on each reload; the
     * navigation handlers check it before reading flags from it.
     */
    private MyAccount myAccount;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.personal_data;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getMyAccounts();
    }

    @OnClick(R.id.personal_data_to_edit_nick)
    void toEditNick() {
        Intent intent = new Intent(this, EditNickActivity.class);
        // The nickname screen needs no account data, so it opens even before myAccount has loaded.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.personal_data_to_bank_manager)
    void toBankManager() {
        // A tap before the account loads is ignored, because the "isBindBank" extra comes from
        // myAccount.
        if (myAccount != null) {
            Intent intent = new Intent(this, BankManagerActivity.class);
            intent.putExtra("isBindBank", myAccount.getIsBindBank());
            startActivityForResult(intent, 1);
        }
    }

    @OnClick(R.id.personal_data_to_edit_photo)
    void toEditPhoto() {
        Intent intent = new Intent(this, EditPhotoActivity.class);
        // Unlike the bank, password and address handlers, this one opens the photo screen without
        // loaded data; only the "photoUrl" extra is left out in that case.
        if (myAccount != null) {
            intent.putExtra("photoUrl", myAccount.getProfilePhoto());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All child screens share request code 1, so a RESULT_OK from any of them reloads the
        // whole profile. Other result codes, such as cancel from a back press, leave the labels as
        // they are.
        if (requestCode == 1 && resultCode == RESULT_OK) getMyAccounts();
    }

    void getMyAccounts() {
        Map<String, Object> params = new HashMap<>();
        // No fields are put into the map, so the request carries no parameters of its own; the
        // account is picked out by the default headers and whatever RequestBodyUtil adds.
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getMyAccounts(requestBody)
                .compose(this.<Result<MyAccount>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<MyAccount>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<MyAccount> response) {
                        myAccount = response.getResult();
                        String nickNameStr = myAccount.getNickName();
                        // Falls back to the mobile number when the nickname is null or empty. For
                        // example, a nickname of "" shows the phone number in the label.
                        if (TextUtils.isEmpty(nickNameStr)) {
                            nickName.setText(myAccount.getMobile());
                        } else {
                            nickName.setText(myAccount.getNickName());
                        }
                        String photoUrl = myAccount.getProfilePhoto();
                        // With an empty photo URL the ImageView is left untouched, so after a
                        // reload it keeps the image it showed before.
                        if (!TextUtils.isEmpty(photoUrl)) {
                            GlideUtil.getInstance().loadCircleImage(PersonalDataActivity.this, photo, photoUrl);
                        }
                        // Flags are strings, and only "1" counts as set. Any other value, null
                        // included, shows a prompt instead. Writing "1".equals(...) keeps a null
                        // flag from throwing.
                        if (!"1".equals(myAccount.getIsBindBank())) {
                            bankCard.setText("去绑定");
                        } else {
                            bankCard.setText(myAccount.getBankCard_Number());
                        }
                        if (!"1".equals(myAccount.getIsHavePassWord())) {
                            password.setText("去设置");
                        }else{
                            // When a password exists, the label is cleared so that a prompt set by
                            // an earlier load does not linger.
                            password.setText("");
                        }
                        if (!"1".equals(myAccount.getIsHaveAddr())) {
                            address.setText("去添加");
                        }else{
                            address.setText("");
                        }
                    }
                });
    }

    @OnClick(R.id.personal_data_to_transaction_password)
    void toTransactionPassword() {
        if (myAccount != null) {
            Intent intent = new Intent(this, TransactionPasswordActivity.class);
            // The transaction password screen receives both the has-password flag and the mobile
            // number, both read from the cached account.
            intent.putExtra("isHavePassWord",myAccount.getIsHavePassWord());
            intent.putExtra("phone", myAccount.getMobile());
            startActivityForResult(intent, 1);
        }
    }

    @OnClick(R.id.personal_data_address_manager)
    void toAddressManager() {
        if (myAccount != null) {
            Intent intent = new Intent(this, AddressManagerActivity.class);
            intent.putExtra("isHaveAddr", myAccount.getIsHaveAddr());
            startActivityForResult(intent, 1);
        }
    }
}
