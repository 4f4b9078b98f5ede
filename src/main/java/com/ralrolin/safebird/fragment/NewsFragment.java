/*
 * Shows a paged list of messages under three tabs and opens a detail screen for a tapped message.
 * A tab click sets currentState and type, then calls onRefresh, which resets pageIndex to 1;
 * onLoadmore moves pageIndex forward one page at a time. Both read the stored login each time.
 * With a token they call getMessageList and send a TypeId; otherwise they call getMessageList1
 * without one. Both request methods handle the response the same way: the first page replaces the
 * adapter and a later page is appended to it. onItemClick then reads the adapter and currentState
 * to pick the detail screen.
 */
package com.ralrolin.safebird.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.notify.NotifyDetailActivity;
import com.ralrolin.safebird.activity.notify.OrderNotifyDetailActivity;
import com.ralrolin.safebird.adapter.MessageAdapter;
import com.ralrolin.safebird.application.MyConstant;
import com.ralrolin.safebird.base.XiaoFundBaseFragment;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.bean.Message;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class NewsFragment extends XiaoFundBaseFragment implements OnRefreshListener, OnLoadmoreListener {

    /**
     * The selected tab as an int. It starts on the system tab, so the first load after initView
     * fetches type SYSTEM, which matches the default of type below.
     */
    private int currentState = SYSTEM_MSG;
    public static final int SYSTEM_MSG = 1;
    public static final int PROPERTY_NOTICE = 0;
    public static final int OTHER_NOTICE = 2;

    /**
     * The TypeId strings do not share the tab state numbers: PROPERTY_NOTICE is 0 but sends "1",
     * SYSTEM_MSG is 1 but sends "2", and OTHER_NOTICE is 2 but sends "3".
     */
    public static final String PROPERTY = "1";
    public static final String SYSTEM = "2";
    public static final String OTHER = "3";
    /**
     * Sent as TypeId on logged-in requests, and changed in onClick at the same time as
     * currentState.
     */
    private String type = SYSTEM;

    /**
     * Each tab has a label and an underline view. The selected tab's label gets the "#1b82d2"
     * color and shows its underline, while the others get "#666666" and hide theirs.
     */
    @BindView(R.id.news_property_notice)
    TextView propertyNotice;
    @BindView(R.id.news_system_msg)
    TextView systemMsg;
    @BindView(R.id.news_other_notice)
    TextView otherNotice;
    @BindView(R.id.news_property_notice_line)
    View propertyNoticeLine;
    @BindView(R.id.news_system_msg_line)
    View systemMsgLine;
    @BindView(R.id.news_other_notice_line)
    View otherNoticeLine;

    /**
     * Shown in place of the list when a refresh returns no items, and hidden at the start of every
     * refresh or load-more.
     */
    @BindView(R.id.empty)
    ImageView empty;
    @BindView(R.id.gif)
    ImageView gif;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Replaced by a new adapter on each successful first-page load with items. Load-more appends
     * to its list, and onItemClick reads items from it.
     */
    private MessageAdapter adapter;
    /**
     * The page number last requested. It is 1 after onRefresh and rises by one for each load-more.
     */
    private int pageIndex;

    /**
     * Read again before each request, so a login or logout since the last load switches to the
     * matching endpoint.
     */
    private Login login;

    /**
     * Set in onCreate so setUserVisibleHint only reloads once the fragment has been created.
     */
    protected boolean isCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after creation, initView runs again and reloads
        // the first page of the current tab.
        if (isCreated && isVisibleToUser) {
            initView();
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment, container, false);
        // Views must be bound before initView, because initView uses refreshLayout and gif.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        login = (Login) getBean(getActivity(), "loginResult");
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        Glide.with(this).load(R.drawable.head).into(gif);
        // Loads the first page directly, without waiting for a pull gesture.
        this.onRefresh(refreshLayout);
    }

    @OnClick({R.id.news_property_notice_layout, R.id.news_system_msg_layout, R.id.news_other_notice_layout})
    void onClick(View view) {
        // Each branch does nothing when its tab is already selected, so tapping the current tab
        // does not reload.
        switch (view.getId()) {
            case R.id.news_system_msg_layout:
                if (currentState != SYSTEM_MSG) {
                    propertyNotice.setTextColor(Color.parseColor("#666666"));
                    systemMsg.setTextColor(Color.parseColor("#1b82d2"));
                    otherNotice.setTextColor(Color.parseColor("#666666"));

                    propertyNoticeLine.setVisibility(View.GONE);
                    systemMsgLine.setVisibility(View.VISIBLE);
                    otherNoticeLine.setVisibility(View.GONE);

                    currentState = SYSTEM_MSG;
                    type = SYSTEM;
                    this.onRefresh(refreshLayout);
                }
                break;
            case R.id.news_property_notice_layout:
                if (currentState != PROPERTY_NOTICE) {
                    // The property and other tabs need a login. Without one, the tab selection
                    // stays unchanged and the login screen opens instead. The system tab has no
                    // such check.
                    if (isLogin()){
                        propertyNotice.setTextColor(Color.parseColor("#1b82d2"));
                        systemMsg.setTextColor(Color.parseColor("#666666"));
                        otherNotice.setTextColor(Color.parseColor("#666666"));

                        propertyNoticeLine.setVisibility(View.VISIBLE);
                        systemMsgLine.setVisibility(View.GONE);
                        otherNoticeLine.setVisibility(View.GONE);

                        currentState = PROPERTY_NOTICE;
                        type = PROPERTY;
                        this.onRefresh(refreshLayout);
                    }else{
                       toLoginActivity();
                    }

                }
                break;
            case R.id.news_other_notice_layout:
                if (currentState != OTHER_NOTICE) {
                    if (isLogin()){
                        propertyNotice.setTextColor(Color.parseColor("#666666"));
                        systemMsg.setTextColor(Color.parseColor("#666666"));
                        otherNotice.setTextColor(Color.parseColor("#1b82d2"));
                        propertyNoticeLine.setVisibility(View.GONE);
                        systemMsgLine.setVisibility(View.GONE);
                        otherNoticeLine.setVisibility(View.VISIBLE);

                        currentState = OTHER_NOTICE;
                        type = OTHER;
                        this.onRefresh(refreshLayout);
                    }else{
                        toLoginActivity();
                    }

                }
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Asks for the page after pageIndex. After a refresh pageIndex is 1, so the pre-increment
        // sends "2" and leaves pageIndex at 2.
        empty.setVisibility(View.GONE);
        login = (Login) getBean(getActivity(), "loginResult");
        if (login != null && !TextUtils.isEmpty(login.getToken())) {
            Map<String, Object> params = new HashMap<>();
            // A failed load-more takes the increment back, so the next one asks for the same page.
            params.put("PageIndex", "" + ++pageIndex);
            params.put("PageSize", MyConstant.PAGE_SIZE);
            params.put("TypeId", type);
            // Action 1 makes onSuccess append the page instead of replacing the list.
            getMessageList(params, refreshLayout, false, 1);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("PageIndex", "" + ++pageIndex);
            params.put("PageSize", MyConstant.PAGE_SIZE);
            getMessageList1(params, refreshLayout, false, 1);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        empty.setVisibility(View.GONE);
        // Resetting before the request means a tab switch always starts from the first page of its
        // type.
        pageIndex = 1;
        login = (Login) getBean(getActivity(), "loginResult");
        if (login != null && !TextUtils.isEmpty(login.getToken())) {
            Map<String, Object> params = new HashMap<>();
            params.put("PageIndex", "" + pageIndex);
            params.put("PageSize", MyConstant.PAGE_SIZE);
            params.put("TypeId", type);
            // Action 0 tells onSuccess to replace the adapter with this page.
            getMessageList(params, refreshLayout, false, 0);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("PageIndex", "" + pageIndex);
            params.put("PageSize", MyConstant.PAGE_SIZE);
            getMessageList1(params, refreshLayout, false, 0);
        }
    }

    void getMessageList(Map<String, Object> params, SmartRefreshLayout refreshLayout,
                        boolean showProgress, int action) {
        // Builds the body from params and creates a new ApiManagerService on a Retrofit instance
        // that carries the default header. The service is stored in the shared apiManagerService
        // field.
        RequestBody requestBody = RequestBodyUtil.getRequest(params, getActivity());
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity())
                .getRetrofit(getDefaultHeader()));
        // The request is dropped when the fragment reaches DESTROY. It runs on the io scheduler
        // and delivers results on the main thread, where onSuccess can touch the views.
        apiManagerService.getMessageList(requestBody).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<Message>>(getActivity(),
                        this, showProgress, refreshLayout) {

                    @Override
                    public void onSuccess(Result<Message> response) {
                        Message message = response.getResult();
                        List<Message.InfoListBean> items = message.getInfoList();
                        // Action 0 is a fresh load. A non-empty page gets a new adapter and hides
                        // empty; an empty or null list hides the list and shows empty.
                        if (action == 0) {
                            if (items != null && items.size() > 0) {
                                adapter = new MessageAdapter(getActivity(), items);
                                listView.setAdapter(adapter);
                                listView.setVisibility(View.VISIBLE);
                                if (empty.getVisibility() == View.VISIBLE) {
                                    empty.setVisibility(View.GONE);
                                }
                            } else {
                                listView.setVisibility(View.GONE);
                                empty.setVisibility(View.VISIBLE);
                            }
                        } else if (adapter != null && items != null) {
                            adapter.getList().addAll(items);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                        // A failed refresh leaves pageIndex at 1, since onRefresh set it before
                        // the request.
                        if (action != 0) {
                            pageIndex--;
                        }
                    }
                });
    }

    // Used when no user is logged in; the request carries no TypeId.
    void getMessageList1(Map<String, Object> params, SmartRefreshLayout refreshLayout,
                        boolean showProgress, int action) {
        RequestBody requestBody = RequestBodyUtil.getRequest(params, getActivity());
        // Same setup as getMessageList; only the ApiManagerService call differs, and the response
        // handling below matches it.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity())
                .getRetrofit(getDefaultHeader()));
        apiManagerService.getMessageList1(requestBody).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<Message>>(getActivity(),
                        this, showProgress, refreshLayout) {

                    @Override
                    public void onSuccess(Result<Message> response) {
                        Message message = response.getResult();
                        List<Message.InfoListBean> items = message.getInfoList();
                        // Handles action the same way as getMessageList: 0 replaces the list or
                        // shows empty, and any other value appends.
                        if (action == 0) {
                            if (items != null && items.size() > 0) {
                                adapter = new MessageAdapter(getActivity(), items);
                                listView.setAdapter(adapter);
                                listView.setVisibility(View.VISIBLE);
                                if (empty.getVisibility() == View.VISIBLE) {
                                    empty.setVisibility(View.GONE);
                                }
                            } else {
                                listView.setVisibility(View.GONE);
                                empty.setVisibility(View.VISIBLE);
                            }
                        } else if (adapter != null && items != null) {
                            adapter.getList().addAll(items);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                        // For example, a failed load-more for page 3 moves pageIndex from 3 back
                        // to 2, so the next attempt sends "3" again.
                        if (action != 0) {
                            pageIndex--;
                        }
                    }
                });
    }

    @OnItemClick(R.id.listView)
    void onItemClick(int position){
        // The position comes from the list's item-click listener and indexes into the adapter's
        // current items.
        Message.InfoListBean item = (Message.InfoListBean) adapter.getItem(position);
        if (adapter!=null){
            // Routing depends on the selected tab. Every item on the other tab opens the order
            // detail with its order id. On the system tab only items whose style id is "7" do,
            // with goneBtn set. All other items, including every property-tab item, open the plain
            // detail with title, content and image URL.
            if (currentState == OTHER_NOTICE){
                Intent intent = new Intent(getActivity(), OrderNotifyDetailActivity.class);
                intent.putExtra("id",item.getOrderid());
                intent.putExtra("title",item.getTitle());
                intent.putExtra("content",item.getPushContent());
                intent.putExtra("date",item.getCreateDate());
                startActivity(intent);
            }else if (currentState == SYSTEM_MSG && "7".equals(item.getStyleId())){
                Intent intent = new Intent(getActivity(), OrderNotifyDetailActivity.class);
                intent.putExtra("id",item.getOrderid());
                intent.putExtra("title",item.getTitle());
                intent.putExtra("content",item.getPushContent());
                intent.putExtra("date",item.getCreateDate());
                intent.putExtra("goneBtn",true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), NotifyDetailActivity.class);
                intent.putExtra("title",item.getTitle());
                intent.putExtra("content",item.getPushContent());
                intent.putExtra("imgUrl",item.getImgUrl());
                startActivity(intent);
            }
        }
    }
}
