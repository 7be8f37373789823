/*
 * Validates the identification page and saves it. saveIndividual reads the number, expiry and type
 * from the view in that order and reports only the first empty one. If none is empty, it copies
 * all three onto the given record, saves it through the repository and asks the view to move on.
 * getUnsyncedIndividual passes the repository's pending record straight through.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.identification;

import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

public class DetachPersonalIdentificationPresenter
{
    private DetachPersonalIdentificationView view;
    private RegistrationRepository repository;
    public DetachPersonalIdentificationPresenter(DetachPersonalIdentificationView view, RegistrationRepository repository) {

        this.view = view;
        this.repository = repository;
    }
    public IndividualRegistration getUnsyncedIndividual() {

        return repository.getUnsyncedIndividual();
    }

    public void saveIndividual(IndividualRegistration individual) {

        String idNumber = view.getIdNumber();
        String idType = view.getIdType();
        String idExpiry = view.getIdExpiry();

        if(idNumber.isEmpty()){
            view.showIdNumberError();
            return;
        }

        if(idExpiry.isEmpty()){
            view.showIdExpiryError();
            return;
        }

        if(idType.isEmpty()){
            view.showIdTypeError();
            return;
        }

        individual.setIdNumber(idNumber);
        individual.setIdType(idType);
        individual.setIdExpiry(idExpiry);

        repository.saveIndividual(individual);
        view.navigateNext();
    }
}
