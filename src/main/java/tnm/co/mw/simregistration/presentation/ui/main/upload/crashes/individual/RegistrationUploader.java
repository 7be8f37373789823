/*
 * Sends a stored individual registration and its ID photos to the server, and cleans up once the
 * server accepts it. uploadIndividual reads the photo names from the FailedIndividualView and
 * stops if there is no front photo. It wraps each text field and image file as a multipart body
 * and queues the createIndividual call with the saved access token. The response callback reports
 * the outcome to the view. On success or a 409 it deletes the registration from the repository,
 * and on success it also deletes the photo files from the DCIM folder.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.model.status.StatusResponse;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.helpers.Logger;
import tnm.co.mw.simregistration.repository.RegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class RegistrationUploader {
    private FailedIndividualView view;
    private Context context;
    private RegistrationRepository repository;
    private RegistrationApi api;
    private SimRegPreferences prefs;

    public RegistrationUploader(Context context, FailedIndividualView view, RegistrationRepository repository, RegistrationApi api, SimRegPreferences prefs) {
        this.context = context;
        this.view = view;
        this.repository = repository;
        this.api = api;
        this.prefs = prefs;
    }

    /**
     * The names from the view are bare file names, so they are resolved against the same DCIM
     * folder that createImageFile writes to.
     */
    private File getImageFile(String name) {
        String path = SimRegistrationApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        return new File(path, name);
    }

    public void uploadIndividual(final IndividualRegistration registration) {
        final String frontImagePath = view.getFrontImagePath();
        final String backImagePath = view.getBackImagePath();
        // An empty front name means no front photo was saved, so the upload stops with an alert
        // before any network work.
        if (frontImagePath.isEmpty()) {
            view.showErrorAlert(context.getResources().getString(R.string.capture_img_error));
            return;
        }

        if(view == null) return;
        view.showProgress();

        // Sends the token saved under ACCESS_TOKEN as a Bearer authorization value.
        String token = "Bearer " + prefs.getString("ACCESS_TOKEN");
        // Each field goes as a text/plain part built from the registration's stored value.
        RequestBody firstName = RequestBody.create(MediaType.parse("text/plain"), registration.getFirstName());
        RequestBody middleName = RequestBody.create(MediaType.parse("text/plain"), registration.getMiddleName());
        RequestBody surname = RequestBody.create(MediaType.parse("text/plain"), registration.getSurname());
        RequestBody dob = RequestBody.create(MediaType.parse("text/plain"), registration.getDateOfBirth());
        RequestBody gender = RequestBody.create(MediaType.parse("text/plain"), registration.getGender());
        RequestBody msisdn = RequestBody.create(MediaType.parse("text/plain"), registration.getMsisdn());
        RequestBody residential = RequestBody.create(MediaType.parse("text/plain"), registration.getResidential());
        RequestBody area = RequestBody.create(MediaType.parse("text/plain"), registration.getArea());
        RequestBody district = RequestBody.create(MediaType.parse("text/plain"), registration.getDistrict());
        RequestBody postal = RequestBody.create(MediaType.parse("text/plain"), registration.getPostal());
        RequestBody nextOfKInName = RequestBody.create(MediaType.parse("text/plain"), registration.getNextOfKinName());
        RequestBody kinMsisdn = RequestBody.create(MediaType.parse("text/plain"), registration.getNextOfKinNumber());
        RequestBody idType = RequestBody.create(MediaType.parse("text/plain"), registration.getIdType());
        RequestBody idNumber = RequestBody.create(MediaType.parse("text/plain"), registration.getIdNumber());
        RequestBody idExpiry = RequestBody.create(MediaType.parse("text/plain"), registration.getIdExpiry());


        File mainImageFile = getImageFile(frontImagePath);
        // The front image file becomes the part body; OkHttp reads it when the request is written,
        // so the file must still exist at that point.
        RequestBody mainImagePart = RequestBody.create(MediaType.parse("text/plain"), mainImageFile);

        // Stays null when no back photo was taken, and is passed as null to createIndividual.
        RequestBody backImagePart = null;
        if (!backImagePath.isEmpty()) {
            File backImageFile = getImageFile(backImagePath);
            backImagePart = RequestBody.create(MediaType.parse("text/plain"), backImageFile);
        }

        api.createIndividual(firstName, middleName, surname, dob,
                gender, msisdn, residential, area, district,
                postal, nextOfKInName, kinMsisdn,
                idType, idNumber, idExpiry, mainImagePart,
                backImagePart, token).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                // A 2xx response counts as registered. The success dialog is shown, the stored
                // record is removed, and both photo files are deleted, with each outcome logged.
                if (response.isSuccessful()) {

                    Log.i("TAG", "uploaded");

                    if(view == null) return;
                    view.showSuccessDialog(context.getResources().getString(R.string.sim_registered_body));
                    repository.deleteIndividual(registration.getId());

                    String path = SimRegistrationApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
                    String message;
                    File frontImageFile = new File(path+"/"+frontImagePath);
                    if (frontImageFile.exists()) {
                        Log.d("TAG", "File 1 Exists" );
                        boolean deleted = frontImageFile.delete();
                        message = deleted ? "File 1 was deleted" : "failed to delete File 1";
                    } else {
                        message = "file 1 does not exists";
                    }
                    Log.d("TAG", message);

                    File backImageFile = new File(path+"/"+backImagePath);
                    if (backImageFile.exists()) {
                        Log.d("TAG", "file 2 exists" );
                        boolean deleted = backImageFile.delete();
                        message = deleted ? "File 2 was deleted" : "failed to delete File 2";
                    } else {
                        message = "file 2 does not exists";
                    }
                    Log.d("TAG", message);


                } else if (response.code() == 409) {
                    if(view == null) return;
                    view.showSuccessDialog(context.getString(R.string.already_registered));
                    repository.deleteIndividual(registration.getId());
                } else {
                    if(view == null) return;
                    view.showErrorDialog(response.message());
                    try {
                        Logger.logDebug(response.errorBody().string());
                    } catch (Exception e) {
                        Logger.logDebug("failed: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                // With no network the message is fixed; otherwise AppUtils.getErrorMessage builds
                // it from the throwable. The stored record is kept in both cases.
                if (!AppUtils.isNetworkAvailable(context)) {
                    if(view == null) return;
                    view.showErrorDialog("No internet connection");
                } else {
                    view.showErrorDialog(AppUtils.getErrorMessage(t));
                }
            }
        });
    }
}
