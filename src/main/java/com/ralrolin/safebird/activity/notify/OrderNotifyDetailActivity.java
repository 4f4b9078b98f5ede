/*
 * Shows one order notification whose title, content, date and order id arrive as Intent extras,
 * with an optional button to view the order. Pressing the button sends the order id to the server
 * and reads the order's status code from the reply. It then opens the order-detail screen that
 * matches that code, passing the id along. The caller hides the button with goneBtn. Navigation
 * happens only from the success callback, and this screen stays open beneath the detail screen.
 */
package com.ralrolin.safebird.activity.notify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.activity.OrderCancelDetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderDaiPayDetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderSucceedDetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderSucceedDetailsActivity2;
import com.ralrolin.safebird.b2b.activity.OrderWait3DetailsActivity;
import com.ralrolin.safebird.b2b.activity.OrderWaitDetailsActivity;
import com.ralrolin.safebird.b2b.bean.OnLinePayBean;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.RequestBody;

public class OrderNotifyDetailActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.order_notify_detail_title)
    TextView title;
    @BindView(R.id.order_notify_detail_date)
    TextView date;
    @BindView(R.id.order_notify_detail_content)
    TextView content;
    @BindView(R.id.order_notify_detail_to_business_info)
    Button toOrderDetail;

    /**
     * Kept in a field because the reply handler needs the id later to pass it on to the chosen
     * detail screen.
     */
    private String idStr;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.order_notify_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        String titleStr = getIntent().getStringExtra("title");
        String contentStr = getIntent().getStringExtra("content");
        String dateStr = getIntent().getStringExtra("date");
        // getStringExtra yields null when the extra is absent; the value is then sent as-is in the
        // request.
        idStr = getIntent().getStringExtra("id");
        // A missing extra reads as false, so the order button shows unless the caller hides it.
        boolean goneBtn = getIntent().getBooleanExtra("goneBtn", false);
        title.setText(titleStr);
        content.setText(contentStr);
        date.setText(dateStr);
        // Both branches set the visibility explicitly, so the result does not depend on the
        // layout's default.
        if (goneBtn) {
            toOrderDetail.setVisibility(View.GONE);
        } else {
            toOrderDetail.setVisibility(View.VISIBLE);
        }

    }


    @OnClick({R.id.toolbar_back})
    void back() {
        finish();
    }


    @OnClick({R.id.order_notify_detail_to_business_info})
    void toBusinessInfo() {
        // The click only starts the lookup; which screen opens is decided after the server
        // answers.
        initContent();
    }

    private void initContent() {
        HashMap<String, Object> arrayMap = new HashMap<>();
        // The request body carries just the order id under the key OrderId.
        arrayMap.put("OrderId", idStr);

        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        // A new service is built per request from the shared Retrofit instance with the default
        // headers.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.initContent(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<OnLinePayBean>>(OrderNotifyDetailActivity.this, this, true, null) {
                    @Override
                    public void onSuccess(Result<OnLinePayBean> response) {
                        OnLinePayBean result = response.getResult();
                        // Status is a numeric code held as a string and compared with equals. For
                        // example, a reply with status 2 falls through to the fourth branch and
                        // opens OrderWaitDetailsActivity with the id.
                        String status = result.getStatus();
                        String isComment = result.getIsComment();
                        String returnStatus = result.getReturnStatus();
                        // Status 6 is the only branch that also forwards IsComment and
                        // ReturnStatus.
                        if (status.equals("6")) {
                            Intent intent = new Intent(OrderNotifyDetailActivity.this, OrderSucceedDetailsActivity.class);
                            intent.putExtra("id", idStr);
                            intent.putExtra("IsComment", isComment);
                            intent.putExtra("ReturnStatus", returnStatus);
                            startActivity(intent);
                        } else if (status.equals("1")) {
                            Intent intent = new Intent(OrderNotifyDetailActivity.this, OrderDaiPayDetailsActivity.class);
                            intent.putExtra("id", idStr);
                            startActivity(intent);
                        } else if (status.equals("4")) {
                            // Codes 4 and 7 both open OrderCancelDetailsActivity; code 7 is marked
                            // as refund closed.
                            Intent intent = new Intent(OrderNotifyDetailActivity.this, OrderCancelDetailsActivity.class);
                            intent.putExtra("id", idStr);
                            startActivity(intent);
                        } else if (status.equals("2")) {
                            Intent intent = new Intent(OrderNotifyDetailActivity.this, OrderWaitDetailsActivity.class);
                            intent.putExtra("id", idStr);
                            startActivity(intent);
                        } else if (status.equals("3")) {
                            Intent intent = new Intent(OrderNotifyDetailActivity.this, OrderWait3DetailsActivity.class);
                            intent.putExtra("id", idStr);
                            startActivity(intent);
                        } else if (status.equals("7")) {
                            Intent intent = new Intent(OrderNotifyDetailActivity.this, OrderCancelDetailsActivity.class);
                            //退款关闭
                            intent.putExtra("id", idStr);
                            startActivity(intent);
                        } else if (status.equals("8")) {
                            // Status 8 opens the second success-details screen. Any code not
                            // listed, such as 5, matches no branch, so nothing is started.
                            Intent intent = new Intent(OrderNotifyDetailActivity.this, OrderSucceedDetailsActivity2.class);
                            intent.putExtra("id", idStr);
                            startActivity(intent);
                        }
                    }
                });
    }
}
