/*
 * Links the main screen to the registration API and the local store. registerDevice sends device
 * and app version data. On success its SyncCallback saves the update dates, the version code, the
 * user and one boolean flag per permission name to preferences, runs the version check and then
 * calls onDataLoaded on the view. logout passes its result to LogoutCallback. Pending records are
 * read straight from the repository. detachView clears the view, after which SyncCallback
 * responses are dropped.
 */
package tnm.co.mw.simregistration.presentation.ui.main;

import android.content.Context;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.model.profile.ProfileEnvelope;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.helpers.AppVersion;
import tnm.co.mw.simregistration.helpers.DateFormatter;
import tnm.co.mw.simregistration.helpers.DeviceInfo;
import tnm.co.mw.simregistration.helpers.UserPermission;
import tnm.co.mw.simregistration.repository.RegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class MainPresenter {
    private Context context;
    private MainView view;
    private RegistrationApi apiService;
    private SimRegPreferences preferences;
    private RegistrationRepository dataRepository;

    public MainPresenter(Context context, MainView view,
                         RegistrationApi apiService,
                         RegistrationRepository dataRepository,
                         SimRegPreferences preferences) {
        this.context = context;
        this.view = view;
        this.apiService = apiService;
        this.dataRepository = dataRepository;
        this.preferences = preferences;
    }

    /**
     * Reads the warning date, expiry date and code from the first Android update entry, plus the
     * user name and id. It runs before onResponse reads these keys back for the version check.
     */
    private void storeSessionInfo(Response<ProfileEnvelope> response) {
        if (preferences == null) {
            return;
        }

        preferences.putString("WARNING_DATE", response.body().getData().getUpdates().getAndroid().get(0).getWarningDate());
        preferences.putString("EXPIRY_DATE", response.body().getData().getUpdates().getAndroid(). get(0).getExpiryDate());
        preferences.putInt("VERSION_CODE", response.body().getData().getUpdates().getAndroid().get(0).getCode());
        preferences.putString("USER_NAME", response.body().getData().getUser().getUsername());
        preferences.putInt("USER_ID", response.body().getData().getUser().getUserId());
    }

    public void detachView() {
        // SyncCallback checks this field on every response, so clearing it turns later sync
        // results into no-ops.
        this.view = null;
    }

    public List<IndividualRegistration> getIndividuals() {
        return dataRepository.queryPendingIndividuals();
    }

    public List<BusinessRegistration> getBusinesses() {
        return dataRepository.queryPendingBusinesses();
    }

    public void registerDevice() {
        // The device id falls back to "app" when none is stored; the access token is sent as
        // "Bearer " followed by the stored token.
        apiService.saveUserConfig(preferences.getStringOrDefault("DEVICE_ID",
                "app"), DeviceInfo.androidVersion, AppVersion.getVersionName(context),
                AppVersion.getVersionCode(context),
                "Bearer " + preferences.getString("ACCESS_TOKEN"))
                .enqueue(new SyncCallback());
    }

    public void logout() {

        // The view current at the time of the call is handed to LogoutCallback.
        apiService.logout("Bearer " + preferences.getString("ACCESS_TOKEN"),
                preferences.getString("DEVICE_ID"))
                .enqueue(new LogoutCallback(view, context));
    }

    public class SyncCallback implements Callback<ProfileEnvelope> {
        /**
         * Filled by storeFlagKeys, which must run before applyServerFlags reads it.
         */
        List<String> serverFlags;
        /**
         * The full list of permission names, taken when the callback is created.
         */
        List<String> localFlags = UserPermission.getAllNames();

        @Override
        public void onResponse(Call<ProfileEnvelope> call, Response<ProfileEnvelope> response) {
            if (view == null) {
                return;
            }

            if (response.isSuccessful()) {
                storeSessionInfo(response);


                if (preferences == null) {
                    return;
                }

                // Same rule as MainActivity.checkAppVersion, applied to the values just stored: a
                // newer stored code either prompts with the time left or opens the updates screen
                // once expiry has passed.
                Integer code = preferences.getInt("VERSION_CODE", 1);
                String warningDate = preferences.getStringOrDefault("WARNING_DATE", "");
                String expiryDate = preferences.getStringOrDefault("EXPIRY_DATE", "");


                if (code > view.getAppVersionCode()) {
                    if (!DateFormatter.isFutureDate(warningDate) && DateFormatter.isFutureDate(expiryDate)) {
                        if (view != null) {
                            view.showUpdateRequired(
                                    "Please update to the new version and enjoy new features and performance improvements. This version will expire in " + DateFormatter
                                            .timeUntil(expiryDate));
                        }
                    } else if (!DateFormatter.isFutureDate(expiryDate)) {
                        if (view != null) {
                            view.openUpdatesScreen();
                        }
                    }
                }

                // Each local flag becomes whether the server's list holds it. An empty list resets
                // all of them to false.
                if (!response.body().getData().getRights().isEmpty()) {
                    storeFlagKeys(response);
                    applyServerFlags();
                } else {
                    clearFlags();
                }
                // The drawer is built again from the rights just stored.
                view.onDataLoaded();
            } else {
                // Only a 401 leads to action, sending the user to login; other error codes are
                // ignored.
                if (response.code() == 401) {
                    view.goToLoginScreen();
                }
            }
        }

        private void applyServerFlags() {
            for (String key: localFlags) {
                // Example: with local names A, B and C and server rights [A, C], this stores A
                // true, B false and C true.
                preferences.putBoolean(key, serverFlags.contains(key));
            }
        }

        private void storeFlagKeys(Response<ProfileEnvelope> response) {
            serverFlags = response.body().getData().getRights();
        }

        private void clearFlags() {
            for (String key: localFlags) {
                preferences.putBoolean(key, false);
            }
        }

        @Override
        public void onFailure(Call<ProfileEnvelope> call, Throwable t) {
        }
    }
}
