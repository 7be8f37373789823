/*
 * Loads one subscriber record over the network and hands the result to an IndividualView, either
 * as the parsed subscriber or as a display-ready error message. fetchIndividual sends the
 * registration number with a bearer token read from the stored preferences, and Retrofit calls
 * back asynchronously. Each callback first checks that a view is still set. A successful status
 * passes the body's subscriber on, failed statuses map to localized strings, and transport
 * failures are split by whether the device has connectivity.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.view;

import android.content.Context;

import retrofit2.Callback;
import retrofit2.Response;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.SubscriberResponse;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class IndividualPresenter {
    private IndividualView view;
    private RegistrationApi api;
    private Context context;
    private SimRegPreferences preferences;

    IndividualPresenter(Context context, IndividualView view, RegistrationApi api, SimRegPreferences preferences) {
        this.context = context;
        this.view = view;
        this.api = api;
        this.preferences = preferences;

    }


    public void fetchIndividual(Integer registrationNumber) {
        // The header is "Bearer " followed by whatever the preferences hold under "ACCESS_TOKEN".
        // The call is enqueued, so fetchIndividual returns before any result arrives.
        api.getSubscriber(registrationNumber, "Bearer " + preferences.getString("ACCESS_TOKEN"))
                .enqueue(new Callback<SubscriberResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<SubscriberResponse> call, Response<SubscriberResponse> response) {
                        if (view == null)
                            return;

                        if (response.isSuccessful()) {
                            // A successful status with an empty body ends here without calling the
                            // view, so neither showIndividual nor showError runs.
                            if (response.body() == null ){
                                return;
                            }
                            view.showIndividual(response.body().getSubscriber());

                        } else if (response.code() == 404) {
                            // A 404 result shows the localized no-search-results text; any
                            // other failed status the general request error.
                            view.showError(context.getResources().getString(R.string.no_search_results));
                        } else {
                            view.showError(context.getResources().getString(R.string.exp_general_request_error));
                        }
                    }


                    @Override
                    public void onFailure(retrofit2.Call<SubscriberResponse> call, Throwable t) {
                        if (view == null)
                            return;
                        // A failure while the device reports no network gets the fixed connection
                        // message; otherwise AppUtils turns the throwable into text.
                        if (!AppUtils.isNetworkAvailable(context)) {
                            view.showError("No internet connection...");
                        } else
                            view.showError(AppUtils.getErrorMessage(t));
                    }
                });

    }
}
