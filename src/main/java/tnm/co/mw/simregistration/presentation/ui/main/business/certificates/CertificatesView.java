/*
 * Callbacks the certificates presenter uses to reach its screen.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.certificates;

public interface CertificatesView {

    void showCaptureError();

    String getCertificateFileName();

    void goToNextFragment();
}
