/*
 * Shows a form prefilled from the hosting BusinessEditActivity's original RegistrationDetails,
 * checks the user's edits, and hands a new RegistrationDetails to the activity before moving to
 * the next page. onCreateView binds the widgets, reads the original model and fills the fields,
 * then sets up the date calendars and reads the saved language. The binding's click listeners call
 * showDatePicker and saveEditedData. The date picker switches the app locale to English while it
 * is open, and applyLanguage switches it back afterwards. The certificate-type spinner shows
 * labels from one array, but saving takes the value at the same index from a second array.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.edits.details;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.model.subscriber.RegistrationDetails;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.edits.BusinessEditActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class BusinessEditFragment extends FormHelperFragment {


    EditText entityName;
    EditText contactPerson;
    EditText contactPersonPhone;
    EditText postalAddress;
    EditText physicalAddress;

    EditText email;
    Spinner certificateType;
    EditText certificateNumber;
    EditText certificateExpiryDate;

    String[] addressParts;
    RegistrationDetails model;
    Unbinder unbinder;

    /**
     * Holds the last picked expiry date; it starts at the current time and is the date the picker
     * opens on.
     */
    Calendar selectedDate;
    /**
     * Recomputed each time the picker opens, so it is always measured from that moment.
     */
    Calendar minimumDate;
    View rootView;
    String language;

    private SimRegPreferences preferences;

    private void populateFields() {

        // Commas are removed before splitting on whitespace, so "Area 3, Lilongwe" gives ["Area",
        // "3", "Lilongwe"].
        addressParts = model.getResidentialAddress().replaceAll(",", "").split("\\s+");
        entityName.setText(model.getEntityName());
        contactPerson.setText(model.getContactPerson());
        contactPersonPhone.setText(model.getContactPhoneNumber());
        postalAddress.setText(model.getPostalAddress());
        physicalAddress.setText(model.getResidentialAddress());
        email.setText(model.getContactEmail());
        certificateNumber.setText(model.getCertificateNumber());
        certificateExpiryDate.setText(model.getCertificateExpiryDate());

        String[] items = getResources().getStringArray(R.array.certificate_types);
        List<String> itemList = new ArrayList<>(Arrays.asList(items));
        // The stored type is matched by exact string against the display labels, and the spinner
        // is moved to that label's position.
        certificateType.setSelection(itemList.indexOf(model.getCertificateType()));

    }

    // Switches back to Chichewa unless the saved language is English
    private void applyLanguage() {
        // Objects.equals tolerates a null language, so a missing preference also leads to
        // Chichewa.
        if (!Objects.equals(language, "en")) {
            SimRegistrationApp.getInstance().setLocale("ny");
        }
    }

    private String getSelectedCertificateType(Spinner spinner) {
        int selectedItemIndex = spinner.getSelectedItemPosition();
        // The two arrays are read as parallel: spinner position 2 yields element 2 of
        // certificate_types_actual, so both must have the same length and order.
        return getResources().getStringArray(R.array.certificate_types_actual)[selectedItemIndex];
    }

    private void updateExpiryDateText() {
        // The text is written as a four-digit year, two-digit month and two-digit day, joined by
        // hyphens.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        certificateExpiryDate.setText(dateFormat.format(selectedDate.getTime()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_business_edit, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        preferences = new SimRegPreferences(getActivity());

        if (getActivity() != null) {
            model = ((BusinessEditActivity) getActivity()).getOriginalModel();
        }
        // populateFields needs both the bound widgets and the model, so it must follow the binding
        // and the model lookup above.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        populateFields();

        // These are set after the fields are filled, so the picker starts from the current date
        // and not from the stored expiry date.
        selectedDate = Calendar.getInstance();
        minimumDate = Calendar.getInstance();
        // Read on each view creation; applyLanguage compares against this value when the picker
        // closes.
        language = preferences.getString("LANGUAGE");
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the widget fields are null and both click listeners are removed.
        unbinder.unbind();
    }

    public void saveEditedData() {
        if(getActivity() == null) {
            return;
        }

        // A fresh object, so any field not set below keeps RegistrationDetails' default value.
        RegistrationDetails editedModel = new RegistrationDetails();
        String entityName = getTextValue(this.entityName);
        if (entityName.isEmpty()) {
            showErrorAlert(getString(R.string.enter_entity_name));
            return;
        }

        String contactPerson = getTextValue(this.contactPerson);
        if (contactPerson.isEmpty()) {
            showErrorAlert(getString(R.string.enter_contact_person_name));
            return;
        }

        String contactPersonPhone = getTextValue(this.contactPersonPhone);
        if (contactPersonPhone.isEmpty()) {
            showErrorAlert(getString(R.string.enter_phone_number));
            return;
        }

        String postalAddress = getTextValue(this.postalAddress);
        if (postalAddress.isEmpty()) {
            showErrorAlert(getString(R.string.enter_postal_address));
            return;
        }

        String physicalAddress = getTextValue(this.physicalAddress);
        if (physicalAddress.isEmpty()) {
            showErrorAlert(getString(R.string.enter_physical_address));
            return;
        }

        // Required fields are checked in order: name, contact person, phone, postal address,
        // physical address, certificate number, certificate type. Email and expiry date are not
        // required.
        String certificateNumber = getTextValue(this.certificateNumber);
        if (certificateNumber.isEmpty()) {
            showErrorAlert(getString(R.string.enter_cert_number));
            return;
        }

        String certificateType = getSpinnerValue(this.certificateType);
        // The displayed label is compared, ignoring case, with the "select" prompt string, which
        // marks that no type was chosen.
        if (certificateType.equalsIgnoreCase(getString(R.string.select_cert_type))) {
            showErrorAlert(getString(R.string.select_cert_type));
            return;
        }

        // Set data to editedModel
        editedModel.setId(model.getId());
        editedModel.setEntityName(getTextValue(this.entityName));
        editedModel.setContactPerson(getTextValue(this.contactPerson));
        editedModel.setContactPhoneNumber(getTextValue(this.contactPersonPhone));
        editedModel.setContactEmail(getTextValue(this.email));
        editedModel.setPostalAddress(getTextValue(this.postalAddress));
        editedModel.setResidentialAddress(getTextValue(this.physicalAddress));
        // The value stored comes from the parallel "actual" array, not the displayed label.
        editedModel.setCertificateType(getSelectedCertificateType(this.certificateType));
        editedModel.setCertificateNumber(getTextValue(this.certificateNumber));
        editedModel.setCertificateExpiryDate(getTextValue(this.certificateExpiryDate));


        ((BusinessEditActivity) getActivity()).setEditedModel(editedModel);
        ((BusinessEditActivity) getActivity()).next_fragment(rootView);

    }


    public void showDatePicker() {
        if(getActivity() == null)  {
            return;
        }

        // The picker is shown in English; the saved language is restored when it closes
        SimRegistrationApp.getInstance().setLocale("en");
        minimumDate = Calendar.getInstance();
        // Adding to DAY_OF_WEEK moves the calendar forward by days, so the earliest selectable
        // date is seven days from now.
        minimumDate.add(Calendar.DAY_OF_WEEK, 7);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so the value is set
                // unchanged.
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, monthOfYear);
                selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Besides running here after a date is picked, applyLanguage also runs from the
                // dismiss listener, so a cancelled picker still restores the language.
                applyLanguage();
                updateExpiryDateText();
            }
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        // Dates before minimumDate cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(minimumDate.getTimeInMillis());
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                applyLanguage();
            }
        });

        datePickerDialog.show();
    }

}
