/*
 * Callbacks the presenter uses to drive the business preview screen, plus getPassword for reading
 * the entered password; PreviewBusinessFragment implements them.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.preview;

public interface PreviewBusinessView {

    public void showLoading();
    public void showConnectionError();
    public void showRegistered();
    public String getPassword();
    public void showEnterPasswordError(String error);
    public void showWrongPasswordError(String error);
    public void showSubmitSaved(String message);
    public void showRegistrationError(String message);
}
