/*
 * Shows the personal details page of the form and implements DetailsView, so that DetailsPresenter
 * can read the names, date of birth and gender and show alerts. onCreateView binds the views,
 * builds the presenter, reads the saved language and parses the latest allowed birth date. Tapping
 * the date field opens a picker that writes the chosen day into etDob as yyyy-MM-dd. The next
 * button builds a fresh record with the number saved under WRONG_NUMBER, and the presenter
 * validates, saves and calls navigateNext. The app locale is English while the picker is open and
 * is restored by applyLanguage when it closes.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.details;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.DetachPhoneActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class DetachPersonalDetailsFragment extends FormHelperFragment implements DetailsView {

    EditText etFirst;
    EditText etMiddle;
    EditText etSurname;
    EditText etDob;
    /**
     * The saved language code, read in onCreateView; applyLanguage compares it with "en".
     */
    String language;
    /**
     * Holds the chosen date of birth between picker openings; it starts as the current date when
     * the view is created, so the first picker opens on today.
     */
    Calendar calendar;
    RadioGroup radioGroup;
    RadioButton maleRadio;
    RadioButton femaleRadio;
    View rootView;
    /**
     * Set in onCreateView and used as the picker's upper limit in showDatePicker.
     */
    Date maxDate = null;

    Unbinder unbinder;
    private DetailsPresenter presenter;

    /**
     * Used both to write the picked date into etDob and to parse the cut-off, so both use the
     * yyyy-MM-dd pattern; Locale.US keeps the digits ASCII whatever the app locale is.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Only the date parts of calendar appear, because the pattern has no time fields.
     */
    private void updateDobField() {
        etDob.setText(dateFormat.format(calendar.getTime()));
    }

    // Switches back to Chichewa unless English is the saved language
    private void applyLanguage() {
        // Objects.equals also copes with a null saved language, which then switches to "ny" like
        // any value other than "en".
        if(!Objects.equals(language,"en")) {
            SimRegistrationApp.getInstance().setLocale("ny");
        }
    }

    /**
     * Maps the checked radio button to "male" or "female". With nothing checked,
     * getCheckedRadioButtonId returns -1, no case matches and "" is returned, which the presenter
     * treats as a missing gender.
     */
    private String getSelectedGender() {

        String gender = "";
        int selectedId = radioGroup.getCheckedRadioButtonId();

        switch (selectedId) {
            case R.id.maleRadio:
                gender = "male";
                break;
            case R.id.femaleRadio:
                gender = "female";
                break;
        }
        return gender;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.individual_details, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        presenter = new DetailsPresenter(this, RealmRegistrationRepository.getInstance());

        calendar = Calendar.getInstance();

        SimRegPreferences prefs = new SimRegPreferences(getActivity());
        // Read once per view creation; a language changed elsewhere afterwards is not seen until
        // the view is created again.
        language = prefs.getString("LANGUAGE");

        // Latest date of birth the picker allows
        try {
            // The fixed cut-off for the latest birth date the picker allows.
            maxDate =dateFormat.parse("2002-12-31");
        } catch (ParseException e) {
            e.printStackTrace();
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
    public String getMiddleName() {
        return getTextValue(etMiddle);
    }

    @Override
    public String getSurname() {
        return getTextValue(etSurname);
    }

    @Override
    public String getDob() {
        return getTextValue(etDob);
    }

    @Override
    public String getGender() {
        return getSelectedGender();
    }

    @Override
    public void showFirstNameError() {
        showErrorAlert(getString(R.string.enter_first_name));
    }

    @Override
    public void showSurnameError() {
        showErrorAlert(getString(R.string.enter_surname));
    }

    @Override
    public void showGenderError() {
        showErrorAlert(getString(R.string.select_gender));
    }

    @Override
    public void showDobError() {
        showErrorAlert(getString(R.string.enter_dob));
    }

    @Override
    public void navigateNext() {
        if (getActivity() == null) return;
        ((DetachPhoneActivity)getActivity()).next_fragment(rootView);
    }

    @Override
    public String getFirstName() {
        return getTextValue(etFirst);
    }

    /**
     * Each tap starts from a new, empty record, unlike the contact page, which copies the stored
     * one. Only the msisdn comes from the WRONG_NUMBER preference before the presenter adds the
     * form values.
     */
    public void onNextButtonClick() {
        IndividualRegistration record = new IndividualRegistration();
        record.setMsisdn(new SimRegPreferences(getActivity()).getString("WRONG_NUMBER"));
        presenter.submit(record);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void showDatePicker() {

        // Returns before the locale switch when getActivity() is null, so the locale is not changed
        // with no dialog left to restore it.
        if (getActivity() == null) return;
        // The picker is always shown in English
        SimRegistrationApp.getInstance().setLocale("en");
        // Writes the chosen day into calendar, shows it in etDob and restores the language.
        // monthOfYear is zero-based like Calendar.MONTH, so picking the 5th of March arrives as 2
        // and is stored unchanged.
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDobField();
                applyLanguage();
            }

        };

        // Opens on the last chosen date, or on today before any date has been chosen.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Restores the language however the dialog closes, including cancel, when onDateSet does
        // not run.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                applyLanguage();
            }
        });
        // Days after the cut-off cannot be selected in the picker.
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());

        datePickerDialog.show();

    }
}
