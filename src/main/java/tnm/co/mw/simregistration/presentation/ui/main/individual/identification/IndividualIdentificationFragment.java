/*
 * Screen for the ID details step: an ID type spinner, an ID number field and an expiry date field
 * that is filled from a date picker. On creation it inflates and binds the layout, builds the
 * presenter and fills in any registration already held by IndividualDetailsActivity. The Next
 * button rejects an unchosen type, then hands a copy of the stored record to the presenter, which
 * reads the fields back through the IdentificationView getters. While the date picker is open the
 * app locale is switched to "en". resetLanguage switches it back when a date is set or the picker
 * closes.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.identification;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import tnm.co.mw.simregistration.model.person.IndividualPerson;
import tnm.co.mw.simregistration.helpers.Logger;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.individual.IndividualDetailsActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class IndividualIdentificationFragment extends FormHelperFragment implements IdentificationView {
    /**
     * The three widgets are assigned by the generated binding during ButterKnife.bind and set back
     * to null when the Unbinder is released.
     */
    EditText editTextIDNumber;
    EditText editTextDate;
    Spinner spinner;

    View rootView;
    Unbinder unbinder;

    private IdentificationPresenter presenter;
    /**
     * currentCalendar holds the date picked last and sets where the picker opens; minDateCalendar
     * is rebuilt every time the picker is shown.
     */
    Calendar minDateCalendar;
    Calendar currentCalendar;
    private String language;
    IndividualRegistration individual;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.individial_identifacation_details, container, false);
        // Binding has to run before the spinner listener is attached below, because spinner is
        // still null until then.
        unbinder = ButterKnife.bind(this, rootView);

        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Initialize presenter
        SimRegPreferences preferences = new SimRegPreferences(getActivity());
        presenter = new IdentificationPresenter(this, RealmRegistrationRepository.getInstance());
        // The saved language is read once here; resetLanguage uses it after the date picker
        // closes.
        language = preferences.getString("LANGUAGE");

        // Instantiate calendar to use elsewhere
        currentCalendar = Calendar.getInstance();
        minDateCalendar = Calendar.getInstance();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 // Choosing position 3 fills a fixed expiry text and locks the field. Any other
                 // choice re-enables the field but keeps whatever text it already holds.
                 if(position == 3){
                     editTextDate.setText("2018-12-31");
                     editTextDate.setEnabled(false);
                 }else{
                     editTextDate.setEnabled(true);
                 }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Prefills from the static registration on IndividualDetailsActivity, so coming back to
        // this step shows what was entered before.
        if (IndividualDetailsActivity.currentRegistration != null)
            showIdentification(IndividualDetailsActivity.currentRegistration);
        return rootView;
    }


    /**
     * Fill in previously saved identification details
     **/
    private void showIdentification(IndividualPerson individualPerson) {
        editTextIDNumber.setText(individualPerson.getIdNumber());
        // The spinner is always set to position 2, not to the saved type. Setting it can also fire
        // onItemSelected, which for position 2 only re-enables the date field.
        spinner.setSelection(2);

        editTextDate.setText(individualPerson.getIdExpiry());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Get the actual value of ID type
     */
    @Override
    public String getIdType() {
        return getSelectedIdType(spinner);
    }

    /**
     * Get the expiry date
     */
    @Override
    public String getExpiryDate() {
        return getTextValue(editTextDate);
    }

    /**
     * Move to the next form step
     */
    @Override
    public void navigateNext() {
        // Returns quietly when the fragment is detached; the cast requires the host to be
        // IndividualDetailsActivity.
        if (getActivity() == null) return;
        ((IndividualDetailsActivity) getActivity()).next_fragment(rootView);
    }

    /**
     * Show id type error
     */
    public void showIdTypeError() {
        showErrorAlert(getString(R.string.enter_id_type));
    }

    /**
     * Show ID number empty error
     */
    @Override
    public void showIdNumberError() {
        showErrorAlert(getString(R.string.enter_id_number));
    }

    /**
     * Show expiry date empty error
     */
    @Override
    public void showExpiryDateError() {
        showErrorAlert(getString(R.string.enter_id_exp_date));
    }

    /**
     * Get ID number
     */
    @Override
    public String getIdNumber() {
        return getTextValue(editTextIDNumber);
    }

    /**
     * Show error messages
     */
    @Override
    public void showErrorAlert(String message) {
        // A dialog needs a context, so when the fragment is detached the message is dropped.
        if (getContext() == null) return;
        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.error_title))
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();

    }

    /**
     * Validate the ID type, then let the presenter validate and save the details
     */
    public void onNextButtonClick() {
        // The record is fetched from the presenter again on every click, and its copy() result is
        // what gets filled in and saved.
        individual = presenter.getIndividual().copy();
        Logger.logDebug(spinner.getSelectedItemPosition()+"Position");
        // Position 0 means no ID type was chosen. The check lives here because the presenter only
        // tests the ID number and the expiry date.
        if(spinner.getSelectedItemPosition() == 0){
            showIdTypeError();
            return;
        }
        presenter.save(individual);
    }

    /**
     * Show date picker
     */
    public void showDatePicker() {

        if (getActivity() == null) return;

        // Both the date-set callback and the dismiss callback call resetLanguage, so the locale is
        // switched back on either path.
        SimRegistrationApp.getInstance().setLocale("en");

        // Earliest selectable expiry date is one week from today
        minDateCalendar = Calendar.getInstance();
        // Calendar.add on DAY_OF_WEEK moves forward by whole days across month ends; for example,
        // the 28th of a 30-day month becomes the 5th of the next month.
        minDateCalendar.add(Calendar.DAY_OF_WEEK, 7);

        // The picker opens on currentCalendar's date: today the first time, and the last picked
        // date after that.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so they are set unchanged.
                // Only the date fields change; the time of day stays as it was.
                currentCalendar.set(Calendar.YEAR, year);
                currentCalendar.set(Calendar.MONTH, month);
                currentCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                resetLanguage();

                updateDateField();

            }

        }, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH));

        // setMinDate takes epoch milliseconds; days before that instant cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(minDateCalendar.getTimeInMillis());
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetLanguage();
            }
        });

        datePickerDialog.show();
    }

    /**
     * Update the date field to show the current date selected
     */
    private void updateDateField() {
        // yyyy-MM-dd gives a four-digit year with a zero-padded month and day, the same shape as
        // the fixed text set for spinner position 3.
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());

        editTextDate.setText(sdf.format(currentCalendar.getTime()));
    }

    private void resetLanguage(){
        // Objects.equals accepts a null language, and null is handled like any value other than
        // "en": the locale becomes "ny".
        if(!Objects.equals(language, "en")){
            SimRegistrationApp.getInstance().setLocale("ny");
        }
    }

    /**
     * Returns ID type depending on the the choice
     */
    private String getSelectedIdType(Spinner spinner) {
        // The spinner position indexes R.array.id_types_actual directly, so that array must list
        // the types in the spinner's order and have at least as many entries.
        int selectedItem = spinner.getSelectedItemPosition();
        String[] otherLanguageTypes = getResources().getStringArray(R.array.id_types_actual);

        return otherLanguageTypes[selectedItem];
    }
}
