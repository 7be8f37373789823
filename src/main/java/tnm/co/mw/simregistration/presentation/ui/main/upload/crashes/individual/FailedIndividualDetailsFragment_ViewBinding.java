/*
 * Connects the eleven text-view fields of FailedIndividualDetailsFragment to the views with
 * matching ids in the fragment's root view, and nulls all eleven on unbind.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;

public class FailedIndividualDetailsFragment_ViewBinding implements Unbinder {
    private FailedIndividualDetailsFragment target;

    public FailedIndividualDetailsFragment_ViewBinding(FailedIndividualDetailsFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or is not a TextView, so a layout change
        // surfaces as an exception when the fragment creates its view rather than as a later null
        // pointer inside bindCrashData.
        target.phoneNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", TextView.class);
        target.firstName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", TextView.class);
        target.middleName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.middleName, "field 'middleName'", TextView.class);
        target.surname = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", TextView.class);
        target.gender = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
        target.residentialAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.residentialAddress, "field 'residentialAddress'", TextView.class);
        target.postalAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.postalAddress, "field 'postalAddress'", TextView.class);
        target.idType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.idType, "field 'idType'", TextView.class);
        target.idNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.idNumber, "field 'idNumber'", TextView.class);
        target.idExpiryDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.idExpiryDate, "field 'idExpiryDate'", TextView.class);
        target.dob = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", TextView.class);
    }

    @Override
    public void unbind() {
        FailedIndividualDetailsFragment target = this.target;
        // The target reference is cleared before the fields, so a repeated unbind throws instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments every bound field is null, so the fragment must not call
        // bindCrashData again until it binds a new view.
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
        target.dob = null;
    }
}
