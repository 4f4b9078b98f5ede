/*
 * Binds ShareListActivity's views and click handlers. The one-argument constructor uses the
 * window's decor view as the root. The other constructor looks up each required view by id, stores
 * smsLayout into the activity, and attaches debounced listeners that call sendSMS, cancel, wechat
 * and qq. The view references are kept so that unbind can detach the listeners and clear the
 * activity's field.
 */
package com.ralrolin.safebird.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class ShareListActivity_ViewBinding implements Unbinder {
  private ShareListActivity target;

  private View smsView;
  private View cancelView;
  private View wechatView;
  private View qqView;

  @UiThread
  public ShareListActivity_ViewBinding(ShareListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareListActivity_ViewBinding(final ShareListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, so the layout must
    // contain all four ids.
    view = Utils.findRequiredView(source, R.id.share_list_sms, "field 'smsLayout' and method 'sendSMS'");
    target.smsLayout = Utils.castView(view, R.id.share_list_sms, "field 'smsLayout'", LinearLayout.class);
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSMS();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_list_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_list_wechat, "method 'wechat'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_list_qq, "method 'qq'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qq();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsLayout = null;

    // Removing the listeners stops later clicks from reaching the activity after unbinding.
    smsView.setOnClickListener(null);
    smsView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
