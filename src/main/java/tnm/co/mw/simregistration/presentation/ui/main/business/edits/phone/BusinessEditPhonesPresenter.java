/*
 * Checks a comma-joined phone list and sends it, together with the rest of a business record, to
 * the registration API, reporting the outcome through BusinessEditPhonesView. The request runs
 * asynchronously through Retrofit's enqueue, so results arrive later in the callback. Only a
 * success or a 409 conflict reaches the view, and every other failure is only logged.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.edits.phone;

import android.util.Log;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.status.StatusResponse;
import tnm.co.mw.simregistration.model.subscriber.RegistrationDetails;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class BusinessEditPhonesPresenter {
    private BusinessEditPhonesView view;
    private RegistrationApi apiService;
    private SimRegPreferences prefStore;

    public BusinessEditPhonesPresenter(BusinessEditPhonesView view, RegistrationApi apiService, SimRegPreferences prefStore) {
        this.view = view;
        this.apiService = apiService;
        this.prefStore = prefStore;
    }

    public void updatePhones(RegistrationDetails businessEdit, String phones, String oldPhones) {
        boolean allValid = true;
        // Every comma-separated part must pass AppUtils.hasPrefix88Or31, so "a,b" needs both a and
        // b to pass; an empty string splits into one empty part, which is why the isEmpty test
        // comes first below.
        for (String number : phones.split(",")) allValid &= AppUtils.hasPrefix88Or31(number);
        if (phones.isEmpty()) {
            view.showErrorAlert(AppUtils.getStringResource(R.string.enter_phone_number));
        } else if (!allValid) {
        view.showErrorAlert(AppUtils.getStringResource(R.string.enter_valid_tnm_number));}
        else {
            // Only phones comes from the edit; every other field is the model's, and the stored
            // access token is sent as a Bearer authorization value.
            Call<StatusResponse> call = apiService.updateBusiness(
                    businessEdit.getId(),
                    businessEdit.getEntityName(),
                    businessEdit.getContactPerson(),
                    businessEdit.getContactPhoneNumber(),
                    businessEdit.getContactEmail(),
                    phones,
                    businessEdit.getCertificateType(),
                    businessEdit.getCertificateNumber(),
                    businessEdit.getCertificateExpiryDate(),
                    businessEdit.getPostalAddress(),
                    businessEdit.getResidentialAddress(),
                    "Bearer " + prefStore.getString("ACCESS_TOKEN")
            );
            call.enqueue(new Callback<StatusResponse>() {
                @Override
                public void onResponse(Call<StatusResponse> call,
                              Response<StatusResponse> response) {
                    if (response.isSuccessful()) {
                        view.showUpdateSuccess();
                        Log.i("tAG", "edited successfully");
                    } else if (response.code() == 409) {
                        // A 409 error body is parsed as a StatusResponse, and its status message
                        // is shown.
                        view.showUpdateError(new Gson().fromJson(response.errorBody().charStream(), StatusResponse.class).getStatus().getMessage());
                    } else {
                        try {
                                Log.i("TAG", response.errorBody().string());

                        } catch (Exception e){
                            Log.i("TAG", "failed: "+e.getMessage());
                        }
                    }
                }
                @Override
                public void onFailure(Call<StatusResponse> call, Throwable t) {
                    Log.i("TAG", t.getMessage());
                }
            });

        }
    }
}
