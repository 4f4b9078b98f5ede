/*
 * Connects RecordScreenActivity to its layout. The constructor finds each view by id, stores it in
 * the activity's field and attaches click listeners that call the activity's handlers; unbind
 * undoes all of this. The seven view-holding fields keep the clickable views so that unbind can
 * detach their listeners. unbind may run only once per binding; a second call throws.
 */
package com.ralrolin.safebird.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.views.MyNumberPicker;

public class RecordScreenActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind nulls this field, which also marks the binding as cleared.
   */
  private RecordScreenActivity target;

  /**
   * Clickable views held for unbind, in order: date, start date, end date, toolbar back, clear,
   * select-date and submit.
   */
  private View view2131624710;

  private View view2131624714;

  private View view2131624717;

  private View view2131624110;

  private View view2131624708;

  private View view2131624706;

  private View view2131624723;

  @UiThread
  public RecordScreenActivity_ViewBinding(RecordScreenActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordScreenActivity_ViewBinding(final RecordScreenActivity target, View source) {
    this.target = target;

    // Reused for views that are both a field and a click target, so each one is found once and
    // then cast.
    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type. A layout mismatch therefore fails at bind time rather than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.yearNumberPicker = Utils.findRequiredViewAsType(source, R.id.record_screen_year, "field 'yearNumberPicker'", MyNumberPicker.class);
    target.monthNumberPicker = Utils.findRequiredViewAsType(source, R.id.record_screen_month, "field 'monthNumberPicker'", MyNumberPicker.class);
    target.dayNumberPicker = Utils.findRequiredViewAsType(source, R.id.record_screen_day, "field 'dayNumberPicker'", MyNumberPicker.class);
    target.selectDateLayout1 = Utils.findRequiredViewAsType(source, R.id.record_screen_select_date_layout1, "field 'selectDateLayout1'", LinearLayout.class);
    target.selectDateLayout2 = Utils.findRequiredViewAsType(source, R.id.record_screen_select_date_layout2, "field 'selectDateLayout2'", LinearLayout.class);
    target.selectDateText = Utils.findRequiredViewAsType(source, R.id.record_screen_select_date_text, "field 'selectDateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_screen_date, "field 'date' and method 'dateClick'");
    target.date = Utils.castView(view, R.id.record_screen_date, "field 'date'", TextView.class);
    view2131624710 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not run dateClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateClick();
      }
    });
    // The underline views stay plain View, since the activity only changes their background color.
    target.dateLine = Utils.findRequiredView(source, R.id.record_screen_date_line, "field 'dateLine'");
    view = Utils.findRequiredView(source, R.id.record_screen_start_date, "field 'startDate' and method 'startDateClick'");
    target.startDate = Utils.castView(view, R.id.record_screen_start_date, "field 'startDate'", TextView.class);
    view2131624714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDateClick();
      }
    });
    target.startDateLine = Utils.findRequiredView(source, R.id.record_screen_start_date_line, "field 'startDateLine'");
    view = Utils.findRequiredView(source, R.id.record_screen_end_date, "field 'endDate' and method 'endDateClick'");
    target.endDate = Utils.castView(view, R.id.record_screen_end_date, "field 'endDate'", TextView.class);
    view2131624717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endDateClick();
      }
    });
    target.endDateLine = Utils.findRequiredView(source, R.id.record_screen_end_date_line, "field 'endDateLine'");
    target.startDateLayout = Utils.findRequiredViewAsType(source, R.id.record_screen_start_date_layout, "field 'startDateLayout'", LinearLayout.class);
    target.endDateLayout = Utils.findRequiredViewAsType(source, R.id.record_screen_end_date_layout, "field 'endDateLayout'", LinearLayout.class);
    target.pickLayout = Utils.findRequiredViewAsType(source, R.id.picker_layout, "field 'pickLayout'", LinearLayout.class);
    // These four ids have no field, only a click handler: back, clear, selectDate and submit.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131624110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_screen_clear, "method 'clear'");
    view2131624708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_screen_select_date, "method 'selectDate'");
    view2131624706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_screen_submit, "method 'submit'");
    view2131624723 = view;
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
    RecordScreenActivity target = this.target;
    // target is nulled just after this check, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbinding.
    target.toolbar = null;
    target.yearNumberPicker = null;
    target.monthNumberPicker = null;
    target.dayNumberPicker = null;
    target.selectDateLayout1 = null;
    target.selectDateLayout2 = null;
    target.selectDateText = null;
    target.date = null;
    target.dateLine = null;
    target.startDate = null;
    target.startDateLine = null;
    target.endDate = null;
    target.endDateLine = null;
    target.startDateLayout = null;
    target.endDateLayout = null;
    target.pickLayout = null;

    // Removes each click listener, since each one holds the activity through target.
    view2131624710.setOnClickListener(null);
    view2131624710 = null;
    view2131624714.setOnClickListener(null);
    view2131624714 = null;
    view2131624717.setOnClickListener(null);
    view2131624717 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624708.setOnClickListener(null);
    view2131624708 = null;
    view2131624706.setOnClickListener(null);
    view2131624706 = null;
    view2131624723.setOnClickListener(null);
    view2131624723 = null;
  }
}
