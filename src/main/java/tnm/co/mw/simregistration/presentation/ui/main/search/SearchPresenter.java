/*
 * Looks up subscribers by number for a SearchContractView. loadSearchResults shows progress and
 * enqueues an asynchronous API call that carries a bearer token. SearchCallback then hides
 * progress and passes the outcome to the view as results or an error.
 */
package tnm.co.mw.simregistration.presentation.ui.main.search;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.model.subscriber.SearchResults;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class SearchPresenter {

    private RegistrationApi apiService;

    private SearchContractView view;

    private Context context;

    private SimRegPreferences preferences;

    public SearchPresenter(Context context, SearchContractView view,
                           RegistrationApi apiService, SimRegPreferences preferences) {
        this.context = context;
        this.view = view;
        this.apiService = apiService;
        this.preferences = preferences;
    }

    public void loadSearchResults(String number) {
        view.showProgress();
        // The token is read from preferences on each call, so the header is "Bearer " followed by
        // whatever ACCESS_TOKEN holds at that moment.
        apiService.searchMaster(number, "Bearer " + preferences.getString("ACCESS_TOKEN"))
                .enqueue(new SearchCallback());
    }


    public class SearchCallback implements Callback<SearchResults> {

        @Override
        public void onResponse(Call<SearchResults> call, Response<SearchResults> response) {

            if(view == null){
                return;
            }

            view.hideProgress();

            if(response.isSuccessful()){
                // A successful reply with no body ends with progress hidden and nothing else
                // shown.
                if(response.body() == null){
                    return;
                }
                view.showResults(response.body().getResults());
            } else {
                // Only a 404 produces a message; other error codes just hide the progress.
                if(response.code() == 404) {
                    view.showError(context.getResources().getString(R.string.no_search_results));
                }
            }
        }

        @Override
        public void onFailure(Call<SearchResults> call, Throwable t) {
            if (view == null) {
                return;
            }
            view.hideProgress();

            String errorMessage;

            // Offline gives the no-connection string; otherwise the message is derived from the
            // throwable.
            if (!AppUtils.isNetworkAvailable(context)) {
                errorMessage = AppUtils.getStringResource(R.string.exp_no_connection);
                view.showError(errorMessage);
            } else {
                errorMessage = AppUtils.getErrorMessage(t);
                view.showError(errorMessage);
            }
        }

    }

}
