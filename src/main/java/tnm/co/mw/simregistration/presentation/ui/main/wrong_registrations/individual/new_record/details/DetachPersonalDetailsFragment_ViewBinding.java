/*
 * Connects the details fragment's name fields, date field, gender radio group and its two buttons
 * to views in its layout. It also wires two click handlers: the date field opens showDatePicker,
 * and the details next button runs onNextButtonClick. A missing or wrongly typed view throws
 * during construction. Both clickable views are kept in fields of this class so that unbind can
 * remove their listeners; unbind also clears the fragment's fields and throws if called twice.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.details;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class DetachPersonalDetailsFragment_ViewBinding implements Unbinder {
    private DetachPersonalDetailsFragment target;

    private View dobView;
    private View nextButton;

    public DetachPersonalDetailsFragment_ViewBinding(final DetachPersonalDetailsFragment target, View source) {
        this.target = target;

        target.etFirst = Utils.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'etFirst'", EditText.class);
        target.etMiddle = Utils.findRequiredViewAsType(source, R.id.middleNameEditText, "field 'etMiddle'", EditText.class);
        target.etSurname = Utils.findRequiredViewAsType(source, R.id.surnameEditText, "field 'etSurname'", EditText.class);
        // The date field is looked up once as a plain View for the click handler and then cast to
        // EditText for the fragment's field, so both refer to the same view.
        View dobView = Utils.findRequiredView(source, R.id.etDob, "field 'etDob' and method 'showDatePicker'");
        target.etDob = Utils.castView(dobView, R.id.etDob, "field 'etDob'", EditText.class);
        this.dobView = dobView;
        dobView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.showDatePicker();
            }
        });
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.genderRadioGroup, "field 'radioGroup'", RadioGroup.class);
        target.maleRadio = Utils.findRequiredViewAsType(source, R.id.maleRadio, "field 'maleRadio'", RadioButton.class);
        target.femaleRadio = Utils.findRequiredViewAsType(source, R.id.femaleRadio, "field 'femaleRadio'", RadioButton.class);
        // Uses R.id.nextButtonDetails, not the R.id.nextButton id used on the contact page.
        View nextButton = Utils.findRequiredView(source, R.id.nextButtonDetails, "method 'onNextButtonClick'");
        this.nextButton = nextButton;
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onNextButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        DetachPersonalDetailsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etFirst = null;
        target.etMiddle = null;
        target.etSurname = null;
        target.etDob = null;
        target.radioGroup = null;
        target.maleRadio = null;
        target.femaleRadio = null;

        // Both listeners are removed so that the views no longer call back into the fragment after
        // unbind.
        dobView.setOnClickListener(null);
        dobView = null;
        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
