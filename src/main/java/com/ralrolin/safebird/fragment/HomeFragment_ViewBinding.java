/*
 * Connects HomeFragment to its inflated layout. The constructor finds each required view by id,
 * assigns the fragment's five bound fields, and installs listeners that forward grid item taps and
 * five button clicks to the fragment's handler methods. It keeps its own references to the
 * listener views so that unbind can detach every listener and clear every field. A second unbind
 * throws.
 */
package com.ralrolin.safebird.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;

/**
 * The fragment's onCreateView creates one of these and keeps it as the Unbinder it later calls.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private HomeFragment target;

    /**
     * Kept only so unbind can remove the item-click listener from the grid.
     */
    private View homeGridView;
    /**
     * This view and the four below are held only to detach their click listeners in unbind.
     */
    private View toShakeView;
    private View openDoorView;
    private View scanCodeView;
    private View doorLockManagerView;
    private View newsView;

    /**
     * findRequiredView throws when an id is missing from the layout. The description string names
     * the field or method that needed it.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // The grid is looked up once and serves both as the gridView field and as the item-click
        // target.
        view = Utils.findRequiredView(source, R.id.home_grid, "field 'gridView' and method 'onItemClick'");
        target.gridView = Utils.castView(view, R.id.home_grid, "field 'gridView'", MyGridView.class);
        homeGridView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is forwarded. The parent, view and row id arguments are
                // dropped.
                target.onItemClick(p2);
            }
        });
        target.newsTitle = Utils.findRequiredViewAsType(source, R.id.home_fragment_news_title, "field 'newsTitle'", TextView.class);
        target.newsContent = Utils.findRequiredViewAsType(source, R.id.home_fragment_news_content, "field 'newsContent'", TextView.class);
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenitenBanner, "field 'convenientBanner'", ConvenientBanner.class);
        target.dotLayout = Utils.findRequiredViewAsType(source, R.id.door_lock_manager_dot_layout, "field 'dotLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.home_to_shake, "method 'toShake'");
        toShakeView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toShake();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_open_door, "method 'toOpenDoor'");
        openDoorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toOpenDoor();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_scan_code, "method 'scanCode'");
        scanCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scanCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_to_door_lock_manager, "method 'toDoorLockManager'");
        doorLockManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDoorLockManager();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_to_news, "method 'toNews'");
        newsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNews();
            }
        });
    }

    /**
     * Must run on the UI thread after the fragment's views are done with. After it runs, the
     * fragment's bound fields are null.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so any later call hits the IllegalStateException above.
        this.target = null;


        // Nulling the fields is why HomeFragment's lifecycle methods check convenientBanner for
        // null.
        target.gridView = null;
        target.newsTitle = null;
        target.newsContent = null;
        target.convenientBanner = null;
        target.dotLayout = null;

        ((AdapterView<?>) homeGridView).setOnItemClickListener(null);
        // Drops the reference once the grid's listener has been removed, so the binding no longer
        // holds the view.
        homeGridView = null;
        toShakeView.setOnClickListener(null);
        toShakeView = null;
        openDoorView.setOnClickListener(null);
        openDoorView = null;
        scanCodeView.setOnClickListener(null);
        scanCodeView = null;
        doorLockManagerView.setOnClickListener(null);
        doorLockManagerView = null;
        newsView.setOnClickListener(null);
        newsView = null;
    }
}
