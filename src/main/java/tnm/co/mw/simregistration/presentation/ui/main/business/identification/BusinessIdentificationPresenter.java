/*
 * Validates the identification form read from BusinessIdentificationView and stores it on the
 * pending business registration through RegistrationRepository. getRegistration fetches the
 * pending record. submit reads the number, expiry date and type; if they pass, it writes them into
 * the given registration, saves it and calls view.onDetailsValid.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.identification;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

public class BusinessIdentificationPresenter {

    private BusinessIdentificationView view;
    private RegistrationRepository repository;

    public BusinessIdentificationPresenter(BusinessIdentificationView view, RegistrationRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public BusinessRegistration getRegistration() {
        return repository.findPendingBusiness();
    }

    /**
     * The checks run in order: number, expiry date, certificate type, then AppUtils.isValidDate.
     * Only the first failure is shown; for example, an empty number and an empty date report only
     * the number message. Nothing is written or saved until all four checks pass.
     */
    public void submit(BusinessRegistration registration) {
        String certificateNumber = view.getCertificateNumber();
        String expiryDate = view.getExpiryDate();
        String certificateType = view.getCertificateType();

        if (certificateNumber.isEmpty()) {
            view.showError(AppUtils.getStringResource(R.string.enter_cert_number));
        } else {
            if (expiryDate.isEmpty()) {
                view.showError(AppUtils.getStringResource(R.string.enter_id_exp_date));
            } else {
                if (certificateType.isEmpty()) {
                    view.showError(AppUtils.getStringResource(R.string.select_cert_type));
                } else {
                    if (!AppUtils.isValidDate(expiryDate)) {
                        view.showError(AppUtils.getStringResource(R.string.enter_valid_exp_date));
                    } else {
                        registration.setCertificateType(certificateType);
                        registration.setCertificateNumber(certificateNumber);
                        registration.setExpiryDate(expiryDate);

                        repository.saveBusiness(registration);
                        view.onDetailsValid();
                    }
                }
            }
        }
    }
}
