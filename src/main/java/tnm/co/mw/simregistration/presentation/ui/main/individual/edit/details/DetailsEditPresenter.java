/*
 * Reads every form value from the view, checks the required ones in a fixed order, and copies them
 * into the caller's Subscriber only when all checks pass, then tells the view to advance. The
 * first failing check shows its message and returns before any setter runs, so the Subscriber is
 * left untouched.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.edit.details;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.PersonDetails;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.helpers.AppUtils;

/**
 * Validates the edit form and copies its values into a new Subscriber.
 */
public class DetailsEditPresenter {

    private IndividualEditView view;

    public DetailsEditPresenter(IndividualEditView view) {
        this.view = view;
    }

    public void saveEdits(Subscriber nextIndividual, PersonDetails oldIndividual) {
        String firstName = view.getFirstName();
        String middleName = view.getMiddleName();
        String surname = view.getSurname();
        String dob = view.getDob();
        String gender = view.getGender();
        String residentialAddress = view.getResidentialAddress();
        String postalAddress = view.getPostalAddress();
        String idNumber = view.getIdNumber();
        String idExpiryDate = view.getIdExpiryDate();
        String idType = view.getIdType();

        // Only first name, surname, residential address and ID type are required; for example,
        // with first name and surname both blank only the first-name message appears.
        if (firstName.isEmpty()) {
            view.showError(AppUtils.getStringResource(R.string.enter_first_name));
            return;
        }
        if (surname.isEmpty()) {
            view.showError(AppUtils.getStringResource(R.string.enter_surname));
            return;
        }
        if (residentialAddress.isEmpty()) {
            view.showError(AppUtils.getStringResource(R.string.enter_residential_address));
            return;
        }
        if (idType.isEmpty()) {
            view.showError(AppUtils.getStringResource(R.string.enter_id_type));
            return;
        }

        // The spinner's placeholder entry counts as no choice; it is compared case-insensitively
        // with the localized placeholder text.
        if (idType.equalsIgnoreCase(AppUtils.getStringResource(R.string.option_select_id_type))) {
            view.showError(AppUtils.getStringResource(R.string.enter_id_type));
            return;
        }

        // The id comes from the original record so that the new Subscriber stands for the same
        // person.
        nextIndividual.setId(oldIndividual.getId());
        nextIndividual.setFirstName(firstName);
        nextIndividual.setMiddleName(middleName);
        nextIndividual.setSurname(surname);
        nextIndividual.setDob(dob);
        nextIndividual.setGender(gender);
        nextIndividual.setResidentialAddress(residentialAddress);
        nextIndividual.setPostalAddress(postalAddress);
        nextIndividual.setIdType(idType);
        nextIndividual.setIdNumber(idNumber);
        nextIndividual.setIdExpiryDate(idExpiryDate);

        view.goToNextStep();
    }
}
