/*
 * Wires PersonalDataActivity's annotated view fields and click handlers to the views under a root
 * view, and undoes that wiring in unbind. The constructor looks up each id, assigns the six view
 * fields on the target, and gives six clickable views a DebouncingOnClickListener that calls the
 * matching handler method. Those clickable views are kept in fields so unbind can detach their
 * listeners. unbind may run only once; a second call throws.
 */
package com.ralrolin.safebird.activity.mine.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects bindings that
   * were already cleared.
   */
  private PersonalDataActivity target;

  /**
   * Each of the six View fields holds one clickable view, kept only so unbind can remove its
   * listener and drop the reference.
   */
  private View view2131624110;

  private View view2131624654;

  private View view2131624660;

  private View view2131624652;

  private View view2131624658;

  private View view2131624656;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // The single-argument form searches the activity window's decor view, so any view in the whole
    // window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // description names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.personal_data_nick, "field 'nickName'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.personal_data_photo, "field 'photo'", ImageView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.personal_data_password, "field 'password'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.personal_data_address, "field 'address'", TextView.class);
    target.bankCard = Utils.findRequiredViewAsType(source, R.id.personal_data_bank_card, "field 'bankCard'", TextView.class);
    // The local view variable is reused for each clickable view, and each one is saved to its own
    // field before its listener is set.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131624110 = view;
    // The debouncing listener guards against rapid repeated taps, so a double tap does not open
    // the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_data_to_edit_nick, "method 'toEditNick'");
    view2131624654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditNick();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_data_to_bank_manager, "method 'toBankManager'");
    view2131624660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBankManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_data_to_edit_photo, "method 'toEditPhoto'");
    view2131624652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_data_to_transaction_password, "method 'toTransactionPassword'");
    view2131624658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTransactionPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_data_address_manager, "method 'toAddressManager'");
    view2131624656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddressManager();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any later code that reads them without
    // the binding would fail.
    target.toolbar = null;
    target.nickName = null;
    target.photo = null;
    target.password = null;
    target.address = null;
    target.bankCard = null;

    // Removing each listener breaks the link from the view to target through the anonymous
    // listener classes, and nulling the field then releases the view.
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624654.setOnClickListener(null);
    view2131624654 = null;
    view2131624660.setOnClickListener(null);
    view2131624660 = null;
    view2131624652.setOnClickListener(null);
    view2131624652 = null;
    view2131624658.setOnClickListener(null);
    view2131624658 = null;
    view2131624656.setOnClickListener(null);
    view2131624656 = null;
  }
}
