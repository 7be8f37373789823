/*
 * Lets the presenter read the form values and photo file name, then report a failed check or a
 * successful save back to the screen.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.contacts;

public interface BusinessContactsView {

    String getContactPerson();
    String getContactPhone();
    String getEmail();
    void showNameRequiredError();
    void showPhoneRequiredError();
    void showInvalidPhoneError();
    void showCaptureError();
    void onSaveSuccess();
    String getImageFileName();

}
