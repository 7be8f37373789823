package tnm.co.mw.simregistration.presentation.ui.main.individual.details;

/**
 * Contract the details presenter uses to read the name, birth date and gender fields, report each
 * validation error and advance.
 */
public interface IndividualDetailsView {
    String getMiddleName();
    String getSurname();
    String getDateOfBirth();
    String getGender();

    void showFirstNameError();
    void showSurnameError();
    void showGenderError();
    void navigateNext();
    void showDobError();

    String getFirstName();
}
