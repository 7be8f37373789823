/*
 * Calls the upload presenter makes back into the screen running uploads.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload;

public interface UploadView {

    void uploadNext();

    void removeUploaded();

    void goToLoginScreen();

}
