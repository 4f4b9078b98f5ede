/*
 * Lists the house's members and lets the user rename one or switch its automatic opening. initView
 * triggers the first load. getMemberList replaces list and the adapter together, so the positions
 * given to the click handlers index the rows on screen. A successful rename and an accepted status
 * change both reload the whole list rather than patching one row. The long-press path runs from
 * the dialog to setMemberAuto and then to getMemberList.
 */
package com.ralrolin.safebird.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.adapter.OpenDoorManagerAdapter;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.Member;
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

/**
 * 开门管理: the house members (getMemberList, empty body). Tapping a row renames the member in
 * RemarkActivity ("id"; its resultCode 2 reloads). A long press switches automatic opening between
 * StatusId "1" (开启) and "3" (禁用) with setMemberAuto {Id, TypeId = new status}; a
 * deregistered member ("2") can't be switched.
 */
public class OpenDoorManagerActivity extends XiaoFundBaseActivity {

    /**
     * Request code that onActivityResult checks to recognise the rename screen's answer.
     */
    private static final int REQUEST_REMARK = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Shared by the adapter and both click handlers; each load replaces it rather than changing
     * it.
     */
    private List<Member.InfoListBean> list = new ArrayList<>();

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.open_door_manager;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        // A blank title keeps the activity label off the toolbar.
        getSupportActionBar().setTitle("");
        getMemberList();
    }

    /**
     * Sends an empty map, so the request body carries no filter.
     */
    void getMemberList() {
        Map<String, Object> params = new HashMap<>();
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getMemberList(requestBody)
                .compose(this.<Result<Member>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<Member>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<Member> response) {
                        Member member = response.getResult();
                        // A null result or a null list becomes an empty list, and the adapter is
                        // still reset, so rows from the previous load are cleared.
                        list = member == null || member.getInfoList() == null
                                ? new ArrayList<Member.InfoListBean>() : member.getInfoList();
                        listView.setAdapter(new OpenDoorManagerAdapter(OpenDoorManagerActivity.this, list));
                    }
                });
    }

    @OnItemClick(R.id.listView)
    void onItemClick(int position) {
        Intent intent = new Intent(this, RemarkActivity.class);
        // Passes only the member's id; the new name is not read back here, only the result code.
        intent.putExtra("id", list.get(position).getId());
        startActivityForResult(intent, REQUEST_REMARK);
    }

    @OnItemLongClick(R.id.listView)
    boolean onItemLongClick(int position) {
        final Member.InfoListBean item = list.get(position);
        final String newStatus;
        if ("1".equals(item.getStatusId())) {
            newStatus = "3";
        } else if ("3".equals(item.getStatusId())) {
            newStatus = "1";
        } else {
            // Returning true still consumes the press, so no item click follows it.
            return true;
        }
        // Only a null nickname falls back to the phone number; an empty nickname is shown as it
        // is.
        String name = item.getNickName() == null ? item.getTel() : item.getNickName();
        new AlertDialog.Builder(this)
                .setMessage(("1".equals(newStatus) ? "开启 " : "禁用 ") + name + " 的开门权限？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // item and newStatus are final so this listener can capture them; nothing
                        // is sent unless the user confirms.
                        setMemberAuto(item.getId(), newStatus);
                    }
                })
                .show();
        return true;
    }

    /**
     * Sends the confirmed status. On success the list is fetched again so the rows show the
     * server's value; otherwise the list is left as it was.
     */
    void setMemberAuto(String id, String typeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", id);
        params.put("TypeId", typeId);
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.setMemberAuto(requestBody)
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        SnackBarUtil.show(OpenDoorManagerActivity.this, "操作成功");
                        getMemberList();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RemarkActivity answers 2 after a successful rename.
        if (requestCode == REQUEST_REMARK && resultCode == 2) {
            // Any other result, including a cancelled rename, keeps the current list.
            getMemberList();
        }
    }
}
