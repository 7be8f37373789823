/*
 * Lets the presenter read the numbers to submit and report errors or success back.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.edit.phone;

public interface PhoneView {
    void showErrorAlert(String exception);
    String getAllNumbers();
    String getExistingNumbers();
    void onSaveSuccess();


}
