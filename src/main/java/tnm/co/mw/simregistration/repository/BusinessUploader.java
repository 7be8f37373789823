/*
 * Uploads one stored business registration to the server and records the outcome in the local
 * Realm store. upload turns the record's text fields and two image files into a multipart
 * createBusiness call, runs it asynchronously and branches on the HTTP status. Final outcomes go
 * through markSynced, which deletes the images and saves a copy flagged as synced; conflict and
 * blacklist replies are first parsed from the JSON error body, before or after the listener is
 * told depending on the handler. A 401, other unhandled codes, timeouts and refused connections
 * leave the record unsynced, so uploadPending, which picks the highest-id ready record, can send
 * it again.
 */
package tnm.co.mw.simregistration.repository;

import android.os.Environment;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.helpers.Logger;
import tnm.co.mw.simregistration.model.status.StatusResponse;
import tnm.co.mw.simregistration.network.RegistrationApi;

public class BusinessUploader {
    private RegistrationApi api;
    private SimRegPreferences tokenStore;

    /**
     * These two fields are shared by every upload made through this instance. handleDuplicates
     * overwrites them only when parsing reaches them, so a later conflict can report values left
     * over from an earlier one.
     */
    private String duplicates;
    private String blacklisted;

    public BusinessUploader(RegistrationApi api, SimRegPreferences tokenStore) {
        this.api = api;
        this.tokenStore = tokenStore;
    }

    /**
     * The stored image name is resolved against the app's own DCIM directory.
     */
    private File getImageFile(String name) {
        // Image names are stored relative to this folder, and deleteImages builds the same paths,
        // so a given name always points at the same file for upload and for deletion.
        File dcimDir = SimRegistrationApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        return new File(dcimDir.getAbsolutePath(), name);
    }

    /**
     * Used for every final outcome: success, 409, 417, 412, 422 and failures other than timeouts
     * or refused connections. The flags are set on the object returned by data.copy(), not on data
     * itself. A failure's reason (null on success) is kept in photo and leaves the record active,
     * which puts it on the failed-uploads list.
     */
    private void markSynced(BusinessRegistration data, String reason) {
        // Working on a copy leaves the caller's object untouched. saveBusiness then upserts the
        // copy by primary key, which replaces the stored row.
        BusinessRegistration changes = data.copy();
        changes.setReady(true);
        changes.setSynced(true);
        changes.setActive(reason != null);
        changes.p(reason);

        //Delete stored images
        deleteImages(data);

        // The images are deleted before the save, on failures as well as on success, so a record
        // that reaches this point no longer has its image files on disk.
        RealmRegistrationRepository.getInstance().saveBusiness(changes);
    }

    /**
     * Marks the record synced first, then reads data.blacklisted from the error body as a list of
     * integers and reports them as one comma-separated string. Any parse error is only logged, and
     * onBlacklisted is then not called.
     */
    private void handleBlacklisted(BusinessRegistration data, Response<StatusResponse> response, UploadListener listener) {
        markSynced(data, response.message());
        try {
            JSONObject errors = new JSONObject(response.errorBody().string());
            JSONArray blacklistedArray = errors.getJSONObject("data").getJSONArray("blacklisted");
            StringBuilder builder = new StringBuilder();
            for(int ii=0;ii<blacklistedArray.length(); ii++) {
                int bNumber = blacklistedArray.getInt(ii);
                // Each number is written with a leading 0, since an int keeps none. For [881, 992]
                // the builder holds "0881,0992,".
                builder.append("0").append(bNumber).append(",");
            }
            // Dropping the last character removes the trailing comma, giving "0881,0992". For an
            // empty array the end index is -1, so substring throws and the catch below swallows
            // it.
            listener.onBlacklisted(builder.toString().trim().substring(0, builder.length() - 1));
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
        }

    }

    //Delete stored images
    private void deleteImages(BusinessRegistration data) {
        String root = SimRegistrationApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        //Image 1
        File imageFile1 = new File(root + "/" + data.getCertificateImage());
        String returnMsg;
        // A file that is missing on disk is logged and skipped, and a failed delete is only
        // logged, so neither case stops markSynced from saving.
        if (imageFile1.exists()) {
            Log.d("TAG", "File 1 Exists");
            boolean deleted = imageFile1.delete();
            returnMsg = deleted ? "File 1 was deleted" : "failed to delete File 1";
        } else
            returnMsg = "file 1 does not exists";
        Log.d("TAG", returnMsg);
        //Image 2
        File imageFile2 = new File(root + "/" + data.getFax());
        String returnMsg2;
        if (imageFile2.exists()) {
            Log.d("TAG", "file 2 exists");
            boolean deleted2 = imageFile2.delete();
            returnMsg2 = deleted2 ? "File 2 was deleted" : "failed to delete File 2";
        } else
            returnMsg2 = "file 2 does not exists";
        Log.d("TAG", returnMsg2);
    }

    /**
     * Both "duplicates" and "blacklisted" must be present under "data"; otherwise getJSONArray
     * throws and onConflict gets the lists as they stood. Reading errorBody() consumes it, so it
     * cannot be read again afterwards.
     */
    private void handleDuplicates(BusinessRegistration data, Response<StatusResponse> response, UploadListener listener) {
        // Parse errors are caught, so even when the body cannot be read the listener is still told
        // and the record is then marked synced.
        try {
            JSONObject errors = new JSONObject(response.errorBody().string());
            JSONArray duplicatesArray = errors.getJSONObject("data").getJSONArray("duplicates");
            JSONArray blacklistedArray = errors.getJSONObject("data").getJSONArray("blacklisted");
            StringBuilder builder = new StringBuilder();
            if(duplicatesArray != null) {
                for (int i = 0; i < duplicatesArray.length(); i++) {
                    // getString throws when a key is absent, so every duplicate entry must carry
                    // name, phone and type even though only phone is kept.
                    JSONObject object = duplicatesArray.getJSONObject(i);
                    object.getString("name");
                    String phoneNumber = object.getString("phone");
                    object.getString("type");
                    builder.append(phoneNumber).append(",");
                }
                // Phones are joined with commas and the last comma is dropped. For example,
                // "0881", "0992" becomes "0881,0992". Here too an empty array throws, before the
                // blacklisted list is read.
                duplicates = builder.toString().trim().substring(0, builder.length() - 1);
            }

            if(blacklistedArray != null) {
                StringBuilder sb = new StringBuilder();
                for(int ii=0;ii< blacklistedArray.length(); ii++) {
                    int bNumber = blacklistedArray.getInt(ii);
                    sb.append("0").append(bNumber).append(",");
                }

                // Math.max keeps an empty blacklist from throwing: [] gives "" while [881] gives
                // "0881".
                blacklisted = sb.toString().trim().substring(0, Math.max(0, sb.length() - 1));
            }
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
        }
        // onConflict receives the duplicates string as its first argument and the blacklist string
        // as its second.
        listener.onConflict(duplicates, blacklisted);
        markSynced(data, response.message());
    }

    /**
     * Uploads at most one record per call: the highest-id ready, unsynced business with the
     * required fields set. It opens its own repository instead of the shared instance, and its
     * listener only logs conflicts.
     */
    public void uploadPending() {
        BusinessRegistration pendingReg = new RealmRegistrationRepository().findNextPendingBusiness();
        if (pendingReg == null) {
            return;
        }
        try{
            Logger.logDebug(pendingReg.toString());
        }catch (Exception e){
            Logger.logDebug("error business.toString");
            e.printStackTrace();
        }
        upload(pendingReg, new UploadListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onConflict(String msg, String msisdn) {
                Logger.logDebug("conflicting registration: " + msg);
            }

            @Override
            public void onUnauthorized() {
            }

            @Override
            public void onBlacklisted(String blacklisted) {

            }
        });
    }

    /**
     * Returns without calling the listener when data is null. The request is sent asynchronously,
     * so this method returns before any listener callback runs.
     */
    public void upload(final BusinessRegistration data, final UploadListener listener) {
        if (data == null) {
            return;
        }

        // mandatory data - Business Information
        RequestBody entityNameRB = RequestBody.create(MediaType.parse("text/plain"), data.getEntityName());
        RequestBody contactPersonRB = RequestBody.create(MediaType.parse("text/plain"), data.getContactPerson());
        RequestBody phoneNumberRB = RequestBody.create(MediaType.parse("text/plain"), data.getPersonPhone());
        RequestBody emailRB = RequestBody.create(MediaType.parse("text/plain"), data.getEmail());
        RequestBody addressRB = RequestBody.create(MediaType.parse("text/plain"), data.getAddress());
        RequestBody residentialAddressRB = RequestBody.create(MediaType.parse("text/plain"), data.getResidentialAddress());
        RequestBody areaRB = RequestBody.create(MediaType.parse("text/plain"), data.getArea());
        RequestBody districtRB = RequestBody.create(MediaType.parse("text/plain"), data.getDistrict());
        RequestBody businessPhoneRB = RequestBody.create(MediaType.parse("text/plain"), data.getBusinessPhone());

        //Certificate Information
        RequestBody certificateTypeRB = RequestBody.create(MediaType.parse("text/plain"), data.getCertificateType());
        RequestBody certificateNumberRB = RequestBody.create(MediaType.parse("text/plain"), data.getCertificateNumber());
        RequestBody expiryDateRB = RequestBody.create(MediaType.parse("text/plain"), data.getExpiryDate());
        // An image part stays null unless its name is set and the file exists. createBusiness then
        // omits that part, so the upload still goes ahead without the image. The certificate image
        // becomes img1, and the file named by getFax becomes img2.
        RequestBody certImageRB = null;
        RequestBody fax = null;

        //Check that images exist
        String certImageName = data.getCertificateImage();
        if (certImageName != null) {
            File certImageFile = getImageFile(data.getCertificateImage());
            if (certImageFile.exists()) {
                certImageRB = RequestBody.create(MediaType.parse("text/plain"), certImageFile);
            }
        }

        //fax
        if (data.getFax() != null) {
            File certImageFile2 = getImageFile(data.getFax());
            if (certImageFile2.exists()) {
                fax = RequestBody.create(MediaType.parse("text/plain"), certImageFile2);
            }
        }

        // The token is read from the preferences on each upload, so a refreshed token is used by
        // the next call.
        api.createBusiness(
                entityNameRB,
                contactPersonRB,
                phoneNumberRB,
                emailRB,
                addressRB,
                residentialAddressRB,
                areaRB,
                districtRB,
                businessPhoneRB,
                certificateTypeRB,
                certificateNumberRB,
                expiryDateRB,
                certImageRB,
                fax,
                "Bearer " + tokenStore.getString("ACCESS_TOKEN")
        ).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                Log.d("BusResponse", response.code() + " " + response.message());
                // Any 2xx response counts as success, and the listener is told before the record
                // is marked synced.
                if (response.isSuccessful()) {
                    listener.onSuccess();
                    Log.i("TAG_BIZ", "uploaded");
                    markSynced(data, null);
                } else if (response.code() == 409) {
                    //Handle duplicates (Conflict)
                    handleDuplicates(data, response, listener);
                } else if (response.code() == 417) {
                    //Handle duplicates (Conflict)
                    handleDuplicates(data, response, listener);
                    // For a 417 the listener first hears onConflict from handleDuplicates, then
                    // onBlacklisted with this record's own business phone.
                    listener.onBlacklisted(data.getBusinessPhone());
                } else if (response.code() == 422) {
                    // A 422 is final: the record is saved as a failed upload with the status
                    // message as its reason, and then onError reports it.
                    markSynced(data, response.message());
                    listener.onError(response.message());
                } else if (response.code() == 412) {
                    // A 412 reads only the blacklisted list and does not call onConflict.
                    handleBlacklisted(data, response, listener);
                } else {
                    // Codes not handled above, including 401 and 5xx, leave the record unsynced so
                    // uploadPending can pick it again. A 401 gets onUnauthorized before the
                    // general onError.
                    if (response.code() == 401) {
                        listener.onUnauthorized();
                    }
                    listener.onError(response.message());
                    try {
                        Log.i("TAG_BIZ", response.errorBody().string());
                    } catch (Exception ex) {
                        Log.i("TAG_BIZ", "failed: " + ex.getMessage());
                    }
                }
            }

            // Timeouts and refused connections keep the record pending for a retry. Any other
            // throwable marks it synced, with its message as the failure reason.
            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {
                boolean fail = t instanceof SocketTimeoutException || t instanceof ConnectException;
                if(!fail) {
                    markSynced(data, t.getMessage());
                }
                // onError is called in both branches, so this call alone does not tell the
                // listener whether the record will be retried.
                listener.onError(t.getMessage());
                Log.i("TAG", t.getMessage());
            }
        });
    }

    /**
     * onConflict gets the comma-separated duplicate phones and blacklisted numbers, either of
     * which may be null or left over from an earlier conflict. For a 417, onBlacklisted follows
     * onConflict.
     */
    public interface UploadListener {
        void onSuccess();
        void onError(String msg);
        void onConflict(String msg, String msisdn);
        void onUnauthorized();
        void onBlacklisted(String blacklisted);
    }
}
