/*
 * Checks the ID image step and records the captured image file names on the unsynced individual
 * registration. The fragment passes the copy() of the record from getIndividual into save. save
 * reads the front and back names from the view and requires a front image. It then stores both
 * names, saves through the repository and moves the view on.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.ids_upload;

import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.repository.RegistrationRepository;

/**
 * Presenter for the ID images step
 */

public class IDsPresenter {

    private IDsView view;
    private RegistrationRepository repository;

    /**
     * Initialize attributes
     */
    public IDsPresenter(IDsView view, RegistrationRepository repository) {
        this.view = view;
        this.repository = repository;
    }


    /**
     * Get individual details
     */
    public IndividualRegistration getIndividual(){
        return repository.getUnsyncedIndividual();
    }

    /**
     * Validate data then save and move to the next step
     */
    public void save(IndividualRegistration individual){
        String imageName = view.getFrontImageName();
        String backSideImageName = view.getBackImageName();

        // Only the front image is required; the back name is stored as the view returns it, which
        // can be null.
        if(imageName.isEmpty()){
            view.showCaptureError();
            return;
        }

        individual.setImage1(imageName);
        individual.setImage2(backSideImageName);

        //Save the registration
        repository.saveIndividual(individual);

        view.navigateNext();
    }

}
