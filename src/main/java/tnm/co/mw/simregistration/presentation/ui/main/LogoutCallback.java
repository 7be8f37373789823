/*
 * Turns the outcome of the logout request, which MainPresenter enqueues, into a screen action. A
 * successful response sends the view to the login screen. An error response or a failed call shows
 * a logout failure message, and a failed call is reported as no connection when no network is
 * available. The view is the one passed in at construction, and a null view makes both callbacks
 * do nothing.
 */
package tnm.co.mw.simregistration.presentation.ui.main;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tnm.co.mw.simregistration.model.auth.TokenEnvelope;
import tnm.co.mw.simregistration.helpers.AppUtils;

class LogoutCallback implements Callback<TokenEnvelope> {
    private MainView view;
    private Context context;

    public LogoutCallback (MainView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onResponse(Call<TokenEnvelope> call, Response<TokenEnvelope> response) {
        if (view == null) {
            return;
        }

        if (response.isSuccessful()) {
            view.goToLoginScreen();
        } else {
            view.showLogoutFailure("Unable to logout at the moment, please try again later");

        }
    }

    @Override
    public void onFailure(Call<TokenEnvelope> call, Throwable t) {
        if (view == null) {
            return;
        }

        // Connectivity is checked when the failure arrives, so the message reflects the network
        // state at that moment.
        if (!AppUtils.isNetworkAvailable(context)) {
            view.showLogoutFailure(
                    "No internet connection...");
        } else {
            view.showLogoutFailure(
                    "Unable to logout at the moment, please try again later");
        }
    }
}
