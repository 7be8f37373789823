/*
 * Checks the entered number and, when it is not empty, sends a verification query with a bearer
 * token read from the view; a VerifyCallback then hides progress and reports the outcome to that
 * same view.
 */
package tnm.co.mw.simregistration.presentation.ui.main.verify;

import android.content.Context;

import tnm.co.mw.simregistration.network.RegistrationApi;

public class VerifyPresenter {

    private RegistrationApi api;
    private VerifyView view;
    private Context context;

    public VerifyPresenter(RegistrationApi api, Context context, VerifyView view) {
        this.api = api;
        this.context = context;
        this.view = view;
    }

    private String buildAuthHeader(){
        return "Bearer " + view.getAccessToken();
    }

    public void verifyNumber(String query) {
        // An empty query sends no request.
        if (query.isEmpty()) {
            view.hideProgress();
            view.showMessage("Error", "Please enter phone number");
            return;
        }
        api.queryVerification(buildAuthHeader(), query).enqueue(new VerifyCallback(context, view));
    }
}
