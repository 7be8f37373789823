/*
 * Shows the editable personal-details page of the edit pager, filling it from the activity's
 * current person and handing the entered values to DetailsEditPresenter when Save is pressed. On a
 * successful save the new Subscriber is stored on the activity before the pager moves on. Two date
 * pickers write into the date-of-birth and ID-expiry fields, and both share one selectedDate
 * calendar, so a picker opens on whatever date was last chosen in either. While a picker is open
 * the app locale is forced to English, then restored from the saved language preference.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.edit.details;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.model.subscriber.PersonDetails;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.IndividualEditActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class IndividualEditFragment extends FormHelperFragment implements IndividualEditView {

    EditText firstName;
    EditText middleName;
    EditText surname;
    EditText etDob;
    EditText residentialAddress;
    EditText postalAddress;
    EditText idNumber;
    EditText idExpiryDate;
    RadioGroup genderRadioGroup;
    RadioButton maleRadio;
    RadioButton femaleRadio;
    Spinner idType;
    Calendar selectedDate;
    Calendar minDate;
    View rootView;
    String[] nameParts;
    private Unbinder unbinder;
    PersonDetails individual;
    private DetailsEditPresenter presenter;
    private Subscriber savedIndividual;
    String language;
    Date maxDate = null;
    /**
     * Locale.US keeps the fixed maxDate string parseable whatever the device locale is.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private void populateFields() {

        String address = individual.getResidentialAddress();
        // nameParts is the residential address split into words after commas are dropped; for
        // example "a, b c" gives a, b and c.
        address = address.replaceAll(",", "");
        nameParts = address.split("\\s+");

        firstName.setText(individual.getFirstName());
        middleName.setText(individual.getMiddleName());
        surname.setText(individual.getSurname());
        residentialAddress.setText(individual.getResidentialAddress());
        postalAddress.setText(individual.getPostalAddress());
        idNumber.setText(individual.getIdNumber());
        idExpiryDate.setText(individual.getIdExpiryDate());
        etDob.setText(individual.getDob());
        // Only the exact lowercase value "male" selects the male button; any other value, null
        // included, selects female.
        RadioButton genderButton = Objects.equals(individual.getGender(), "male") ? maleRadio : femaleRadio;
        genderRadioGroup.check(genderButton.getId());
        String[] ID_TYPES = getResources().getStringArray(R.array.id_types_actual);
        List<String> idTypes = new ArrayList<>(Arrays.asList(ID_TYPES));
        // indexOf returns -1 when the stored type is not one of the id_types_actual entries.
        int spinnerPosition = idTypes.indexOf(individual.getIdType());
        idType.setSelection(spinnerPosition);
    }

    private void updateExpiryDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        idExpiryDate.setText(sdf.format(selectedDate.getTime()));
    }

    private void updateDob() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        etDob.setText(sdf.format(selectedDate.getTime()));
    }

    private void applyLanguage() {
        // A null language also counts as not English, so a missing preference switches the locale
        // to ny.
        if (!Objects.equals(language, "en")) {
            SimRegistrationApp.getInstance().setLocale("ny");
        }
    }

    /**
     * The position is looked up in id_types_actual, so the spinner's entries must be in the same
     * order as that array; the array entry returned is the value that populateFields later matches
     * with indexOf.
     */
    private String getSelectedIdType(Spinner spinner) {
        int itemPosition = spinner.getSelectedItemPosition();
        return getResources().getStringArray(R.array.id_types_actual)[itemPosition];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_individual_edit, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new DetailsEditPresenter(this);
        SimRegPreferences preferences = new SimRegPreferences(getActivity());

        if (getActivity() != null) {
            // The activity's person is read here because populateFields, called next, needs it.
            individual = ((IndividualEditActivity) getActivity()).getIndividual();
        }

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        populateFields();
        // Both calendars start at today, so the first picker opened shows the current date.
        selectedDate = Calendar.getInstance();
        minDate = Calendar.getInstance();

        // Read once per view; applyLanguage depends on it after each picker closes.
        language = preferences.getString("LANGUAGE");

        // Latest date of birth the picker allows
        try {
            maxDate = dateFormat.parse("2002-12-31");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public String getFirstName() {
        return getTextValue(firstName);
    }

    @Override
    public String getSurname() {
        return getTextValue(surname);
    }

    @Override
    public void showError(String message) {
        showErrorAlert(message);
    }

    @Override
    public String getResidentialAddress() {
        return getTextValue(residentialAddress);
    }

    @Override
    public String getIdType() {
        return getSelectedIdType(idType);
    }

    @Override
    public String getMiddleName() {
        return getTextValue(middleName);
    }

    @Override
    public String getDob() {
        return getTextValue(etDob);
    }

    @Override
    public String getGender() {
        // Returns "female" whenever the male button isn't checked, including when nothing is
        // checked.
        return genderRadioGroup.getCheckedRadioButtonId() == maleRadio.getId() ? "male" : "female";
    }

    @Override
    public String getPostalAddress() {
        return getTextValue(postalAddress);
    }

    @Override
    public String getIdExpiryDate() {
        return getTextValue(idExpiryDate);
    }

    @Override
    public String getIdNumber() {
        return getTextValue(idNumber);
    }

    @Override
    public void goToNextStep() {
        // savedIndividual is the Subscriber the presenter just filled; the activity holds it in
        // its static field before the pager advances one page.
        if (getActivity() == null) return;
        ((IndividualEditActivity) getActivity()).setEditedIndividual(savedIndividual);
        ((IndividualEditActivity) getActivity()).next_fragment(rootView);
    }

    public void saveDetailsEdits() {
        // A fresh Subscriber is made on each press; if validation fails it stays empty and
        // goToNextStep isn't called, so the activity's edited record is unchanged.
        savedIndividual = new Subscriber();
        presenter.saveEdits(savedIndividual, individual);
    }

    public void showDatePicker() {
        if (getActivity() == null) return;
        // English is forced before the dialog is built so that the picker shows English text;
        // applyLanguage switches back to ny afterwards unless the stored language is en.
        SimRegistrationApp.getInstance().setLocale("en");
        minDate = Calendar.getInstance();
        // Adding 7 to DAY_OF_WEEK moves seven days forward; for example, opened on the 10th, the
        // earliest selectable expiry is the 17th.
        minDate.add(Calendar.DAY_OF_WEEK, 7);
        DatePickerDialog dpd = new DatePickerDialog(
                getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, month);
                selectedDate.set(Calendar.DAY_OF_MONTH, day);

                // Both onDateSet and dismissal call applyLanguage, so the locale is restored
                // whether a date was picked or the dialog was cancelled.
                applyLanguage();
                updateExpiryDate();
            }
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));

        // Only a minimum is set, so any later expiry date can be chosen.
        dpd.getDatePicker().setMinDate(minDate.getTimeInMillis());

        dpd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                applyLanguage();
            }
        });

        dpd.show();
    }

    public void showDoDPicker() {
        if (getActivity() == null) return;
        SimRegistrationApp.getInstance().setLocale("en");
        DatePickerDialog dpd = new DatePickerDialog(
                getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, month);
                selectedDate.set(Calendar.DAY_OF_MONTH, day);

                // The date of birth overwrites selectedDate, so the expiry picker opened next
                // starts from it.
                updateDob();
                applyLanguage();
            }
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));

        dpd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                applyLanguage();
            }
        });

        // Caps the picker at maxDate; this picker sets no minimum.
        dpd.getDatePicker().setMaxDate(maxDate.getTime());
        dpd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                applyLanguage();
            }
        });
        dpd.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

}
