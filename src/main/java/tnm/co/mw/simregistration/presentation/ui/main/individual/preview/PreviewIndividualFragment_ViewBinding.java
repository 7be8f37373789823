/*
 * Binds PreviewIndividualFragment's display fields, password input and save button to the inflated
 * layout, and unbinds them again. The constructor looks up each view by id; ButterKnife throws if
 * a required view is missing or has another type. Clicks on saveButton go through a debouncing
 * listener to savedOrSubmitData. unbind sets every field it filled back to null, detaches the
 * listener, and may run only once.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.preview;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class PreviewIndividualFragment_ViewBinding implements Unbinder {
  private PreviewIndividualFragment target;

  private View saveButtonView;

  public PreviewIndividualFragment_ViewBinding(final PreviewIndividualFragment target,
      View source) {
    this.target = target;

    View view;
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", TextView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", TextView.class);
    target.middleName = Utils.findRequiredViewAsType(source, R.id.middleName, "field 'middleName'", TextView.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.residentialAddress = Utils.findRequiredViewAsType(source, R.id.residentialAddress, "field 'residentialAddress'", TextView.class);
    target.postalAddress = Utils.findRequiredViewAsType(source, R.id.postalAddress, "field 'postalAddress'", TextView.class);
    target.idType = Utils.findRequiredViewAsType(source, R.id.idType, "field 'idType'", TextView.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.idNumber, "field 'idNumber'", TextView.class);
    target.idExpiryDate = Utils.findRequiredViewAsType(source, R.id.idExpiryDate, "field 'idExpiryDate'", TextView.class);
    // The password field is bound to R.id.editTextPassword, and the fragment's getPassword reads
    // from it.
    target.password = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'password'", EditText.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", TextView.class);
    // A single lookup serves both the field and the click handler: the same View is cast to Button
    // and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'savedOrSubmitData'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // The debouncing listener drops further clicks until the main thread has posted back after a
    // handled click, which limits rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savedOrSubmitData();
      }
    });
    // The next-of-kin views are bound after the click wiring; each lookup is independent, so the
    // order has no effect.
    target.nextOfKinName = Utils.findRequiredViewAsType(source, R.id.nextOfKinName, "field 'nextOfKinName'", TextView.class);
    target.nextOfkinNumber = Utils.findRequiredViewAsType(source, R.id.nextOfKinNumber, "field 'nextOfkinNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewIndividualFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.firstName = null;
    target.middleName = null;
    target.surname = null;
    target.gender = null;
    target.residentialAddress = null;
    target.postalAddress = null;
    target.idType = null;
    target.idNumber = null;
    target.idExpiryDate = null;
    target.password = null;
    target.dob = null;
    target.saveButton = null;
    target.nextOfKinName = null;
    target.nextOfkinNumber = null;

    // Removing the listener drops its reference to the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
