/*
 * Links the certificate step to the registration store: saving takes the file name from the view,
 * refuses an empty one with a capture error, otherwise records it on the given business
 * registration, saves it and asks the view to move on.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.certificates;

import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

public class CertificatesPresenter {

    private RegistrationRepository dataManager;
    private CertificatesView view;

    public CertificatesPresenter(CertificatesView certificatesView, RegistrationRepository registrationRepository) {
        this.view = certificatesView;
        this.dataManager = registrationRepository;
    }

    public BusinessRegistration getRegistration() {
        return dataManager.findPendingBusiness();
    }

    public void saveCertificate(BusinessRegistration registration) {
        String certificateFileName = view.getCertificateFileName();

        // Empty means nothing was captured yet, so the registration is left untouched.
        if (certificateFileName.isEmpty()) {
            view.showCaptureError();
            return;
        }

        registration.setCertificateImage(certificateFileName);

        dataManager.saveBusiness(registration);

        view.goToNextFragment();
    }

}
