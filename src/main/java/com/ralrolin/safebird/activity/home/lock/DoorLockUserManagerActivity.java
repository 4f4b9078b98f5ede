/*
 * Lists the members of one door lock and lets the user change a member's state, rename a member,
 * or open a further screen for them from a long-press popup. initView reads the lock id from the
 * "id" extra, and houseLockMember fetches the member list and installs a fresh adapter each time
 * it runs. The popup's two state buttons post a message to handler, which calls
 * editHouseLockMember and reloads on success. The other two buttons open child screens with
 * request codes 2 and 3, and onActivityResult reloads when either returns RESULT_OK. lockId is the
 * state every reload shares.
 */
package com.ralrolin.safebird.activity.home.lock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemLongClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.mine.HintDialogActivity;
import com.ralrolin.safebird.adapter.DoorLockUserManagerAdapter;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.HouseLockMember;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class DoorLockUserManagerActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @OnClick(R.id.img_back)
    void back(){
        finish();
    }

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Lock id from the launching intent, kept so every later reload (after an edit or a returning
     * child screen) queries the same lock.
     */
    private String lockId;
    /**
     * Replaced on every successful load; the popup code reads the current adapter back from
     * listView rather than from this field.
     */
    private DoorLockUserManagerAdapter adapter;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.door_lock_user_manager;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        lockId = getIntent().getStringExtra("id");
        houseLockMember(lockId);

    }

    /**
     * Posts {"Id": id} and on success replaces the list adapter with a new one over the returned
     * info list, so each call redraws the whole list. The request is bound to the DESTROY event,
     * so a response arriving after the activity is destroyed is dropped and touches no views.
     * Network work runs on the io scheduler and the result arrives on the main thread, where the
     * ListView can be updated.
     */
    void houseLockMember(String id){
        Map<String,Object> params = new HashMap<>();
        params.put("Id",id);
        RequestBody requestBody = RequestBodyUtil.getRequest(params,this);
        // The service is rebuilt on every request with the headers returned by getDefaultHeader at
        // that moment, and it is stored in the base-class field apiManagerService.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this)
                .getRetrofit(getDefaultHeader()));
        apiManagerService.houseLockMember(requestBody)
                .compose(this.<Result<HouseLockMember>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<HouseLockMember>>(this,this,true,null){
                    @Override
                    public void onSuccess(Result<HouseLockMember> response) {
                        HouseLockMember houseLockMember = response.getResult();
                        List<HouseLockMember.InfoListBean> list = houseLockMember.getInfoList();
                        adapter = new DoorLockUserManagerAdapter(DoorLockUserManagerActivity.this,list);
                        listView.setAdapter(adapter);
                    }
                });
    }

    /**
     * Returning true consumes the long press, so the row does not also get a normal click. The
     * popup is anchored to the pressed row's end edge and shifted 400 px left and 100 px up so
     * that it sits over the row.
     */
    @OnItemLongClick(R.id.listView)
    boolean onItemLongClick(final AdapterView<?> parent, View view,final int position, long id){
        PopupWindowCompat.showAsDropDown(new MyPopupWindow(this,position),view,-400,-100, Gravity.END);
        return true;
    }

    /**
     * Popup of actions for one list position. The position is captured when the popup is built,
     * and each button looks the item up again from the ListView's current adapter when tapped.
     */
    public class MyPopupWindow extends PopupWindow{

        public MyPopupWindow(Context context, final int position){
            super(context);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            // Outside-touchable, focusable and a background drawable together let a touch outside
            // the popup or the back key dismiss it.
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View contentView = LayoutInflater.from(context).inflate(R.layout.popup,null,false);
            setContentView(contentView);


            DoorLockUserManagerAdapter adapter = (DoorLockUserManagerAdapter)listView.getAdapter();
            HouseLockMember.InfoListBean item = (HouseLockMember.InfoListBean) adapter.getItem(position);
            // Only one of the two state buttons is shown: status "2" shows popup_open and status
            // "1" shows popup_ban. Any other status leaves both buttons at their layout
            // visibility.
            if ("2".equals(item.getStatusId())){
                contentView.findViewById(R.id.popup_ban).setVisibility(View.GONE);
                contentView.findViewById(R.id.popup_open).setVisibility(View.VISIBLE);
            }else if ("1".equals(item.getStatusId())){
                contentView.findViewById(R.id.popup_ban).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.popup_open).setVisibility(View.GONE);
            }

            // Sends message 1 with the member id, and the handler turns it into TypeId "2". The
            // popup is dismissed right after sending, so it does not stay open while the request
            // runs.
            contentView.findViewById(R.id.popup_ban).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DoorLockUserManagerAdapter adapter = (DoorLockUserManagerAdapter)listView.getAdapter();
                    HouseLockMember.InfoListBean item = (HouseLockMember.InfoListBean) adapter.getItem(position);
                    Message msg = handler.obtainMessage(1);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",item.getId());
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    dismiss();
                }
            });

            // Sends message 2 with the member id, and the handler turns it into TypeId "1".
            contentView.findViewById(R.id.popup_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoorLockUserManagerAdapter adapter = (DoorLockUserManagerAdapter)listView.getAdapter();
                    HouseLockMember.InfoListBean item = (HouseLockMember.InfoListBean) adapter.getItem(position);
                    Message msg = handler.obtainMessage(2);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",item.getId());
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    dismiss();
                }
            });

            // Opens HintDialogActivity with type "doorLock" and the member's nickname, phone and
            // id. Request code 2 makes onActivityResult reload the list when that screen returns
            // RESULT_OK.
            contentView.findViewById(R.id.popup_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoorLockUserManagerAdapter adapter = (DoorLockUserManagerAdapter)listView.getAdapter();
                    HouseLockMember.InfoListBean item = (HouseLockMember.InfoListBean) adapter.getItem(position);

                    Intent intent = new Intent(context,HintDialogActivity.class);
                    intent.putExtra("name",item.getNickName());
                    intent.putExtra("phone",item.getTel());
                    intent.putExtra("id",item.getId());
                    intent.putExtra("type","doorLock");
                    startActivityForResult(intent,2);
                    dismiss();
                }
            });

            // Opens the rename screen with the member id and the current nickname as the hint.
            // Request code 3 reloads the list when DoorLockUserRemarkActivity reports RESULT_OK
            // after a successful rename.
            contentView.findViewById(R.id.popup_remark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoorLockUserManagerAdapter adapter = (DoorLockUserManagerAdapter)listView.getAdapter();
                    HouseLockMember.InfoListBean item = (HouseLockMember.InfoListBean) adapter.getItem(position);
                    Intent intent = new Intent(context,DoorLockUserRemarkActivity.class);
                    intent.putExtra("id",item.getId());
                    intent.putExtra("hintName",item.getNickName());
                    startActivityForResult(intent,3);
                    dismiss();
                }
            });

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the two screens started from the popup trigger a reload, and only with RESULT_OK; a
        // cancel or any other request code leaves the list unchanged.
        if ((requestCode == 2 || requestCode == 3) && resultCode == RESULT_OK){
            houseLockMember(lockId);
        }
    }

    /**
     * Built during field initialization on the main thread, so popup messages are handled on the
     * main looper. Worked case: a member with status "1" shows popup_ban. Tapping it sends what 1,
     * and this handler calls editHouseLockMember(id, "2"), which is the status value that makes
     * the popup offer popup_open.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1){
                String id = msg.getData().getString("id");
                editHouseLockMember(id,"2");
            }

            if (msg.what == 2){
                String id = msg.getData().getString("id");
                editHouseLockMember(id,"1");
            }
        }
    };

    /**
     * Posts {"Id": id, "TypeId": typeId}. On success it shows a success snackbar and reloads the
     * whole list, so each row's status and its popup buttons follow the server data. No reload
     * happens when the request fails, because only onSuccess is overridden here.
     */
    void editHouseLockMember(String id, String typeId){
        Map<String,Object> params = new HashMap<>();
        params.put("Id",id);
        params.put("TypeId",typeId);
        RequestBody requestBody = RequestBodyUtil.getRequest(params,this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this)
                .getRetrofit(getDefaultHeader()));
        apiManagerService.editHouseLockMember(requestBody)
                .compose(this.<Result<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<Object>>(this,this,true,null){
                    @Override
                    public void onSuccess(Result<Object> response) {
                        SnackBarUtil.show(DoorLockUserManagerActivity.this,"操作成功");
                        houseLockMember(lockId);
                    }
                });
    }


}
