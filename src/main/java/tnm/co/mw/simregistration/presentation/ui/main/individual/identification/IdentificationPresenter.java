/*
 * Checks the identification step's form values and writes them into the unsynced individual
 * registration. The fragment gets the stored record through getIndividual, takes its copy() result
 * and passes that to save. save reads the ID number, ID type and expiry date from the view and
 * stops at the first empty required field, showing the matching error. When both are filled it
 * sets the three values, saves through the repository and then tells the view to move on.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.identification;

import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

/**
 * Presenter for the identification details step
 */

public class IdentificationPresenter {

    private IdentificationView view;
    private RegistrationRepository repository;

    /**
     * Initialize attributes
     */
    public IdentificationPresenter(IdentificationView view, RegistrationRepository repository) {
        this.view = view;
        this.repository = repository;
    }


    /**
     * Get individual details
     */
    public IndividualRegistration getIndividual(){
        return repository.getUnsyncedIndividual();
    }

    /**
     * Validate data then save and move to the next step
     */
    public void save(IndividualRegistration individual){
        String number = view.getIdNumber();
        String idType = view.getIdType();
        String expiryDate = view.getExpiryDate();

        // Only emptiness is tested here, and the ID type is not checked at all; the fragment
        // rejects spinner position 0 before it calls save.
        if(number.isEmpty()){
            view.showIdNumberError();
            return;
        }

        if(expiryDate.isEmpty()){
            view.showExpiryDateError();
            return;
        }

        individual.setIdNumber(number);
        individual.setIdType(idType);
        individual.setIdExpiry(expiryDate);

        //Save the registration
        repository.saveIndividual(individual);

        view.navigateNext();
    }

}
