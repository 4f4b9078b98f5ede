// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ToOrderPaySucceedActivity's button, back arrow and amount text, and sends both clicks to
 * one onClick method.
 */
public class ToOrderPaySucceedActivity_ViewBinding implements Unbinder {
  private ToOrderPaySucceedActivity target;

  private View view2131427503;

  private View view2131427495;

  @UiThread
  public ToOrderPaySucceedActivity_ViewBinding(ToOrderPaySucceedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToOrderPaySucceedActivity_ViewBinding(final ToOrderPaySucceedActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife puts this description into the exception it throws if the view is missing or is
    // not a Button.
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    view2131427503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view, so onClick has to tell the button from the back
        // arrow, for example by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mToolbarBack' and method 'onClick'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is a text field only and has no listener, so unbind only nulls it.
    target.mPayAmount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'mPayAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToOrderPaySucceedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the fields below be nulled after target is cleared, so the activity no
    // longer holds its views; the listeners are removed because each one keeps a reference to the
    // activity.
    this.target = null;

    target.mButton = null;
    target.mToolbarBack = null;
    target.mPayAmount = null;

    view2131427503.setOnClickListener(null);
    view2131427503 = null;
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
