/*
 * Shows a read-only preview of the pending business registration and lets the operator confirm it
 * by typing their password. onCreateView inflates the layout, binds the views through ButterKnife,
 * builds a PreviewBusinessPresenter and fills the text views from the business the presenter
 * returns. The save button's click, wired by the binding, reaches savedOrSubmitData, which
 * disables the button and hands the business to the presenter. The presenter then calls back
 * through the PreviewBusinessView methods to show the loading dialog, a password error or the
 * upload outcome. The view fields are only usable between the bind in onCreateView and the unbind
 * in onDestroyView.
 */
package tnm.co.mw.simregistration.presentation.ui.main.business.preview;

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

import tnm.co.mw.simregistration.R;
import tnm.co.mw.simregistration.SimRegistrationApp;
import tnm.co.mw.simregistration.cache.BusinessRegistration;
import tnm.co.mw.simregistration.presentation.input.FormHelperFragment;
import tnm.co.mw.simregistration.repository.RealmRegistrationRepository;
import tnm.co.mw.simregistration.repository.SimRegPreferences;
import tnm.co.mw.simregistration.helpers.UserSessionManager;
import tnm.co.mw.simregistration.presentation.ui.main.MainActivity;

public class PreviewBusinessFragment  extends FormHelperFragment implements PreviewBusinessView {

    Unbinder binding;

    TextView phone;

    TextView entityName;

    TextView contactPerson;

    TextView contactPersonPhone;

    TextView physicalAddress;

    TextView postalAddress;

    TextView email;

    TextView certificateType;

    TextView certificateNumber;

    TextView certificateExpiryDate;

    BusinessRegistration business;

    View rootView;

    EditText password;

    Button saveButton;

    AlertDialog loadingDialog;

    private PreviewBusinessPresenter presenter;

    /**
     * Copies each business value into its text view, so it expects a non-null business and bound
     * views. The physical address line joins area and district, so area "A" and district "B"
     * display as "A, B".
     */
    private void populateFields(BusinessRegistration business){
        this.phone.setText(business.getBusinessPhone());
        this.entityName.setText(business.getEntityName());
        this.contactPerson.setText(business.getContactPerson());
        this.contactPersonPhone.setText(business.getPersonPhone());
        this.postalAddress.setText(business.getAddress());
        this.physicalAddress.setText(business.getArea() +", "+ business.getDistrict());
        this.email.setText(business.getEmail());
        this.certificateType.setText(business.getCertificateType());
        this.certificateNumber.setText(business.getCertificateNumber());
        this.certificateExpiryDate.setText(business.getExpiryDate());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        this.rootView =inflater.inflate(R.layout.fragment_preview_business,
                container, false);

        // Must run before populateFields, because this call assigns every view field; the returned
        // Unbinder is kept so onDestroyView can clear those fields again.
        this.binding  = ButterKnife.bind(this, rootView);

        SimRegPreferences preferences = new SimRegPreferences(getActivity());

        // A new presenter is built each time the view is created, with the activity as its context
        // and the shared API service and repository instances.
        this.presenter = new PreviewBusinessPresenter(getActivity(),this,
                SimRegistrationApp.getInstance().getApiService() ,
                RealmRegistrationRepository.getInstance(),
                preferences);

        // The business is fetched once and kept in a field, and savedOrSubmitData later sends a
        // copy of this same record.
        this.business = presenter.getBusiness();
        this.populateFields(this.business);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showLoading() {
        // A detached fragment has no context for SpotsDialog, so nothing is shown. The dialog is
        // made non-cancelable so the user cannot dismiss it while the upload runs, and it is
        // stored so the result callbacks can dismiss it.
        if (getContext() == null)
            return;

        this.loadingDialog = new SpotsDialog(getContext(),
                getString(R.string.dialog_message));
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
    }

    @Override
    public void showConnectionError() {
        if (getActivity() == null)
            return;
            // The presenter calls this when the upload reports unauthorized; instead of showing a
            // message, it ends the session through UserSessionManager.logout.
            UserSessionManager sessionManager = new UserSessionManager(getActivity());
            sessionManager.logout();
    }

    @Override
    public void showRegistered() {
        if (getActivity() == null)
            return;

        if (this.loadingDialog != null)
            this.loadingDialog.dismiss();

        if (this.loadingDialog !=null)
            this.loadingDialog.dismiss();

        // The upload succeeded. OK starts MainActivity and finishes the hosting activity, so Back
        // does not return to this preview.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sim_registered_title)
                .setMessage(R.string.sim_registered_body)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    }
                }).show();

    }

    @Override
    public String getPassword() {
        // The presenter reads this at the start of saveBusiness and compares it with the stored
        // password.
        return this.getTextValue(this.password);
    }

    @Override
    public void showErrorAlert(String message) {
        if (getContext() == null)
            return;

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.security_error)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the alert; the preview stays open so the password
                        // can be entered again.
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void showEnterPasswordError(String error) {

        // savedOrSubmitData disabled the button, so it is re-enabled here to allow another
        // attempt. The null check covers a call that arrives after onDestroyView has cleared the
        // bound views.
        if (this.saveButton  != null)
            this.saveButton.setEnabled(true);

        // The alert text always comes from the enter_password resource.
        this.showErrorAlert(getString(R.string.enter_password));
    }

    @Override
    public void showWrongPasswordError(String error) {

        if (this.saveButton  != null)
            this.saveButton.setEnabled(true);

        this.showErrorAlert(getString(R.string.wrong_password));
    }

    /**
     * The upload failed, but the presenter had already stored the record locally. The
     * non-cancelable alert leads to MainActivity, and this activity is not finished.
     */
    @Override
    public void showSubmitSaved(String message) {
        if (getContext() == null)
            return;

        if (this.loadingDialog != null)
            this.loadingDialog.dismiss();

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.sub_saved_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                }).show();
    }

    /**
     * Used for phone-number conflicts and blacklisted responses; the message arrives already
     * composed by the presenter.
     */
    @Override
    public void showRegistrationError(String message) {
        if (getContext() == null)
            return;

        if (this.loadingDialog != null)
            this.loadingDialog.dismiss();

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.reg_error)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                }).show();
    }

    /**
     * Click handler for the save button. Disabling the button first stops repeated taps from
     * starting a second save while the presenter works. If the presenter or business is null,
     * nothing is sent and the button stays disabled.
     */
    public void savedOrSubmitData(){
        this.saveButton.setEnabled(false);

        if (this.presenter != null && this.business != null)
            this.presenter.saveBusiness(this.business.copy());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null and removes the save click listener, so any later
        // callback must not rely on those fields.
        this.binding.unbind();
    }
}
