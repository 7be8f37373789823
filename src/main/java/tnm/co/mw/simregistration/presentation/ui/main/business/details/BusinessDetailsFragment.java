/*
 * Collects a business's entity name, postal address, physical address and district from a form,
 * and leaves most of the checking and saving to a presenter. onCreateView inflates the layout,
 * binds the widgets through ButterKnife, and builds the presenter over the repository singleton.
 * The presenter then calls back through the BusinessDetailsView getters, the error methods and
 * navigateToNext. The Next button runs onNextButtonClick, which checks the district spinner before
 * passing an empty BusinessRegistration for the presenter to fill. Moving forward asks the hosting
 * BusinessDetailsActivity to show its next page.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Locale;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.BusinessDetailsActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;

public class BusinessDetailsFragment extends FormHelperFragment implements BusinessDetailsView {
    EditText editTextEntityName;

    EditText editTextAddress;

    EditText editTextResAddress;

    Spinner district_names;

    private BusinessDetailsPresenter presenter;
    View rootView;
    Unbinder unbinder;
    Locale locale;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.business_details, container, false);
        // Binding assigns the four widget fields and wires the Next button, so it must run before
        // the presenter or any getter below reads a widget.
        unbinder = ButterKnife.bind(this, rootView);
        // getActivity() can be null when the fragment is not attached; the soft input mode is then left as
        // it is.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        locale = Locale.getDefault();
        // A new presenter is built each time the view is created, and it holds this fragment as
        // its view.
        presenter = new BusinessDetailsPresenter(this, RealmRegistrationRepository.getInstance());
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getAddress() {
        return editTextAddress.getText().toString();
    }

    @Override
    public String getResidentialAddress() {
        return editTextResAddress.getText().toString();
    }

    @Override
    public String getSelectedDistrict() {
        // This returns the text of the displayed entry; onNextButtonClick rejects the placeholder
        // at position 0 before the presenter reads this.
        return district_names.getSelectedItem().toString();
    }

    @Override
    public void showEnterEntityNameError() {
        showErrorAlert(getString(R.string.enter_entity_name));
    }

    @Override
    public void showEnterPostalAddressError() {
        showErrorAlert(getString(R.string.enter_postal_address));
    }

    @Override
    public void showEnterPhysicalAddressError() {
        showErrorAlert(getString(R.string.enter_physical_address));
    }

    public void showSelectDistrictError() {
        showErrorAlert(getString(R.string.select_district));
    }

    @Override
    public void navigateToNext() {
        // When the fragment is detached, the step is dropped silently. Otherwise the host must be
        // a BusinessDetailsActivity, or the cast throws.
        if(getActivity() == null) {
            return;
        }
        ((BusinessDetailsActivity) getActivity()).next_fragment(rootView);
    }

    @Override
    public String getEntityName() {
        return editTextEntityName.getText().toString();
    }

    public void onNextButtonClick() {
        // The first district entry is the "select" placeholder
        if (district_names.getSelectedItemPosition() == 0) {
            showSelectDistrictError();
            return;
        }

        // The registration starts empty; the presenter fills and saves it only if every text field
        // is non-empty.
        BusinessRegistration businessRegistration = new BusinessRegistration();
        presenter.saveBusinessDetails(businessRegistration);
    }
}
