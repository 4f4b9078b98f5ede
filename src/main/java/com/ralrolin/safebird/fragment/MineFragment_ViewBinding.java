/*
 * Connects MineFragment's fields and click handlers to its inflated layout and disconnects them
 * again. The constructor looks up each required view in source, assigns the fragment's six view
 * fields, and gives each of twelve clickable views a DebouncingOnClickListener that calls the
 * matching fragment method. Those twelve views are kept in fields so unbind can remove their
 * listeners later. unbind can run only once: it clears target first, so a second call throws
 * IllegalStateException, and afterwards every view field of the fragment is null.
 */
package com.ralrolin.safebird.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null after unbind, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Each of these fields holds one clickable view only so unbind can detach its listener; all
   * twelve are assigned in the constructor.
   */
  private View view2131624569;

  private View view2131624573;

  private View view2131624575;

  private View view2131624582;

  private View view2131624579;

  private View view2131624580;

  private View view2131624581;

  private View view2131624578;

  private View view2131624583;

  private View view2131624576;

  private View view2131624574;

  private View view2131624577;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.photo = Utils.findRequiredViewAsType(source, R.id.mine_photo, "field 'photo'", ImageView.class);
    // The login button is both a field and a click target, so a single lookup is cast for the
    // field and also kept for its listener; the door-control layout below is handled the same way.
    view = Utils.findRequiredView(source, R.id.mine_login, "field 'loginBtn' and method 'login'");
    target.loginBtn = Utils.castView(view, R.id.mine_login, "field 'loginBtn'", Button.class);
    view2131624569 = view;
    // The debouncing listener drops a repeated tap that comes straight after one just handled, so
    // a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.nickName = Utils.findRequiredViewAsType(source, R.id.mine_nick_name, "field 'nickName'", TextView.class);
    target.hasMoney = Utils.findRequiredViewAsType(source, R.id.mine_has_money, "field 'hasMoney'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.mine_info_layout, "field 'infoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_to_door_control, "field 'doorControlLayout' and method 'toDoorControl'");
    target.doorControlLayout = Utils.castView(view, R.id.mine_to_door_control, "field 'doorControlLayout'", LinearLayout.class);
    view2131624577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDoorControl();
      }
    });
    // This view and the ones after it are bound only for clicks; the fragment has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.mine_to_recharge, "method 'toRecharge'");
    view2131624573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_to_see_detailed, "method 'toSeeDetailed'");
    view2131624575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSeeDetailed();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_to_personal_data, "method 'toPersonalData'");
    view2131624582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonalData();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_to_owner_qr_code, "method 'toOwnerQRCode'");
    view2131624579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOwnerQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fragment_open_door_manager, "method 'toOpenDoorManager'");
    view2131624580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOpenDoorManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_to_entry_exit_record, "method 'toEntryExitRecord'");
    view2131624581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEntryExitRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order, "method 'toMyOrder'");
    view2131624578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_to_setting, "method 'toSetting'");
    view2131624583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_to_pay_property, "method 'toPayProperty'");
    view2131624576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPayProperty();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_to_withdraw, "method 'toWithdraw'");
    view2131624574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWithdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be cleared before the fields are nulled.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's views are gone, so any work that touches them must finish before
    // unbind runs.
    target.photo = null;
    target.loginBtn = null;
    target.nickName = null;
    target.hasMoney = null;
    target.infoLayout = null;
    target.doorControlLayout = null;

    // Removing each listener drops the view's reference to the fragment held through the
    // listener's target.
    view2131624569.setOnClickListener(null);
    view2131624569 = null;
    view2131624577.setOnClickListener(null);
    view2131624577 = null;
    view2131624573.setOnClickListener(null);
    view2131624573 = null;
    view2131624575.setOnClickListener(null);
    view2131624575 = null;
    view2131624582.setOnClickListener(null);
    view2131624582 = null;
    view2131624579.setOnClickListener(null);
    view2131624579 = null;
    view2131624580.setOnClickListener(null);
    view2131624580 = null;
    view2131624581.setOnClickListener(null);
    view2131624581 = null;
    view2131624578.setOnClickListener(null);
    view2131624578 = null;
    view2131624583.setOnClickListener(null);
    view2131624583 = null;
    view2131624576.setOnClickListener(null);
    view2131624576 = null;
    view2131624574.setOnClickListener(null);
    view2131624574 = null;
  }
}
