/*
 * Looks up the ten detail text views in the inflated layout and assigns them to the fragment's
 * fields; unbind sets them all back to null. Each lookup throws at bind time if its id is missing
 * or the view is not a TextView. A layout change that drops or renames one of these ids therefore
 * fails as soon as the details page is created, not later in setText.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.business;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tnm.co.mw.simregistration.R;

public class FailedBusinessDetailsFragment_ViewBinding implements Unbinder {
    private FailedBusinessDetailsFragment target;

    public FailedBusinessDetailsFragment_ViewBinding(FailedBusinessDetailsFragment target, View source) {
        this.target = target;
        // The phone field is bound to the phoneNumber id; the other nine ids share their field
        // names.
        target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phone'", TextView.class);
        target.entityName = Utils.findRequiredViewAsType(source, R.id.entityName, "field 'entityName'", TextView.class);
        target.contactPerson = Utils.findRequiredViewAsType(source, R.id.contactPerson, "field 'contactPerson'", TextView.class);
        target.contactPersonPhone = Utils.findRequiredViewAsType(source, R.id.contactPersonPhone, "field 'contactPersonPhone'", TextView.class);
        target.physicalAddress = Utils.findRequiredViewAsType(source, R.id.physicalAddress, "field 'physicalAddress'", TextView.class);
        target.postalAddress = Utils.findRequiredViewAsType(source, R.id.postalAddress, "field 'postalAddress'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
        target.certificateType = Utils.findRequiredViewAsType(source, R.id.certificateType, "field 'certificateType'", TextView.class);
        target.certificateNumber = Utils.findRequiredViewAsType(source, R.id.certificateNumber, "field 'certificateNumber'", TextView.class);
        target.certificateExpiryDate = Utils.findRequiredViewAsType(source, R.id.certificateExpiryDate, "field 'certificateExpiryDate'", TextView.class);
    }

    @Override
    public void unbind() {
        FailedBusinessDetailsFragment target = this.target;
        // target is set to null just below, so a second unbind reaches this exception.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After unbind the fragment's fields are null, so bindData must not run again without a
        // new bind.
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
    }
}
