/*
 * Callbacks through which BusinessViewPresenter hands the screen either loaded details or an error
 * message.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.view;

import tnm.co.mw.simregistration.model.subscriber.RegistrationDetails;

public interface BusinessViewContract {

    void showError(String errorMessage);

    void showBusiness(RegistrationDetails data);
}
