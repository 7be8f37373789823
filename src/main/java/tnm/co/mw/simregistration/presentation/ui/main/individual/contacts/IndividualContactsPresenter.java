/*
 * Validates and stores the contact step. It pulls every value from the view, checks them in order,
 * writes them onto the registration it is given, and saves it through the repository before asking
 * the view to move on.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.contacts;

import tnm.co.mw.simregistration.repository.RegistrationRepository;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.cache.IndividualRegistration;

public class IndividualContactsPresenter {
    private IndividualContactsView view;
    private RegistrationRepository repository;


    public IndividualContactsPresenter(IndividualContactsView view, RegistrationRepository repository){
        this.view = view;
        this.repository = repository;
    }

    public IndividualRegistration getRegistration() {
        return this.repository.getUnsyncedIndividual();
    }

    /**
     * Example: a residential area of "Area 25" with an empty next-of-kin number passes both
     * checks, because the number is optional and only tested when present.
     */
    public void saveContacts(IndividualRegistration registration){
        String address = view.getAddress();
        String district = view.getDistrict();
        String residential = view.getResidentialAddress();
        String nextOfKinName = view.getNextOfKinName();
        String nextOfKinNumber = view.getNextOfKinNumber();

        // Each failed check shows one error and returns, so the registration stays unsaved and the
        // step does not advance.
        if (residential.isEmpty()) {
            view.showResidenceError();
            return;
        }

        if (!nextOfKinNumber.isEmpty() && !AppUtils.hasPrefix88Or99Or31(nextOfKinNumber)) {
            view.showNextOfKinNumberError();
            return;
        }

        // The free-text address goes to postal and the on-screen residential field to area. The
        // residential property itself is always cleared to an empty string.
        registration.setPostal(address);
        registration.setArea(residential);
        registration.setDistrict(district);
        registration.setResidential("");
        registration.setNextOfKinName(nextOfKinName);
        registration.setNextOfKinNumber(nextOfKinNumber);
        repository.saveIndividual(registration);

        //navigation to the next step
        view.navigateNext();
    }

}
