// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry here): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * What a refresh container offers to its listeners: ending a refresh or a load-more, and
 * starting one from code.
 */
public interface RefreshLayout {

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Ends the running refresh (hides the header indicator). */
    RefreshLayout finishRefresh();

    /** Ends the running load-more (hides the footer indicator). */
    RefreshLayout finishLoadmore();

    /** Starts a refresh as if the user had pulled down; false if one is already running. */
    boolean autoRefresh();

    /** Starts a load-more as if the user had pulled up; false if disabled or busy. */
    boolean autoLoadmore();

    boolean isRefreshing();

    boolean isLoading();
}
