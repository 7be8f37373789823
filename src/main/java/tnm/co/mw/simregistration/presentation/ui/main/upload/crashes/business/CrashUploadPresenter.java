/*
 * Resends one saved business registration that did not reach the server, as a multipart request of
 * twelve text fields plus the captured image file and certificate file, authorised with a bearer
 * token read from the preferences store. The view supplies the two file paths and receives the
 * progress, error, success and failure calls. Both paths must be non-empty before anything is
 * sent. A successful response deletes the saved record from the repository and removes both files
 * from the app's DCIM folder, a 409 deletes the record but keeps the files, and any other response
 * or a transport failure leaves the record saved.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.business;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.model.status.StatusResponse;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.repository.RegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class CrashUploadPresenter {

    private RegistrationApi api;
    private CrashUploadView view;
    private Context context;
    private RegistrationRepository repository;
    /**
     * Key-value store read for "ACCESS_TOKEN" each time a request is built.
     */
    private SimRegPreferences tokenStore;

    public CrashUploadPresenter(RegistrationApi api, CrashUploadView view, Context context, RegistrationRepository repository, SimRegPreferences tokenStore) {
        this.api = api;
        this.view = view;
        // Used both for string resources and for the network check in onFailure.
        this.context = context;
        this.repository = repository;
        this.tokenStore = tokenStore;
    }

    /**
     * Paths are relative to the app's own DCIM directory. For example, "Camera/a.jpg" becomes
     * ".../DCIM/Camera/a.jpg". The deletions after upload build the same location.
     */
    private File getDcimFile(String imgPath) {
        return new File(SimRegistrationApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath(), imgPath);
    }

    /**
     * Checks the view's two paths, then sends asynchronously: the method returns before the server
     * answers, and the outcome reaches the view only through showSuccess or showFailure in the
     * callback below.
     */
    public void uploadRegistration(final BusinessRegistration businessRegistration) {
        final String imgPath = view.getImagePath();
        final String certPath = view.getCertificatePath();


        // The image is checked first, so with both paths empty only the image error is shown and
        // no request is built.
        if (imgPath.isEmpty()) {
            // show error
            view.showErrorAlert(context.getResources().getString(R.string.capture_img_error));
            return;
        }
        if (certPath.isEmpty()) {
            view.showErrorAlert(context.getResources().getString(R.string.capture_certificate));
            return;
        }

        if (view == null) {
            return;
        }


        view.showProgress();

        // Each field becomes its own text/plain part, passed by position to createBusiness in the
        // same order as these declarations.
        RequestBody entityName = RequestBody.create(MediaType.parse("text/plain"), businessRegistration.getEntityName());
        RequestBody contactPerson = RequestBody.create(MediaType.parse("text/plain"), businessRegistration.getContactPerson());
        RequestBody personPhone = RequestBody.create(MediaType.parse("text/plain"), businessRegistration.getPersonPhone());
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), businessRegistration.getEmail());
        RequestBody address = RequestBody.create(MediaType.parse("text/plain"), businessRegistration.getAddress());
        RequestBody residentialAddress = RequestBody.create(MediaType.parse("text/plain"), businessRegistration.getResidentialAddress());
        RequestBody area = RequestBody.create(MediaType.parse("text/plain"), businessRegistration.getArea());
        RequestBody district = RequestBody.create(MediaType.parse("text/plain"), businessRegistration.getDistrict());
        RequestBody businessPhone = RequestBody.create(MediaType.parse("text/plain"), businessRegistration.getBusinessPhone());
        RequestBody certType = RequestBody.create(MediaType.parse("text/plain"), businessRegistration.getCertificateType());
        RequestBody certNumber = RequestBody.create(MediaType.parse("text/plain"), businessRegistration.getCertificateNumber());
        RequestBody certExpiry = RequestBody.create(MediaType.parse("text/plain"), businessRegistration.getExpiryDate());

        // Both files resolve under the app's DCIM directory, the same base the success branch uses
        // when it deletes them.
        File img = getDcimFile(imgPath);
        File cert = getDcimFile(certPath);

        RequestBody imageAttach = RequestBody.create(MediaType.parse("text/plain"), img);
        RequestBody certificateAttach = RequestBody.create(MediaType.parse("text/plain"), cert);

        // The token is read at send time and prefixed with "Bearer " to form the authorisation
        // value.
        Call<StatusResponse> uploadCall = api.createBusiness(entityName, contactPerson, personPhone, email, address,
                residentialAddress, area, district, businessPhone, certType, certNumber, certExpiry, imageAttach, certificateAttach, "Bearer " + tokenStore.getString("ACCESS_TOKEN"));

        // enqueue runs the call off the calling thread; on Android, Retrofit delivers these
        // callbacks on the main thread, so the view can be updated directly.
        uploadCall.enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                if (response.isSuccessful()) {
                    Log.i("TAG_BIZ", "uploaded");

                    if (view == null) {
                        return;
                    }
                    view.showSuccess(context.getResources().getString(R.string.sim_registered_body));
                    // The saved record is removed by its id, so a later pass will not
                    // send it again.
                    repository.deleteBusiness(businessRegistration.b());

                    // Rebuilds the same paths as getDcimFile, so the files deleted are exactly the
                    // ones uploaded; a missing file or a failed delete is only logged and does not
                    // undo the success already shown.
                    String dcimPath = SimRegistrationApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
                    File imageFile = new File(dcimPath+"/"+imgPath);
                    if(imageFile.exists()) {
                        Log.d("TAG", "File 1 Exists");
                        if(imageFile.delete()) {
                            Log.d("TAG", "File 1 was deleted");

                        } else {
                            Log.d("TAG", "failed to delete File 1");
                        }
                    }else {
                        Log.d("TAG", "file 1 does not exists");
                    }

                    File certificateFile = new File(dcimPath+"/"+certPath);
                    if(certificateFile.exists()) {
                        Log.d("TAG", "file 2 exists");
                        if(certificateFile.delete()) {
                            Log.d("TAG", "File 2 was deleted");

                        } else {
                            Log.d("TAG", "failed to delete File 2");
                        }
                    }else {
                        Log.d("TAG", "file 2 does not exists");
                    }

                } else if (response.code() == 409) {
                    if (view == null) {
                        return;
                    }
                    // A 409 is reported to the user as a success and the record is dropped, but
                    // unlike the success branch the captured files stay on disk.
                    view.showSuccess(context.getString(R.string.already_registered));

                    repository.deleteBusiness(businessRegistration.b());

                } else {
                    // Any other result is shown and logged. The record stays saved.
                    if (view == null) {
                        return;
                    }
                    view.showFailure(response.message());
                    try {
                        // Reading the error body can throw; the catch keeps that from escaping the
                        // callback, and the failure message has already been shown.
                        Log.i("TAG_BIZ", response.errorBody().string());
                    } catch (Exception e) {
                        Log.i("TAG_BIZ", "failed: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                Log.i("TAG", "failed: " + t.getMessage());
                // Tells a missing connection apart from other transport errors; in both cases
                // nothing is deleted, so the record can be sent again later.
                if (!AppUtils.isNetworkAvailable(context)) {
                    view.showFailure("No internet connection");
                } else {
                    view.showFailure(AppUtils.getErrorMessage(t));
                }
            }
        });
    }


}
