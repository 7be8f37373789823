/*
 * Connects the contact fragment's five input fields to views in its layout and wires the next
 * button to onNextButtonClick. Each lookup throws when its id is missing or the view has the wrong
 * type. The button is kept in a field of this class so that unbind can remove its listener. unbind
 * clears the fragment's fields, and a second call throws.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class DetachPersonalContactsFragment_ViewBinding implements Unbinder {
    private DetachPersonalContactsFragment target;

    /**
     * Kept only so that unbind can detach the listener; the fragment itself has no field for this
     * button.
     */
    private View nextButton;

    public DetachPersonalContactsFragment_ViewBinding(final DetachPersonalContactsFragment target, View source) {
        this.target = target;

        target.editTextAddress = Utils.findRequiredViewAsType(source, R.id.addressEditText, "field 'editTextAddress'", EditText.class);
        target.editTextResAddress = Utils.findRequiredViewAsType(source, R.id.resAddressEditText, "field 'editTextResAddress'", EditText.class);
        target.district_names = Utils.findRequiredViewAsType(source, R.id.districts, "field 'district_names'", Spinner.class);
        target.nextOfKinName = Utils.findRequiredViewAsType(source, R.id.nextOfKinName, "field 'nextOfKinName'", EditText.class);
        target.nextOfKinNumber = Utils.findRequiredViewAsType(source, R.id.nextOfKinNumber, "field 'nextOfKinNumber'", EditText.class);
        View nextButton = Utils.findRequiredView(source, R.id.nextButton, "method 'onNextButtonClick'");
        this.nextButton = nextButton;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not submit twice.
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onNextButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        DetachPersonalContactsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.editTextAddress = null;
        target.editTextResAddress = null;
        target.district_names = null;
        target.nextOfKinName = null;
        target.nextOfKinNumber = null;

        // Removing the listener drops the button's link back to the fragment before the reference
        // is cleared.
        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
