/*
 * Connects the details fragment to its layout. The constructor looks up every widget by id into
 * the fragment's fields and attaches debounced click listeners: one on the birth-date field that
 * opens the date picker, and one on the Next button that calls onNextButtonClick. unbind clears
 * the fields and both listeners, and it throws if called a second time.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.details;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class IndividualDetailsFragment_ViewBinding implements Unbinder {
  private IndividualDetailsFragment target;

  /**
   * Kept, along with nextButtonView, so unbind can remove the listeners it set.
   */
  private View dobView;

  private View nextButtonView;

  public IndividualDetailsFragment_ViewBinding(final IndividualDetailsFragment target, View source
  ) {
    this.target = target;

    View view;
    target.etFirst = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'etFirst'", EditText.class);
    target.etMiddle = Utils.findRequiredViewAsType(source, R.id.middleNameEditText, "field 'etMiddle'", EditText.class);
    target.etSurname = Utils.findRequiredViewAsType(source, R.id.surnameEditText, "field 'etSurname'", EditText.class);
    // The birth-date view is looked up once and used both as a field and as a click target.
    // castView throws if that view is not an EditText.
    view = Utils.findRequiredView(source, R.id.etDob, "field 'etDob' and method 'showDatePicker'");
    target.etDob = Utils.castView(view, R.id.etDob, "field 'etDob'", EditText.class);
    dobView = view;
    // A tap on the field opens the picker. Debouncing drops repeat taps before the main thread
    // re-enables the listener, so a fast double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDatePicker();
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.genderRadioGroup, "field 'radioGroup'", RadioGroup.class);
    target.maleRadio = Utils.findRequiredViewAsType(source, R.id.maleRadio, "field 'maleRadio'", RadioButton.class);
    target.femaleRadio = Utils.findRequiredViewAsType(source, R.id.femaleRadio, "field 'femaleRadio'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.nextButtonDetails, "method 'onNextButtonClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    IndividualDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call reach the exception above.
    this.target = null;

    target.etFirst = null;
    target.etMiddle = null;
    target.etSurname = null;
    target.etDob = null;
    target.radioGroup = null;
    target.maleRadio = null;
    target.femaleRadio = null;

    dobView.setOnClickListener(null);
    dobView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
