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

    private void populateFields(BusinessRegistration business){
        this.phone.setText(business.getPhoneNumber());
        this.entityName.setText(business.getEntityName());
        this.contactPerson.setText(business.getContactPerson());
        this.contactPersonPhone.setText(business.getContactPersonPhone());
        this.postalAddress.setText(business.getPostalAddress());
        this.physicalAddress.setText(business.getPhysicalAddress() +", "+ business.getPhysicalArea());
        this.email.setText(business.getEmail());
        this.certificateType.setText(business.getCertificateType());
        this.certificateNumber.setText(business.getCertificateNumber());
        this.certificateExpiryDate.setText(business.getCertificateExpiryDate());
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        this.rootView =inflater.inflate(R.layout.fragment_preview_business,
                container, false);

        this.binding  = ButterKnife.a(this, rootView);

        SimRegPreferences preferences = new SimRegPreferences(m());

        this.presenter = new PreviewBusinessPresenter(m(),this,
                SimRegistrationApp.getInstance().getApiService() ,
                RealmRegistrationRepository.getInstance(),
                preferences);

        this.business = presenter.getBusiness();
        this.populateFields(this.business);

        return rootView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void showLoading() {
        if (k() == null)
            return;

        this.loadingDialog = new SpotsDialog(k(),
                a(R.string.dialog_message));
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
    }

    @Override
    public void showConnectionError() {
        if (m() == null)
            return;
            UserSessionManager sessionManager = new UserSessionManager(m());
            sessionManager.logout();
    }

    @Override
    public void showRegistered() {
        if (m() == null)
            return;

        if (this.loadingDialog != null)
            this.loadingDialog.dismiss();

        if (this.loadingDialog !=null)
            this.loadingDialog.dismiss();

        new AlertDialog.Builder(m())
                .setTitle(R.string.sim_registered_title)
                .setMessage(R.string.sim_registered_body)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        a(new Intent(m(), MainActivity.class));
                        m().finish();
                    }
                }).show();

    }

    @Override
    public String getPassword() {
        return this.getTextValue(this.password);
    }

    @Override
    public void showError3(String Msg) {
        if (k() == null)
            return;

        new AlertDialog.Builder(k())
                .setTitle(R.string.security_error)
                .setMessage(Msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void showEnterPasswordError(String error) {

        if (this.saveButton  != null)
            this.saveButton.setEnabled(true);

        this.showError3(a(R.string.enter_password));
    }

    @Override
    public void showWrongPasswordError(String error) {

        if (this.saveButton  != null)
            this.saveButton.setEnabled(true);

        this.showError3(a(R.string.wrong_password));
    }

    @Override
    public void showSubmitSaved(String message) {
        if (k() == null)
            return;

        if (this.loadingDialog != null)
            this.loadingDialog.dismiss();

        new AlertDialog.Builder(k())
                .setTitle(R.string.sub_saved_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        a(new Intent(m(), MainActivity.class));
                    }
                }).show();
    }

    @Override
    public void showRegistrationError(String message) {
        if (k() == null)
            return;

        if (this.loadingDialog != null)
            this.loadingDialog.dismiss();

        new AlertDialog.Builder(k())
                .setTitle(R.string.reg_error)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        a(new Intent(m(), MainActivity.class));
                    }
                }).show();
    }

    public void savedOrSubmitData(){
        this.saveButton.setEnabled(false);

        if (this.presenter != null && this.business != null)
            this.presenter.saveBusiness(this.business.copy());

    }

    @Override
    public void x() {
        super.x();
        this.binding.a();
    }
}
