/*
 * Connects DetachPersonalIdentificationFragment to its layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and wires the expiry field and Next
 * button to showDatePicker and onNextButtonClick. unbind reverses all of it, so the fragment holds
 * no views afterwards.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.identification;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class DetachPersonalIdentificationFragment_ViewBinding implements Unbinder
{
    private DetachPersonalIdentificationFragment target;
    private View viewDatePicker;
    private View viewNextButton;

    public DetachPersonalIdentificationFragment_ViewBinding(final DetachPersonalIdentificationFragment target, View source) {
        this.target = target;
        target.editTextIDNumber = Utils.findRequiredViewAsType(source, R.id.idNumberEditText, "field 'editTextIDNumber'", EditText.class);
        // The expiry EditText is also the click target that opens the date picker.
        View datePicker = Utils.findRequiredView(source, R.id.datePicker, "field 'editTextDate' and method 'showDatePicker'");
        target.editTextDate = Utils.castView(datePicker, R.id.datePicker, "field 'editTextDate'", EditText.class);
        this.viewDatePicker = datePicker;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not open two pickers or save twice.
        datePicker.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.showDatePicker();
            }
        });
        target.spinner = Utils.findRequiredViewAsType(source, R.id.idTypeSpinner, "field 'spinner'", Spinner.class);
        // The Next button is kept only so unbind can remove its listener; the fragment has no
        // field for it.
        View nextButton = Utils.findRequiredView(source, R.id.nextButton, "method 'onNextButtonClick'");
        viewNextButton = nextButton;
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onNextButtonClick();
            }
        });
    }

    /**
     * A second call throws because target is already null; clearing the listeners leaves the views
     * with no reference to the fragment.
     */
    public void unbind() {
        DetachPersonalIdentificationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.editTextIDNumber = null;
        target.editTextDate = null;
        target.spinner = null;
        this.viewDatePicker.setOnClickListener(null);
        this.viewDatePicker = null;
        this.viewNextButton.setOnClickListener(null);
        this.viewNextButton = null;
    }
}
