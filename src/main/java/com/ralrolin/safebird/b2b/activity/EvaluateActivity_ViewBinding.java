// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.hedgehog.ratingbar.RatingBar;
import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the evaluation form's views onto EvaluateActivity: the submit button, three rating buttons
 * and the back button go to onClick, and the picture grid's item clicks and long clicks go to
 * girdItemClick and girdItemLongClick.
 */
public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * These fields keep the views that got listeners, so that unbind can remove them.
   */
  private View view2131427501;

  private View view2131427535;

  private View view2131427536;

  private View view2131427537;

  private View view2131427499;

  private View view2131427495;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // The whole window is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    // submit is both a field and a click target: it is found once, castView checks that it is a
    // TextView, and then it gets the listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    view2131427501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // good, medium and negative follow the same pattern and share onClick, which tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.good, "field 'mGood' and method 'onClick'");
    target.mGood = Utils.castView(view, R.id.good, "field 'mGood'", TextView.class);
    view2131427535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.medium, "field 'mMedium' and method 'onClick'");
    target.mMedium = Utils.castView(view, R.id.medium, "field 'mMedium'", TextView.class);
    view2131427536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.negative, "field 'mNegative' and method 'onClick'");
    target.mNegative = Utils.castView(view, R.id.negative, "field 'mNegative'", TextView.class);
    view2131427537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rating bars, the text box and the checkbox are bound as fields only, with no listeners.
    // A missing id or a wrong type throws here.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingBar.class);
    target.mRatingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingBar2, "field 'mRatingBar2'", RatingBar.class);
    target.mRatingBar3 = Utils.findRequiredViewAsType(source, R.id.ratingBar3, "field 'mRatingBar3'", RatingBar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mAllCheckBox = Utils.findRequiredViewAsType(source, R.id.all_checkBox, "field 'mAllCheckBox'", CheckBox.class);
    // The grid is cast to AdapterView because item click and long-click listeners belong to that
    // API. The cast fails if the view with id picture is not an AdapterView.
    view = Utils.findRequiredView(source, R.id.picture, "field 'mPicture', method 'girdItemClick', and method 'girdItemLongClick'");
    target.mPicture = Utils.castView(view, R.id.picture, "field 'mPicture'", MyGridView.class);
    view2131427499 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.girdItemClick(p0, p1, p2, p3);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The boolean from girdItemLongClick is passed through unchanged; true marks the long
        // press as consumed.
        return target.girdItemLongClick(p0, p1, p2, p3);
      }
    });
    // The back button is found but not stored in a field; only its listener is kept track of.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131427495 = view;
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
    EvaluateActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the ten fields releases the views held by the activity.
    target.mSubmit = null;
    target.mGood = null;
    target.mMedium = null;
    target.mNegative = null;
    target.mRatingBar = null;
    target.mRatingBar2 = null;
    target.mRatingBar3 = null;
    target.mContent = null;
    target.mAllCheckBox = null;
    target.mPicture = null;

    view2131427501.setOnClickListener(null);
    view2131427501 = null;
    view2131427535.setOnClickListener(null);
    view2131427535 = null;
    view2131427536.setOnClickListener(null);
    view2131427536 = null;
    view2131427537.setOnClickListener(null);
    view2131427537 = null;
    ((AdapterView<?>) view2131427499).setOnItemClickListener(null);
    ((AdapterView<?>) view2131427499).setOnItemLongClickListener(null);
    // The grid gets both of its item listeners removed before its reference is dropped.
    view2131427499 = null;
    // The back button's listener is removed last, matching the order in which the views were
    // bound.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
