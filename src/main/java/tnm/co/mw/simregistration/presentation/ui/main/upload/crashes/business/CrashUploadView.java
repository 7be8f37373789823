/*
 * Callbacks the business upload presenter uses to read the two captured file paths and to report
 * progress, validation errors, success and failure.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.business;

public interface CrashUploadView {
        void showProgress();
        String getImagePath();
        String getCertificatePath();
        void showErrorAlert(String message);
        void showSuccess(String message);
        void showFailure(String message);
    }
