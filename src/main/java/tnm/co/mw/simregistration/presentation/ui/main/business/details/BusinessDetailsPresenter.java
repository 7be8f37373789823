/*
 * Checks the business form values it reads through BusinessDetailsView. When they pass, it copies
 * them into the given BusinessRegistration, saves it through the repository and tells the view to
 * advance. The checks run in order: entity name, postal address, physical address. The first empty
 * one shows its own error and returns, so nothing is saved or navigated.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.details;

import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

public class BusinessDetailsPresenter {
    private BusinessDetailsView view;
    private RegistrationRepository repository;

    public BusinessDetailsPresenter(BusinessDetailsView view, RegistrationRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void saveBusinessDetails(BusinessRegistration businessRegistration) {
        String entityName = view.getEntityName();
        String address = view.getAddress();
        String residentialAddress = view.getResidentialAddress();
        // The district is not checked here; the fragment rejects the placeholder before calling
        // this method.
        String district = view.getSelectedDistrict();

        // isEmpty only catches zero-length text, so text made only of spaces passes.
        if (entityName.isEmpty()) {
            view.showEnterEntityNameError();
            return;
        }

        if (address.isEmpty()) {
            view.showEnterPostalAddressError();
            return;
        }

        if (residentialAddress.isEmpty()) {
            view.showEnterPhysicalAddressError();
            return;
        }

        businessRegistration.setEntityName(entityName);
        businessRegistration.setAddress(address);
        // The view's residential-address text is stored as the area, and the registration's
        // residential address is then set to an empty string.
        businessRegistration.setArea(residentialAddress);
        businessRegistration.setDistrict(district);
        businessRegistration.setResidentialAddress("");

        // Save the business details and navigate to the next step
        repository.saveBusiness(businessRegistration);
        view.navigateToNext();
    }

}
