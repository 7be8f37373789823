/*
 * Collects the phone numbers for an individual registration and passes them to
 * IndividualNumbersPresenter. The add button runs addNumber, which checks a typed number and
 * appends it to numbersList, the list the RecyclerView adapter shows. When
 * MainActivity.registeringFromVerify is set, the list is taken from
 * VerifySubscriberActivity.searchResults and the input views are hidden. The save button runs
 * saveNumbers, which joins the list, plus any number still in the field, into the numbers field
 * and asks the presenter to submit a copy of the unsynced subscriber. The presenter reads the
 * numbers back through getNumbers and calls navigateToNextStep when they pass its checks.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.numbers;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.presentation.adapters.numbers.adding.NumberAddingAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.individual.IndividualDetailsActivity;
import tnm.co.mw.simregistration.presentation.ui.main.verify.VerifySubscriberActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

import static tnm.co.mw.simregistration.helpers.AppUtils.getStringResource;

public class IndividualNumbersFragment extends FormHelperFragment implements IndividualNumbersView {

    /**
     * Set by IndividualNumbersFragment_ViewBinding from R.id.rvNumbers, and null again after
     * unbind.
     */
    RecyclerView recyclerView;

    TextView contactsLbl;

    EditText etPhoneNumber;

    Button btnAdd;

    private NumberAddingAdapter adapter;
    Unbinder unbinder;
    private IndividualNumbersPresenter presenter;
    /**
     * Backing list of the adapter; in verify mode this field is pointed at the
     * VerifySubscriberActivity.searchResults list object itself, so both refer to one list.
     */
    List<String> numbersList = new ArrayList<>();
    /**
     * Comma-joined numbers built by saveNumbers and read by getNumbers; it stays null until
     * saveNumbers first runs.
     */
    String numbers;
    /**
     * Kept so that navigateToNextStep can hand the inflated layout to the activity.
     */
    View rootView;

    /**
     * Returns early when detached, because the layout manager and the divider both need an
     * activity context.
     */
    private void setupRecyclerView() {
        if (getActivity() == null) return;

        if (MainActivity.registeringFromVerify) {
            // Existing subscriber: show the found numbers read-only
            etPhoneNumber.setVisibility(View.INVISIBLE);
            btnAdd.setVisibility(View.INVISIBLE);
            numbersList = VerifySubscriberActivity.searchResults;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            adapter = new NumberAddingAdapter(numbersList);
        } else {
            etPhoneNumber.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            adapter = new NumberAddingAdapter(numbersList);
        }
        // Attached after either branch, so the adapter always shows the numbersList that was
        // current when setup ran.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Second check after addNumber's length check: a number that fails AppUtils.hasPrefix88Or31
     * gets an alert and is not added; otherwise it is appended and the whole list is redrawn.
     */
    private void addNumberToList(String number) {

        if (!AppUtils.hasPrefix88Or31(number)) {
            showErrorAlert(getStringResource(R.string.enter_valid_tnm_number));
            return;
        }
        numbersList.add(number);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_business_numbers, container, false);
        SimRegPreferences preferences = new SimRegPreferences(getActivity());

        // The presenter only stores the view and the repository here, so creating it before
        // binding touches no views.
        presenter = new IndividualNumbersPresenter(this, RealmRegistrationRepository.getInstance());

        // Must run before setupRecyclerView, which uses the bound etPhoneNumber, btnAdd and
        // recyclerView.
        unbinder = ButterKnife.bind(this, rootView);
        preferences.getStringOrDefault("LANGUAGE", "en");

        setupRecyclerView();

        return rootView;
    }

    /**
     * Click handler for btnAdd. Empty input gets the enter-number alert, and any length other than
     * exactly 10 gets the invalid-number alert; for example, a 9-character entry is rejected. The
     * field is cleared after addNumberToList runs, whether or not that call accepted the number.
     */
    public void addNumber() {

        String phoneNumber = getTextValue(etPhoneNumber);
        if (phoneNumber.isEmpty()) {
            showErrorAlert(getStringResource(R.string.enter_phone_number));
            return;
        }
        if (getTextValue(etPhoneNumber).length() < 10 || getTextValue(etPhoneNumber).length() > 10) {
            showErrorAlert(getStringResource(R.string.enter_valid_tnm_number));
            return;
        }

        addNumberToList(getTextValue(etPhoneNumber));
        etPhoneNumber.setText("");
    }

    @Override
    public void showEmptyNumberError() {
        showErrorAlert(getStringResource(R.string.enter_phone_number));
    }

    @Override
    public void showInvalidNumberError() {
        showErrorAlert(getStringResource(R.string.enter_valid_tnm_number));
    }

    @Override
    public void navigateToNextStep() {
        // Returns early when detached; otherwise the host must be IndividualDetailsActivity, or
        // the cast throws ClassCastException.
        if (getActivity() == null) return;
        ((IndividualDetailsActivity) getActivity()).next_fragment(rootView);
    }

    /**
     * Applies stripCommas to the joined numbers before returning them; the presenter's submit
     * treats an empty result as no number entered.
     */
    @Override
    public String getNumbers() {
        return stripCommas(numbers);
    }

    /**
     * Click handler for the save button. With numbersList [a, b] and c still typed in the field,
     * numbers becomes "a,b,c". With an empty list and c typed, it becomes ",c".
     */
    public void saveNumbers() {

        String[] numberArray = new String[numbersList.size()];
        for (int i = 0; i < numbersList.size(); i++) {
            numberArray[i] = numbersList.get(i);
        }
        numbers = TextUtils.join(",", numberArray);

        // A number left in the field without pressing add must pass the same 10-character and
        // prefix checks; if it fails, nothing is submitted.
        if (!Objects.equals(getTextValue(etPhoneNumber), null) && !Objects.equals(getTextValue(etPhoneNumber), "")) {
            if (getTextValue(etPhoneNumber).length() != 10 || !AppUtils.hasPrefix88Or31(getTextValue(etPhoneNumber))) {
                showInvalidNumberError();
                return;
            }
            numbers = numbers + "," + getTextValue(etPhoneNumber);
        }

        // Submits a copy of the stored unsynced registration; the presenter sets its msisdn and
        // saves that copy.
        IndividualRegistration subscriber = presenter.getSubscriber().copy();
        presenter.submit(subscriber);
    }

}
