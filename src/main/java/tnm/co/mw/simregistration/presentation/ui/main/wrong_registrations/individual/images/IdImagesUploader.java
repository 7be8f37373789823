/*
 * Sends one subscriber's corrected ID details and optional front and back ID images to the
 * registration API. updateIdDetails pulls every value from the ImagesView, stops at the first
 * empty required field and builds request parts. Image files are located by name in the same DCIM
 * files directory the activity writes to. It then enqueues a Retrofit call whose UploadCallback
 * turns the outcome into showUpdateSuccess or showUpdateFailure on the same view.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.images;

import android.content.Context;
import android.os.Environment;

import retrofit2.Response;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.model.status.StatusResponse;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.images.ImagesView;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.helpers.AppUtils;

public class IdImagesUploader {
    private Context context;
    private ImagesView view;
    private RegistrationApi apiService;
    private SimRegPreferences prefs;

    public IdImagesUploader (Context context, ImagesView view, RegistrationApi apiService, SimRegPreferences prefs) {
        this.context = context;
        this.view = view;
        this.apiService = apiService;
        this.prefs = prefs;
    }

    /**
     * Only a file name comes from the view, so the directory here must match the one the activity
     * creates images in.
     */
    private File getDcimFile(String fileName){
        String baseDirPath = SimRegistrationApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        return new File(baseDirPath, fileName);
    }

    public void updateIdDetails (Subscriber registration) {
        String idNumber = view.getIdNumber();
        String expiryDate = view.getIdExpiryDate();
        String idType = view.getIdType();
        String frontImageName = view.getFrontImageName();
        String backImageName = view.getBackImageName();

        // Checks run in the order number, expiry date, type; only the first empty one is reported,
        // and nothing is sent.
        if (idNumber.isEmpty()) {
            view.showErrorDialog(AppUtils.getStringResource(R.string.enter_id_number));
            return;
        }

        if (expiryDate.isEmpty()){
            view.showErrorDialog(AppUtils.getStringResource(R.string.enter_id_exp_date));
            return;
        }

        if (idType.isEmpty()){
            view.showErrorDialog(AppUtils.getStringResource(R.string.enter_id_type));
            return;
        }

        RequestBody frontIdImg = null;
        RequestBody backIdImg = null;

        // An image whose name is null, or whose file no longer exists, is passed to the API as
        // null rather than stopping the update.
        if (frontImageName != null) {
            File img = getDcimFile(frontImageName);
            if (img.exists()) {
                frontIdImg = RequestBody.create(MediaType.parse("text/plain"), img);
            }
        }

        if (backImageName != null) {
            File img = getDcimFile(backImageName);
            if (img.exists()) {
                backIdImg = RequestBody
                        .create(MediaType.parse("text/plain"), img);
            }
        }

        RequestBody idTypePart = RequestBody.create(MediaType.parse("text/plain"), idType);
        RequestBody idNumberPart = RequestBody.create(MediaType.parse("text/plain"), idNumber);
        RequestBody expiryDatePart = RequestBody.create(MediaType.parse("text/plain"), expiryDate);

        // The registration supplies only the subscriber id; every other value comes from the
        // screen.
        int subscriberId = registration.getSubscriberId();

        retrofit2.Call<StatusResponse> call = apiService
                .uploadIndividualImages(subscriberId, idTypePart, idNumberPart, expiryDatePart, frontIdImg, backIdImg,"Bearer " + prefs.getString("ACCESS_TOKEN"));

        // enqueue returns at once; the outcome reaches the view later through UploadCallback.
        call.enqueue(new UploadCallback());
    }

    /**
     * Every outcome ends in exactly one view call, and each of those calls dismisses the
     * activity's progress dialog.
     */
    private class UploadCallback implements retrofit2.Callback<StatusResponse> {
        @Override
        public void onResponse(retrofit2.Call<StatusResponse> call, Response<StatusResponse> response) {
            if (view == null) return;

            // Any 2xx response counts as success. A 401 gets the authentication message, and all
            // other codes get the generic edit error.
            if (response.isSuccessful()) {
                view.showUpdateSuccess(context.getString(R.string.edit_details_success));
            } else if (response.code() == 401){
                view.showUpdateFailure(context.getResources().getString(R.string.edit_auth_error));
            } else view.showUpdateFailure(context.getString(R.string.edit_details_error));
        }

        @Override
        public void onFailure(retrofit2.Call<StatusResponse> call, Throwable t) {
            if (view == null) return;

            // Transport failures are split by connectivity: with a network, the throwable's
            // message is shown; without one, a no-connection message is shown.
            if (AppUtils.isNetworkAvailable(context)) {
                view.showUpdateFailure(AppUtils.getErrorMessage(t));
            } else view.showUpdateFailure(context.getString(R.string.exp_no_connection));
        }
    }
}
