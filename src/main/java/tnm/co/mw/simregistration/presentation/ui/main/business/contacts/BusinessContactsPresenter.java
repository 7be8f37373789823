/*
 * Validates the contact form read through BusinessContactsView. When every check passes, it writes
 * the values into a BusinessRegistration and saves it through RegistrationRepository. The checks
 * run in order: name, phone present, phone length, photo. The first one that fails shows its error
 * and returns, so nothing is saved.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.contacts;

import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

public class BusinessContactsPresenter {

    private BusinessContactsView view;
    private RegistrationRepository repository;

    public BusinessContactsPresenter(BusinessContactsView view, RegistrationRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * Returns the repository's pending business; the fragment calls copy() on it before
     * validateAndSave.
     */
    public BusinessRegistration getBusiness() {
        return repository.findPendingBusiness();
    }

    public void validateAndSave(BusinessRegistration business) {
        String imageFileName = view.getImageFileName();
        String name = view.getContactPerson();
        String phoneNumber = view.getContactPhone();
        String email = view.getEmail();

        if (name.isEmpty()) {
            view.showNameRequiredError();
            return;
        }

        if (phoneNumber.isEmpty()) {
            view.showPhoneRequiredError();
            return;
        }

        // The phone must be exactly 10 characters long, e.g. 0123456789 passes and nine characters
        // fail. Only the length is checked, not whether the characters are digits.
        if (phoneNumber.length() < 10 || phoneNumber.length() > 10) {
            view.showInvalidPhoneError();
            return;
        }

        if (imageFileName.isEmpty()) {
            view.showCaptureError();
            return;
        }

        // The photo's file name goes into the business through setFax.
        business.setFax(imageFileName);
        business.setContactPerson(name);
        business.setPersonPhone(phoneNumber);
        business.setEmail(email);

        repository.saveBusiness(business);

        // Reached only after saveBusiness returns, so an exception from the save skips it.
        view.onSaveSuccess();
    }
}
