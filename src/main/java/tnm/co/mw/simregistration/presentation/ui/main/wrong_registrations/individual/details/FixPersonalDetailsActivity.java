/*
 * A screen for correcting a subscriber's personal details. It is filled from the record in
 * FixIndividualRegistrationsActivity.registration and submitted through
 * FixPersonalDetailsPresenter. The save button first asks for the stored password. Only a matching
 * entry shows a progress dialog and calls presenter.saveDetails, which reads the edited values
 * back through the getters here. The record decides which address inputs are visible: a district
 * and area picker, or a free-text residential address. The getters fall back to the record's own
 * values for whichever set is hidden. The date-of-birth picker briefly switches the app locale to
 * English and restores the saved language when it closes.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.details;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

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
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.FixIndividualRegistrationsActivity;

public class FixPersonalDetailsActivity extends AppCompatActivity implements FixPersonalDetailsView {
    EditText firstName;

    EditText middleName;

    EditText surname;

    EditText etDob;

    EditText residentialArea;

    EditText residentialAddress;

    EditText postalAddress;

    RadioGroup genderRadioGroup;

    RadioButton maleRadio;

    RadioButton femaleRadio;

    Toolbar toolbar;

    Spinner districts;

    LinearLayout districtsLayout;

    LinearLayout layoutResArea;

    LinearLayout layoutResAddress;

    Button saveButton;

    EditText nextOfKinName;

    EditText nextOfKinNumber;
    /**
     * The record being corrected; it supplies the initial field values, the hidden-field
     * fallbacks, and the ids and phone numbers sent with the update.
     */
    Subscriber registration;


    /**
     * Holds the last picked date and seeds the picker, so reopening it starts on the previous
     * choice.
     */
    Calendar selectedDate;
    Calendar today;

    /**
     * Saved language preference, read once in onCreate and used by restoreLocale.
     */
    String language;
    Date maxDate = null;

    /**
     * Used only to parse the fixed maximum birth date; the date shown in the field is formatted
     * separately.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private FixPersonalDetailsPresenter presenter;
    private SimRegPreferences preferences;
    AlertDialog progressDialog;

    @Override
    public String getFirstName() {
        return firstName.getText().toString();
    }

    @Override
    public String getMiddleName() {
        return middleName.getText().toString();
    }

    @Override
    public String getSurname() {
        return surname.getText().toString();
    }

    @Override
    public String getResidentialAddress() {
        return residentialAddress.getText().toString();
    }

    @Override
    public String getResidentialArea() {
        // The area input is visible only for records without a residential address; otherwise the
        // record's stored area is sent unchanged.
        return layoutResArea.getVisibility() == View.VISIBLE ? residentialArea.getText().toString() : registration.getArea();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_personal_details);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The record is read from a static field of the previous screen, so that screen must set
        // it before this one starts. populateFields runs before the presenter exists and only
        // fills views.
        registration = FixIndividualRegistrationsActivity.registration;
        populateFields(registration);

        preferences = new SimRegPreferences(this);
        presenter = new FixPersonalDetailsPresenter(this,this, SimRegistrationApp.getInstance().getApiService(),preferences);

        selectedDate = Calendar.getInstance();
        today = Calendar.getInstance();

        language = preferences.getString("LANGUAGE");

        try{
            // Latest date of birth the picker allows
            maxDate = dateFormat.parse("2002-12-31");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Applied after setup so the window flag covers the whole lifetime of the screen.
        AppUtils.setSecureWindow(getWindow());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getDistrict() {
        // Same rule as getResidentialArea: the spinner value is used only when the district picker
        // is visible.
        return districtsLayout.getVisibility() == View.VISIBLE ? districts.getSelectedItem().toString() : registration.getDistrict();
    }

    @Override
    public String getNextOfKinName() {
        return nextOfKinName.getText().toString();
    }

    @Override
    public String getNextOfKinContact() {
        return nextOfKinNumber.getText().toString();
    }

    @Override
    public String getPostalAddress() {
        return postalAddress.getText().toString();
    }

    @Override
    public String getDob() {
        return etDob.getText().toString();
    }

    @Override
    public String getGender() {
        return selectedGender();
    }


    /**
     * The third argument to input disallows empty entry, so an empty password cannot be confirmed.
     * The entry is compared with the stored password, and only a match starts the save.
     */
    public void saveData(){

        new MaterialDialog.Builder(this)
                .title(getString(R.string.lbl_verify_with_password))
                .content(getString(R.string.content_verify_password))
                .positiveText(getString(R.string.btn_save))
                .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .input(getString(R.string.passwordHintText), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if(input.toString().equals(getPassword())) {
                            showSavingProgress();
                        }else{
                            showErrorDialog(getString(R.string.wrong_password));
                        }

                    }
                })
                .negativeText(getString(R.string.btn_cancel)).show();

    }

    public void showDoDPicker() {
        // The picker is shown in English; the saved language is restored afterwards
        SimRegistrationApp.getInstance().setLocale("en");

        // The listener copies the picked year, month (0-based, as Calendar expects) and day into
        // selectedDate, writes the field, and then restores the locale.
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        selectedDate.set(Calendar.YEAR, year);
                        selectedDate.set(Calendar.MONTH, month);
                        selectedDate.set(Calendar.DAY_OF_MONTH, day);

                        updateDobField();

                        restoreLocale();
                    }
                },
                selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH)
        );

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                restoreLocale();
            }
        });
        // Caps selectable dates at the parsed maximum birth date.
        dialog.getDatePicker().setMaxDate(maxDate.getTime());
        // This listener replaces the one set above; either way, closing the dialog restores the
        // locale.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                restoreLocale();
            }
        });
        dialog.show();
    }


    private void updateDobField() {
        // Writes the picked date in the same yyyy-MM-dd pattern the record's date of birth is
        // shown in, e.g. 2000-03-07.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        etDob.setText(format.format(selectedDate.getTime()));
    }

    private void restoreLocale() {
        // Any saved language other than "en", including none at all, switches the app to "ny";
        // Objects.equals tolerates a null language.
        if(!Objects.equals(language, "en")) {
            SimRegistrationApp.getInstance().setLocale("ny");
        }
    }

    private void populateFields(Subscriber subscriber) {
        firstName.setText(subscriber.getFirstName());
        middleName.setText(subscriber.getMiddleName());
        surname.setText(subscriber.getSurname());
        // A record without a residential address gets the district and area inputs; one with an
        // address gets the address input. This choice drives getDistrict and getResidentialArea.
        if (subscriber.getResidentialAddress() == null) {
            districtsLayout.setVisibility(View.VISIBLE);
            layoutResArea.setVisibility(View.VISIBLE);

            residentialArea.setText(subscriber.getArea());

            String[] spinnerDistricts = getResources().getStringArray(R.array.district_names);
            List<String> districtsList = new ArrayList<>(Arrays.asList(spinnerDistricts));
            // The spinner is positioned by finding the record's district in the same string array
            // that fills the district list.
            districts.setSelection(districtsList.indexOf(subscriber.getDistrict()));
        } else {
            layoutResAddress.setVisibility(View.VISIBLE);
            residentialAddress.setText(subscriber.getResidentialAddress());
        }
        postalAddress.setText(subscriber.getPostalAddress());
        nextOfKinName.setText(subscriber.getNextOfKinName());
        nextOfKinNumber.setText(subscriber.getNextOfKinContact());

        etDob.setText(subscriber.getDob());

        // Only the exact value "male" checks the male button; any other value, including null,
        // checks female.
        genderRadioGroup.check((Objects.equals(subscriber.getGender(), "male") ? maleRadio : femaleRadio).getId());
    }

    private void showErrorDialog(String message){
        // Errors can arrive while a save is in progress, so the progress dialog is closed first
        // when one exists.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        new MaterialDialog.Builder(this)
                .title(R.string.error_title)
                .content(message)
                .positiveText("OK")
                .show();
    }

    private void showSavingProgress(){
        // The progress dialog is created before the presenter runs, so a validation error from
        // saveDetails closes it again through showError.
        progressDialog = new SpotsDialog(this, getString(R.string.edit_dialog));
        progressDialog.show();
        presenter.saveDetails(registration);
    }

    @Override
    public void showError(String errorMessage) {
        showErrorDialog(errorMessage);
    }

    @Override
    public void showUpdateSuccess(String message) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        new MaterialDialog.Builder(this)
                .title(R.string.update_success)
                .content(message)
                .positiveText("OK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // After confirmation the user goes to MainActivity and this screen is
                        // finished, so back does not return to the edited form.
                        startActivity(new Intent(FixPersonalDetailsActivity.this, MainActivity.class));
                        finish();
                    }
                })
                .show();
    }
    @Override
    public void showUpdateError(String message) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        new MaterialDialog.Builder(this)
                .title(R.string.edit_error)
                .content(message)
                .positiveText("OK")
                .show();
    }

    private String getPassword(){
        // Falls back to an empty string when no password is stored; because the dialog rejects
        // empty input, that case never matches.
        return preferences.getStringOrDefault("PASSWORD", "");
    }

    private String selectedGender() {
        // Maps the checked button id to the value sent to the API; with nothing checked the empty
        // string makes the presenter ask for a gender.
        switch (genderRadioGroup.getCheckedRadioButtonId()) {
            case R.id.femaleRadio:
                return "female";
            case R.id.maleRadio:
                return "male";
            default:
                return "";
        }
    }
}
