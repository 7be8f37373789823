/*
 * Checks the joined phone numbers from IndividualNumbersView and stores them on the pending
 * individual registration. The repository supplies the record, and submit writes it back after
 * setting its msisdn.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.numbers;

import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

public class IndividualNumbersPresenter {

    private IndividualNumbersView view;
    private RegistrationRepository store;

    public IndividualNumbersPresenter(IndividualNumbersView view, RegistrationRepository store) {
        this.view = view;
        this.store = store;
    }

    public IndividualRegistration getSubscriber() {
        return store.getUnsyncedIndividual();
    }

    /**
     * Both checks run before anything is saved, and the prefix check is applied to the whole
     * joined string. The save happens before navigateToNextStep, and if either check fails the
     * view only shows an error.
     */
    public void submit(IndividualRegistration subscriber) {
        String numbers = view.getNumbers();
        if (numbers.isEmpty()) {
            view.showEmptyNumberError();
            return;
        }

        if (!AppUtils.hasPrefix88Or31(numbers)) {
            view.showInvalidNumberError();
            return;
        }

        subscriber.setMsisdn(numbers);
        store.saveIndividual(subscriber);
        view.navigateToNextStep();
    }
}
