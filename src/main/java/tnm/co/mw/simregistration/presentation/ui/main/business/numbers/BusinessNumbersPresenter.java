/*
 * Validates the comma-separated phone numbers that BusinessNumbersView supplies and stores them on
 * the pending business registration through RegistrationRepository. getRegistration fetches the
 * pending record. If the string passes its checks, submitNumbers sets it as the business phone,
 * saves and calls view.onNumbersValid.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.numbers;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

public class BusinessNumbersPresenter {

    private BusinessNumbersView view;
    private RegistrationRepository repository;

    public BusinessNumbersPresenter(BusinessNumbersView view, RegistrationRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public BusinessRegistration getRegistration() {
        return repository.findPendingBusiness();
    }

    /**
     * The empty check runs before the prefix check. hasPrefix88Or31 checks each number of the string
     * from getNumbersCsv. The data is saved before onNumbersValid moves to the next screen.
     */
    public void submitNumbers(BusinessRegistration registration) {
        String numbers = view.getNumbersCsv();

        if (numbers.isEmpty()) {
            view.showErrorAlert(AppUtils.getStringResource(R.string.enter_phone_number));
        } else {
            boolean allValid = true;
            // &= tests every entry without stopping early, and allValid ends false if any entry
            // fails; for example, "A,B" with only B failing gives false.
            for (String number : numbers.split(",")) allValid &= AppUtils.hasPrefix88Or31(number);
            if (!allValid) {
                view.showErrorAlert(AppUtils.getStringResource(R.string.enter_valid_tnm_number));
            } else {
                // The whole string, commas included, is stored as one value.
                registration.setBusinessPhone(numbers);
                repository.saveBusiness(registration);
                view.onNumbersValid();
            }

        }
    }
}
