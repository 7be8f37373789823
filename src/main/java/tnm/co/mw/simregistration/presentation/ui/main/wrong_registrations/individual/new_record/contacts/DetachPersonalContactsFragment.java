/*
 * Shows the contact page of the form and implements ContactsView, so that ContactsPresenter can
 * read its fields and show alerts. onCreateView inflates the layout, binds the fields and builds
 * the presenter with the shared Realm-backed repository. The bound next button calls
 * onNextButtonClick, which checks the district spinner and hands a copy of the stored record to
 * the presenter. When submit succeeds, the presenter calls navigateNext, which asks the host
 * DetachPhoneActivity to show the following page.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.contacts;

import android.content.Context;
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
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.DetachPhoneActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;

public class DetachPersonalContactsFragment extends FormHelperFragment implements ContactsView {
    EditText editTextAddress;
    EditText editTextResAddress;
    Spinner district_names;
    EditText nextOfKinName;
    EditText nextOfKinNumber;
    View rootView;
    Unbinder unbinder;

    /**
     * Created in onCreateView, so it is null until the view exists; onNextButtonClick relies on it
     * being set.
     */
    private ContactsPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.individual_contact_details, container, false);

        // Must run before any field is read; ButterKnife.bind builds
        // DetachPersonalContactsFragment_ViewBinding, which also attaches the next button's click
        // handler.
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new ContactsPresenter(this, RealmRegistrationRepository.getInstance());

        // Keeps the soft keyboard hidden when the page opens; this is skipped when getActivity() is
        // null.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getResidenceAddress() {
        return getTextValue(editTextResAddress);
    }

    @Override
    public String getAddress() {
        return getTextValue(editTextAddress);
    }

    @Override
    public String getNextOfKinName() {
        return getTextValue(nextOfKinName);
    }

    @Override
    public String getNextOfKinNumber() {
        return getTextValue(nextOfKinNumber);
    }

    @Override
    public void showResidenceError() {
        showErrorAlert(getResources().getString(R.string.residence_error));
    }

    @Override
    public void showAddressError() {
        showErrorAlert(getResources().getString(R.string.residence_error));
    }

    @Override
    public void navigateNext() {

        // Returns when the fragment is detached, so a late call does not cast a null activity; the
        // cast that follows assumes the host is DetachPhoneActivity.
        if (getActivity() == null) return;
        ((DetachPhoneActivity)getActivity()).next_fragment(rootView);
    }

    @Override
    public String getDistrict() {
        // Returns the text of the selected spinner entry; getSelectedItem is null when the spinner
        // has no entries, so this assumes its adapter is filled.
        return district_names.getSelectedItem().toString();
    }

    public void onNextButtonClick() {
        // Calls copy() on the stored unsynced record and passes that result on; the presenter
        // fills it in and saves it.
        IndividualRegistration record = presenter.getRecord().copy();
        // The first spinner entry is the placeholder, not a district
        if(district_names.getSelectedItemPosition() == 0){
            showResidenceError();
            return;
        }
        // Reached only when a position other than 0 is selected, so the value the presenter reads
        // is never the placeholder.
        presenter.submit(record);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
