/*
 * Lets the user review and add phone numbers for the individual subscriber being edited, then
 * submits the updated list through PhoneNumberPresenter after the password is entered again. The
 * list shows in a RecyclerView backed by phoneNumbers, a copy of the host IndividualEditActivity's
 * phones. addNumber validates a number and appends it to that copy, and saveNumbers asks for the
 * password. submitNumbers joins the numbers into comma strings, which the presenter reads back
 * through getAllNumbers and getExistingNumbers. onSaveSuccess ends the flow by opening
 * MainActivity.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.edit.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.model.subscriber.PersonDetails;
import tnm.co.mw.simregistration.model.subscriber.Subscriber;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.presentation.adapters.numbers.adding.NumberAddingAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.individual.edit.IndividualEditActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class IndividualEditPhoneFragment extends FormHelperFragment implements PhoneView {


    private String existingNumbers;
    private String allNumbers;
    RecyclerView recyclerView;
    Button saveButton;
    EditText etPhoneNumber;
    private NumberAddingAdapter numbersAdapter;
    private Unbinder unbinder;
    private SimRegPreferences prefs;
    private PhoneNumberPresenter presenter;
    PersonDetails registrationData;
    Subscriber individualRecord;


    List<String> phoneNumbers;

    public IndividualEditPhoneFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_numbers, container, false);
        unbinder = ButterKnife.bind(this, view);

        // prefs is created before the presenter because the presenter reads the access token from
        // it and getPassword reads the stored password from it.
        prefs = new SimRegPreferences(getActivity());
        presenter = new PhoneNumberPresenter(getActivity(), this, SimRegistrationApp.getInstance().getApiService(), prefs);

        if(getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // Assumes the host activity is IndividualEditActivity; any other host fails this cast.
        registrationData = ((IndividualEditActivity) getActivity()).getIndividual();
        saveButton.setText(getString(R.string.btn_save));
        // Copied into a new ArrayList so that numbers added here do not change registrationData's
        // list, which submitNumbers still reads as the existing numbers.
        phoneNumbers = new ArrayList<>(registrationData.getPhones());
        setupRecyclerView();
        return view;
    }

    /**
     * Runs only after the password check in saveNumbers. It joins the listed numbers, so [a, b]
     * becomes "a,b", and separately joins registrationData's phones into existingNumbers. A number
     * typed in etPhoneNumber but not yet added is appended, giving "a,b,c", only if it is exactly
     * 10 characters and passes AppUtils.hasPrefix88Or31. Otherwise an alert is shown and nothing
     * is submitted.
     */
    private void submitNumbers() {

        String[] numbersArray = new String[phoneNumbers.size()];

        for (int i = 0; i < phoneNumbers.size(); i++) {
            numbersArray[i] = phoneNumbers.get(i);
        }

        allNumbers = TextUtils.join(",", numbersArray);

        String[] existingNumbersArray = new String[registrationData.getPhones().size()];

        for (int i = 0; i < registrationData.getPhones().size(); i++) {
            existingNumbersArray[i] = registrationData.getPhones().get(i);
        }

        existingNumbers = TextUtils.join(",",existingNumbersArray);

        if(!Objects.equals(getTextValue(etPhoneNumber),null) && !Objects.equals(getTextValue(etPhoneNumber),"")){
            if (getTextValue(etPhoneNumber).length() != 10 || !AppUtils.hasPrefix88Or31(getTextValue(etPhoneNumber))) {
                showErrorAlert(getString(R.string.enter_valid_tnm_number));
                return;
            }
            // With an empty list, allNumbers is "" and the result starts with a comma, as ",c";
            // every use of the value goes through stripCommas.
            allNumbers = allNumbers+","+getTextValue(etPhoneNumber);
        }

        if(getActivity() == null) return;
        individualRecord = ((IndividualEditActivity) getActivity()).getEditedIndividual();

        // The split list is written back to registrationData; the presenter itself takes the
        // numbers from getAllNumbers, not from this list.
        registrationData.setPhones(Arrays.asList(stripCommas(allNumbers).split(",")));
        presenter.submitRegistration(individualRecord);
    }

    private void setupRecyclerView() {

        if(getActivity() == null) return;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        numbersAdapter = new NumberAddingAdapter(
                phoneNumbers);
        recyclerView.setAdapter(numbersAdapter);
    }
    /**
     * Reads the stored PASSWORD preference that the save dialog compares the typed input against.
     */
    private String getPassword() {
        return prefs.getStringOrDefault("PASSWORD", "");
    }
    private void openMainActivity() {
        startActivity(new Intent(getContext(), MainActivity.class));
    }

    /**
     * Bound to btnAdd. Empty input and any length other than 10 each get their own alert. A
     * 10-character number goes on to addValidatedNumber, and the field is cleared whether or not
     * that method accepts it on prefix.
     */
    public void addNumber() {

        if (getTextValue(etPhoneNumber).isEmpty()) {
            showErrorAlert(getString(R.string.enter_phone_number));
            return;
        }
        if (getTextValue(etPhoneNumber).length()< 10 || getTextValue(etPhoneNumber).length() > 10) {
            showErrorAlert(getString(R.string.enter_valid_tnm_number));
            return;
        }
        addValidatedNumber(getTextValue(etPhoneNumber));
        etPhoneNumber.setText("");

    }

    private void addValidatedNumber(final String number) {


            if (!AppUtils.hasPrefix88Or31(number)){
                showErrorAlert((getString(R.string.enter_valid_tnm_number)));
                return;
            }
            phoneNumbers.add(number);
            // notifyDataSetChanged makes the adapter rebind all rows after the append.
            numbersAdapter.notifyDataSetChanged();


    }

    /**
     * The presenter reads both getters during submitRegistration, so they return the strings built
     * by the latest submitNumbers call.
     */
    @Override
    public String getAllNumbers() {
        return stripCommas(allNumbers);
    }
    @Override
    public String getExistingNumbers() {
        return stripCommas(existingNumbers);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void saveNumbers() {


        if(getContext() == null) return;

        // A matching password goes on to submitNumbers; a mismatch only shows the wrong-password
        // alert.
        new MaterialDialog.Builder(getContext())
                .title(getString(R.string.lbl_verify_with_password))
                .content(getString(R.string.content_verify_password))
                .positiveText(getString(R.string.btn_save))
                .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .input(getString(R.string.passwordHintText), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {

                        if (!input.toString().equals(getPassword())) {
                            showErrorAlert(getString(R.string.wrong_password));
                        } else {
                            submitNumbers();
                        }
                    }
                }).negativeText(getString(R.string.btn_cancel))
                .show();

    }

    @Override
    public void onSaveSuccess() {

        if(getContext() == null) return;

        // Both the positive and negative callbacks start MainActivity, so either action leaves the
        // edit flow.
        new MaterialDialog.Builder(getContext())
                .title(R.string.update_success)
                .content(R.string.info_saved)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        openMainActivity();
                    }
                })
                .positiveText(R.string.btn_continue)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        openMainActivity();
                    }
                })
                .show();
    }

}
