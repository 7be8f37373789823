/*
 * Collects a business's certificate type, certificate number and expiry date on one form screen
 * and hands them to BusinessIdentificationPresenter. onCreateView inflates the layout, binds the
 * widgets through ButterKnife, builds the presenter over RealmRegistrationRepository and reads the
 * saved language, and the click handlers rely on that setup having run. showDatePicker writes the
 * chosen date into expiryCalendar and then into the date field as yyyy-MM-dd. The presenter reads
 * the three values back through the BusinessIdentificationView getters and answers with showError
 * or onDetailsValid, which asks BusinessDetailsActivity to show the next fragment.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.identification;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.presentation.ui.main.business.BusinessDetailsActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class BusinessIdentificationFragment extends Fragment implements BusinessIdentificationView {
    Unbinder unbinder;
    Spinner spinnerCertificateType;

    EditText editTextCertificateNumber;

    EditText editTextDate;

    View rootView;

    /**
     * Holds the date chosen in the picker and is also the picker's starting date, so reopening the
     * picker starts on the last chosen day.
     */
    Calendar expiryCalendar;
    /**
     * Reset on each showDatePicker call to seven days after the current time, and used as the
     * picker's lower bound.
     */
    Calendar minDateCalendar;

    /**
     * Read from the LANGUAGE preference in onCreateView; restoreLanguage compares it with "en".
     */
    private String language;
    AlertDialog dialog;

    private BusinessIdentificationPresenter presenter;

    public BusinessIdentificationFragment() {
        // Required empty public constructor
    }

    /**
     * The spinner position indexes R.array.certificate_types_actual directly, so that array needs
     * an entry for every spinner position; for example, position 2 returns the third string of the
     * array.
     */
    private String getCertificateTypeFrom(Spinner spinner) {

        int selectedType = spinner.getSelectedItemPosition();
        return getResources().getStringArray(R.array.certificate_types_actual)[selectedType];
    }

    /**
     * Formats expiryCalendar with the default locale into the field that getExpiryDate reads.
     * Calendar months count from zero, so month index 0 is written as 01.
     */
    private void updateDateField() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.getDefault());

        if (dateFormat.format(expiryCalendar.getTime()) != "") {
            editTextDate.setText(dateFormat.format(expiryCalendar.getTime()));
        }
    }

    // Switches the app locale back to "ny" unless the saved language is English
    private void restoreLanguage() {
        if (!Objects.equals(language, "en")) {
            SimRegistrationApp.getInstance().setLocale("ny");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.business_identification_details, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        SimRegPreferences preferences = new SimRegPreferences(getActivity());
        // The presenter keeps this fragment as its view, so its results come back through
        // showError and onDetailsValid.
        presenter = new BusinessIdentificationPresenter(this, RealmRegistrationRepository.getInstance());

        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // expiryCalendar starts at the current time, so the picker opens on today until a date is
        // chosen.
        expiryCalendar = Calendar.getInstance();
        minDateCalendar = Calendar.getInstance();
        language = preferences.getString("LANGUAGE");

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Returns whatever updateDateField last wrote. An empty string means no date was picked, and
     * the presenter rejects that.
     */
    @Override
    public String getExpiryDate() {
        return editTextDate.getText().toString();
    }

    @Override
    public String getCertificateType() {
        return getCertificateTypeFrom(spinnerCertificateType);
    }

    /**
     * Any open dialog is dismissed first. The result of getActivity() is cast to BusinessDetailsActivity, so
     * this fragment works only inside that activity.
     */
    @Override
    public void onDetailsValid() {
        if (dialog != null) {
            dialog.dismiss();
        }

        // When the fragment is detached, nothing moves on to the next screen.
        if (getActivity() == null) {
            return;
        }

        ((BusinessDetailsActivity) getActivity()).next_fragment(rootView);
    }

    @Override
    public String getCertificateNumber() {
        return editTextCertificateNumber.getText().toString();
    }

    /**
     * Returns without showing anything when getContext() is null, so the message is dropped.
     */
    @Override
    public void showError(String message) {

        if (dialog != null) {
            dialog.dismiss();
        }

        if (getContext() == null) {
            return;
        }

        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.error_title))
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // OK only cancels the dialog, and the form keeps its entries so the user can
                    // correct them.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Spinner position 0 is rejected here, before the presenter runs. Otherwise the presenter gets
     * a copy() of the pending registration from the repository, and submit fills in and saves that
     * object only if every field check passes.
     */
    public void onNextButtonClick() {
        if (spinnerCertificateType.getSelectedItemPosition() == 0) {
            showError(getString(R.string.select_cert_type));
            return;
        }

        BusinessRegistration copied = presenter.getRegistration().copy();

        presenter.submit(copied);
    }

    public void showDatePicker() {
        if (getActivity() == null) {
            return;
        }

        // The picker is shown in English; restoreLanguage() switches back afterwards
        SimRegistrationApp.getInstance().setLocale("en");

        // Rebuilt from the current time on every call and then moved seven days ahead, so the
        // earliest selectable expiry falls one week after the day the picker is opened.
        minDateCalendar.setTimeInMillis(System.currentTimeMillis());
        minDateCalendar.add(Calendar.DAY_OF_WEEK, 7);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                expiryCalendar.set(Calendar.YEAR, year);
                expiryCalendar.set(Calendar.MONTH, monthOfYear);
                expiryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // onDateSet and the dismiss listener both call restoreLanguage, so the locale set
                // to "en" above is switched back whether a date is set or not.
                restoreLanguage();

                updateDateField();
            }

        }, expiryCalendar.get(Calendar.YEAR), expiryCalendar.get(Calendar.MONTH), expiryCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMinDate(minDateCalendar.getTimeInMillis());

        // Covers the case where the picker closes without a date being set.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                restoreLanguage();
            }
        });

        datePickerDialog.show();


    }
}
