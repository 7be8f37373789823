/*
 * Callbacks the phone presenter uses to show update results and validation errors.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.edits.phone;

public interface BusinessEditPhonesView {

    void showUpdateError(String message);
    void showErrorAlert(String message);

    void showUpdateSuccess();
}
