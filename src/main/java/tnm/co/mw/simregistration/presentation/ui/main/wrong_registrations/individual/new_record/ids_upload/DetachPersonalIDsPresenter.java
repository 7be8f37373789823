package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.ids_upload;

import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

public class DetachPersonalIDsPresenter
{
    private DetachPersonalIDsView view;
    private RegistrationRepository repository;
    public DetachPersonalIDsPresenter(DetachPersonalIDsView view, RegistrationRepository repository) {

        this.view = view;
        this.repository = repository;
    }

    public IndividualRegistration getUnsyncedIndividual(){

        return repository.getUnsyncedIndividual();
    }

    /**
     * The front image is required. The back image may be "" and is then stored as null, which the
     * uploads read as no image. The record is changed and saved only when the front check passes.
     */
    public void saveIndividual(IndividualRegistration individual){

        String frontImage = view.getFrontImage();
        String backImage = view.getBackImage();

        if(frontImage.isEmpty()){
            view.showCaptureImageError();
            return;
        }

        individual.setImage1(frontImage);
        individual.setImage2(backImage.isEmpty() ? null : backImage);

        repository.saveIndividual(individual);

        view.navigateNext();
    }
}
