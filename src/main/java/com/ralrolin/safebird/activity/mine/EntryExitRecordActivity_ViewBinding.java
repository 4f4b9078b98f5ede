// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds an EntryExitRecordActivity. It fills seven view fields (toolbar, the selected and
 * screenContent TextViews, refreshLayout, listView, and the empty and gif ImageViews) and attaches
 * three click handlers: toolbar_back calls back(), entry_exit_record_select calls toRoomSelect()
 * and entry_exit_record_screen calls toScreenSelect(). unbind() nulls all seven fields and removes
 * the three listeners.
 */
public class EntryExitRecordActivity_ViewBinding implements Unbinder {
  private EntryExitRecordActivity target;

  /**
   * Back view, kept for removing its listener in unbind().
   */
  private View view2131427495;

  /**
   * Room-select view, kept for unbind().
   */
  private View view2131427792;

  /**
   * Screen-select view, kept for unbind().
   */
  private View view2131427767;

  @UiThread
  public EntryExitRecordActivity_ViewBinding(EntryExitRecordActivity target) {
    // Searches the window's decor view, so the record layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntryExitRecordActivity_ViewBinding(final EntryExitRecordActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order and each throws IllegalStateException on a missing id or wrong
    // type. A failure part-way leaves the earlier fields assigned and no listeners attached.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.selected = Utils.findRequiredViewAsType(source, R.id.entry_exit_record_selected, "field 'selected'", TextView.class);
    target.screenContent = Utils.findRequiredViewAsType(source, R.id.entry_exit_record_screen_content, "field 'screenContent'", TextView.class);
    // refreshLayout must be a SmartRefreshLayout from the scwang library, or the cast check
    // throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ImageView.class);
    // empty and gif are both plain ImageViews; this binding only assigns them and does not set
    // their visibility.
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Throws IllegalStateException mentioning "method 'toRoomSelect'" if entry_exit_record_select
    // is missing.
    view = Utils.findRequiredView(source, R.id.entry_exit_record_select, "method 'toRoomSelect'");
    view2131427792 = view;
    // Debounced, so repeated taps call toRoomSelect() once rather than several times in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRoomSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.entry_exit_record_screen, "method 'toScreenSelect'");
    view2131427767 = view;
    // Captures target, so this view references the activity until unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScreenSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EntryExitRecordActivity target = this.target;
    // A second unbind() throws instead of running the clean-up again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so later code on the activity sees null for all seven.
    target.toolbar = null;
    target.selected = null;
    target.screenContent = null;
    target.refreshLayout = null;
    target.listView = null;
    target.empty = null;
    target.gif = null;

    // All three listeners are removed so no view keeps the activity reachable.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427792.setOnClickListener(null);
    view2131427792 = null;
    view2131427767.setOnClickListener(null);
    view2131427767 = null;
  }
}
