/*
 * Lists what DetailsPresenter needs from the details page: the five field values as strings, one
 * alert for each required field, and a move to the next page.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.details;

public interface DetailsView {

    String getMiddleName();

    String getSurname();

    String getDob();

    String getGender();

    void showFirstNameError();

    void showSurnameError();

    void showGenderError();

    void showDobError();

    void navigateNext();

    String getFirstName();
}
