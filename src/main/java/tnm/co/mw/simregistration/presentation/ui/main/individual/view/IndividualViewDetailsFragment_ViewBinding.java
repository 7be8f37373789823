/*
 * Links each of the fourteen TextView fields of an IndividualViewDetailsFragment to the view with
 * the matching id in the inflated layout, and unbind clears them all again. The description string
 * passed with each lookup names the field in the exception thrown when a required view is absent
 * or has another type. A layout change that drops or retypes any of these ids therefore fails as
 * soon as the fragment binds, not later when a field is first used.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;

public class IndividualViewDetailsFragment_ViewBinding implements Unbinder {
  private IndividualViewDetailsFragment target;

  public IndividualViewDetailsFragment_ViewBinding(IndividualViewDetailsFragment target,
      View source) {
    // Keeping the target lets unbind reach the same fragment, and clearing it to null marks the
    // binding as spent.
    this.target = target;

    target.firstName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", TextView.class);
    target.middleName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.middleName, "field 'middleName'", TextView.class);
    target.surname = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", TextView.class);
    target.etDob = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etDob, "field 'etDob'", TextView.class);
    target.residentialAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.residentialAddress, "field 'residentialAddress'", TextView.class);
    target.postalAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.postalAddress, "field 'postalAddress'", TextView.class);
    target.idNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.idNumber, "field 'idNumber'", TextView.class);
    target.idExpiryDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.idExpiryDate, "field 'idExpiryDate'", TextView.class);
    target.gender = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.idType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.idType, "field 'idType'", TextView.class);
    target.nextOfKinName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nextOfKinName, "field 'nextOfKinName'", TextView.class);
    target.nextOfKinNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nextOfKinNumber, "field 'nextOfKinNumber'", TextView.class);
    target.tvRegDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvRegDate, "field 'tvRegDate'", TextView.class);
    target.tvRegBy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvRegBy, "field 'tvRegBy'", TextView.class);
  }

  @Override
  public void unbind() {
    IndividualViewDetailsFragment target = this.target;
    // Only one unbind is allowed per binding; a second call throws rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references into the view tree, so it no longer
    // holds views after they are torn down.
    target.firstName = null;
    target.middleName = null;
    target.surname = null;
    target.etDob = null;
    target.residentialAddress = null;
    target.postalAddress = null;
    target.idNumber = null;
    target.idExpiryDate = null;
    target.gender = null;
    target.idType = null;
    target.nextOfKinName = null;
    target.nextOfKinNumber = null;
    target.tvRegDate = null;
    target.tvRegBy = null;
  }
}
