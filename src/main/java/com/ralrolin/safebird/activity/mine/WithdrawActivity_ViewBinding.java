/*
 * Connects WithdrawActivity's annotated fields and click handlers to the views in its layout, and
 * later detaches them. The constructor finds each view by id, casts it to the field's type and
 * assigns it. It also installs listeners that forward clicks to toCardLayout, toCardLayout2, back
 * and submit. The four clickable views are kept in fields so that unbind can remove those
 * listeners and clear every reference to the activity and its views.
 */
package com.ralrolin.safebird.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View view2131624799;

  private View view2131624800;

  private View view2131624110;

  private View view2131624804;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws at once, and the quoted field or method
    // name appears in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.withdraw_balance, "field 'balance'", TextView.class);
    target.freeze = Utils.findRequiredViewAsType(source, R.id.withdraw_freeze, "field 'freeze'", TextView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.withdraw_card_name, "field 'cardName'", TextView.class);
    target.cardNum = Utils.findRequiredViewAsType(source, R.id.withdraw_card_num, "field 'cardNum'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.withdraw_amount, "field 'amount'", EditText.class);
    // Each card layout is both a field and a click target. The view is found once, cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.withdraw_bind_card_layout, "field 'bindCardLayout' and method 'toCardLayout'");
    target.bindCardLayout = Utils.castView(view, R.id.withdraw_bind_card_layout, "field 'bindCardLayout'", LinearLayout.class);
    view2131624799 = view;
    // The debouncing listener drops a click that arrives before the main thread has run again
    // after the previous click, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCardLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_info_layout, "field 'infoLayout' and method 'toCardLayout2'");
    target.infoLayout = Utils.castView(view, R.id.withdraw_info_layout, "field 'infoLayout'", LinearLayout.class);
    view2131624800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCardLayout2();
      }
    });
    // The back and submit views only trigger methods, so they are kept here for unbinding but not
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131624110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_submit, "method 'submit'");
    view2131624804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws instead of acting on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.balance = null;
    target.freeze = null;
    target.cardName = null;
    target.cardNum = null;
    target.amount = null;
    target.bindCardLayout = null;
    target.infoLayout = null;

    // Listeners are removed as well as references, because each listener reaches the activity
    // through the captured target.
    view2131624799.setOnClickListener(null);
    view2131624799 = null;
    view2131624800.setOnClickListener(null);
    view2131624800 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624804.setOnClickListener(null);
    view2131624804 = null;
  }
}
