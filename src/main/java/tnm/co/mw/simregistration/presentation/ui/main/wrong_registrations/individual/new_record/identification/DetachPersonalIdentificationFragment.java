/*
 * Collects the ID number, ID type and expiry date for the record being rebuilt for a detached
 * number, and hands them to DetachPersonalIdentificationPresenter when Next is pressed.
 * onCreateView must run first: it binds the views, reads the saved language, and creates the
 * presenter and the spinner listener that the click handlers rely on. The presenter reads the form
 * back through the view getters. Once its checks pass, it saves the record and calls navigateNext,
 * which moves the activity to the next page. The date picker switches the app locale to English
 * while it is open and puts the user's language back afterwards.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.identification;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.new_record.DetachPhoneActivity;

public class DetachPersonalIdentificationFragment extends FormHelperFragment implements DetachPersonalIdentificationView
{

    /**
     * Saved language preference; restoreLanguage treats anything other than "en", including a
     * missing value, as Chichewa.
     */
    private String language;
    Unbinder unbinder;
    EditText editTextIDNumber;
    EditText editTextDate;

    private DetachPersonalIdentificationPresenter presenter;
    private SimRegPreferences prefs;

    /**
     * selectedDate holds the last picked expiry and seeds the picker's starting day;
     * minDateCalendar is recomputed on every showDatePicker call.
     */
    Calendar selectedDate, minDateCalendar;

    Spinner spinner;

    View rootView;

    /**
     * Writes selectedDate into the expiry field as year-month-day with zero padding, so the fifth
     * day of the third month shows as "-03-05" after the year.
     */
    private void updateDateField() {

        String myFormat = "yyyy-MM-dd";

        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.getDefault());

        editTextDate.setText(dateFormat.format(selectedDate.getTime()));

    }

    /**
     * Objects.equals accepts a null language, so an unset preference also ends at "ny"; for "en"
     * the English locale set by showDatePicker is simply kept.
     */
    private void restoreLanguage() {
        if (!Objects.equals(language, "en")) {//Default to Chichewa
            SimRegistrationApp.getInstance().setLocale("ny");
        }
    }

    /**
     * Relies on the spinner entries and R.array.id_types_actual sharing one order and length, so a
     * position maps straight to the stored ID type value.
     */
    private String getSelectedIdType(Spinner spinner) {
        int selectedIndex = spinner.getSelectedItemPosition();
        String[] idTypes = getResources().getStringArray(R.array.id_types_actual);

        return idTypes[selectedIndex];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.individial_identifacation_details, container, false);
        // Fills editTextIDNumber, editTextDate and spinner and attaches the date and Next click
        // handlers; these fields are null before this line.
        unbinder = ButterKnife.bind(this, rootView);

        prefs = new SimRegPreferences(getActivity());

        language = prefs.getString("LANGUAGE");
        selectedDate = Calendar.getInstance();
        minDateCalendar = Calendar.getInstance();

        // The presenter is created only when getActivity() is not null.
        if(getActivity() != null){

            presenter = new DetachPersonalIdentificationPresenter(this, RealmRegistrationRepository.getInstance());
        }

        // Choosing any type other than position 3 re-enables the field but keeps whatever date it
        // already holds.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 3){// this ID type gets a fixed expiry date that cannot be edited

                  editTextDate.setText("2018-12-31");
                    editTextDate.setEnabled(false);
                } else {
                    editTextDate.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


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
    public String getIdType(){

        return getSelectedIdType(spinner);
    }

    @Override
    public String getIdExpiry() {
        return getTextValue(editTextDate);
    }

    @Override
    public void showIdNumberError() {

        showErrorAlert(getString(R.string.enter_id_number));
    }

    @Override
    public void showIdExpiryError() {
        showErrorAlert(getString(R.string.enter_id_exp_date));
    }

    @Override
    public void showIdTypeError() {
        showErrorAlert(getString(R.string.enter_id_type));
    }

    @Override
    public void navigateNext() {
        if(getActivity() == null) return;
        ((DetachPhoneActivity)getActivity()).next_fragment(rootView);
    }

    @Override
    public String getIdNumber() {
        return getTextValue(editTextIDNumber);
    }

    /**
     * Position 0 counts as no type chosen and stops here; otherwise the presenter checks the
     * number and expiry on the copy and saves it only when both are filled.
     */
    public void onNextButtonClick(){
        IndividualRegistration registration = presenter.getUnsyncedIndividual().copy();

        if(spinner.getSelectedItemPosition()==0){
            showIdTypeError();
            return;
        }
        presenter.saveIndividual(registration);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void showDatePicker() {

        if(getActivity() == null) return;

        // English applies only while the dialog is open; both onDateSet and the dismiss listener
        // restore the user's language.
        SimRegistrationApp.getInstance().setLocale("en");
        minDateCalendar = Calendar.getInstance();
        // Adding 7 to DAY_OF_WEEK moves the calendar a week ahead, so no expiry earlier than seven
        // days from now can be picked.
        minDateCalendar.add(Calendar.DAY_OF_WEEK, 7);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, monthOfYear);
                selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                restoreLanguage();
                updateDateField();

            }

        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMinDate(minDateCalendar.getTimeInMillis());

        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                restoreLanguage();
            }
        });
        datePickerDialog.show();
    }

}
