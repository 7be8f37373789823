/*
 * Sends an edited individual subscriber record with its updated phone list to the registration API
 * and reports the outcome to a PhoneView. submitRegistration takes the comma-joined numbers from
 * the view and rejects bad input before any request. It then enqueues updateIndividual with a
 * bearer token, and RegistrationCallback later turns the HTTP result into onSaveSuccess or an
 * error alert. Retrofit's enqueue is asynchronous, so the held view and context are used after
 * submitRegistration has returned.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.edit.phone;

import android.content.Context;
import android.util.Log;

import retrofit2.Response;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.status.StatusResponse;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class PhoneNumberPresenter {

    private Context context;
    private PhoneView view;
    private RegistrationApi apiService;
    private SimRegPreferences tokenStore;

    public PhoneNumberPresenter(Context context, PhoneView view, RegistrationApi apiService, SimRegPreferences tokenStore) {
        this.context = context;
        this.view = view;
        this.apiService = apiService;
        this.tokenStore = tokenStore;
    }

    public void submitRegistration(Subscriber individualRecord) {

        String phones = view.getAllNumbers();
        String existingNumbers= view.getExistingNumbers();

        // Rejects an empty joined list before any network call.
        if (phones.isEmpty()) {
            view.showErrorAlert(AppUtils.getStringResource(R.string.enter_phone_number));
            return;
        }

        // Both checks run on the whole comma-joined string, not on each number separately.
        if(!AppUtils.hasPrefix88Or31(phones)){
            view.showErrorAlert(AppUtils.getStringResource(R.string.enter_valid_tnm_number));
            return;
        }

        // The phone list comes from the view and every other field from individualRecord. The
        // token is read from the ACCESS_TOKEN preference on each submission and sent as a Bearer
        // header.
        apiService.updateIndividual(
                individualRecord.getSubscriberId(),
                individualRecord.getFirstName(),
                individualRecord.getMiddleName(),
                individualRecord.getSurname(),
                individualRecord.getDob(),
                individualRecord.getGender(),
                phones,
                individualRecord.getResidentialAddress(),
                individualRecord.getArea(),
                individualRecord.getDistrict(),
                individualRecord.getPostalAddress(),
                individualRecord.getNextOfKinName(),
                individualRecord.getNextOfKinContact(),
                individualRecord.getIdType(),
                individualRecord.getIdNumber(),
                individualRecord.getIdExpiryDate(),
                "Bearer "+ tokenStore.getString("ACCESS_TOKEN"))
                .enqueue(new RegistrationCallback());


    }

    public class RegistrationCallback implements retrofit2.Callback<StatusResponse> {
        @Override
        public void onResponse(retrofit2.Call<StatusResponse> call, Response<StatusResponse> response) {
            if (response.isSuccessful()) {
                view.onSaveSuccess();
            } else {
                // 409 and 401 show their alert and return. 412 shows the blocked alert and then
                // falls through to the error-body logging. Any other failure code only logs the
                // body and shows nothing.
                if (response.code() == 409) {
                    // status code 409 means 'conflict', so we can show a message
                    view.showErrorAlert(context.getString(R.string.already_registered));
                    return;
                }

                if (response.code() == 412){

                        //show error for blocked subscriber
                    view.showErrorAlert(context.getString(R.string.blocked_error));
                }
                if(response.code() == 401){
                    view.showErrorAlert(context.getResources().getString(R.string.edit_auth_error));
                    return;}

                try {
                    Log.i("TAG", response.errorBody().string());
                } catch (Exception e) {
                    Log.i("TAG", "failed: " + e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(retrofit2.Call<StatusResponse> call, Throwable throwable) {
            // Shows the no-connection message when AppUtils reports no network, and otherwise a
            // message derived from the throwable.
            if(view == null) return;

            String errMessage;
            if(!AppUtils.isNetworkAvailable(context)){
                errMessage = context.getString(R.string.exp_no_connection);
                view.showErrorAlert(errMessage);
                return;
            }

            errMessage = AppUtils.getErrorMessage(throwable);
            view.showErrorAlert(errMessage);
        }
    }
}
