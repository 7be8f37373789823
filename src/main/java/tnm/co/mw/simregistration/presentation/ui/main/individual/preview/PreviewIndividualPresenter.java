/*
 * Runs the final password check and hands off an individual registration for the preview screen.
 * saveSubscriber and submitSubscriber follow the same steps. Each compares the typed password with
 * the one stored in preferences, shows progress, and stamps the record with the upload-ready flag,
 * user name, user id and a timestamp note. Each then stores the record locally and starts an
 * upload through SubscriberUploader, whose callbacks map each outcome to a view method. The two
 * differ only in calling upload or uploadWithLog.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.preview;

import android.content.Context;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.repository.RegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.repository.SubscriberUploader;

public class PreviewIndividualPresenter {

    /**
     * Used only to read the message strings passed to the view in the upload callbacks.
     */
    private Context context;
    private PreviewIndividualView view;
    private SimRegPreferences preferences;
    private RegistrationApi apiService;
    private RegistrationRepository store;

    public PreviewIndividualPresenter(Context context, PreviewIndividualView view, RegistrationApi apiService, RegistrationRepository store, SimRegPreferences preferences) {
        this.context = context;
        this.view = view;
        this.apiService = apiService;
        this.store = store;
        this.preferences = preferences;
    }

    /**
     * Reads the saved password from preferences, with a default when none is stored.
     */
    public String getStoredPassword() {
        return preferences.getStringOrDefault("PASSWORD", "");
    }

    /**
     * Checks run in order: an empty password shows the prompt, a mismatch reports a wrong
     * password, and only a match continues. Neither failure shows progress or saves anything.
     */
    public void saveSubscriber(IndividualRegistration subscriber, SubscriberUploader uploader) {
        String password = view.getPassword();

        if (password.isEmpty()) {
            if (view != null) {
                view.showPasswordPrompt();
            }
            return;
        }

        if (!password.equals(getStoredPassword())) {
            if (view != null) {
                view.showWrongPassword();
            }
            return;
        }

        if (view == null) return;

        view.showProgress();
        // The record is stamped before the local save, so the stored copy already has the user
        // fields. The note is the current epoch time in milliseconds, written as decimal text.
        subscriber.setUploadReady(true);
        subscriber.setUsername(preferences.getString("USER_NAME"));
        subscriber.setUserId(preferences.getInt("USER_ID", 0));
        subscriber.setNote(String.valueOf(System.currentTimeMillis()));

        if(store != null){
            // The record is saved before the upload, so it is kept locally even when the upload
            // fails, which is what the onError message tells the user.
            store.saveIndividual(subscriber);
        }
        // With no API service, the method returns right after saving, and the dialog opened by
        // showProgress stays open.
        if (apiService == null) return;
        uploader.upload(subscriber, new SubscriberUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.showSimRegistered();
                }
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    // Every upload error is reported to the user as saved for later upload, not as
                    // a failure.
                    view.showSubmitted(context.getString(R.string.sub_saved_for_upload));
                }
            }

            // With a null msg, the text is item followed by the phone-conflict string. Otherwise
            // msg and the bad-conflict string are added: item N and msg M give "N <phone_conflict>
            // M <bad_conflict>".
            @Override
            public void onDuplicatesFound(String item, String msg) {
                if (view != null){
                    if(msg == null){
                        view.showError(item + " " + context.getString(R.string.phone_conflict));
                    }else {
                        view.showError(item + " " + context.getString(R.string.phone_conflict) + " "+msg + " "+context.getString(R.string.bad_conflict));
                    }

                }
            }

            @Override
            public void onUnauthorized() {
                if (view != null) {
                    view.logOut();
                }
            }

            @Override
            public void onBlacklistFound(String item) {
                if (view != null) {
                    view.showError(item+ " " + context.getString(R.string.bad_conflict));
                }
            }
        });
    }

    /**
     * Supplies the record that the preview screen displays and later sends.
     */
    public IndividualRegistration getSubscriber() {
        return store.getUnsyncedIndividual();
    }

    /**
     * Same steps and callbacks as saveSubscriber, but the upload goes through uploadWithLog; the
     * fragment uses it for subscribers reached from verification.
     */
    public void submitSubscriber(IndividualRegistration subscriber, SubscriberUploader uploader) {
        String password = view.getPassword();

        if (password.isEmpty()) {
            if (view != null) {
                view.showPasswordPrompt();
            }
            return;
        }

        if (!password.equals(getStoredPassword())) {
            if (view != null) {
                view.showWrongPassword();
            }
            return;
        }

        if (view == null) return;
        view.showProgress();
        subscriber.setUploadReady(true);
        subscriber.setUsername(preferences.getString("USER_NAME"));
        subscriber.setUserId(preferences.getInt("USER_ID", 0));
        subscriber.setNote(String.valueOf(System.currentTimeMillis()));

        if(store != null){
            store.saveIndividual(subscriber);
        }
        if (apiService == null) return;
        uploader.uploadWithLog(subscriber, new SubscriberUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.showSimRegistered();
                }
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    view.showSubmitted(context.getString(R.string.sub_saved_for_upload));
                }
            }

            @Override
            public void onDuplicatesFound(String item, String msg) {
                if (view != null){
                    if(msg == null){
                        view.showError(item + " " + context.getString(R.string.phone_conflict));
                    }else {
                        view.showError(item + " " + context.getString(R.string.phone_conflict) + " "+msg + " "+context.getString(R.string.bad_conflict));
                    }

                }
            }

            @Override
            public void onUnauthorized() {
                if (view != null) {
                    view.logOut();
                }
            }

            @Override
            public void onBlacklistFound(String item) {
                if (view != null) {
                    view.showError(item + " " + context.getString(R.string.bad_conflict));
                }
            }
        });
    }
}
