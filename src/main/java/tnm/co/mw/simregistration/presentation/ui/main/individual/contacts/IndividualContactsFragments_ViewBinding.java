/*
 * Connects the contact fragment to its layout. The constructor looks up each widget by id, stores
 * it in the fragment's fields, and attaches a debounced click listener to the Next button that
 * calls onNextButtonClick. unbind reverses this by clearing the fields and the listener, and it
 * succeeds only once.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class IndividualContactsFragments_ViewBinding implements Unbinder {
  private IndividualContactsFragments target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View nextButtonView;

  public IndividualContactsFragments_ViewBinding(final IndividualContactsFragments target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.editTextAddress = Utils.findRequiredViewAsType(source, R.id.addressEditText, "field 'editTextAddress'", EditText.class);
    target.editTextResAddress = Utils.findRequiredViewAsType(source, R.id.resAddressEditText, "field 'editTextResAddress'", EditText.class);
    target.district_names = Utils.findRequiredViewAsType(source, R.id.districts, "field 'district_names'", Spinner.class);
    target.nextOfKinName = Utils.findRequiredViewAsType(source, R.id.nextOfKinName, "field 'nextOfKinName'", EditText.class);
    target.nextOfKinNumber = Utils.findRequiredViewAsType(source, R.id.nextOfKinNumber, "field 'nextOfKinNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'onNextButtonClick'");
    nextButtonView = view;
    // The debouncing listener drops taps that arrive before the main thread re-enables it, so a
    // fast double tap calls onNextButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    IndividualContactsFragments target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextAddress = null;
    target.editTextResAddress = null;
    target.district_names = null;
    target.nextOfKinName = null;
    target.nextOfKinNumber = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
