/*
 * Connects ShoppingBusActivity's annotated view fields and click handlers to the views in its
 * layout, and disconnects them later. The constructor looks up each view by id under the source
 * view and assigns it to the activity field. For clickable views it also installs a listener that
 * calls the matching activity method; unbind then clears the fields and removes those listeners.
 * unbind may run only once per binding, and the activity's view fields are null afterwards.
 */
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class ShoppingBusActivity_ViewBinding implements Unbinder {
  private ShoppingBusActivity target;

  /**
   * Each view that got a click listener is kept here so unbind can detach it; the toolbar_back
   * view is kept even though the activity has no field for it.
   */
  private View view2131624234;

  private View view2131624240;

  private View view2131624169;

  private View view2131624239;

  private View view2131624110;

  @UiThread
  public ShoppingBusActivity_ViewBinding(ShoppingBusActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingBusActivity_ViewBinding(final ShoppingBusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // in the error; the same view serves both the mTvEdit field and the onEdit click.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onEdit'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    view2131624234 = view;
    // DebouncingOnClickListener ignores clicks that come right after the previous one, so a fast
    // double tap calls onEdit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    target.mLlTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'mLlTotal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'delete'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", TextView.class);
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.all_checkBox, "field 'mAllCheckBox' and method 'allCheckBox'");
    target.mAllCheckBox = Utils.castView(view, R.id.all_checkBox, "field 'mAllCheckBox'", CheckBox.class);
    view2131624169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allCheckBox();
      }
    });
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_pay, "field 'mGoPay' and method 'goPay'");
    target.mGoPay = Utils.castView(view, R.id.go_pay, "field 'mGoPay'", TextView.class);
    view2131624239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPay();
      }
    });
    target.mSelected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'mSelected'", TextView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ll_below = Utils.findRequiredViewAsType(source, R.id.ll_below, "field 'll_below'", LinearLayout.class);
    // The back button gets only a click handler, onBack, and no field.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onBack'");
    view2131624110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingBusActivity target = this.target;
    // A second unbind fails here instead of clearing the fields of an activity that has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEdit = null;
    target.mLlTotal = null;
    target.mDelete = null;
    target.mListView = null;
    target.mAllCheckBox = null;
    target.mTotalPrice = null;
    target.mGoPay = null;
    target.mSelected = null;
    target.mEmpty = null;
    target.ll = null;
    target.ll_below = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    view2131624234.setOnClickListener(null);
    view2131624234 = null;
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624169.setOnClickListener(null);
    view2131624169 = null;
    view2131624239.setOnClickListener(null);
    view2131624239 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
  }
}
