/*
 * Fetches one subscriber's details from the registration API and reports the result to a
 * BusinessViewContract. loadBusiness queues the call with the stored access token. Its callbacks
 * pass the subscriber to showBusiness or a message to showError. Each callback checks view first,
 * so detachView() silences any reply that arrives after the screen is destroyed.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.view;

import android.content.Context;

import retrofit2.Callback;
import retrofit2.Response;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.SubscriberEnvelope;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class BusinessViewPresenter {
    private Context context;
    private BusinessViewContract view;
    private RegistrationApi api;
    private SimRegPreferences prefs;

    BusinessViewPresenter(Context context, BusinessViewContract view, RegistrationApi api, SimRegPreferences prefs) {
        this.context = context;
        this.view = view;
        this.api = api;
        this.prefs = prefs;
    }

    public void loadBusiness(int subscriber_id) {
        // The header is "Bearer " followed by the ACCESS_TOKEN preference; enqueue returns at once
        // and the callbacks run later.
        api.getSubscriberDetail(subscriber_id, "Bearer " + prefs.getString("ACCESS_TOKEN")).enqueue(new Callback<SubscriberEnvelope>() {
            @Override
            public void onResponse(retrofit2.Call<SubscriberEnvelope> call, Response<SubscriberEnvelope> response) {
                if (view == null) return;

                if (response.isSuccessful()) {
                    SubscriberEnvelope data = response.body();
                    // A successful reply without a body makes no view call.
                    if (data == null) return;

                    // business loaded
                    view.showBusiness(data.getSubscriber());

                } else if (response.code() == 404) {
                    // A 404 shows the no_search_results text; any other unsuccessful status falls
                    // through to the general request error.
                    view.showError(context.getResources().getString(R.string.no_search_results));
                } else {
                    view.showError(context.getResources().getString(R.string.exp_general_request_error));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SubscriberEnvelope> call, Throwable t) {
                if (view == null) return;

                // Connectivity is checked first, so when offline the fixed message replaces
                // whatever t reports.
                view.showError((!AppUtils.isNetworkAvailable(context)) ? "No internet connection..." : AppUtils.getErrorMessage(t));
            }
        });
    }

    public void detachView() {
        this.view = null;
    }
}
