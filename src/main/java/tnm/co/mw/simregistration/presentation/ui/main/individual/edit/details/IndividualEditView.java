/*
 * Declares what the edit-details presenter reads from the screen, ten form values, and its two
 * possible answers: an error message or a move to the next step.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.edit.details;

/**
 * View for the edit details step. The presenter calls isEmpty on the returned strings, so they
 * must not be null.
 */

public interface IndividualEditView {

    String getFirstName();

    String getMiddleName();

    String getSurname();

    String getDob();

    String getGender();

    String getResidentialAddress();

    String getPostalAddress();

    String getIdNumber();

    String getIdExpiryDate();

    String getIdType();

    void showError(String message);

    void goToNextStep();
}
