/*
 * Connects the eleven TextViews of BusinessViewDetailsFragment to the views with matching ids in
 * the inflated page, and disconnects them again. The fragment's ButterKnife.bind(this, rootView)
 * call creates this binder with rootView as the source. rootView, business and unbinder are left
 * for the fragment to set.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;

public class BusinessViewDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), which uses its null state to reject a
   * second call.
   */
  private BusinessViewDetailsFragment target;

  public BusinessViewDetailsFragment_ViewBinding(BusinessViewDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not a TextView; the quoted
    // field name only labels that error.
    target.entityName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.entityName, "field 'entityName'", TextView.class);
    target.contactPerson = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.contactPerson, "field 'contactPerson'", TextView.class);
    target.contactPersonPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.contactPersonPhone, "field 'contactPersonPhone'", TextView.class);
    target.postalAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.postalAddress, "field 'postalAddress'", TextView.class);
    target.physicalAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.physicalAddress, "field 'physicalAddress'", TextView.class);
    target.email = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.certificateType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.certificateType, "field 'certificateType'", TextView.class);
    target.certificateNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.certificateNumber, "field 'certificateNumber'", TextView.class);
    target.certificateExpiryDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.certificateExpiryDate, "field 'certificateExpiryDate'", TextView.class);
    target.tvRegBy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvRegBy, "field 'tvRegBy'", TextView.class);
    target.tvRegDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvRegDate, "field 'tvRegDate'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessViewDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind() fails at the check above.
    this.target = null;

    // Drops the fragment's references to the old views; using any of them after this gives null.
    target.entityName = null;
    target.contactPerson = null;
    target.contactPersonPhone = null;
    target.postalAddress = null;
    target.physicalAddress = null;
    target.email = null;
    target.certificateType = null;
    target.certificateNumber = null;
    target.certificateExpiryDate = null;
    target.tvRegBy = null;
    target.tvRegDate = null;
  }
}
