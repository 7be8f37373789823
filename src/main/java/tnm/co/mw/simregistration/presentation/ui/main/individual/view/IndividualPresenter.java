package tnm.co.mw.simregistration.presentation.ui.main.individual.view;

import android.content.Context;

import c.d;
import c.l;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.SubscriberResponse;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.storage.AppPreferences;

/**
 * Fetches one subscriber from RegistrationApi and reports the result to the view.
 */
public class IndividualPresenter {
    private IndividualView view;
    private RegistrationApi api;
    private Context context;
    private AppPreferences preferences;

    IndividualPresenter(Context context, IndividualView view, RegistrationApi api, AppPreferences preferences) {
        this.context = context;
        this.view = view;
        this.api = api;
        this.preferences = preferences;

    }


    public void fetchIndividual(Integer registrationNumber) {
        // The stored ACCESS_TOKEN is prefixed with "Bearer ". For example, token abc123 is sent as
        // "Bearer abc123".
        api.getSubscriber(registrationNumber, "Bearer " + preferences.getString("ACCESS_TOKEN"))
                .a(new d<SubscriberResponse>() {
                    @Override
                    public void a(c.b_2<SubscriberResponse> call, l<SubscriberResponse> response) {
                        if (view == null)
                            return;

                        if (response.c()) {
                            if (response.d() == null ){
                                return;
                            }
                            view.showIndividual(response.d().getSubscriber());

                        } else if (response.a() == 404) {
                            // Only a 404 result produces a message, the localized
                            // no-search-results text.
                            view.showError(context.getResources().getString(R.string.no_search_results));
                        }
                    }


                    @Override
                    public void a(c.b_2<SubscriberResponse> call, Throwable t) {
                        if (view == null)
                            return;
                        // A failed call with no network reports a fixed message. Any other failure
                        // takes its text from AppUtils.getErrorMessage.
                        if (!AppUtils.isNetworkAvailable(context)) {
                            view.showError("No internet connection...");
                        } else
                            view.showError(AppUtils.getErrorMessage(t));
                    }
                });

    }
}
