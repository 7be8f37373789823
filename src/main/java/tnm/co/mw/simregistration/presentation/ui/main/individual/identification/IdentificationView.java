/*
 * Contract the identification presenter uses to read the form fields, report empty required fields
 * and move to the next step.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.identification;

/**
 * View for the identification details step
 */

public interface IdentificationView {

    String getIdType();

    String getExpiryDate();

    void navigateNext();

    void showIdNumberError();

    void showExpiryDateError();

    String getIdNumber();
}
