package tnm.co.mw.simregistration.presentation.ui.main.verify;

import android.app.Activity;
import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.kyc.KycResponse;
import tnm.co.mw.simregistration.helpers.AppUtils;

/**
 * Maps a KYC check onto the view. Checked and passed shows a message, checked and failed lists the
 * reasons, not checked shows a message, and an HTTP error shows a generic error.
 */
class VerifyCallback implements Callback<KycResponse> {

    private VerifyView view;
    private Context context;

    public VerifyCallback(Context context, VerifyView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onResponse(Call<KycResponse> call, Response<KycResponse> response) {
        // With no view, or once the screen is destroyed, there is nothing to update, so the
        // response is ignored.
        if(view == null || ((Activity) context).isDestroyed()) return;
        view.hideProgress();
        if(response.isSuccessful()){
            // A successful response with no body shows nothing further; the progress bar is
            // already hidden.
            if(response.body() == null) return;
            if(response.body().getData().getChecked()){
                if(response.body().getData().getPassed()){
                    view.showMessage("Already Verified", "The number was verified and has no errors");
                } else {
                    view.showResults(response.body().getData());
                }
            } else {
                view.showMessage("Not Verified", "The number is not yet verified");
            }
        } else {
            view.showMessage("Error", "Unable to check number state. Please try again later");
        }
    }

    @Override
    public void onFailure(Call<KycResponse> call, Throwable t) {
        // A failure shows the no-connection text when the device is offline, and otherwise the
        // message derived from the Throwable. Once the screen is destroyed it is ignored.
        if(view == null || ((Activity) context).isDestroyed()) return;
        view.hideProgress();
        if (!AppUtils.isNetworkAvailable(context))
            view.showMessage("Error", AppUtils.getStringResource(R.string.exp_no_connection));
        else
            view.showMessage("Error",AppUtils.getErrorMessage(t));
    }
}
