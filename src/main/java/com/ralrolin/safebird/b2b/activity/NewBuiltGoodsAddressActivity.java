/*
 * Adds a delivery address through the parent's form and returns the saved address to the caller.
 * The overridden newBuiltGoodsAddress posts the form parameters, and on success returnNewAddress
 * fetches the address list and looks for an entry whose six fields equal what was sent. A match is
 * returned with RESULT_NEW_ADDRESS and its id, name, tel and joined address; no match, or a failed
 * lookup, returns RESULT_OK with no data. The screen finishes in both cases.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.activity.mine.AddAndEditAddressActivity;
import com.ralrolin.safebird.b2b.bean.GoodsAddressListBean;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建收货地址 from the order screen (request 1002): the address form of AddAndEditAddressActivity in
 * add mode; on success it returns result 1003 with extras id, name, tel, address.
 */
public class NewBuiltGoodsAddressActivity extends AddAndEditAddressActivity {

    /**
     * The caller compares resultCode with this value to know that the id, name, tel and address
     * extras are present.
     */
    public static final int RESULT_NEW_ADDRESS = 1003;

    @Override
    protected void initView() {
        // A title passed by the caller is kept. The default is written into the intent before
        // super.initView, so it is already in place when the parent runs.
        if (getIntent().getStringExtra("title") == null) {
            getIntent().putExtra("title", "新建收货地址");
        }
        super.initView();
    }

    /**
     * Same request as the parent (newBuiltGoodsAddress); its reply carries no id, so the new
     * address is then looked up in getGoodsAddressList to return it to the caller.
     */
    @Override
    public void newBuiltGoodsAddress(final Map<String, Object> params) {
        // The service is rebuilt for each request with the current default headers.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.newBuiltGoodsAddress(RequestBodyUtil.getRequest(params, this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    // Only success is handled here; the lookup runs only after the save is
                    // confirmed.
                    @Override
                    public void onSuccess(Result response) {
                        // The sent params are reused as the match key, because the save reply
                        // carries no id.
                        returnNewAddress(params);
                    }
                });
    }

    private void returnNewAddress(final Map<String, Object> params) {
        HashMap<String, Object> arrayMap = new HashMap<>();
        // The only parameter sent is IsDefatult with the value "0".
        arrayMap.put("IsDefatult", "0");
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getGoodsAddressList(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        GoodsAddressListBean result = (GoodsAddressListBean) response.getResult();
                        // The loop does not stop at a match, so if the list holds two identical
                        // addresses, the one later in the list is returned.
                        GoodsAddressListBean.InfoListBean found = null;
                        List<GoodsAddressListBean.InfoListBean> list = result == null ? null : result.getInfoList();
                        if (list != null) {
                            for (GoodsAddressListBean.InfoListBean item : list) {
                                // A match needs all six fields equal; a missing param and an empty
                                // string on the server side count as equal.
                                if (same(params.get("Recipients"), item.getRecipients())
                                        && same(params.get("Tel"), item.getTel())
                                        && same(params.get("Province"), item.getProvince())
                                        && same(params.get("City"), item.getCity())
                                        && same(params.get("District"), item.getDistrict())
                                        && same(params.get("Addr"), item.getAddr())) {
                                    found = item;
                                }
                            }
                        }
                        if (found != null) {
                            Intent data = new Intent();
                            data.putExtra("id", found.getId());
                            data.putExtra("name", found.getRecipients());
                            data.putExtra("tel", found.getTel());
                            // The parts are joined with no separators, for example province "A",
                            // city "B", district null and addr "D" give "ABD".
                            data.putExtra("address", emptyIfNull(found.getProvince()) + emptyIfNull(found.getCity())
                                    + emptyIfNull(found.getDistrict()) + emptyIfNull(found.getAddr()));
                            setResult(RESULT_NEW_ADDRESS, data);
                        } else {
                            // Saved, but not found again: the caller keeps its state.
                            setResult(RESULT_OK);
                        }
                        finish();
                    }

                    @Override
                    public void onFail(Result result) {
                        // The wrapper's own failure handling runs first. The screen still closes
                        // with RESULT_OK, because the address was already saved.
                        super.onFail(result);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * sent may be any object and is compared by its toString, so an Integer 5 matches the string
     * "5". Null on either side is treated as "".
     */
    private static boolean same(Object sent, String got) {
        return TextUtils.equals(emptyIfNull(sent == null ? null : sent.toString()), emptyIfNull(got));
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
