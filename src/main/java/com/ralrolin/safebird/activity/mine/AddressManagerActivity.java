/*
 * Lists the user's delivery addresses fetched from the server and lets the user add, edit, delete
 * or mark one as default. The adapter reports row actions back through the Handler with message
 * codes 1 (set default), 2 (delete) and 3 (edit). Set-default goes straight to the server, while
 * delete and edit first open another activity. Request code 1 covers add and edit, request code 2
 * covers the delete confirmation, and each successful change ends by reloading the whole list.
 * Leaving by the toolbar home button or the back key returns RESULT_OK to the caller.
 */
package com.ralrolin.safebird.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.adapter.AddressManagerAdapter;
import com.ralrolin.safebird.b2b.bean.GoodsAddressListBean;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AddressManagerActivity extends XiaoFundBaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Toolbar home mirrors the back key handling in onKeyDown: both set RESULT_OK before
     * finishing, so the caller receives OK even when nothing changed.
     */
    @OnClick(R.id.home)
    void back() {
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected int setContentView(Bundle bundle) {
        return R.layout.address_manager;
    }

    @Override
    protected void initView() {
        super.initView();

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        // The list is loaded here only once at startup; later reloads come from the server
        // callbacks below and from onActivityResult.
        getGoodsAddressList();


    }

    /**
     * Sends a map with the key IsDefatult set to "0" as the request body, and on success builds a
     * fresh adapter from the result's info list. Each reload replaces the previous adapter rather
     * than updating it, and the Handler is passed in so row taps come back to this activity.
     */
    void getGoodsAddressList() {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("IsDefatult", "0");
        RequestBody body = RequestBodyUtil.getRequest(request, this);
        // A new ApiManagerService is built on every request from the shared RetrofitManager and
        // the default header, overwriting the inherited field; the two methods below repeat this
        // pattern.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getGoodsAddressList(body)
                .compose(this.<Result<GoodsAddressListBean>>bindUntilEvent(ActivityEvent.DESTROY))//防止内存泄漏
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new RalroLinObserverWrapper<Result<GoodsAddressListBean>>(this,
                        this, true, null) {
                    @Override
                    public void onSuccess(Result<GoodsAddressListBean> response) {
                        GoodsAddressListBean list = response.getResult();

                        adapter = new AddressManagerAdapter(AddressManagerActivity.this, list.getInfoList(), handler);
                        listView.setAdapter(adapter);
                    }
                });
    }

    private AddressManagerAdapter adapter;

    @OnClick(R.id.add)
    void add() {
        Intent intent = new Intent(this, AddAndEditAddressActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Expects the map to carry the address under "Id", as the Handler's case 1 builds it; on
     * success the list is reloaded so the new default shows.
     */
    void setDafaultAddr(Map<String, Object> request) {
        RequestBody body = RequestBodyUtil.getRequest(request, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.setDafaultAddr(body)
                .compose(this.<Result<GoodsAddressListBean>>bindUntilEvent(ActivityEvent.DESTROY))//防止内存泄漏
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new RalroLinObserverWrapper<Result<GoodsAddressListBean>>(this,
                        this, true, null) {
                    @Override
                    public void onSuccess(Result<GoodsAddressListBean> response) {
                        getGoodsAddressList();
                    }
                });
    }

    /**
     * Called only from onActivityResult after the delete confirmation returns its id; on success
     * the list is reloaded so the removed row disappears.
     */
    void delMemberAddr(Map<String, Object> request) {
        RequestBody body = RequestBodyUtil.getRequest(request, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.delMemberAddr(body)
                .compose(this.<Result<GoodsAddressListBean>>bindUntilEvent(ActivityEvent.DESTROY))//防止内存泄漏
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new RalroLinObserverWrapper<Result<GoodsAddressListBean>>(this,
                        this, true, null) {
                    @Override
                    public void onSuccess(Result<GoodsAddressListBean> response) {
                        getGoodsAddressList();
                    }
                });
    }

    /**
     * Handed to the adapter; each case reads the row's data from the message Bundle rather than
     * from the list itself.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String id = msg.getData().getString("id");
                    Map<String, Object> request = new HashMap<String, Object>();
                    request.put("Id", id);
                    setDafaultAddr(request);
                    break;
                case 2:
                    // Deletion is deferred: the confirmation activity gets the id, and
                    // onActivityResult reads the id back from the returned Intent under request
                    // code 2.
                    Intent intent = new Intent(AddressManagerActivity.this, AddressDelDialogActivity.class);
                    intent.putExtra("id",msg.getData().getString("id"));
                    startActivityForResult(intent, 2);
                    break;
                case 3:
                    GoodsAddressListBean.InfoListBean bean = (GoodsAddressListBean.InfoListBean)msg.getData().getSerializable("bean");
                    // Editing reuses the add screen with a title and the Serializable row bean,
                    // under the same request code 1 as add, so both paths reload the list on OK.
                    Intent intent1 = new Intent(AddressManagerActivity.this, AddAndEditAddressActivity.class);
                    intent1.putExtra("title","编辑收货地址");
                    intent1.putExtra("bean",bean);
                    startActivityForResult(intent1, 1);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 means an add or edit finished; code 2 means deletion was confirmed and the
        // returned Intent carries the id to delete.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getGoodsAddressList();
        }else if (requestCode == 2 && resultCode == RESULT_OK) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("Id",data.getStringExtra("id"));
            delMemberAddr(params);
        }

    }
}
