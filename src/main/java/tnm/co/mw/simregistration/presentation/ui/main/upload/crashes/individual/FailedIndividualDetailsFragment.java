/*
 * Shows the fields of the failed individual registration held by FailedIndividualActivity as
 * read-only text on the first page of that activity's pager. onCreateView inflates the layout,
 * binds the text views, fetches the record from the host and then fills each view, turning the
 * stored gender into a localised label.
 */
package tnm.co.mw.simregistration.presentation.ui.main.upload.crashes.individual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Objects;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;

public class FailedIndividualDetailsFragment extends FormHelperFragment {
    View rootView;
    Unbinder unbinder;

    TextView phoneNumber;
    TextView firstName;
    TextView middleName;
    TextView surname;
    TextView gender;
    TextView residentialAddress;
    TextView postalAddress;
    TextView idType;
    TextView idNumber;
    TextView idExpiryDate;
    TextView dob;

    /**
     * Reference to the host's static record, fetched in onCreateView.
     */
    IndividualRegistration crashData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void bindCrashData(IndividualRegistration crashData) {

        /*
         * Bind crashedData
         */

        String genderLabel = "";
        // Only the exact string "male" gives the male label; any other value, including "Male" or
        // null, shows the female label.
        if (Objects.equals(crashData.getGender(), "male")) {
            genderLabel = getResources().getString(R.string.lbl_male);
        } else {
            genderLabel = getResources().getString(R.string.lbl_female);
        }

        phoneNumber.setText(crashData.getMsisdn());
        firstName.setText(crashData.getFirstName());
        middleName.setText(crashData.getMiddleName());
        surname.setText(crashData.getSurname());
        gender.setText(genderLabel);
        dob.setText(crashData.getDateOfBirth());
        residentialAddress.setText(crashData.getResidential());
        postalAddress.setText(crashData.getPostal());
        idType.setText(crashData.getIdType());
        idNumber.setText(crashData.getIdNumber());
        idExpiryDate.setText(crashData.getIdExpiry());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.failed_individual_details, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The host is cast to FailedIndividualActivity, so this fragment can only be placed inside
        // that activity.
        if (getActivity() != null) {
            crashData = ((FailedIndividualActivity) getActivity()).getCrashData();
        }
        // Restored after process death, the static record is gone: back to the failed list.
        if (crashData == null) {
            getActivity().finish();
            return rootView;
        }

        // Runs after ButterKnife.bind, because bindCrashData writes into the bound text views.
        bindCrashData(crashData);

        return rootView;
    }
}
