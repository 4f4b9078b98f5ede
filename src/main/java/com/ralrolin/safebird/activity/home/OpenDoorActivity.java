/*
 * Loads the open-door password list from the server once, when the screen is set up, and shows it
 * or an empty-state image. initView sets up the toolbar and then calls getOpenDoorPasswordList.
 * That method sends an empty parameter map, runs the call on the IO scheduler and delivers the
 * result on the main thread. The stream ends at the activity's DESTROY event, so onSuccess does
 * not run against a destroyed screen.
 */
package com.ralrolin.safebird.activity.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.adapter.OpenDoorAdapter;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.OpenDoor;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class OpenDoorActivity extends XiaoFundBaseActivity {

    /**
     * listView and empty show two states that exclude each other. onSuccess makes exactly one of
     * them visible for each response.
     */
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.empty)
    ImageView empty;

    /**
     * Replaced with a new adapter on every successful load rather than updated in place.
     */
    private OpenDoorAdapter adapter;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.open_door;
    }

    @Override
    protected void initView() {
        super.initView();

        setSupportActionBar(toolbar);
        // Clears the default title so the toolbar shows only the layout's own content.
        getSupportActionBar().setTitle("");

        // The only place the list is requested, so the data is fetched once each time the view is
        // initialised.
        getOpenDoorPasswordList();
    }

    void getOpenDoorPasswordList() {
        // No filter parameters are sent. RequestBodyUtil turns the empty map into the request
        // body.
        Map<String, Object> params = new HashMap<>();
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);

        // Builds a fresh service for each call from the shared Retrofit instance with the default
        // headers, and stores it in the inherited field.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getOpenDoorPassword(requestBody)
                .compose(this.<Result<OpenDoor>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<OpenDoor>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<OpenDoor> response) {
                        OpenDoor openDoor = response.getResult();
                        List<OpenDoor.InfoListBean> list = openDoor.getInfoList();
                        // A null list and an empty list both take the else branch, which hides the
                        // list and shows the empty image.
                        if (list != null && list.size() > 0) {
                            adapter = new OpenDoorAdapter(OpenDoorActivity.this, list);
                            listView.setAdapter(adapter);
                            listView.setVisibility(View.VISIBLE);

                            // Only hides the image when it is visible, so after a first successful
                            // load this step does nothing.
                            if (empty.getVisibility() == View.VISIBLE) {
                                empty.setVisibility(View.GONE);
                            }
                        } else {
                            listView.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
