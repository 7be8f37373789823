/*
 * Connects the preview fragment's view fields to views in its inflated layout and sends
 * save-button clicks to savedOrSubmitData. The constructor looks up each view by id and type, and
 * ButterKnife's Utils throws when a required view is missing or has the wrong type. The fragment
 * creates this binding through ButterKnife.bind and keeps it as its Unbinder. unbind reverses
 * every assignment and removes the click listener, and it may run only once.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.preview;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;

public class PreviewBusinessFragment_ViewBinding implements Unbinder {

  private PreviewBusinessFragment target;

  /**
   * Kept apart from target.saveButton so that unbind can still remove the listener after the
   * fragment field is set to null.
   */
  private View saveButtonView;

  public PreviewBusinessFragment_ViewBinding(PreviewBusinessFragment target, View view) {
    this.target = target;
    target.phone = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.phoneNumber, "field 'phone'", TextView.class);

    target.entityName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.entityName, "field 'entityName'", TextView.class);

    target.contactPerson = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.contactPerson, "field 'contactPerson'", TextView.class);

    target.contactPersonPhone = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.contactPersonPhone, "field 'contactPersonPhone'", TextView.class);

    target.physicalAddress = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.physicalAddress, "field 'physicalAddress'", TextView.class);

    target.postalAddress = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.postalAddress, "field 'postalAddress'", TextView.class);

    target.email = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.email, "field 'email'", TextView.class);

    target.certificateType = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.certificateType, "field 'certificateType'", TextView.class);

    target.certificateNumber = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.certificateNumber, "field 'certificateNumber'", TextView.class);

    target.certificateExpiryDate = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.certificateExpiryDate, "field 'certificateExpiryDate'", TextView.class);

    target.password = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.editTextPassword, "field 'password'", EditText.class);

    // One lookup serves both the saveButton field and the click listener. The description string
    // names both, so that a missing view gives a clear error message.
    view = butterknife.internal.Utils.findRequiredView(view, R.id.saveButton, "field 'saveButton' and method 'savedOrSubmitData'");
    target.saveButton = butterknife.internal.Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current click has
    // finished posting, so a quick double tap calls savedOrSubmitData only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.savedOrSubmitData();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewBusinessFragment target = this.target;
    // A second unbind throws. The target is cleared before the fields are nulled, so the binding
    // stops holding a reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.entityName = null;
    target.contactPerson = null;
    target.contactPersonPhone = null;
    target.physicalAddress = null;
    target.postalAddress = null;
    target.email = null;
    target.certificateType = null;
    target.certificateNumber = null;
    target.certificateExpiryDate = null;
    target.password = null;
    target.saveButton = null;

    // Removing the listener drops the anonymous class's reference to the target, so the view no
    // longer reaches back into the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
