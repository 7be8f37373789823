/*
 * Validates the edited personal details read from a FixPersonalDetailsView and sends them to the
 * API as an update of an existing subscriber. saveDetails reads every field from the view, stops
 * at the first failing check with showError, and otherwise sends the update. The phone numbers and
 * ID document values go through unchanged from the Subscriber. UpdateCallback then sorts the
 * result into a success message, an authorization error, a general error, or a network error.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.details;

import android.content.Context;
import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.model.status.StatusResponse;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.network.RegistrationApi;

public class FixPersonalDetailsPresenter {
    private RegistrationApi api;
    private Context context;
    private FixPersonalDetailsView view;
    private SimRegPreferences preferences;

    public FixPersonalDetailsPresenter(Context context, FixPersonalDetailsView view, RegistrationApi api, SimRegPreferences preferences) {
        this.context = context;
        this.view = view;
        this.api = api;
        this.preferences = preferences;
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. Middle name, addresses,
     * postal address and next-of-kin name are sent without any check.
     */
    public void saveDetails(Subscriber subscriber) {
        String firstName = view.getFirstName();
        String middleName = view.getMiddleName();
        String lastName = view.getSurname();
        String residentialAddress = view.getResidentialAddress();
        String residentialArea = view.getResidentialArea();
        String district = view.getDistrict();
        String postalAddress = view.getPostalAddress();
        String dob = view.getDob();
        String gender = view.getGender();
        String nextOfKinName = view.getNextOfKinName();
        String nextOfKinContact = view.getNextOfKinContact();

        if(firstName.isEmpty()){
            view.showError(AppUtils.getStringResource(R.string.enter_first_name));
            return;
        }
        if(lastName.isEmpty()){
            view.showError(AppUtils.getStringResource(R.string.enter_surname));
            return;
        }

        if(dob.isEmpty()){
            view.showError(AppUtils.getStringResource(R.string.enter_dob));
            return;
        }
        if(gender.isEmpty()){
            view.showError(AppUtils.getStringResource(R.string.select_gender));
            return;
        }

        // The next-of-kin number is optional, but when one is entered it must pass the prefix
        // check in AppUtils.hasPrefix88Or99Or31.
        if (!nextOfKinContact.isEmpty() && !AppUtils.hasPrefix88Or99Or31(nextOfKinContact)) {
            view.showError(AppUtils.getStringResource(R.string.enter_next_of_kin_phone_number));
            return;
        }

        // The next of kin cannot use the subscriber's own number(s)
        String phoneNumbers = TextUtils.join(",", subscriber.getPhones());
        // Joining the subscriber's phones with commas and splitting again gives a list of separate
        // numbers. For example, phones A and B become "A,B" and then [A, B], so a next-of-kin
        // contact equal to B is rejected.
        if (Arrays.asList(phoneNumbers.split(",")).contains(nextOfKinContact)) {
            view.showError(AppUtils.getStringResource(R.string.wrong_next_of_kin_number));
            return;
        }

        // Only the personal fields come from the form; the subscriber id, phones CSV and ID
        // document fields come from the loaded record. The bearer token is read from preferences
        // for each request.
        api.updateIndividual(
                subscriber.getSubscriberId(),
                firstName,
                middleName,
                lastName,
                dob,
                gender,
                subscriber.getPhonesCsv(),
                residentialAddress,
                residentialArea,
                district,
                postalAddress,
                nextOfKinName,
                nextOfKinContact,
                subscriber.getIdType(),
                subscriber.getIdNumber(),
                subscriber.getIdExpiryDate(),
                "Bearer " + preferences.getString("ACCESS_TOKEN")

        ).enqueue(new UpdateCallback());
    }


    /**
     * Receives the update result on behalf of the presenter and turns it into one view call, after
     * checking that a view is present.
     */
    public class UpdateCallback implements Callback<StatusResponse> {
        @Override
        public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
            if (view == null) return;
            if(response.isSuccessful()){
                view.showUpdateSuccess(context.getString(R.string.edit_details_success));
            }else{
                // 401 gets its own message so that an authorization problem is told apart from
                // other rejected updates.
                if (response.code() == 401) {
                    view.showUpdateError(context.getString(R.string.edit_auth_error));
                    return;
                }
                view.showUpdateError(context.getString(R.string.edit_details_error));
            }
        }

        @Override
        public void onFailure(Call<StatusResponse> call, Throwable t) {
            if (view == null) return;
            // As with loading, connectivity is checked when the failure arrives, so offline users
            // get a fixed message instead of the exception text.
            if(!AppUtils.isNetworkAvailable(context)){
                view.showUpdateError(context.getString(R.string.exp_no_connection));
            }else{
                view.showUpdateError(AppUtils.getErrorMessage(t));
            }
        }
    }

}
