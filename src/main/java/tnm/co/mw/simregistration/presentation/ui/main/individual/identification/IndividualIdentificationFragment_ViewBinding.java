/*
 * Connects the identification fragment's widgets and click handlers to the inflated layout and
 * removes them again on unbind. The constructor finds the ID number field, the date field and the
 * ID type spinner by resource id and assigns them to the fragment's package-private fields. It
 * routes clicks on the date field to showDatePicker and on the next button to onNextButtonClick
 * through debouncing listeners. unbind clears every reference and listener and may run only once.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.identification;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class IndividualIdentificationFragment_ViewBinding implements Unbinder {
  private IndividualIdentificationFragment target;

  private View datePickerView;

  private View nextButtonView;

  public IndividualIdentificationFragment_ViewBinding(final IndividualIdentificationFragment target,
      View source) {
    this.target = target;

    View view;
    target.editTextIDNumber = Utils.findRequiredViewAsType(source, R.id.idNumberEditText, "field 'editTextIDNumber'", EditText.class);
    // One view is both the editTextDate field and the click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.datePicker, "field 'editTextDate' and method 'showDatePicker'");
    target.editTextDate = Utils.castView(view, R.id.datePicker, "field 'editTextDate'", EditText.class);
    datePickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePicker();
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.idTypeSpinner, "field 'spinner'", Spinner.class);
    // The next button is only a click target; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'onNextButtonClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    IndividualIdentificationFragment target = this.target;
    // The first call sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextIDNumber = null;
    target.editTextDate = null;
    target.spinner = null;

    // Removing the listeners drops the anonymous instances that hold the fragment as target.
    datePickerView.setOnClickListener(null);
    datePickerView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
