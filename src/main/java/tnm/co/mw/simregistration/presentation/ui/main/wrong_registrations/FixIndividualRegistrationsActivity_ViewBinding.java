/*
 * Binds the toolbar and two text views of the subscriber screen and makes four layout sections
 * clickable, each calling one edit method: details, IDs, number edit and phones. unbind clears the
 * fields and listeners once; a second call throws.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FixIndividualRegistrationsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FixIndividualRegistrationsActivity target;

  /**
   * The four section views are kept only so unbind can remove their listeners.
   */
  private View layoutDetailsView;

  private View layoutIDsView;

  private View layoutNumberEditView;

  private View layoutPhonesView;

  /**
   * target is final because the click listeners capture it.
   */
  public FixIndividualRegistrationsActivity_ViewBinding(final FixIndividualRegistrationsActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field or method if the layout lacks the id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutDetails, "method 'editDetails'");
    layoutDetailsView = view;
    // A debouncing listener, so a quick second tap does not start the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutIDs, "method 'editIDs'");
    layoutIDsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editIDs();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutNumberEdit, "method 'editNumbersOnly'");
    layoutNumberEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editNumbersOnly();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPhones, "method 'editPhones'");
    layoutPhonesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editPhones();
      }
    });
  }

  @Override
  public void unbind() {
    FixIndividualRegistrationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.userName = null;
    target.tvPhone = null;

    // Removing the listeners drops their references to the activity.
    layoutDetailsView.setOnClickListener(null);
    layoutDetailsView = null;
    layoutIDsView.setOnClickListener(null);
    layoutIDsView = null;
    layoutNumberEditView.setOnClickListener(null);
    layoutNumberEditView = null;
    layoutPhonesView.setOnClickListener(null);
    layoutPhonesView = null;
  }
}
