/*
 * Collects the applicant's name, date of birth and gender for the first step of the individual
 * form. onCreateView binds the widgets, builds the presenter, prefills the fields from the
 * activity's static current registration when one exists, and sets the latest allowed birth date.
 * Tapping the birth-date field opens a date picker that writes yyyy-MM-dd text into it. Next hands
 * a new registration to the presenter, which reads the fields back through the getters, validates,
 * saves and calls navigateNext. The picker switches the app locale to English and restores it when
 * a date is set or the dialog is dismissed.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.details;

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
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.RegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.model.person.IndividualPerson;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.individual.IndividualDetailsActivity;

import static tnm.co.mw.simregistration.helpers.AppUtils.getStringResource;

public class IndividualDetailsFragment extends FormHelperFragment implements IndividualDetailsView {

    View rootView;

    EditText etFirst;

    EditText etMiddle;
    EditText etSurname;
    EditText etDob;
    RadioGroup radioGroup;
    RadioButton maleRadio;
    RadioButton femaleRadio;

    Unbinder unbinder;

    /**
     * Holds the picker's current date. It starts at the moment onCreateView runs and keeps the
     * last picked date, so reopening the picker starts there.
     */
    Calendar calendar;
    /**
     * The language saved in preferences; restoreLocale compares it with "en".
     */
    String language;
    SimpleDateFormat dateFormat;

    private IndividualDetailsPresenter presenter;
    /**
     * Upper bound for the picker. It is null until onCreateView parses it.
     */
    Date maxDate;

    public IndividualDetailsFragment() {
        maxDate = null;
        // Locale.US keeps the stored date's digits and layout the same whatever the device
        // language, for example 1990-03-15.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    private void populateFields(IndividualPerson individual) {
        this.etFirst.setText(AppUtils.capitalizeWord(individual.getFirstName()));
        this.etMiddle.setText(AppUtils.capitalizeWord(individual.getMiddleName()));
        this.etSurname.setText(AppUtils.capitalizeWord(individual.getSurname()));
        this.etDob.setText(individual.getDateOfBirth());

        // Any gender other than exactly "male", including null, checks the female button.
        RadioButton gender = Objects.equals(individual.getGender(), "male") ? maleRadio : femaleRadio;
        this.radioGroup.check(gender.getId());

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.individual_details, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        //initialize our preferences manager
        SimRegPreferences preferences = new SimRegPreferences(getActivity());

        //initialize repository
        RegistrationRepository registrationRepository = RealmRegistrationRepository.getInstance();

        //initialize our presenter
        presenter = new IndividualDetailsPresenter(this, registrationRepository);

        calendar = Calendar.getInstance();
        //get default language
        language = preferences.getString("LANGUAGE");
        // Prefills only when the activity already holds a registration; otherwise the fields start
        // empty.
        if (IndividualDetailsActivity.currentRegistration != null) {
            populateFields(IndividualDetailsActivity.currentRegistration);
        }
        // latest date of birth the picker allows
        try {
            maxDate = dateFormat.parse("2002-12-31");
        } catch (ParseException e) {
            // On failure only the stack trace is printed, and maxDate keeps whatever value it had.
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound widget fields and both click listeners. The getters must not be used
        // after this.
        unbinder.unbind();
    }

    @Override
    public String getMiddleName() {
        return super.getTextValue(etMiddle);
    }

    @Override
    public String getSurname() {
        return super.getTextValue(etSurname);
    }

    @Override
    public String getDateOfBirth() {
        return super.getTextValue(etDob);
    }

    @Override
    public String getGender() {
        return getSelectedGender();
    }

    @Override
    public void showFirstNameError() {
        showErrorAlert(getStringResource(R.string.enter_first_name));
    }

    @Override
    public void showSurnameError() {
        showErrorAlert(getStringResource(R.string.enter_surname));
    }

    @Override
    public void showGenderError() {
        showErrorAlert(getStringResource(R.string.select_gender));
    }

    @Override
    public void navigateNext() {
        if (getActivity() == null) {
            return;
        }
        ((IndividualDetailsActivity) getActivity()).next_fragment(rootView);
    }

    @Override
    public void showDobError() {
        showErrorAlert(getStringResource(R.string.enter_dob));
    }

    @Override
    public String getFirstName() {
        return super.getTextValue(etFirst);
    }

    /**
     * Unlike the contact step, this starts from a new registration object rather than the
     * repository's unsynced one, and the presenter fills it from the form.
     */
    public void onNextButtonClick() {
        //initialize current registration
        IndividualRegistration individualRegistration = new IndividualRegistration();

        //pass data to be saved to controller
        presenter.saveDetails(individualRegistration);
    }

    /**
     * Triggered by a tap on the birth-date field, through the binding class.
     */
    public void showDatePicker() {
        if (getActivity() == null) {
            return;
        }

        // the picker is shown in English; the saved language is restored afterwards
        SimRegistrationApp.getInstance().setLocale("en");

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
                // Picking 15 March 1990 gives month 2, and the field shows 1990-03-15.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateDobField();

                // The dismiss listener also restores the locale, which covers a cancelled dialog.
                // A picked date can therefore trigger restoreLocale twice, which only repeats the
                // same setLocale call.
                restoreLocale();

            }

        };

        // Opens on the date currently held in calendar.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                restoreLocale();
            }
        });

        // Dates after maxDate are disabled in the picker.
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
        datePickerDialog.show();
    }

    private void updateDobField() {
        etDob.setText(dateFormat.format(calendar.getTime()));
    }

    private String getSelectedGender() {
        // Returns -1 when no button is checked, which falls to the default case. The resulting
        // empty string is reported by the presenter as a missing gender.
        int selectedId = radioGroup.getCheckedRadioButtonId();
        switch (selectedId) {
            case R.id.maleRadio:
                return "male";
            case R.id.femaleRadio:
                return "female";
            default:
                return "";
        }
    }

    private void restoreLocale() {
        // Any saved language other than "en", including none, switches back to "ny". With "en"
        // saved, the English locale set for the picker is simply kept.
        if (!Objects.equals(language, "en")) {
            //attempt to revert language
            SimRegistrationApp.getInstance().setLocale("ny");
        }

    }
}
