/*
 * Binds the views of BusinessIdentificationFragment by id, wires its click handlers and unbinds
 * them later. The constructor writes the spinner and the two text fields into the fragment's
 * package-private fields. It sets debounced listeners so that a tap on the date field calls
 * showDatePicker and a tap on the next button calls onNextButtonClick. unbind clears those fields
 * and listeners and may run only once.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.identification;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class BusinessIdentificationFragment_ViewBinding implements Unbinder {
  private BusinessIdentificationFragment target;

  private View viewDatePicker;

  private View viewNextButton;

  public BusinessIdentificationFragment_ViewBinding(final BusinessIdentificationFragment target,
      View source) {
    this.target = target;

    View view;
    target.spinnerCertificateType = Utils.findRequiredViewAsType(source, R.id.certificateTypeSpinner, "field 'spinnerCertificateType'", Spinner.class);
    target.editTextCertificateNumber = Utils.findRequiredViewAsType(source, R.id.certificateNumberEditText, "field 'editTextCertificateNumber'", EditText.class);
    // The date field is both a bound field and a click target, so one lookup feeds the cast and
    // the listener. findRequiredView throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.datePicker, "field 'editTextDate' and method 'showDatePicker'");
    target.editTextDate = Utils.castView(view, R.id.datePicker, "field 'editTextDate'", EditText.class);
    viewDatePicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDatePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'onNextButtonClick'");
    viewNextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessIdentificationFragment target = this.target;
    // A second unbind finds target null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerCertificateType = null;
    target.editTextCertificateNumber = null;
    target.editTextDate = null;

    // Removing the listeners stops later taps from reaching the fragment once its bindings are
    // cleared.
    viewDatePicker.setOnClickListener(null);
    viewDatePicker = null;
    viewNextButton.setOnClickListener(null);
    viewNextButton = null;
  }
}
