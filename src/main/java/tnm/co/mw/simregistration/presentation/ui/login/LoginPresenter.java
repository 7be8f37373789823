/*
 * Checks the typed username and password, then sends them with device and app version details to
 * RegistrationApi.login and turns the asynchronous reply into calls on LoginView. On success, the
 * tokens, expiry, device id and password are written to SimRegPreferences before navigating. The
 * initial-login flag in the reply then chooses between the main screen and the change-password
 * screen. Failures become an error message or an offline message.
 */
package tnm.co.mw.simregistration.presentation.ui.login;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.auth.TokenEnvelope;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.helpers.AppVersion;
import tnm.co.mw.simregistration.helpers.DeviceInfo;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class LoginPresenter {
    private Context context;
    private LoginView view;
    private RegistrationApi api;
    private SimRegPreferences preferences;

    public LoginPresenter(Context context, LoginView view, RegistrationApi api, SimRegPreferences preferences) {
        this.context = context;
        this.view = view;
        this.api = api;
        this.preferences = preferences;
    }

    /**
     * Validate the fields and log in
     */
    public void login() {
        // The username is checked first, so with both fields empty only the username error
        // appears, and nothing is sent until both are non-empty; a field holding only spaces
        // counts as non-empty because isEmpty does not trim.
        String username = view.getUsername();
        String password = view.getPassword();

        if (username.isEmpty()) {
            view.showUsernameError(context.getString(R.string.username_error));
        } else if (password.isEmpty()) {
            view.showPasswordError(context.getString(R.string.enter_password));
        } else {
            // Login
            api.login(username, password, "YOUR_CLIENT_SECRET",
                    DeviceInfo.deviceName,
                    DeviceInfo.androidVersion,
                    AppVersion.getVersionName(context),
                    AppVersion.getVersionCode(context)
            ).enqueue(new LoginCallback());
        }
    }

    /**
     * Save the access and refresh tokens
     */

    public void saveTokens(Response<TokenEnvelope> response) {
        // save the token
        preferences.putString("ACCESS_TOKEN", response.body().getData().getAccessToken());
        // save the refresh token
        preferences.putString("REFRESH_TOKEN", response.body().getData().getRefreshToken());
        // save expiry time
        preferences.putString("EXPIRY_TIME", String.valueOf(response.body().getData().getExpiresIn()));
        // save device id
        preferences.putString("DEVICE_ID", response.body().getData().getDeviceId());
    }

    /**
     * Save password to be used on change password
     */
    public void savePassword(String password) {
        // save the password
        preferences.putString("PASSWORD", password);
    }

    /**
     * With enqueue on Android, Retrofit delivers these callbacks on the main thread, so they may
     * touch the views directly.
     */
    public class LoginCallback implements Callback<TokenEnvelope> {

        @Override
        public void onResponse(Call<TokenEnvelope> call, Response<TokenEnvelope> response) {
            // Returns without any effect when no view is held.
            if (view == null) return;
            // isSuccessful means a status from 200 to 299; tokens and password are saved before
            // any navigation happens.
            if (response.isSuccessful()) {
                // save the token
                saveTokens(response);
                // save password => will be used for changing password
                savePassword(view.getPassword());
                // check whether the password has to be changed first
                if (!response.body().getData().getInitialLogin()) {
                    // When getInitialLogin is true, the user must change the password first; the
                    // tokens are already stored by the time either screen opens.
                    view.navigateToMain();
                } else {
                    view.navigateToChangePassword();
                }
                return;
            }
            // A 401 status shows the wrong-credentials text; every other failing status, 422
            // included, shows the general request error.
            if (response.code() == 401) {
                view.showErrorMessage(context.getString(R.string.wrong_username_password));
            } else if (response.code() == 422) {
                view.showErrorMessage(context.getString(R.string.exp_general_request_error));
            } else {
                view.showErrorMessage(context.getString(R.string.exp_general_request_error));
            }
        }

        @Override
        public void onFailure(Call<TokenEnvelope> call, Throwable t) {
            if (view == null) return;
            // Connectivity is checked only after the call has failed: an offline device gets the
            // fixed offline text, and any other throwable gets the message AppUtils derives from
            // it.
            if (!AppUtils.isNetworkAvailable(context)) {
                view.showOfflineMessage("No internet connection...");
            } else {
                view.showErrorMessage(AppUtils.getErrorMessage(t));
            }
        }
    }
}
