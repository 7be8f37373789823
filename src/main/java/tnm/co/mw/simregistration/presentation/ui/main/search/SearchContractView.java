/*
 * Callbacks SearchPresenter uses to drive the screen: progress on or off, a list of matches, or an
 * error message.
 */
package tnm.co.mw.simregistration.presentation.ui.main.search;

import java.util.List;

import tnm.co.mw.simregistration.model.subscriber.SubscriberEntry;

public interface SearchContractView {

    void showError(String message);

    void showResults(List<SubscriberEntry> subscribers);

    void showProgress();

    void hideProgress();

}
