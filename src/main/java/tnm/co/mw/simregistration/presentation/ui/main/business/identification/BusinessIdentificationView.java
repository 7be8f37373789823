/*
 * Declares what BusinessIdentificationPresenter needs from its screen: the three form values, an
 * error display and a success callback.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.identification;

public interface BusinessIdentificationView {
    String getExpiryDate();

    String getCertificateType();

    void onDetailsValid();

    String getCertificateNumber();

    void showError(String msg);
}
