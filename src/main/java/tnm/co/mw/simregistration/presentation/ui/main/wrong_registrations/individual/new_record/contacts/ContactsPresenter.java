/*
 * Validates the contact page of the form and writes its values onto a registration record. The
 * fragment reads the stored unsynced individual through getRecord and passes the result of copy()
 * to submit. submit pulls the values from ContactsView, checks them, sets them on the record,
 * saves it through the repository and asks the view to show the next page.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.contacts;

import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

public class ContactsPresenter {
    private ContactsView view;
    private RegistrationRepository store;

    public ContactsPresenter(ContactsView view, RegistrationRepository store) {
        this.view = view;
        this.store = store;
    }

    public IndividualRegistration getRecord() {
        return store.getUnsyncedIndividual();
    }

    public void submit(IndividualRegistration record) {

        String residenceAddress = view.getResidenceAddress();
        String district = view.getDistrict();
        String address = view.getAddress();
        String nextOfKinName = view.getNextOfKinName();
        String nextOfKinNumber = view.getNextOfKinNumber();


        // An empty residential address shows the address alert and returns, so nothing is saved
        // and the page does not advance.
        if (residenceAddress.isEmpty()) {
            view.showAddressError();
            return;
        }

        if (district.isEmpty()) {
            view.showResidenceError();
        }

        record.setPostal(address);
        record.setResidential(residenceAddress);
        record.setDistrict(district);
        // Area is always stored as an empty string from this page.
        record.setArea("");
        record.setNextOfKinName(nextOfKinName);
        record.setNextOfKinNumber(nextOfKinNumber);

        // Saving comes before navigateNext, so the page changes only after the repository has been
        // given the record.
        store.saveIndividual(record);

        view.navigateNext();
    }
}
