package com.ralrolin.safebird.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.GlideUtil;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.mine.DoorControlActivity;
import com.ralrolin.safebird.activity.mine.EntryExitRecordActivity;
import com.ralrolin.safebird.activity.mine.OpenDoorManagerActivity;
import com.ralrolin.safebird.activity.mine.OwnerQRCodeActivity;
import com.ralrolin.safebird.activity.mine.PayPropertyActivity;
import com.ralrolin.safebird.activity.mine.RechargeActivity;
import com.ralrolin.safebird.activity.mine.SeeDetailedActivity;
import com.ralrolin.safebird.activity.mine.WithdrawActivity;
import com.ralrolin.safebird.activity.mine.personal.PersonalDataActivity;
import com.ralrolin.safebird.activity.mine.setting.SettingActivity;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.activity.MineOrderActivity;
import com.ralrolin.safebird.base.XiaoFundBaseFragment;
import com.ralrolin.safebird.bean.DoorInfo;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.bean.MyAccount;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MineFragment extends XiaoFundBaseFragment {

    /**
     * Set to true in onCreate and never reset here; setUserVisibleHint calls initView only after
     * that, so hints that arrive before onCreate do nothing.
     */
    protected boolean isCreated = false;

    @BindView(R.id.mine_photo)
    ImageView photo;
    @BindView(R.id.mine_nick_name)
    TextView  nickName;
    @BindView(R.id.mine_has_money)
    TextView hasMoney;
    @BindView(R.id.mine_login)
    Button loginBtn;
    @BindView(R.id.mine_info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.mine_to_door_control)
    LinearLayout doorControlLayout;

    /**
     * Null until the first getMyAccounts reply, and replaced by each later reply; recharge, pay
     * and withdraw clicks are ignored while it is null.
     */
    private MyAccount myAccount;

    /**
     * Set to true only in the "0" branch of getDoorInfo, which only a manager's account reply
     * triggers; it is not reset here, so it stays true across later refreshes.
     */
    private boolean isReadyToDoorControl = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    /**
     * 双重保险，既在onCreateView中初始化一次，又在setUserVisibleHint(boolean isVisibleToUser)中初始化
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isCreated && isVisibleToUser) {
            initView();
        }
    }

    /**
     * Passes the cached available balance on; when logged in but the account has not loaded, the
     * click is silently ignored.
     */
    @OnClick(R.id.mine_to_recharge)
    void toRecharge() {
        if (isLogin()) {
            if (myAccount != null) {
                Intent rechargeIntent = new Intent(getActivity(), RechargeActivity.class);
                rechargeIntent.putExtra("available",myAccount.getAvailable());
                startActivity(rechargeIntent);
            }

        } else {
            toLoginActivity();
        }
    }

    @OnClick(R.id.mine_login)
    void login() {
        toLoginActivity();
    }

    @OnClick(R.id.mine_to_see_detailed)
    void toSeeDetailed() {
        if (isLogin()) {
            Intent detailedIntent = new Intent(getActivity(), SeeDetailedActivity.class);
            startActivity(detailedIntent);
        } else {
            toLoginActivity();
        }
    }


    @OnClick(R.id.mine_fragment_to_personal_data)
    void toPersonalData() {
        if (isLogin()) {
            Intent personalDataIntent = new Intent(getActivity(), PersonalDataActivity.class);
            startActivity(personalDataIntent);
        } else {
            toLoginActivity();
        }
    }

    /**
     * Four outcomes: not logged in opens login; the "0" list not yet received shows a wait
     * message; a received but empty list shows a no-permission message; otherwise
     * DoorControlActivity opens with no extras, so it must find the list on its own.
     */
    @OnClick(R.id.mine_to_door_control)
    void toDoorControl() {
        if (isLogin()) {

            if (isReadyToDoorControl) {

                // Reads back the list that getDoorInfo("0") stored; the cast is unchecked and
                // trusts whatever was saved under this key.
                List<DoorInfo.InfoListBean> doorControlList = (List<DoorInfo.InfoListBean>) getBean(getActivity(), "doorControlList");

                if (doorControlList != null && doorControlList.size() > 0) {
                    Intent doorControlIntent = new Intent(getActivity(), DoorControlActivity.class);
                    startActivity(doorControlIntent);
                } else {
                    SnackBarUtil.show(getActivity(), "暂无门禁常开设备的权限，请联系物业管理员");
                }

            } else {
                SnackBarUtil.show(getActivity(), "门禁数据初始化中，请稍后");
            }

        } else {
            toLoginActivity();
        }
    }

    @OnClick(R.id.mine_to_owner_qr_code)
    void toOwnerQRCode() {
        if (isLogin()) {
            Intent qrCodeIntent = new Intent(getActivity(), OwnerQRCodeActivity.class);
            startActivity(qrCodeIntent);
        } else {
            toLoginActivity();
        }
    }

    @OnClick(R.id.mine_fragment_open_door_manager)
    void toOpenDoorManager() {
        if (isLogin()) {
            Intent openDoorManagerIntent = new Intent(getActivity(), OpenDoorManagerActivity.class);
            startActivity(openDoorManagerIntent);
        } else {
            toLoginActivity();
        }
    }

    @OnClick(R.id.mine_to_entry_exit_record)
    void toEntryExitRecord() {
        if (isLogin()) {
            Intent recordIntent = new Intent(getActivity(), EntryExitRecordActivity.class);
            startActivity(recordIntent);
        } else {
            toLoginActivity();
        }
    }

    @OnClick(R.id.my_order)
    void toMyOrder() {
        if (isLogin()) {
            Intent orderIntent = new Intent(getActivity(), MineOrderActivity.class);
            startActivity(orderIntent);
        } else {
            toLoginActivity();
        }
    }

    /**
     * Runs on every resume, so returning from recharge, withdraw or personal data refreshes the
     * balance and door data; the three requests start at the same time and finish in any order.
     */
    @Override
    public void onResume() {
        super.onResume();
        Login login = (Login) getBean(getActivity(), "loginResult");
        if (login != null && !TextUtils.isEmpty(login.getToken())) {
            getMyAccounts();
            getDoorInfo("1");

            getMemberCode(login.getMemberId());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Covers the first display; setUserVisibleHint covers later page switches.
        initView();
        return view;
    }

    /**
     * Only switches to the logged-in layout and never back; the account reply in getMyAccounts
     * handles both directions.
     */
    private void initView() {
        Login login = (Login) getBean(getActivity(), "loginResult");
        if (login != null && !TextUtils.isEmpty(login.getToken())) {
            infoLayout.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Settings opens whether or not the user is logged in; only the logged-out path adds
     * goneExit=true.
     */
    @OnClick(R.id.mine_to_setting)
    void toSetting() {
        if (isLogin(false)) {
            Intent settingIntent = new Intent(getContext(), SettingActivity.class);
            startActivity(settingIntent);
        } else {
            Intent settingIntent = new Intent(getContext(), SettingActivity.class);
            settingIntent.putExtra("goneExit", true);
            startActivity(settingIntent);
        }
    }

    @OnClick(R.id.mine_to_pay_property)
    void toPayProperty() {
        // Passes the password flag, balance and phone from the cached account; the click is
        // ignored until the account has loaded.
        if (isLogin()) {
            if (myAccount != null) {
                Intent payPropertyIntent = new Intent(getContext(), PayPropertyActivity.class);

                payPropertyIntent.putExtra("isHavePassWord", myAccount.getIsHavePassWord());
                payPropertyIntent.putExtra("available", myAccount.getAvailable());
                payPropertyIntent.putExtra("phone", myAccount.getMobile());

                startActivity(payPropertyIntent);
            }
        } else {
            toLoginActivity();
        }
    }

    @OnClick(R.id.mine_to_withdraw)
    void toWithdraw() {
        // Passes the bank-binding flag and the available and frozen amounts from the cached
        // account; the click is ignored until the account has loaded.
        if (isLogin()) {
            if (myAccount != null) {
                Intent withdrawIntent = new Intent(getContext(), WithdrawActivity.class);

                withdrawIntent.putExtra("isBindBank", myAccount.getIsBindBank());
                withdrawIntent.putExtra("available", myAccount.getAvailable());
                withdrawIntent.putExtra("frozen", myAccount.getFrozen());

                startActivity(withdrawIntent);
            }
        } else {
            toLoginActivity();
        }
    }

    /**
     * Sends an empty parameter map through RequestBodyUtil and rebuilds the shared
     * apiManagerService with the current default header; every request method here overwrites that
     * field the same way.
     */
    void getMyAccounts() {

        RequestBody requestBody;

        Map<String, Object> params = new HashMap<>();

        requestBody = RequestBodyUtil.getRequest(params, getActivity());

        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity()).getRetrofit(getDefaultHeader()));

        // The stream is bound to DESTROY rather than DESTROY_VIEW; the view fields are unbound only
        // in onDestroy, after the stream has ended, so a late callback never finds them null.
        apiManagerService.getMyAccounts(requestBody)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<MyAccount>>(getActivity(), this, true, null) {
                    @Override
                    public void onSuccess(Result<MyAccount> response) {
                        // Every reply replaces the cached account, so later clicks always use the
                        // newest balance and flags.
                        myAccount = response.getResult();

                        // The login is read again when the reply arrives, so a logout that
                        // happened during the request switches the page back to the login button.
                        Login login = (Login) getBean(getActivity(), "loginResult");
                        if (login != null && !TextUtils.isEmpty(login.getToken())) {

                            infoLayout.setVisibility(View.VISIBLE);
                            loginBtn.setVisibility(View.GONE);
                        } else {
                            infoLayout.setVisibility(View.GONE);
                            loginBtn.setVisibility(View.VISIBLE);
                        }
                        // Keeps the mobile number under "phone" in sharedPreference.
                        sharedPreference.putString("phone", myAccount.getMobile());

                        // Only an isManage of exactly "1" shows the door-control entry and fetches
                        // its list; any other value, null included, hides it and leaves
                        // isReadyToDoorControl unchanged.
                        if ("1".equals(myAccount.getIsManage())) {
                            doorControlLayout.setVisibility(View.VISIBLE);

                            getDoorInfo("0");

                        } else {
                            doorControlLayout.setVisibility(View.GONE);
                        }


                        // A null or empty nickname falls back to the mobile number.
                        String nickNameStr = myAccount.getNickName();
                        if (TextUtils.isEmpty(nickNameStr)) {
                            nickName.setText(myAccount.getMobile());
                        } else {
                            nickName.setText(myAccount.getNickName());
                        }

                        // Plain string concatenation: if getAvailable() yields 100.00, the text
                        // reads "¥100.00".
                        hasMoney.setText("¥" + myAccount.getAvailable());
                        String photoUrl = myAccount.getProfilePhoto();
                        // With no photo URL nothing is loaded, so whatever image the view already
                        // shows stays.
                        if (!TextUtils.isEmpty(photoUrl)) {
                            GlideUtil.getInstance().loadCircleImage(getActivity(), photo, photoUrl);
                        }
                    }
                });
    }

    /**
     * isAll is "1" when called from onResume (full door list) and "0" when called from the account
     * reply (door-control list); the same string picks which key the result is stored under.
     */
    void getDoorInfo(String isAll) {

        RequestBody requestBody;

        Map<String, Object> params = new HashMap<>();

        params.put("isAll", isAll);

        requestBody = RequestBodyUtil.getRequest(params, getActivity());

        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity()).getRetrofit(getDefaultHeader()));

        apiManagerService.getDoorInfo(requestBody)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<DoorInfo>>(getActivity(), this, true, null) {
                    @Override
                    public void onSuccess(Result<DoorInfo> response) {
                        DoorInfo doorInfo = response.getResult();
                        // A null result changes nothing, so a "0" request that returns no data
                        // leaves isReadyToDoorControl false.
                        if (doorInfo != null) {
                            List<DoorInfo.InfoListBean> list = doorInfo.getInfoList();
                            // An empty "1" list leaves the stored door list untouched; an empty
                            // "0" list replaces the stored door-control list and marks it ready.
                            if (list != null && list.size() > 0) {
                                if ("1".equals(isAll)) {
                                    // The list is stored before the broadcast is sent, so whatever
                                    // handles the broadcast can already read "doorList".
                                    putBean(getActivity(), "doorList", list);

                                    //通知启动后台服务
                                    getActivity().sendBroadcast(new Intent("com.ralrolin.safebird.startservice"));
                                } else {
                                    putBean(getActivity(), "doorControlList", list);

                                    isReadyToDoorControl = true;
                                }
                            } else if (!"1".equals(isAll)) {
                                putBean(getActivity(), "doorControlList", new ArrayList<>());
                                isReadyToDoorControl = true;
                            }
                        }
                    }
                });
    }


    /**
     * 回传当前设备的推送RegistrationID
     *
     * @param memberId 会员ID
     */
    public void getMemberCode(String memberId) {
        String registrationID = MyApplication.getInstance().getRegistrationID();
        // Without a registration ID no request is sent, and a later resume tries again.
        if (!TextUtils.isEmpty(registrationID)) {
            RequestBody requestBody;
            Map<String, String> params = new HashMap<>();
            params.put("RegeistId", MyApplication.getInstance().getRegistrationID());
            params.put("DeciveType", "Android");
            params.put("SourceId", "1");
            params.put("MemberID", memberId);

            requestBody = RequestBodyUtil.getRequest(params, getActivity());
            apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity()).getRetrofit(getDefaultHeader()));

            apiManagerService.getMemberCode(requestBody)
                    .compose(this.<Result>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RalroLinObserverWrapper<Result>(getActivity(), this, false, null) {
                        @Override
                        public void onSuccess(Result response) {
                            // A successful reply is only logged; nothing in the fragment changes.
                            System.out.println("回传RegeistId：" + MyApplication.getInstance().getRegistrationID());
                        }
                    });
        }
    }
}
