/*
 * Connects LoginActivity's annotated fields and click handlers to views under a root view, which
 * defaults to the window's decor view. The constructor finds each required view by id, assigns it
 * to its field and keeps every clickable view. unbind then detaches those listeners and nulls the
 * fields, and it can succeed only once.
 */
package com.ralrolin.safebird.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These five fields hold the clicked views for login_user_protocol, login_get_code, login_clear,
   * login_close and login, in that order, until unbind removes their listeners.
   */
  private View view2131624531;

  private View view2131624529;

  private View view2131624527;

  private View view2131624525;

  private View view2131624530;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.login_user_protocol, "field 'toUserProtocol' and method 'toUserProtocol'");
    target.toUserProtocol = Utils.castView(view, R.id.login_user_protocol, "field 'toUserProtocol'", TextView.class);
    view2131624531 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserProtocol();
      }
    });
    // userName and code have no click handler, so they are looked up and cast in one step.
    target.userName = Utils.findRequiredViewAsType(source, R.id.login_user_name, "field 'userName'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_get_code, "field 'getCode' and method 'getCode'");
    target.getCode = Utils.castView(view, R.id.login_get_code, "field 'getCode'", TextView.class);
    view2131624529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_clear, "field 'clearLayout' and method 'clear'");
    target.clearLayout = Utils.castView(view, R.id.login_clear, "field 'clearLayout'", LinearLayout.class);
    view2131624527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    // login_close and login bind only methods, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.login_close, "method 'close'");
    view2131624525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    view2131624530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared next, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toUserProtocol = null;
    target.userName = null;
    target.code = null;
    target.getCode = null;
    target.clearLayout = null;

    // Removing the listeners stops clicks from calling into the activity after unbinding.
    view2131624531.setOnClickListener(null);
    view2131624531 = null;
    view2131624529.setOnClickListener(null);
    view2131624529 = null;
    view2131624527.setOnClickListener(null);
    view2131624527 = null;
    view2131624525.setOnClickListener(null);
    view2131624525 = null;
    view2131624530.setOnClickListener(null);
    view2131624530 = null;
  }
}
