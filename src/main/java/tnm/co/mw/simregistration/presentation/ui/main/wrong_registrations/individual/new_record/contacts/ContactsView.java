/*
 * Lists what ContactsPresenter needs from the contact page: field values as strings, two error
 * alerts and a move to the next page.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.contacts;

public interface ContactsView {

    String getResidenceAddress();

    String getAddress();

    String getNextOfKinName();

    String getNextOfKinNumber();

    void showResidenceError();

    void showAddressError();

    void navigateNext();

    String getDistrict();

}
