/*
 * Sends a locally stored individual SIM registration to the server as multipart text and image
 * parts through Retrofit's asynchronous enqueue, then maps the HTTP result onto an UploadCallback
 * and updates the Realm copy of the record. A 2xx, 409, 417, 412 or 422 result marks the record
 * synced and unflagged and deletes its two DCIM images, while 401 and other codes leave it as
 * stored. A network failure other than a timeout or refused connection flags the record with a
 * warning. handleDuplicates fills the duplicates and blacklisted fields and then hands them to the
 * callback. upload calls createIndividual with the record's own MSISDN, uploadWithLog calls
 * overrideIndividual, and uploadPending uploads one pending record.
 */
package tnm.co.mw.simregistration.repository;

import android.os.Environment;
import android.util.Log;

import retrofit2.Response;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.model.status.StatusResponse;
import tnm.co.mw.simregistration.network.RegistrationApi;
import tnm.co.mw.simregistration.helpers.Logger;
import tnm.co.mw.simregistration.presentation.ui.main.verify.VerifySubscriberActivity;

public class SubscriberUploader {
    private RegistrationApi api;
    private SimRegPreferences prefs;
    /**
     * Comma-joined results of the last handleDuplicates parse; null for a list that was absent or
     * empty.
     */
    private String duplicates;
    /**
     * Comma-joined blacklisted numbers from the last handleDuplicates parse, each with a leading 0
     * added; null when the list was absent or empty.
     */
    private String blacklisted;

    /**
     * The prefs supply the access token that is read afresh on every upload.
     */
    public SubscriberUploader(RegistrationApi api, SimRegPreferences pref) {
        this.api = api;
        this.prefs = pref;
    }

    /**
     * Image names are stored relative to the app's own DCIM directory; deleteUploadFiles builds the
     * same path.
     */
    private File dcimFile(final String filename) {
        return new File(SimRegistrationApp.getInstance().
                getExternalFilesDir(
                        Environment.DIRECTORY_DCIM).getAbsolutePath(), filename);
    }

    /**
     * Saves a copy marked synced and unflagged, so the caller's object is not modified. The images
     * are deleted first, and a failed delete is only logged, so the save still happens.
     */
    private void saveAsSynced(final IndividualRegistration individual) {
        final IndividualRegistration ireg = individual.copy();
        ireg.setSynced(true);
        ireg.setFlag(false);
        deleteUploadFiles(individual);
        RealmRegistrationRepository.getInstance().saveIndividual(ireg);
    }
    /**
     * The record is saved as synced before the body is read, so it stays synced even if parsing
     * fails and no callback fires.
     */
    private void handleBlacklisted(final IndividualRegistration individual, final Response<StatusResponse> response, UploadCallback callback) {
        saveAsSynced(individual);

        try{
            // Expects an error body shaped like {"data":{"blacklisted":[...]}}; a missing key or
            // unreadable body throws and lands in the catch below.
            final JSONArray msisdns = new JSONObject(response.errorBody().string())
                    .getJSONObject("data")
                    .getJSONArray("blacklisted");
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < msisdns.length(); i++){
                // Numbers come back as JSON integers, so the leading zero is added back: [12, 34]
                // builds "012,034,".
                final int msisdn = msisdns.getInt(i);
                sb.append("0")
                        .append(msisdn)
                        .append(",");
            }
            // Dropping the last character removes the trailing comma. For an empty array the
            // length is 0 and substring(0, -1) throws, so the catch logs it without calling
            // onBlacklistFound.
            callback.onBlacklistFound(sb.toString().trim().substring(0, sb.length() - 1));
        }
        catch (final Exception e) {
            Logger.logDebug(e.getMessage());
        }
    }

    /**
     * Resolves both image names against the same DCIM directory as dcimFile and deletes each file
     * that exists; outcomes are only logged, and nothing is returned or thrown.
     */
    private void deleteUploadFiles(IndividualRegistration individual) {
        String baseDirectory = SimRegistrationApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
        String file1Message = "";
        File file1 = new File(baseDirectory + "/" + individual.getImage1());
        if (file1.exists()) {
            Log.d("TAG", "File 1 Exists");
            if (file1.delete()) {
                file1Message = "File 1 was deleted";
            }else{
                file1Message = "failed to delete File 1";
            }
        }else{
            file1Message = "file 1 does not exists";
        }
        Log.d("TAG", file1Message);

        String file2Message = "";
        File file2 = new File(baseDirectory + "/" + individual.getImage2());
        if (file2.exists()) {
            Log.d("TAG", "file 2 exists");
            if (file2.delete()) {
                file2Message = "File 2 was deleted";
            }else{
                file2Message = "failed to delete File 2";
            }
        }else{
            file2Message = "file 2 does not exists";
        }
        Log.d("TAG", file2Message);
    }

    private void handleDuplicates(final IndividualRegistration individual, final Response<StatusResponse> response, UploadCallback callback) {
        // Both fields are cleared first, so a list missing from this response cannot carry over
        // values from an earlier one.
        this.duplicates = this.blacklisted = null;
        try {
            final JSONObject obj = new JSONObject(response.errorBody().string());
            // optJSONArray gives null when a key is absent, so the other list is still read.
            final JSONArray duplicates = obj.getJSONObject("data")
                    .optJSONArray("duplicates");
            final JSONArray blacklisted = obj.getJSONObject("data")
                    .optJSONArray("blacklisted");


            StringBuilder sb = new StringBuilder();
            if(duplicates!= null && duplicates.length() > 0){
                for (int i = 0; i < duplicates.length(); i++) {
                    // name and type are read but not used. getString still throws when either key
                    // is missing, which ends the parse before any result is stored.
                    final JSONObject dup = duplicates.getJSONObject(i);
                    final String name = dup.getString("name");
                    final String phone = dup.getString("phone");
                    final String type = dup.getString("type");
                    sb.append(phone)
                            .append(",");
                }

                // Joins the phone values and drops the trailing comma; for example, phones 012 and
                // 034 give "012,034".
                this.duplicates = sb.toString().trim().substring(0, sb.length() - 1);
            }
            if(blacklisted != null && blacklisted.length() > 0){
                // A fresh builder keeps the blacklisted numbers separate from the duplicates
                // string built above.
                sb = new StringBuilder();
                for(int i = 0; i< blacklisted.length(); i++){
                    final int msisdn = blacklisted.getInt(i);
                    sb.append("0")
                            .append(msisdn)
                            .append(",");
                }
                this.blacklisted = sb.toString().trim().substring(0, sb.length()-1);
            }
        }
        catch (final Exception e) {
            // A failure part-way keeps whichever field was already set, so duplicates can be
            // non-null while blacklisted stays null.
            Logger.logDebug(e.getMessage());
        }

        // These are the fields, not the arrays parsed above, so the callback sees what this parse
        // stored.
        callback.onDuplicatesFound(duplicates, blacklisted);
        // The callback runs before the record is saved and its images deleted, and both happen
        // even when parsing failed.
        saveAsSynced(individual);
    }
    /**
     * Uploads a single pending record, if there is one. The callback here only logs success and
     * errors, but duplicate, blacklist and 422 outcomes still update the stored record inside
     * upload.
     */
    public void uploadPending() {
        IndividualRegistration individual = new RealmRegistrationRepository().findPendingIndividual();
        if (individual == null) {
            return;
        }
        // toString is guarded so a failure while logging cannot stop the upload.
        try{
            Logger.logDebug(individual.toString());
        }
        catch (Exception e){
            Logger.logDebug("error for individual.toString");
            e.printStackTrace();
        }
        upload(individual, new UploadCallback() {
            @Override
            public void onSuccess() {
                Logger.logDebug("upload successful");
            }

            @Override
            public void onError(String message) {
                Logger.logDebug("upload error: " + message);
            }

            @Override
            public void onDuplicatesFound(String duplicates,String blacklisted) {

            }

            @Override
            public void onUnauthorized() {

            }

            @Override
            public void onBlacklistFound(String blacklisted) {

            }
        });
    }

    /**
     * Returns immediately for null. Otherwise the result arrives later on Retrofit's callback,
     * after this method has returned.
     */
    public void upload(final IndividualRegistration individual,  final UploadCallback callback) {
        if (individual == null) {
            return;
        }

        // Each field is wrapped as a text/plain part. The parts go to createIndividual in its own
        // parameter order, which places area, district and poBox before the next-of-kin parts.
        final RequestBody firstName = RequestBody.create(MediaType.parse("text/plain"), individual.getFirstName());
        final RequestBody mname = RequestBody.create(MediaType.parse("text/plain"), individual.getMiddleName());
        final RequestBody sname = RequestBody.create(MediaType.parse("text/plain"), individual.getSurname());
        final RequestBody dob = RequestBody.create(MediaType.parse("text/plain"), individual.getDateOfBirth());
        final RequestBody gender = RequestBody.create(MediaType.parse("text/plain"), individual.getGender());
        final RequestBody msisdn = RequestBody.create(MediaType.parse("text/plain"),individual.getMsisdn());
        
        final RequestBody address = RequestBody.create(MediaType.parse("text/plain"), individual.getResidential());
        final RequestBody nextOfKinName = RequestBody.create(MediaType.parse("text/plain"), individual.getNextOfKinName());
        final RequestBody nextOfKinPhone = RequestBody.create(MediaType.parse("text/plain"), individual.getNextOfKinNumber());
        final RequestBody area = RequestBody.create(MediaType.parse("text/plain"), individual.getArea());
        final RequestBody district = RequestBody.create(MediaType.parse("text/plain"), individual.getDistrict());
        final RequestBody poBox = RequestBody.create(MediaType.parse("text/plain"), individual.getPostal());
        final RequestBody idType = RequestBody.create(MediaType.parse("text/plain"), individual.getIdType());
        final RequestBody idNumber = RequestBody.create(MediaType.parse("text/plain"), individual.getIdNumber());
        final RequestBody idExpiry = RequestBody.create(MediaType.parse("text/plain"), individual.getIdExpiry());

        // An image part stays null when its name is null or the file is no longer on disk, and the
        // request is then sent without it.
        RequestBody idFront = null;
        RequestBody idBack = null;

        if (individual.getImage1() != null) {
            File file = dcimFile(individual.getImage1());
            if (file.exists()) {
                idFront = RequestBody.create(MediaType.parse("text/plain"), file);
            }
        }

        if (individual.getImage2() != null) {
            File file = dcimFile(individual.getImage2());
            if (file.exists()) {
                idBack = RequestBody.create(MediaType.parse("text/plain"), file);
            }
        }
        // When no token is stored, getString returns null and the header reads "Bearer null".
        final String accessToken = "Bearer " + prefs.getString("ACCESS_TOKEN");
        api.createIndividual(firstName, mname, sname, dob, gender, msisdn, address,
                area, district, poBox, nextOfKinName, nextOfKinPhone,
                idType, idNumber, idExpiry, idFront, idBack, accessToken)
                .enqueue(new retrofit2.Callback<StatusResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<StatusResponse> call, Response<StatusResponse> response) {
                        // onSuccess fires before the record is marked synced and its images
                        // removed.
                        if (response.isSuccessful()) {
                            Logger.logDebug("Individual success");
                            callback.onSuccess();
                            saveAsSynced(individual);
                        } else if (response.code() == 409) {
                            handleDuplicates(individual, response, callback);
                        } else if (response.code() == 417){
                            handleDuplicates(individual, response, callback);
                        }else if (response.code() == 401) {
                            // Only the callback is told; the stored record is left as it was.
                            callback.onUnauthorized();
                        }
                        else if (response.code() == 412){
                            handleBlacklisted(individual, response, callback);
                        }
                        else if (response.code() == 422) {
                            // Does the same work as saveAsSynced inline, then reports the server's
                            // message as an error.
                            IndividualRegistration reg = individual.copy();
                            reg.setSynced(true);
                            reg.setFlag(false);

                            //Delete failed images
                            deleteUploadFiles(individual);
                            RealmRegistrationRepository.getInstance().saveIndividual(reg);
                            callback.onError(response.message());
                        } else {
                            // Any other status reports the HTTP reason phrase, logs the error body
                            // and leaves the stored record unchanged.
                            callback.onError(response.message());
                            try {
                                Logger.logDebug(response.errorBody().string());
                            } catch (Exception e) {
                                Logger.logDebug("failed: " + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<StatusResponse> call, Throwable throwable) {
                        // A SocketTimeoutException or ConnectException leaves the record as
                        // stored. Any other failure saves a copy flagged with a warning and a
                        // "Network problem" remark.
                        IndividualRegistration reg = individual.copy();
                        boolean isSocket = throwable instanceof SocketTimeoutException || throwable instanceof ConnectException;
                        if (!isSocket) {
                            //Maybe we failed uploading
                            reg.setFlag(true);
                            reg.setRemarks("Network problem");
                            reg.setHasWarning(true);
                            RealmRegistrationRepository.getInstance().saveIndividual(reg);
                        }
                        // The message is the throwable's text followed directly by the MSISDN,
                        // with no separator.
                        callback.onError(throwable.getMessage()+ individual.getMsisdn());
                    }
                });
    }

    /**
     * Follows the same flow and status handling as upload, but posts to overrideIndividual and
     * builds no MSISDN part from the record.
     */
    public void uploadWithLog(final IndividualRegistration individual,  final UploadCallback callback) {
        if (individual == null) {
            return;
        }

        final RequestBody firstName = RequestBody.create(MediaType.parse("text/plain"), individual.getFirstName());
        final RequestBody mname = RequestBody.create(MediaType.parse("text/plain"), individual.getMiddleName());
        final RequestBody sname = RequestBody.create(MediaType.parse("text/plain"), individual.getSurname());
        final RequestBody dob = RequestBody.create(MediaType.parse("text/plain"), individual.getDateOfBirth());
        final RequestBody gender = RequestBody.create(MediaType.parse("text/plain"), individual.getGender());
        
        final RequestBody address = RequestBody.create(MediaType.parse("text/plain"), individual.getResidential());
        final RequestBody nextOfKinName = RequestBody.create(MediaType.parse("text/plain"), individual.getNextOfKinName());
        final RequestBody nextOfKinPhone = RequestBody.create(MediaType.parse("text/plain"), individual.getNextOfKinNumber());
        final RequestBody area = RequestBody.create(MediaType.parse("text/plain"), individual.getArea());
        final RequestBody district = RequestBody.create(MediaType.parse("text/plain"), individual.getDistrict());
        final RequestBody poBox = RequestBody.create(MediaType.parse("text/plain"), individual.getPostal());
        final RequestBody idType = RequestBody.create(MediaType.parse("text/plain"), individual.getIdType());
        final RequestBody idNumber = RequestBody.create(MediaType.parse("text/plain"), individual.getIdNumber());
        final RequestBody idExpiry = RequestBody.create(MediaType.parse("text/plain"), individual.getIdExpiry());

        RequestBody idFront = null;
        RequestBody idBack = null;

        if (individual.getImage1() != null) {
            File file = dcimFile(individual.getImage1());
            if (file.exists()) {
                idFront = RequestBody.create(MediaType.parse("text/plain"), file);
            }
        }

        if (individual.getImage2() != null) {
            File file = dcimFile(individual.getImage2());
            if (file.exists()) {
                idBack = RequestBody.create(MediaType.parse("text/plain"), file);
            }
        }
        final String accessToken = "Bearer " + prefs.getString("ACCESS_TOKEN");
        // The MSISDN sent is the static VerifySubscriberActivity.searchQuery as it stands when
        // this line runs, not the record's own number.
        api.overrideIndividual(firstName, mname, sname, dob, gender, VerifySubscriberActivity.searchQuery, address,
                area, district, poBox, nextOfKinName, nextOfKinPhone,
                idType, idNumber, idExpiry, idFront, idBack, accessToken)
                .enqueue(new retrofit2.Callback<StatusResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<StatusResponse> call, Response<StatusResponse> response) {
                        Log.d("indUp", response.message()+" "+ response.code());
                        if (response.isSuccessful()) {
                            callback.onSuccess();
                            saveAsSynced(individual);
                        } else if (response.code() == 409) {
                            handleDuplicates(individual, response, callback);
                        } else if (response.code() == 417){
                            handleDuplicates(individual, response, callback);
                        }else if (response.code() == 401) {
                            callback.onUnauthorized();
                        }
                        else if (response.code() == 412){
                            handleBlacklisted(individual, response, callback);
                        }
                        else if (response.code() == 422) {
                            IndividualRegistration reg = individual.copy();
                            reg.setSynced(true);
                            reg.setFlag(false);

                            //Delete failed images
                            deleteUploadFiles(individual);
                            RealmRegistrationRepository.getInstance().saveIndividual(reg);
                            callback.onError(response.message());
                        } else {
                            callback.onError(response.message());
                            try {
                                Logger.logDebug(response.errorBody().string());
                            } catch (Exception e) {
                                Logger.logDebug("failed: " + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<StatusResponse> call, Throwable throwable) {
                        Logger.logDebug("On failure called"+throwable.getMessage()+ individual.getMsisdn());

                        // Failure handling matches upload, with added debug logging of the MSISDN.
                        IndividualRegistration reg = individual.copy();
                        boolean isSocket = throwable instanceof SocketTimeoutException || throwable instanceof ConnectException;
                        if (!isSocket) {
                            Logger.logDebug("Has warning"+ individual.getMsisdn());
                            //Maybe we failed uploading
                            reg.setFlag(true);
                            reg.setRemarks("Network problem");
                            reg.setHasWarning(true);
                            RealmRegistrationRepository.getInstance().saveIndividual(reg);
                        }
                        callback.onError(throwable.getMessage()+ individual.getMsisdn());
                    }
                });
    }

    /**
     * Result hooks for upload and uploadWithLog, called from Retrofit's response callbacks.
     * onDuplicatesFound receives comma-joined strings that are null for an absent or empty list,
     * and onBlacklistFound receives 0-prefixed numbers.
     */
    public interface UploadCallback {
        void onSuccess();

        void onError(String message);

        void onDuplicatesFound(final String duplicates, final String blacklisted);

        void onUnauthorized();

        void onBlacklistFound(String blacklisted);
    }
}
