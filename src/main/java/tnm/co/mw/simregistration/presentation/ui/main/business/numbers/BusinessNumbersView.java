/*
 * Declares what BusinessNumbersPresenter needs from its screen: the numbers string, an error
 * display and a success callback.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.numbers;

public interface BusinessNumbersView {
    void onNumbersValid();

    String getNumbersCsv();

    void showErrorAlert(String error);
}
