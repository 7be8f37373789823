package tnm.co.mw.simregistration.presentation.ui.main.individual.contacts;

/**
 * Contract the contact presenter uses to read the step's field values, report validation errors
 * and advance the form.
 */
public interface IndividualContactsView {
    String getAddress();
    String getResidentialAddress();
    String getNextOfKinName();
    String getNextOfKinNumber();

    void showNextOfKinNumberError();
    void showResidenceError();
    void navigateNext();
    String getDistrict();
}
