/*
 * Checks the operator's password, marks the pending business registration ready, stamps it with
 * the logged-in user, stores it locally, uploads it and reports the result to the view. The
 * pending record comes from the RegistrationRepository; the user name, user id and saved password
 * come from SimRegPreferences. The BusinessUploader reports the upload result through an
 * UploadListener, and each of its outcomes maps to one PreviewBusinessView method.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.preview;

import android.content.Context;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.repository.BusinessUploader;
import tnm.co.mw.simregistration.repository.RegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.helpers.AppUtils;

public class PreviewBusinessPresenter {

    private Context context;
    private PreviewBusinessView view;
    private RegistrationApi apiService;
    private RegistrationRepository store;
    private SimRegPreferences preferences;

    public PreviewBusinessPresenter(Context context, PreviewBusinessView view,
                                    RegistrationApi apiService,
                                    RegistrationRepository realmRegistrationRepository,
                                    SimRegPreferences preferences) {

        this.context = context;
        this.view = view;
        this.apiService = apiService;
        this.store = realmRegistrationRepository;
        this.preferences = preferences;

    }

    /**
     * Returns the repository's pending business, which the fragment displays and later passes back
     * to saveBusiness.
     */
    public BusinessRegistration getBusiness() {
        return this.store.findPendingBusiness();
    }

    /**
     * The steps run in a fixed order: the password checks, then the loading dialog, then the
     * changes to the record, the local save and the upload. A failed check returns before anything
     * is changed or stored.
     */
    public void saveBusiness(final BusinessRegistration business) {

        String pwd = this.view.getPassword();

        if (pwd.isEmpty()) {
            if (this.view != null)
                this.view.showEnterPasswordError(AppUtils.getStringResource(R.string.enter_password));
            return;
        }

        // The typed password must match the PASSWORD preference read by getStoredPassword.
        if (!pwd.equals(this.getStoredPassword())) {

            if (this.view != null)
                this.view.showWrongPasswordError(AppUtils.getStringResource(R.string.wrong_password));
            return;
        }

        if (this.view == null) {
            return;
        }

        this.view.showLoading();

        // These fields are set before the local save, so the stored record already carries the
        // ready flag and the user details. When no USER_ID preference exists, the user id is 0.
        business.setReady(true);

        business.setUsername(preferences.getString("USER_NAME"));
        business.setUserId(preferences.getInt("USER_ID", 0));
        // Remarks holds the current epoch time in milliseconds as text, for example
        // "1700000000000".
        business.setRemarks(String.valueOf(System.currentTimeMillis()));

        // The record is saved before the upload starts, so it is kept even if the upload fails;
        // that is why onError reports that the record was saved for a later upload.
        if (this.store != null)
            store.saveBusiness(business);

        if (apiService == null) {
            return;
        }

        BusinessUploader uploader = new BusinessUploader(apiService, preferences);

        uploader.upload(business, new BusinessUploader.UploadListener() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.showRegistered();
                }
            }

            @Override
            public void onError(String error) {

                if (view != null) {
                    view.showSubmitSaved(context.getString(R.string.sub_saved_for_upload));
                }
            }

            @Override
            public void onConflict(String phoneNumbers, String conflict) {

                if (view != null) {

                    // The message always starts with the phone numbers and the phone_conflict
                    // text. When conflict is non-empty, the conflict and the bad_conflict text are
                    // added, giving "nums <phone_conflict> X <bad_conflict>".
                    if (conflict.isEmpty())
                        view.showRegistrationError(phoneNumbers + " "
                                + context.getString(R.string.phone_conflict));
                    else
                        view.showRegistrationError(phoneNumbers + " "
                                + context.getString(R.string.phone_conflict)
                                + " " + conflict + " "
                                + context.getString(R.string.bad_conflict));
                }

            }

            @Override
            public void onUnauthorized() {
                if (view == null)
                    return;

                view.showConnectionError();
            }

            @Override
            public void onBlacklisted(String message) {

                if (view != null) {
                    view.showRegistrationError(message +" " + context.getString(R.string.bad_conflict));
                }
            }
        });
    }

    public String getStoredPassword() {
        // Reads the password kept in preferences, with an empty string when none is stored.
        return this.preferences.getStringOrDefault("PASSWORD", "");
    }
}
