/*
 * Callbacks that PreviewIndividualPresenter uses to read the password and to report progress,
 * password errors, upload results and logout on the preview screen.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.preview;

public interface PreviewIndividualView {
    void showProgress();
    void showSimRegistered();
    void logOut();
    void showPasswordPrompt();
    void showWrongPassword();
    String getPassword();

    void showSubmitted(String msg);
    void showError(String reason);

}
