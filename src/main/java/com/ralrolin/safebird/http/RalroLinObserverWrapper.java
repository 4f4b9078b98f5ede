package com.ralrolin.safebird.http;

import android.content.Context;

import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one server call: shows the loading dialog while it runs (when asked), hands a
 * successful Result to onSuccess and any other answer, or a failed request, to onFail, and
 * finishes the refresh or load-more of the list layout it was given.
 */
public abstract class RalroLinObserverWrapper<T extends Result> implements Observer<T> {

    private final Context context;
    private final boolean showProgress;
    private final SmartRefreshLayout refreshLayout;

    /**
     * @param context the screen (or service) that made the call
     * @param owner   the activity or fragment the call belongs to
     */
    public RalroLinObserverWrapper(Context context, Object owner, boolean showProgress,
                                   SmartRefreshLayout refreshLayout) {
        this.context = context;
        this.showProgress = showProgress;
        this.refreshLayout = refreshLayout;
    }

    public abstract void onSuccess(T t);

    /**
     * Shows the server's (or the network's) message; screens override it for their own path.
     */
    public void onFail(Result result) {
        SnackBarUtil.show(context, result.getMessage());
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only an RxBaseActivity shows the loading dialog. finish() makes the same test, so show
        // and hide always pair up.
        if (showProgress && context instanceof RxBaseActivity) {
            ((RxBaseActivity) context).progressVisible();
        }
    }

    @Override
    public void onNext(T t) {
        // Runs before the result is handed on, so the dialog and the list indicator end even if
        // onSuccess throws.
        finish();
        if (t.isSuccess()) {
            onSuccess(t);
        } else {
            onFail(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        finish();
        // A failed request reaches onFail as a Result with code 0 and a fixed message, the same
        // path as a server refusal.
        onFail(new Result(0, "网络连接失败，请稍后再试"));
    }

    @Override
    public void onComplete() {
        // Runs after onNext as well, so finish() may run twice per call.
        finish();
    }

    private void finish() {
        if (showProgress && context instanceof RxBaseActivity) {
            ((RxBaseActivity) context).progressGone();
        }
        if (refreshLayout != null) {
            // Both are ended because the observer does not know whether a refresh or a load-more
            // started the call.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }
}
