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
    List<String> phoneNumbers;
    private NumberAddingAdapter phoneAdapter;

    RegistrationDetails businessRecord;
    RecyclerView recyclerView;
    EditText etPhoneNumber;
    Button saveButton;
    private SimRegPreferences prefStore;
    private BusinessEditPhonesPresenter presenter;
    Unbinder unbinder;
    RegistrationDetails businessEdit;

    public BusinessEditPhonesFragment() {
        // Required empty public constructor
    }

    private void submitPhones() {
        String[] contPhones = new String[phoneNumbers.size()];
        for (int i = 0; i < phoneNumbers.size(); i++) {
            contPhones[i] = phoneNumbers.get(i);
        }
        String newPhones = TextUtils.join(",", contPhones);

        String[] phonesArray = new String[businessEdit.getPhones().size()];
        for (int i = 0; i < businessEdit.getPhones().size(); i++) {
            phonesArray[i] = businessEdit.getPhones().get(i);
        }
        String oldPhones = TextUtils.join(",", phonesArray);

        if (!Objects.equals(getTextValue(etPhoneNumber), null) &&
                !Objects.equals(getTextValue(etPhoneNumber), ""))
            newPhones += "," + getTextValue(etPhoneNumber);

        if (m() == null)
            return;

        businessRecord = ((BusinessEditActivity) m()).getEditedModel();
        businessEdit.setPhones(Arrays.asList(stripCommas(newPhones).split(",")));
        presenter.updatePhones(businessRecord, stripCommas(newPhones), stripCommas(oldPhones));
    }

    private void setupRecyclerView() {
        if (m() == null) {

            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(m()));
        recyclerView.a(new DividerItemDecoration(m(), DividerItemDecoration.VERTICAL));
        phoneAdapter = new NumberAddingAdapter(businessEdit.getPhones());
        recyclerView.setAdapter(phoneAdapter);
    }

    private void openMainActivity() {
        Intent mainIntent = new Intent(k(), MainActivity.class);
        startActivity(mainIntent);
    }

    private String getSavedPassword() {
        return prefStore.getStringOrDefault("PASSWORD", "");
    }

    private void addPhoneNumber(String phoneNumber) {

        if (!AppUtils.hasPrefix88Or31(phoneNumber)) {
            showError3(a(R.string.enter_valid_tnm_number));
        } else {
            phoneNumbers.add(phoneNumber);
            phoneAdapter.d();

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_business_numbers, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        prefStore = new SimRegPreferences(m());
        presenter = new BusinessEditPhonesPresenter(this,
                SimRegistrationApp.getInstance().getApiService(),
                prefStore);

        if (m() != null) {
            m().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        businessEdit = ((BusinessEditActivity) m()).getOriginalModel();

        saveButton.setText(a(R.string.btn_save));

        phoneNumbers = businessEdit.getPhones();
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void showUpdateError(String message) {
        if (k() == null) {
            return;
        }
        new MaterialDialog.Builder(k())
                .a("Update Error")
                .b(message)
                .c("OK")
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.cancel();
                    }
                })
                .e();
    }

    public void addNumber() {

        if (getTextValue(etPhoneNumber).isEmpty()) {
            showError3(a(R.string.enter_phone_number));
        } else if (getTextValue(etPhoneNumber).length() < 10 || getTextValue(etPhoneNumber).length() > 10) {
            showError3(a(R.string.enter_valid_tnm_number));
        } else {
            addPhoneNumber(getTextValue(etPhoneNumber));
            etPhoneNumber.setText("");
        }

    }

    @Override
    public void showError3(String message) {
        if (k() == null) {
            return;
        }
        new MaterialDialog.Builder(k())
                .a("Update Error")
                .b(message)
                .c("OK")
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.cancel();
                    }
                })
                .e();
    }

    @Override
    public void showUpdateSuccess() {
        if (k() == null) {
            return;
        }
        new MaterialDialog.Builder(k())
                .a(R.string.update_success)
                .b(R.string.info_saved)
                .b(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        openMainActivity();
                    }
                })
                .c(R.string.btn_continue)
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        openMainActivity();
                    }
                })
                .e();
    }

    @Override
    public void r_() {
        super.r_();
        unbinder.unbind();
    }

    public void saveNumbers() {
        if (k() == null) {
            return;
        }
        new MaterialDialog.Builder(k())
                .a(a(R.string.lbl_verify_with_password))
                .b(a(R.string.content_verify_password))
                .c(a(R.string.btn_save))
                .d(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .input(a(R.string.passwordHintText), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (!input.toString().equals(getSavedPassword())) {
                            showError3(a(R.string.wrong_password));
                        } else {
                            submitPhones();

                        }

                    }
                })
                .d(a(R.string.btn_cancel))
                .e();
    }
}
