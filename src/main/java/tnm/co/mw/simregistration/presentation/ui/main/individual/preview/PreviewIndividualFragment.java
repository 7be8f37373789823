/*
 * Shows the pending individual registration from the repository for a final check, and sends it
 * after a password is entered. onCreateView binds the views, builds a PreviewIndividualPresenter
 * and fills the labels from getSubscriber. The save button calls savedOrSubmitData, which disables
 * the button and passes a copy of the record to submitSubscriber when
 * MainActivity.registeringFromVerify is set, or to saveSubscriber otherwise. The presenter then
 * calls back into this fragment: showProgress creates loadingDialog, each result dialog dismisses
 * it, and the password callbacks re-enable the button.
 */
package tnm.co.mw.simregistration.presentation.ui.main.individual.preview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dmax.dialog.SpotsDialog;

import java.util.Objects;

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.IndividualRegistration;
import tnm.co.mw.simregistration.helpers.UserSessionManager;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.repository.SubscriberUploader;

import static tnm.co.mw.simregistration.helpers.AppUtils.getStringResource;

public class PreviewIndividualFragment extends FormHelperFragment implements PreviewIndividualView{

    TextView firstName;
    TextView phoneNumber;
    TextView middleName;
    TextView surname;
    TextView gender;
    TextView residentialAddress;
    TextView postalAddress;
    TextView idType;
    TextView idNumber;
    TextView idExpiryDate;
    TextView dob;
    EditText password;
    Button saveButton;
    TextView nextOfKinName;
    TextView nextOfkinNumber;

    AlertDialog loadingDialog;
    private PreviewIndividualPresenter presenter;
    /**
     * The record shown on screen; savedOrSubmitData sends copies of it, never this object.
     */
    IndividualRegistration subscriber;
    View rootView;
    Unbinder unbinder;
    /**
     * Stays null if onCreateView runs without an activity; it is passed to both the presenter and
     * the uploader.
     */
    private SimRegPreferences preferences;

    private void showSubscriber(IndividualRegistration registration) {

        // Any gender value other than exactly "male", including null, is shown with the female
        // label.
        String user_gender = Objects.equals(registration.getGender(), "male") ? getResources().getString(R.string.lbl_male) : getResources().getString(R.string.lbl_female);
        phoneNumber.setText(registration.getMsisdn());
        firstName.setText(registration.getFirstName());

        middleName.setText(registration.getMiddleName());
        surname.setText(registration.getSurname());
        gender.setText(user_gender);
        dob.setText(registration.getDateOfBirth());
        // Area and district are joined with a comma; for example, area A and district D are shown
        // as "A, D".
        residentialAddress.setText(registration.getArea() + ", " + registration.getDistrict());
        postalAddress.setText(registration.getPostal());
        nextOfKinName.setText(registration.getNextOfKinName());
        nextOfkinNumber.setText(registration.getNextOfKinNumber());
        idType.setText(registration.getIdType());
        idNumber.setText(registration.getIdNumber());
        idExpiryDate.setText(registration.getIdExpiry());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_preview_individual, container, false);
        // Binding must come first, because showSubscriber below writes to the bound TextViews.
        unbinder = ButterKnife.bind(this, rootView);

        if (getActivity() != null) {
            preferences = new SimRegPreferences(getActivity());
        }
        presenter = new PreviewIndividualPresenter(getActivity(), this,
                SimRegistrationApp.getInstance().getApiService(),
                RealmRegistrationRepository.getInstance(), preferences);

        subscriber = presenter.getSubscriber();

        showSubscriber(subscriber);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates a new loadingDialog on each call; it cannot be cancelled, so it stays up until a
     * result callback dismisses it.
     */
    @Override
    public void showProgress() {
        if (getContext() == null) {
            return;
        }

            loadingDialog = new SpotsDialog(getContext(), getStringResource(R.string.dialog_message));
            loadingDialog.setCancelable(false);
            loadingDialog.show();

    }

    @Override
    public void showSimRegistered() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sim_registered_title)
                .setMessage(R.string.sim_registered_body)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    }
                });
        builder.show();
    }

    @Override
    public void logOut() {
        if(getActivity() == null) return;
        UserSessionManager userSession = new UserSessionManager(getActivity());
        userSession.logout();
    }

    /**
     * Re-enables the save button that savedOrSubmitData disabled, so the user can retry after
     * typing a password.
     */
    @Override
    public void showPasswordPrompt() {
        if (saveButton != null) {
            saveButton.setEnabled(true);
        }
        showErrorAlert(getStringResource(R.string.enter_password));
    }

    /**
     * Same re-enable as showPasswordPrompt, so that a corrected password can be sent again.
     */
    @Override
    public void showWrongPassword() {
        if (saveButton != null) {
            saveButton.setEnabled(true);
        }

        showErrorAlert(getStringResource(R.string.wrong_password));
    }

    @Override
    public String getPassword() {
        return getTextValue(password);
    }

    /**
     * The presenter calls this when the upload reports an error; the record was stored locally
     * before the upload started. Pressing OK opens MainActivity without finishing this activity.
     */
    @Override
    public void showSubmitted(String msg) {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.sub_saved_title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(getActivity(), MainActivity.class));
                        }
                    });
            builder.show();

    }

    /**
     * Shows duplicate and blacklist conflicts; as in showSubmitted, OK starts MainActivity but
     * does not finish this activity.
     */
    @Override
    public void showError(String reason) {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.reg_error)
                    .setMessage(reason)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(getActivity(), MainActivity.class));
                        }
                    });
            builder.show();

    }

    /**
     * Disables the button while the request runs; in this fragment only showPasswordPrompt and
     * showWrongPassword re-enable it. If presenter or subscriber is null, nothing is sent and the
     * button stays disabled.
     */
    public void savedOrSubmitData() {
        saveButton.setEnabled(false);
        SubscriberUploader uploader = new SubscriberUploader(SimRegistrationApp.getInstance().getApiService(),
                preferences);

        if (presenter != null && subscriber != null) {
            // Registrations reached from verification go through submitSubscriber, which calls
            // uploadWithLog; new ones go through saveSubscriber, which calls upload.
            if (MainActivity.registeringFromVerify) {
                presenter.submitSubscriber(subscriber.copy(), uploader);
            } else {
                presenter.saveSubscriber(subscriber.copy(), uploader);
            }
        }
    }

    /**
     * After unbind the bound fields are null, so a callback that arrives later finds saveButton
     * null; the password handlers check for this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
