package tnm.co.mw.simregistration.presentation.ui.main.business.edits.phone;

public interface BusinessEditPhonesView {

    void showUpdateError(String message);
    void showError3(String message);

    void showUpdateSuccess();
}
