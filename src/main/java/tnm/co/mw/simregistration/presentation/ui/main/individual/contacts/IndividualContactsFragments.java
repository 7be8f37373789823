/*
 * Holds the contact step of the individual registration form. It inflates the layout, lets the
 * generated binding fill its widget fields, and builds a presenter over the shared Realm
 * repository instance. When Next is tapped, it rejects the spinner's first entry and then hands
 * the result of copy() on the repository's unsynced individual record to the presenter. The
 * presenter reads the text fields back through the getters here, validates them, saves, and calls
 * navigateNext. Errors are shown through showErrorAlert from the parent form helper.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.RegistrationRepository;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.individual.IndividualDetailsActivity;

public class IndividualContactsFragments extends FormHelperFragment implements IndividualContactsView {

    /**
     * Kept so navigateNext can pass the inflated layout to the activity's next_fragment.
     */
    View rootView;
    /**
     * These widget fields are package-private because the generated binding class assigns them
     * directly. They stay null until onCreateView binds them.
     */
    EditText editTextAddress;
    EditText editTextResAddress;
    Spinner district_names;
    private IndividualContactsPresenter presenter;
    Unbinder unbinder;

    EditText nextOfKinName;

    EditText nextOfKinNumber;

    public IndividualContactsFragments() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.individual_contact_details, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (getActivity() != null) {
            // Stops the soft keyboard from popping up as soon as the step opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        //initialize repository
        RegistrationRepository registrationRepository = RealmRegistrationRepository.getInstance();

        //initialize our presenter
        presenter = new IndividualContactsPresenter(this,registrationRepository);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public String getAddress() {
        return super.getTextValue(editTextAddress);
    }

    @Override
    public String getResidentialAddress() {
        return super.getTextValue(editTextResAddress);
    }

    @Override
    public String getNextOfKinName() {
        return super.getTextValue(nextOfKinName);
    }

    @Override
    public String getNextOfKinNumber() {
        return super.getTextValue(nextOfKinNumber);
    }

    public void showDistrictError() {
        // Reuses the residence_error string, so a missing district and an empty residential area
        // show the same message.
        showErrorAlert(getResources().getString(R.string.residence_error));
    }

    @Override
    public void showNextOfKinNumberError() {
        showErrorAlert(getResources().getString(R.string.enter_next_of_kin_phone_number));
    }

    @Override
    public void showResidenceError() {
        showErrorAlert(getResources().getString(R.string.residence_error));
    }

    public void navigateNext(){
        if (getActivity() == null) {
            return;
        }
        ((IndividualDetailsActivity) getActivity()).next_fragment(rootView);
    }


    @Override
    public String getDistrict() {
        // Returns the text of the selected spinner entry. The presenter only asks for it after
        // onNextButtonClick has ruled out position 0.
        return district_names.getSelectedItem().toString();
    }

    /**
     * Runs when the bound Next button is tapped. The district check is done here, before the
     * presenter, so the presenter never receives the placeholder entry. All other validation
     * happens in saveContacts.
     */
    public void onNextButtonClick() {
        //initialize current registration

        IndividualRegistration individualRegistration = presenter.getRegistration().copy();

        // the first spinner entry is not a district
        if (district_names.getSelectedItemPosition() == 0) {
            // Returns before the presenter is called, so nothing is saved and the step does not
            // advance.
            showDistrictError();
            return;
        }

        //pass data to be saved to controller
        presenter.saveContacts(individualRegistration);
    }
}
