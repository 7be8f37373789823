/*
 * Callbacks a presenter uses to deliver a loaded subscriber or error text.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.view;

import tnm.co.mw.simregistration.model.subscriber.Subscriber;

public interface IndividualView {
    void showError(String error);
    void showIndividual(Subscriber individual);
}
