/*
 * Shows the user agreement on its own screen. initView sets the toolbar as the action bar, clears
 * its title and starts the request. The request carries an empty parameter map turned into a body,
 * runs on an io thread and is handled on the main thread, where the returned HTML is loaded into
 * the WebView. The subscription is tied to the DESTROY event, so an answer that arrives after the
 * screen is gone is not delivered.
 */
package com.ralrolin.safebird.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.UserProtocol;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 用户协议: loads the agreement with userHttp (empty body) and shows its Content.
 */
public class UserProtocolActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_protocol_content)
    WebView content;

    /**
     * The toolbar's back button only closes this screen.
     */
    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.user_protocol;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        // Clears the action-bar title so the toolbar shows no label text.
        getSupportActionBar().setTitle("");
        getUserProtocol();
    }

    void getUserProtocol() {
        Map<String, Object> params = new HashMap<>();
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        // A new Retrofit client carrying the default headers is built each time the agreement is
        // requested.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // bindUntilEvent comes first so the subscription ends on DESTROY; subscribeOn moves the
        // call to an io thread and observeOn brings the answer back to the main thread for the
        // WebView.
        apiManagerService.userHttp(requestBody)
                .compose(this.<Result<UserProtocol>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<UserProtocol>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<UserProtocol> response) {
                        UserProtocol protocol = response.getResult();
                        // A missing result and a missing Content both end as an empty page instead
                        // of a null passed to the WebView.
                        String text = protocol == null ? null : protocol.getContent();
                        // The markup is given as text/html in UTF-8 so non-ASCII text shows
                        // correctly; no base URL is set.
                        content.loadDataWithBaseURL(null, text == null ? "" : text, "text/html", "UTF-8", null);
                    }
                });
    }
}
