/*
 * Edits a business's phone list: it copies the original model's phones into a working list, lets
 * the user append checked numbers, and after a password prompt sends the new and old comma-joined
 * lists to BusinessEditPhonesPresenter. The presenter answers through the BusinessEditPhonesView
 * methods, which show dialogs here, and a successful update opens MainActivity. The generated
 * binding class binds the views in onCreateView and releases them in onDestroyView, so the other
 * methods expect the view to exist. The usual order is addNumber for each number, then
 * saveNumbers, which leads to submitPhones.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.edits.phone;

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
import tnm.co.mw.simregistration.model.subscriber.RegistrationDetails;
import tnm.co.mw.simregistration.helpers.AppUtils;
import tnm.co.mw.simregistration.presentation.adapters.numbers.adding.NumberAddingAdapter;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.presentation.ui.main.business.edits.BusinessEditActivity;
import tnm.co.mw.simregistration.repository.SimRegPreferences;

public class BusinessEditPhonesFragment extends FormHelperFragment implements BusinessEditPhonesView {
    View rootView;
    /**
     * Working copy shown in the list; addPhoneNumber appends to it, and submitPhones joins it with
     * any number still typed in the field.
     */
    List<String> phoneNumbers;
    private NumberAddingAdapter phoneAdapter;

    RegistrationDetails editedModel;
    RecyclerView recyclerView;
    EditText etPhoneNumber;
    Button saveButton;
    private SimRegPreferences prefStore;
    private BusinessEditPhonesPresenter presenter;
    Unbinder unbinder;
    RegistrationDetails originalModel;

    public BusinessEditPhonesFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the new list from the working numbers plus any number left in the field, checks that
     * field, writes the new list back to the original model and gives both comma-joined lists to
     * the presenter.
     */
    private void submitPhones() {
        String[] contPhones = new String[phoneNumbers.size()];
        for (int i = 0; i < phoneNumbers.size(); i++) {
            contPhones[i] = phoneNumbers.get(i);
        }
        // For example two entries a and b join to "a,b", and an empty list joins to an empty
        // string.
        String newPhones = TextUtils.join(",", contPhones);

        String[] phonesArray = new String[originalModel.getPhones().size()];
        for (int i = 0; i < originalModel.getPhones().size(); i++) {
            phonesArray[i] = originalModel.getPhones().get(i);
        }
        String oldPhones = TextUtils.join(",", phonesArray);

        // A typed number that was never added gets the same checks as addNumber.
        if (!getTextValue(etPhoneNumber).isEmpty() && (getTextValue(etPhoneNumber).length() != 10
                || !AppUtils.hasPrefix88Or31(getTextValue(etPhoneNumber)))) {
            showErrorAlert(getString(R.string.enter_valid_tnm_number));
            return;
        }
        // The joined string can start with a comma, such as ",x" when the list was empty, and it
        // goes through stripCommas before it is split or sent.
        if (!Objects.equals(getTextValue(etPhoneNumber), null) &&
                !Objects.equals(getTextValue(etPhoneNumber), ""))
            newPhones += "," + getTextValue(etPhoneNumber);

        if (getActivity() == null)
            return;

        // The edited model supplies the other business fields for the update call; only the phone
        // list comes from this screen.
        editedModel = ((BusinessEditActivity) getActivity()).getEditedModel();
        // The original model's phones are replaced before the request is sent, whatever the server
        // later answers.
        originalModel.setPhones(Arrays.asList(stripCommas(newPhones).split(",")));
        presenter.updatePhones(editedModel, stripCommas(newPhones), stripCommas(oldPhones));
    }

    private void setupRecyclerView() {
        if (getActivity() == null) {

            return;
        }
        // Shows the working list with dividers; the adapter gets phoneNumbers, and addPhoneNumber
        // calls notifyDataSetChanged after each append.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        phoneAdapter = new NumberAddingAdapter(phoneNumbers);
        recyclerView.setAdapter(phoneAdapter);
    }

    private void openMainActivity() {
        Intent mainIntent = new Intent(getContext(), MainActivity.class);
        startActivity(mainIntent);
    }

    /**
     * Returns the stored password, or the given default when none is saved.
     */
    private String getSavedPassword() {
        return prefStore.getStringOrDefault("PASSWORD", "");
    }

    /**
     * Only the prefix check runs here, because addNumber has already checked that the length is
     * exactly 10.
     */
    private void addPhoneNumber(String phoneNumber) {

        if (!AppUtils.hasPrefix88Or31(phoneNumber)) {
            showErrorAlert(getString(R.string.enter_valid_tnm_number));
        } else {
            phoneNumbers.add(phoneNumber);
            phoneAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_business_numbers, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        prefStore = new SimRegPreferences(getActivity());
        // The presenter keeps this fragment as its view and uses prefStore to read the access
        // token.
        presenter = new BusinessEditPhonesPresenter(this,
                SimRegistrationApp.getInstance().getApiService(),
                prefStore);

        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        originalModel = ((BusinessEditActivity) getActivity()).getOriginalModel();

        saveButton.setText(getString(R.string.btn_save));

        // A copy, so appending numbers leaves the original model unchanged until submitPhones
        // writes the result back.
        phoneNumbers = new ArrayList<>(originalModel.getPhones());
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the server's message for a 409 conflict; skipped when detached because a dialog needs
     * a context.
     */
    @Override
    public void showUpdateError(String message) {
        if (getContext() == null) {
            return;
        }
        new MaterialDialog.Builder(getContext())
                .title("Update Error")
                .content(message)
                .positiveText("OK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    public void addNumber() {

        // Checks run in order: empty, then a length of exactly 10, then addPhoneNumber's prefix
        // check; a 9-digit entry gets the invalid-number alert and the field keeps its text, and
        // the field is cleared only after an attempted add.
        if (getTextValue(etPhoneNumber).isEmpty()) {
            showErrorAlert(getString(R.string.enter_phone_number));
        } else if (getTextValue(etPhoneNumber).length() < 10 || getTextValue(etPhoneNumber).length() > 10) {
            showErrorAlert(getString(R.string.enter_valid_tnm_number));
        } else {
            addPhoneNumber(getTextValue(etPhoneNumber));
            etPhoneNumber.setText("");
        }

    }

    @Override
    public void showErrorAlert(String message) {
        if (getContext() == null) {
            return;
        }
        new MaterialDialog.Builder(getContext())
                .title("Update Error")
                .content(message)
                .positiveText("OK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void showUpdateSuccess() {
        if (getContext() == null) {
            return;
        }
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the generated bindings; a second unbind would throw.
        unbinder.unbind();
    }

    /**
     * Asks for the password before any update; the dialog refuses empty input, and only an exact
     * match with the stored password calls submitPhones.
     */
    public void saveNumbers() {
        if (getContext() == null) {
            return;
        }
        new MaterialDialog.Builder(getContext())
                .title(getString(R.string.lbl_verify_with_password))
                .content(getString(R.string.content_verify_password))
                .positiveText(getString(R.string.btn_save))
                .inputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .input(getString(R.string.passwordHintText), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (!input.toString().equals(getSavedPassword())) {
                            showErrorAlert(getString(R.string.wrong_password));
                        } else {
                            submitPhones();

                        }

                    }
                })
                .negativeText(getString(R.string.btn_cancel))
                .show();
    }
}
