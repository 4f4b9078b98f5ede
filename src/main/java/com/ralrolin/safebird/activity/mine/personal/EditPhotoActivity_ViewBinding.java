// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.mine.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects the photo screen's toolbar and image view to the activity's fields and sends taps on
 * the back view and the pick view to back() and pickPhoto().
 */
public class EditPhotoActivity_ViewBinding implements Unbinder {
  private EditPhotoActivity target;

  private View view2131427495;

  /**
   * Stored so unbind() can remove the click listener from the pick view.
   */
  private View view2131427783;

  @UiThread
  public EditPhotoActivity_ViewBinding(EditPhotoActivity target) {
    // Uses the window's decor view as the search root, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhotoActivity_ViewBinding(final EditPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This ImageView is the one initView loads the current photo into, so it must exist before
    // initView runs.
    target.photo = Utils.findRequiredViewAsType(source, R.id.edit_photo_img, "field 'photo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_photo_pick, "method 'pickPhoto'");
    view2131427783 = view;
    // Debounced, so a quick double tap opens the gallery once rather than stacking two pick
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhotoActivity target = this.target;
    // Prevents a second unbind from running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.photo = null;

    // Detaching both listeners releases the activity captured by the anonymous classes.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427783.setOnClickListener(null);
    view2131427783 = null;
  }
}
