/*
 * Builds the business's list of phone numbers on screen and hands it to BusinessNumbersPresenter
 * as one comma-separated string. addNumber checks the typed number and appends it to phoneNumbers,
 * which backs the RecyclerView adapter. saveNumbers joins the list, adds any number still in the
 * input field and asks the presenter to validate and save the result on a copy of the pending
 * registration. The presenter reads that string back through getNumbersCsv, moves on through
 * onNumbersValid and reports each rejection through showErrorAlert.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.numbers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.presentation.adapters.numbers.adding.NumberAddingAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.business.BusinessDetailsActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;

public class BusinessNumbersFragment extends FormHelperFragment implements BusinessNumbersView {
    Unbinder unbinder;
    RecyclerView recyclerView;

    EditText etPhoneNumber;

    private NumberAddingAdapter adapter;
    /**
     * Numbers accepted by addNumber, kept in entry order; duplicates are not rejected.
     */
    List<String> phoneNumbers = new ArrayList<>();

    View rootView;

    private BusinessNumbersPresenter presenter;

    /**
     * Set by saveNumbers just before submitNumbers runs, then read back by the presenter through
     * getNumbersCsv.
     */
    private String numbersCsv;

    public BusinessNumbersFragment() {
        // Required empty public constructor
    }

    /**
     * Lays the numbers out vertically with dividers, using an adapter built from phoneNumbers.
     */
    private void setupRecyclerView() {
        if (getActivity() == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adapter = new NumberAddingAdapter(phoneNumbers);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Applies the prefix test after addNumber has checked the length. On success the adapter is
     * told its whole data set changed.
     */
    private void addPhoneNumber(String number) {
        if (!AppUtils.hasPrefix88Or31(number)) {
            showErrorAlert(getString(R.string.enter_valid_tnm_number));
        } else {
            phoneNumbers.add(number);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_business_numbers, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        presenter = new BusinessNumbersPresenter(this, RealmRegistrationRepository.getInstance());

        setupRecyclerView();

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

    /**
     * Empty input gets its own message, and any length other than exactly 10, such as nine or
     * eleven characters, gets the invalid-number message. The field is cleared after
     * addPhoneNumber whether or not the prefix test passed.
     */
    public void addNumber() {
        if (getTextValue(etPhoneNumber).isEmpty()) {
            showErrorAlert(getString(R.string.enter_phone_number));
            return;
        }

        if (getTextValue(etPhoneNumber).length() < 10 || getTextValue(etPhoneNumber).length() > 10) {
            showErrorAlert(getString(R.string.enter_valid_tnm_number));
            return;
        }

        addPhoneNumber(getTextValue(etPhoneNumber));
        etPhoneNumber.setText("");
    }

    @Override
    public void onNumbersValid() {
        if (getActivity() != null) {
            ((BusinessDetailsActivity) getActivity()).next_fragment(rootView);
        }
    }

    @Override
    public String getNumbersCsv() {
        return stripCommas(numbersCsv);
    }

    /**
     * Returns without showing a dialog when getContext() is null.
     */
    @Override
    public void showErrorAlert(String msg) {

        if (getContext() == null) {
            return;
        }

        new AlertDialog.Builder(getContext())
                .setTitle("Error")
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; recyclerView and etPhoneNumber stay null until
        // onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Joins phoneNumbers with commas; for example, entries A and B give "A,B". A valid number left
     * in the input field is then appended after another comma.
     */
    public void saveNumbers() {
        String[] numbers = new String[phoneNumbers.size()];

        for (int i = 0; i < phoneNumbers.size(); i++) {
            numbers[i] = phoneNumbers.get(i);
        }

        numbersCsv = TextUtils.join(",", numbers);

        // Append the number currently in the input field
        if (!Objects.equals(getTextValue(etPhoneNumber), null) && !Objects.equals(getTextValue(etPhoneNumber), "")) {
            // A typed number that was never added gets the same checks as addNumber.
            if (getTextValue(etPhoneNumber).length() != 10 || !AppUtils.hasPrefix88Or31(getTextValue(etPhoneNumber))) {
                // Returning here skips submitNumbers, so nothing is saved while the typed number
                // is invalid.
                showErrorAlert(getString(R.string.enter_valid_tnm_number));
                return;
            }
            numbersCsv += "," + getTextValue(etPhoneNumber);
        }

        // The presenter writes the numbers into this copy of the pending registration and saves it
        // only if they pass its checks.
        BusinessRegistration copied = presenter.getRegistration().copy();

        presenter.submitNumbers(copied);
    }
}
