/*
 * Fetches registration counts using the bearer token from the app's local store. On success it
 * stores today's, the user's and the total count, broadcasts REGISTRATIONS_CHANGED and then, if it
 * has a view, shows them. Failures go to the view as messages. Built without a view, it only
 * stores and broadcasts, which keeps the cached counts current with no screen attached.
 */
package tnm.co.mw.simregistration.presentation.ui.main.stats;

import android.content.Context;
import android.content.Intent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.model.registration.RegistrationStatsResponse;
import tnm.co.mw.simregistration.helpers.AppUtils;

public class StatsPresenter {

    private RegistrationApi apiService;

    private StatsContractView view;

    private Context context;

    /**
     * Leaves view null, so results are stored and broadcast but nothing is shown, and errors are
     * skipped.
     */
    public StatsPresenter(Context context, RegistrationApi apiService) {
        this.context = context;
        this.apiService = apiService;
    }

    public StatsPresenter(Context context, RegistrationApi apiService, StatsContractView view) {
        this.context = context;
        this.apiService = apiService;
        this.view = view;
    }

    public void loadStats(){

        // The token is fetched when the call is made, not when the presenter is built.
        apiService.getRegistrationStats("Bearer " + SimRegistrationApp.getInstance().getLocalStore().getString("ACCESS_TOKEN"))
                .enqueue(new StatsCallback());

    }

    // Stores the counts and notifies listeners before updating the view
    private void handleStatsResponse(Response<RegistrationStatsResponse> response) {

        // Stored before the broadcast goes out, so a receiver that re-reads these keys sees the
        // new values.
        SimRegistrationApp.getInstance().getLocalStore().putInt("TODAY_STATS", response.body().getData().getTodayRegistrations());
        SimRegistrationApp.getInstance().getLocalStore().putInt("YOUR_REG", response.body().getData().getUserRegistrations());
        SimRegistrationApp.getInstance().getLocalStore().putInt("TOTAL_REG", response.body().getData().getTotalRegistrations());

        if(context != null) {
            // A null context skips the broadcast but still lets the view update below.
            context.sendBroadcast(new Intent("REGISTRATIONS_CHANGED"));
        }

        if(view == null) {
            return;
        }

        view.showStats(response.body().getData().getTodayRegistrations(), response.body().getData().getUserRegistrations(), response.body().getData().getTotalRegistrations());
    }

    public class StatsCallback implements Callback<RegistrationStatsResponse> {

        @Override
        public void onResponse(Call<RegistrationStatsResponse> call, Response<RegistrationStatsResponse> response) {

            if(response.isSuccessful()) {
                handleStatsResponse(response);
            } else {
                if (view != null) {
                    // Any non-success status, e.g. 401 or 500, shows the same stats_error text.
                    view.showError(context.getString(R.string.stats_error));
                }
            }

        }

        @Override
        public void onFailure(Call<RegistrationStatsResponse> call, Throwable t) {

            // Offline gives a fixed no-connection text; otherwise the message comes from the
            // throwable.
            if(!AppUtils.isNetworkAvailable(context)) {
                if (view != null) {
                    view.showError("No internet connection...");
                }
            } else {
                if (view != null) {
                    view.showError(AppUtils.getErrorMessage(t));
                }
            }

        }

    }

}
