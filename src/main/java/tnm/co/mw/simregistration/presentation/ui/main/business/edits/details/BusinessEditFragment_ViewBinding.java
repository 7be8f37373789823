/*
 * Assigns BusinessEditFragment's nine form widgets from the inflated layout and attaches debounced
 * click listeners. Tapping the expiry-date field calls showDatePicker, and tapping the save button
 * calls saveEditedData. Each lookup throws an exception naming the field or method if the id is
 * absent or the view has the wrong type. unbind reverses all of this: it nulls every field and
 * removes both listeners. A second call to unbind throws.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.edits.details;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class BusinessEditFragment_ViewBinding implements Unbinder {
    private BusinessEditFragment target;

    /**
     * Both clickable views are kept so unbind can detach their listeners after the fragment's
     * fields are cleared.
     */
    private View certificateExpiryDateView;
    private View saveButton;

    public BusinessEditFragment_ViewBinding(final BusinessEditFragment target, View view) {
        this.target = target;
        target.entityName = Utils.findRequiredViewAsType(view, R.id.entityName, "field 'entityName'", EditText.class);
        target.contactPerson = Utils.findRequiredViewAsType(view, R.id.contactPerson, "field 'contactPerson'", EditText.class);
        target.contactPersonPhone = Utils.findRequiredViewAsType(view, R.id.contactPersonPhone, "field 'contactPersonPhone'", EditText.class);
        target.postalAddress = Utils.findRequiredViewAsType(view, R.id.postalAddress, "field 'postalAddress'", EditText.class);
        target.physicalAddress = Utils.findRequiredViewAsType(view, R.id.physicalAddress, "field 'physicalAddress'", EditText.class);
        target.email = Utils.findRequiredViewAsType(view, R.id.email, "field 'email'", EditText.class);
        target.certificateType = Utils.findRequiredViewAsType(view, R.id.certificateType, "field 'certificateType'", Spinner.class);
        target.certificateNumber = Utils.findRequiredViewAsType(view, R.id.certificateNumber, "field 'certificateNumber'", EditText.class);
        // The expiry field is looked up once as a plain View and then cast, because the same view
        // serves as both a bound field and a click target.
        View expiryDateView = Utils.findRequiredView(view, R.id.certificateExpiryDate, "field 'certificateExpiryDate' and method 'showDatePicker'");
        target.certificateExpiryDate = Utils.castView(expiryDateView, R.id.certificateExpiryDate, "field 'certificateExpiryDate'", EditText.class);
        certificateExpiryDateView = expiryDateView;
        // The debouncing listener drops rapid repeat taps, so one tap opens only one date picker.
        expiryDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showDatePicker();
            }
        });
        // The parameter is reused for the save button only after all lookups inside the layout are
        // done.
        view = Utils.findRequiredView(view, R.id.saveButton, "method 'saveEditedData'");
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.saveEditedData();
            }
        });
    }

    @Override
    public void unbind() {
        BusinessEditFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled first, so a repeated unbind hits the check above and never touches the
        // listeners a second time.
        this.target = null;
        target.entityName = null;
        target.contactPerson = null;
        target.contactPersonPhone = null;
        target.postalAddress = null;
        target.physicalAddress = null;
        target.email = null;
        target.certificateType = null;
        target.certificateNumber = null;
        target.certificateExpiryDate = null;
        certificateExpiryDateView.setOnClickListener(null);
        certificateExpiryDateView = null;
        saveButton.setOnClickListener(null);
        saveButton = null;
    }
}
