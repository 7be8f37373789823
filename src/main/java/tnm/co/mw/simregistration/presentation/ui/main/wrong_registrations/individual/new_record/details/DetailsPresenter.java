/*
 * Validates the personal details page and writes it onto the record the fragment supplies. submit
 * reads every value from DetailsView, then checks first name, surname, date of birth and gender in
 * that order. It shows only the first failing alert and returns. When all checks pass, it sets the
 * fields, saves the record through the repository and asks the view to move to the next page.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.details;

import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

public class DetailsPresenter {
    private DetailsView view;
    private RegistrationRepository store;

    public DetailsPresenter(DetailsView view, RegistrationRepository store) {
        this.view = view;
        this.store = store;
    }

    public void submit(IndividualRegistration record) {

        String firstName = view.getFirstName();
        // The middle name is not checked, so it may be saved empty.
        String middleName = view.getMiddleName();
        String surname = view.getSurname();
        String dob = view.getDob();
        String gender = view.getGender();

        if (firstName.isEmpty()) {
            view.showFirstNameError();
            return;
        }
        if (surname.isEmpty()) {
            view.showSurnameError();
            return;
        }
        // An empty date is rejected before AppUtils.isValidDate is asked about the string.
        if (dob.isEmpty() || !AppUtils.isValidDate(dob)) {
            view.showDobError();
            return;
        }

        if (gender.isEmpty()) {
            view.showGenderError();
            return;
        }

        record.setFirstName(firstName);
        record.setMiddleName(middleName);
        record.setSurname(surname);
        record.setGender(gender);
        record.setDateOfBirth(dob);

        // Reached only after all four checks pass, so a saved record has a first name, surname,
        // date and gender.
        store.saveIndividual(record);

        view.navigateNext();
    }
}
