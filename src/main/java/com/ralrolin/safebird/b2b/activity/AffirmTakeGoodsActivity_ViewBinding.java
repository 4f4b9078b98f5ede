// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds AffirmTakeGoodsActivity's security code field and makes the toolbar back view call its
 * no-argument onClick(); unbind() reverses both.
 */
public class AffirmTakeGoodsActivity_ViewBinding implements Unbinder {
  private AffirmTakeGoodsActivity target;

  /**
   * Kept only so unbind() can remove the click listener from the back view.
   */
  private View view2131427495;

  /**
   * Binds against the decor view, so the activity's layout has to be set first.
   */
  @UiThread
  public AffirmTakeGoodsActivity_ViewBinding(AffirmTakeGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AffirmTakeGoodsActivity_ViewBinding(final AffirmTakeGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the id is absent or the view is not an
    // EditTextCodeView.
    target.mEditSecurityCode = Utils.findRequiredViewAsType(source, R.id.edit_security_code, "field 'mEditSecurityCode'", EditTextCodeView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131427495 = view;
    // The clicked view is not passed on, because the bound onClick takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AffirmTakeGoodsActivity target = this.target;
    // A second call throws; clearing the listener drops the anonymous class's hold on the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditSecurityCode = null;

    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
