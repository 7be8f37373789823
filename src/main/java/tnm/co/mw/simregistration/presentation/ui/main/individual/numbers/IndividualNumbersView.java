/*
 * Callbacks that IndividualNumbersPresenter uses to read the entered numbers and drive the numbers
 * screen.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.numbers;

public interface IndividualNumbersView {
    void showEmptyNumberError();
    void showInvalidNumberError();
    void navigateToNextStep();
    String getNumbers();
}
