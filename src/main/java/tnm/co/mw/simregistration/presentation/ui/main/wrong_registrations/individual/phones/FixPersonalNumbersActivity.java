/*
 * Lets the user fix the phone numbers of an individual registration held in the static
 * FixIndividualRegistrationsActivity.registration, listing them, adding new ones and saving after
 * a password prompt. setUpRecyclerView takes the registration's phone list as phoneNumbers and
 * hands that list to NumberAddingAdapter, and addPhoneNumber later appends to it and refreshes the
 * adapter. Saving runs saveNumbers, then the password check, then updateNumbers, which fills
 * numbersToSave and savedNumbers for the PhoneView getters, shows a progress dialog and calls
 * presenter.submitRegistration. The outcome arrives through onSaveSuccess or showErrorAlert, and
 * each of them dismisses that dialog.
 */
package tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.individual.phones;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.presentation.adapters.numbers.adding.NumberAddingAdapter;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.phone.PhoneNumberPresenter;
import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.phone.PhoneView;
import tnm.co.mw.simregistration.presentation.ui.main.wrong_registrations.FixIndividualRegistrationsActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class FixPersonalNumbersActivity extends AppCompatActivity implements PhoneView {
    RecyclerView recyclerView;

    Button saveButton;
    EditText etPhoneNumber;


    Toolbar toolbar;
    Subscriber registrationData;
    private String numbersToSave, savedNumbers;
    private List<String> phoneNumbers = new ArrayList<>();
    private NumberAddingAdapter adapter;
    AlertDialog progressDialog;
    private Unbinder unbinder;


    private SimRegPreferences preferences;
    private PhoneNumberPresenter presenter;


    /**
     * Only checks the prefix, because addNumber has already checked length and the next-of-kin
     * contact; a rejected number shows an error and leaves the list unchanged.
     */
    private void addPhoneNumber(String phoneNumber) {
        if (!AppUtils.hasPrefix88Or31(phoneNumber)) {
            showErrorAlert(getString(R.string.enter_valid_tnm_number));
            return;
        }


        phoneNumbers.add(phoneNumber);
        adapter.notifyDataSetChanged();
    }


    /**
     * registrationData must already be set, which onCreate does first, because this replaces the
     * initial empty list with the registration's phones.
     */
    private void setUpRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        phoneNumbers = registrationData.getPhones();
        adapter = new NumberAddingAdapter(phoneNumbers);
        recyclerView.setAdapter(adapter);
    }

    private void updateNumbers() {
        // Joins the current list with commas, for example ["0881234567","0311234567"] gives
        // "0881234567,0311234567"; savedNumbers is built from the same list, so the two strings
        // match until a typed number is appended.
        String[] allNumbers = new String[phoneNumbers.size()];

        for (int i = 0; i < phoneNumbers.size(); i++) {

            allNumbers[i] = phoneNumbers.get(i);
        }
        numbersToSave = TextUtils.join(",", allNumbers);
        String[] existingNumbers = new String[phoneNumbers.size()];
        for (int i = 0; i < phoneNumbers.size(); i++) {
            existingNumbers[i] = phoneNumbers.get(i);
        }
        savedNumbers = TextUtils.join(",", existingNumbers);

        // An empty field skips validation and the submit goes ahead with the listed numbers only.
        if (!Objects.equals(etPhoneNumber.getText().toString(), null) && !Objects.equals(etPhoneNumber.getText().toString(), "")) {
            // A typed number that was never added gets the same checks as addNumber.
            if (etPhoneNumber.getText().toString().equalsIgnoreCase(registrationData.getNextOfKinContact())) {
                showErrorAlert(getString(R.string.enter_valid_number));
                return;
            }
            // Exactly 10 characters and an accepted prefix are required, matching addNumber and
            // addPhoneNumber.
            if (etPhoneNumber.getText().toString().length() != 10 || !AppUtils.hasPrefix88Or31(etPhoneNumber.getText().toString())) {
                showErrorAlert(getString(R.string.enter_valid_tnm_number));
                return;
            }
            // For example "0881234567" becomes "0881234567,0889999999" when 0889999999 is still in
            // the field.
            numbersToSave += "," + etPhoneNumber.getText().toString();
        }

        // Shown before the submit and dismissed by onSaveSuccess or showErrorAlert.
        progressDialog = new SpotsDialog(this, getString(R.string.edit_dialog));
        progressDialog.show();
        presenter.submitRegistration(registrationData);


    }

    /**
     * Returns "" when no password has been stored under "PASSWORD".
     */
    private String getPassword() {
        return preferences.getStringOrDefault("PASSWORD", "");
    }

    /**
     * Runs when btnAdd is clicked, checking in order for empty text, a length other than 10 and
     * the next-of-kin contact (case-insensitive), then the prefix in addPhoneNumber; the field is
     * cleared once the first three checks pass, whether or not the prefix is accepted.
     */
    public void addNumber() {
        if (etPhoneNumber.getText().toString().isEmpty()) {
            showErrorAlert(getString(R.string.enter_phone_number));
            return;
        }

        if (etPhoneNumber.getText().toString().length() < 10 || etPhoneNumber.getText().toString().length() > 10) {
            showErrorAlert(getString(R.string.enter_valid_tnm_number));
            return;
        }

        if (etPhoneNumber.getText().toString().equalsIgnoreCase(registrationData.getNextOfKinContact())) {
            showErrorAlert(getString(R.string.enter_valid_number));
            return;

        }


        addPhoneNumber(etPhoneNumber.getText().toString());

        etPhoneNumber.setText("");
    }

    @Override
    public String getExistingNumbers() {
        // savedNumbers stays null until updateNumbers has run.
        return AppUtils.trimCommas(savedNumbers);
    }

    @Override
    public void onSaveSuccess() {
        // The dialog only exists after updateNumbers, so this can run before one was ever created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        new MaterialDialog.Builder(this)
                .title(R.string.update_success).content(R.string.info_saved)
                .positiveText("OK").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Finishing here means the back button will not return to this screen after a
                // save.
                startActivity(new Intent(FixPersonalNumbersActivity.this, MainActivity.class));
                finish();
            }
        }).show();


    }


    @Override
    public String getAllNumbers() {

        return AppUtils.trimCommas(numbersToSave);
    }

    @Override
    public void showErrorAlert(String errorMessage) {
        // Also used for validation errors, when no progress dialog has been shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        new MaterialDialog.Builder(this)
                .title(R.string.error_title)
                .content(errorMessage)
                .positiveText("OK")
                .show();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_personal_numbers);
        // Binding must follow setContentView so that toolbar, saveButton and the other views are
        // set before they are used below.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // If this static field is null, setUpRecyclerView fails when it calls getPhones.
        registrationData = FixIndividualRegistrationsActivity.registration;
        saveButton.setText(getString(R.string.btn_save));
        preferences = new SimRegPreferences(this);
        presenter = new PhoneNumberPresenter(this, this, SimRegistrationApp.getInstance().getApiService(), preferences);

        setUpRecyclerView();
        AppUtils.setSecureWindow(getWindow());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views and click listeners; calling unbind a second time throws.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Runs when saveButton is clicked; the password input may not be empty, a mismatch shows an
     * error, and a match runs updateNumbers.
     */
    public void saveNumbers() {
        new MaterialDialog.Builder(FixPersonalNumbersActivity.this).title(getString(R.string.lbl_verify_with_password))
                .content(getString(R.string.content_verify_password))
                .positiveText(getString(R.string.btn_save))
                .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .input(getString(R.string.passwordHintText), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (!input.toString().equals(getPassword())) {
                            showErrorAlert(getString(R.string.wrong_password));
                        } else {

                            updateNumbers();
                        }

                    }
                })
                .negativeText(getString(R.string.btn_cancel))
                .show();
    }
}
