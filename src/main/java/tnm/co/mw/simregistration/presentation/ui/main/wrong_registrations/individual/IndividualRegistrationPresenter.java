/*
 * Loads one subscriber record from the registration API by id and passes the result or an error
 * message to an IndividualRegistrationView. The request is sent asynchronously with a bearer token
 * read from the stored preferences. The callback checks for a null view first and then picks one
 * outcome: show the subscriber, show a not-found message, or show a network or failure message.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.SubscriberResponse;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.helpers.AppUtils;

public class IndividualRegistrationPresenter {
    private RegistrationApi api;
    private Context context;
    private IndividualRegistrationView view;
    private SimRegPreferences preferences;

    public IndividualRegistrationPresenter(Context context, IndividualRegistrationView view, RegistrationApi api, SimRegPreferences preferences){
        this.context = context;
        this.view = view;
        this.api = api;
        this.preferences = preferences;
    }

    public void loadSubscriber(int id){
        // enqueue returns at once, and one of the two callbacks below runs later, so
        // loadSubscriber itself reports nothing to the caller.
        api.getSubscriber(id, "Bearer " + preferences.getString("ACCESS_TOKEN")).enqueue(new Callback<SubscriberResponse>() {
            @Override
            public void onResponse(Call<SubscriberResponse> call, Response<SubscriberResponse> response) {
                // Without a view there is nothing to update, so the response is dropped.
                if (view == null) return;
                if(response.isSuccessful()){
                    SubscriberResponse subscriberResponse = response.body();

                    // A successful response with an empty body leaves the screen unchanged and
                    // shows no error.
                    if (subscriberResponse == null) return;

                    view.showRegistration(subscriberResponse.getSubscriber());
                }else{
                    // Only 404 is reported, as "no results"; any other error status ends without a
                    // message.
                    if (response.code() == 404) {
                        view.showError(context.getResources().getString(R.string.no_search_results));
                    }
                }
            }

            @Override
            public void onFailure(Call<SubscriberResponse> call, Throwable t) {
                if (view == null) return;
                // Connectivity is checked when the failure arrives, so that offline users see a
                // plain message instead of the raw exception text.
                if(!AppUtils.isNetworkAvailable(context)){
                    view.showError("No internet connection...");
                }else{
                    view.showError(AppUtils.getErrorMessage(t));
                }
            }
        });
    }
}
