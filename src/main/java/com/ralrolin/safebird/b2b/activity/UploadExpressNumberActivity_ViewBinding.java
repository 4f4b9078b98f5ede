/*
 * Binds the views of an UploadExpressNumberActivity layout to that activity's fields and sends
 * clicks on three of them to its onViewClicked. unbind undoes all of this. The one-argument
 * constructor passes the window's decor view to the two-argument one, which looks up each view by
 * id under that root. ButterKnife's Utils lookups throw if a required view is missing or has the
 * wrong type. The three clickable views are kept in fields of this binding so that unbind can
 * detach their listeners. unbind may run only once, after construction.
 */
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.MyListView;

public class UploadExpressNumberActivity_ViewBinding implements Unbinder {
    private UploadExpressNumberActivity target;

    private View tvView;
    private View toolbarBackView;
    private View submitView;

    @UiThread
    public UploadExpressNumberActivity_ViewBinding(UploadExpressNumberActivity target) {
        // The decor view is used as the search root, so the activity's content must already be set
        // before this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadExpressNumberActivity_ViewBinding(final UploadExpressNumberActivity target, View source) {
        this.target = target;

        target.mSalesReturnNumber = Utils.findRequiredViewAsType(source, R.id.sales_return_number, "field 'mSalesReturnNumber'", TextView.class);
        target.mTakeGoodsPeople = Utils.findRequiredViewAsType(source, R.id.take_goods_people, "field 'mTakeGoodsPeople'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
        target.mSelectLogistics = Utils.findRequiredViewAsType(source, R.id.select_logistics, "field 'mSelectLogistics'", EditText.class);
        target.mExpressNumber = Utils.findRequiredViewAsType(source, R.id.express_number, "field 'mExpressNumber'", EditText.class);
        target.mMListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mMListView'", MyListView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        target.mGv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'mGv'", MyGridView.class);
        // tv is both a field and a click source. It is found once as a plain View, cast for the
        // field, and kept in tvView so its listener can be removed later.
        View tv = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onViewClicked'");
        target.tv = Utils.castView(tv, R.id.tv, "field 'tv'", TextView.class);
        tvView = tv;
        // DebouncingOnClickListener collapses rapid repeated taps, so a double tap does not call
        // onViewClicked twice in a row.
        tv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_huan_number = Utils.findRequiredViewAsType(source, R.id.tv_huan_number, "field 'tv_huan_number'", TextView.class);
        target.tv_huan_people = Utils.findRequiredViewAsType(source, R.id.tv_huan_people, "field 'tv_huan_people'", TextView.class);
        target.tv_huan_goods = Utils.findRequiredViewAsType(source, R.id.tv_huan_goods, "field 'tv_huan_goods'", TextView.class);
        View view;
        // toolbar_back and submit are bound only for clicks. No activity field holds them, so this
        // binding keeps the only references needed to detach their listeners.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
        toolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadExpressNumberActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSalesReturnNumber = null;
        target.mTakeGoodsPeople = null;
        target.mAddress = null;
        target.mSelectLogistics = null;
        target.mExpressNumber = null;
        target.mMListView = null;
        target.mContent = null;
        target.mGv = null;
        target.tv = null;
        target.tv_huan_number = null;
        target.tv_huan_people = null;
        target.tv_huan_goods = null;

        // Each listener captures target, so removing them after the fields are nulled lets the
        // activity be released together with its views.
        tvView.setOnClickListener(null);
        tvView = null;
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
