/*
 * Connects SeeDetailedActivity to its layout by looking up each view in the given root and storing
 * it in the matching activity field. It also attaches click handlers: row clicks on the list go to
 * toBillDetail, the back button goes to back, and all three tab layouts go to onClick. unbind
 * reverses this by nulling the activity fields and removing every listener it set.
 */
package com.ralrolin.safebird.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrolin.safebird.R;

public class SeeDetailedActivity_ViewBinding implements Unbinder {
    private SeeDetailedActivity target;

    /**
     * These fields keep the views that received listeners so that unbind can detach those
     * listeners later.
     */
    private View view2131624193;
    private View view2131624110;
    private View view2131624732;
    private View view2131624735;
    private View view2131624738;

    @UiThread
    public SeeDetailedActivity_ViewBinding(SeeDetailedActivity target) {
        // With no root given, lookups start at the window's decor view, which contains the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeeDetailedActivity_ViewBinding(final SeeDetailedActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at bind time if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.all = Utils.findRequiredViewAsType(source, R.id.see_detailed_all, "field 'all'", TextView.class);
        target.pay = Utils.findRequiredViewAsType(source, R.id.see_detailed_pay, "field 'pay'", TextView.class);
        target.income = Utils.findRequiredViewAsType(source, R.id.see_detailed_income, "field 'income'", TextView.class);
        target.allLine = Utils.findRequiredView(source, R.id.see_detailed_all_line, "field 'allLine'");
        target.payLine = Utils.findRequiredView(source, R.id.see_detailed_pay_line, "field 'payLine'");
        target.incomeLine = Utils.findRequiredView(source, R.id.see_detailed_income_line, "field 'incomeLine'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The list view both fills a field and receives a listener, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'toBillDetail'");
        target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
        view2131624193 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the row position is passed on; the clicked view and the row id are dropped.
                target.toBillDetail(p2);
            }
        });
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ImageView.class);
        target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
        view2131624110 = view;
        // Debouncing drops taps that follow each other too closely, so one quick double tap cannot
        // call back or onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.see_detailed_all_layout, "method 'onClick'");
        view2131624732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.see_detailed_pay_layout, "method 'onClick'");
        view2131624735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.see_detailed_income_layout, "method 'onClick'");
        view2131624738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SeeDetailedActivity target = this.target;
        // unbind may only be called once; a second call throws because target has already been set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.all = null;
        target.pay = null;
        target.income = null;
        target.allLine = null;
        target.payLine = null;
        target.incomeLine = null;
        target.refreshLayout = null;
        target.listView = null;
        target.empty = null;
        target.gif = null;

        ((AdapterView<?>) view2131624193).setOnItemClickListener(null);
        view2131624193 = null;
        view2131624110.setOnClickListener(null);
        view2131624110 = null;
        view2131624732.setOnClickListener(null);
        view2131624732 = null;
        view2131624735.setOnClickListener(null);
        view2131624735 = null;
        view2131624738.setOnClickListener(null);
        view2131624738 = null;
    }
}
