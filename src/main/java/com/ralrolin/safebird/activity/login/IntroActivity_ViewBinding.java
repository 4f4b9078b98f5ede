// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds an IntroActivity by making the intro_start view call start(), which stores SHOW_INTRO as
 * false, opens MainActivity and finishes the intro.
 */
public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  private View view2131427846;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // Looks in the decor view, so the intro layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming "method 'start'" if intro_start is not found.
    view = Utils.findRequiredView(source, R.id.intro_start, "method 'start'");
    view2131427846 = view;
    // Debouncing helps keep a double tap from starting MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // With no fields to clear, the target field itself is checked and nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listener drops its captured reference to the activity.
    view2131427846.setOnClickListener(null);
    view2131427846 = null;
  }
}
