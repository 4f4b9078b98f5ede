/*
 * Connects a NewsFragment to its layout. The constructor looks up each bound view in source and
 * stores it in the fragment's fields. It also sends list item clicks to onItemClick and clicks on
 * the three tab layouts to onClick. The four clickable views are kept here so unbind can remove
 * their listeners after clearing the fragment's fields. unbind may run only once per instance; a
 * second call throws.
 */
package com.ralrolin.safebird.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrolin.safebird.R;

public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private NewsFragment target;

  /**
   * Held so unbind can detach the item-click listener from the list.
   */
  private View view2131624193;

  private View view2131624588;

  private View view2131624585;

  private View view2131624591;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field or method description when the view is
    // missing from source. The typed lookups also cast the view to the given class.
    target.propertyNotice = Utils.findRequiredViewAsType(source, R.id.news_property_notice, "field 'propertyNotice'", TextView.class);
    target.systemMsg = Utils.findRequiredViewAsType(source, R.id.news_system_msg, "field 'systemMsg'", TextView.class);
    target.otherNotice = Utils.findRequiredViewAsType(source, R.id.news_other_notice, "field 'otherNotice'", TextView.class);
    target.propertyNoticeLine = Utils.findRequiredView(source, R.id.news_property_notice_line, "field 'propertyNoticeLine'");
    target.systemMsgLine = Utils.findRequiredView(source, R.id.news_system_msg_line, "field 'systemMsgLine'");
    target.otherNoticeLine = Utils.findRequiredView(source, R.id.news_other_notice_line, "field 'otherNoticeLine'");
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ImageView.class);
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The list view is looked up once and serves both the listView field and the item-click hook.
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
    view2131624193 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the fragment resolves the item from its adapter.
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_property_notice_layout, "method 'onClick'");
    view2131624588 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap on a tab reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_system_msg_layout, "method 'onClick'");
    view2131624585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_other_notice_layout, "method 'onClick'");
    view2131624591 = view;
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
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.propertyNotice = null;
    target.systemMsg = null;
    target.otherNotice = null;
    target.propertyNoticeLine = null;
    target.systemMsgLine = null;
    target.otherNoticeLine = null;
    target.empty = null;
    target.gif = null;
    target.refreshLayout = null;
    target.listView = null;

    ((AdapterView<?>) view2131624193).setOnItemClickListener(null);
    view2131624193 = null;
    view2131624588.setOnClickListener(null);
    view2131624588 = null;
    view2131624585.setOnClickListener(null);
    view2131624585 = null;
    view2131624591.setOnClickListener(null);
    view2131624591 = null;
  }
}
