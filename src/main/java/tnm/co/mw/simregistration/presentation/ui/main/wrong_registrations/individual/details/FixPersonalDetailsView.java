/*
 * Screen contract for the personal-details correction: getters the presenter reads when saving,
 * plus callbacks for validation errors and update results.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.details;

public interface FixPersonalDetailsView {

    String getFirstName();
    String getMiddleName();
    String getSurname();
    String getResidentialAddress();
    String getResidentialArea();
    String getDistrict();
    String getPostalAddress();
    String getDob();

    String getNextOfKinName();
    String getNextOfKinContact();
    String getGender();
    /**
     * Used for validation failures before any request is sent; the two calls below report the
     * outcome of the update request.
     */
    void showError(String errorMessage);
    void showUpdateSuccess(String message);
    void showUpdateError(String message);
}
