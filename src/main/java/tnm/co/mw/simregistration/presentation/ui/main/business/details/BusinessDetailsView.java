/*
 * Callbacks the presenter uses to read the business form's text, report which required field is
 * empty, and advance the flow.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.details;

public interface BusinessDetailsView {
    String getEntityName();
    String getAddress();
    String getResidentialAddress();
    String getSelectedDistrict();
    void showEnterEntityNameError();
    void showEnterPostalAddressError();
    void showEnterPhysicalAddressError();
    void navigateToNext();
}
