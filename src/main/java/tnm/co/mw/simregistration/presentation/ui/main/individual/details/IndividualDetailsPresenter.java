/*
 * Checks and stores the personal details step. It reads each value from the view, validates them
 * in a fixed order, copies them onto the registration it is given, saves through the repository,
 * and then asks the view to advance.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.details;

import tnm.co.mw.simregistration.repository.RegistrationRepository;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.cache.IndividualRegistration;

public class IndividualDetailsPresenter {
    private IndividualDetailsView view;
    private RegistrationRepository repository;


    public IndividualDetailsPresenter(IndividualDetailsView view, RegistrationRepository repository){
        this.view = view;
        this.repository = repository;
    }

    /**
     * Checks run in the order first name, surname, birth date, gender. Only the first failure is
     * shown and nothing is saved. The middle name is never checked, so it may be empty.
     */
    public void saveDetails(IndividualRegistration registration){
        String first = view.getFirstName();
        String middle = view.getMiddleName();
        String surname = view.getSurname();
        String dob = view.getDateOfBirth();
        String gender = view.getGender();

        //validate input
        if (first.isEmpty()) {
            view.showFirstNameError();
            return;
        }
        if (surname.isEmpty()) {
            view.showSurnameError();
            return;
        }
        // isEmpty is tested first, so an empty field gets the birth-date error without calling
        // isValidDate.
        if (dob.isEmpty() || !AppUtils.isValidDate(dob)) {
            view.showDobError();
            return;
        }
        if (gender.isEmpty()) {
            view.showGenderError();
            return;
        }

        //store the data to be saved
        registration.setFirstName(first);
        registration.setMiddleName(middle);
        registration.setSurname(surname);
        registration.setGender(gender);
        registration.setDateOfBirth(dob);
        repository.saveIndividual(registration);

        //navigation to the next step
        view.navigateNext();
    }

}
