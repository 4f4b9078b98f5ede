/*
 * Connects AddAndEditAddressActivity's annotated fields to the views in its layout and routes five
 * clicks to its handler methods. The constructor looks up each view by id and fails if one is
 * missing or has the wrong type. unbind later clears every field and listener the constructor set.
 * Each clickable view is kept in a field so its listener can be removed.
 */
package com.ralrolin.safebird.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class AddAndEditAddressActivity_ViewBinding implements Unbinder {
  private AddAndEditAddressActivity target;

  private View view2131624306;

  private View view2131624110;

  private View view2131624301;

  private View view2131624299;

  private View view2131624307;

  @UiThread
  public AddAndEditAddressActivity_ViewBinding(AddAndEditAddressActivity target) {
    // Binds against the activity's decor view, so the whole window is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAndEditAddressActivity_ViewBinding(final AddAndEditAddressActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the defaultAddress field and its click handler.
    view = Utils.findRequiredView(source, R.id.add_address_default, "field 'defaultAddress' and method 'selectedDefaultAddress'");
    target.defaultAddress = Utils.castView(view, R.id.add_address_default, "field 'defaultAddress'", ImageView.class);
    view2131624306 = view;
    // Clicks pass through DebouncingOnClickListener, which filters rapid repeated taps, before
    // reaching the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedDefaultAddress();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.add_address_name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.add_address_phone, "field 'phone'", EditText.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.add_address_local, "field 'local'", TextView.class);
    target.detailAddress = Utils.findRequiredViewAsType(source, R.id.add_address_detail_address, "field 'detailAddress'", EditText.class);
    target.defaultAddressLayout = Utils.findRequiredViewAsType(source, R.id.add_address_default_address_layout, "field 'defaultAddressLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131624110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_address_local_select, "method 'localSelect'");
    view2131624301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.localSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_address_select, "method 'addressSelect'");
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // addressSelect is the only handler that receives the clicked view.
        target.addressSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_address_save, "method 'save'");
    view2131624307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAndEditAddressActivity target = this.target;
    // Unbinding can happen only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.defaultAddress = null;
    target.name = null;
    target.phone = null;
    target.local = null;
    target.detailAddress = null;
    target.defaultAddressLayout = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    view2131624306.setOnClickListener(null);
    view2131624306 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624301.setOnClickListener(null);
    view2131624301 = null;
    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624307.setOnClickListener(null);
    view2131624307 = null;
  }
}
