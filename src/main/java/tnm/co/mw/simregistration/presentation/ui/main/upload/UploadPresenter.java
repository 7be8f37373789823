/*
 * Reads pending registrations from the repository and uploads them one at a time, turning each
 * upload result into a call on the view. Business and individual records each use their own
 * uploader, built from the API and the app's local store, with matching callbacks. Every result
 * except unauthorized calls uploadNext, which keeps the view's queue moving. Unauthorized calls
 * goToLoginScreen and stops the queue. A null view makes every callback do nothing.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload;

import java.util.List;

import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.helpers.Logger;
import tnm.co.mw.simregistration.repository.BusinessUploader;
import tnm.co.mw.simregistration.repository.RegistrationRepository;
import tnm.co.mw.simregistration.repository.SubscriberUploader;

public class UploadPresenter {

    /**
     * May be null; each callback checks it before use.
     */
    private UploadView view;
    private RegistrationRepository repository;
    private RegistrationApi api;

    public UploadPresenter(UploadView view, RegistrationApi api, RegistrationRepository repository) {

        this.view = view;

        this.api = api;

        this.repository = repository;
    }

    /**
     * Queries the repository again on each call; the activity calls this once and then works from
     * its own lists.
     */
    public List<IndividualRegistration> getIndividualSubscribers(){

        return repository.queryPendingIndividuals();
    }

    public List<BusinessRegistration> getBusinessSubscribers(){

        return repository.queryPendingBusinesses();
    }

    public void uploadBusinessSubscriber(BusinessRegistration business){

        // A null record returns without any callback, so the view's chain stops at this step.
        if (business == null)
            return;


        // A new uploader is built per record, so no uploader state carries over between records.
        new BusinessUploader(api, SimRegistrationApp.getInstance().getLocalStore()).upload(business, new BusinessUploader.UploadListener() {
            @Override
            public void onSuccess() {
                if (view != null)
                    view.uploadNext();
            }

            @Override
            public void onError(String error) {
                if (view == null)
                    return;

                // Error, conflict and blacklist results all move on to the next record (uploadNext
                // already dropped this one), so one rejected record does not block the rest.
                view.uploadNext();

                // Logged after uploadNext has already started the next upload.
                Logger.logDebug("subscriber upload failed: " + error);
            }

            @Override
            public void onConflict(String errorType, String details) {
                if (view == null)
                    return;

                view.uploadNext();
            }

            @Override
            public void onUnauthorized() {

                // No uploadNext here, so the queue halts and the remaining records stay in the
                // view's lists.
                if (view != null)
                    view.goToLoginScreen();

            }

            @Override
            public void onBlacklisted(String status) {

                if (view == null)
                    return;

                view.uploadNext();
            }
        });

    }

    public void uploadIndividualSubscriber(IndividualRegistration individual) {

        if (individual == null)
            return;

        // Result handling matches uploadBusinessSubscriber, with duplicates in place of conflicts
        // and the individual uploader's callback names.
        new SubscriberUploader(api, SimRegistrationApp.getInstance().getLocalStore()).upload(individual, new SubscriberUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                if (view != null)
                    view.uploadNext();
            }

            @Override
            public void onError(String error) {
                if (view == null)
                    return;

                view.uploadNext();

                Logger.logDebug("subscriber upload failed: " + error);
            }

            @Override
            public void onDuplicatesFound(String errorType, String details) {
                if (view == null)
                    return;

                view.uploadNext();
            }

            @Override
            public void onUnauthorized() {
                if (view != null)
                    view.goToLoginScreen();
            }

            @Override
            public void onBlacklistFound(String status) {
                if (view == null)
                    return;

                view.uploadNext();
            }
        });
    }
}
