/*
 * Screen contract the subscriber lookup reports to: either a found record or an error message.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual;

import tnm.co.mw.simregistration.model.subscriber.Subscriber;

public interface IndividualRegistrationView {

    void showRegistration(Subscriber subscriber);
    void showError(String message);
}
