/*
 * Callbacks through which RegistrationUploader reads the chosen photo names and reports progress,
 * success and errors to the screen.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual;

public interface FailedIndividualView {
    void showProgress();

    String getFrontImagePath();

    String getBackImagePath();

    void showErrorAlert(String message);

    void showSuccessDialog(String stringFromResource);

    void showErrorDialog(String errorMessage);
}
